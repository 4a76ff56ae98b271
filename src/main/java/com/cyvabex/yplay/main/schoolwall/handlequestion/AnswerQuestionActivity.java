/*
 * Provides the screen for writing a reply to a question. A reply holds text, pictures from the
 * gallery or camera, and tagged friends, and the screen switches between an anonymous and a named
 * look. The activity is the view side of HandleQuestionPresenter: taps on adapters and buttons are
 * passed to the presenter, which calls back through showImages, showAtFriends, updateProgress,
 * refreshImages and showPosted. A post tapped before isUploadFinished returns true is held in the
 * posting flag and sent later from refreshImages. adjustEditHeight subtracts the keyboard, the
 * bottom bar and both strips from the usable screen height, so the input box fills whatever space
 * is left.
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
import butterknife.Unbinder;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.Transformation;
import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.base.BaseNewActivity;
import com.cyvabex.yplay.callback.KeyboardVisibilityHelper;
import com.cyvabex.yplay.callback.MessageCallback;
import com.cyvabex.yplay.callback.TwoActionListener;
import com.cyvabex.yplay.event.AnswerEvents;
import com.cyvabex.yplay.event.RefreshEvent;
import com.cyvabex.yplay.action.PermissionHelper;
import com.cyvabex.yplay.image.AvatarTransformation;
import com.cyvabex.yplay.image.GlideImageEngine;
import com.cyvabex.yplay.main.dialog.PicShowDialog;
import com.cyvabex.yplay.main.schoolwall.adapter.AtFriendAdapter;
import com.cyvabex.yplay.main.schoolwall.adapter.PicAddAdapter;
import com.cyvabex.yplay.model.EtyAnswerNew;
import com.cyvabex.yplay.model.EtyAtFriendInfo;
import com.cyvabex.yplay.model.EtyWallQuestion;
import com.cyvabex.yplay.utils.ClickThrottle;
import com.cyvabex.yplay.utils.DensityUtils;
import com.cyvabex.yplay.utils.KeyboardUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MediaHelper;
import com.cyvabex.yplay.utils.ToastUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Reads question_id, isAnonymousChange (default true) and isAnonymous (default false) from the
 * launching intent in initViews.
 */
@Route(path = "/yplay/question_answer")
public class AnswerQuestionActivity extends BaseNewActivity implements PostQuestionView {

    @BindView(R.id.layout_root)
    View mRootView;

    @BindView(R.id.layout_title)
    View mLayoutTitle;

    @BindView(R.id.txt_title)
    TextView mTxtTitle;

    @BindView(R.id.layout_anonymous)
    View mLayoutTitleAnonymuos;

    @BindView(R.id.layout_real)
    View mLayoutTitleReal;

    @BindView(R.id.img_avatar)
    ImageView mImgAvatar;

    @BindView(R.id.line_top)
    View mLineTop;

