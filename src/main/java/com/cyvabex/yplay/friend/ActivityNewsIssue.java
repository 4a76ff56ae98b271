/*
 * Lets the user publish a photo, GIF or short video as a story with an optional caption. The
 * chosen media arrives in the launching Intent's extras. For a video, onCreate copies the video
 * and its cover into app storage and then shows a preview. Pressing issue disables the button and
 * starts one of two chains: an image gets a cached or freshly fetched upload signature and goes up
 * as a multipart request, while a video gets its own signature and goes through VideoPublisher,
 * whose listener callback resumes the flow. Both chains end in publishStory, which stores a local
 * FriendNews row keyed by a timestamp, posts the story, and on success broadcasts the server's
 * story id and closes the screen.
 */
package com.cyvabex.yplay.friend;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.stat.StatService;
import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.api.ApiManager;
import com.cyvabex.yplay.base.BaseActivity;
import com.cyvabex.yplay.greendao.FriendNews;
import com.cyvabex.yplay.greendao.FriendNewsDao;
import com.cyvabex.yplay.http.HttpCallback;
import com.cyvabex.yplay.http.HttpUtil;
import com.cyvabex.yplay.model.ImSignatureRespond;
import com.cyvabex.yplay.model.ImageUploadBody;
import com.cyvabex.yplay.model.ImageUploadRespond;
import com.cyvabex.yplay.model.NewsIssueRespond;
import com.cyvabex.yplay.utils.CommonUtil;
import com.cyvabex.yplay.utils.Constants;
import com.cyvabex.yplay.utils.FileUtils;
import com.cyvabex.yplay.utils.GsonUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MediaUtils;
import com.cyvabex.yplay.utils.DensityUtils;
import com.cyvabex.yplay.utils.SpUtils;
import com.cyvabex.yplay.utils.ToastUtils;
import com.cyvabex.yplay.video.PublishTypes;
import com.cyvabex.yplay.video.VideoPublisher;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pl.droidsonroids.gif.GifImageView;

/**
 * 消息发布界面
 */

public class ActivityNewsIssue extends BaseActivity implements PublishTypes.PublishListener {

    private static String TAG = ActivityNewsIssue.class.getSimpleName();

    /**
     * Shows the caption's current character count against 30; the TextWatcher set up in
     * setupPreview keeps it updated.
     */
    @BindView(R.id.news_issue_text_cnt)
    TextView issueTextCnt;
    /**
     * Animated progress indicator, shown while an upload or the story post is running and hidden
     * on completion or failure.
     */
    @BindView(R.id.frans_progress)
    GifImageView fransProgress;
    @BindView(R.id.issue_img)
    ImageView issueImg;
    @BindView(R.id.ll_bg)
    LinearLayout llBg;
    @BindView(R.id.issue_text)
    EditText issueEdit;
    @BindView(R.id.issue_btn)
    Button issueBtn;
    @BindView(R.id.video_tip_img)
    ImageView tipImg;
    /**
     * Both flags come from the launching Intent. When both are true, publishStory treats the story
     * as a GIF (type 3), because the GIF check runs last.
     */
    private boolean isVideo;
    private boolean isGif;
    private String videoPath;
    /**
     * Taken from the "imgUrl" extra: the picked picture for image stories, or an optional custom
     * cover for video stories.
     */
    private String imagePath;
    /**
     * Image upload signature, reused from the "img_signature" preferences until its stored expiry
     * passes; it is sent as the authorization argument of the upload call.
     */
    private String imSig;
    /**
     * Video upload signature, cached the same way under "video_signature" and passed to
     * VideoPublisher in publishVideo.
     */
    private String videoSig;
    /**
     * App-private copies of the video and its cover. getVideoThumb names both after the same
     * millisecond timestamp, and they stay null when no frame could be read.
     */
    private String videoCachePath;
    private String coverCachePath;
    /** the uploaded cover's URL, the thumbnail of a video story */
    private String coverUrl;
    /**
     * Caption set by onIssueClick. publishStory and insertNewsDB read this field, including when
     * onPublishComplete arrives later from the uploader.
     */
    private String newsText;
    /**
     * Duration reported by MediaUtils for the picked video; it is sent unchanged in the story's
     * JSON data.
     */
    private long videoDuration;
    /**
     * Own user id, nickname and avatar, read from SpUtils in onCreate and written into the local
     * FriendNews row.
     */
    private int uin;
    private FriendNewsDao newsDao;
    private String nickName;
    private String avatarUrl;
    /**
     * Created in onCreate with this activity as its listener, so upload results come back through
     * onPublishComplete.
     */
    private VideoPublisher videoUploader = null;

