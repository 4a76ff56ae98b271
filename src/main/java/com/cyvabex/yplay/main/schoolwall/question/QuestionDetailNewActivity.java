/*
 * Shows a single school-wall post: its text, its images in a pager or its video in a loop, and its
 * like, comment and view counts. The post also offers like, comment, profile and delete actions.
 * initViews reads the post and its list positions from the intent, prepares the pager, gesture
 * detector and video surface, registers for EventBus, and hands the post to a
 * QuestionNewPresenter. The presenter calls back through the QuestionView methods to draw the
 * post, play its video, open the answer dialog, or report an update or deletion. Updates and
 * deletions are posted on EventBus with the stored list positions, and a position of -1 means no
 * list is told. The playback position is kept in videoPosition across stop, surface recreation and
 * saved state.
 */
package com.cyvabex.yplay.main.schoolwall.question;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rd.PageIndicatorView;
import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.action.FriendHelper;
import com.cyvabex.yplay.action.SchoolWallManager;
import com.cyvabex.yplay.base.BaseNewActivity;
import com.cyvabex.yplay.customview.DFVideoView;
import com.cyvabex.yplay.event.KeyValueEvents;
import com.cyvabex.yplay.event.WallQuestionEvents;
import com.cyvabex.yplay.image.AvatarTransformation;
import com.cyvabex.yplay.main.dialog.CommentOwnerDialog;
import com.cyvabex.yplay.main.dialog.PicShowDialog;
import com.cyvabex.yplay.main.schoolwall.adapter.PicPagerAdapter;
import com.cyvabex.yplay.main.schoolwall.question.comment.CommentDialog;
import com.cyvabex.yplay.model.EtyAnswerNew;
import com.cyvabex.yplay.model.EtySchoolWall;
import com.cyvabex.yplay.model.EtyWallQuestion;
import com.cyvabex.yplay.utils.FileUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.TimeUtils;
import com.cyvabex.yplay.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/yplay/question_new_detail")
public class QuestionDetailNewActivity extends BaseNewActivity implements QuestionView {

