package com.cyvabex.yplay.main.user;

import static com.cyvabex.yplay.main.set.Steps.tap;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.main.set.Steps;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My page (from the "more" tab) lists my questions and answers; like and delete there. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoTest {

    @Before
    public void setUp() {
        AppTest.server();
        Steps.newProgram();
    }

    @After
    public void tearDown() {
        Steps.settle();
    }

    /**
     * Joins the 8 common items (uin, token, ver, isAnonymous) with the caller's pairs: 5 extra
     * pairs (10 items) give an array of 18.
     */
    private static String post(Object[] who, String path, Object... more) throws Exception {
        Object[] kv = new Object[more.length + 8];
        System.arraycopy(new Object[] {"uin", who[0], "token", who[1], "ver", 1, "isAnonymous", false}, 0, kv, 0, 8);
        System.arraycopy(more, 0, kv, 8, more.length);
        Map<String, Object> answer = AppTest.call(path, kv);
        // Returns the answerId of an answer post, else the qid of a question post; if the reply
        // has neither, this is the string null.
        return String.valueOf(answer.containsKey("answerId") ? answer.get("answerId") : answer.get("qid"));
    }

    /** A view of the list's row, laid out as on a tall screen. */
    private static <V extends View> V row(RecyclerView list, int position, int viewId) {
        // The list is not laid out in a test, so measure and lay it out by hand at 1080×4000. That
        // height leaves room for the few rows here, so their view holders are bound and not null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    @Test
    public void myQuestionsAndAnswersWithLikeAndDelete() throws Exception {
        String phone = Steps.newPhone();
        Object[] me = AppTest.signUp(phone);
        Object[] other = AppTest.signUp(Steps.newPhone());
        post(me, "/api/question/post", "boardId", 10001, "qContent", "我的问题", "qImgUrls", "[]", "ext", "null", "qType", 0);
        String qid = post(other, "/api/question/post", "boardId", 10001, "qContent", "别人的问题", "qImgUrls", "[]", "ext", "null", "qType", 0);
        String answerId = post(me, "/api/answer/post", "boardId", 10001, "qid", qid, "answerContent", "我的回答", "ext", "null");
        AppTest.call("/api/like/post", "uin", other[0], "token", other[1], "qid", qid, "likeId", answerId, "type", 1);

        tap(Steps.openMore(phone).getView().findViewById(R.id.layout_userinfo));
        ActivityMyInfo mine = Steps.next(ActivityMyInfo.class).get();
        RecyclerView list = mine.findViewById(R.id.recycler_myinfo_view);
        // Two posts give three items; the checks below use row 1 as my liked answer and row 2 as
        // my question.
        AppTest.waitFor("my two posts", () -> list.getAdapter().getItemCount() == 3);
        assertEquals("1", ((TextView) row(list, 1, R.id.txt_like_count)).getText().toString());
        tap(row(list, 1, R.id.txt_like_count));
        AppTest.waitFor("my like", () -> "2".equals(((TextView) row(list, 1, R.id.txt_like_count)).getText().toString()));

        // Deleting row 2, the question, leaves two items; deleting the new row 1, the answer,
        // leaves one.
        tap(row(list, 2, R.id.txt_delete));
        AppTest.waitFor("the deleted question", () -> list.getAdapter().getItemCount() == 2);
        tap(row(list, 1, R.id.txt_delete));
        AppTest.waitFor("the deleted answer", () -> list.getAdapter().getItemCount() == 1);
        // The server confirms the question is gone, asked with the token the app is logged in
        // with.
        assertEquals(0, ((List<?>) AppTest.call("/api/question/getv2questionsforme", "uin", me[0],
                "token", UserManager.getInstance().getUserInfo().getToken(), "ver", 1).get("questions")).size());
    }
}
