/*
 * Holds the state of one question being posted and drives its uploads and the final post request.
 * setData takes an image path list and a video path. A video is copied into the movies folder,
 * shown and uploaded, and its URL is kept in videoUrl. Images are shown and uploaded one by one,
 * and each local path in uploadedUrls is replaced by its remote URL when its upload succeeds. The
 * view checks isUploadComplete and canSubmit, sets content, location and friends, then calls
 * submit, which builds the request from the URLs and questionType and reports a locally built
 * question back on success.
 */
package com.cyvabex.yplay.main.schoolwall.handlequestion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.action.CosUploader;
import com.cyvabex.yplay.base.BasePresenter;
import com.cyvabex.yplay.callback.MessageCallback;
import com.cyvabex.yplay.network.ApiClient;
import com.cyvabex.yplay.network.ApiUrls;
import com.cyvabex.yplay.network.TypedCallback;
import com.cyvabex.yplay.model.BaseResponse;
import com.cyvabex.yplay.model.EtyAtFriendInfo;
import com.cyvabex.yplay.model.EtyCosFileInfo;
import com.cyvabex.yplay.model.EtyWallQuestion;
import com.cyvabex.yplay.model.EtyWallQuestionPostResult;
import com.cyvabex.yplay.utils.AndroidUtils;
import com.cyvabex.yplay.utils.FileUtils;
import com.cyvabex.yplay.utils.GsonUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MediaHelper;
import com.cyvabex.yplay.utils.MediaUtils;
import com.cyvabex.yplay.utils.ToastUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PostPresenter extends BasePresenter {

    /**
     * submit also casts this view to PostEditActivity to send the request.
     */
    PostQuestionCallback view;

    /**
     * These are the friends picked on the friend list screen. They are sent as JSON in ext and
     * passed back to that screen when it is reopened.
     */
    ArrayList<EtyAtFriendInfo> friends;

    boolean anonymous = false;

    double latitude;
    double longitude;
    String poiTag;

    List<String> imagePaths;
    String videoPath;

    /**
     * uploadedUrls starts as a copy of the local paths in the same order. Each successful upload
     * swaps its path for the remote URL, and uploadedCount counts those swaps.
     */
    List<String> uploadedUrls;
    int uploadedCount;

    String videoUrl;



    // 0:图片问题，3:无文字的视频问题，4:带文字的视频问题

    private int questionType;

    String content = "";

    public PostPresenter(PostQuestionCallback view) {
        this.view = view;
    }

    /**
     * Acts only on exactly two arguments, an image path list and a video path; any other count is
     * ignored. A video takes priority: with a video and exactly one image, that image becomes the
     * cover, otherwise an empty path makes processVideo take a frame from the video. Each valid
     * call starts a new uploadedUrls.
     */
    public void setData(Object... data) {
        if (data != null && data.length == 2) {
            // 图片
            imagePaths = (List<String>) data[0];
            videoPath = (String) data[1];
            uploadedUrls = new ArrayList<String>();
            if (!TextUtils.isEmpty(videoPath)) {
                processVideo(videoPath, (imagePaths != null && imagePaths.size() == 1) ? imagePaths.get(0) : "");
            } else if (imagePaths != null && imagePaths.size() > 0) {
                uploadImages(imagePaths);
            }
        }
    }

    public void toggleAnonymous() {
        anonymous = !anonymous;
        view.setAnonymity(anonymous);
    }

    public void openFriendSelect(Activity activity) {
        // Opens the friend list in action type 1 with the current picks. The result returns to the
        // activity under request code 2564.
        ARouter.getInstance().build("/yplay/friend_list").withInt("friend_action_type", 1).withParcelableArrayList("friend_uin_list", friends).navigation(activity, 2564);
    }

    public void onFriendsResult(Intent data) {
        if (data != null) {
            friends = data.getParcelableArrayListExtra("friends");
            view.showAtFriends(friends);
        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getContent() {
        return content;
    }

    public void setLocation(double latitude, double longitude, String poiTag) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.poiTag = poiTag;
    }

    public void submit(String boardId) {
        // Rejects the post only when the trimmed text, the uploaded images and the video path are
        // all empty. uploadedUrls is read here, so setData must already have run with two
        // arguments.
        if (TextUtils.isEmpty(content.trim()) && uploadedUrls.size() == 0 && TextUtils.isEmpty(videoPath)) {
            ToastUtils.showToast(YplayApplication.c(), "请输入问题描述或者图片");
            return;
        }

        // For a video post, the type is recomputed on every submit from the untrimmed content. For
        // example, content " " gives 4, while "" gives 3.
        if (questionType != 0) {
            // 视频问题按有无文字区分类型
            if (TextUtils.isEmpty(content)) {
                questionType = 3;
            } else {
                questionType = 4;
            }
        }

        Map<String, Object> params = MediaHelper.getUserParams();
        params.put("boardId", boardId);
        params.put("qContent", content);
        params.put("isAnonymous", anonymous);

        // Images are sent as a JSON array of the remote URLs; video posts send the single video
        // URL in the same field.
        if (questionType == 0) {
            params.put("qImgUrls", GsonUtils.toJson(uploadedUrls));
        } else if (questionType == 3 || questionType == 4) {
            params.put("qImgUrls", videoUrl);
        }
        params.put("ext", GsonUtils.toJson(friends));
        params.put("qType", questionType);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("poiTag", poiTag == null ? "" : poiTag); // 没有位置标注时传空字符串

        AndroidUtils.logMap(params);
        Type type = new TypeToken<BaseResponse<EtyWallQuestionPostResult>>() {
        }.getType();

        ApiClient.sendRequest((PostEditActivity) view, ApiUrls.postQuestionUrl(), params, type, new TypedCallback<BaseResponse<EtyWallQuestionPostResult>>() {
            @Override
            public void onSuccess(BaseResponse<EtyWallQuestionPostResult> response) {

                LogUtils.debug(className, "postQuestion result:" + response);
                // A null response counts as a failure. A non-zero code shows the server's own
                // message.
                if (response == null) {
                    LogUtils.warn(className, "postQuestion failed...");
                    ToastUtils.showToast(YplayApplication.c(), "发布问题失败");
                } else if (response.getCode() == 0) {
                    ToastUtils.showToast(YplayApplication.c(), "发布成功");
                    LogUtils.debug(className, "postQuestino suss !!! ");
                    // Builds the new question locally from the submitted values so the view can
                    // display it. The creation time is the current time in seconds, as a string.
                    EtyWallQuestion question = new EtyWallQuestion();
                    question.setQid(response.getPayload().getQid());
                    question.setOwnerInfo(UserManager.getInstance().getWallUserInfo());
                    question.setqContent(content);
                    question.setAnonymous(anonymous);
                    question.setqType(questionType);
                    if (questionType == 0) {
                        question.setqImgUrls(GsonUtils.toJson(uploadedUrls));
                    } else if (questionType == 3 || questionType == 4) {
                        question.setqImgUrls(videoUrl);
                    }
                    question.setImgUrls(uploadedUrls);
                    question.setExt(GsonUtils.toJson(friends));
                    question.setCreateTs(System.currentTimeMillis() / 1000 + "");
                    question.setLatitude(latitude);
                    question.setLongitude(longitude);
                    question.setPoiTag(poiTag);
                    view.onPostSuccess(question);
                } else {
                    LogUtils.debug(className, "postQuestino failed !!!");
                    ToastUtils.showToast(YplayApplication.c(), response.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showToast(YplayApplication.c(), "发布问题失败");
                LogUtils.error(className, "postQuestion failed," + msg);
            }

            @Override
            public void onNoNetwork() {
                ToastUtils.showToast(YplayApplication.c(), "发布问题失败，请检查网络");
            }
        });
    }

    // 上传图片
    private void uploadImages(List<String> imagePaths) {

        // All paths are copied into uploadedUrls before any upload starts, so each callback can
        // find its slot with indexOf.
        view.showImages(imagePaths);

        questionType = 0;
        uploadedUrls.addAll(imagePaths);

        for (String str : imagePaths) {
            uploadImage(str);
        }

    }

    /**
     * Message codes are 0 for success (with an EtyCosFileInfo in obj), 200 for progress and 1 for
     * failure. A success counts only if the path is still in imagePaths. It replaces the first
     * remaining entry equal to the path, so with duplicate paths each success fills the next copy.
     * A failure never raises uploadedCount, so isUploadComplete stays false.
     */
    private void uploadImage(String imagePath) {
        LogUtils.debug(className, "uploadImage imagePath:" + imagePath);
        CosUploader.getInstance().uploadQuestionImage(imagePath, new MessageCallback() {
            @Override
            public void onMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if (imagePaths.contains(imagePath)) {
                            uploadedUrls.set(uploadedUrls.indexOf(imagePath), ((EtyCosFileInfo) msg.obj).getUrl());
                            uploadedCount++;
                            view.onUploadComplete();
                            LogUtils.debug(className, "upload file succ, file accessUrl:" + msg.obj);
                        }
                        break;
                    case 200:
                        LogUtils.debug(className, "upload file progress:" + msg.obj);
                        break;
                    case 1:
                        ToastUtils.showToast(YplayApplication.c(), "图片上传失败，imagePath:" + imagePath);
                        LogUtils.debug(className, "upload file progress:" + msg.obj);
                        break;
                }
            }
        });
    }

    /**
     * Names the files from the user id and the current time in milliseconds. The cover is either a
     * frame taken from the video or a copy of the given image. The video is copied into the movies
     * folder under that name with its original extension, videoPath switches to the copy, and the
     * copy is uploaded. questionType 3 marks a video post until submit refines it.
     */
    private void processVideo(String videoPath, String imagePath) {
        String fileName = UserManager.getInstance().getUin2() + "_" + System.currentTimeMillis();

        File originImg = new File(videoPath);
        if (TextUtils.isEmpty(imagePath)) {
            Bitmap bitmap = MediaUtils.getVideoFrame(videoPath);
            String frameImagePath = YplayApplication.c().getExternalFilesDir("").getAbsolutePath() + "/Movies/" + fileName + ".jpg";
            MediaUtils.saveBitmapToFile(bitmap, frameImagePath);
        } else {
            FileUtils.copyFile(imagePath, fileName + ".jpg");
        }
        // The extension is taken from the last dot onward, dot included; for example,
        // "/a/clip.mp4" gives ".mp4".
        String newVideoName = originImg.getAbsolutePath().substring(originImg.getAbsolutePath().lastIndexOf("."), originImg.getAbsolutePath().length());
        this.videoPath = MediaHelper.saveVideoToMovies(videoPath, fileName + newVideoName);

        view.showVideo(this.videoPath);
        LogUtils.debug(className, "rename   videoPath:" + this.videoPath);
        questionType = 3;
        CosUploader.getInstance().uploadQuestionVideo(new File(this.videoPath), fileName + newVideoName, msg -> {
            switch (msg.what) {
                case 0:
                    EtyCosFileInfo info = (EtyCosFileInfo) msg.obj;
                    if (info != null) {
                        videoUrl = info.getUrl();
                        view.showVideo("");
                    } else {
                        LogUtils.error(className, "upload file succ, but can not get file url...");
                    }
                    break;
                case 200:
                    LogUtils.debug(className, "upload file progress:" + msg.obj);
                    break;
                case 1:
                    LogUtils.debug(className, "upload file progress:" + msg.obj);
                    ToastUtils.showToast(YplayApplication.c(), "上传视频失败, msg:" + msg.obj);
                    // On failure videoUrl stays null, so canSubmit keeps returning false.
                    view.onUploadFailed();
                    break;
            }
        });

    }

    /**
     * True when setData never supplied images; otherwise true only once every slot has been
     * replaced. For example, 3 images with 2 done gives 2 ≠ 3, so it returns false.
     */
    public boolean isUploadComplete() {
        return uploadedUrls == null || imagePaths == null || uploadedCount == uploadedUrls.size();
    }

    public boolean canSubmit() {
        // Image and text posts (type 0) can always be submitted; video posts need the uploaded
        // video URL.
        return !(questionType > 0) || !TextUtils.isEmpty(videoUrl);
    }
}
