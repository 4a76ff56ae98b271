/*
 * Reads the board info and the media paths from the intent and passes the paths to PostPresenter,
 * which reports back through the PostQuestionCallback methods. Pressing Post stores the text, sets
 * isPosting and shows a spinner. The post goes out from submitIfReady, which runs on the click, on
 * onUploadComplete and on showVideo with an empty path, so it is sent by whichever of the click or
 * the upload finishes last. hideLoading clears isPosting so Post can be pressed again. Location
 * picks made with request code 2576 come back in onActivityResult and are given to the presenter
 * together with their tag.
 */
package com.cyvabex.yplay.main.schoolwall.handlequestion;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.base.BaseNewActivity;
import com.cyvabex.yplay.customview.PicsView;
import com.cyvabex.yplay.event.RefreshEvent;
import com.cyvabex.yplay.event.WallQuestionEvents;
import com.cyvabex.yplay.main.dialog.PicShowDialog;
import com.cyvabex.yplay.main.schoolwall.adapter.AtFriendAdapter;
import com.cyvabex.yplay.model.EtyAtFriendInfo;
import com.cyvabex.yplay.model.EtySchoolWall;
import com.cyvabex.yplay.model.EtyWallQuestion;
import com.cyvabex.yplay.utils.ClickThrottle;
import com.cyvabex.yplay.utils.KeyboardUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Second step of a text-card, photo or video post: the picture(s) or video chosen on
 * PostMessageActivity are uploaded by PostPresenter while the text, friends, place and anonymity
 * are written here, then the post is sent.
 */
@Route(path = "/yplay/post_edit")
public class PostEditActivity extends BaseNewActivity implements PostQuestionCallback {

    EditText mEdtContent;
    PicsView mPicsView;
    View mViewVideo;
    ImageView mImgVideo;
    RecyclerView mRecyclerViewAtFriends;
    TextView mTxtAddress;
    ImageView mImgAvatar;
    TextView mBtnPost;

    AtFriendAdapter atFriendAdapter;
    PostPresenter presenter;
    EtySchoolWall schoolWall;
    /**
     * Image paths last given by showImages, used by the preview dialog; null until then.
     */
    List<String> pics;

    private ProgressDialog postProgressDialog;
    /**
     * Set on a Post click and cleared by hideLoading; it stops double submits and gates
     * submitIfReady.
     */
    boolean isPosting = false;
    /**
     * Set in onUploadFailed and never cleared in this class.
     */
    boolean videoUploadFailed;

    @Override
    public int getLayoutId() {
        return R.layout.activity_post_edit;
    }

    @Override
    public void initViews() {
        immersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
        mEdtContent = findViewById(R.id.edt_content);
        mPicsView = findViewById(R.id.pics_view);
        mViewVideo = findViewById(R.id.layout_video);
        mImgVideo = findViewById(R.id.img_video_cover);
        mRecyclerViewAtFriends = findViewById(R.id.recycler_view_atfriends);
        mTxtAddress = findViewById(R.id.txt_address);
        mImgAvatar = findViewById(R.id.img_avatar);
        mBtnPost = findViewById(R.id.txt_btn_post);

        LinearLayoutManager atFriendManager = new LinearLayoutManager(this);
        atFriendManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewAtFriends.setLayoutManager(atFriendManager);
        atFriendAdapter = new AtFriendAdapter(this);
        mRecyclerViewAtFriends.setAdapter(atFriendAdapter);

        // The preview dialog opens on the tapped picture, e.g. index 2 shows the third path of
        // pics.
        mPicsView.setPicClickListener((v, index) -> new PicShowDialog(this).setImages(pics).setStartIndex(index).show());
        mViewVideo.setOnClickListener(v -> ARouter.getInstance().build("/yplay/video_play").withString("video_url", presenter.getVideoPath()).navigation());
        mImgAvatar.setOnClickListener(v -> presenter.toggleAnonymous());
        findViewById(R.id.btn_at_friend).setOnClickListener(v -> presenter.openFriendSelect(this));
        // 2576 is the request code matched in onActivityResult to read the chosen place.
        findViewById(R.id.btn_at_location).setOnClickListener(v -> ARouter.getInstance().build("/yplay/wall_map_search").navigation(this, 2576));
        findViewById(R.id.txt_btn_cancel).setOnClickListener(v -> finish());
        mBtnPost.setOnClickListener(v -> onClickPost());

        schoolWall = getIntent().getParcelableExtra("school_wall_info");
        presenter = new PostPresenter(this);
        // Starts the uploads at once, so they run while the text is written.
        presenter.setData(getIntent().getStringArrayListExtra("pics"), getIntent().getStringExtra("video"));
    }

