/*
 * Gives a signed-in user two diamonds from two friends' votes and hides the one for question 2 on
 * the server. ActivityHideDiamond then lists only that hidden diamond. Tapping its row shows it
 * again, and the server afterwards counts both as shown and none as hidden.
 */
package com.cyvabex.yplay.userinfo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.friend.Legacy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;

/** Hide and show diamonds. */
@RunWith(RobolectricTestRunner.class)
public class HideDiamondTest {

    @Before
    public void setUp() {
        AppTest.server();
    }

    @After
    public void tearDown() {
        AppTest.resetRouter();
    }

    /**
     * Counts the stats the server returns for me, up to 10 from the start, with hide 0 for shown
     * diamonds and 1 for hidden ones.
     */
    private static int shown(Object[] me, int hide) throws IOException {
        return ((List<?>) AppTest.call("/api/user/getusergemstatinfobycnt", "uin", me[0], "token", me[1], "start", 0, "cnt", 10, "hide", hide).get("stats")).size();
    }

    @Test
    public void hiddenDiamondIsShownAgain() throws Exception {
        Object[] me = Legacy.signIn("13900000870");
        Object[] a = AppTest.signUp("13900000871");
        Object[] b = AppTest.signUp("13900000872");
        Legacy.befriend(me, a);
        Legacy.befriend(me, b);
        Legacy.vote(a, me[0], 1, "kindest");
        Legacy.vote(b, me[0], 2, "funniest");
        // Hides the diamond of question 2, the funniest vote, so 1 of the 2 stays shown.
        AppTest.call("/api/user/updateusergemstatinfo", "uin", me[0], "token", me[1], "qid", 2, "hide", 1);
        assertEquals(1, shown(me, 0));

        ActivityHideDiamond hidden = Robolectric.buildActivity(ActivityHideDiamond.class, new Intent(RuntimeEnvironment.getApplication(), ActivityHideDiamond.class)).setup().get();
        ListView list = hidden.findViewById(R.id.hide_list_view);
        AppTest.waitFor("the hidden diamond", () -> list.getAdapter().getCount() == 1);
        // The row is built straight from the adapter with no parent layout, which is enough to
        // read its text and tap it.
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("funniest", ((TextView) row.findViewById(R.id.afi_item_text)).getText().toString());
        Legacy.tap(row);
        // Showing the diamond again empties the hidden list, and the server then counts 2 shown
        // and 0 hidden.
        AppTest.waitFor("the diamond shown again", () -> list.getAdapter().getCount() == 0);
        assertEquals(2, shown(me, 0));
        assertEquals(0, shown(me, 1));
    }
}
