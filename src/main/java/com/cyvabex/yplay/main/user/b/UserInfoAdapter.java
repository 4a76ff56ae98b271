/*
 * Feeds a RecyclerView for a user profile page: a header row with profile details and reply labels
 * at position 0, then one row per wall question, plus a trailing 50dp blank row when a friend's
 * profile is shown. Callers hand in the question list, labels and, for a friend's page, the friend
 * info through setters. A null friend info means the logged-in user's own page, which switches the
 * header source, shows delete controls and drops the blank row. Each question row is bound as a
 * plain question or as an answered one, depending on whether getBestAnswer returns null. Taps are
 * forwarded by adapter position to the item, like and delete listeners.
 */
package com.cyvabex.yplay.main.user.b;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.callback.PositionClickListener;
import com.cyvabex.yplay.customview.recyclerview.adapter.BaseRecyclerAdapter;
import com.cyvabex.yplay.customview.recyclerview.adapter.CommonAdapter;
import com.cyvabex.yplay.customview.recyclerview.delegate.ViewHolder;
import com.cyvabex.yplay.image.AvatarTransformation;
import com.cyvabex.yplay.image.VerticalImageSpan;
import com.cyvabex.yplay.main.dialog.PicShowDialog;
import com.cyvabex.yplay.model.EtyAnswerNew;
import com.cyvabex.yplay.model.EtyAtFriendInfo;
import com.cyvabex.yplay.model.EtyExpLabel;
import com.cyvabex.yplay.model.EtyFriendInfo;
import com.cyvabex.yplay.model.EtySchoolWall;
import com.cyvabex.yplay.model.EtyUserInfo;
import com.cyvabex.yplay.model.EtyWallQuestion;
import com.cyvabex.yplay.utils.AndroidUtils;
import com.cyvabex.yplay.utils.ClickThrottle;
import com.cyvabex.yplay.utils.DensityUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MediaHelper;
import com.cyvabex.yplay.utils.SpanUtils;
import com.cyvabex.yplay.utils.TimeUtils;

import java.util.List;

