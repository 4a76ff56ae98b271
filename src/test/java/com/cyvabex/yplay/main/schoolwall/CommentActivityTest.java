/*
 * Robolectric tests of the comment list screen for one answer, run against the server that setUp
 * starts, with the router reset after each test. Each test seeds a question, an answer and
 * comments through WallTest calls, then opens the wall so that SchoolWallManager holds a current
 * wall. It then builds CommentActivity directly with open, which puts the question, the first
 * answer read back from the server and that wall into the intent extras. The tests find rows by
 * their text in the screen's recycler view, covering a second page and two deletes in quick
 * succession.
 */
package com.cyvabex.yplay.main.schoolwall;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.action.SchoolWallManager;
import com.cyvabex.yplay.main.schoolwall.comment.CommentActivity;
import com.cyvabex.yplay.model.EtyAnswerNew;
import com.cyvabex.yplay.utils.GsonUtils;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * All comments of an answer. Nothing in the tree opens CommentActivity, so the test starts it
 * with the extras that it reads (those that the detail screen hands to its answer's label screen).
 */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    @Before
    public void setUp() {
        // The server has to be running before any WallTest or AppTest request in the test body.
        AppTest.server();
    }

    @After
    public void tearDown() {
        AppTest.resetRouter();
    }

    @Test
    public void readAllCommentsOfAnswer() throws Exception {
        Object[] other = WallTest.other();
        String qid = WallTest.ask(other, "实习怎么找");
        String answerId = WallTest.answer(other, qid, "看招聘会");
        // Twelve comments, 评论1 to 评论12, so that the last one is only reachable once the list has
        // loaded past its first page.
        for (int i = 1; i <= 12; i++) {
            WallTest.comment(other, answerId, qid, "评论" + i);
        }
        WallTest.openWall();
        // open reads SchoolWallManager.getCurrentWall, so the wall must be ready before the screen
        // is built.
        AppTest.waitFor("the wall", SchoolWallManager::isWallReady);
        RecyclerView list = open(qid, "实习怎么找");
        WallTest.row(list, "评论1");
        WallTest.row(list, "评论12");  // the second page, loaded at the list's end
    }

    @Test
    public void deleteTwoBeforeTheFirstReply() throws Exception {
        Object[] other = WallTest.other();
        String qid = WallTest.ask(other, "食堂几点开");
        String answerId = WallTest.answer(other, qid, "七点");
        WallTest.openWall();
        AppTest.waitFor("the wall", SchoolWallManager::isWallReady);
        // These comments are posted as WallTest.me(), the same user whose screen then deletes two
        // of them.
        for (String text : new String[] {"早饭", "午饭", "晚饭"}) {
            WallTest.comment(WallTest.me(), answerId, qid, text);
        }
        RecyclerView list = open(qid, "食堂几点开");
        // Both rows are looked up before either delete, while all three comments are still listed.
        for (View row : new View[] {WallTest.row(list, "早饭"), WallTest.row(list, "午饭")}) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // the second delete before the first answer is in
            row.findViewById(R.id.txt_delete).performClick();
            // Confirms in the dialog opened by the click just above; getLatestDialog returns that
            // newest dialog.
            ShadowDialog.getLatestDialog().findViewById(R.id.txt_btn_delete).performClick();
        }
        // Three comments minus two deletes leaves one item, and waiting on the adapter count lets
        // both server replies land before the check.
        AppTest.waitFor("two comments removed", () -> list.getAdapter().getItemCount() == 1);
        WallTest.lay(list);
        WallTest.assertShown(list, "晚饭");
    }

    /**
     * Builds the screen with the extras it reads: page 1 of the question's answers (page size 15)
     * fetched as me, the question card, and the current wall. It needs at least one answer, or
     * answers.get(0) throws; each test posts exactly one, so index 0 is that answer. It returns
     * the recycler view after setup() has taken the activity through its start.
     */
    private static RecyclerView open(String qid, String question) throws Exception {
        List<?> answers = (List<?>) WallTest.as(WallTest.me(), "/api/question/getanswers", "qid", qid, "pageNum", 1,
                "pageSize", 15).get("answers");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("school_question_info", VideoQuestionTest.question(question))
                .putExtra("school_answer_info", GsonUtils.getGson().fromJson(GsonUtils.toJson(answers.get(0)), EtyAnswerNew.class))
                .putExtra("school_wall_info", SchoolWallManager.getCurrentWall());
        return Robolectric.buildActivity(CommentActivity.class, intent).setup().get().findViewById(R.id.recycler_view);
    }
}
