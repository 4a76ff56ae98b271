/*
 * Keeps a camera preview running on the shared TXUGCRecord instance, which the host starts and
 * stops through startPreview and stopPreview. Gallery picks (request 17) and camera shots (request
 * 2561) both end in onActivityResult, where their paths are gathered into one list. A non-empty
 * list opens the edit screen with pics_type 1. setSchoolWall must be called before a result
 * arrives, because that value is forwarded as is.
 */
package com.cyvabex.yplay.main.schoolwall.handlequestion;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.rtmp.ugc.TXRecordCommon;
import com.tencent.rtmp.ugc.TXRecordCommon.TXUGCSimpleConfig;
import com.tencent.rtmp.ugc.TXUGCRecord;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.base.BaseFragment;
import com.cyvabex.yplay.image.GlideImageEngine;
import com.cyvabex.yplay.model.EtySchoolWall;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MediaHelper;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;

/**
 * Photo page of PostMessageActivity: shows the camera preview, takes a photo or picks up to 9 from
 * the gallery, then routes them to "/yplay/post_edit" with the school wall info and closes the host
 * activity.
 */
public class PostImageFragment extends BaseFragment {

    private TXUGCRecord recorder;
    private TXCloudVideoView mPreviewView;
    /**
     * Set just before the camera starts and checked for existence when it returns.
     */
    private File captureFile;

    public ImmersionBar immersionBar;

    EtySchoolWall schoolWall;

    public void setSchoolWall(EtySchoolWall schoolWall) {
        this.schoolWall = schoolWall;
    }

    public void updateToolbarStatus() {
        if (immersionBar != null) {
            LogUtils.debug(className, "changeToolbarStatus---image");
            immersionBar.init();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.post_message_image;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        immersionBar = ImmersionBar.with(this);
        // The application context is used because the recorder is a process-wide instance that
        // outlives this fragment.
        recorder = TXUGCRecord.getInstance(getContext().getApplicationContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPreviewView = view.findViewById(R.id.video_preview_view);
        view.findViewById(R.id.img_take_photo).setOnClickListener(v -> takePhoto());
        // 17 is the gallery request code checked in onActivityResult.
        view.findViewById(R.id.img_select_pic).setOnClickListener(v -> Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .showSingleMediaType(true)
                .maxSelectable(9)
                .imageEngine(new GlideImageEngine())
                .forResult(17));
    }

    private void takePhoto() {
        captureFile = MediaHelper.getImageCaptureFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= 24
                ? MediaHelper.getFileUri(getContext(), captureFile) : Uri.fromFile(captureFile));
        startActivityForResult(intent, 2561);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<String> pics = new ArrayList<>();
        // A cancelled pick returns no data, so the list stays empty and nothing is opened.
        if (requestCode == 17 && data != null) {
            pics.addAll(Matisse.obtainPathResult(data));
        } else if (requestCode == 2561 && resultCode == Activity.RESULT_OK && captureFile != null && captureFile.exists()) {
            pics.add(captureFile.getAbsolutePath());
        }
        if (!pics.isEmpty()) {
            ARouter.getInstance().build("/yplay/post_edit")
                    .withStringArrayList("pics", pics)
                    .withInt("pics_type", 1)
                    .withParcelable("school_wall_info", schoolWall)
                    .navigation();
            // Closing the host means back from the edit screen does not return to this picker.
            getActivity().finish();
        }
    }

    public void startPreview() {
        if (recorder != null) {
            LogUtils.debug(className, "[startPreview]");
            TXUGCSimpleConfig config = new TXUGCSimpleConfig();
            // Medium quality is enough for a still preview.
            config.videoQuality = TXRecordCommon.VIDEO_QUALITY_MEDIUM;
            recorder.startCameraSimplePreview(config, mPreviewView);
        }
    }

    public void stopPreview() {
        if (recorder != null) {
            LogUtils.debug(className, "[stopPreview]");
            recorder.stopCameraPreview();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
            immersionBar = null;
        }
        // The preview is stopped here too, since the recorder instance lives on after this
        // fragment.
        stopPreview();
    }
}
