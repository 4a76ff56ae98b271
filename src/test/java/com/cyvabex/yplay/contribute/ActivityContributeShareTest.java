package com.cyvabex.yplay.contribute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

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

/** J89: share a contribution's ranking as an image. */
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
        assertEquals(2, ((ListView) share.findViewById(R.id.share_contribute_list)).getAdapter().getCount());
        View card = share.findViewById(R.id.share_contribute_layout);
        card.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        card.layout(0, 0, 720, 1000);
        Legacy.tap(share.findViewById(R.id.share_contribute_btn_wechat));
        Intent sent = shadowOf(share).getNextStartedActivityForResult().intent;
        assertEquals("com.tencent.mm", sent.getPackage());
        File[] saved = RuntimeEnvironment.getApplication().getExternalFilesDir("share").listFiles();
        assertTrue(saved.length == 1 && saved[0].length() > 0);
    }
}