public class UserInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = UserInfoAdapter.class.getName();
    private Context context;
    /**
     * Questions in list order; question i is shown at adapter position i+1 because the header
     * takes position 0.
     */
    private List<EtyWallQuestion> questions;
    /**
     * Null means the logged-in user's own page; when set, header and answer-row identity come from
     * it and an extra blank row is appended.
     */
    private EtyFriendInfo friendInfo;
    private List<EtyExpLabel> labels;  //神回复标签

    /**
     * Pixel size used to override avatar image loads in question and answer rows.
     */
    int avatarSize;
    /**
     * Optional listeners, read when a tap happens and checked for null then, so they can be set
     * before or after binding.
     */
    PositionClickListener itemClickListener;
    PositionClickListener answerClickListener;
    PositionClickListener deleteClickListener;

    Point questionPicSize;
    Point questionPicIndexSize;

    /**
     * Reads sizes from the context once; the same context is used later for inflation, image
     * loading, spans and dialogs.
     */
    public UserInfoAdapter(Context context) {
        this.context = context;
        avatarSize = this.context.getResources().getDimensionPixelSize(R.dimen.avatar_width_board_owner);
        questionPicSize = AndroidUtils.getDrawableSize(context, R.drawable.default_pic_question);
        questionPicIndexSize = new Point();
        // Width is the screen width minus 40dp; height comes from the index question placeholder
        // drawable.
        questionPicIndexSize.x = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 40);
        questionPicIndexSize.y = AndroidUtils.getDrawableSize(context, R.drawable.default_pic_index_question).y;
    }

    public void setOnItemClickListener(PositionClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnAnswerClickListener(PositionClickListener listener) {
        answerClickListener = listener;
    }

    public void setOnDeleteClickListener(PositionClickListener listener) {
        deleteClickListener = listener;
    }

    /**
     * Stores the reference without notifying the RecyclerView; this setter and the two below all
     * need the caller to trigger a refresh afterwards.
     */
    public void setQuestions(List<EtyWallQuestion> list) {
        questions = list;
    }

    public void setLabels(List<EtyExpLabel> labels) {
        this.labels = labels;
    }

    /**
     * Setting non-null info switches to friend mode, which adds one item to the count and hides
     * the delete controls.
     */
    public void setFriendInfo(EtyFriendInfo info) {
        friendInfo = info;
    }

    // 1: 个人信息, 2: 问题, 3: 有答案的问题, 4: 底部空白
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Views are inflated without a parent, so the root layout params from XML are not applied;
        // the header therefore sets its own match-parent width and wrap-content height.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                View infoView = LayoutInflater.from(context).inflate(R.layout.layout_personal_info_top, null);
                infoView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                holder = new UserInfoViewHolder(infoView);
                break;
            case 2:
                holder = new QuestionViewHolder(LayoutInflater.from(context).
                        inflate(R.layout.userinfo_list_item_question, null));
                break;
            case 3:
                holder = new AnswerViewHolder(LayoutInflater.from(context).
                        inflate(R.layout.userinfo_list_item_answer, null));
                break;
            case 4:
                View view = new View(context);
                // Spacer with zero width and 50dp height, created only for the last item of a
                // friend's page.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, DensityUtils.dp2px(context,50));
                view.setLayoutParams(lp);
                holder = new EmptyViewHolder(view);
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            // The header reads the logged-in user on the own page and friendInfo otherwise; type 4
            // spacer rows get no data, only the click listener below.
            if (friendInfo == null) {  // 自己
                bindOwnerInfo((UserInfoViewHolder) holder);
            } else {
                bindFriendInfo((UserInfoViewHolder) holder);
            }
        } else {
            if (viewType == 2) {
                bindQuestion((QuestionViewHolder) holder, position);
            }
            if (viewType == 3) {
                bindAnswer((AnswerViewHolder) holder, position);
            }
            // Every non-header row, the spacer included, forwards taps using the position captured
            // at bind time.
            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onPositionClick(v, position);
                }
            });
        }
    }

    /**
     * Fills the header from the logged-in user's cached info; if nobody is logged in, or the info
     * is null, the header keeps whatever it showed before.
     */
    private void bindOwnerInfo(UserInfoViewHolder holder) {
        if (!UserManager.getInstance().isLoggedIn())
            return;

        EtyUserInfo.UserInfoBean ownerInfo = UserManager.getInstance().getUserInfo().getInfo();
        if (ownerInfo != null) {
            GlideHelper.with(context)
                    .load(ownerInfo.getHeadImgUrl()).placeholder(R.drawable.default_avatar)
                    .transform(new AvatarTransformation(context))
                    .override(context.getResources().getDimensionPixelSize(R.dimen.lui_header_img_width)).into(holder.avatar);
            holder.avatar.setOnClickListener(v ->{
                if(!TextUtils.isEmpty(ownerInfo.getHeadImgUrl())){
                    new PicShowDialog(context).setImage(ownerInfo.getHeadImgUrl())
                            .setPlaceholder(R.drawable.default_avatar).show();
                }
            });
            holder.nickName.setText(ownerInfo.getNickName());

            holder.accountText.setText("噗噗号：" + ownerInfo.getUserName());
            // Selected state is on for every gender value except 1; the view's own state resources
            // decide how that looks.
            holder.accountText.setSelected(ownerInfo.getGender() != 1);

            holder.postQuestionText.setText("发布 " + ownerInfo.getQuestionCnt());
            holder.likeCount.setText("赞 " + ownerInfo.getLikeCnt());

            holder.schoolInfo.setText(ownerInfo.getSchoolName());

            if (!TextUtils.isEmpty(ownerInfo.getDeptName())) {
                holder.deptInfo.setVisibility(View.VISIBLE);
                holder.deptInfo.setText(ownerInfo.getDeptName());
            } else {
                holder.deptInfo.setVisibility(View.GONE);
            }

            holder.yearInfo.setText(MediaHelper.getUserSchool(ownerInfo));

            // The label block is hidden for a null or empty list; otherwise it shows the count (3
            // labels gives "3个神回复") and pushes the list into the nested label adapter.
            if (labels == null || labels.size() == 0) {
                holder.labelLayout.setVisibility(View.GONE);
            } else {
                holder.labelLayout.setVisibility(View.VISIBLE);
                holder.labelCount.setText(labels.size() + "个神回复");
                holder.setLabels(labels);
            }
        }
    }

    /**
     * Fills the same header layout from friendInfo, reached only when it is non-null; a null inner
     * info leaves the header untouched. Unlike the owner header, the avatar dialog here sets no
     * placeholder.
     */
    private void bindFriendInfo(UserInfoViewHolder holder) {
        EtyFriendInfo.FriendInfo info = friendInfo.getInfo();
        if (info != null) {
            GlideHelper.with(context)
                    .load(info.getHeadImgUrl()).placeholder(R.drawable.default_avatar)
                    .override(context.getResources().getDimensionPixelSize(R.dimen.lui_header_img_width))
                    .transform(new AvatarTransformation(context)).into(holder.avatar);
            holder.avatar.setOnClickListener(v ->{
                if(!TextUtils.isEmpty(info.getHeadImgUrl())){
                    new PicShowDialog(context).setImage(info.getHeadImgUrl()).show();
                }
            } );
            holder.nickName.setText(info.getNickName());
            holder.accountText.setText("噗噗号：" + info.getUserName());
            holder.accountText.setSelected(info.getGender() != 1);
            holder.postQuestionText.setText("发布 " + info.getQuestionCnt());
            holder.likeCount.setText("赞 " + info.getLikeCnt());
            holder.schoolInfo.setText(info.getSchoolName());
            if (!TextUtils.isEmpty(info.getDeptName())) {
                holder.deptInfo.setVisibility(View.VISIBLE);
                holder.deptInfo.setText(info.getDeptName());
            } else {
                holder.deptInfo.setVisibility(View.GONE);
            }
            holder.yearInfo.setText(MediaHelper.getFriendSchool(info));

            if (labels == null || labels.size() == 0) {
                holder.labelLayout.setVisibility(View.GONE);
            } else {
                holder.labelLayout.setVisibility(View.VISIBLE);
                holder.labelCount.setText(labels.size() + "个神回复");
                holder.setLabels(labels);
            }
        }
    }

    /**
     * Binds a question with no best answer; the position is used both to look up the question and
     * as the value sent to the delete listener.
     */
    private void bindQuestion(QuestionViewHolder holder, int position) {
        EtyWallQuestion question = getQuestion(position);
        if (question == null) {
            LogUtils.debug(TAG, "question is null");
            return;
        }
        //账号信息
        if (question.isAnonymous()) {   // 匿名
            holder.anonymousAvatarLayout.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the real avatar's space in the layout while the anonymous avatar
            // layout is shown.
            holder.avatar.setVisibility(View.INVISIBLE);
            holder.anonymityTips.setVisibility(View.VISIBLE);
            holder.nickName.setText(TextUtils.isEmpty(question.getExtraInfo().getAlias()) ?
                    "匿名同学" : question.getExtraInfo().getAlias());
            // Shows "我" when the anonymous poster is the logged-in user, compared by uin;
            // otherwise it clears the mark so a recycled row does not keep an old value.
            if (question.getOwnerInfo().getUin() == UserManager.getInstance().getUserInfo().getUin()) {
                holder.markText.setText("我");
            } else {
                holder.markText.setText("");
            }
            holder.anonymousNameText.setText("噗主");
            int avatarBack = MediaHelper.pickAvatarRes(question.getQid(),
                    question.getOwnerInfo().getUin());
            holder.avatarBackground.setBackgroundResource(avatarBack);

        } else {  // 非匿名，实名
            holder.anonymousAvatarLayout.setVisibility(View.GONE);
            holder.avatar.setVisibility(View.VISIBLE);
            holder.anonymityTips.setVisibility(View.GONE);
            holder.nickName.setText(question.getOwnerInfo().getNickName().trim());

            holder.markText.setText(MediaHelper.getWallUserSchool(
                    question.getOwnerInfo()
            ));
            GlideHelper.with(context)
                    .load(question.getOwnerInfo().getHeadImgUrl()).placeholder(R.drawable.default_avatar)
                    .override(avatarSize).transform(new AvatarTransformation(context)).into(holder.avatar);
        }

        //问题内容
        if (TextUtils.isEmpty(question.getqContent())) {
            holder.questionContent.setVisibility(View.GONE);
        } else {
            holder.questionContent.setVisibility(View.VISIBLE);
            // Friend mentions are appended after the content and colored as one span. Example:
            // content "Hi" with friends a and b gives "Hi@a @b ", and the span covers indices 2 to
            // 8.
            if (question.getAtFriends() != null && question.getAtFriends().size() > 0) {
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append(question.getqContent());
                int start = ssb.length();
                for (EtyAtFriendInfo info : question.getAtFriends()) {
                    ssb.append("@").append(info.getUsername()).append(" ");
                }
                ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.txt_color_atfriend)),
                        start, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.questionContent.setText(ssb);
            } else {
                holder.questionContent.setText(question.getqContent());
            }
        }

        //问题图片/[照片/短视频]
        if (question.getqType() == 0) { // 文字 + 图片
            if (question.getImgUrls() == null || question.getImgUrls().size() == 0) {
                holder.picsView.setVisibility(View.GONE);
            } else {
                holder.picsView.setVisibility(View.VISIBLE);
                holder.picsView.setPics(question.getImgUrls());
            }
        } else if (question.getqType() == 3 || question.getqType() == 4) {   // 视频
            holder.picsView.setVisibility(View.VISIBLE);
            holder.picsView.setPic(question.getqImgUrls());
        }

        //问题图片点击
        holder.picsView.setPicClickListener((view, index) -> {
            if (question.getqType() == 0) {  // 文字 + 图片
                new PicShowDialog(context).setImages(question.getImgUrls())
                        .setStartIndex(index).show();
            } else if (question.getqType() == 3 || question.getqType() == 4) {  // 视频
                ARouter.getInstance().build("/yplay/video_play")
                        .withString("video_url", question.getqImgUrls()).navigation();
            }
        });

        //问题回答/浏览数
        holder.answerCount.setText(question.getAnswerCnt() + " 回复  " + question.getAccessCount() + "围观");

        //时间
        holder.timeText.setText(TimeUtils.formatDateTime(question.getCreateTs()));

        // Delete appears only on the own page; on a friend page it is INVISIBLE, so it keeps its
        // space. The txt_delete_word label copies the same visibility.
        holder.deleteView.setVisibility(
                friendInfo == null ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.findViewById(R.id.txt_delete_word).setVisibility(holder.deleteView.getVisibility());
        holder.deleteView.setOnClickListener(v -> {
            if (deleteClickListener != null) {
                deleteClickListener.onPositionClick(v, position);
            }
        });
        // Finds the last question row. On the own page it is the final item; on a friend page it
        // is the item just before the spacer. Example: a friend page with 3 questions has 5 items,
        // so position 3 is the last question.
        boolean lastFriend = (friendInfo == null) ? position == getItemCount() - 1 : position == getItemCount() - 2;
        holder.divider.setVisibility(lastFriend ? View.INVISIBLE : View.VISIBLE);

        // The cast requires the divider's parent to be a RelativeLayout, and the params are
        // changed in place. The last post gets a 10dp top and 50dp bottom margin; the others get
        // 10dp top only.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.divider.getLayoutParams();
        int margin = DensityUtils.dp2px(context, 10);
        if (lastFriend) {       // 最后一个帖子
            lp.setMargins(0, margin, 0, margin * 5);
        } else {
            lp.setMargins(0, margin, 0, 0);
        }
    }

    /**
     * Binds a question that has a best answer. On a friend page every row shows the friend's
     * identity. On the own page the user's identity is shown, or an anonymous one when the
     * question is anonymous and owned by the user.
     */
    private void bindAnswer(AnswerViewHolder holder, int position) {
        EtyWallQuestion question = getQuestion(position);
        if (question == null) {
            LogUtils.debug(TAG, "answer is null ...");
            return;
        }
        //账号信息
        if (friendInfo != null) {
            EtyFriendInfo.FriendInfo info = friendInfo.getInfo();
            holder.nickName.setText(info.getNickName().trim());
            holder.markText.setText(MediaHelper.getFriendSchool(info));
            GlideHelper.with(context)
                    .load(info.getHeadImgUrl()).placeholder(R.drawable.default_avatar)
                    .override(avatarSize).transform(new AvatarTransformation(context)).into(holder.avatar);
        } else {
            EtyUserInfo.UserInfoBean info = UserManager.getInstance().getUserInfo().getInfo();
            int resId = 0;  // 显示的真实头像还是匿名头像
            if (question.isAnonymous() && info.getUin() == question.getOwnerInfo().getUin()) {
                holder.nickName.setText("匿名同学");
                holder.markText.setText("");
                resId = R.drawable.default_avatar_anonym;
                holder.anonymityTips.setVisibility(View.VISIBLE);
            } else {
                holder.nickName.setText(info.getNickName().trim());
                holder.markText.setText(MediaHelper.getUserSchool(info));
                holder.anonymityTips.setVisibility(View.GONE);
            }
            // resId 0 means no anonymous override, so Glide loads the avatar URL; otherwise it
            // loads the local anonymous drawable.
            GlideHelper.with(context)
                    .load(resId == 0 ? info.getHeadImgUrl() : resId).placeholder(R.drawable.default_avatar)
                    .override(avatarSize).transform(new AvatarTransformation(context))
                    .into(holder.avatar);
        }

        //问题内容
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The question line is built from the content, then an inline picture icon with the image
        // count, then any mentions.
        ssb.append(question.getqContent());
        int qLength = ssb.length();
        if (question.getImgUrls() != null && question.getImgUrls().size() > 0) {
            // "1" is a one-character placeholder that the image span draws over. Example: content
            // "Hi" with 2 images becomes "Hi1 2", and the span covers index 2 to 3, so it reads as
            // Hi, the icon, then " 2".
            ssb.append("1");
            Drawable drawable = context.getResources().getDrawable(R.drawable.sign_text_pic);
            // Bounds are set before the drawable goes into the span, because an image span draws
            // the drawable at its bounds.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ssb.setSpan(new VerticalImageSpan(drawable, 1), qLength, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append(" " + question.getImgUrls().size());
        }
        // Mentions follow the image count and share one span from SpanUtils.
        if (question.getAtFriends() != null && question.getAtFriends().size() > 0) {
            int start = ssb.length();
            for (EtyAtFriendInfo info : question.getAtFriends()) {
                ssb.append("@").append(info.getUsername()).append(" ");
            }
            ssb.setSpan(SpanUtils.getAtFriendSpan(), start, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        holder.questionText.setText(ssb);

        //回答图片
        if (question.getBestAnswer().getAnswerImageUrls() == null ||
                question.getBestAnswer().getAnswerImageUrls().size() == 0) {
            holder.picsView.setVisibility(View.GONE);
        } else {
            holder.picsView.setPics(question.getBestAnswer().getAnswerImageUrls());
            holder.picsView.setVisibility(View.VISIBLE);
        }
        // A tap opens the viewer on the best answer's images at the tapped index.
        holder.picsView.setPicClickListener((view, index) -> new PicShowDialog(context).setImages(question.getBestAnswer().getAnswerImageUrls())
                .setStartIndex(index).show());

        EtyAnswerNew bestAnswer = question.getBestAnswer();
        //回答
        if(bestAnswer.getAtFriends() != null && bestAnswer.getAtFriends().size()>0){
            // With mentions present, the answer row is always shown, even if the answer text is
            // empty; the mentions follow the text under one span.
            SpannableStringBuilder ss = new SpannableStringBuilder();
            ss.append(bestAnswer.getAnswerContent());
            int start = ss.length();
            for(EtyAtFriendInfo info : bestAnswer.getAtFriends()){
                ss.append("@").append(info.getUsername()).append(" ");
            }
            ss.setSpan(SpanUtils.getAtFriendSpan(),
                    start, ss.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.answerContent.setVisibility(View.VISIBLE);
            holder.answerContent.setText(ss);
        }else {
            if (TextUtils.isEmpty(bestAnswer.getAnswerContent())) {
                holder.answerContent.setVisibility(View.GONE);
            } else {
                holder.answerContent.setVisibility(View.VISIBLE);
                holder.answerContent.setText(bestAnswer.getAnswerContent());
            }
        }

        //评论数
        holder.commentCount.setText(bestAnswer.getCommentCnt()+"回复");

        //赞数
        holder.likeCount.setText(question.getBestAnswer().getLikeCnt() == 0 ? "感谢" :
                "" + question.getBestAnswer().getLikeCnt());
        // The like text above reads "感谢" at zero likes and the number otherwise; the selected
        // state shows whether the current user liked the answer.
        holder.likeCount.setSelected(question.getBestAnswer().isILike());
        // Forwards the bind-time position to the answer listener.
        holder.likeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answerClickListener != null) {
                    answerClickListener.onPositionClick(v, position);
                }
            }
        });
        //时间
        holder.timeText.setText(TimeUtils.formatDateTime(question.getBestAnswer().getAnswerTs()));

        // Unlike the question row, the delete control here is GONE on a friend page.
        holder.deleteView.setVisibility(friendInfo == null ? View.VISIBLE : View.GONE);
        holder.itemView.findViewById(R.id.txt_delete_word).setVisibility(holder.deleteView.getVisibility());
        holder.deleteView.setOnClickListener(v -> {
            if (deleteClickListener != null) {
                deleteClickListener.onPositionClick(v, position);
            }
        });

        // Same last-row rule and divider margins as in bindQuestion.
        boolean lastFriend = (friendInfo == null) ? position == getItemCount() - 1 : position == getItemCount() - 2;
        holder.divider.setVisibility(lastFriend ? View.INVISIBLE : View.VISIBLE);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.divider.getLayoutParams();
        int margin = DensityUtils.dp2px(context, 10);
        if (lastFriend) {   // 最后一个帖子
            lp.setMargins(0, margin, 0, margin * 5);
        } else {
            lp.setMargins(0, margin, 0, 0);
        }
    }

    /**
     * Maps an adapter position to a list index by subtracting the header. It returns null only for
     * a null or empty list. Position 0, or a position past the list such as the spacer, gives an
     * out-of-range index, so callers pass question positions only.
     */
    public EtyWallQuestion getQuestion(int pos) {
        if (questions == null || questions.size() == 0) {
            return null;
        }
        return questions.get(pos - 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        // The spacer exists only on a friend page and is always the final item.
        boolean isLast = ((friendInfo != null) && (position == getItemCount() - 1));
        if (isLast) {
            return 4;
        }
        // Reaching this line means the position is inside the question range, so getQuestion
        // returns a question. A null best answer selects the plain question row (2); otherwise the
        // answered row (3) is used.
        return getQuestion(position).getBestAnswer() == null ? 2 : 3;
    }

    @Override
    public int getItemCount() {
        // The base count is the header, plus the spacer on a friend page. Example: 3 questions
        // give 4 items on the own page and 5 on a friend page.
        int itemCount = friendInfo == null ? 1 : 2;
        return questions != null ? itemCount + questions.size() : itemCount;
    }

    /**
     * Holder for the spacer row; no data is bound to it.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Inner, non-static class, so it can use the adapter's context for its label layout manager
     * and label adapter.
     */
    class UserInfoViewHolder extends RecyclerView.ViewHolder {

        ImageView avatar;
        TextView nickName, accountText, schoolInfo, deptInfo, yearInfo;
        TextView postQuestionText, likeCount;
        View labelLayout;
        TextView labelCount;
        RecyclerView labelRecyclerView;
        CommonAdapter<EtyExpLabel> labelAdapter;

        public UserInfoViewHolder(View itemView) {
            super(itemView);
            nickName = itemView.findViewById(R.id.txt_nick_name);
            accountText = itemView.findViewById(R.id.txt_account);
            schoolInfo = itemView.findViewById(R.id.txt_school_info);
            deptInfo = itemView.findViewById(R.id.txt_depat_info);
            yearInfo = itemView.findViewById(R.id.txt_school_year_info);
            avatar = itemView.findViewById(R.id.img_avatar);
            postQuestionText = itemView.findViewById(R.id.txt_post_question);
            likeCount = itemView.findViewById(R.id.txt_like_count);
            labelLayout = itemView.findViewById(R.id.layout_label);
            labelCount = itemView.findViewById(R.id.txt_label_count);

            labelRecyclerView = itemView.findViewById(R.id.recycler_view_label);
            // Chips layout that allows at most 4 labels per row; orientation and row strategy are
            // given as plain ints.
            ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(context)
                    .setMaxViewsInRow(4)
                    .setOrientation(1)
                    .setRowStrategy(1)
                    .build();
            labelRecyclerView.setLayoutManager(chipsLayoutManager);

            // Label的列表数据.
            labelAdapter = new CommonAdapter<EtyExpLabel>(context, R.layout.search_item_label, null) {
                @Override
                protected void convert(ViewHolder holder, EtyExpLabel etyExpLabel, int position) {
                    holder.setText2(R.id.txt_label, etyExpLabel.getLabelName());
                }
            };
            labelAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Ignored when ClickThrottle disallows the click. Otherwise the label's board
                    // id is copied as a string into a new EtySchoolWall, and both objects are
                    // passed as parcelables to the label answers page.
                    if (ClickThrottle.isClickAllowed()) {
                        EtySchoolWall wall = new EtySchoolWall();
                        wall.setBoardId("" + labelAdapter.getData().get(position).getBoardId());

                        ARouter.getInstance()
                                .build("/yplay/exp_label_answers")
                                .withParcelable("label", labelAdapter.getData().get(position))
                                .withParcelable("school_wall_info", wall)
                                .navigation();
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Returning false leaves long presses unconsumed.
                    return false;
                }
            });
            labelRecyclerView.setAdapter(labelAdapter);
        }

        // 更新Label
        public void setLabels(List<EtyExpLabel> labels) {
            if (labelAdapter != null) {
                labelAdapter.setData(labels);
                labelAdapter.notifyDataSetChanged();
            }
        }
    }
}
