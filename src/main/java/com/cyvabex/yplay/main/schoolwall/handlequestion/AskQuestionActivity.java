/*
 * Runs the screen for writing a new school wall question or a follow-up to an existing question.
 * initViews reads the wall and question from the intent, wires the image and at-friend strips, the
 * keyboard listener and the text watcher, then creates HandleQuestionPresenter, which holds the
 * picked images, video, friends and location and calls back through the PostQuestionView methods
 * here. Whenever a widget under the text box changes size or the keyboard moves,
 * adjustContentHeight resizes the box to fill the leftover screen height. Tapping post sends at
 * once if uploads are done; otherwise it sets isPosting, and refreshImages or showVideoCover sends
 * the post later.
 */
package com.cyvabex.yplay.main.schoolwall.handlequestion;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.Transformation;
import com.gyf.barlibrary.ImmersionBar;
import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.action.PermissionHelper;
import com.cyvabex.yplay.base.BaseNewActivity;
import com.cyvabex.yplay.callback.KeyboardVisibilityHelper;
import com.cyvabex.yplay.callback.MessageCallback;
import com.cyvabex.yplay.callback.PairCallback;
import com.cyvabex.yplay.callback.TwoActionListener;
import com.cyvabex.yplay.event.RefreshEvent;
import com.cyvabex.yplay.event.WallQuestionEvents;
import com.cyvabex.yplay.image.AvatarTransformation;
import com.cyvabex.yplay.image.GlideImageEngine;
import com.cyvabex.yplay.image.RoundedCornerTransform;
import com.cyvabex.yplay.image.VideoDurationFilter;
import com.cyvabex.yplay.main.dialog.PicShowDialog;
import com.cyvabex.yplay.main.schoolwall.adapter.AtFriendAdapter;
import com.cyvabex.yplay.main.schoolwall.adapter.PicAddAdapter;
import com.cyvabex.yplay.model.EtyAtFriendInfo;
import com.cyvabex.yplay.model.EtySchoolWall;
import com.cyvabex.yplay.model.EtyWallQuestion;
import com.cyvabex.yplay.utils.DensityUtils;
import com.cyvabex.yplay.utils.KeyboardUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MediaHelper;
import com.cyvabex.yplay.utils.ClickThrottle;
import com.cyvabex.yplay.utils.ToastUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Callers pass either a wall in "school_wall_info" to ask a new question, or a question in
 * "school_question_info" to follow up, as read in initViews.
 */
@Route(path = "/yplay/question_ask")
public class AskQuestionActivity extends BaseNewActivity implements PostQuestionView {

    @BindView(R.id.layout_root)
    View mRootView;

    @BindView(R.id.layout_video)
    View mViewVideo;

