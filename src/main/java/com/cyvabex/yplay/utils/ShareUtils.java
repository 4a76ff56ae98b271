package com.cyvabex.yplay.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.model.JsShareModel;
import com.tencent.tauth.IUiListener;

import java.io.File;

/**
 * Share cards and H5 pages to QQ, Qzone, WeChat and Moments, through the apps' own share screens.
 * QQ and Qzone are started for a result under the QQ SDK's request codes (10103, 10104), which the
 * screens hand to Tencent.onActivityResultData; their IUiListener hears the result there.
 */
public class ShareUtils {

    private static final String QQ = "com.tencent.mobileqq";
    private static final String WECHAT = "com.tencent.mm";

    private ShareUtils() {
    }

    /** @return a new JPEG path in the app's pictures folder */
    public static String newImagePath() {
        return new File(YplayApplication.getContext().getExternalFilesDir("share"), System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    public static String getShareImagePath() {
        return newImagePath();
    }

    /** Draws the (laid out) view into a JPEG at path. */
    public static void saveViewAsImage(View view, String path) {
        MediaUtils.saveBitmapToFile(MediaHelper.drawViewToBitmap(view), path);
    }

    public static void saveViewImage(View view, String path) {
        saveViewAsImage(view, path);
    }

    public static void saveScreenshot(View view, String path) {
        saveViewAsImage(view, path);
    }

    public static void shareToQQ(Activity activity, String imagePath) {
        send(activity, image(activity, imagePath), QQ, 10103);
    }

    public static void shareToQzone(Activity activity, String imagePath) {
        send(activity, image(activity, imagePath), QQ, 10104);
    }

    public static void shareToWechat(Activity activity, String imagePath) {
        send(activity, image(activity, imagePath), WECHAT, -1);
    }

    public static void shareToMoments(Activity activity, String imagePath) {
        send(activity, image(activity, imagePath), WECHAT, -1);
    }

    public static void shareToQQ(Activity activity, JsShareModel model, IUiListener listener) {
        send(activity, text(model), QQ, 10103);
    }

    public static void shareToQzone(Activity activity, JsShareModel model, IUiListener listener) {
        send(activity, text(model), QQ, 10104);
    }

    public static void shareToWechat(Activity activity, JsShareModel model) {
        send(activity, text(model), WECHAT, -1);
    }

    public static void shareToMoments(Activity activity, JsShareModel model) {
        send(activity, text(model), WECHAT, -1);
    }

    /** The image goes through the media store, whose content URI other apps may read. */
    private static Intent image(Activity activity, String imagePath) {
        String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), BitmapFactory.decodeFile(imagePath),
                new File(imagePath).getName(), null);
        return new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, uri == null ? Uri.fromFile(new File(imagePath)) : Uri.parse(uri));
    }

    private static Intent text(JsShareModel model) {
        String text = model == null ? "" : (model.getTitle() == null ? "" : model.getTitle() + " ") + model.getUrl();
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
    }

    private static void send(Activity activity, Intent intent, String app, int requestCode) {
        try {
            activity.startActivityForResult(intent.setPackage(app), requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "未安装" + (app.equals(QQ) ? "QQ" : "微信"), Toast.LENGTH_SHORT).show();
        }
    }
}
