package com.cyvabex.yplay.main.schoolwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.main.schoolwall.handlequestion.AskQuestionActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J25: asking a question from the main screen's add button. */
@RunWith(RobolectricTestRunner.class)
public class AskQuestionTest {

    @Before
    public void setUp() {
        AppTest.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        AppTest.resetRouter();
    }

    /** Two small image files, as the picker would hand back. */
    private static ArrayList<String> photos() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File f = File.createTempFile("photo", ".jpg");
            Files.write(f.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) i});
            paths.add(f.getAbsolutePath());
        }
        return paths;
    }

    @Test
    public void askWithTextAndPhotosAndRefuseEmpty() throws Exception {
        WallTest.other();
        Activity main = WallTest.openWall().getActivity();
        AppTest.waitFor("the wall", () -> com.cyvabex.yplay.action.SchoolWallManager.isWallReady());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        WallTest.click(main.findViewById(R.id.btn_nav_add));
        AskQuestionActivity ask = AppTest.startNext(AskQuestionActivity.class).get();
        WallTest.click(ask.findViewById(R.id.txt_btn_post));
        assertEquals("请输入问题描述或者图片", ShadowToast.getTextOfLatestToast());

        WallTest.click(ask.findViewById(R.id.btn_chose_pic));
        WallTest.click(ShadowDialog.getLatestDialog().findViewById(R.id.message_profile));
        Intent pick = shadowOf(ask).getNextStartedActivityForResult().intent;
        assertEquals(MatisseActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(ask).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, photos()));
        ((EditText) ask.findViewById(R.id.edt_question_content)).setText("这是哪里");
        WallTest.click(ask.findViewById(R.id.txt_btn_post));
        AppTest.waitFor("the question", ask::isFinishing);
        String onServer = String.valueOf(AppTest.call("/api/question/getquestions", "uin", WallTest.me()[0],
                "token", WallTest.me()[1], "boardId", WallTest.SCHOOL, "pageNum", 1, "pageSize", 1));
        assertTrue(onServer, onServer.contains("这是哪里") && onServer.matches("(?s).*qImgUrls=\\[\"http[^,]*,\"http.*"));
    }
}