    @BindView(R.id.line_bottom)
    View mLineBootom;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.recycler_view_atfriends)
    RecyclerView mRecyclerViewAtFriends;

    @BindView(R.id.edt_content)
    EditText mEdtAnswer;

    @BindView(R.id.img_down)
    ImageView mImgDown;

    @BindView(R.id.layout_bottom)
    View mBottomView;

    @BindView(R.id.txt_btn_post)
    TextView mBtnPost;

    @BindView(R.id.txt_btn_cancel)
    TextView mBtnCancel;

    @BindView(R.id.btn_at_friend)
    ImageView mBtnAtFriend;

    @BindView(R.id.btn_chose_pic)
    ImageView mBtnChosePic;

    /**
     * Released in onDestroy only when it is non-null.
     */
    Unbinder unbinder;
    PicAddAdapter photoAdapter;

    AtFriendAdapter atFriendsAdapter;

    /**
     * Capture target for the camera; it is set just before the camera intent starts and read back
     * in onActivityResult for request 2561, which has no other way to know the file.
     */
    private File photoFile;
    private ProgressDialog progressDialog;

    /**
     * Sent with both postAnswer calls, the direct one and the deferred one.
     */
    String questionId;

    HandleQuestionPresenter presenter;
    /**
     * Set when a post was requested before the presenter was ready. While set, further post taps
     * are ignored, and refreshImages sends the answer.
     */
    boolean posting = false;

    /**
     * Screen height minus the status and navigation bars, in pixels. It is computed once in
     * initViews and is the base that adjustEditHeight subtracts from.
     */
    int availableHeight;

    /**
     * Height of the keyboard while it is shown and 0 while it is hidden; the keyboard listener
     * updates it before each adjustEditHeight call.
     */
    int keyboardHeight;

    /**
     * When false, both toggle layouts are hidden and the plain title is shown, so anonymous keeps
     * the value given by the intent.
     */
    boolean allowAnonymousChange = true;
    /**
     * Selects every colour in updateStyle and updatePostButton, and is the flag passed to
     * postAnswer.
     */
    boolean anonymous = false;

    @Override
    public int getLayoutId() {
        return R.layout.question_answer;
    }

    @Override
    public void initViews() {
        // Initial status-bar setup; updateStyle below initialises the status bar again with the
        // colours for the current mode.
        immersionBar.fitsSystemWindows(true).statusBarColor(R.color.bg_ask_question_normal).statusBarDarkFont(true, 0.2f).init();

        questionId = getIntent().getStringExtra("question_id");
        allowAnonymousChange = getIntent().getBooleanExtra("isAnonymousChange", true);
        anonymous = getIntent().getBooleanExtra("isAnonymous", false);

        setupViews();
        // The presenter does not exist yet, so the updatePostButton call inside updateStyle
        // returns without changing the button.
        updateStyle();

        presenter = new HandleQuestionPresenter(this);
        presenter.setData();

        // For example, 1920 − 60 − 160 = 1700 px, which is the starting figure in
        // adjustEditHeight's example.
        availableHeight = DensityUtils.getScreenHeight(this) - DensityUtils.getStatusBarHeight(this) - DensityUtils.getNavigationBarHeight(this);

        // Posted so that it runs after the bottom bar is laid out; before layout getHeight returns
        // 0 and the box would be too tall.
        mBottomView.post(() -> adjustEditHeight());

        //输入框获取焦点，开启输入法
        new Handler().postDelayed(() -> KeyboardUtils.showKeyboard(mEdtAnswer), 200);
    }

    private void setupViews() {
        //load avatar
        GlideHelper.with(this)
                .load(UserManager.getInstance().getUserInfo().getInfo().getHeadImgUrl())
                .placeholder(R.drawable.default_avatar_ask)
                .override(DensityUtils.dp2px(this, 26.0F))
                .transforms(new Transformation[]{new CenterCrop(), new AvatarTransformation(this)})
                .into(mImgAvatar);
        //recycle 照片
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Gives each picture item 10 px on the left, top and right and none at the bottom.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(10, 10, 10, 0);
            }
        });
        photoAdapter = new PicAddAdapter(this);
        photoAdapter.setOnItemClickListener((view, position) -> presenter.previewImage(position));
        photoAdapter.setOnRemoveClickListener((view, position) -> presenter.removeImage(position));
        mRecyclerView.setAdapter(photoAdapter);

        //recycler at 朋友
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewAtFriends.setLayoutManager(layoutManager1);
        mRecyclerViewAtFriends.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(10, 10, 10, 0);
            }
        });
        atFriendsAdapter = new AtFriendAdapter(this);
        mRecyclerViewAtFriends.setAdapter(atFriendsAdapter);
        // A tap on a tagged friend removes that friend through the presenter, which then calls
        // back removeAtFriend.
        atFriendsAdapter.setClickListener((view, position) -> presenter.removeAtFriend(position));

        //监听键盘显示隐藏事件，调整输入框高度
        KeyboardVisibilityHelper.observe(this, new KeyboardVisibilityHelper.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyBoardHeight) {
                mImgDown.setVisibility(View.VISIBLE);
                // The bottom bar, both strips and the lower divider are moved up by the keyboard
                // height rather than laid out again; adjustEditHeight then shrinks the input box
                // by the same amount.
                mBottomView.setTranslationY(-keyBoardHeight);
                mRecyclerView.setTranslationY(-keyBoardHeight);
                mRecyclerViewAtFriends.setTranslationY(-keyBoardHeight);
                mLineBootom.setTranslationY(-keyBoardHeight);
                keyboardHeight = keyBoardHeight;
                adjustEditHeight();
            }

            @Override
            public void onKeyboardHidden(int keyBoardHeight) {
                mImgDown.setVisibility(View.INVISIBLE);
                // Translations go back to 0 and keyboardHeight is cleared, so the box grows back
                // to full height.
                mBottomView.setTranslationY(0);
                mRecyclerView.setTranslationY(0);
                mRecyclerViewAtFriends.setTranslationY(0);
                mLineBootom.setTranslationY(0);
                keyboardHeight = 0;
                adjustEditHeight();
            }
        });
        // Runs once: it waits for the first layout in which the picture strip has a nonzero
        // height, recomputes the box height and then stops listening. Later size changes come
        // through the post calls in showImages.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mRecyclerView.getMeasuredHeight() != 0) {
                    mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    adjustEditHeight();
                }
            }
        });

        // Same one-shot measurement for the friends strip, which showAtFriends later updates by
        // posting.
        mRecyclerViewAtFriends.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mRecyclerViewAtFriends.getMeasuredHeight() != 0) {
                    mRecyclerViewAtFriends.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    adjustEditHeight();
                }
            }
        });

        mEdtAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit, so an empty box disables posting again unless pictures or
                // friends are present.
                updatePostButton();
            }
        });
    }

    /**
     * Applies the anonymous or named colours to each styled view, then refreshes the post button
     * because its colours also depend on anonymous. It runs at start and on each toggle.
     */
    private void updateStyle() {
        //背景颜色设置
        mTxtTitle.setVisibility(allowAnonymousChange ? View.GONE : View.VISIBLE);
        // When toggling is allowed, only the layout for the current mode is shown, and tapping it
        // switches the mode.
        if (allowAnonymousChange) {
            mLayoutTitleAnonymuos.setVisibility(anonymous ? View.VISIBLE : View.GONE);
            mLayoutTitleReal.setVisibility(anonymous ? View.GONE : View.VISIBLE);
        } else {
            mLayoutTitleAnonymuos.setVisibility(View.GONE);
            mLayoutTitleReal.setVisibility(View.GONE);
        }

        // Dark status-bar icons are used only in named mode.
        com.gyf.barlibrary.ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(anonymous ? R.color.bg_ask_question_anonym : R.color.bg_content_ask_question_normal).statusBarDarkFont(anonymous ? false : true, 0.2f).init();

        mRootView.setBackgroundColor(ContextCompat.getColor(this, anonymous ? R.color.bg_content_ask_question_anonym : R.color.bg_ask_question_normal));

        mLayoutTitle.setBackgroundColor(ContextCompat.getColor(this, anonymous ? R.color.bg_ask_question_anonym : R.color.bg_content_ask_question_normal));

        mLineTop.setBackgroundColor(ContextCompat.getColor(this, anonymous ? R.color.bg_ask_question_anonym : R.color.divider_wall_color));
        mLineBootom.setBackgroundColor(ContextCompat.getColor(this, anonymous ? R.color.bg_ask_question_bottom_anonym : R.color.divider_wall_color));

        mEdtAnswer.setTextColor(ContextCompat.getColor(this, anonymous ? R.color.white : R.color.black));
        mEdtAnswer.setHintTextColor(ContextCompat.getColor(this, anonymous ? R.color.white : R.color.txt_hint_color));

        mBtnCancel.setTextColor(ContextCompat.getColor(this, anonymous ? R.color.white : R.color.txt_color));

        // The selected state tells both icon buttons which mode is active.
        mBtnChosePic.setSelected(anonymous);
        mBtnAtFriend.setSelected(anonymous);

        updatePostButton();
    }

    private void adjustEditHeight() {
        // The input box gets what remains of availableHeight after the keyboard, the bottom bar and
        // both strips, e.g. with the keyboard hidden 1700 − 150 − 200 − 0 = 1350 px. The cast below
        // requires the box's parent to be a LinearLayout.
        int height = availableHeight - keyboardHeight - mBottomView.getHeight() - mRecyclerView.getHeight() - mRecyclerViewAtFriends.getHeight();
        LogUtils.debug(className, "edt heigh:" + height);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mEdtAnswer.getLayoutParams();
        params.height = height;
        mEdtAnswer.setLayoutParams(params);
    }

    /**
     * Both toggle layouts share this handler, and only the visible one can be tapped.
     */
    @OnClick({R.id.layout_anonymous, R.id.layout_real})
    void onClickAnswerAnonymous() {
        anonymous = !anonymous;

        updateStyle();
    }

    @OnClick(R.id.txt_btn_cancel)
    void onClickBack(View v) {
        KeyboardUtils.hideKeyboard(this);

        finish();
    }

    @OnClick(R.id.txt_btn_post)
    void onClickPostAnswer(View v) {
        // A tap that the throttle rejects is dropped without feedback.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }

        if (posting) {
            return;
        }

        // Not ready: show the spinner and defer the post to refreshImages instead of dropping
        // it. Ready: post directly, without the spinner.
        if (!presenter.isUploadFinished()) {
            showPostProgress();

            posting = true;
            //就绪后由 refreshImages 发布
        } else {
            // The text is read at tap time. On the deferred path refreshImages reads it again, so
            // edits made while waiting are included.
            presenter.postAnswer(questionId, mEdtAnswer.getText().toString(), anonymous);
        }
    }

    /**
     * The dialog is created on first use and reused afterwards; showPosted hides it.
     */
    private void showPostProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("回复发布中");
        }
        progressDialog.show();
    }

    /**
     * Does nothing when the dialog was never created, as after a direct post.
     */
    private void hidePostProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @OnClick(R.id.img_down)
    void onClickDownArrow(View v) {
        KeyboardUtils.hideKeyboard(this);
    }

    @OnClick(R.id.btn_at_friend)
    public void onClickAtFriend(View v) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }

        // The keyboard is closed before picking starts; onActivityResult passes request 2564 to
        // presenter.onFriendsResult.
        KeyboardUtils.hideKeyboard(this);

        presenter.pickFriends(this);
    }

    @Override
    public void showQuestion(EtyWallQuestion question) {

    }

    /**
     * Replaces the adapter's picture list, updates the post button and, once the strip has laid
     * out at its new height, resizes the input box.
     */
    @Override
    public void showImages(List<String> paths) {
        if (photoAdapter != null) {
            photoAdapter.setPics(paths);
            photoAdapter.notifyDataSetChanged();

            updatePostButton();

            mRecyclerView.post(() -> adjustEditHeight());
        }
    }

    public void onDraftLoaded(String draft) {

    }

    @Override
    public void updateActions(boolean canPhoto, boolean canVideo) {

    }

    @Override
    public void showVideoCover(String coverPath) {
    }

    @Override
    public void clearMedia() {
    }

    @Override
    public void resetView() {

    }

    /**
     * Enables posting when there is text, at least one picture or a tagged friend. A remaining
     * count of 9 means no pictures: for example, 7 remaining means 2 pictures, so posting is
     * enabled even with empty text. Returns early until the presenter exists.
     */
    private void updatePostButton() {
        if (presenter == null) {
            return;
        }

        if (!TextUtils.isEmpty(mEdtAnswer.getText().toString())
                || presenter.getRemainingPicCount() != 9
                || presenter.getAtFriendCount() != 0) {
            mBtnPost.setEnabled(true);
            mBtnPost.setTextColor(ContextCompat.getColor(this, anonymous ? R.color.txt_post_activity_anonym : R.color.txt_post_activity_normal));
        } else {
            mBtnPost.setEnabled(false);
            mBtnPost.setTextColor(ContextCompat.getColor(this, anonymous ? R.color.txt_post_anonym : R.color.txt_post_normal));
        }
    }

    @OnClick(R.id.btn_chose_pic)
    public void showPicSelectDialog() {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }

        // When no slots are left, a toast is shown and neither the keyboard nor the dialog is
        // touched.
        if (presenter.getRemainingPicCount() == 0) {
            ToastUtils.showToast(this, "最多选取9张图片哦~");
            return;
        }

        KeyboardUtils.hideKeyboard(this);
        // The dialog's confirm action opens the gallery and its dismiss action opens the camera,
        // each behind its own permission request.
        MediaHelper.showImagePickDialog(this, new TwoActionListener() {
            @Override
            public void onConfirm() {
                //相册选择
                PermissionHelper.requestStoragePermissions(AnswerQuestionActivity.this, new MessageCallback() {
                    @Override
                    public void onMessage(Message msg) {
                        // Message codes come from PermissionHelper; only the branch that logs the
                        // granted message opens the picker.
                        switch (msg.what) {
                            case 140:
                                LogUtils.debug(className, "extrnal storage permission denied !!!");
                                break;
                            case 141:
                                LogUtils.debug(className, "get extrnal storage permission,start to show photos");

                                Matisse.from(AnswerQuestionActivity.this)
                                        .choose(MimeType.ofImage())
                                        .countable(true)
                                        .showSingleMediaType(true)
                                        .maxSelectable(presenter.getRemainingPicCount())
                                        .imageEngine(new GlideImageEngine())
                                        .forResult(17);

                                break;
                        }
                    }
                });
            }

            @Override
            public void onDismiss() {
                //拍照
                PermissionHelper.requestCameraAndStorage(AnswerQuestionActivity.this, new MessageCallback() {
                    @Override
                    public void onMessage(Message msg) {
                        switch (msg.what) {
                            case 130:
                                LogUtils.debug(className, "camera permission denied !!!");
                                break;
                            case 131:
                                photoFile = MediaHelper.getImageCaptureFile();
                                Intent intent = new Intent();
                                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                                Uri photoUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                                        MediaHelper.getFileUri(AnswerQuestionActivity.this, photoFile)
                                        : Uri.fromFile(photoFile);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                                startActivityForResult(intent, 2561);
                                break;
                        }
                    }
                });
            }
        });
    }

    @Override
    public void showImagesAt(List<String> pics, int index) {
        new PicShowDialog(this).setImages(pics).setStartIndex(index).show();
    }

    @Override
    public void showPosted(Object... vals) {
        hidePostProgress();
        EventBus.getDefault().post(new AnswerEvents.AnswerChangedEvent((EtyAnswerNew) vals[0]));
        RefreshEvent refreshEvent = new RefreshEvent();
        EventBus.getDefault().post(refreshEvent);
        //关闭发送回复页面
        KeyboardUtils.hideKeyboard(this);
        finish();
    }

    @Override
    public void updateProgress(int pos, int progress) {
        // The holder is null when the row at pos is off screen or not laid out yet, and that
        // progress update is then skipped.
        PicAddAdapter.PicViewHolder viewHolder = (PicAddAdapter.PicViewHolder) mRecyclerView.findViewHolderForAdapterPosition(pos);
        if (viewHolder != null) {
            viewHolder.imageView.setProgress(progress);
        }
    }

    @Override
    public void showUploadProgress(int pos) {

    }

    @Override
    public void refreshImages() {
        //若正在等待发布且已就绪，则发布回复
        if (posting && presenter.isUploadFinished()) {
            posting = false;
            presenter.postAnswer(questionId, mEdtAnswer.getText().toString(), anonymous);
        }
    }

    @Override
    public void showAtFriends(List<EtyAtFriendInfo> infos) {
        // Refreshes the button from the presenter's counts, then resizes the input box after the
        // friends strip lays out.
        updatePostButton();
        if (atFriendsAdapter != null) {
            atFriendsAdapter.setShowPrefix(true).setAtFriends(infos);
            atFriendsAdapter.notifyDataSetChanged();
        }
        mRecyclerViewAtFriends.post(() -> adjustEditHeight());
    }

    @Override
    public void removeAtFriend(int position) {
        if (atFriendsAdapter != null) {
            atFriendsAdapter.notifyItemRemoved(position);
            atFriendsAdapter.notifyItemRangeChanged(position, atFriendsAdapter.getItemCount());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 17) {
            if (data != null) {
                // Adds every picked path at once, but only when the result carries data.
                presenter.addImages(Matisse.obtainPathResult(data));
                updatePostButton();
            }
        } else if (requestCode == 2561) {
            // A photo is added only if the camera returned OK and the capture file exists.
            if (resultCode == RESULT_OK && photoFile != null && photoFile.exists()) {
                String path = photoFile.getAbsolutePath();

                presenter.addImage(path);

                updatePostButton();
            }
        } else if (requestCode == 2564) {
            // Data is passed on even when it is null, and the presenter handles that case.
            presenter.onFriendsResult(data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        KeyboardUtils.hideKeyboard(this);

        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
