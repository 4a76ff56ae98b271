/*
 * Tests of the question detail screen, each reached by clicking the question's row on the wall.
 * setUp starts the server and creates other, who posts most questions and answers and is also used
 * to read server state. open opens a given or fresh user's wall, clicks the row and returns the
 * QuestionDetailActivity it starts. Tests act on the detail's recycler view, comment box and
 * dialogs, then check the result on the server's answer or question lists fetched as other. rows
 * counts the laid-out rows that hold a given text.
 */
package com.cyvabex.yplay.main.schoolwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.main.schoolwall.handlequestion.AnswerQuestionActivity;
import com.cyvabex.yplay.main.schoolwall.handlequestion.AskQuestionActivity;
import com.cyvabex.yplay.main.schoolwall.question.QuestionDetailActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs on a question's detail screen, opened from a row of the square tab. */
@RunWith(RobolectricTestRunner.class)
public class QuestionDetailTest {

    private Object[] other;
    /**
     * Id of the question under test, set at the start of each test.
     */
    private String qid;

    @Before
    public void setUp() throws Exception {
        AppTest.server();
        other = WallTest.other();
    }

    @After
    public void tearDown() {
        AppTest.resetRouter();
    }

    /** Opens the question from its row on the wall. */
    private QuestionDetailActivity open(String text) throws Exception {
        String phone = WallTest.phone();
        AppTest.signUp(phone);
        return open(phone, text);
    }

    /**
     * Used when the viewer has to be a known account that owns an answer, a comment or the
     * question itself.
     */
    private QuestionDetailActivity open(String phone, String text) throws Exception {
        MainFragmentSchoolWall wall = WallTest.openWall(phone);
        View row = WallTest.row(wall.getView().findViewById(R.id.recycler_view), text);
        // Clearing the started activities lets startNext return the detail started by the row
        // click.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        WallTest.click(row);
        return AppTest.startNext(QuestionDetailActivity.class).get();
    }

    @Test
    public void readQuestionWithAnswersAndComments() throws Exception {
        qid = WallTest.ask(other, "谁有高数笔记");
        String answer = WallTest.answer(other, qid, "我有一份");
        // The inner answer call runs first and gives 去图书馆借, which gets one comment; 我有一份 gets two.
        WallTest.comment(other, WallTest.answer(other, qid, "去图书馆借"), qid, "借不到");
        WallTest.comment(other, answer, qid, "求分享");
        WallTest.comment(other, answer, qid, "我也要");
        RecyclerView list = open("谁有高数笔记").findViewById(R.id.recycler_view);
        list.getLayoutParams().height = 5000;  // the screen lays the rows out, as a phone's does
        View row = WallTest.row(list, "我有一份");
        assertFalse(row.findViewById(R.id.txt_dan_add).isShown() || row.findViewById(R.id.txt_delete_word).isShown());  // an angel's, the author's
        // Expanding 去图书馆借 must show its one comment.
        WallTest.click(WallTest.row(list, "去图书馆借").findViewById(R.id.txt_expand_comment));
        WallTest.row(list, "借不到");
        // After 我有一份 is expanded, each comment must show exactly once, and 借不到 must not be
        // duplicated by the second expansion.
        WallTest.click(WallTest.row(list, "我有一份").findViewById(R.id.txt_expand_comment));
        assertEquals(1, rows(list, "借不到"));
        assertEquals(1, rows(list, "求分享"));
        assertEquals(1, rows(list, "我也要"));
    }

