/*
 * Presenter behind the school-wall compose screen, used to post a new question, edit an existing
 * one or post an answer. It holds the draft's media (either a list of images uploaded one by one,
 * or a single video), the @-friend list and a location. setData fills that state from a question
 * being edited, or starts empty lists for a new draft. addImages and setVideo start CosUploader
 * uploads, and their callbacks swap local paths for remote URLs. The post methods refuse to send
 * until isUploadFinished holds, then call WallApi off the main thread and report back to the
 * PostQuestionView on the main thread. localPaths and imgUrls are parallel lists sharing
 * positions: a slot in imgUrls keeps the local path until that image's upload succeeds.
 */
package com.cyvabex.yplay.main.schoolwall.handlequestion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.api.ErrorHandlingObserver;
import com.cyvabex.yplay.api.RetrofitClient;
import com.cyvabex.yplay.api.WallApi;
import com.cyvabex.yplay.base.BasePresenter;
import com.cyvabex.yplay.action.CosUploader;
import com.cyvabex.yplay.action.SchoolWallManager;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.callback.MessageCallback;
import com.cyvabex.yplay.event.WallQuestionEvents;
import com.cyvabex.yplay.model.BaseResponse;
import com.cyvabex.yplay.model.EtyAnswerNew;
import com.cyvabex.yplay.model.EtyAtFriendInfo;
import com.cyvabex.yplay.model.EtyCosFileInfo;
import com.cyvabex.yplay.model.EtyExtraInfo;
import com.cyvabex.yplay.model.EtyWallAnswerResult;
import com.cyvabex.yplay.model.EtyWallQuestion;
import com.cyvabex.yplay.model.EtyWallQuestionPostResult;
import com.cyvabex.yplay.utils.AndroidUtils;
import com.cyvabex.yplay.utils.ErrorHandler;
import com.cyvabex.yplay.utils.FileUtils;
import com.cyvabex.yplay.utils.GsonUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MediaHelper;
import com.cyvabex.yplay.utils.MediaUtils;
import com.cyvabex.yplay.utils.RxUtils;
import com.cyvabex.yplay.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HandleQuestionPresenter extends BasePresenter {

  PostQuestionView view;
  /**
   * 0 marks an image draft, 3 a video with no text and 4 a video with text; no other value is set
   * here.
   */
  private int qType;
  /**
   * Remote video URL, set by the upload callback in setVideo or copied from the question being
   * edited; isVideoUploaded tests it.
   */
  String videoUrl;
  List<String> imgUrls;
  List<String> localPaths;
  String localVideoPath;
  /**
   * Number of imgUrls slots that already hold a final URL; isUploadFinished compares it with
   * imgUrls.size().
   */
  int uploadedCount;
  ArrayList<EtyAtFriendInfo> atFriends;
  double latitude;
  double longitude;
  String poiTag;
  EtyWallQuestion question;
  /**
   * Blocks a second question submit or edit submit while a request is in flight; doFinally clears
   * it.
   */
  boolean posting;

  public HandleQuestionPresenter(PostQuestionView view) {
    this.view = view;
  }

  /**
   * Edit mode needs exactly one EtyWallQuestion argument; any other input starts an empty draft.
   * Stored image URLs are already remote, so both lists get the same strings and uploadedCount
   * equals their size. For example, three stored images give uploadedCount 3 and imgUrls.size() 3,
   * so isUploadFinished is true at once.
   */
  public void setData(Object... args) {
    if (args != null && args.length == 1 && args[0] instanceof EtyWallQuestion) {
      question = (EtyWallQuestion) args[0];
      view.showQuestion(question);
      qType = question.getqType();
      imgUrls = new ArrayList<>();
      if (question.getqType() == 0) {
        localPaths = new ArrayList<>(question.getImgUrls());
        for (int i = 0; i < localPaths.size(); i++) {
          imgUrls.add(localPaths.get(i));
        }
        uploadedCount = localPaths.size();
        view.showImages(localPaths);
        if (localPaths != null && localPaths.size() > 0) {
          // With images shown the second flag is false; with none both flags are true, the same
          // pair reset() uses.
          view.updateActions(true, false);
        } else {
          view.updateActions(true, true);
        }
      } else if (question.getqType() == 3 || question.getqType() == 4) {
        // 视频
        videoUrl = question.getqImgUrls();
        // Local path and remote URL start equal, so hasVideo and isVideoUploaded both hold and
        // playVideo opens the remote URL.
        localVideoPath = videoUrl;
        view.showVideoCover(videoUrl);
        view.updateActions(false, false);
      }
      // The cast succeeds only when getAtFriends returns an ArrayList or null.
      atFriends = (ArrayList<EtyAtFriendInfo>) question.getAtFriends();
      setLocation(question.getLatitude(), question.getLongitude(), question.getPoiTag());
      if (atFriends != null && atFriends.size() > 0) {
        view.showAtFriends(question.getAtFriends());
      }
    } else {
      // New draft: the video fields stay null and qType stays 0, so the draft counts as an image
      // draft.
      localPaths = new ArrayList<>();
      imgUrls = new ArrayList<>();
    }
  }

  /**
   * Checks run in a fixed order: empty draft (blank trimmed text, no images, no video), then
   * pending image uploads, then an in-flight post. content must not be null because trim() is
   * called on it.
   */
  public void postQuestion(String boardId, String content, boolean isAnonymouse) {
    if (TextUtils.isEmpty(content.trim()) && imgUrls.size() == 0 && TextUtils.isEmpty(localVideoPath)) {
      ToastUtils.showToast(YplayApplication.getContext(), "请输入问题描述或者图片");
    } else if (!isUploadFinished()) {
      ToastUtils.showToast(YplayApplication.getContext(), "图片上传中");
    } else if (!posting) {
      posting = true;
      // Any non-zero type is treated as video, and its type is re-derived from the text.
      // Blank-only text such as "  " is not empty for isEmpty here, so it gives 4.
      if (qType != 0) {
        if (TextUtils.isEmpty(content)) {
          qType = 3; // 纯视频
        } else {
          qType = 4; // 带文案的视频
        }
      }
      Map<String, Object> map = MediaHelper.getUserParams();
      map.put("boardId", boardId);
      map.put("qContent", content);
      map.put("isAnonymous", isAnonymouse);
      if (qType == 0) {
        // For images, qImgUrls is the JSON array of final URLs; for video it is the bare URL
        // string.
        map.put("qImgUrls", GsonUtils.toJson(imgUrls));
      } else if (qType == 3 || qType == 4) {
        map.put("qImgUrls", videoUrl);
      }
      map.put("ext", GsonUtils.toJson(atFriends));
      map.put("qType", qType);
      map.put("longitude", longitude);
      map.put("latitude", latitude);
      // A missing point of interest is sent as an empty string, not null.
      map.put("poiTag", poiTag == null ? "" : poiTag);

      RetrofitClient.getRetrofit()
          .create(WallApi.class)
          .postQuestion(map)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .doFinally(() -> posting = false)
          .subscribe(new ErrorHandlingObserver<BaseResponse<EtyWallQuestionPostResult>>() {
            @Override public void onNext(BaseResponse<EtyWallQuestionPostResult> baseResponse) {
              handleResult(baseResponse);
            }

            @Override public void handleError(ErrorHandler.ApiException e) {
              ToastUtils.showToast(YplayApplication.getContext(), "发布问题失败");
              LogUtils.error(className, "postQuestion failed,", e);

            }

            // Builds a local copy of the new question from the sent values plus the qid and alias
            // in the payload, so the view can show it without refetching.
            public void handleResult(BaseResponse<EtyWallQuestionPostResult> baseResponse) {
              LogUtils.debug(className, "postQuestion result:" + baseResponse);
              if (baseResponse == null) {
                LogUtils.warn(className, "postQuestion failed...");
                ToastUtils.showToast(YplayApplication.getContext(), "发布问题失败");
                return;
              }

              if (baseResponse.getCode() == 0) {

                ToastUtils.showToast(YplayApplication.getContext(), "发布成功");
                LogUtils.debug(className, "postQuestino suss !!! ");

                EtyWallQuestion newQuestion = new EtyWallQuestion();
                newQuestion.setQid(baseResponse.getPayload().getQid());
                newQuestion.setOwnerInfo(UserManager.getInstance().getWallUserInfo());
                newQuestion.setqContent(content);
                newQuestion.setAnonymous(isAnonymouse);
                newQuestion.setqType(qType);
                newQuestion.setExtraInfo(new EtyExtraInfo().setAlias(baseResponse.getPayload().getAlias()));
                if (qType == 0) {
                  newQuestion.setqImgUrls(GsonUtils.toJson(imgUrls));
                } else if (qType == 3 || qType == 4) {
                  newQuestion.setqImgUrls(videoUrl);
                }
                newQuestion.setImgUrls(imgUrls);
                newQuestion.setExt(GsonUtils.toJson(atFriends));
                // Creation time in whole seconds as a string, e.g. 5500 ms becomes "5".
                newQuestion.setCreateTs(System.currentTimeMillis() / 1000 + "");
                newQuestion.setLatitude(latitude);
                newQuestion.setLongitude(longitude);
                newQuestion.setPoiTag(poiTag);
                view.showPosted(new Object[]{newQuestion});

              } else {
                LogUtils.debug(className, "postQuestino failed !!!");
                ToastUtils.showToast(YplayApplication.getContext(), baseResponse.getMsg());
              }
            }
          });
    }
  }

  /**
   * Edits the question given to setData, so setData must have received one or the success branch
   * hits a null question. Unlike postQuestion it sends qid instead of boardId and keeps qType as
   * it stands, without re-deriving 3 or 4 from the text.
   */
  public void postFollowUp(String qid, String content, boolean isAnonymouse) {
    if (TextUtils.isEmpty(content.trim()) && imgUrls.size() == 0 && TextUtils.isEmpty(localVideoPath)) {
      ToastUtils.showToast(YplayApplication.getContext(), "请输入问题描述或者图片");
    } else if (!isUploadFinished()) {
      ToastUtils.showToast(YplayApplication.getContext(), "图片上传中");
    } else if (!posting) {
      posting = true;
      Map<String, Object> map = MediaHelper.getUserParams();
      map.put("qid", qid);
      map.put("qContent", content);
      map.put("isAnonymous", isAnonymouse);
      if (qType == 0) {
        map.put("qImgUrls", GsonUtils.toJson(imgUrls));
      } else if (qType == 3 || qType == 4) {
        map.put("qImgUrls", videoUrl);
      }

      map.put("ext", GsonUtils.toJson(atFriends));
      map.put("qType", qType);
      map.put("longitude", longitude);
      map.put("latitude", latitude);
      map.put("poiTag", poiTag == null ? "" : poiTag);

      AndroidUtils.logMap(map);
      RetrofitClient.getRetrofit()
          .create(WallApi.class)
          .modifyQuestion(map)
          .compose(RxUtils.ioToMainTransformer())
          .doFinally(() -> posting = false)
          .subscribe(new ErrorHandlingObserver<BaseResponse<Object>>() {
            @Override public void onNext(BaseResponse<Object> objectBaseResponse) {
              handleResult(objectBaseResponse);
            }

            @Override public void handleError(ErrorHandler.ApiException e) {
              ToastUtils.showToast(YplayApplication.getContext(), "编辑问题失败");
              LogUtils.error(className, "editQuestion failed,", e);
            }

            public void handleResult(BaseResponse<Object> baseResponse) {
              LogUtils.debug(className, "editQuestion result:" + baseResponse);
              if (baseResponse == null) {
                LogUtils.warn(className, "editQuestion failed...");
                ToastUtils.showToast(YplayApplication.getContext(), "发布问题失败");
                return;
              }
              if (baseResponse.getCode() == 0) {
                ToastUtils.showToast(YplayApplication.getContext(), "编辑成功");
                // On success the shared question object is updated in place, so any holder of the
                // same reference sees the new values.
                question.setqContent(content);
                question.setAnonymous(isAnonymouse);
                question.setqType(qType);
                if (qType == 0) {
                  question.setqImgUrls(GsonUtils.toJson(imgUrls));
                } else if (qType == 3 || qType == 4) {
                  question.setqImgUrls(videoUrl);
                }
                question.setImgUrls(imgUrls);
                question.setExt(GsonUtils.toJson(atFriends));
                question.setLatitude(latitude);
                question.setLongitude(longitude);
                question.setPoiTag(poiTag);
                view.resetView();
                // Lets EventBus subscribers refresh their view of the edited question.
                EventBus.getDefault().post(new WallQuestionEvents.WallQuestionSelectedEvent(question));
                LogUtils.debug(className, "editQuestion suss, quesionId:" + baseResponse.getPayload());
              } else {
                // A non-zero code is only logged here; no toast is shown.
                LogUtils.warn(className, "editQuestion failed...111");
              }
            }
          });
    }
  }

  public void postAnswer(String qid, String content, boolean isAnonymouse) {
    // An answer may consist of text, an image, or only an @ friend. Unlike questions, it does not
    // check for a video.
    if (TextUtils.isEmpty(content.trim()) && imgUrls.size() == 0 && getAtFriendCount() == 0) {
      ToastUtils.showToast(YplayApplication.getContext(), "请输入答案，添加图片或者 @ 好友");
    } else if (!isUploadFinished()) {
      ToastUtils.showToast(YplayApplication.getContext(), "图片上传中");
    } else {

      // The board comes from the current wall, and images always go out as a JSON array whatever
      // qType holds.
      Map<String, Object> map = MediaHelper.getUserParams();
      map.put("boardId", SchoolWallManager.getCurrentWall().getBoardId());
      map.put("qid", qid);
      map.put("answerContent", content);
      map.put("answerImgUrls", GsonUtils.toJson(imgUrls));
      map.put("ext", GsonUtils.toJson(atFriends));
      map.put("isAnonymous", isAnonymouse);

      AndroidUtils.logMap(map);
      RetrofitClient.getRetrofit()
          .create(WallApi.class)
          .postAnswer(map)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new ErrorHandlingObserver<BaseResponse<EtyWallAnswerResult>>() {
            @Override public void onNext(BaseResponse<EtyWallAnswerResult> baseResponse) {
              handleResult(baseResponse);
            }

            @Override public void handleError(ErrorHandler.ApiException e) {
              ToastUtils.showToast(YplayApplication.getContext(), "发布回答失败");
              LogUtils.error(className, "postQuestion failed,", e);
            }

            public void handleResult(BaseResponse<EtyWallAnswerResult> baseResponse) {
              LogUtils.debug(className, "postQuestion result:" + baseResponse);
              if (baseResponse == null) {
                LogUtils.warn(className, "postQuestion failed...");
                ToastUtils.showToast(YplayApplication.getContext(), "发布回答失败");
                return;
              }

              // Success also needs a payload, because the answer ids and alias are read from it;
              // otherwise the server message is shown.
              if (baseResponse.getCode() == 0 && baseResponse.getPayload() != null) {
                EtyAnswerNew ean = new EtyAnswerNew();
                ean.setQid(baseResponse.getPayload().getQid());
                ean.setAnswerId(baseResponse.getPayload().getAnswerId());
                ean.setAnswerContent(content);
                // Answer time in whole seconds, formatted as in postQuestion.
                ean.setAnswerTs(System.currentTimeMillis() / 1000 + "");
                ean.setAnswerImageUrls(imgUrls);
                ean.setExt(GsonUtils.toJson(atFriends));
                ean.setOwnerInfo(UserManager.getInstance().getWallUserInfo());
                ean.setAnonymous(isAnonymouse);
                ean.setExtraInfo(new EtyExtraInfo().setAlias(baseResponse.getPayload().getAlias()));
                view.showPosted(new Object[]{ean});
                LogUtils.debug(className, "postQuestino suss !!!");
                ToastUtils.showToast(YplayApplication.getContext(), "回答成功");
              } else {
                LogUtils.debug(className, "postQuestino failed !!!");
                ToastUtils.showToast(YplayApplication.getContext(), baseResponse.getMsg());
              }
            }
          });
    }
  }

  public void previewImage(int position) {
    // Shows local paths, not remote URLs, so the preview works before uploads finish.
    view.showImagesAt(localPaths, position);
  }

  /**
   * Removes the same position from both parallel lists. uploadedCount drops only if the removed
   * slot had been counted: its URL differs from its path (upload done), or it came from the edited
   * question (counted in setData). Example: two images, one uploaded and one pending, count 1.
   * Removing the pending one leaves count 1 and size 1, so uploads count as finished.
   */
  public void removeImage(int position) {
    String removedPath = localPaths.remove(position);
    String removedUrl = imgUrls.remove(position);
    view.showImages(localPaths);
    if (!removedUrl.equals(removedPath)
        || (question != null && question.getImgUrls() != null && question.getImgUrls().contains(removedPath))) {
      uploadedCount--;
    }
    // With the last image gone, the action flags go back to the no-media state.
    if (localPaths.size() == 0 && imgUrls.size() == 0) {
      view.updateActions(true, true);
    }
  }

  /**
   * Clears only the video state and returns to image type; images and @-friends are kept.
   */
  public void reset() {
    videoUrl = null;
    localVideoPath = null;
    qType = 0;
    view.updateActions(true, true);
    view.clearMedia();
  }

  public void playVideo() {
    LogUtils.debug(className, "start to playVideo...");
    // Opens the video player route with the local copy, or with the remote URL when editing.
    ARouter.getInstance().build("/yplay/video_play").withString("video_url", localVideoPath).navigation();
  }

  public void setLocation(double latitude, double longitude, String poiTag) {
    this.latitude = latitude;
    this.longitude = longitude;
    this.poiTag = poiTag;
  }

  ///////////////////////////////////////////////////////////////
  ////////////////     media    ///////////////////////////////
  /////////////////////////////////////////////////////////////

  public void addImages(List<String> images) {
    // Adding images turns the draft into an image draft. The lists are created here when setData
    // was never called.
    qType = 0;
    view.updateActions(true, false);
    if (localPaths == null) {
      localPaths = new ArrayList<>();
      imgUrls = new ArrayList<>();
    }
    // start is the position of the first new image. Callbacks look slots up by path, because later
    // removals shift positions.
    int start = localPaths.size();
    localPaths.addAll(images);
    // Each new slot holds the local path until its upload callback replaces it.
    imgUrls.addAll(images);
    view.showImages(localPaths);
    for (String path : images) {
      uploadImage(start, path);
      start++;
    }
  }

  public void addImage(String imagePath) {
    List<String> images = new ArrayList<>();
    images.add(imagePath);
    addImages(images);
  }

  /**
   * Message codes: 0 is success with an EtyCosFileInfo, 200 is progress with an int, and 1 shows
   * the upload-progress state for the slot. Slots are found by indexOf on the path, so if the same
   * path is added twice, both callbacks resolve to its first slot.
   */
  private void uploadImage(int position, String imagePath) {
    LogUtils.debug(className, "uploadImage position:" + position + "  imagePath:" + imagePath);
    CosUploader.getInstance().uploadQuestionImage(imagePath, new MessageCallback() {
      @Override public void onMessage(Message msg) {
        switch (msg.what) {
          case 0:
            // 上传完成后用远程地址替换本地路径
            if (localPaths.contains(imagePath)) {
              imgUrls.set(imgUrls.indexOf(imagePath), ((EtyCosFileInfo) msg.obj).getUrl());
              uploadedCount++;
              view.refreshImages();
              LogUtils.debug(className, "upload file succ, file accessUrl:" + msg.obj);
            }
            break;
          case 200:
            if (imgUrls.indexOf(imagePath) >= 0) {
              view.updateProgress(imgUrls.indexOf(imagePath), (int) msg.obj);
            }
            LogUtils.debug(className, "upload file progress:" + msg.obj);
            break;
          case 1:
            if (imgUrls.indexOf(imagePath) >= 0) {
              view.showUploadProgress(imgUrls.indexOf(imagePath));
            }
            LogUtils.debug(className, "upload file progress:" + msg.obj);
            break;
          default:
            break;
        }
      }
    });
  }

  public void setVideo(String videoPath, String coverImgPath) {
    // The video copy and cover share one name prefix built from the user id and the current time
    // in milliseconds.
    view.updateActions(false, false); // 视频和图片不能同时添加
    // 生成统一的文件名前缀
    String uniqueFileName = UserManager.getInstance().getUin2() + "_" + System.currentTimeMillis();
    File file = new File(videoPath);
    // 处理封面
    String coverPath = null;
    // With no cover given, a frame is taken from the video and saved under the app's external
    // Movies folder; otherwise the given cover is copied under the shared name.
    if (TextUtils.isEmpty(coverImgPath)) {
      // 没有封面时从视频截取
      Bitmap bitmap = MediaUtils.getVideoFrame(videoPath);
      coverPath = YplayApplication.getContext().getExternalFilesDir("").getAbsolutePath() + "/Movies/" + uniqueFileName + ".jpg";
      MediaUtils.saveBitmapToFile(bitmap, coverPath);
    } else {
      coverPath = FileUtils.copyFile(coverImgPath, uniqueFileName + ".jpg");
    }
    // The extension runs from the last dot to the end, e.g. "clip.mp4" gives ".mp4". A path with
    // no dot makes lastIndexOf return -1, and substring then throws.
    String extName = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("."), file.getAbsolutePath().length());
    localVideoPath = MediaHelper.saveVideoToMovies(videoPath, uniqueFileName + extName);
    view.showVideoCover(coverPath);
    LogUtils.debug(className, "rename   videoPath:" + localVideoPath);

    // The type is set to video before the upload finishes. isVideoUploaded stays false until the
    // success callback stores videoUrl.
    qType = 3;
    // Upload code 1 is a failure: a toast is shown, the media is cleared and videoUrl stays null.
    // Code 0 stores the remote URL, and code 200 is progress that is only logged.
    CosUploader.getInstance().uploadQuestionVideo(new File(localVideoPath), uniqueFileName + extName, msg -> {
      switch (msg.what) {
        case 1:
          LogUtils.debug(className, "upload file progress:" + msg.obj);
          ToastUtils.showToast(YplayApplication.getContext(), "上传视频失败, msg:" + msg.obj);
          view.clearMedia();
          break;
        case 0:
          EtyCosFileInfo etyCosFileInfo = (EtyCosFileInfo) msg.obj;
          if (etyCosFileInfo != null) {
            videoUrl = etyCosFileInfo.getUrl();
            view.showVideoCover("");
          } else {
            LogUtils.error(className, "upload file succ, but can not get file url...");
          }
          break;
        case 200:
          LogUtils.debug(className, "upload file progress:" + msg.obj);
          break;
        default:
          break;
      }
    });
  }

  public boolean isUploadFinished() {
    // True when the lists were never created, or when every slot holds a final URL. Video uploads
    // are not checked here; isVideoUploaded covers them.
    return imgUrls == null || localPaths == null || uploadedCount == imgUrls.size();
  }

  public boolean isVideoUploaded() {
    // An image draft counts as done; a video draft counts as done only once the upload has stored
    // videoUrl.
    return qType <= 0 || !TextUtils.isEmpty(videoUrl);
  }

  public int getRemainingPicCount() {
    // At most nine images, e.g. four added leaves five.
    return 9 - (localPaths == null ? 0 : localPaths.size());
  }

  public boolean hasVideo() {
    // True once a video is chosen, even while its upload is still running.
    return !TextUtils.isEmpty(localVideoPath) || !TextUtils.isEmpty(videoUrl);
  }

  public int getAtFriendCount() {
    return atFriends == null ? 0 : atFriends.size();
  }

  public void pickFriends(Activity activity) {
    // Opens the friend list with the current picks, using request code 2564. The result comes back
    // through onFriendsResult.
    ARouter.getInstance()
        .build("/yplay/friend_list")
        .withInt("friend_action_type", 1)
        .withParcelableArrayList("friend_uin_list", atFriends)
        .navigation(activity, 2564);
  }

  public void onFriendsResult(Intent data) {
    if (data != null) {
      // Replaces the whole list with the returned selection rather than merging it.
      atFriends = data.getParcelableArrayListExtra("friends");
      view.showAtFriends(atFriends);
    }
  }

  public void removeAtFriend(int position) {
    // A position past the end is ignored, so the view is only told about removals that happened.
    if (atFriends != null && atFriends.size() > position) {
      atFriends.remove(position);
      view.removeAtFriend(position);
    }
  }

}
