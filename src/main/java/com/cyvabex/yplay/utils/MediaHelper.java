/*
 * Static helpers shared across screens. They map a numeric uin to an avatar drawable, create
 * storage folders, save a rendered view as a JPEG, find or move videos into the movies folder, and
 * build request params and school labels from UserManager's current user. They also read and
 * update per-field edit counters and show three bottom-sheet pickers. The school and param helpers
 * read UserManager's user info, and the school helpers need it loaded. The pickers share one
 * layout and differ only in button labels, which buttons are hidden and which listener callback
 * each button fires.
 */
package com.cyvabex.yplay.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cyvabex.yplay.R;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.callback.PairCallback;
import com.cyvabex.yplay.callback.ThreeActionListener;
import com.cyvabex.yplay.callback.TwoActionListener;
import com.cyvabex.yplay.model.EtyFriendInfo;
import com.cyvabex.yplay.model.EtyUserInfo;
import com.cyvabex.yplay.model.EtyWallUserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MediaHelper {

    /**
     * Log tag passed to LogUtils.
     */
    private static final String TAG = MediaHelper.class.getName();

    /**
     * Eight drawables picked by pickAvatarRes modulo this length, so adding or reordering entries
     * changes which avatar each uin maps to.
     */
    public static final int[] avatarResIds = new int[] { R.drawable.avatar_circle_01, R.drawable.avatar_circle_02,
            R.drawable.avatar_circle_03, R.drawable.avatar_circle_04, R.drawable.avatar_circle_05,
            R.drawable.avatar_circle_06, R.drawable.avatar_circle_07, R.drawable.avatar_circle_08 };

    //根据用户uin取模获取头像
    public static int pickAvatarRes(String uin, int offset) {
        // Parses uin as a decimal int (non-numeric text throws NumberFormatException), adds the
        // absolute offset and takes the remainder by the array length. For example, uin "12345"
        // with offset -3 gives 12348, and 12348 % 8 = 4, so avatar_circle_05. The same uin and
        // offset always give the same avatar.
        int pos = Integer.valueOf(uin);
        pos += Math.abs(offset);
        int idx = pos % avatarResIds.length;
        return avatarResIds[idx];
    }

    //通过FileProvider获取文件Uri
    public static Uri getFileUri(Context context, File file) {
        // The authority string must match a declared FileProvider, and the file must lie under a
        // path that provider exposes, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, "com.cyvabex.yplay.fileprovider", file);
    }

    public static String saveViewAsImage(View view) {
        // Renders the view at its current size, then writes it as a JPEG at quality 100 into the
        // download folder, named by the current epoch milliseconds. Returns the absolute path, or
        // an empty string when writing fails (the error is logged).
        Bitmap viewBitmap = drawViewToBitmap(view);
        if (viewBitmap == null) {
            return "";
        }

        File saveImageFile = new File(getDownloadDir(), System.currentTimeMillis() + ".jpg");

        try (FileOutputStream out = new FileOutputStream(saveImageFile)) {
            viewBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            return saveImageFile.getAbsolutePath();
        } catch (Exception e) {
            LogUtils.error(TAG, "createSaveImageFromView error,", e);
        }

        return "";
    }

    public static Bitmap drawViewToBitmap(View view) {
        // The view must already be laid out with nonzero width and height, since createBitmap
        // rejects zero dimensions; ARGB_8888 keeps transparency.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);

        // Lays the view out again at its current bounds so draw renders it with up-to-date
        // positions into the bitmap.
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(canvas);

        return returnedBitmap;
    }

    /**
     * 通过网络地址转换成本地的视频路径，如果没有则返回空字符串
     */
    public static String resolveVideoPath(String videoPath) {
        // Null or empty input returns "" without touching the file system.
        if (TextUtils.isEmpty(videoPath)) {
            return "";
        }

        // An existing local path is returned as-is; otherwise only the last path segment is looked
        // up in the movies folder.
        File videoFile = new File(videoPath);
        if (videoFile == null || !videoFile.exists()) {
            // The substring keeps the leading slash, so "a/b/clip.mp4" yields "/clip.mp4", and
            // File(parent, child) joins it under the movies folder as Movies/clip.mp4.
            String videoName = videoPath.substring(videoPath.lastIndexOf("/"), videoPath.length());
            LogUtils.debug(TAG, "video name:" + videoName + "     videoUrl:" + videoPath);

            File videoFileInMovies = new File(getMoviesDir(), videoName);
            if (videoFileInMovies.exists()) {
                LogUtils.debug(TAG, "get local video path:" + videoFileInMovies.getAbsolutePath());
                return videoFileInMovies.getAbsolutePath();
            } else {
                LogUtils.debug(TAG, "video has no local:");
                return "";
            }
        } else {
            return videoPath;
        }
    }

    //视频存放目录
    public static String getMoviesDir() {
        // App-specific external storage (getExternalFilesDir with an empty type) plus /Movies,
        // created on first use; Android removes this folder when the app is uninstalled.
        File file = new File(YplayApplication.getContext().getExternalFilesDir("").getAbsolutePath() + "/Movies/");
        if (!file.exists()) {
            file.mkdirs();
        }

        return file.getAbsolutePath();
    }

    /**
     * 保存视频到视频目录中
     */
    public static String saveVideoToMovies(String videoPath, String videoName) {
        // Also drops a .nomedia marker in the folder so the media scanner skips these videos.
        String moviesDir = MediaHelper.getMoviesDir();
        createNoMediaFile(moviesDir);

        File videoFile = new File(videoPath);
        // A missing source returns "" before any rename or copy starts.
        if (!videoFile.exists()) {
            LogUtils.debug(TAG, "video not exist, path:" + videoPath);
            return "";
        }

        // If the source's parent equals the movies folder, the file is already in place, so a
        // rename suffices and the destination path is returned at once.
        File destinationFile = new File(moviesDir, videoName);

        //与源文件在同一目录内,则采用重命名方式
        if (videoFile.getParentFile().getAbsolutePath()
                .equals(destinationFile.getParentFile().getAbsolutePath())) {
            FileUtils.renameFile(videoFile.getAbsolutePath(), videoName);
            return destinationFile.getAbsolutePath();
        } else {
            // Otherwise FileUtils.copyFile runs on a new thread and this method returns the source
            // path immediately, since the destination may still be incomplete when the caller
            // continues.
            new Thread() {
                @Override
                public void run() {
                    FileUtils.copyFile(videoFile, destinationFile.getAbsolutePath());
                }
            }.start();
            return videoFile.getAbsolutePath();
        }
    }

    private static void createNoMediaFile(String dirPath) {
        // A .nomedia file tells the Android media scanner to skip the directory; a failed create
        // is only printed and does not stop the caller.
        File file = new File(dirPath, ".nomedia");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isSpecialAccount() {
        // True only for the two hard-coded uin2 values.
        int uin2 = UserManager.getInstance().getUin2();
        return uin2 == 100001 || uin2 == 102688;
    }

    public static Map<String, Object> getUserParams() {
        // Returns an empty map when UserManager has no user info; otherwise holds uin, token and
        // ver from that info plus the app version code.
        Map<String, Object> params = new HashMap<>();

        if (UserManager.getInstance().getUserInfo() != null) {
            params.put("uin", UserManager.getInstance().getUserInfo().getUin());
            params.put("token", UserManager.getInstance().getUserInfo().getToken());
            params.put("ver", UserManager.getInstance().getUserInfo().getVer());
            params.put("version", AppUtils.getVersionCode(YplayApplication.getContext()));
        }

        return params;
    }

    public static String getSchoolLevelName(String schoolType) {
        // Maps "1" to 初中, "2" to 高中, and "3" or any other value to 大学. schoolType must be
        // non-null, since equals is called on it.
        return schoolType.equals("1")
                ? "初中"
                : schoolType.equals("2")
                        ? "高中"
                        : schoolType.equals("3")
                                ? "大学"
                                : "大学";
    }

    public static String getWallUserSchool(EtyWallUserInfo wallUserInfo) {
        // Builds labels such as 初中N级. The school name is prefixed only when the wall user's school
        // id differs from the current user's, then the level name and the enrollment year plus 级
        // follow. The current user info must be loaded and the school id must parse as an int.
        if (wallUserInfo == null) {
            return "";
        }
        StringBuilder school = new StringBuilder();
        if (Integer.valueOf(wallUserInfo.getSchoolId())
                .intValue() != UserManager.getInstance().getUserInfo().getInfo().getSchoolId()) {
            //并非本校
            school.append(wallUserInfo.getSchoolName());
        }

        school.append(getSchoolLevelName(wallUserInfo.getSchoolType()));
        school.append(wallUserInfo.getEnrollmentYear()).append("级");

        return school.toString();
    }

    public static String getFriendSchool(EtyFriendInfo.FriendInfo friendInfo) {
        // Same rule as getWallUserSchool; the numeric school type is turned into a string with ""
        // + so getSchoolLevelName can match it.
        if (friendInfo == null) {
            return "";
        }
        StringBuilder school = new StringBuilder();
        if (Integer.valueOf(friendInfo.getSchoolId())
                .intValue() != UserManager.getInstance().getUserInfo().getInfo().getSchoolId()) {
            //并非本校
            school.append(friendInfo.getSchoolName());
        }

        school.append(getSchoolLevelName("" + friendInfo.getSchoolType()));
        school.append(friendInfo.getEnrollmentYear()).append("级");

        return school.toString();
    }

    public static String getUserSchool(EtyUserInfo.UserInfoBean userInfoBean) {
        // Same label rule for the user info bean: the school name is shown only for a school other
        // than the current user's, followed by the level and enrollment year.
        if (userInfoBean == null) {
            return "";
        }
        StringBuilder school = new StringBuilder();
        if (Integer.valueOf(userInfoBean.getSchoolId()).intValue() != UserManager.getInstance().getUserInfo().getInfo()
                .getSchoolId()) {
            //并非本校
            school.append(userInfoBean.getSchoolName());
        }

        school.append(getSchoolLevelName("" + userInfoBean.getSchoolType()));
        school.append(userInfoBean.getEnrollmentYear()).append("级");

        return school.toString();
    }

    public static int getModLeftCount(int field, EtyUserInfo userInfo) {
        // Returns the left count of the first entry whose field matches; null info, a null or
        // empty list, or no match all give 0.
        if (userInfo != null && userInfo.getModInfos() != null && userInfo.getModInfos().size() > 0) {
            for (EtyUserInfo.ModInfosBean bean : userInfo.getModInfos()) {
                if (bean.getField() == field) {
                    return bean.getLeftCnt();
                }
            }
        }
        return 0;
    }

    //剩余修改次数减一，已修改次数加一
    public static void consumeModCount(int field, EtyUserInfo userInfo) {
        // userInfo and its mod list must be non-null. Unlike getModLeftCount, every matching entry
        // is updated, and the counts change in place on the passed object.
        for (EtyUserInfo.ModInfosBean bean : userInfo.getModInfos()) {
            if (bean.getField() == field) {
                bean.setLeftCnt(bean.getLeftCnt() - 1);
                bean.setHasModCnt(bean.getHasModCnt() + 1);
            }
        }
    }

    public static File getImageCaptureFile() {
        // Creates yplay/image on public external storage if needed and returns a millisecond-named
        // .jpg path there; only the folder is created, not the file.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "yplay" + File.separator + "image";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        String fileName = String.valueOf(System.currentTimeMillis());
        return new File(path, fileName + ".jpg");
    }

    public static String getCompressDir() {
        // Same folder scheme as getImageCaptureFile, but for compressed output, with a .nomedia
        // marker so the media scanner skips it. Here a failed create is logged through LogUtils
        // rather than printed.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "yplay" + File.separator + "compress";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        File noMediaFile = new File(path, ".nomedia");
        if (!noMediaFile.exists()) {
            try {
                noMediaFile.createNewFile();
            } catch (IOException e) {
                LogUtils.error(TAG, "create new file error,", e);
            }
        }
        return path;
    }

    public static String ensureHttpPrefix(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return "http://" + url;
    }

    public static String getDownloadDir() {
        // Folder used by saveViewAsImage, created if missing.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "yplay" + File.separator + "download";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /*显示用户头像选项*/
    public static void showImagePickDialog(Activity activity, TwoActionListener listener) {
        // Bottom dialog from the shared layout. The message_profile button uploads a picture
        // through listener.onConfirm, message_delete takes a photo through listener.onDismiss, and
        // the video button and its divider are hidden.
        final Dialog dialog = new Dialog(activity, R.style.BottomDialog);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_content_circle, null);
        dialog.setContentView(contentView);

        final Button tv_from_photo_album = (Button) contentView.findViewById(R.id.message_profile);
        tv_from_photo_album.setText("上传图片");
        final Button btn_camera = (Button) contentView.findViewById(R.id.message_delete);
        btn_camera.setText("拍照");
        final Button btn_video = (Button) contentView.findViewById(R.id.message_video);
        final View videoLine = contentView.findViewById(R.id.msg_video_line);
        btn_video.setVisibility(View.GONE);
        videoLine.setVisibility(View.GONE);
        btn_camera.setTextColor(activity.getResources().getColor(R.color.message_profile_blue));
        final Button btn_cancel = (Button) contentView.findViewById(R.id.message_cancel);

        // One handler serves all buttons and dismisses after every click, cancel included; a null
        // listener only skips the callback.
        View.OnClickListener click = v -> {

            switch (v.getId()) {
                case R.id.message_profile:
                    LogUtils.debug(TAG, "onClick: 相册");
                    if (listener != null) {
                        listener.onConfirm();
                    }
                    break;
                case R.id.message_delete:
                    LogUtils.debug(TAG, "onClick: 拍照");
                    if (listener != null) {
                        listener.onDismiss();
                    }
                    break;
                case R.id.message_video:
                    LogUtils.debug(TAG, "onclick: 录制视频");
                    break;
                case R.id.message_cancel:
                    LogUtils.debug(TAG, "onClick: 取消");
                    break;
            }
            dialog.dismiss();
        };
        tv_from_photo_album.setOnClickListener(click);
        btn_camera.setOnClickListener(click);
        btn_video.setOnClickListener(click);
        btn_cancel.setOnClickListener(click);

        // Layout params are read after setContentView, which attaches the view and gives it
        // params. Width is screen width minus 16 dp; at 3x density a 1080 px screen gives 1080 -
        // 48 = 1032 px, with an 8 dp bottom gap.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        lp.width = activity.getResources().getDisplayMetrics().widthPixels - DensityUtils.dip2px(activity, 16.0F);
        lp.bottomMargin = DensityUtils.dip2px(activity, 8.0F);
        contentView.setLayoutParams(lp);
        // Tapping outside closes the dialog without calling the listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    public static void showAlbumCameraDialog(Activity activity, ThreeActionListener listener) {
        // Same dialog with the video button left visible: album fires onPrepare, shoot fires
        // onCancel, video fires onCommit, and cancel only dismisses.
        final Dialog dialog = new Dialog(activity, R.style.BottomDialog);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_content_circle, null);
        dialog.setContentView(contentView);

        final Button album = (Button) contentView.findViewById(R.id.message_profile);
        album.setText(R.string.photo_album);
        final Button camera = (Button) contentView.findViewById(R.id.message_delete);
        camera.setText(R.string.shoot);
        final Button video = (Button) contentView.findViewById(R.id.message_video);
        final Button cancel = (Button) contentView.findViewById(R.id.message_cancel);

        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each case dismisses on its own, so an id matching none of them would leave the
                // dialog open.
                switch (v.getId()) {
                    case R.id.message_profile:
                        //相册
                        if (null != listener)
                            listener.onPrepare();
                        dialog.dismiss();
                        break;
                    case R.id.message_delete:
                        //拍摄
                        if (null != listener)
                            listener.onCancel();
                        dialog.dismiss();
                        break;
                    case R.id.message_cancel:
                        //取消
                        dialog.dismiss();
                        break;
                    case R.id.message_video:
                        //录制视频
                        if (null != listener)
                            listener.onCommit();
                        dialog.dismiss();
                        break;
                }
            }
        };
        album.setOnClickListener(click);
        camera.setOnClickListener(click);
        video.setOnClickListener(click);
        cancel.setOnClickListener(click);

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        lp.width = activity.getResources().getDisplayMetrics().widthPixels - DensityUtils.dip2px(activity, 16.0F);
        lp.bottomMargin = DensityUtils.dip2px(activity, 8.0F);
        contentView.setLayoutParams(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    public static void showVideoPickDialog(Activity activity, PairCallback listener) {
        // Video variant: upload fires listener.onSuccess and record fires listener.onFailure. The
        // third button is hidden, and a click on it matches no case and only dismisses.
        final Dialog dialog = new Dialog(activity, R.style.BottomDialog);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_content_circle, null);
        dialog.setContentView(contentView);

        final Button tv_from_photo_album = (Button) contentView.findViewById(R.id.message_profile);
        tv_from_photo_album.setText("上传视频");
        final Button btn_camera = (Button) contentView.findViewById(R.id.message_delete);
        btn_camera.setText("录制短视频");
        final Button btn_video = (Button) contentView.findViewById(R.id.message_video);
        final View videoLine = contentView.findViewById(R.id.msg_video_line);
        btn_video.setVisibility(View.GONE);
        videoLine.setVisibility(View.GONE);
        btn_camera.setTextColor(activity.getResources().getColor(R.color.message_profile_blue));
        final Button btn_cancel = (Button) contentView.findViewById(R.id.message_cancel);

        View.OnClickListener click = v -> {
            switch (v.getId()) {
                case R.id.message_profile:
                    LogUtils.debug(TAG, "onClick: 相册");
                    if (listener != null) {
                        listener.onSuccess();
                    }
                    break;
                case R.id.message_delete:
                    LogUtils.debug(TAG, "onClick: 录制视频");
                    if (listener != null) {
                        listener.onFailure();
                    }
                    break;
                case R.id.message_cancel:
                    LogUtils.debug(TAG, "onClick: 取消");
                    break;
            }
            dialog.dismiss();
        };
        tv_from_photo_album.setOnClickListener(click);
        btn_camera.setOnClickListener(click);
        btn_video.setOnClickListener(click);
        btn_cancel.setOnClickListener(click);

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        lp.width = activity.getResources().getDisplayMetrics().widthPixels - DensityUtils.dip2px(activity, 16.0F);
        lp.bottomMargin = DensityUtils.dip2px(activity, 8.0F);
        contentView.setLayoutParams(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }
}
