/*
 * Shows a notice that some content was deleted. The top block describes the operator who deleted
 * it and when, and the lower block rebuilds the deleted question, answer, comment or reply from
 * JSON carried inside the notice. The notice arrives as a Parcelable extra under notice_info,
 * which NoticePresenter sets when a notice with msgType 18 is tapped. The notice's type decides
 * which model the JSON is parsed into and which of that model's fields fill the shared views.
 */
package com.cyvabex.yplay.main.notice;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.base.BaseActivity;
import com.cyvabex.yplay.customview.PicsView;
import com.cyvabex.yplay.image.AvatarTransformation;
import com.cyvabex.yplay.model.EtyNotifyBean;
import com.cyvabex.yplay.model.EtyWallAnswer;
import com.cyvabex.yplay.model.EtyWallComment;
import com.cyvabex.yplay.model.EtyWallCommentReply;
import com.cyvabex.yplay.model.EtyWallQuestion;
import com.cyvabex.yplay.utils.DensityUtils;
import com.cyvabex.yplay.utils.GsonUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MediaHelper;
import com.cyvabex.yplay.utils.TimeUtils;

@Route(path = "/yplay/notice_delete")
public class NoticeDetailActivity extends BaseActivity {

    @BindView(R.id.img_avatar_delete)
    ImageView mImgDelAvatar;
    @BindView(R.id.txt_nick_name_delete)
    TextView mTxtDelNickName;
    @BindView(R.id.txt_user_tag_delete)
    TextView mTxtDelUserTag;
    @BindView(R.id.txt_mark_delete)
    TextView mTxtDelMark;
    @BindView(R.id.txt_delete_tips)
    TextView mTxtTips;
    @BindView(R.id.txt_delete_time)
    TextView mTxtDelTime;
    @BindView(R.id.img_avatar)
    ImageView mImgAvatar;
    @BindView(R.id.txt_nick_name)
    TextView mTxtTitle;
    @BindView(R.id.txt_mark)
    TextView mTxtMark;
    @BindView(R.id.txt_content)
    TextView mTxtContent;
    @BindView(R.id.txt_time)
    TextView mTxtTime;
    @BindView(R.id.pics_view)
    PicsView mPicsView;

