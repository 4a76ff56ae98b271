package com.cyvabex.yplay.main.schoolwall;

import android.support.v7.widget.RecyclerView;

import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J20, J21: the square tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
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
    public void browseMyWall() throws Exception {
        Object[] other = WallTest.other();
        WallTest.ask(other, "食堂几点开门");
        WallTest.ask(other, "图书馆在哪");
        MainFragmentSchoolWall wall = WallTest.openWall();
        RecyclerView list = wall.getView().findViewById(R.id.recycler_view);
        WallTest.row(list, "图书馆在哪");
        WallTest.row(list, "食堂几点开门");
    }
}
