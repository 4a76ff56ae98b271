/*
 * Checks the screen that shares a contribution's vote ranking. The screen is started with the
 * ranking as a JSON string extra and shows one list row per voter. The share button saves an image
 * into the app's external share directory and starts an intent aimed at a specific package.
 * assertImageOf compares the saved image's decoded size with the card layout's on-screen size; it
 * is public static so other tests can reuse it. The router is reset after each test.
 */
package com.cyvabex.yplay.contribute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.friend.Legacy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Share a contribution's ranking as an image. */
@RunWith(RobolectricTestRunner.class)
public class ActivityContributeShareTest {

    @Before
    public void setUp() {
        AppTest.server();
    }

    @After
    public void tearDown() {
        AppTest.resetRouter();
    }

    @Test
    public void rankingIsSavedAndSharedToWechat() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityContributeShare.class)
                .putExtra("contribute_title", "Who sings best?")
                .putExtra("contribute_list", "{\"code\":0,\"payload\":{\"total\":5,\"infos\":[{\"nickName\":\"Ann\",\"votedCnt\":3},{\"nickName\":\"Bo\",\"votedCnt\":2}]}}");
        ActivityContributeShare share = Robolectric.buildActivity(ActivityContributeShare.class, intent).setup().get();
        // The two entries in infos give two rows; total (5) is not the row count.
        assertEquals(2, ((ListView) share.findViewById(R.id.share_contribute_list)).getAdapter().getCount());
        // tap also idles the main looper, so the save and the send have both run before the checks
        // below.
        Legacy.tap(share.findViewById(R.id.share_contribute_btn_wechat));
        // The share is started for a result, so it is read from the for-result queue.
        Intent sent = shadowOf(share).getNextStartedActivityForResult().intent;
        assertEquals("com.tencent.mm", sent.getPackage());
        File[] saved = RuntimeEnvironment.getApplication().getExternalFilesDir("share").listFiles();
        // Exactly one file is expected, so a share that saved twice fails here.
        assertEquals(1, saved.length);
        assertImageOf(share.findViewById(R.id.share_contribute_layout), saved[0]);
    }

    /** Four voters: the list lays out and scrolls to its end, showing the top three. */
    @Test
    public void fourVotersShowTheTopThree() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityContributeShare.class)
                .putExtra("contribute_list", "{\"code\":0,\"payload\":{\"total\":10,\"infos\":[{\"nickName\":\"Ann\",\"votedCnt\":4},"
                        + "{\"nickName\":\"Bo\",\"votedCnt\":3},{\"nickName\":\"Cy\",\"votedCnt\":2},{\"nickName\":\"Di\",\"votedCnt\":1}]}}");
        ListView list = Robolectric.buildActivity(ActivityContributeShare.class, intent).setup().get().findViewById(R.id.share_contribute_list);
        list.scrollListBy(list.getHeight());  // the user scrolls to the list's end
        // Even after scrolling one list height, the last visible position is 2 (the third voter);
        // the fourth row lies beyond what the list shows.
        assertEquals(2, list.getLastVisiblePosition());
        assertEquals("Cy", ((TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.contribute_share_username)).getText().toString());
    }

    /** The image that a share saved shows the card at the size its layout gives it on the screen. */
    public static void assertImageOf(View card, File image) {
        BitmapFactory.Options size = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile reads only the image header and fills outWidth
        // and outHeight without decoding pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getPath(), size);
        // The card must already be laid out, or its 0 height would make the size comparison
        // meaningless.
        assertTrue(card.getHeight() > 0);
        // Comparing a single WxH string puts both dimensions in the failure message, e.g. expected
        // 720x400 but was 720x1280.
        assertEquals(card.getWidth() + "x" + card.getHeight(), size.outWidth + "x" + size.outHeight);
    }
}