    /**
     * Read from the intent in onCreate; when the extra is missing it stays null and bindNotice
     * never runs.
     */
    private EtyNotifyBean notifyBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_del);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true, 0.2f)
            .init();

        // A missing extra leaves every view as the layout defines it; only an error is logged.
        notifyBean = getIntent().getParcelableExtra("notice_info");
        if(notifyBean == null){
            LogUtils.error(className, "get intent notice info is null .... ");

        } else {
            bindNotice();

        }



    }

    /**
     * Reached through the binding class, which wraps the click in a debouncing listener.
     */
    @OnClick(R.id.btn_title_left)
    void onClickBack(View click) {
        finish();
    }


    /**
     * The operator avatar is loaded first, so it shows even when parsing the payload fails and the
     * method returns early. In that early-return case the content avatar and the operator's name,
     * tag, school and time stay unset.
     */
    private void bindNotice() {

        GlideHelper.with(this)
                .load(notifyBean.getOperator().getHeadImgUrl())
                .placeholder(R.drawable.default_avatar_question)
                .transforms(new com.bumptech.glide.load.Transformation[]{new AvatarTransformation(this)})
                .into(mImgDelAvatar);



        // Set by whichever type branch runs; for a type other than 1 to 4 it keeps this initial
        // value, and the avatar loader below receives it unchanged.
        String avatarUrl = "";
        LogUtils.debug(className, "data:" + notifyBean.getData());
        // Types 1 to 4 map to the question, answer, comment and reply models; each branch returns
        // early when parsing fails or its author object is missing.
        if(notifyBean.getType() == 1){

            EtyWallQuestion etyWallQuestion = GsonUtils.fromJson2(notifyBean.getData(), EtyWallQuestion.class);
            if(etyWallQuestion == null || etyWallQuestion.getOwnerInfo() == null){
                LogUtils.warn(className, "data to question is null, data:" + notifyBean.getData());
                return;
            }
            avatarUrl = etyWallQuestion.getOwnerInfo().getHeadImgUrl();
            mTxtTitle.setText(etyWallQuestion.getOwnerInfo().getNickName());

            // An empty or null reason falls back to a fixed default reason in the tip text;
            // otherwise the notice's reason is appended after the same prefix.
            if(TextUtils.isEmpty(notifyBean.getReason())){
                mTxtTips.setText("抱歉，问题已被删除，原因：不当言论");
            } else {
                mTxtTips.setText("抱歉，问题已被删除，原因：" + notifyBean.getReason());
            }

            mTxtMark.setText(MediaHelper.getWallUserSchool(etyWallQuestion.getOwnerInfo()));
            mTxtContent.setText(etyWallQuestion.getqContent());
            mTxtTime.setText(TimeUtils.formatDateTime(etyWallQuestion.getCreateTs()));
            // The image area spans the screen width minus 20dp converted to pixels.
            mPicsView.setPicWidth(DensityUtils.getScreenWidth(this) - DensityUtils.dp2px(this, 20.0F));

            // qType 0 shows a list of images and hides the image area when that list is null or
            // empty; any other qType passes getqImgUrls to setPic instead.
            if(etyWallQuestion.getqType() == 0){
                if(etyWallQuestion.getImgUrls() != null && etyWallQuestion.getImgUrls().size() >0 ){
                    mPicsView.setPics(etyWallQuestion.getImgUrls());
                } else {
                    mPicsView.setVisibility(View.GONE);
                }
            } else {
                mPicsView.setPic(etyWallQuestion.getqImgUrls());
            }

        } else if(notifyBean.getType() == 2){

            EtyWallAnswer etyWallAnswer = GsonUtils.fromJson2(notifyBean.getData(), EtyWallAnswer.class);
            if(etyWallAnswer == null || etyWallAnswer.getOwnerInfo() == null){
                LogUtils.warn(className, "data to answer is null, data:" + notifyBean.getData());
                return;
            }
            avatarUrl = etyWallAnswer.getOwnerInfo().getHeadImgUrl();
            mTxtTitle.setText(etyWallAnswer.getOwnerInfo().getNickName());
            if(TextUtils.isEmpty(notifyBean.getReason())){
                mTxtTips.setText("抱歉，回答已被删除，原因：不当言论");
            } else {
                mTxtTips.setText("抱歉，回答已被删除，原因：" + notifyBean.getReason());
            }

            mTxtMark.setText(MediaHelper.getWallUserSchool(etyWallAnswer.getOwnerInfo()));
            mTxtContent.setText(etyWallAnswer.getAnswerContent());
            mTxtTime.setText(TimeUtils.formatDateTime(etyWallAnswer.getAnswerTs()));
            mPicsView.setPicWidth(DensityUtils.getScreenWidth(this) - DensityUtils.dp2px(this, 20.0F));

            // Answers use only the image list and hide the area when it is null or empty.
            if(etyWallAnswer.getAnswerImageUrls() != null && etyWallAnswer.getAnswerImageUrls().size() >0 ){
                mPicsView.setPics(etyWallAnswer.getAnswerImageUrls());
            } else {
                mPicsView.setVisibility(View.GONE);
            }


        } else if(notifyBean.getType() == 3){

            EtyWallComment etyWallComment = GsonUtils.fromJson2(notifyBean.getData(), EtyWallComment.class);
            // Comments and replies also check the owner object before reading its fields. Types 1
            // and 2 do too.
            if(etyWallComment == null || etyWallComment.getOwnerInfo() == null){
                LogUtils.warn(className, "data to comment is null or ownerInfo is null, data:" + notifyBean.getData());
                return;
            }
            avatarUrl = etyWallComment.getOwnerInfo().getHeadImgUrl();
            mTxtTitle.setText(etyWallComment.getOwnerInfo().getNickName());

            if(TextUtils.isEmpty(notifyBean.getReason())){
                mTxtTips.setText("抱歉，评论已被删除，原因：不当言论");
            } else {
                mTxtTips.setText("抱歉，评论已被删除，原因：" + notifyBean.getReason());
            }

            mTxtMark.setText(MediaHelper.getWallUserSchool(etyWallComment.getOwnerInfo()));
            mTxtContent.setText(etyWallComment.getCommentContent());
            // Comments and replies set no images, so mPicsView keeps the state the layout gives
            // it.
            mTxtTime.setText(TimeUtils.formatDateTime(etyWallComment.getCommentTs()));

        } else if(notifyBean.getType() == 4){
            EtyWallCommentReply etyWallCommentReply = GsonUtils.fromJson2(notifyBean.getData(), EtyWallCommentReply.class);
            // Replies keep their author in getFromUser rather than in an owner object, so that is
            // what is checked and displayed.
            if(etyWallCommentReply == null || etyWallCommentReply.getFromUser() == null){
                LogUtils.warn(className, "data to reply is null or ownerInfo is null, data:" + notifyBean.getData());
                return;
            }
            avatarUrl = etyWallCommentReply.getFromUser().getHeadImgUrl();
            mTxtTitle.setText(etyWallCommentReply.getFromUser().getNickName());

            if(TextUtils.isEmpty(notifyBean.getReason())){
                mTxtTips.setText("抱歉，评论已被删除，原因：不当言论");
            } else {
                mTxtTips.setText("抱歉，评论已被删除，原因：" + notifyBean.getReason());
            }

            mTxtMark.setText(MediaHelper.getWallUserSchool(etyWallCommentReply.getFromUser()));
            mTxtContent.setText(etyWallCommentReply.getReplyContent());
            mTxtTime.setText(TimeUtils.formatDateTime(etyWallCommentReply.getReplyTs()));
        }
        // Runs after the branches, so it uses whichever author avatar the matching branch picked,
        // with the same placeholder and avatar transform as the operator image.
        GlideHelper.with(this)
            .load(avatarUrl)
            .placeholder(R.drawable.default_avatar_question)
            .transforms(new com.bumptech.glide.load.Transformation[]{new AvatarTransformation(this)})
            .into(mImgAvatar);

        mTxtDelNickName.setText(notifyBean.getOperator().getNickName());
        // The operator's tag line is a fixed string, not a field of the notice.
        mTxtDelUserTag.setText("主天使");
        mTxtDelMark.setText(MediaHelper.getWallUserSchool(notifyBean.getOperator()));
        // Uses the notice's own ts, not the deleted item's time shown in the lower block.
        mTxtDelTime.setText(TimeUtils.formatDateTime(notifyBean.getTs()));


    }
}
