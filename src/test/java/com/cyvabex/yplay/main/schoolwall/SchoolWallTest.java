/*
 * Tests of the wall tab on a 360x640dp screen: paged browsing of the user's own board, a vacated
 * board shown one question at a time on a card, and first questions posted onto an empty board
 * through the add button. Each test seeds users and questions through WallTest and AppTest, opens
 * the wall with WallTest.openWall, and finds questions by their text.
 */
package com.cyvabex.yplay.main.schoolwall;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.action.SchoolWallManager;
import com.cyvabex.yplay.main.schoolwall.handlequestion.AskQuestionActivity;
import com.cyvabex.yplay.main.schoolwall.question.QuestionDetailActivity;
import com.cyvabex.yplay.main.set.Steps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The square tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SchoolWallTest {

    @Before
    public void setUp() {
        AppTest.server();
    }

    @After
    public void tearDown() {
        AppTest.resetRouter();
    }

    @Test
    public void browseMyWallPagedWithOperators() throws Exception {
        Object[] other = WallTest.other();
        // Sixteen questions, so that the oldest, 第1问, is only reached after the list pages.
        for (int i = 1; i <= 16; i++) {
            WallTest.ask(other, "第" + i + "问");
        }
        View wall = WallTest.openWall().getView();
        RecyclerView list = wall.findViewById(R.id.recycler_view);
        AppTest.waitFor("the newest question on the phone's screen", () -> WallTest.text(list, "第16问") != null);
        // The next-question button, used by the card layout, must stay hidden on this wall.
        assertFalse(wall.findViewById(R.id.txt_btn_next_question).isShown());
        // Touching the newest row starts the detail screen, which startNext takes before the test
        // goes back to the list.
        Steps.touch(WallTest.text(list, "第16问"));
        AppTest.startNext(QuestionDetailActivity.class);
        WallTest.row(list, "第1问");  // on the second page
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.getVisibility() == View.VISIBLE);  // the operators
    }

    @Test
    public void browseWallWithNoOwnerOneByOne() throws Exception {
        Object[] other = AppTest.signUp(WallTest.phone());
        String phone = WallTest.phone();
        Object[] me = AppTest.signUp(phone);
        // Board 30002 is vacated before both users join it, so its wall shows the single-question
        // card layout_question_noboard.
        WallTest.vacate(30002);
        for (Object[] who : new Object[][]{other, me}) {
            WallTest.as(who, "/api/user/updateschoolinfo", "schoolId", 30002, "schoolName", "", "deptId", 0, "deptName", "",
                    "enrollmentYear", "2024");
        }
        // Posted in this order, so 哪里买校服 is the newest and shown first, and the next button moves
        // to 初一的数学难吗.
        for (String text : new String[]{"初一的数学难吗", "哪里买校服"}) {
            WallTest.as(other, "/api/question/post", "boardId", 30002, "qContent", text, "isAnonymous", false,
                    "qImgUrls", "[]", "ext", "null", "qType", 0);
        }
        View card = WallTest.openWall(phone).getView().findViewById(R.id.layout_question_noboard);
        AppTest.waitFor("the first question", () -> WallTest.text(card, "哪里买校服") != null);
        Steps.touch(WallTest.text(card, "哪里买校服"));
        // The next button is found in the card's parent, not inside the card.
        Steps.touch(((View) card.getParent()).findViewById(R.id.txt_btn_next_question));
        AppTest.waitFor("the next question", () -> WallTest.text(card, "初一的数学难吗") != null);
    }

    @Test
    public void firstQuestionsOnEmptyWall() throws Exception {
        Object[] angel = AppTest.signUp(WallTest.phone());
        String phone = WallTest.phone();
        Object[] me = AppTest.signUp(phone);
        for (Object[] who : new Object[][]{angel, me}) {
            WallTest.as(who, "/api/user/updateschoolinfo", "schoolId", 20001, "schoolName", "", "deptId", 0, "deptName", "",
                    "enrollmentYear", "2024");
        }
        // Only angel applies for board 20001; me joins as a plain member.
        WallTest.as(angel, "/api/board/applyAngel", "boardId", 20001);
        MainFragmentSchoolWall wall = WallTest.openWall(phone);
        Activity main = wall.getActivity();
        AppTest.waitFor("the wall", SchoolWallManager::isWallReady);
        for (String text : new String[]{"高一几点放学", "食堂几点开门"}) {
            // Cleared before each add click, so startNext returns this round's
            // AskQuestionActivity.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            WallTest.click(main.findViewById(R.id.btn_nav_add));
            AskQuestionActivity ask = AppTest.startNext(AskQuestionActivity.class).get();
            ((EditText) ask.findViewById(R.id.edt_question_content)).setText(text);
            WallTest.click(ask.findViewById(R.id.txt_btn_post));
            // Each ask screen has to finish before the next question is started.
            AppTest.waitFor("the question", ask::isFinishing);
        }
        // Both new questions must appear on the already-open wall.
        RecyclerView list = wall.getView().findViewById(R.id.recycler_view);
        WallTest.row(list, "高一几点放学");
        WallTest.row(list, "食堂几点开门");
    }
}