    void onClickPost() {
        if (!ClickThrottle.isClickAllowed() || isPosting) {
            return;
        }
        // The text is handed over before submitIfReady runs, so a send made from the click itself
        // uses what is in the box now.
        presenter.setContent(mEdtContent.getText().toString());
        isPosting = true;
        showPostProgress();
        // If the uploads are already done this sends at once; otherwise the upload callbacks call
        // submitIfReady later.
        submitIfReady();
    }

    /**
     * Sends the post once the user pressed Post and every upload has finished.
     */
    private void submitIfReady() {
        if (isPosting && presenter.isUploadComplete()) {
            // Both conditions must hold: the user has pressed Post and the presenter reports every
            // upload complete; canSubmit is the presenter's own check of the gathered data.
            if (presenter.canSubmit()) {
                presenter.submit(schoolWall.getBoardId());
            } else if (videoUploadFailed) {
                hideLoading();
            }
        }
    }

    private void showPostProgress() {
        // Built on first use and reused for later attempts.
        if (postProgressDialog == null) {
            postProgressDialog = new ProgressDialog(this);
            postProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            postProgressDialog.setMessage("帖子发布中");
        }
        postProgressDialog.show();
    }

    @Override
    public void showQuestion(EtyWallQuestion question) {
        showContent(question.getqContent());
    }

    @Override
    public void showContent(String content) {
        mEdtContent.setText(content == null ? "" : content);
    }

    @Override
    public void showAtFriends(List<EtyAtFriendInfo> atFriends) {
        atFriendAdapter.setShowPrefix(true).setAtFriends(atFriends);
        atFriendAdapter.notifyDataSetChanged();
    }

    @Override
    public void showImages(List<String> images) {
        pics = images;
        mPicsView.setVisibility(View.VISIBLE);
        mPicsView.setPics(images);
    }

    @Override
    public void showVideo(String videoPath) {
        // All of it runs on the UI thread, whichever thread calls this, since it touches views and
        // may send the post.
        runOnUiThread(() -> {
            if (TextUtils.isEmpty(videoPath)) {
                // The video upload finished.
                submitIfReady();
            } else {
                // A non-empty path swaps the picture grid for the video cover, loaded from the
                // video path itself.
                mPicsView.setVisibility(View.GONE);
                mViewVideo.setVisibility(View.VISIBLE);
                GlideHelper.with(this).load(videoPath).into(mImgVideo);
            }
        });
    }

    @Override
    public void onUploadComplete() {
        submitIfReady();
    }

    @Override
    public void onUploadFailed() {
        // Ends the posting state, so the user can press Post again once the upload is retried.
        videoUploadFailed = true;
        hideLoading();
    }

    @Override
    public void onPostSuccess(EtyWallQuestion question) {
        hideLoading();
        // Posted before leaving so that other screens can add the new question and refresh.
        EventBus.getDefault().post(new WallQuestionEvents.WallQuestionEvent(question));
        EventBus.getDefault().post(new RefreshEvent());
        KeyboardUtils.hideKeyboard(this);
        // Opens the new question's detail with the same board info and item_position 1, then this
        // screen closes.
        ARouter.getInstance().build("/yplay/question_detail").withParcelable("school_wall_info", schoolWall)
                .withParcelable("school_question_info", question).withInt("item_position", 1).navigation();
        finish();
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        mBtnPost.setEnabled(enabled);
    }

    @Override
    public void hideLoading() {
        // Clearing the flag lets onClickPost run again.
        isPosting = false;
        if (postProgressDialog != null) {
            postProgressDialog.dismiss();
        }
    }

    @Override
    public void setAnonymity(boolean anonymous) {
        mImgAvatar.setSelected(anonymous);
        // Anonymous mode shows white text on the anonymous background; normal mode shows black
        // text on the normal background.
        mEdtContent.setTextColor(ContextCompat.getColor(this, anonymous ? R.color.white : R.color.black));
        findViewById(R.id.layout_root).setBackgroundColor(ContextCompat.getColor(this,
                anonymous ? R.color.bg_ask_question_anonym : R.color.bg_ask_question_normal));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2564) {
            // The friend picker result is passed to the presenter, which reads the chosen friends
            // from it.
            presenter.onFriendsResult(data);
        } else if (requestCode == 2576 && data != null) {
            String poiTag = data.getStringExtra("poiTag");
            mTxtAddress.setText(poiTag);
            mTxtAddress.setVisibility(View.VISIBLE);
            // Missing coordinates fall back to 0.0.
            presenter.setLocation(data.getDoubleExtra("lat", 0.0), data.getDoubleExtra("lng", 0.0), poiTag);
        }
    }
}
