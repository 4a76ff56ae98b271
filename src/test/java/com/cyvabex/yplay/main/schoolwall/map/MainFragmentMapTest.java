/*
 * Checks that another user's located questions become markers on a second user's school map, and
 * that taps on the map act on them. ask uploads a small PNG to the stub storage and posts it with
 * coordinates. tap converts a place to screen pixels around a given camera and sends a touch
 * there. The test waits for both markers and taps the first question to open its detail and have
 * it counted as read. It then taps elsewhere to list the questions and builds the detail screen
 * from the captured intent.
 */
package com.cyvabex.yplay.main.schoolwall.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.action.SchoolWallManager;
import com.cyvabex.yplay.main.schoolwall.question.QuestionDetailNewActivity;
import com.cyvabex.yplay.main.schoolwall.wall.Angels;
import com.cyvabex.yplay.model.EtyWallQuestion;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** My school's map, in the screen that hosts it, on questions that another user posts with a place. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentMapTest {

    @Before
    public void setUp() {
        // Starts the stub server and clears the app's static wall so that the wall loads again.
        Angels.newProgram();
    }

    @After
    public void tearDown() {
        AppTest.resetRouter();
    }

    /** Posts a question with a picture (stored on the replacement server) at a place; returns its qid. */
    static String ask(Object[] who, String text, double lat, double lng) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // nanoTime gives each upload its own path, so the two questions get separate picture
        // files.
        String url = AppTest.server().baseUrl() + "/stub/cos/yplay/q" + System.nanoTime() + ".png";
        Request put = new Request.Builder().url(url).put(RequestBody.create(MediaType.parse("image/png"), png.toByteArray())).build();
        try (Response r = new OkHttpClient().newCall(put).execute()) {
            assertTrue(r.isSuccessful());
        }
        // Unlike the plain-question helpers, qImgUrls here is a JSON array holding the one URL,
        // and the place goes in latitude and longitude with an empty poiTag.
        return (String) Angels.as(who, "/api/question/post", "boardId", Angels.BOARD, "qContent", text, "isAnonymous", false,
                "qImgUrls", "[\"" + url + "\"]", "ext", "null", "qType", 0, "latitude", lat, "longitude", lng, "poiTag", "").get("qid");
    }

    /** A tap on the map just above a place (where its marker's picture stands), the camera at (camLat, camLng, zoom). */
    static void tap(View map, double lat, double lng, double camLat, double camLng, int zoom) {
        // Pixels per degree of longitude on a 256-pixel world tile at this zoom: at zoom 16 it is
        // 256 × 65536 / 360 ≈ 46603, so q1's longitude, 0.001° east of the camera, lands about
        // 46.6 px right of centre.
        double pxPerLng = 256 * Math.pow(2, zoom) / 360;
        // A degree of latitude spans more pixels by a factor of 1/cos(camera latitude), a flat
        // approximation that fits the small offsets used here.
        double pxPerLat = pxPerLng / Math.cos(Math.toRadians(camLat));
        float x = (float) (map.getWidth() / 2.0 + (lng - camLng) * pxPerLng);
        // Screen y grows downward, so northward offsets are subtracted; a further 20 dp up aims at
        // the marker's picture rather than its point.
        float y = (float) (map.getHeight() / 2.0 - (lat - camLat) * pxPerLat - 20 * map.getResources().getDisplayMetrics().density);
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppTest.waitFor("the tap", () -> true);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void seeMySchoolsMap() throws Exception {
        Object[] other = Angels.user("提问者");
        String q1 = ask(other, "操场上的猫是谁的", 22.5400, 113.9410);
        String q2 = ask(other, "湖边几点关门", 22.5396, 113.9390);
        AppTest.logIn((String) Angels.user("看地图的人")[2]);
        AppTest.waitFor("the wall", () -> SchoolWallManager.getCurrentWall() != null);
        MapSelectActivity host = Robolectric.buildActivity(MapSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MapSelectActivity.class)).setup().get();
        MainFragmentMap fragment = host.mapFragment;
        AppTest.waitFor("the unread questions' markers", () -> {
            List<String> ids = ReflectionHelpers.getField(fragment, "questionIds");
            return ids != null && ids.contains(q1) && ids.contains(q2);
        });
        View map = host.findViewById(R.id.map);
        double camLat = 22.54 - 0.0005983029011744634;
        tap(map, 22.5400, 113.9410, camLat, 113.94, 16);
        Intent detail = Angels.started(QuestionDetailNewActivity.class);
        assertEquals(q1, ((EtyWallQuestion) detail.getParcelableExtra("school_question_info")).getQid());
        AppTest.waitFor("the read", () -> {
            try {
                List<Map<String, Object>> qs = (List<Map<String, Object>>) Angels.as(other, "/api/question/getquestions",
                        "boardId", Angels.BOARD, "pageNum", 1, "pageSize", 15).get("questions");
                // q1 counts as read once the other user's list shows its accessCount as exactly 1.
                return qs.stream().anyMatch(q -> q1.equals(q.get("qid")) && ((Number) q.get("accessCount")).intValue() == 1);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
        // This tap lies on the camera's longitude, south of the centre and away from both
        // questions' points; the hosting screen's list must then show both questions.
        tap(map, 22.5385, 113.9400, camLat, 113.94, 16);
        View list = host.findViewById(R.id.recycler_view);
        Angels.shown(list, "操场上的猫是谁的");
        Angels.shown(list, "湖边几点关门");
        // Robolectric records a started screen without creating it, so the test builds the detail
        // screen from the intent that the first tap produced.
        View question = Robolectric.buildActivity(QuestionDetailNewActivity.class, detail).setup().get().getWindow().getDecorView();
        Angels.shown(question, "操场上的猫是谁的");
        assertNull(Angels.text(question, "删除"));  // the author's and the wall owner's only
    }
}
