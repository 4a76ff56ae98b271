/*
 * Robolectric tests for posting a question from the main screen's add button, run on a fixed 360
 * by 640 dp screen with storage, camera and audio permissions granted. openAsk logs in as the
 * wall's other user and opens the ask screen. The helpers stand in for the pickers by feeding
 * results straight back to the ask screen: photos from the gallery picker, a camera take, a
 * recorded video and picked friends. Each test posts the question, waits for the screen to finish,
 * and then reads the user's newest question back from the server with newest(). The Gallery
 * provider records the inserts that the video recorder makes into the media store.
 */
package com.cyvabex.yplay.main.schoolwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.action.SchoolWallManager;
import com.cyvabex.yplay.main.dialog.VideoPlay;
import com.cyvabex.yplay.main.dialog.VideoRecord;
import com.cyvabex.yplay.main.schoolwall.handlequestion.AskQuestionActivity;
import com.cyvabex.yplay.main.set.Steps;
import com.cyvabex.yplay.model.EtyAtFriendInfo;
import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Asking a question from the main screen's add button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AskQuestionTest {

    @Before
    public void setUp() {
        // A fresh server before each test; the permissions are granted up front so no permission
        // prompt interrupts the pickers or the recorder.
        AppTest.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        AppTest.resetRouter();
    }

    /** Two small image files, as the picker would hand back. */
    static ArrayList<String> photos() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        // Two files whose last byte differs by index, so the two photos do not have identical
        // content.
        for (int i = 0; i < 2; i++) {
            File f = File.createTempFile("photo", ".jpg");
            Files.write(f.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) i});
            paths.add(f.getAbsolutePath());
        }
        return paths;
    }

    /** Picks two photos through the picture button. */
    static void pickPhotos(Activity screen) throws Exception {
        // The picture button opens a dialog; the message_profile item leads to the gallery picker,
        // which the assertion below checks is MatisseActivity.
        WallTest.click(screen.findViewById(R.id.btn_chose_pic));
        WallTest.click(ShadowDialog.getLatestDialog().findViewById(R.id.message_profile));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MatisseActivity.class.getName(), pick.getComponent().getClassName());
        // Hands the picker's result straight back with the two temporary file paths, as the picker
        // would after a selection.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, photos()));
    }

    /**
     * The gallery as a device with the app's target SDK (28) keeps it: Robolectric's media store
     * follows newer rules that refuse the file path the recorder's gallery entry gives.
     */
    public static final class Gallery extends android.content.ContentProvider {
        /**
         * Each insert is kept in this list, so the list's size counts the takes saved to the
         * gallery.
         */
        final java.util.List<android.content.ContentValues> rows = new java.util.ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            // The returned id is the row count after the add, so the first insert gets id 1 and
            // the second id 2.
            rows.add(values);
            return android.content.ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) {
            // Only insert is used by these tests; queries return no cursor, and delete and update
            // change nothing.
            return null;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /** Opens the question screen with the main screen's add button. */
    private static AskQuestionActivity openAsk() throws Exception {
        // Logs in as the wall's other user and waits until the wall has loaded before the add
        // button is tapped.
        WallTest.other();
        Activity main = WallTest.openWall().getActivity();
        AppTest.waitFor("the wall", SchoolWallManager::isWallReady);
        // Clears earlier started activities so that startNext returns the screen opened by the add
        // button.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        WallTest.click(main.findViewById(R.id.btn_nav_add));
        return AppTest.startNext(AskQuestionActivity.class).get();
    }

    /** My newest question, as the server holds it. */
    private static String newest() throws Exception {
        // Page 1 with page size 1 holds only the newest question. String.valueOf gives the map's
        // key=value text form, which the tests match with patterns such as qType=4.
        return String.valueOf(AppTest.call("/api/question/getquestions", "uin", WallTest.me()[0],
                "token", WallTest.me()[1], "boardId", WallTest.SCHOOL, "pageNum", 1, "pageSize", 1));
    }

    @Test
    public void askWithTextAndPhotosAndRefuseEmpty() throws Exception {
        AskQuestionActivity ask = openAsk();
        // Posting with neither text nor pictures must be refused with a toast, and the screen
        // stays open for the real post.
        WallTest.click(ask.findViewById(R.id.txt_btn_post));
        assertEquals("请输入问题描述或者图片", ShadowToast.getTextOfLatestToast());

        pickPhotos(ask);
        ((EditText) ask.findViewById(R.id.edt_question_content)).setText("这是哪里");
        WallTest.click(ask.findViewById(R.id.txt_btn_post));
        AppTest.waitFor("the question", ask::isFinishing);
        String onServer = newest();
        // The pattern requires qImgUrls to begin with a quoted http URL and to contain a second
        // one after a comma, meaning both photos were uploaded.
        assertTrue(onServer, onServer.contains("这是哪里") && onServer.matches("(?s).*qImgUrls=\\[\"http[^,]*,\"http.*"));
        java.util.List<String> pictures = WallTest.pictures(onServer);
        assertTrue(onServer, pictures.size() == 2 && !pictures.get(0).equals(pictures.get(1)));
    }

    /** The camera choice hands the camera a file of the app's provider; the question carries the photo it takes, and not the cancelled take's. */
    @Test
    public void photoFromTheCamera() throws Exception {
        AskQuestionActivity ask = openAsk();
        // The cancelled take runs first, so a picture that leaked through from it would make the
        // final count 2 instead of 1.
        for (int result : new int[]{Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            WallTest.click(ask.findViewById(R.id.btn_chose_pic));
            // In the picture dialog, message_delete is the item that starts the camera.
            WallTest.click(ShadowDialog.getLatestDialog().findViewById(R.id.message_delete));
            Intent camera = shadowOf(ask).getNextStartedActivityForResult().intent;
            android.net.Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals("com.cyvabex.yplay.fileprovider", out.getAuthority());
            // Writes photo bytes through the app's file provider, as the camera app would, in both
            // rounds.
            try (java.io.OutputStream photo = ask.getContentResolver().openOutputStream(out)) {
                photo.write(new byte[]{(byte) 0xFF, (byte) 0xD8});
            }
            shadowOf(ask).receiveResult(camera, result, null);
        }
        WallTest.click(ask.findViewById(R.id.txt_btn_post));
        AppTest.waitFor("the question", ask::isFinishing);
        // Exactly one picture: only the take that returned RESULT_OK is attached.
        assertEquals(1, WallTest.pictures(newest()).size());
    }

    /** Records a three-second take through the video button and hands it back to the ask screen. */
    private static void record(AskQuestionActivity ask, Gallery gallery) {
        // The gallery count is taken before the take, so the check below sees exactly one new row
        // per recording.
        int saved = gallery.rows.size();
        WallTest.click(ask.findViewById(R.id.btn_chose_video));
        WallTest.click(ShadowDialog.getLatestDialog().findViewById(R.id.message_delete));
        Intent open = shadowOf(ask).getNextStartedActivityForResult().intent;
        VideoRecord record = Robolectric.buildActivity(VideoRecord.class, open).setup().get();
        View button = record.findViewById(R.id.video_record_button);
        // Holds the record button down while three seconds of virtual time pass on the main
        // looper, then releases it, giving a three-second take.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        AppTest.waitFor("the take", () -> record.findViewById(R.id.layout_video_finish).getVisibility() == View.VISIBLE);
        WallTest.click(record.findViewById(R.id.video_send_button));
        // Sending must both close the recorder and add one gallery row through the Gallery
        // provider.
        assertTrue(record.isFinishing() && gallery.rows.size() == saved + 1);
        // Passes the recorder's result code and intent back to the ask screen, as the system would
        // when the recorder finishes.
        shadowOf(ask).receiveResult(open, shadowOf(record).getResultCode(), shadowOf(record).getResultIntent());
        AppTest.settle();
    }

    @Test
    public void recordVideoForQuestion() throws Exception {
        // Registered under the media store's authority before the ask screen opens, so the
        // recorder's gallery inserts reach this provider.
        Gallery gallery = Robolectric.setupContentProvider(Gallery.class, android.provider.MediaStore.AUTHORITY);
        AskQuestionActivity ask = openAsk();
        record(ask, gallery);
        View strip = ask.findViewById(R.id.layout_video);
        // Removing the take hides the video strip; recording again afterwards checks that a second
        // take can replace the first.
        Steps.touch(ask.findViewById(R.id.btn_remove));  // 删除
        assertEquals(View.GONE, strip.getVisibility());
        record(ask, gallery);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Steps.touch(ask.findViewById(R.id.img_video_cover));  // 播放
        // Tapping the cover opens VideoPlay; its video_url must name a file that is not empty.
        String played = AppTest.startNext(VideoPlay.class).get().getIntent().getStringExtra("video_url");
        assertTrue(played, new File(played).length() > 0);
        ((EditText) ask.findViewById(R.id.edt_question_content)).setText("看我的视频");
        WallTest.click(ask.findViewById(R.id.txt_btn_post));
        AppTest.waitFor("the question", ask::isFinishing);
        String onServer = newest();
        // A video question is stored with qType=4, and its qImgUrls holds an http URL directly
        // rather than the bracketed list that photos produce.
        assertTrue(onServer, onServer.contains("看我的视频") && onServer.contains("qType=4") && onServer.contains("qImgUrls=http"));
    }

    @Test
    public void askAnonymouslyWithPhotosFriendsAndPlace() throws Exception {
        Object[] friend = AppTest.signUp(WallTest.phone());
        AskQuestionActivity ask = openAsk();
        // The final isAnonymous=true check depends on this tap on layout_real.
        WallTest.click(ask.findViewById(R.id.layout_real));
        pickPhotos(ask);
        WallTest.click(ask.findViewById(R.id.btn_at_friend));
        Intent pickFriends = shadowOf(ask).getNextStartedActivityForResult().intent;
        ArrayList<EtyAtFriendInfo> friends = new ArrayList<>();
        Object[] dropped = AppTest.signUp(WallTest.phone());
        for (Object[] who : new Object[][]{friend, dropped}) {
            EtyAtFriendInfo at = new EtyAtFriendInfo();
            at.setUin((Integer) who[0]);
            // Names come from the list size before each add, so the friend is 小李0 and the dropped
            // user is 小李1.
            at.setUsername("小李" + friends.size());
            friends.add(at);
        }
        shadowOf(ask).receiveResult(pickFriends, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("friends", friends));
        AppTest.settle();
        // Both the photo strip and the @ strip must show two items, with the second item on
        // screen.
        for (int strip : new int[]{R.id.recycler_view, R.id.recycler_view_atfriends}) {
            RecyclerView list = ask.findViewById(strip);
            assertEquals(2, list.getChildCount());
            WallTest.assertOnScreen(list.getChildAt(1));
        }
        RecyclerView picked = ask.findViewById(R.id.recycler_view_atfriends);
        // Touching the second @ item removes that user, so the server's question must carry the
        // friend's uin but not the dropped user's.
        Steps.touch(picked.getChildAt(1));  // 小李1 leaves the @ strip
        AppTest.settle();
        assertEquals(1, picked.getChildCount());
        Steps.touch(ask.findViewById(R.id.btn_chose_location));
        Intent pickPlace = shadowOf(ask).getNextStartedActivityForResult().intent;
        // The place picker's result supplies coordinates and a place tag, and the tag must reach
        // the server as PoiTag.
        shadowOf(ask).receiveResult(pickPlace, Activity.RESULT_OK,
                new Intent().putExtra("lat", 22.53).putExtra("lng", 113.93).putExtra("poiTag", "南山大学图书馆"));
        ((EditText) ask.findViewById(R.id.edt_question_content)).setText("谁捡到我的伞");
        WallTest.click(ask.findViewById(R.id.txt_btn_post));
        AppTest.waitFor("the question", ask::isFinishing);
        String onServer = newest();
        assertTrue(onServer, onServer.contains("isAnonymous=true") && onServer.contains("PoiTag=南山大学图书馆")
                && onServer.contains("\"uin\":" + friend[0]) && !onServer.contains("\"uin\":" + dropped[0]));
    }
}
