package com.cyvabex.yplay.main.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.MainActivityNew;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.main.message.ChatTest;
import com.cyvabex.yplay.main.set.Steps;
import com.cyvabex.yplay.main.schoolwall.question.QuestionDetailActivity;
import com.cyvabex.yplay.model.EtyNotifyBean;
import com.cyvabex.yplay.model.EtyWallQuestion;
import com.cyvabex.yplay.utils.ClickThrottle;

import java.io.IOException;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The notices that the server makes, one test per way the notice list shows them; the
 * notices come from other users' acts on the replacement server and reach the app through IM.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    static final int SCHOOL = 10001;

    private MainActivityNew main;
    private MainFragmentNotice notices;

    @Before
    public void setUp() {
        AppTest.server();
        UserManager.getInstance().clearUserInfo();
    }

    @After
    public void tearDown() {
        AppTest.resetRouter();
    }

    static Object[] user() throws IOException {
        Object[] who = AppTest.signUp(ChatTest.phone());
        as(who, "/api/user/updateuserprofile", "nickName", "u" + who[0]);
        return who;
    }

    /** A call of a user: their uin and token go first. */
    static Map<String, Object> as(Object[] who, String path, Object... keyValues) throws IOException {
        Object[] all = new Object[keyValues.length + 6];
        System.arraycopy(new Object[]{"uin", who[0], "token", who[1], "ver", 1}, 0, all, 0, 6);
        System.arraycopy(keyValues, 0, all, 6, keyValues.length);
        return AppTest.call(path, all);
    }

    static String ask(Object[] who, int board, String ext) throws IOException {
        return (String) as(who, "/api/question/post", "boardId", board, "qContent", "q of " + who[0], "isAnonymous", false,
                "qImgUrls", "[]", "ext", ext, "qType", 0).get("qid");
    }

    static String answer(Object[] who, String qid) throws IOException {
        return (String) as(who, "/api/answer/post", "boardId", SCHOOL, "qid", qid, "answerContent", "answer of " + who[0],
                "answerImgUrls", "[]", "ext", "null", "isAnonymous", false).get("answerId");
    }

    static String comment(Object[] who, String qid, String answerId, Object... to) throws IOException {
        Object[] kv = {"qid", qid, "answerId", answerId, "commentText", "comment of " + who[0], "ext", "null", "isAnonymous", false};
        Object[] all = new Object[kv.length + to.length];
        System.arraycopy(kv, 0, all, 0, kv.length);
        System.arraycopy(to, 0, all, kv.length, to.length);
        return (String) as(who, "/api/comment/post", all).get("commentId");
    }

    /** Makes the user the first applicant, so the main angel, of a board that nobody holds. */
    static void takeBoard(Object[] who, int school) throws IOException {
        as(who, "/api/user/updateschoolinfo", "schoolId", school, "schoolName", "", "deptId", 0, "deptName", "", "enrollmentYear", "2018");
        as(who, "/api/board/applyAngel", "boardId", school);
    }

    /** Logs the user in and shows the notify tab with at least `count` notices. */
    private void openNotices(String phone, int count) throws IOException {
        main = ChatTest.logIn(phone);
        TextView badge = main.findViewById(R.id.txt_notify_unread_count);
        AppTest.waitFor("the unread badge", () -> badge.getVisibility() == View.VISIBLE
                && Integer.parseInt(badge.getText().toString()) >= count);
        showNotices(count);
    }

    /** Shows the notify tab of the main screen with at least `count` notices. */
    private void showNotices(int count) {
        TextView badge = main.findViewById(R.id.txt_notify_unread_count);
        Steps.touch(main.findViewById(R.id.btn_nav_notify));
        assertEquals(2, ((ViewPager) main.findViewById(R.id.main_view_pager)).getCurrentItem());
        AppTest.waitFor("the notices read", () -> badge.getVisibility() == View.GONE);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragmentNotice) {
                notices = (MainFragmentNotice) f;
            }
        }
        AppTest.waitFor(count + " notices", () -> notices.mAdapter.getItemCount() >= count);
    }

    /** The texts of the first notice of that msgType. */
    private String row(int msgType) {
        for (int i = 0; i < notices.mAdapter.getItemCount(); i++) {
            if (notices.mAdapter.getItemViewType(i) == msgType) {
                return texts(rowView(i));
            }
        }
        throw new AssertionError("no notice " + msgType);
    }

    private View rowView(int position) {
        notices.mRecycelrView.scrollToPosition(position);
        return ChatTest.row(notices.mRecycelrView, position);
    }

    private int position(int msgType) {
        for (int i = 0; i < notices.mAdapter.getItemCount(); i++) {
            if (notices.mAdapter.getItemViewType(i) == msgType) {
                return i;
            }
        }
        throw new AssertionError("no notice " + msgType);
    }

    /**
     * A first tap: the list's taps are throttled by the clock, which each test starts again, so
     * the throttle forgets the taps of earlier tests.
     */
    private static void tap(View v) throws Exception {
        java.lang.reflect.Field last = ClickThrottle.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, Long.MIN_VALUE / 2);
        v.performClick();
    }

    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    private static void contains(String row, String... parts) {
        for (String part : parts) {
            assertTrue(row + " lacks " + part, row.contains(part));
        }
    }

    /** 17: an answer to my question; the notice opens the question. */
    @Test
    public void answeredOpensQuestion() throws Exception {
        String phone = ChatTest.phone();
        Object[] me = AppTest.signUp(phone);
        Object[] b = user();
        answer(b, ask(me, SCHOOL, "null"));
        openNotices(phone, 1);
        contains(row(17), "u" + b[0] + " 回答了你", "answer of " + b[0]);
        ChatTest.clearStarted();
        tap(rowView(position(17)));
        QuestionDetailActivity detail = AppTest.startNext(QuestionDetailActivity.class).get();
        EtyWallQuestion shown = detail.getIntent().getParcelableExtra("school_question_info");
        assertEquals("q of " + me[0], shown.getqContent());
    }

    /** 14: another answer to a question that I answered. */
    @Test
    public void newAnswer() throws Exception {
        String phone = ChatTest.phone();
        Object[] me = AppTest.signUp(phone);
        Object[] b = user();
        Object[] c = user();
        String q = ask(b, SCHOOL, "null");
        answer(me, q);
        answer(c, q);
        openNotices(phone, 1);
        contains(row(14), "u" + c[0] + " 新增回答", "answer of " + c[0]);
    }

    /** 15, 19, 20, 34 share one path: likes. */
    @Test
    public void likes() throws Exception {
        String phone = ChatTest.phone();
        Object[] me = AppTest.signUp(phone);
        Object[] b = user();
        as(b, "/api/like/post", "type", 4, "likeId", ask(me, SCHOOL, "null"));
        openNotices(phone, 1);
        contains(row(15), "u" + b[0] + " 赞了你");
    }

    /** 16: a comment on my answer. */
    @Test
    public void comment() throws Exception {
        String phone = ChatTest.phone();
        Object[] me = AppTest.signUp(phone);
        Object[] b = user();
        String q = ask(b, SCHOOL, "null");
        comment(b, q, answer(me, q));
        openNotices(phone, 1);
        contains(row(16), "u" + b[0] + " 评论了你", "comment of " + b[0]);
    }

    /** 21 and 22 share one path: a reply to my comment, and a reply under my answer. */
    @Test
    public void replies() throws Exception {
        String phone = ChatTest.phone();
        Object[] me = AppTest.signUp(phone);
        Object[] b = user();
        Object[] c = user();
        String q = ask(b, SCHOOL, "null");
        String a = answer(me, q);
        comment(b, q, a, "commentId", comment(me, q, answer(c, q)));
        comment(b, q, a, "commentId", comment(c, q, a));
        openNotices(phone, 3);
        contains(row(21), "u" + b[0] + " 评论了你", "comment of " + b[0]);
        contains(row(22), "u" + b[0] + " 评论了你", "comment of " + b[0]);
    }

    /** 23: I am mentioned in a question. */
    @Test
    public void mention() throws Exception {
        String phone = ChatTest.phone();
        Object[] me = AppTest.signUp(phone);
        Object[] b = user();
        ask(b, SCHOOL, "[{\"uin\":" + me[0] + ",\"username\":\"me\",\"avatar\":\"\"}]");
        openNotices(phone, 1);
        contains(row(23), "u" + b[0], "q of " + b[0]);
    }

    /** 24: a like makes my answer the best one. */
    @Test
    public void bestAnswer() throws Exception {
        String phone = ChatTest.phone();
        Object[] me = AppTest.signUp(phone);
        Object[] b = user();
        as(b, "/api/like/post", "type", 1, "likeId", answer(me, ask(b, SCHOOL, "null")));
        openNotices(phone, 2);
        contains(row(24), "u" + b[0], "你的回答特别棒！已变身神回复！");
    }

    /** 18: an angel deletes my question; the notice opens the deletion page. */
    @Test
    public void deletedOpensNotice() throws Exception {
        String phone = ChatTest.phone();
        Object[] me = AppTest.signUp(phone);
        Object[] angel = user();
        takeBoard(angel, 20001);
        as(angel, "/api/question/del", "qid", ask(me, 20001, "null"), "reason", "广告");
        openNotices(phone, 1);
        contains(row(18), "u" + angel[0], "广告");
        ChatTest.clearStarted();
        tap(rowView(position(18)));
        NoticeDetailActivity detail = AppTest.startNext(NoticeDetailActivity.class).get();
        assertEquals("广告", ((EtyNotifyBean) detail.getIntent().getParcelableExtra("notice_info")).getReason());
    }

    /** 27 to 31 and 33: the plain notices of the angel team, which name who did what. */
    @Test
    public void angelTeamNotices() throws Exception {
        String phone = ChatTest.phone();
        Object[] me = AppTest.signUp(phone);
        Object[] o = user();
        Object[] y = user();
        Object[] z = user();
        int board = 30002;
        takeBoard(o, board);
        takeBoard(me, board);                                                     // 32 to o
        as(o, "/api/board/checkApply", "boardId", board, "msgId", lastMsgId(o), "result", 1);   // 33 to me
        invite(o, y, board);
        as(o, "/api/board/demiseBigAngel", "boardId", board, "angelUin", y[0]);   // 31 to me
        as(y, "/api/board/demiseBigAngel", "boardId", board, "angelUin", me[0]);  // 30 to me
        invite(me, z, board);                                                     // 27 to me
        as(z, "/api/board/deleteAngel", "boardId", board, "angelUin", z[0]);      // 29 to me
        invite(me, z, board);
        as(me, "/api/board/demiseBigAngel", "boardId", board, "angelUin", z[0]);   // I stay an angel
        as(z, "/api/board/deleteAngel", "boardId", board, "angelUin", me[0]);     // 28 to me
        openNotices(phone, 8);
        contains(row(33), "u" + o[0]);
        contains(row(31), "我已成为本校主天使");
        contains(row(30), "u" + y[0], "主天使身份，已转让给你！望不负期望！");
        contains(row(27), "u" + z[0], "我已接受天使邀请！感谢你的信任！");
        contains(row(29), "u" + z[0], "我已卸任小天使");
        contains(row(28), "u" + z[0], "我已卸任你的天使身份");
    }

    /** Fifteen answers: the program started again shows the newest ten, and the list's end pages in the older five. */
    @Test
    public void olderNoticesPageIn() throws Exception {
        String phone = ChatTest.phone();
        Object[] me = AppTest.signUp(phone);
        Object[] b = user();
        String q = ask(me, SCHOOL, "null");
        for (int i = 0; i < 15; i++) {
            long second = System.currentTimeMillis() / 1000;
            if (i == 5) {  // notices keep the second they came in, and a page ends at a second's start
                AppTest.waitFor("the next second", () -> System.currentTimeMillis() / 1000 > second);
            }
            as(b, "/api/answer/post", "boardId", SCHOOL, "qid", q, "answerContent", "a" + i, "answerImgUrls", "[]", "ext", "null", "isAnonymous", false);
        }
        openNotices(phone, 15);
        main = Robolectric.buildActivity(MainActivityNew.class).setup().get();  // the program started again
        showNotices(10);
        rowView(9);  // the list's end loads the next page
        assertEquals(15, notices.mAdapter.getItemCount());
        String older = "";
        for (int i = 10; i < 15; i++) {
            older += texts(rowView(i));
        }
        contains(older, "|a0|", "|a1|", "|a2|", "|a3|", "|a4|");
    }

    /** The board's angels, as the server lists them. */
    private static String angels(Object[] who, int board) {
        try {
            return as(who, "/api/board/getAngelList", "boardId", board).get("angelList").toString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The owner invites the user, who accepts (27 to the owner). */
    private static void invite(Object[] owner, Object[] who, int board) throws Exception {
        as(owner, "/api/board/inviteAngel", "boardId", board, "inviteUins", "[" + who[0] + "]");
        as(who, "/api/board/acceptInvite", "boardId", board, "msgId", lastMsgId(who));
    }

    /** The msgId of the last notice that the user received. */
    @SuppressWarnings("unchecked")
    private static Object lastMsgId(Object[] who) throws Exception {
        java.util.List<Map<String, Object>> got = ChatTest.received(who[0]);
        Map<String, Object> last = got.get(got.size() - 1);
        return new org.json.JSONObject((String) last.get("data")).get("msgId");
    }
}
