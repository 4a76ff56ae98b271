/*
 * Covers three screens of the old sign-up against the replacement server: adding a school,
 * choosing a department, and the play guide. The first test types a school name, which enables the
 * add button. It then checks that a department list was started with the new school's id and that
 * the profile holds the school name. Next it opens a department list, picks a row, and checks that
 * the profile holds the department and that the next sign-up step was started. The second test
 * advances the main looper's clock so the guide's countdown enables its enter button.
 */
package com.cyvabex.yplay.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.friend.Legacy;
import com.cyvabex.yplay.main.set.SetBaseInfoActivity;
import com.cyvabex.yplay.main.set.Steps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Map;

/** The old sign-up: add a school, choose a department, the play guide. */
@RunWith(RobolectricTestRunner.class)
public class OldSignUpTest {

    @Before
    public void setUp() {
        AppTest.server();
    }

    @After
    public void tearDown() {
        AppTest.resetRouter();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @SuppressWarnings("unchecked")
    public void schoolIsAddedAndDepartmentChosen() throws Exception {
        Object[] me = Legacy.signIn("13900000900");
        Intent add = new Intent(RuntimeEnvironment.getApplication(), SchoolAdd.class)
                .putExtra("yplay_school_type", 3).putExtra("yplay_school_grade", 2);
        SchoolAdd schoolAdd = Robolectric.buildActivity(SchoolAdd.class, add).setup().get();
        // With an empty search box the add button starts disabled.
        assertFalse(schoolAdd.findViewById(R.id.btn_add).isEnabled());
        ((EditText) schoolAdd.findViewById(R.id.sl_search_edit)).setText("Night College");
        assertTrue(schoolAdd.findViewById(R.id.btn_add).isEnabled());
        Steps.touch(schoolAdd.findViewById(R.id.btn_add));
        // peekNextStartedActivity looks without consuming, so the getNextStartedActivity call
        // below still returns the same intent.
        AppTest.waitFor("the department list", () -> shadowOf(schoolAdd).peekNextStartedActivity() != null);
        assertEquals(9999999, shadowOf(schoolAdd).getNextStartedActivity().getIntExtra("schoolId", 0));
        Map<String, Object> info = (Map<String, Object>) AppTest.call("/api/user/getmyprofile", "uin", me[0], "token", me[1]).get("info");
        assertEquals("Night College", info.get("schoolName"));

        // The department list is opened separately with schoolId 10001, not with the id of the
        // school just added.
        Intent depts = new Intent(RuntimeEnvironment.getApplication(), DepartmentList.class).putExtra("schoolId", 10001).putExtra("mGrade", 2);
        DepartmentList list = Robolectric.buildActivity(DepartmentList.class, depts).setup().get();
        ListView rows = list.findViewById(R.id.sl_school_list);
        // The three departments must load before a row is clicked.
        AppTest.waitFor("the departments", () -> rows.getAdapter().getCount() == 3);
        // Picks position 1, the second row, whose name must become the profile's deptName.
        rows.performItemClick(null, 1, 1);
        // The next step is recorded on the application rather than on the list activity, so the
        // application's shadow is queried.
        AppTest.waitFor("the next sign-up step", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(SetBaseInfoActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        info = (Map<String, Object>) AppTest.call("/api/user/getmyprofile", "uin", me[0], "token", me[1]).get("info");
        assertEquals("经济学院", info.get("deptName"));
    }

    @Test
    public void playGuideOpensTheAppAfterItsCountdown() {
        PlayGuide guide = Robolectric.buildActivity(PlayGuide.class).setup().get();
        assertFalse(guide.findViewById(R.id.rl_enter).isEnabled());
        // idleFor advances the main looper's clock by 4 seconds and runs every task due by then,
        // so no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(guide.findViewById(R.id.rl_enter).isEnabled());
        Legacy.tap(guide.findViewById(R.id.rl_enter));
        assertEquals("com.cyvabex.yplay.MainActivityNew", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
