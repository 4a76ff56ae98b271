package com.cyvabex.yplay.main.schoolwall;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.action.SchoolWallManager;
import com.cyvabex.yplay.main.schoolwall.comment.CommentActivity;
import com.cyvabex.yplay.model.EtyAnswerNew;
import com.cyvabex.yplay.utils.GsonUtils;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J34: all comments of an answer. Nothing in the tree opens CommentActivity, so the test starts it
 * with the extras that it reads (those that the detail screen hands to its answer's label screen).
 */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    @Before
    public void setUp() {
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
        for (int i = 1; i <= 12; i++) {
            WallTest.comment(other, answerId, qid, "评论" + i);
        }
        WallTest.openWall();
        AppTest.waitFor("the wall", SchoolWallManager::isWallReady);
        List<?> answers = (List<?>) WallTest.as(WallTest.me(), "/api/question/getanswers", "qid", qid, "pageNum", 1,
                "pageSize", 15).get("answers");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("school_question_info", VideoQuestionTest.question("实习怎么找"))
                .putExtra("school_answer_info", GsonUtils.getGson().fromJson(GsonUtils.toJson(answers.get(0)), EtyAnswerNew.class))
                .putExtra("school_wall_info", SchoolWallManager.getCurrentWall());
        RecyclerView list = Robolectric.buildActivity(CommentActivity.class, intent).setup().get().findViewById(R.id.recycler_view);
        WallTest.row(list, "评论1");
        WallTest.row(list, "评论12");  // the second page, loaded at the list's end
    }
}