    @OnClick(R.id.miv_cancel)
    public void onCancel() {
        finish();
    }

    @OnClick(R.id.issue_img)
    public void onImgClick() {
        // A video preview needs both cached copies, so nothing happens if getVideoThumb failed to
        // extract a frame.
        if (isVideo) {
            if (!TextUtils.isEmpty(coverCachePath) && !TextUtils.isEmpty(videoCachePath)) {
                showVideo(videoCachePath, coverCachePath);
            }
        } else {
            if (!TextUtils.isEmpty(imagePath)) {
                // The image's pixel size is read first because showImage sizes its dialog from the
                // width/height ratio.
                int[] size = CommonUtil.getImageSize(imagePath);
                showImage(imagePath, size[0], size[1]);
            }
        }
    }

    @OnClick(R.id.issue_btn)
    public void onIssueClick() {
        // The button is disabled before any checks. Every network failure callback in the upload
        // and publish chains puts the normal background back and re-enables it.
        issueBtn.setBackgroundResource(R.drawable.shape_news_issue_btn_disabled_bg);
        issueBtn.setEnabled(false);
        if (isVideo) {
            // The cover path is the marker for a usable video: it is only set after getVideoThumb
            // obtained a frame.
            if (TextUtils.isEmpty(coverCachePath)) {
                Toast.makeText(this, "没有选择视频!", Toast.LENGTH_SHORT).show();
            } else {
                // An empty or whitespace-only caption is replaced by a default string resource, so
                // the server never receives blank text.
                if (TextUtils.isEmpty(issueEdit.getText().toString().trim())) {
                    newsText = getString(R.string.issue_null_news_text);
                } else {
                    newsText = issueEdit.getText().toString().trim();
                }
                // The app-private copy is uploaded, not the originally picked file.
                uploadVideo(videoCachePath, newsText);
            }
        } else {
            if (TextUtils.isEmpty(imagePath)) {
                Toast.makeText(this, "没有选择相片!", Toast.LENGTH_SHORT).show();
            } else {
                // The image is decoded at a reduced size here. A null result means the path is not
                // a decodable image, which is reported the same way as no selection.
                Bitmap bitMap = MediaUtils.decodeBitmap(imagePath, 200, 200);
                if (bitMap == null) {
                    Toast.makeText(this, "没有选择相片!", Toast.LENGTH_SHORT).show();
                } else {
                    if (TextUtils.isEmpty(issueEdit.getText().toString().trim())) {
                        newsText = getString(R.string.issue_null_news_text);
                    } else {
                        newsText = issueEdit.getText().toString().trim();
                    }
                    // CommonUtil.getImageName supplies the file name used both in the upload
                    // request and in the final story URL.
                    uploadImage(imagePath, CommonUtil.getImageName(imagePath), bitMap, newsText);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_issue);
        ButterKnife.bind(this);
        Window window = getWindow();
        //设置状态栏颜色
        window.setStatusBarColor(getResources().getColor(R.color.wall_title_color));
        // Defaults are 0 for the user id and empty strings for the nickname and avatar when
        // nothing is stored.
        uin = (int) SpUtils.get(this, "yplay_uin", 0);
        nickName = (String) SpUtils.get(this, "yplay_myself_nick_name",
                "");
        avatarUrl = (String) SpUtils.get(this, "yplay_myself_img_url",
                "");
        newsDao = YplayApplication.getInstance().getDaoSession().getFriendNewsDao();
        // With no extras the activity shows an empty preview, and pressing issue only shows the
        // no-photo toast.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            imagePath = bundle.getString("imgUrl");
            isVideo = bundle.getBoolean("isVideo");
            isGif = bundle.getBoolean("isGif");
            if (isVideo) {
                videoPath = bundle.getString("videoPath");
                // Runs before setupPreview because it sets coverCachePath, which the video preview
                // loads.
                getVideoThumb(videoPath, imagePath);
                tipImg.setVisibility(View.VISIBLE);
            } else {
                tipImg.setVisibility(View.GONE);
            }
        }
        // Called after the extras are read, because the preview branch depends on isVideo, isGif
        // and the cached paths.
        setupPreview();
        //初始化视频上传
        videoUploader = new VideoPublisher(getApplicationContext(),
                "yplay");
        videoUploader.setListener(this);
    }

    private void setupPreview() {
        // Picks one of three preview styles: a video cover, a GIF drawn at its own size or fitted,
        // or a still image center-cropped to the configured picture width.
        LogUtils.error("mIsVideo = {}, mImageUrl = {}, mCoverCachePath = {}", isVideo, imagePath, coverCachePath);
        if (isVideo) {
            if (!TextUtils.isEmpty(coverCachePath)) {
                // Memory and disk caching are both off, so the preview always reflects the file
                // currently at that path.
                GlideHelper.with(this)
                        .load(new File(coverCachePath))
                        .override(this.getResources().getDimensionPixelSize(R.dimen.news_picture_width))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().into(issueImg);
            }
        } else if (isGif) {
            LogUtils.debug("mIsGif = {}", isGif);
            Bitmap bitmap = null;
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and
            // allocates no pixels, so reading the GIF's size is cheap.
            bitmapOptions.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeFile(imagePath, bitmapOptions);
            // A GIF narrower than the screen width minus 56dp and shorter than 320dp is loaded
            // with fitCenter. For example, on a 1080px-wide screen at density 3, a 400x300 GIF
            // qualifies (400 < 912 and 300 < 960); larger GIFs are loaded without that transform.
            if (bitmapOptions.outWidth < DensityUtils.getScreenWidth(this) - DensityUtils.dip2px(this, 56f)
                    && bitmapOptions.outHeight < DensityUtils.dip2px(this, 320f)) {
                GlideHelper.with(this)
                        .load(new File(imagePath))
                        .fitCenter()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(issueImg);
            } else {
                GlideHelper.with(this)
                        .load(new File(imagePath))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(issueImg);
            }

            if (null != bitmap) {
                bitmap.recycle();
            }
        } else if (!TextUtils.isEmpty(imagePath)) {
            GlideHelper.with(this)
                    .load(new File(imagePath))
                    .override(this.getResources().getDimensionPixelSize(R.dimen.news_picture_width))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop()
                    .into(issueImg);
        }
        issueEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter only displays the length; for example, 12 typed characters show
                // "12/30". Nothing here stops input beyond 30.
                issueTextCnt.setText(s.toString().length() + "/30");
            }
        });
    }

    private void getVideoThumb(final String videoPath, final String imagePath) {
        // If no frame can be read, the toast is the only effect: both cache paths stay null, and
        // onIssueClick later reports that no video was chosen.
        final Bitmap mVideoThumbnail = MediaUtils.getVideoFrame(videoPath);
        if (mVideoThumbnail == null) {
            Toast.makeText(getApplicationContext(), "生成小视频失败...", Toast.LENGTH_SHORT).show();
        } else {
            int width = mVideoThumbnail.getWidth();
            int height = mVideoThumbnail.getHeight();
            videoDuration = MediaUtils.getMediaDuration(videoPath);
            long currentTimeMills = System.currentTimeMillis();
            // Both cache files share one timestamp t, giving videos/covers/t.jpg and videos/t.mp4
            // under the app's files directory.
            final String coverCachePath = getFilesDir().getAbsolutePath()
                    + "/videos/covers/" + currentTimeMills + ".jpg";
            final String videoCachePath = getFilesDir().getAbsolutePath()
                    + "/videos/" + currentTimeMills + ".mp4";
            this.coverCachePath = coverCachePath;
            this.videoCachePath = videoCachePath;
            LogUtils.debug("videoPath = {}, coverPath = {}, videoDuration = {}, coverCachePath = {}, videoCachePath = {}",
                    videoPath, imagePath, videoDuration, coverCachePath, videoCachePath);
            // Because run() is invoked directly instead of start(), the copying below finishes on
            // the calling thread before getVideoThumb returns. As a result, the cover file exists
            // when setupPreview loads it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    FileUtils.copyFile(new File(videoPath), videoCachePath);

                    // A cover supplied through the "imgUrl" extra is copied as is; otherwise the
                    // extracted frame becomes the cover.
                    if (imagePath != null) {
                        FileUtils.copyFile(new File(imagePath), coverCachePath);
                    } else {
                        File file = new File(coverCachePath);
                        try {
                            if (!file.exists()) {
                                File dirPath = new File(getFilesDir().getAbsolutePath()
                                        + "/videos/covers/");
                                // mkdir creates only the last path element, so this relies on the
                                // videos directory already existing.
                                if (!dirPath.exists()) {
                                    dirPath.mkdir();
                                }
                                file.createNewFile();
                            }
                            try (FileOutputStream out = new FileOutputStream(file)) {
                                // The frame is saved as JPEG at quality 90, and the bitmap is
                                // recycled in the finally block once written.
                                mVideoThumbnail.compress(Bitmap.CompressFormat.JPEG, 90, out);
                                out.flush();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (mVideoThumbnail != null) {
                                mVideoThumbnail.recycle();
                            }
                        }
                    }
                }
            }).run();
        }
    }

    private void uploadImage(final String path, final String fileName, final Bitmap bitmap, final String newsText) {
        SharedPreferences preferences =
                YplayApplication.getContext().getSharedPreferences("img_signature", 0);
        imSig = preferences.getString("im_Sig", "");
        long expireTime = preferences.getLong("expireTime", 0);
        long currentTime = CommonUtil.getCurrentTime();
        LogUtils.debug("im_Sig set = {}, expireTime = {}, currentTime = {}",
                !TextUtils.isEmpty(imSig), expireTime, currentTime);
        // The signature is refetched when none is stored or when the stored expiry is not after
        // now. For example, expireTime 1000 with currentTime 1000 triggers a refetch, because the
        // comparison is <=.
        if (TextUtils.isEmpty(imSig) || expireTime <= currentTime) {
            getImSignature(path, fileName, bitmap, newsText);
        } else {
            startUploadImage(path, fileName, bitmap, newsText);
        }
    }

    private void startUploadImage(final String path, final String fileName, final Bitmap bitmap, final String newsText) {
        fransProgress.setVisibility(View.VISIBLE);
        //压缩图片
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The bitmap is compressed only to log its byte size; the multipart part below streams the
        // file at path.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        byte[] fileContect = out.toByteArray();
        Log.i(TAG, "uploadImage: 图片大小---" + fileContect.length);
        RequestBody bizAttr = RequestBody.create(MediaType.parse("text/plain"), "upload");
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), new File(path));
        LogUtils.debug("imageName = {}, requestFile = {}", fileName, requestFile.toString());
        // The form field name "filecontent" and the file name form the part the storage service
        // receives.
        MultipartBody.Part fileContent = MultipartBody.Part.createFormData("filecontent", fileName, requestFile);
        ImageUploadBody body = new ImageUploadBody();
        body.setOp("upload");
        body.setFilecontent(fileContect);

        // The request runs on the IO scheduler and its results are delivered on the main thread,
        // so the callbacks below can touch views directly.
        ApiManager.getInstance().getApi("http://sh.file.myqcloud.com")
                .uploadImage(imSig, fileName, bizAttr, fileContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // Each emitted item is cast to ImageUploadRespond; a response of another
                        // type would throw inside this callback.
                        handleUploadRespond((ImageUploadRespond) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        fransProgress.setVisibility(View.GONE);
                        issueBtn.setBackgroundResource(R.drawable.shape_news_issue_btn_bg);
                        issueBtn.setEnabled(true);
                        LogUtils.debug("图片上传异常--- {}", e.getMessage());
                        Toast.makeText(ActivityNewsIssue.this, "消息发布失败,图片上传异常!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        fransProgress.setVisibility(View.GONE);
                    }

                    public void handleUploadRespond(ImageUploadRespond respond) {
                        LogUtils.debug("图片上传返回--- {}", respond.toString());
                        // Code 0 means the upload succeeded. The public story URL is built from a
                        // fixed base plus the same fileName that was uploaded, so both must stay
                        // in step.
                        if (respond.getCode() == 0) {
                            if (bitmap != null) {
                                bitmap.recycle();
                            }
                            String storyImgUrl = com.cyvabex.yplay.network.ApiUrls.resolve("http://images.example/story/") + fileName;
                            publishStory(storyImgUrl, newsText);
                        } else {
                            fransProgress.setVisibility(View.GONE);
                            issueBtn.setBackgroundResource(R.drawable.shape_news_issue_btn_bg);
                            issueBtn.setEnabled(true);
                            Toast.makeText(ActivityNewsIssue.this, "消息发布失败,图片上传异常!", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    private void getImSignature(final String path, final String imageName, final Bitmap bitmap, final String newsText) {
        // The request carries uin, token and ver from SpUtils, plus the uin again as a string
        // identifier.
        Map<String, Object> parameters = new HashMap<>();
        int uin = (int) SpUtils.get(YplayApplication.getContext(), "yplay_uin", 0);
        parameters.put("uin", uin);
        parameters.put("token", SpUtils.get(YplayApplication.getContext(), "yplay_token", "yplay"));
        parameters.put("ver", SpUtils.get(YplayApplication.getContext(), "yplay_ver", 0));
        parameters.put("identifier", String.valueOf(uin));
        HttpUtil.post("http://api.example/api/user/getheadimguploadsig", parameters, new HttpCallback() {
            @Override
            public void onNetworkError() {
                issueBtn.setBackgroundResource(R.drawable.shape_news_issue_btn_bg);
                issueBtn.setEnabled(true);
            }

            @Override
            public void onTimeout() {
                issueBtn.setBackgroundResource(R.drawable.shape_news_issue_btn_bg);
                issueBtn.setEnabled(true);
            }

            @Override
            public void onFailure() {
                issueBtn.setBackgroundResource(R.drawable.shape_news_issue_btn_bg);
                issueBtn.setEnabled(true);
            }

            @Override
            public void onSuccess(String responseResult) {
                // On code 0 the new signature and its server-given expiry are saved before
                // uploading, so the next image publish can skip this request until the expiry
                // passes.
                ImSignatureRespond imSignatureRespond = GsonUtils.fromJson2(responseResult, ImSignatureRespond.class);
                if (imSignatureRespond.getCode() == 0) {
                    imSig = imSignatureRespond.getPayload().getSig();
                    YplayApplication.getContext().getSharedPreferences("img_signature", 0).edit().putString("im_Sig", imSig)
                            .putLong("expireTime", imSignatureRespond.getPayload().getExpireAt()).apply();
                    startUploadImage(path, imageName, bitmap, newsText);
                } else {
                    issueBtn.setBackgroundResource(R.drawable.shape_news_issue_btn_bg);
                    issueBtn.setEnabled(true);
                    Toast.makeText(ActivityNewsIssue.this, "消息发布失败!错误码：" + imSignatureRespond.getCode(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int errorCode) {

            }
        });

    }

    /**
     * Mirrors uploadImage with a separate preference file and key, so image and video signatures
     * expire independently.
     */
    private void uploadVideo(String videoPath, String newsText) {
        SharedPreferences preferences =
                YplayApplication.getContext().getSharedPreferences("video_signature", 0);
        videoSig = preferences.getString("video_Sig", "");
        long expireTime = preferences.getLong("expireTime", 0);
        long currentTime = CommonUtil.getCurrentTime();
        LogUtils.debug("video_Sig set = {}, expireTime = {}, currentTime = {}",
                !TextUtils.isEmpty(videoSig), expireTime, currentTime);
        // Same rule as for images: refetch when the signature is missing or the stored expiry is
        // at or before now.
        if (TextUtils.isEmpty(videoSig) || expireTime <= currentTime) {
            getVideoSignature(videoPath, newsText);
        } else {
            publishVideo(videoPath, newsText);
        }
    }

    private void getVideoSignature(final String videoPath, final String newsText) {
        Map<String, Object> parameters = new HashMap<>();
        // Unlike the image signature request, no identifier field is sent.
        parameters.put("uin", SpUtils.get(YplayApplication.getContext(), "yplay_uin", 0));
        parameters.put("token", SpUtils.get(YplayApplication.getContext(), "yplay_token", "yplay"));
        parameters.put("ver", SpUtils.get(YplayApplication.getContext(), "yplay_ver", 0));
        HttpUtil.post("http://api.example/api/story/getstoryvideouploadsig", parameters, new HttpCallback() {
            @Override
            public void onNetworkError() {
                issueBtn.setBackgroundResource(R.drawable.shape_news_issue_btn_bg);
                issueBtn.setEnabled(true);
            }

            @Override
            public void onTimeout() {
                issueBtn.setBackgroundResource(R.drawable.shape_news_issue_btn_bg);
                issueBtn.setEnabled(true);
            }

            @Override
            public void onFailure() {
                issueBtn.setBackgroundResource(R.drawable.shape_news_issue_btn_bg);
                issueBtn.setEnabled(true);
            }

            @Override
            public void onSuccess(String responseResult) {
                ImSignatureRespond imSignatureRespond = GsonUtils.fromJson2(responseResult, ImSignatureRespond.class);
                if (imSignatureRespond.getCode() == 0) {
                    // The signature and its expiry are stored, and then the upload starts
                    // immediately with the fresh value.
                    videoSig = imSignatureRespond.getPayload().getSig();
                    LogUtils.debug("mVideoSig received, expireTime = {}",
                            imSignatureRespond.getPayload().getExpireAt());
                    YplayApplication.getContext().getSharedPreferences("video_signature", 0).edit().putString("video_Sig", videoSig)
                            .putLong("expireTime", imSignatureRespond.getPayload().getExpireAt()).apply();
                    publishVideo(videoPath, newsText);
                } else {
                    issueBtn.setBackgroundResource(R.drawable.shape_news_issue_btn_bg);
                    issueBtn.setEnabled(true);
                    Toast.makeText(ActivityNewsIssue.this, "消息发布失败!错误码：" + imSignatureRespond.getCode(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int errorCode) {

            }
        });

    }

    /**
     * Hands the cached video and cover paths to VideoPublisher. A non-zero return means the upload
     * could not start; otherwise the result arrives later in onPublishComplete.
     */
    private void publishVideo(String fileLocalPath, String newsText) {
        fransProgress.setVisibility(View.VISIBLE);
        PublishTypes.PublishParam parameters = new PublishTypes.PublishParam();
        parameters.signature = videoSig;
        //视频地址，本地路径
        parameters.videoPath = fileLocalPath;
        //封面图片，本地路径
        parameters.coverPath = coverCachePath;
        int errCode = videoUploader.publishVideo(parameters);
        if (0 != errCode) {
            //发起上传失败,提示错误码
            Toast.makeText(this, "发布失败,视频上传错误码：" + errCode, Toast.LENGTH_SHORT).show();
            fransProgress.setVisibility(View.GONE);
            issueBtn.setBackgroundResource(R.drawable.shape_news_issue_btn_bg);
            issueBtn.setEnabled(true);
        }
    }

    @Override
    public void onPublishComplete(int retCode, String videoUrl, String coverUrl) {
        if (retCode == 0) {
            this.coverUrl = coverUrl;
            publishStory(videoUrl, newsText);
        } else {
            Toast.makeText(this, "发布失败,视频上传错误码：" + retCode, Toast.LENGTH_SHORT).show();
            fransProgress.setVisibility(View.GONE);
            issueBtn.setBackgroundResource(R.drawable.shape_news_issue_btn_bg);
            issueBtn.setEnabled(true);
        }
    }

    /**
     * Writes the story locally before the server answers, so it can appear in the feed at once.
     * storyId is the local timestamp from publishStory, and the caption comes from the newsText
     * field.
     */
    private void insertNewsDB(int newsType, long storyId, String newsData, String iconUrl) {
        LogUtils.debug("插入News数据库");
        // The argument order must match the FriendNews constructor; the timestamp appears twice,
        // and uin appears twice alongside the other fixed values.
        FriendNews news = new FriendNews(
                null,
                storyId,
                newsType,
                newsText,
                newsData,
                uin,
                nickName,
                avatarUrl,
                iconUrl,
                0,
                storyId,
                uin,
                3);
        newsDao.insert(news);
    }

    private void publishStory(String originalImg, String text) {
        LogUtils.debug("发布动态, imgUrl = {}, text = {}", originalImg, text);
        // Type mapping: 1 for a still image, 2 for a video, and 3 for a GIF. The GIF check runs
        // last, so it wins when both flags are set.
        int newsType = 1;
        if (isVideo) {
            newsType = 2;
        }
        if (isGif) {
            newsType = 3;
        }
        String iconUrl = "";
        Map<String, Object> newsDataMap = new HashMap<>();
        //普通图片的消息Url
        if (newsType == 1) {
            newsDataMap.put("imgLargeUrl", originalImg);
            newsDataMap.put("imgOrgUrl", originalImg);
            iconUrl = originalImg;
        } else if (newsType == 2) {
            iconUrl = coverCachePath;
            newsDataMap.put("videoUrl", originalImg);
            newsDataMap.put("videoDuration", videoDuration);
        } else if (newsType == 3) {
            newsDataMap.put("imgLargeUrl", originalImg);
            newsDataMap.put("imgOrgUrl", originalImg);
            iconUrl = originalImg;
        }
        // The map is serialized to JSON and used twice: for the local row and as the "data" field
        // of the request.
        String newsData = GsonUtils.toJson(newsDataMap);
        // The timestamp serves as a temporary story id. It is broadcast later as original_storyId
        // so listeners can replace it with the server id.
        long currentTime = System.currentTimeMillis();
        if (newsType == 1
                || newsType == 2
                || newsType == 3) {
            // newsType can only be 1, 2 or 3 at this point, so a local row is inserted before
            // every publish request.
            insertNewsDB(newsType, currentTime, newsData, iconUrl);
        }
        LogUtils.debug("发布动态, imgUrl = {}, text = {}, data = {}", originalImg, text, newsData);

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("type", newsType);
        parameters.put("data", newsData);
        parameters.put("text", text);
        // A video's thumbnail is the cover URL returned by VideoPublisher; for images the story
        // URL itself serves as the thumbnail.
        if (isVideo) {
            parameters.put("thumbnailImgUlr", coverUrl);
        } else {
            parameters.put("thumbnailImgUlr", originalImg);
        }
        parameters.put("uin", SpUtils.get(YplayApplication.getContext(),
                "yplay_uin", 0));
        parameters.put("token", SpUtils.get(YplayApplication.getContext(),
                "yplay_token", "yplay"));
        parameters.put("ver", SpUtils.get(YplayApplication.getContext(),
                "yplay_ver", 0));
        HttpUtil.post("http://api.example/api/story/addstory", parameters, new HttpCallback() {
            @Override
            public void onNetworkError() {
                // On each failure path the local row inserted above stays in the database; only a
                // successful response broadcasts an update for it.
                fransProgress.setVisibility(View.GONE);
                issueBtn.setBackgroundResource(R.drawable.shape_news_issue_btn_bg);
                issueBtn.setEnabled(true);
                Toast.makeText(ActivityNewsIssue.this, "消息发布失败!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onTimeout() {
                fransProgress.setVisibility(View.GONE);
                issueBtn.setBackgroundResource(R.drawable.shape_news_issue_btn_bg);
                issueBtn.setEnabled(true);
                Toast.makeText(ActivityNewsIssue.this, "消息发布超时!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure() {
                fransProgress.setVisibility(View.GONE);
                issueBtn.setBackgroundResource(R.drawable.shape_news_issue_btn_bg);
                issueBtn.setEnabled(true);
                Toast.makeText(ActivityNewsIssue.this, "消息发布失败!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String responseResult) {
                LogUtils.debug("result = {}", responseResult);
                // The button is re-enabled before the response code is checked, so a server-side
                // error code also allows another attempt.
                issueBtn.setBackgroundResource(R.drawable.shape_news_issue_btn_bg);
                issueBtn.setEnabled(true);
                NewsIssueRespond newsIssueRespond = GsonUtils.fromJson2(responseResult, NewsIssueRespond.class);
                if (newsIssueRespond.getCode() == 0) {
                    fransProgress.setVisibility(View.GONE);
                    LogUtils.debug("消息发布成功！ story id = {}",
                            newsIssueRespond.getPayload().getStoryId());
                    issueEdit.setText("");
                    Toast.makeText(ActivityNewsIssue.this, "消息发布成功!", Toast.LENGTH_SHORT).show();
                    // 发送广播, 修改消息的发送状态
                    Intent intent = new Intent();
                    // The "issue_story" broadcast carries the temporary timestamp id, the server
                    // story id and sendStatus 1, so receivers can update the local row's send
                    // status.
                    intent.setAction("issue_story");
                    intent.putExtra("original_storyId", currentTime);
                    intent.putExtra("new_storyId", newsIssueRespond.getPayload().getStoryId());
                    intent.putExtra("sendStatus", 1);
                    sendBroadcast(intent);

                    // 统计
                    Properties prop = new Properties();
                    // Statistics only separate video ("2") from everything else ("1"), so GIF
                    // stories are counted as type 1.
                    if (isVideo) {
                        prop.setProperty("news_type", "2");
                    } else {
                        prop.setProperty("news_type", "1");
                    }
                    prop.setProperty("uin", String.valueOf(uin));
                    StatService.trackCustomKVEvent(ActivityNewsIssue.this, Constants.KEY_NEWS_ISSUE, prop);

                    // The screen closes only after a successful publish; on error codes it stays
                    // open with the caption kept.
                    finish();
                } else {
                    fransProgress.setVisibility(View.GONE);
                    Toast.makeText(ActivityNewsIssue.this, "消息发布失败!错误码：" + newsIssueRespond.getCode(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int errorCode) {

            }
        });
    }

    /**
     * 显示图片
     * gif图片：直接显示gif图
     * 其他图片：按屏幕宽度显示
     *
     * @param url         图片地址
     * @param largeWidth  大图宽度
     * @param largeHeight 大图高度
     */

    private void showImage(final String url, int largeWidth, int largeHeight) {
        LogUtils.debug("imagePath = {}, largeWidth = {}, largeHeight = {}", url, largeWidth, largeHeight);
        final android.app.AlertDialog mDialogImage = new android.app.AlertDialog.Builder(this, R.style.StyleDialog).create();
        mDialogImage.show();
        int screenHeight = DensityUtils.getScreenHeight(this);
        int screenWidth = DensityUtils.getScreenWidth(this);
        // The image height when scaled to the screen width, using integer arithmetic; largeWidth
        // must be non-zero. For example, width 1080 with a 1000x3000 image gives 3240, which on a
        // 1920px-tall screen selects the scrolling chat-image layout.
        int screenOrgHeight = (int) (screenWidth * largeHeight / largeWidth);
        if (screenOrgHeight > screenHeight) {
            mDialogImage.setContentView(R.layout.layout_show_chat_image);
        } else {
            mDialogImage.setContentView(R.layout.layout_show_image);
        }
        Window dialogWindow = mDialogImage.getWindow();
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // The dialog window is stretched to fill the screen with no decor padding, so the image
        // view can span the full width.
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(params);
        ImageView imageView = (ImageView) mDialogImage.findViewById(R.id.acw_show_image);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = screenWidth;
        //如果原图比屏幕还高，则按原图比例设置高度
        if (screenOrgHeight > screenHeight) {
            // Tall images get an explicit scaled height so their proportions are kept in the
            // taller layout; others wrap their content.
            layoutParams.height = (int) (screenWidth * largeHeight / largeWidth);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        imageView.setLayoutParams(layoutParams);
        // This holds when the image is no wider than the screen. For example, a 500px-wide image
        // on a 1080px screen scales its height up, so the view is capped at the screen width.
        if (largeHeight <= screenOrgHeight) {
            imageView.setMaxWidth(screenWidth);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogImage.dismiss();
            }
        });
        // GIFs go through plain Glide so they animate. Other images are loaded through GlideHelper
        // at the computed screen-fitted size, with caching off.
        if (isGif) {
            Glide.with(this)
                    .load("file://" + url)
                    .into(imageView);
        } else {
            GlideHelper.with(this)
                    .load("file://" + url)
                    .override(screenWidth, (int) (screenWidth * largeHeight / largeWidth))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView);
        }
        mDialogImage.setCanceledOnTouchOutside(true);
    }

    private void showVideo(final String videoUrl, final String coverUrl) {
        ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        final android.app.AlertDialog mDialogVideo = new android.app.AlertDialog.Builder(this, R.style.StyleDialog).create();
        mDialogVideo.show();
        mDialogVideo.setCanceledOnTouchOutside(true);
        mDialogVideo.setContentView(R.layout.layout_show_chat_video);
        Window dialogWindow = mDialogVideo.getWindow();
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Dimming is turned off, and the attributes are then read again to set the full-screen
        // size.
        params.dimAmount = 0.0f;
        dialogWindow.setAttributes(params);
        params = dialogWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(params);
        VideoView videoView = (VideoView) mDialogVideo.findViewById(R.id.acw_show_video);
        int screenWidth = DensityUtils.getScreenWidth(this);
        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        videoView.setLayoutParams(layoutParams);
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogVideo.dismiss();
            }
        });
        videoView.setVideoPath("file://" + videoUrl);
        videoView.requestFocus();
        // Both Z-order calls put the VideoView's surface above the dialog window, so the video is
        // visible rather than hidden behind it.
        videoView.setZOrderOnTop(true);
        videoView.setZOrderMediaOverlay(true);
        // The dialog closes when playback reaches the end.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mDialogVideo.dismiss();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastUtils.show(ActivityNewsIssue.this, "播放小视频异常...", Toast.LENGTH_SHORT);
                mDialogVideo.dismiss();
                // Returning false lets MediaPlayer also call the completion listener after an
                // error, so the dialog's dismiss is called once more.
                return false;
            }
        });
        // Playback starts right away; tapping the video view dismisses the dialog at any time.
        videoView.start();
    }
}
