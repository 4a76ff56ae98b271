/*
 * Posts a text card through PostMessageActivity and PostEditActivity, started by routing to
 * /yplay/post_message with the current wall as a parcelable extra, as the map's post button does.
 * The card text is typed on the first screen and the post content on the second. The test then
 * reads the newest question of the school board from the server.
 */
package com.cyvabex.yplay.main.schoolwall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.action.SchoolWallManager;
import com.cyvabex.yplay.main.schoolwall.handlequestion.PostEditActivity;
import com.cyvabex.yplay.main.schoolwall.handlequestion.PostMessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A text card posted through the post screens, opened as the map's post button does. */
@RunWith(RobolectricTestRunner.class)
public class PostMessageTest {

    @Before
    public void setUp() {
        AppTest.server();
    }

    @After
    public void tearDown() {
        AppTest.resetRouter();
    }

    @Test
    public void postTextCard() throws Exception {
        WallTest.other();
        WallTest.openWall();
        // The route carries SchoolWallManager.getCurrentWall, so the wall must be ready before
        // navigating.
        AppTest.waitFor("the wall", SchoolWallManager::isWallReady);
        // Cleared so that startNext returns the post screen started by the route.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ARouter.getInstance().build("/yplay/post_message").withParcelable("school_wall_info", SchoolWallManager.getCurrentWall())
                .navigation();
        PostMessageActivity post = AppTest.startNext(PostMessageActivity.class).get();
        // txt_text picks the text card before its text is set.
        WallTest.click(post.findViewById(R.id.txt_text));
        ((EditText) post.findViewById(R.id.edt_text)).setText("今晚有流星雨");
        WallTest.click(post.findViewById(R.id.txt_btn_next));
        PostEditActivity edit = AppTest.startNext(PostEditActivity.class).get();
        ((EditText) edit.findViewById(R.id.edt_content)).setText("一起看");
        WallTest.click(edit.findViewById(R.id.txt_btn_post));
        // The edit screen finishing is the sign that the post went through.
        AppTest.waitFor("the post", edit::isFinishing);
        String onServer = String.valueOf(WallTest.as(WallTest.me(), "/api/question/getquestions", "boardId", WallTest.SCHOOL,
                "pageNum", 1, "pageSize", 1));
        // With pageSize 1 only the newest question comes back; it must hold the content and a
        // qImgUrls list starting with an http URL, even though no photo was picked.
        assertTrue(onServer, onServer.contains("一起看") && onServer.contains("qImgUrls=[\"http"));
    }
}