    @BindView(R.id.img_video_cover)
    ImageView mImgVideo;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.recycler_view_atfriends)
    RecyclerView mRecyclerViewAtFriends;

    @BindView(R.id.edt_question_content)
    EditText mEdtContentView;

    @BindView(R.id.img_avatar)
    ImageView mImgAvatar;

    @BindView(R.id.txt_anonymity_tips)
    TextView mTxtAnonymityTips;

    /**
     * Shown only in anonymous mode; onClickAskAnonymity keeps exactly one of this and
     * mLayoutNoraml visible.
     */
    @BindView(R.id.layout_anonymous)
    View mLayoutAnonym;

    @BindView(R.id.layout_real)
    View mLayoutNoraml;

    @BindView(R.id.txt_address)
    TextView mTxtAddress;

    @BindView(R.id.txt_btn_cancel)
    TextView mBtnCancel;

    @BindView(R.id.txt_btn_post)
    TextView mBtnPost;

    @BindView(R.id.line_top)
    View mLineTop;

    /**
     * Moves up with the keyboard together with the other bottom widgets.
     */
    @BindView(R.id.line_bottom)
    View mLineBootom;

    /**
     * Only recolored when anonymous mode is toggled.
     */
    @BindView(R.id.view_weight)
    View mViewWeight;

    /**
     * Bottom action bar; its height and keyboard translation feed adjustContentHeight.
     */
    @BindView(R.id.layout_bottom)
    View mBottomView;

    /**
     * Visible only while the keyboard is shown; tapping it hides the keyboard.
     */
    @BindView(R.id.img_down)
    ImageView mImgDown;

    @BindView(R.id.btn_at_friend)
    ImageView mBtnAtFriend;

    /**
     * Visibility is driven by the presenter through updateActions, as is mBtnChoseVideo.
     */
    @BindView(R.id.btn_chose_pic)
    ImageView mBtnChosePic;

    @BindView(R.id.btn_chose_video)
    ImageView mBtnChoseVideo;


    /**
     * Adapter positions match the presenter's image list, which is how updateProgress and the
     * preview/remove callbacks address an image.
     */
    PicAddAdapter photoAdapter;
    AtFriendAdapter atFriendAdapter;

    // presenter接口
    HandleQuestionPresenter presenter;

    // 传过来的校园墙和问题
    EtySchoolWall schoolWall;
    /**
     * Null when starting a new question; then schoolWall must be set, because the posting code
     * uses schoolWall when present and wallQuestion otherwise.
     */
    EtyWallQuestion wallQuestion;

    // 文本高度
    int contentHeight;
    /**
     * editHeight is 156 dp in pixels, e.g. 468 px at density 3.
     */
    int editHeight;

    // 拍照使用的临时文件，用于可能出现的拍照使用
    private File captureFile;

    // 是否已经在发送中
    private ProgressDialog postProgressDialog;
    /**
     * Set when post is tapped before uploads finish; refreshImages and showVideoCover check it to
     * send the post once they do.
     */
    boolean isPosting = false;

    // 是否处于匿名模式
    boolean isAnonymous = false;

    @Override
    public int getLayoutId() {
        return R.layout.question_ask;
    }

    /**
     * Order matters: initViews3 builds adapters and listeners first, and the presenter is created
     * only afterwards, before it gets its data.
     */
    @Override
    public void initViews() {
        initViews3();
        // 设置状态栏颜色
        immersionBar.fitsSystemWindows(true).statusBarColor(R.color.bg_ask_question_normal).statusBarDarkFont(!isAnonymous, 0.2f).init();
        // 此处的wallInfo可以是通过校园墙发问题过来的，也可以是通过问题详情追问过来的，如果是后者wallInfo为null
        schoolWall = getIntent().getParcelableExtra("school_wall_info");
        // 此处的questionInfo是通过追问传过来的
        wallQuestion = getIntent().getParcelableExtra("school_question_info");

        // Usable height between the bars, e.g. 1920 − 72 − 144 = 1704 px; adjustContentHeight
        // subtracts the bottom widgets from this.
        contentHeight = DensityUtils.getScreenHeight(this) - DensityUtils.getStatusBarHeight(this)
                - DensityUtils.getNavigationBarHeight(this);
        editHeight = DensityUtils.dp2px(this, 156);
        // Posted so it runs after the first layout; before that every measured height is 0 and the
        // text box would get the full contentHeight.
        mBottomView.post(() -> adjustContentHeight(false));

        // The text watcher from initViews3 reads presenter in updatePostButton, so presenter must
        // be assigned before any text change, including the setText done by showQuestion.
        presenter = new HandleQuestionPresenter(this);

        // wallQuestion is null for a new question, so the presenter gets no question to show.
        presenter.setData(new Object[]{wallQuestion});

        // Opens the keyboard 200 ms after setup, once the view tree has been laid out, rather than
        // inside initViews.
        new Handler().postDelayed(() -> KeyboardUtils.showKeyboard(mEdtContentView), 200);
    }


    /**
     * Sets up everything that does not depend on the presenter being created: avatar, keyboard
     * tracking, both horizontal strips and the text watcher.
     */
    private void initViews3() {

        // Avatar is loaded at this pixel size with the default avatar as placeholder until the
        // current user's head image arrives.
        int avatarWidth = getResources().getDimensionPixelSize(R.dimen.avatar_width_title_anonym);
        GlideHelper.with(this).load(
                UserManager.getInstance().getUserInfo().getInfo().getHeadImgUrl()).placeholder(
                R.drawable.default_avatar_ask).transform(new AvatarTransformation(this)).override(
                avatarWidth).into(mImgAvatar);

        mTxtAnonymityTips.setVisibility(View.GONE);

        //获取键盘状态的监听器对象
        KeyboardVisibilityHelper.observe(this, new KeyboardVisibilityHelper.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                // Each widget below the text box is shifted up by the same keyboard height so they
                // stay stacked above it; onKeyboardHidden must reset the same set of views.
                mImgDown.setVisibility(View.VISIBLE);
                // 当键盘弹出时，底部控件上移键盘的高度
                mBottomView.setTranslationY(-keyboardHeight);
                mRecyclerView.setTranslationY(-keyboardHeight);
                mLineBootom.setTranslationY(-keyboardHeight);
                mRecyclerViewAtFriends.setTranslationY(-keyboardHeight);
                mViewVideo.setTranslationY(-keyboardHeight);
                mTxtAddress.setTranslationY(-keyboardHeight);

                // true adds the bottom bar's negative translation, e.g. an 800 px keyboard makes
                // the text box 800 px shorter.
                adjustContentHeight(true);
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                // INVISIBLE rather than GONE keeps the arrow's space, so the bottom bar layout
                // does not shift.
                mImgDown.setVisibility(View.INVISIBLE);
                // 当键盘收起时，底部控件复位
                mBottomView.setTranslationY(0);
                mRecyclerView.setTranslationY(0);
                mRecyclerViewAtFriends.setTranslationY(0);
                mLineBootom.setTranslationY(0);
                mViewVideo.setTranslationY(0);
                mTxtAddress.setTranslationY(0);
                adjustContentHeight(false);
            }
        });

        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Waits for the first nonzero measurement, then removes itself, so this
                        // sizing runs once; later strip changes are handled by showImages and
                        // showAtFriends.
                        if (mRecyclerView.getMeasuredHeight() != 0) {
                            mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            adjustContentHeight(false);
                        }
                    }
                });
        mRecyclerViewAtFriends.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (mRecyclerViewAtFriends.getMeasuredHeight() != 0) {
                            mRecyclerViewAtFriends.getViewTreeObserver().removeOnGlobalLayoutListener(
                                    this);
                            adjustContentHeight(false);
                        }
                    }
                });


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                    RecyclerView.State state) {
                // Raw pixel gaps on left, top and right of each thumbnail, none at the bottom;
                // these are not dp-scaled.
                outRect.set(10, 10, 10, 0);
            }
        });
        photoAdapter = new PicAddAdapter(this);
        // Taps and removals only pass the position to the presenter; the resulting preview or list
        // change comes back through showImagesAt or showImages.
        photoAdapter.setOnItemClickListener((v, position) -> {
            presenter.previewImage(position);
        });

        photoAdapter.setOnRemoveClickListener((v, position) -> {
            presenter.removeImage(position);
        });

        mRecyclerView.setAdapter(photoAdapter);

        LinearLayoutManager atFriendManager = new LinearLayoutManager(this);
        atFriendManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewAtFriends.setLayoutManager(atFriendManager);
        mRecyclerViewAtFriends.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                    RecyclerView.State state) {
                outRect.set(10, 10, 10, 0);
            }
        });
        atFriendAdapter = new AtFriendAdapter(this);
        mRecyclerViewAtFriends.setAdapter(atFriendAdapter);
        // Tapping a friend chip removes that friend; the presenter reports it back through
        // removeAtFriend.
        atFriendAdapter.setClickListener((view, position) -> presenter.removeAtFriend(position));

        mEdtContentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit rechecks whether the post button should be enabled.
                updatePostButton();
            }
        });

    }

    /**
     * Enabled when there is text, or the remaining picture count differs from 9 (the maximum, so
     * at least one image is picked), or a video is set; e.g. empty text with 2 images leaves 7
     * remaining and enables it. Colors depend on isAnonymous, so this must rerun after each
     * toggle.
     */
    private void updatePostButton() {
        // Returns quietly if the views are not bound.
        if (mEdtContentView == null) return;
        // 如果文本长度为0，并且没有图片，视频也没有就禁用掉按钮
        if (!TextUtils.isEmpty(mEdtContentView.getText().toString())
                || presenter.getRemainingPicCount() != 9 || presenter.hasVideo()) {
            mBtnPost.setEnabled(true);
            mBtnPost.setTextColor(ContextCompat.getColor(this,
                    isAnonymous ? R.color.txt_post_activity_anonym : R.color.txt_post_activity_normal));
        } else {
            mBtnPost.setEnabled(false);
            mBtnPost.setTextColor(ContextCompat.getColor(this,
                    isAnonymous ? R.color.txt_post_anonym : R.color.txt_post_normal));
        }
    }

    /**
     * Gives the text box whatever height is left, e.g. 1704 − 150 (bar) − 200 (images) − 0 − 0 − 0
     * = 1354 px; GONE views measure 0. With useTranslation the bottom bar's translation is added,
     * so 1354 − 800 = 554 px while an 800 px keyboard is shown.
     */
    private void adjustContentHeight(boolean useTranslation) {
        int height = contentHeight - mBottomView.getHeight() - mRecyclerView.getHeight()
                - mRecyclerViewAtFriends.getHeight() - mViewVideo.getHeight() - mTxtAddress.getHeight();
        if (useTranslation) {
            height += (int) mBottomView.getTranslationY();
        }
        // The cast requires the text box's parent to be a LinearLayout; any other parent would
        // throw ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mEdtContentView.getLayoutParams();
        layoutParams.height = height;
        mEdtContentView.setLayoutParams(layoutParams);
    }

    /*********************************************/
    /*************实现presenter的各种接口***********/
    /*********************************************/

    @Override
    public void showQuestion(EtyWallQuestion question) {
        // A null question text is shown as empty text rather than passed to setText.
        mEdtContentView.setText(question.getqContent()==null?"":question.getqContent());
        // 如果是以匿名身份发的，追问也以匿名身份追问
        if(question.isAnonymous()){
            // isAnonymous starts false, so this toggle turns anonymous mode on; the view argument
            // is not used by the toggle.
            onClickAskAnonymity(null);
        }
    }

    @Override
    public void showImages(List<String> images) {

        // Showing images hides the video block, and the text box is resized after the strip has
        // been relaid out.
        if (photoAdapter != null) {
            photoAdapter.setPics(images);
            photoAdapter.notifyDataSetChanged();

            updatePostButton();

            if (mViewVideo != null) {
                mViewVideo.setVisibility(View.GONE);
                // Posted so the new strip and video heights are measured before resizing.
                mRecyclerView.post(() -> adjustContentHeight(false));
            }
        }
    }

    @Override
    public void showVideoCover(String videoPath) {
        // All view work is run on the main thread, whatever thread the presenter calls from.
        runOnUiThread(() -> {
            updatePostButton();
            if (mViewVideo != null) {
                mViewVideo.setVisibility(View.VISIBLE);
                mViewVideo.post(() -> {
                    adjustContentHeight(false);
                });

                // A nonempty path only loads the cover; an empty path instead checks whether a
                // waiting post can now be sent, with the same conditions as refreshImages.
                if (!TextUtils.isEmpty(videoPath)) {
                    // Cover is decoded at 220 × 130 dp, center-cropped, then given rounded corners
                    // of radius 10.
                    GlideHelper.with(this).load(
                            videoPath).override(DensityUtils.dp2px(this, 220), DensityUtils.dp2px(this, 130)).transforms(
                            new Transformation[]{new CenterCrop(), new RoundedCornerTransform(this, 10)}).into(
                            mImgVideo);
                } else {
                    // 如果正在等待发送并且条件已满足，就立即开始发表
                    if (isPosting && presenter.isUploadFinished()) {
                        if (presenter.isVideoUploaded()) {
                            // Wall present means a new question on that board; otherwise it is a
                            // follow-up on wallQuestion. onClickPostQuestion and refreshImages
                            // repeat this choice and must stay in step.
                            if(schoolWall!=null){
                                presenter.postQuestion(schoolWall.getBoardId(),mEdtContentView.getText().toString(),isAnonymous);
                            }else{
                                presenter.postFollowUp(wallQuestion.getQid(),mEdtContentView.getText().toString(),isAnonymous);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void updateActions(boolean canPhoto, boolean canVideo) {
        mBtnChosePic.setVisibility(canPhoto ? View.VISIBLE : View.GONE);
        mBtnChoseVideo.setVisibility(canVideo ? View.VISIBLE : View.GONE);
    }


    @Override
    public void clearMedia() {
        // Only the video block is hidden here; the image strip is left as is, and the post button
        // is rechecked.
        runOnUiThread(() -> {
            if (mViewVideo != null) {
                mViewVideo.setVisibility(View.GONE);
                updatePostButton();
            }
        });
    }

    @OnClick(R.id.img_remove_video)
    public void onClickClearVideo(View view) {
        presenter.reset();
    }

    @OnClick(R.id.img_play)
    void onClickPlayVideo(View view) {
        presenter.playVideo();
    }

    @OnClick(R.id.btn_at_friend)
    public void onClickAtFriend(View view) {
        // Throttled against repeated taps, and the keyboard is hidden before the presenter opens
        // friend picking.
        if (ClickThrottle.isClickAllowed()) {
            KeyboardUtils.hideKeyboard(this);
            presenter.pickFriends(this);
        }
    }

    /**
     * 点击图片按钮弹出选择弹窗
     */
    @OnClick(R.id.btn_chose_pic)
    public void onClickPicSelectDialog() {
        if (ClickThrottle.isClickAllowed()) {
            // When picking is allowed, the picker limit is the remaining count, e.g. 4 images
            // already picked allows 5 more.
            if (presenter.getRemainingPicCount() == 0) {
                ToastUtils.showToast(this, "最多选取9张图片哦~");
            } else {

                KeyboardUtils.hideKeyboard(this);
                // The dialog's confirm action goes to the gallery, its dismiss action to the
                // camera; each first asks for permissions.
                MediaHelper.showImagePickDialog(this, new TwoActionListener() {
                    @Override
                    public void onConfirm() {
                        PermissionHelper.requestStoragePermissions(AskQuestionActivity.this,
                                new MessageCallback() {
                                    @Override
                                    public void onMessage(Message msg) {
                                        switch (msg.what) {
                                            // This branch only logs; the other branch opens the
                                            // picker.
                                            case 140: {
                                                LogUtils.debug(className,
                                                        "extrnal storage permission denied !!!");
                                                break;
                                            }
                                            case 141: {
                                                LogUtils.debug(className,
                                                        "get extrnal storage permission,start to show photos");

                                                // Image-only, numbered selection capped at the
                                                // remaining count; the result arrives in
                                                // onActivityResult under request code 17.
                                                Matisse.from(
                                                        AskQuestionActivity.this).choose(
                                                        MimeType.ofImage()).countable(true).showSingleMediaType(
                                                        true).maxSelectable(presenter.getRemainingPicCount()).imageEngine(
                                                        new GlideImageEngine()).forResult(
                                                        17);
                                                break;
                                            }
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onDismiss() {
                        PermissionHelper.requestCameraAndStorage(AskQuestionActivity.this,
                                new MessageCallback() {
                                    @Override
                                    public void onMessage(Message msg) {
                                        switch (msg.what) {
                                            case 130: {
                                                LogUtils.debug(className,
                                                        "camera permission denied !!!");
                                                break;
                                            }
                                            case 131: {
                                                // 必须规定存储的地点，否则拍出的照片只会有极小的一个
                                                captureFile = MediaHelper.getImageCaptureFile();
                                                Intent imageCaptureIntent = new Intent();
                                                imageCaptureIntent.setAction(
                                                        MediaStore.ACTION_IMAGE_CAPTURE);
                                                imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                                        Build.VERSION.SDK_INT >= 24
                                                                ? MediaHelper.getFileUri(
                                                                AskQuestionActivity.this,
                                                                captureFile)
                                                                : Uri.fromFile(captureFile));
                                                startActivityForResult(imageCaptureIntent,
                                                        2561);
                                                break;
                                            }
                                        }
                                    }
                                });
                    }
                });
            }
        }
    }

    @OnClick(R.id.btn_chose_video)
    public void onClickVideoSelectDialog() {
        KeyboardUtils.hideKeyboard(this);
        // Success opens the gallery video picker; failure opens the recording screen.
        MediaHelper.showVideoPickDialog(this, new PairCallback() {
            @Override
            public void onSuccess() {
                PermissionHelper.requestStoragePermissions(AskQuestionActivity.this,
                        msg -> {
                            switch (msg.what) {
                                case 140: {
                                    LogUtils.debug(className,
                                            "extrnal storage permission denied !!!");
                                    break;
                                }
                                case 141: {
                                    LogUtils.debug(className,
                                            "get extrnal storage permission,start to show photos");
                                    // At most one video, filtered by VideoDurationFilter; returned
                                    // under request code 2565.
                                    Matisse.from(
                                            AskQuestionActivity.this).choose(
                                            MimeType.ofVideo()).countable(true).showSingleMediaType(
                                            true).maxSelectable(1).addFilter(new VideoDurationFilter()).imageEngine(
                                            new GlideImageEngine()).forResult(
                                            2565);
                                    break;
                                }
                            }
                        });
            }

            @Override
            public void onFailure() {
                PermissionHelper.requestCameraStorageAndAudio(AskQuestionActivity.this, msg -> {
                    // 视频采取单独的跳转方式
                    switch (msg.what) {
                        case 130: {
                            LogUtils.debug(className, "camera video permission enied !!!");
                            break;
                        }
                        case 131: {
                            // Navigating with a request code makes the recording screen's result
                            // come back to onActivityResult under 2562, carrying coverPath and
                            // videoPath.
                            ARouter.getInstance().build("/yplay/video_record").navigation(
                                    AskQuestionActivity.this, 2562);
                            break;
                        }
                    }
                });
            }
        });
    }

    @OnClick(R.id.btn_at_location)
    void onClickChoseLocation() {
        // The map screen returns lat, lng and poiTag to onActivityResult under 2576.
        ARouter.getInstance().build("/yplay/wall_map_search").navigation(this, 2576);
    }

    @Override
    public void showImagesAt(List<String> pics, int position) {
        // Opens a full-screen image viewer starting at the tapped image.
        new PicShowDialog(this).setImages(pics).setStartIndex(position).show();
    }

    /**
     * With an EtyWallQuestion as first argument, broadcasts the update, opens its detail page and
     * closes; with no arguments it only closes.
     */
    @Override
    public void showPosted(Object... objs) {
        // 取消进度对话框
        dismissPostProgress();
        // 发表成功或是追问成功跳转到详情页面
        if (objs != null && objs.length > 0&&objs[0] instanceof EtyWallQuestion) {
            EtyWallQuestion questionInfo = (EtyWallQuestion) objs[0];
            // 通知问题数据已更新
            EventBus.getDefault().post(
                    new WallQuestionEvents.WallQuestionEvent(questionInfo));
            // 发送刷新事件
            EventBus.getDefault().post(new RefreshEvent());

            KeyboardUtils.hideKeyboard(this);

            // schoolWall is null for follow-ups and is passed on as is.
            ARouter.getInstance().build("/yplay/question_detail").withParcelable(
                    "school_wall_info", schoolWall).withParcelable(
                    "school_question_info", questionInfo).withInt(
                    "item_position", 1).navigation();
            // Closed after navigating so Back from the detail page does not return to this
            // composer.
            AskQuestionActivity.this.finish();
        } else {
            // 否则直接关闭页面
            KeyboardUtils.hideKeyboard(this);
            AskQuestionActivity.this.finish();
        }
    }

    @Override
    public void resetView() {
        // An edited question needs no detail page: close like a post without a new question.
        showPosted();
    }

    @Override
    public void updateProgress(int position, int progress) {
        // The holder is null when that item is not bound, and that progress update is dropped; the
        // cast assumes the strip only holds PicViewHolder items.
        if (mRecyclerView != null) {
            PicAddAdapter.PicViewHolder holder = (PicAddAdapter.PicViewHolder) mRecyclerView.findViewHolderForAdapterPosition(
                    position);
            if (holder != null) {
                holder.imageView.setProgress(progress);
            }
        }
    }

    @Override
    public void showUploadProgress(int position) {

    }

    /**
     * Sends the waiting post only if isPosting is set, all uploads are finished and the video is
     * uploaded; otherwise it does nothing.
     */
    @Override
    public void refreshImages() {
        if (isPosting) {
            if (presenter.isUploadFinished()) {
                if (presenter.isVideoUploaded()) {
                    if (schoolWall != null) {
                        presenter.postQuestion(schoolWall.getBoardId(), mEdtContentView.getText().toString(), isAnonymous);
                    } else {
                        presenter.postFollowUp(wallQuestion.getQid(), mEdtContentView.getText().toString(), isAnonymous);
                    }
                }
            }
        }
    }

    /*********************************************/
    /****************@好友的相关函数**************/
    /*********************************************/
    @Override
    public void showAtFriends(List<EtyAtFriendInfo> atFriends) {
        adjustContentHeight(false);
        if (atFriendAdapter != null) {
            // Shows the friends with their prefix, replacing the whole list and refreshing every
            // item.
            atFriendAdapter.setShowPrefix(true).setAtFriends(atFriends);
            atFriendAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void removeAtFriend(int position) {

        adjustContentHeight(false);
        if (atFriendAdapter != null) {
            atFriendAdapter.notifyItemRemoved(position);
            // Rebinding the items from the removed position onward updates their positions, so
            // later chip taps pass the right index to removeAtFriend.
            atFriendAdapter.notifyItemRangeChanged(position, atFriendAdapter.getItemCount());
        }
    }

    @OnClick(R.id.img_down)
    void onClickDownArrow(View view) {
        KeyboardUtils.hideKeyboard(this);
    }

    @OnClick({R.id.img_avatar, R.id.txt_anonymity_tips})
    void onClickAskAnonymity(View view) {
        // Each color below is chosen from the new flag, so every themed view must be listed here
        // to switch with the mode.
        isAnonymous = !isAnonymous;
        mRootView.setBackgroundColor(ContextCompat.getColor(this, isAnonymous ? R.color.bg_ask_question_anonym : R.color.bg_ask_question_normal));
        mEdtContentView.setBackgroundColor(ContextCompat.getColor(this, isAnonymous ? R.color.bg_content_ask_question_anonym : R.color.bg_content_ask_question_normal));
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(this, isAnonymous ? R.color.bg_content_ask_question_anonym : R.color.bg_content_ask_question_normal));
        mRecyclerViewAtFriends.setBackgroundColor(ContextCompat.getColor(this, isAnonymous ? R.color.bg_content_ask_question_anonym : R.color.bg_content_ask_question_normal));
        mViewVideo.setBackgroundColor(ContextCompat.getColor(this, isAnonymous ? R.color.bg_content_ask_question_anonym : R.color.bg_content_ask_question_normal));
        mViewWeight.setBackgroundColor(ContextCompat.getColor(this, isAnonymous ? R.color.bg_content_ask_question_anonym : R.color.bg_content_ask_question_normal));
        mBottomView.setBackgroundColor(ContextCompat.getColor(this, isAnonymous ? R.color.bg_content_ask_question_anonym : R.color.bg_content_ask_question_normal));


        mLayoutAnonym.setVisibility(isAnonymous ? View.VISIBLE : View.GONE);
        mLayoutNoraml.setVisibility(isAnonymous ? View.GONE : View.VISIBLE);
        mBtnCancel.setTextColor(ContextCompat.getColor(this, isAnonymous?R.color.white:R.color.txt_color));

        // Rerun because the enabled and disabled colors differ between the two modes.
        updatePostButton();


        mEdtContentView.setTextColor(ContextCompat.getColor(this, isAnonymous ? R.color.white : R.color.black));
        mEdtContentView.setHintTextColor(ContextCompat.getColor(this, isAnonymous ? R.color.white : R.color.txt_hint_color));
        mLineTop.setBackgroundColor(ContextCompat.getColor(this, isAnonymous ? R.color.bg_content_ask_question_anonym : R.color.divider_wall_color));
        mLineBootom.setBackgroundColor(ContextCompat.getColor(this, isAnonymous ? R.color.bg_ask_question_bottom_anonym : R.color.divider_wall_color));

        mBtnChosePic.setSelected(isAnonymous);
        mBtnChoseVideo.setSelected(isAnonymous);
        mBtnAtFriend.setSelected(isAnonymous);

        // Status bar color follows the mode, with dark icons only in normal mode.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(isAnonymous ? R.color.bg_ask_question_anonym : R.color.bg_ask_question_normal).statusBarDarkFont(!isAnonymous, 0.2f).init();


    }

    @OnClick(R.id.txt_btn_cancel)
    void onClickBack(View view) {
        KeyboardUtils.hideKeyboard(this);
        finish();
    }

    @OnClick(R.id.txt_btn_post)
    void onClickPostQuestion(View view) {
        // The throttle drops rapid repeat taps, and isPosting blocks taps while a post is waiting.
        if (ClickThrottle.isClickAllowed()) {
            if (!isPosting) {
                // If everything is uploaded, post at once. Otherwise show the spinner and set
                // isPosting, so refreshImages or showVideoCover sends the post when uploads
                // complete. While isPosting is true, further taps do nothing.
                if (presenter.isUploadFinished() && presenter.isVideoUploaded()) {
                    if (schoolWall != null) {
                        presenter.postQuestion(schoolWall.getBoardId(), mEdtContentView.getText().toString(), isAnonymous);
                    } else {
                        presenter.postFollowUp(wallQuestion.getQid(), mEdtContentView.getText().toString(), isAnonymous);
                    }
                } else {
                    // The spinner is dismissed in showPosted once the presenter reports the post.
                    showPostProgress();
                    isPosting = true;
                }
            }
        }
    }

    /**
     * Created once on first use and reused for later posts.
     */
    private void showPostProgress() {
        if (postProgressDialog == null) {
            postProgressDialog = new ProgressDialog(this);
            postProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            postProgressDialog.setMessage("帖子发布中");
        }
        postProgressDialog.show();
    }

    private void dismissPostProgress() {
        if (postProgressDialog != null) {
            postProgressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code matches one launcher above; the branches for 17, 2562, 2565 and 2576
        // act only when an intent came back.
        if (requestCode == 17) {
            if (data != null) {
                List<String> selectedPaths = Matisse.obtainPathResult(data);
                presenter.addImages(selectedPaths);
                updatePostButton();
            }
        } else if (requestCode == 2561) {
            // The camera photo is read from captureFile, not from the intent, and only if the
            // camera reported success and the file exists.
            if (resultCode == RESULT_OK && captureFile != null && captureFile.exists()) {
                String capturePath = captureFile.getAbsolutePath();
                presenter.addImage(capturePath);
                updatePostButton();
            }
        } else if (requestCode == 2564) {
            // The result is handed unchanged to the presenter, which updates the friend list.
            presenter.onFriendsResult(data);
        } else if (requestCode == 2562) {
            if (data != null) {
                // Recorded videos come with both a cover image path and a video path.
                String coverpath = data.getStringExtra("coverPath");
                String videopath = data.getStringExtra("videoPath");
                LogUtils.debug(className, "record.. videoPath:" + videopath + "   coverPath:" + coverpath);
                presenter.setVideo(videopath, coverpath);
            }

        } else if (requestCode == 2565) {
            if (data != null) {
                List<String> videopath = Matisse.obtainPathResult(data);
                // The picker allows one video, so the first path is used; gallery videos have no
                // cover, so an empty cover path is passed.
                LogUtils.debug(className, "chose... videoPath:" + videopath.get(0) + "   coverpath:null");
                presenter.setVideo(videopath.get(0), "");
            }
        } else if (requestCode == 2576) {
            if (data != null) {
                // Missing coordinates default to 0.0.
                double lat = data.getDoubleExtra("lat", 0.0);
                double lng = data.getDoubleExtra("lng", 0.0);
                String poiTag = data.getStringExtra("poiTag");
                mTxtAddress.setText(poiTag);
                mTxtAddress.setVisibility(View.VISIBLE);
                // Posted so the now-visible address line is measured before the text box is
                // resized.
                mTxtAddress.post(() -> adjustContentHeight(false));
                presenter.setLocation(lat, lng, poiTag);
            }
        }
    }
}
