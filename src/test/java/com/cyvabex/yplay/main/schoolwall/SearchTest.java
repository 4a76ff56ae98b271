/*
 * Another user seeds the server with a nickname, a question, an answer and a label that all
 * contain the same word. A fresh user is then signed into the square tab, opens search from its
 * button and submits that word. Each of the four kinds is expected in its own list on the search
 * screen.
 */
package com.cyvabex.yplay.main.schoolwall;

import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.main.schoolwall.search.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Searching the wall from the square tab's search button. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() {
        AppTest.server();
    }

    @After
    public void tearDown() {
        AppTest.resetRouter();
    }

    @Test
    public void searchQuestionsAnswersLabelsAndPeople() throws Exception {
        Object[] other = WallTest.other();
        WallTest.as(other, "/api/user/updateuserprofile", "nickName", "图书馆小王", "flag", 1);
        String qid = WallTest.ask(other, "图书馆几点关门");
        WallTest.answer(other, qid, "十点，图书馆二楼更晚");
        WallTest.as(other, "/api/experience/addLabel", "boardId", WallTest.SCHOOL, "labelName", "图书馆自习");
        MainFragmentSchoolWall wall = WallTest.openWall();
        // Drops screens started during login, so that startNext below picks up the search screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        WallTest.click(wall.getView().findViewById(R.id.img_search));
        SearchActivity search = AppTest.startNext(SearchActivity.class).get();
        EditText box = search.findViewById(R.id.edt_search);
        box.setText("图书馆");
        // Submits through the keyboard's search action, not a button; WallTest.row then waits
        // until each list is laid out and shows its row.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        WallTest.row(search.findViewById(R.id.recycler_view), "图书馆几点关门");
        WallTest.row(search.findViewById(R.id.recycler_view), "十点，图书馆二楼更晚");
        WallTest.row(search.findViewById(R.id.recycler_view_label), "图书馆自习");
        WallTest.row(search.findViewById(R.id.recycler_view_friends), "图书馆小王");
    }
}
