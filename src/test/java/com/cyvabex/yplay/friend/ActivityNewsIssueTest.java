/*
 * Drives the screen that posts a story from a photo or a recorded video. Each test signs a user in
 * on the replacement server, writes a media file into the cache directory, starts the screen with
 * that file's path as an extra, and taps post. The photo and video tests first seed an expired
 * upload signature in shared preferences. They then check that the signature was renewed, that the
 * server lists the new story with the expected type, and that the URL in the story's data serves
 * exactly the file's bytes. The third test stores a token the server refuses and expects the
 * button back with a failure toast.
 */
package com.cyvabex.yplay.friend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.greendao.FriendNews;
import com.cyvabex.yplay.utils.SpUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/** Post a 24-hour photo or video story. */
@RunWith(RobolectricTestRunner.class)
public class ActivityNewsIssueTest {

    @Before
    public void setUp() {
        AppTest.server();
    }

    @After
    public void tearDown() {
        AppTest.resetRouter();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void photoStoryIsPosted() throws Exception {
        // The profile is set before signIn, so the user info stored by signIn carries this
        // nickname and head image; the local story row checked below copies them.
        Object[] me = AppTest.signUp("13900000080");
        AppTest.call("/api/user/updateuserprofile", "uin", me[0], "token", me[1], "nickName", "Lin", "headImgId", "lin.png");
        me = Legacy.signIn("13900000080");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The photo is written as an encoded JPEG file; only its bytes matter to the byte
            // comparison at the end.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The signature is seeded before the activity is built, so the screen finds a cached
        // signature that has expired and must fetch a new one.
        SharedPreferences signature = expiredSignature("img_signature", "im_Sig");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityNewsIssue.class).putExtra("imgUrl", photo.getPath());
        ActivityNewsIssue issue = Robolectric.buildActivity(ActivityNewsIssue.class, intent).setup().get();
        ((EditText) issue.findViewById(R.id.issue_text)).setText("sunset");
        Legacy.tap(issue.findViewById(R.id.issue_btn));
        AppTest.waitFor("the story to be posted", issue::isFinishing);
        assertRenewed(signature, "im_Sig");

        // Index 0 is the story just posted, because this user has posted only one story.
        List<Map<String, Object>> stories = (List<Map<String, Object>>) AppTest.call("/api/story/getmystories", "uin", me[0], "token", me[1]).get("stories");
        assertEquals("sunset", stories.get(0).get("text"));
        // Numbers in the returned map are doubles, so the type is compared as 1.0.
        assertEquals(1.0, stories.get(0).get("type"));
        // Exactly one FriendNews row must be stored locally, and it takes its nickname and head
        // image from the signed-in user.
        List<FriendNews> rows = YplayApplication.getInstance().getDaoSession().getFriendNewsDao().loadAll();
        assertEquals(1, rows.size());
        assertEquals("Lin", rows.get(0).getNickName());
        // The stored head image id comes back as a full URL ending in /headimgs/lin.png; the URL
        // itself is the failure message.
        assertTrue(rows.get(0).getHeadImgUrl(), rows.get(0).getHeadImgUrl().endsWith("/headimgs/lin.png"));
        // The photo's imgOrgUrl must serve a byte-for-byte copy of the file, so any change to the
        // file on upload fails this check.
        assertServed(photo, "imgOrgUrl", (String) stories.get(0).get("data"));
    }

    /** The recorded clip is published and the story carries its URL. */
    @Test
    @SuppressWarnings("unchecked")
    public void videoStoryIsPosted() throws Exception {
        Object[] me = Legacy.signIn("13900000081");
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // The clip holds plain text bytes; the shadows registered below, keyed by this path, give
        // the retriever and the player what a real video would.
        Files.write(clip.toPath(), "a recorded clip".getBytes(StandardCharsets.UTF_8));
        // A frame at time 0 lets the screen take a 64x48 thumbnail of the clip.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(clip.getPath()), 0, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        // MediaInfo(3000, 0) gives a duration of 3000 ms and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityNewsIssue.class)
                .putExtra("isVideo", true).putExtra("videoPath", clip.getPath());
        SharedPreferences signature = expiredSignature("video_signature", "video_Sig");
        ActivityNewsIssue issue = Robolectric.buildActivity(ActivityNewsIssue.class, intent).setup().get();
        Legacy.tap(issue.findViewById(R.id.issue_btn));
        AppTest.waitFor("the story to be posted", issue::isFinishing);
        assertRenewed(signature, "video_Sig");

        List<Map<String, Object>> stories = (List<Map<String, Object>>) AppTest.call("/api/story/getmystories", "uin", me[0], "token", me[1]).get("stories");
        // Video stories come back with type 2.0.
        assertEquals(2.0, stories.get(0).get("type"));
        assertServed(clip, "videoUrl", (String) stories.get(0).get("data"));
        // The thumbnail must also have been uploaded to the replacement server.
        assertTrue((String) stories.get(0).get("thumbnailImgUrl"), ((String) stories.get(0).get("thumbnailImgUrl")).startsWith(AppTest.server().baseUrl()));
    }

    /** A refused upload signature (a token from an older login) gives the post button back and says why. */
    @Test
    public void refusedSignatureGivesThePostButtonBack() throws Exception {
        Legacy.signIn("13900000082");
        // Replacing the stored token with "older" makes the server refuse the signature request.
        SpUtils.put(RuntimeEnvironment.getApplication(), "yplay_token", "older");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityNewsIssue.class).putExtra("imgUrl", photo.getPath());
        ActivityNewsIssue issue = Robolectric.buildActivity(ActivityNewsIssue.class, intent).setup().get();
        Legacy.tap(issue.findViewById(R.id.issue_btn));
        // String.valueOf turns a missing toast into "null", so the condition is false rather than
        // throwing before any toast appears.
        AppTest.waitFor("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("消息发布失败"));
        // The button must be enabled again so the user can retry, and the screen must stay open.
        assertTrue(issue.findViewById(R.id.issue_btn).isEnabled());
        assertFalse(issue.isFinishing());
    }

    /** An upload signature cached under `key` that expired a minute ago. */
    private static SharedPreferences expiredSignature(String file, String key) {
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences(file, 0);
        // expireTime is in epoch seconds: if now were second 1000, it is stored as 940. commit
        // writes synchronously, so the value is in place before the screen reads it.
        preferences.edit().putString(key, "expired").putLong("expireTime", System.currentTimeMillis() / 1000 - 60).commit();
        return preferences;
    }

    /** The expired signature was replaced by a fresh one, which the next post can use. */
    private static void assertRenewed(SharedPreferences preferences, String key) {
        assertNotEquals("expired", preferences.getString(key, ""));
        // The renewed expiry must lie in the future, in the same seconds unit.
        assertTrue(preferences.getLong("expireTime", 0) > System.currentTimeMillis() / 1000);
    }

    /** The story data's URL under `key` is on the server and serves the file's bytes. */
    @SuppressWarnings("unchecked")
    private static void assertServed(File file, String key, String data) throws Exception {
        // The story's data field is itself a JSON string, so it is parsed again to get the URL
        // under key.
        String url = (String) new Gson().fromJson(data, Map.class).get(key);
        assertTrue(url, url.startsWith(AppTest.server().baseUrl()));
        // The URL is read in full over HTTP from the test JVM, and the bytes are compared with the
        // file's bytes.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }
}
