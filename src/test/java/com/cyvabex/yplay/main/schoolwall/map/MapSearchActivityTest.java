/*
 * Walks the ask flow with a place attached. The user logs in, opens the ask screen from the add
 * button, picks the place labelled with the search word on the map search screen, and posts. The
 * result is then checked on the server, as another user sees it, for the text, the place label and
 * the coordinates.
 */
package com.cyvabex.yplay.main.schoolwall.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.action.SchoolWallManager;
import com.cyvabex.yplay.main.schoolwall.handlequestion.AskQuestionActivity;
import com.cyvabex.yplay.main.schoolwall.wall.Angels;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The place of a question, picked on the map while asking it. */
@RunWith(RobolectricTestRunner.class)
public class MapSearchActivityTest {

    @Before
    public void setUp() {
        Angels.newProgram();
    }

    @After
    public void tearDown() {
        AppTest.resetRouter();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pickAPlaceForMyQuestion() throws Exception {
        Object[] me = Angels.user("提问者");
        Activity main = AppTest.logIn((String) me[2]);
        AppTest.waitFor("the wall", () -> SchoolWallManager.getCurrentWall() != null);
        // Angels.open below waits for the ask screen's start and builds it, because Robolectric
        // only records started screens.
        Angels.tap(main.findViewById(R.id.btn_nav_add));
        Activity ask = Angels.open(AskQuestionActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Angels.tap(ask.findViewById(R.id.btn_chose_location));
        Intent search = Angels.started(MapSearchActivity.class);
        Activity map = Robolectric.buildActivity(MapSearchActivity.class, search).setup().get();
        Angels.tap(Angels.shown(map.getWindow().getDecorView(), "图书馆"));
        // Hands the map screen's result back to the ask screen directly, since the two were built
        // separately and Robolectric does not forward it.
        shadowOf(ask).receiveResult(search, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        Angels.shown(ask.findViewById(R.id.txt_address), "图书馆");
        ((EditText) ask.findViewById(R.id.edt_question_content)).setText("图书馆几点关门");
        Angels.tap(ask.findViewById(R.id.txt_btn_post));
        Object[] other = Angels.user("x");
        AppTest.waitFor("the question", () -> {
            try {
                List<Map<String, Object>> qs = (List<Map<String, Object>>) Angels.as(other, "/api/question/getquestions",
                        "boardId", Angels.BOARD, "pageNum", 1, "pageSize", 15).get("questions");
                // The server returns the keys PoiTag, Latitude and Longitude, capitalised unlike
                // the posted poiTag, latitude and longitude. The coordinates are compared exactly,
                // so the picked place must carry 22.5415 and 113.941 to the digit.
                return !qs.isEmpty() && "图书馆几点关门".equals(qs.get(0).get("qContent"))
                        && "图书馆".equals(qs.get(0).get("PoiTag")) && 22.5415 == (double) qs.get(0).get("Latitude")
                        && 113.941 == (double) qs.get(0).get("Longitude");
            } catch (java.io.IOException e) {
                // An I/O failure of the read becomes an AssertionError, which the lambda can throw
                // unchecked.
                throw new AssertionError(e);
            }
        });
    }
}
