/*
 * Renames a signed-in user to Mia on the server and lets UserManager refresh and store the name.
 * Two other users vote on the user, and then ActivityShare is opened. The card must show the name,
 * the school from the profile, and two top diamonds with funniest first. Its QQ button sends an
 * image to QQ for a result, and that image must match the drawn card.
 */
package com.cyvabex.yplay.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.contribute.ActivityContributeShareTest;
import com.cyvabex.yplay.friend.Legacy;
import com.cyvabex.yplay.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

/** Share my profile card with my top diamonds. */
@RunWith(RobolectricTestRunner.class)
public class ShareProfileTest {

    @Before
    public void setUp() {
        AppTest.server();
    }

    @After
    public void tearDown() {
        AppTest.resetRouter();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void profileCardIsSharedToQq() throws Exception {
        Object[] me = Legacy.signIn("13900000860");
        AppTest.call("/api/user/updateuserprofile", "uin", me[0], "token", me[1], "nickName", "Mia");
        UserManager.getInstance().refreshUserInfo(msg -> { }); // the app's refresh stores the changed name
        // The refresh is asynchronous and its callback does nothing, so poll the stored preference
        // for the new name.
        AppTest.waitFor("the new name", () -> "Mia".equals(SpUtils.get(RuntimeEnvironment.getApplication(), "yplay_nick_name", "")));
        // The profile is read for its schoolName, which the card's school line must start with.
        Map<String, Object> info = (Map<String, Object>) AppTest.call("/api/user/getmyprofile", "uin", me[0], "token", me[1]).get("info");
        Object[] a = AppTest.signUp("13900000861");
        Object[] b = AppTest.signUp("13900000862");
        // Funniest gets two votes and kindest one, so the top list has two items with funniest
        // first.
        Legacy.vote(a, me[0], 1, "kindest");
        Legacy.vote(a, me[0], 2, "funniest");
        Legacy.vote(b, me[0], 2, "funniest");

        ActivityShare share = Robolectric.buildActivity(ActivityShare.class, new Intent(RuntimeEnvironment.getApplication(), ActivityShare.class)).setup().get();
        AppTest.waitFor("the card", () -> "Mia".contentEquals(((TextView) share.findViewById(R.id.txt_nick_name)).getText()));
        assertTrue(((TextView) share.findViewById(R.id.personal_school)).getText().toString().startsWith((String) info.get("schoolName")));
        ListView top = share.findViewById(R.id.share_list_top3);
        // The top list gets its adapter only once the diamonds have loaded.
        AppTest.waitFor("the top diamonds", () -> top.getAdapter() != null);
        assertEquals("来自Mia的分享", ((TextView) share.findViewById(R.id.share_text_from)).getText().toString());
        assertEquals(2, top.getAdapter().getCount());
        assertEquals("funniest", ((TextView) top.getAdapter().getView(0, null, top).findViewById(R.id.afi_item_text)).getText().toString());
        Legacy.tap(share.findViewById(R.id.share_btn_qq));
        ShadowActivity.IntentForResult sent = shadowOf(share).getNextStartedActivityForResult();
        // The request code is 10103 and the target package is QQ's; the image goes in
        // EXTRA_STREAM.
        assertEquals(10103, sent.requestCode);
        assertEquals("com.tencent.mobileqq", sent.intent.getPackage());
        assertNotNull(sent.intent.getParcelableExtra(Intent.EXTRA_STREAM));
        // Takes the first file in the external share folder as the saved card, so it expects that
        // folder to hold the image just written. ActivityContributeShareTest's helper compares it
        // with the share layout.
        ActivityContributeShareTest.assertImageOf(share.findViewById(R.id.share_layout),
                RuntimeEnvironment.getApplication().getExternalFilesDir("share").listFiles()[0]);
    }
}