    /** How many rows of the list show text, once its animations have run. */
    private static int rows(RecyclerView list, String text) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        WallTest.lay(list);
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            n += WallTest.text(list.getChildAt(i), text) == null ? 0 : 1;
        }
        return n;
    }

    @Test
    public void answerQuestionAndRefuseEmptyAnswer() throws Exception {
        qid = WallTest.ask(other, "周末去哪玩");
        // The viewer is not the author, so the detail's answer button opens the answer screen.
        WallTest.click(open("周末去哪玩").findViewById(R.id.txt_btn_answer));
        AnswerQuestionActivity answer = AppTest.startNext(AnswerQuestionActivity.class).get();
        // Posting with no text and no picture must be refused with this toast, leaving the screen
        // open.
        WallTest.click(answer.findViewById(R.id.txt_btn_post));
        assertEquals("请输入答案，添加图片或者 @ 好友", ShadowToast.getTextOfLatestToast());
        ((EditText) answer.findViewById(R.id.edt_content)).setText("去海边");
        // Storage permissions are granted before AskQuestionTest.pickPhotos runs on the answer
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AskQuestionTest.pickPhotos(answer);
        WallTest.click(answer.findViewById(R.id.txt_btn_post));
        AppTest.waitFor("the answer", answer::isFinishing);
        String onServer = WallTest.answers(other, qid);
        List<String> pictures = WallTest.pictures(onServer);
        // The server copy must hold the text and two picture URLs that differ, so each picked
        // photo was stored as its own picture.
        assertTrue(onServer, onServer.contains("去海边") && pictures.size() == 2 && !pictures.get(0).equals(pictures.get(1)));
    }

    @Test
    public void commentOnAnswerAndReplyToComment() throws Exception {
        qid = WallTest.ask(other, "考研还是工作");
        WallTest.answer(other, qid, "考研");
        QuestionDetailActivity detail = open("考研还是工作");
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        EditText box = detail.findViewById(R.id.edt_comment);
        // Clicking the answer row aims the comment box at that answer, so 同意 goes to it; clicking
        // the 同意 row then aims 加一 at that comment.
        WallTest.click(WallTest.row(list, "考研"));
        WallTest.send(box, "同意");
        WallTest.click(WallTest.row(list, "同意"));
        WallTest.send(box, "加一");
        WallTest.row(list, "加一");
        String onServer = WallTest.answers(other, qid);
        assertTrue(onServer, onServer.contains("同意") && onServer.contains("加一"));
    }

    @Test
    public void likeAndUnlikeAnswerAndQuestion() throws Exception {
        qid = WallTest.ask(other, "哪个社团好");
        WallTest.answer(other, qid, "街舞社");
        QuestionDetailActivity detail = open("哪个社团好");
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        TextView likes = WallTest.row(list, "街舞社").findViewById(R.id.txt_like_count);
        WallTest.click(likes);
        // The row is looked up again on each poll instead of reusing likes, as the list may rebind
        // its rows after the like. The count goes from 0 to 1 here and back to 0 after the second
        // click.
        AppTest.waitFor("the like", () -> WallTest.lay(list) && "1".contentEquals(
                ((TextView) WallTest.row(list, "街舞社").findViewById(R.id.txt_like_count)).getText()));
        WallTest.click(WallTest.row(list, "街舞社").findViewById(R.id.txt_like_count));
        AppTest.waitFor("the unlike", () -> WallTest.lay(list) && "0".contentEquals(
                ((TextView) WallTest.row(list, "街舞社").findViewById(R.id.txt_like_count)).getText()));
        // The question's own like button must end up selected.
        WallTest.click(WallTest.row(list, "哪个社团好").findViewById(R.id.img_like));
        AppTest.waitFor("the question's like", () -> WallTest.lay(list)
                && WallTest.row(list, "哪个社团好").findViewById(R.id.img_like).isSelected());
    }

    @Test
    public void deleteMyAnswerAndComment() throws Exception {
        String phone = WallTest.phone();
        // me owns the answer 不能 and the comment 真的吗 on other's answer, so the viewer can delete
        // both.
        Object[] me = AppTest.signUp(phone);
        qid = WallTest.ask(other, "宿舍能养猫吗");
        String mine = WallTest.answer(me, qid, "不能");
        WallTest.comment(other, mine, qid, "为什么");
        WallTest.comment(other, mine, qid, "宿管说的");
        WallTest.comment(me, WallTest.answer(other, qid, "可以"), qid, "真的吗");
        QuestionDetailActivity detail = open(phone, "宿舍能养猫吗");
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        // The comments of 不能 are expanded before the delete, so that the check after it can see
        // whether they went with the answer.
        WallTest.click(WallTest.row(list, "不能").findViewById(R.id.txt_expand_comment));
        WallTest.row(list, "宿管说的");
        list.getLayoutParams().height = 5000;  // the screen lays the rows out, as a phone's does
        WallTest.click(WallTest.row(list, "不能").findViewById(R.id.txt_delete));
        WallTest.click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_btn_delete));
        AppTest.waitFor("the answer to go", () -> WallTest.lay(list) && WallTest.text(list, "不能") == null);
        // Deleting the answer must also remove its two comments from the list.
        assertEquals(0, rows(list, "为什么") + rows(list, "宿管说的"));
        WallTest.click(WallTest.row(list, "可以").findViewById(R.id.txt_expand_comment));
        WallTest.click(WallTest.row(list, "真的吗").findViewById(R.id.txt_delete));
        WallTest.click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_btn_delete));
        AppTest.waitFor("the comment to go", () -> WallTest.lay(list) && WallTest.text(list, "真的吗") == null);
        String onServer = WallTest.answers(other, qid);
        // Neither deleted text may be left on the server.
        assertFalse(onServer, onServer.contains("不能") || onServer.contains("真的吗"));
    }

    @Test
    public void editMyQuestion() throws Exception {
        String phone = WallTest.phone();
        // The question carries a location and the place tag 南门食堂, which the edit has to keep.
        WallTest.as(AppTest.signUp(phone), "/api/question/post", "boardId", WallTest.SCHOOL, "qContent", "明天考试吗",
                "isAnonymous", false, "qImgUrls", "[]", "ext", "null", "qType", 0,
                "latitude", 22.53, "longitude", 113.93, "poiTag", "南门食堂");
        QuestionDetailActivity detail = open(phone, "明天考试吗");
        // The title's right button opens a menu dialog, whose action button opens
        // AskQuestionActivity to edit the question.
        WallTest.click(detail.findViewById(R.id.btn_title_right));
        WallTest.click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_btn_action));
        AskQuestionActivity ask = AppTest.startNext(AskQuestionActivity.class).get();
        ((EditText) ask.findViewById(R.id.edt_question_content)).setText("后天考试吗");
        WallTest.click(ask.findViewById(R.id.txt_btn_post));
        AppTest.waitFor("the edit", ask::isFinishing);
        String onServer = String.valueOf(WallTest.as(other, "/api/question/getquestions", "boardId", WallTest.SCHOOL,
                "pageNum", 1, "pageSize", 15));
        // PoiTag=南门食堂 in the server dump shows the place survived the edit, and the detail still
        // shows it in a row.
        assertTrue(onServer, onServer.contains("后天考试吗") && onServer.contains("PoiTag=南门食堂"));
        WallTest.row(detail.findViewById(R.id.recycler_view), "南门食堂");
    }

    @Test
    public void deleteMyQuestion() throws Exception {
        String phone = WallTest.phone();
        qid = WallTest.ask(AppTest.signUp(phone), "失物招领");
        QuestionDetailActivity detail = open(phone, "失物招领");
        WallTest.click(detail.findViewById(R.id.btn_title_right));
        // The same menu dialog's delete button removes the question, and the detail then closes.
        WallTest.click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_btn_delete));
        AppTest.waitFor("the question to go", detail::isFinishing);
        assertFalse(String.valueOf(WallTest.as(other, "/api/question/getquestions", "boardId", WallTest.SCHOOL,
                "pageNum", 1, "pageSize", 15)).contains("失物招领"));
    }

    @Test
    public void questionDeletedMeanwhileClosesDetail() throws Exception {
        qid = WallTest.ask(other, "二手自行车");
        String phone = WallTest.phone();
        AppTest.signUp(phone);
        View row = WallTest.row(WallTest.openWall(phone).getView().findViewById(R.id.recycler_view), "二手自行车");
        // The question is deleted on the server after its row is shown, so the click opens a
        // question that no longer exists.
        WallTest.as(other, "/api/question/del", "qid", qid);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        WallTest.click(row);
        QuestionDetailActivity detail = AppTest.startNext(QuestionDetailActivity.class).get();
        // The detail has to notice the deletion, show this toast and finish.
        AppTest.waitFor("the detail to close", detail::isFinishing);
        assertEquals("该内容已被删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thankingMyOwnAnswerIsRefused() throws Exception {
        String phone = WallTest.phone();
        qid = WallTest.ask(other, "快递站在哪");
        WallTest.answer(AppTest.signUp(phone), qid, "北门");
        RecyclerView list = open(phone, "快递站在哪").findViewById(R.id.recycler_view);
        // Thanking one's own answer via the like count must be refused with a toast, and no
        // likeCnt=1 may reach the server.
        WallTest.click(WallTest.row(list, "北门").findViewById(R.id.txt_like_count));
        assertEquals("不能感谢自己哦～", ShadowToast.getTextOfLatestToast());
        assertFalse(WallTest.answers(other, qid).contains("likeCnt=1"));
    }
}
