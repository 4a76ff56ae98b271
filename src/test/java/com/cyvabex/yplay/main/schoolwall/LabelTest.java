/*
 * Tests of experience labels on a question's answers, seen by the main angel of one board. setUp
 * signs up other and puts them on the board. openAsAngel signs up a second user on the same board,
 * vacates it and applies as its angel, then posts other's question with two answers, optionally
 * labels both 夜宵, and opens the detail screen from the wall. It fills the qid, answers and list
 * fields that tag and the assertions read, so each test calls it first. tag drives the
 * label-picking screen until it finishes.
 */
package com.cyvabex.yplay.main.schoolwall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.main.schoolwall.label.ExpLabelDetailActivity;
import com.cyvabex.yplay.main.schoolwall.label.SetExpLabelActivity;
import com.cyvabex.yplay.main.schoolwall.question.QuestionDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Experience labels on answers, by the main angel of a board (school 10002 here). */
@RunWith(RobolectricTestRunner.class)
public class LabelTest {

    /**
     * Board id used for both users' school, the angel application, the post and every label call.
     */
    private static final int BOARD = 10002;
    private Object[] other;
    private String qid;
    /**
     * The detail screen's answer list, set by openAsAngel and searched by tag for answer rows.
     */
    private RecyclerView list;
    /**
     * Ids of the two answers in posting order, 一食堂 then 二食堂.
     */
    private String[] answers;

    @Before
    public void setUp() throws Exception {
        AppTest.server();
        other = AppTest.signUp(WallTest.phone());
        // Putting other on the same school lets their question be posted on the board that the
        // angel takes.
        WallTest.as(other, "/api/user/updateschoolinfo", "schoolId", BOARD, "schoolName", "", "deptId", 0, "deptName", "",
                "enrollmentYear", "2020");
    }

    @After
    public void tearDown() {
        AppTest.resetRouter();
    }

    /** Logs in the board's main angel and opens a question of other's with two answers. */
    private QuestionDetailActivity openAsAngel(String question, boolean labelled) throws Exception {
        String angel = WallTest.phone();
        Object[] me = AppTest.signUp(angel);
        WallTest.as(me, "/api/user/updateschoolinfo", "schoolId", BOARD, "schoolName", "", "deptId", 0, "deptName", "",
                "enrollmentYear", "2020");
        // vacate runs on the board before me applies, so the application below does not depend on
        // whoever held it before.
        WallTest.vacate(BOARD);
        WallTest.as(me, "/api/board/applyAngel", "boardId", BOARD);
        // The qid returned by the post is kept for the answers, the labels and the later server
        // checks.
        qid = (String) WallTest.as(other, "/api/question/post", "boardId", BOARD, "qContent", question, "isAnonymous", false,
                "qImgUrls", "[]", "ext", "null", "qType", 0).get("qid");
        answers = new String[]{WallTest.answer(other, qid, "一食堂"), WallTest.answer(other, qid, "二食堂")};
        // When labelled, other creates 夜宵 on the board and adds both answers to it, so the detail
        // screen opens with that label on each row.
        if (labelled) {
            Object labelId = WallTest.as(other, "/api/experience/addLabel", "boardId", BOARD, "labelName", "夜宵").get("labelId");
            for (String answerId : answers) {
                WallTest.as(other, "/api/experience/addAnswerIdInExp", "boardId", BOARD, "qid", qid, "answerId", answerId,
                        "labelId", labelId);
            }
        }
        // The wall is opened with the angel's phone, so the detail is seen as the angel.
        MainFragmentSchoolWall wall = WallTest.openWall(angel);
        View row = WallTest.row(wall.getView().findViewById(R.id.recycler_view), question);
        // Clearing the queue of started activities lets startNext return the detail started by the
        // row click below.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        WallTest.click(row);
        QuestionDetailActivity detail = AppTest.startNext(QuestionDetailActivity.class).get();
        list = detail.findViewById(R.id.recycler_view);
        return detail;
    }