    @BindView(R.id.txt_location)
    TextView mTxtLocation;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.pageIndicatorView)
    PageIndicatorView mIndicatorView;
    @BindView(R.id.video_view)
    DFVideoView mVideoView;
    @BindView(R.id.img_anonymity)
    ImageView mImgAnonym;
    @BindView(R.id.txt_btn_like)
    TextView mTxtLikeCount;
    @BindView(R.id.txt_btn_comment)
    TextView mTxtComment;
    @BindView(R.id.txt_btn_page_view)
    TextView mTxtPageView;
    @BindView(R.id.layout_content)
    View mLayoutContent;
    @BindView(R.id.text_content)
    TextView mTxtContent;
    @BindView(R.id.btn_more)
    ImageView mImgMoreAction;

    /**
     * Created in initViews after the views are ready, so presenter callbacks such as showQuestion
     * find imageAdapter already set.
     */
    QuestionNewPresenter presenter;
    EtyWallQuestion question;
    EtySchoolWall schoolWall;
    /**
     * These are the post's positions in the calling lists, or -1 when the intent carries none; -1
     * suppresses the matching EventBus post.
     */
    int itemPosition, itemPositionMap;
    /**
     * The last known playback time in ms. Resuming seeks 500 ms before it.
     */
    int videoPosition;
    CommentOwnerDialog deleteDialog;

    private PicPagerAdapter imageAdapter;
    protected GestureDetector gestureDetector;
    private CommentDialog answerDialog;//回答对话框


    @Override
    public int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        // Only the playback position is saved here, under the key that onRestoreInstanceState
        // reads.
        outState.putInt("position", mVideoView.getCurrentPosition());

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);
        // The current field value is the fallback when no position was saved.
        videoPosition = savedInstanceState.getInt("position", videoPosition);
        String videoPath = savedInstanceState.getString("videoPath");
        if (!TextUtils.isEmpty(videoPath)) {
            mVideoView.setVideoPath(videoPath);
            // Playback is rewound by 500 ms but never below zero: a saved 3200 seeks to 2700,
            // while a saved 400 seeks to 400.
            mVideoView.seekTo(videoPosition > 500 ? videoPosition - 500 : videoPosition);
            mVideoView.start();//开始播放视频
        }
    }

    @Override
    public void initViews() {
        immersionBar.init();

        // The intent must carry "school_question_info", because the next step calls setWallInfo on
        // it without a null check.
        question = getIntent().getParcelableExtra("school_question_info");
        schoolWall = getIntent().getParcelableExtra("school_wall_info");

        question.setWallInfo(schoolWall);//设置帖子的wall信息

        itemPosition = getIntent().getIntExtra("item_position", -1);
        itemPositionMap = getIntent().getIntExtra("item_position_map", -1);

        initViews5();

        // Registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        presenter = new QuestionNewPresenter(this);
        // This is the last step, because the presenter may call back into views and fields set
        // above.
        presenter.bindQuestion(question);
    }

    private void initViews5() {
        imageAdapter = new PicPagerAdapter(this);
        mViewPager.setAdapter(imageAdapter);
        mIndicatorView.setViewPager(mViewPager);
        mIndicatorView.setAnimationType(com.rd.animation.type.AnimationType.FILL);
        mIndicatorView.setInteractiveAnimation(true);
        mIndicatorView.setSelectedColor(ContextCompat.getColor(this, R.color.colorPrimary));
        mIndicatorView.setUnselectedColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        mIndicatorView.setRadius(3);

        // The detector sees every touch through dispatchTouchEvent. A fling that moves down by
        // more than 200 px is reported as consumed.
        gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                   float velocityY) {

                LogUtils.debug(className, "e1 Y:" + e1.getRawY() + "   e2 Y:" + e2.getRawY());

                // Raw Y grows downward, so a positive difference is a downward fling: e1 at 300
                // and e2 at 550 gives 250, which is more than 200.
                if (e2.getRawY() - e1.getRawY() > 200) {
                    return true;
                }
                return super.onFling(e1, e2, velocityX, velocityY);

            }
        });

        // surfaceCreated runs again each time the surface is rebuilt, such as when the activity
        // comes back after onStop. Playback therefore resumes from the saved position whenever the
        // presenter's file exists on disk.
        mVideoView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {


                if (presenter != null && FileUtils.isFileExists(presenter.getImagePath())) {
                    mVideoView.setVideoPath(presenter.getImagePath());
                    mVideoView.seekTo(videoPosition > 500 ? videoPosition - 500 : videoPosition);
                    mVideoView.start();//开始播放视频
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });


        // A tap on a page opens the full-screen viewer over all the adapter's pictures, starting
        // at the tapped index.
        imageAdapter.setOnItemClickListener((view, position) -> new PicShowDialog(this)
                .setImages(imageAdapter.getPics())
                .setStartIndex(position)
                .show());
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Recorded here so that the next surfaceCreated resumes near this point.
        videoPosition = mVideoView.getCurrentPosition();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        if (gestureDetector != null && event != null) {

            // The detector's return value is not used; every event still goes on to super.
            gestureDetector.onTouchEvent(event);

        }

        return super.dispatchTouchEvent(event);

    }

    @OnClick(R.id.txt_btn_like)
    void onClickLike() {
        presenter.toggleLike();
    }

    @OnClick(R.id.img_anonymity)
    void onClickAvatar() {
        // Anonymous posts open no profile.
        if (question.isAnonymous()) {
            return;
        }

        FriendHelper.showFriendInfo(this, question.getOwnerInfo().getUin());
    }

    @OnClick(R.id.back)
    void onClickBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick(R.id.btn_more)
    void onClickShowDeleteDialog() {
        LogUtils.debug(className, "[onClickShowDeleteDialog]...");
        // One dialog is reused and only its text is refreshed. The callback is set again each
        // time, and it deletes the question held in the field when the user confirms.
        if (deleteDialog == null) {
            deleteDialog = new CommentOwnerDialog(this, "删除此帖子，以及相关评论", "删除帖子");
        } else {
            deleteDialog.updateContent("删除此帖子，以及相关评论", "删除帖子");
        }
        deleteDialog.setCallback(() -> {
            presenter.deleteQuestion(question);
        });
        deleteDialog.show();
    }

    @OnClick(R.id.txt_btn_comment)
    void onClickComment() {
        presenter.showAnswers();
    }

    @Override
    public void showQuestion(EtyWallQuestion question) {

        this.question = question;//更新问题给当前的show

        // Type 0 shows the image pager only when there are URLs, and types 3 and 4 show the video.
        // For any other type the pager and video visibility is left as it was.
        if (question.getqType() == 0) {
            if (question.getImgUrls() == null || question.getImgUrls().size() == 0) {
                setImageMode(false);
            } else {
                setImageMode(true);
                imageAdapter.setPics(question.getImgUrls());
                imageAdapter.notifyDataSetChanged();
            }
        } else if (question.getqType() == 3
                || question.getqType() == 4) {
            setImageMode(false);
            setVideoMode(true);

            // Passing an empty second argument is the same call shape that onVideoDownloadSucc
            // later uses with an event's key and value.
            presenter.playVideo(question.getqImgUrls(), "");

        }

        if (TextUtils.isEmpty(question.getqContent())) {
            mLayoutContent.setVisibility(View.GONE);
        } else {
            mLayoutContent.setVisibility(View.VISIBLE);
            mTxtContent.setText(question.getqContent());
        }


        mTxtLocation.setText(question.getPoiTag());

        mImgAnonym.setImageResource(question.isAnonymous() ?
                R.drawable.default_avatar_anonym :
                R.drawable.default_avatar_ask);

        updateLikeCount(question);
        // A count of zero shows as empty text rather than "0".
        mTxtComment.setText(question.getAnswerCnt() == 0 ? "" : "" + question.getAnswerCnt());

        StringBuilder stringBuilder = new StringBuilder();
        // The text is the formatted creation time, two spaces, then the access count followed by a
        // fixed suffix.
        stringBuilder.append(TimeUtils.formatDateTime(question.getCreateTs())).append("  ").append(question.getAccessCount()).append("围观");
        mTxtPageView.setText(stringBuilder.toString());

        // The more button is shown to the owner of the current wall or the post's author. This
        // method only ever makes it visible and never hides it again.
        if (SchoolWallManager.isOwnCurrentWall()
                || UserManager.getInstance().getUin2() == question.getOwnerInfo().getUin()) {
            mImgMoreAction.setVisibility(View.VISIBLE);
            findViewById(R.id.txt_more_word).setVisibility(View.VISIBLE);
        }

        // The Glide load replaces the placeholder set by setImageResource above. A named author's
        // photo is center-cropped and then passed through AvatarTransformation with 2 and white.
        if (question.isAnonymous()) {
            GlideHelper.with(this).load(R.drawable.default_avatar_anonym).into(mImgAnonym);
        } else {
            GlideHelper.with(this).load(question.getOwnerInfo()
                    .getHeadImgUrl())
                    .transforms(new com.bumptech.glide.load.Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new AvatarTransformation(this, 2,
                            R.color.white)})
                    .into(mImgAnonym);
        }
    }


    /**
     * Plays the file at filePath on a loop. It starts when prepared and
     * restarts on every completion.
     */
    @Override
    public void playVideo(String filePath) {

        mVideoView.setVideoPath(filePath);
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mVideoView.start();
            }
        });
        mVideoView.setOnCompletionListener(mp -> mVideoView.start());

        // Any playback error shows a toast.
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            ToastUtils.showToast(YplayApplication.getContext(), "预览小视频失败");
            return false;
        });
    }

    @Override
    public void updateLikeCount(EtyWallQuestion question) {
        // The null check skips the update when the view is not bound.
        if (mTxtLikeCount != null) {
            mTxtLikeCount.setText(question.getLikeCnt() == 0 ? "" : "" + question.getLikeCnt());
            // The selected state marks whether the current user has liked the post.
            mTxtLikeCount.setSelected(question.isILike());
        }

    }

    @Override
    public void showAnswers(List<EtyAnswerNew> answers) {

        // The dialog is built once with the question and itemPosition of that moment. Later calls
        // only replace its answers.
        if (answerDialog == null) {
            answerDialog = new CommentDialog(this, question, answers, itemPosition);
        }
        answerDialog.setAnswers(answers);
        answerDialog.show();

    }


    @Override
    public void showEmptyState() {
        // The lists are told to drop the post, and then the screen closes. With itemPosition 3 and
        // itemPositionMap -1, only WallIdEvent(3) is posted.
        if (itemPosition != -1) {
            EventBus.getDefault().post(new WallQuestionEvents.WallIdEvent(itemPosition));
        }
        if (itemPositionMap != -1) {
            EventBus.getDefault().post(new WallQuestionEvents.WallPositionEvent(itemPositionMap));
        }
        finish();
    }

    @Override
    public void updateQuestion(EtyWallQuestion question) {
        this.question = question;
        updateLikeCount(this.question);

        // The updated question is sent with each known list position, so the lists can redraw that
        // item.
        if (itemPosition != -1) {
            EventBus.getDefault().post(new WallQuestionEvents.WallQuestionPositionEvent(question, itemPosition));
        }

        if (itemPositionMap != -1) {
            EventBus.getDefault().post(new WallQuestionEvents.WallQuestionIndexEvent(question, itemPositionMap));
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoDownloadSucc(KeyValueEvents.KeyValueEvent event) {

        // A null event is ignored. Otherwise its key and value go straight to the presenter, which
        // decides what to play.
        if (event == null) return;

        presenter.playVideo(event.key, event.value);
    }

    private void setImageMode(boolean show) {
        mViewPager.setVisibility(show ? View.VISIBLE : View.GONE);
        mIndicatorView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void setVideoMode(boolean show) {
        mVideoView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // result of the @-friend picker
        if (requestCode == 2564) {
            // The picker result is forwarded only when the answer dialog has been opened.
            if (answerDialog != null) {
                answerDialog.handleFriendsResult(data);
            }
        }
    }

    /**
     * Replaces the held question and redraws everything through showQuestion.
     */
    public void refreshQuestion(EtyWallQuestion question) {

        this.question = question;

        showQuestion(this.question);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        super.finish();
        // The back button, the back key and showEmptyState all leave through finish, so each of
        // them gets this exit animation, with no enter animation for the screen below.
        overridePendingTransition(0, R.anim.anim_next_out);
    }
}
