/*
 * Checks that a video question's file reaches the player and that its answers can be read and
 * added. In each test another user uploads fixed bytes to the stub storage and posts a question of
 * type 4 that points at them. A newly signed-in user then reaches the question in one of three
 * ways: through the router as the map opens it, from a square row's picture, or from the detail
 * screen's picture. A test passes when the VideoView's path names a local file holding exactly
 * those bytes.
 */
package com.cyvabex.yplay.main.schoolwall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.VideoView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.action.SchoolWallManager;
import com.cyvabex.yplay.main.dialog.VideoPlay;
import com.cyvabex.yplay.main.schoolwall.question.QuestionDetailNewActivity;
import com.cyvabex.yplay.model.EtyWallQuestion;
import com.cyvabex.yplay.utils.GsonUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A video question, as the map opens it, with its answers in the comment dialog. */
@RunWith(RobolectricTestRunner.class)
public class VideoQuestionTest {

    private static final byte[] VIDEO = "a short video".getBytes();
    private Object[] other;

    @Before
    public void setUp() throws Exception {
        AppTest.server();
        // Signed up before each test; WallTest.other also applies this user as angel of the school
        // board.
        other = WallTest.other();
    }

    @After
    public void tearDown() {
        AppTest.resetRouter();
    }

    /** A video that another user uploaded, and their question that shows it; returns the question's id. */
    static String videoQuestion(Object[] who, String name, String text) throws Exception {
        // The tests pass different names (v1, v2, v3), so each upload gets its own path under the
        // stub storage.
        String url = AppTest.server().baseUrl() + "/stub/cos/yplay/questionVideos/" + name;
        new OkHttpClient().newCall(new Request.Builder().url(url)
                .put(RequestBody.create(MediaType.parse("video/mp4"), VIDEO)).build()).execute().close();
        // qImgUrls carries the single URL as is, and qType 4 marks the question these tests treat
        // as a video question; the returned map's qid is the new question's id.
        return (String) WallTest.as(who, "/api/question/post", "boardId", WallTest.SCHOOL, "qContent", text,
                "isAnonymous", false, "qImgUrls", url, "ext", "null", "qType", 4).get("qid");
    }

    /** The question as the wall's lists hold it. */
    @SuppressWarnings("unchecked")
    static EtyWallQuestion question(String text) throws Exception {
        // Reads only the first page of 15 as the signed-in user, so a question beyond it is not
        // found and the search ends in an AssertionError.
        List<Object> qs = (List<Object>) WallTest.as(WallTest.me(), "/api/question/getquestions", "boardId", WallTest.SCHOOL,
                "pageNum", 1, "pageSize", 15).get("questions");
        for (Object q : qs) {
            if (text.equals(((Map<String, Object>) q).get("qContent"))) {
                // Round-trips the server's map through JSON to get the parcelable model that the
                // detail screen takes.
                return GsonUtils.getGson().fromJson(GsonUtils.toJson(q), EtyWallQuestion.class);
            }
        }
        throw new AssertionError("no question " + text);
    }

    @Test
    public void readVideoQuestionAndAnswerInDialog() throws Exception {
        String qid = videoQuestion(other, "v1.mp4", "操场日落");
        WallTest.answer(other, qid, "好美");
        WallTest.answer(other, qid, "在哪拍的");
        WallTest.openWall();
        // getCurrentWall is passed as an extra below, so the wall must be loaded first.
        AppTest.waitFor("the wall", SchoolWallManager::isWallReady);
        // Opens the detail screen the way the map does: by router path, with the question, the
        // wall and a position of 0.
        ARouter.getInstance().build("/yplay/question_new_detail").withParcelable("school_question_info", question("操场日落"))
                .withParcelable("school_wall_info", SchoolWallManager.getCurrentWall()).withInt("item_position_map", 0).navigation();
        QuestionDetailNewActivity detail = AppTest.startNext(QuestionDetailNewActivity.class).get();
        VideoView video = detail.findViewById(R.id.video_view);
        AppTest.waitFor("the video", () -> shadowOf(video).getVideoPath() != null);
        // The player holds a local file path, and that file's bytes must match the upload exactly.
        assertArrayEquals(VIDEO, Files.readAllBytes(new File(shadowOf(video).getVideoPath()).toPath()));

        WallTest.click(detail.findViewById(R.id.txt_btn_comment));
        AppTest.waitFor("the comment dialog", () -> ShadowDialog.getLatestDialog() != null);
        android.view.View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        android.view.View answers = dialog.findViewById(R.id.expand_list);
        // lay measures and lays out the list on every check, so rows bound since the last check
        // can be found by text.
        AppTest.waitFor("the answers", () -> WallTest.lay(answers) && WallTest.text(answers, "好美") != null && WallTest.text(answers, "在哪拍的") != null);
        EditText box = dialog.findViewById(R.id.edt_text);
        // The server's answers before sending, to show that an empty send posts nothing.
        String before = WallTest.answers(other, qid);
        WallTest.send(box, "");
        assertEquals(before, WallTest.answers(other, qid));
        // WallTest.send moves the clock past the double-tap guard before each send, so both sends
        // in a row reach the app.
        WallTest.send(box, "求原图");
        AppTest.waitFor("my answer", () -> WallTest.lay(answers) && WallTest.text(answers, "求原图") != null);
        assertTrue(WallTest.answers(other, qid).contains("求原图"));
    }

    @Test
    public void watchVideoFromSquare() throws Exception {
        videoQuestion(other, "v3.mp4", "湖边晨读");
        View row = WallTest.row(WallTest.openWall().getView().findViewById(R.id.recycler_view), "湖边晨读");
        WallTest.click(row.findViewById(R.id.pics_view).findViewById(R.id.imageView));
        VideoView video = AppTest.startNext(VideoPlay.class).get().findViewById(R.id.video_view);
        WallTest.click(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));  // play on mobile data
        AppTest.waitFor("the video", () -> shadowOf(video).getVideoPath() != null);
        assertArrayEquals(VIDEO, Files.readAllBytes(new File(shadowOf(video).getVideoPath()).toPath()));
    }

    @Test
    public void watchQuestionVideo() throws Exception {
        videoQuestion(other, "v2.mp4", "夜跑的人");
        MainFragmentSchoolWall wall = WallTest.openWall();
        View row = WallTest.row(wall.getView().findViewById(R.id.recycler_view), "夜跑的人");
        // Clears screens queued by login, so startNext returns the detail screen and not an
        // earlier one.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        WallTest.click(row);
        android.support.v7.widget.RecyclerView list = AppTest.startNext(
                com.cyvabex.yplay.main.schoolwall.question.QuestionDetailActivity.class).get().findViewById(R.id.recycler_view);
        // The detail screen repeats the question as a row of its own list, and that row's picture
        // opens the player.
        WallTest.click(WallTest.row(list, "夜跑的人").findViewById(R.id.pics_view).findViewById(R.id.imageView));
        VideoView video = AppTest.startNext(VideoPlay.class).get().findViewById(R.id.video_view);
        WallTest.click(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));  // play on mobile data
        AppTest.waitFor("the video", () -> shadowOf(video).getVideoPath() != null);
        assertArrayEquals(VIDEO, Files.readAllBytes(new File(shadowOf(video).getVideoPath()).toPath()));
    }
}