    /** Tags an answer with a label found or made through the label screen. */
    private void tag(String answer, String label, boolean create) {
        View add = WallTest.row(list, answer).findViewById(R.id.layout_dan);
        // Before clicking, the row's add-label control must be shown, laid out with a non-zero
        // height and carry the text 加标签.
        assertTrue(add.isShown() && add.getHeight() > 0 && WallTest.text(add, "加标签") != null);
        WallTest.click(add);
        SetExpLabelActivity screen = AppTest.startNext(SetExpLabelActivity.class).get();
        EditText search = screen.findViewById(R.id.edt_search);
        search.setText(label);
        // Sending IME_ACTION_SEARCH from the search box runs the search for the typed name.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With create, no label of that name is expected, so the test waits for the add-label row,
        // adds the label and submits the dialog; otherwise it clicks the matching result row.
        if (create) {
            AppTest.waitFor("the add-label row", () -> screen.findViewById(R.id.layout_add_label).isShown());
            WallTest.click(screen.findViewById(R.id.txt_btn_add_label));
            WallTest.click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_btn_submit));
        } else {
            WallTest.click(WallTest.row(screen.findViewById(R.id.recycler_view), label));
        }
        // Either path has to end with txt_label showing the label; the title's right button then
        // saves, and the wait lasts until the screen finishes.
        AppTest.waitFor("the chosen label", () -> label.contentEquals(((TextView) screen.findViewById(R.id.txt_label)).getText()));
        WallTest.click(screen.findViewById(R.id.btn_title_right));
        AppTest.waitFor("the label to be set", screen::isFinishing);
    }

    @Test
    public void tagAnswersWithNewAndExistingLabel() throws Exception {
        openAsAngel("哪个食堂好吃", false);
        tag("一食堂", "美食", true);
        // Each poll lays the list out again and reads txt_dan of the row found afresh.
        AppTest.waitFor("the new label in the answer's row", () -> WallTest.lay(list)
                && "美食".contentEquals(((TextView) WallTest.row(list, "一食堂").findViewById(R.id.txt_dan)).getText()));
        // Android throws CalledFromWrongThreadException when a view is touched off the main
        // thread, so no such log line means the row was updated on it.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("CalledFromWrongThreadException")));
        // This reuses the label made above, so create is false and the existing search result is
        // picked.
        tag("二食堂", "美食", false);
        String onServer = WallTest.answers(other, qid);
        // Differing first and last indexes of 美食 in the server dump mean it appears at least
        // twice, so both answers carry the label.
        assertTrue(onServer, onServer.indexOf("美食") != onServer.lastIndexOf("美食"));
    }

    @Test
    public void browseAnswersUnderLabel() throws Exception {
        openAsAngel("宵夜吃什么", true);
        // Clicking a row's label text opens the screen listing the answers under that label.
        WallTest.click(WallTest.row(list, "一食堂").findViewById(R.id.txt_dan));
        RecyclerView answersOfLabel = AppTest.startNext(ExpLabelDetailActivity.class).get().findViewById(R.id.recycler_view);
        // Both answers were labelled in openAsAngel, so both rows must appear.
        WallTest.row(answersOfLabel, "一食堂");
        WallTest.row(answersOfLabel, "二食堂");
    }

    @Test
    public void removeLabelFromAnswer() throws Exception {
        openAsAngel("哪里能吃宵夜", true);
        // img_dan_remove on the 一食堂 row takes the label off that answer only.
        WallTest.click(WallTest.row(list, "一食堂").findViewById(R.id.img_dan_remove));
        AppTest.waitFor("the label to go", () -> WallTest.lay(list)
                && WallTest.row(list, "一食堂").findViewById(R.id.txt_dan).getVisibility() == View.GONE);
        String onServer = WallTest.answers(other, qid);
        // 夜宵 must appear exactly once on the server: still on 二食堂, gone from 一食堂.
        assertTrue(onServer, onServer.indexOf("夜宵") == onServer.lastIndexOf("夜宵") && onServer.contains("夜宵"));
    }
}
