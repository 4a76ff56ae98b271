package com.cyvabex.yplay.friend;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.YplayApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

/** J80: post a 24-hour photo story. */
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
        Object[] me = Legacy.signIn("13900000080");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityNewsIssue.class).putExtra("imgUrl", photo.getPath());
        ActivityNewsIssue issue = Robolectric.buildActivity(ActivityNewsIssue.class, intent).setup().get();
        ((EditText) issue.findViewById(R.id.issue_text)).setText("sunset");
        Legacy.tap(issue.findViewById(R.id.issue_btn));
        AppTest.waitFor("the story to be posted", issue::isFinishing);

        List<Map<String, Object>> stories = (List<Map<String, Object>>) AppTest.call("/api/story/getmystories", "uin", me[0], "token", me[1]).get("stories");
        assertEquals("sunset", stories.get(0).get("text"));
        assertEquals(1.0, stories.get(0).get("type"));
        assertEquals(1, YplayApplication.getInstance().getDaoSession().getFriendNewsDao().loadAll().size());
    }
}
