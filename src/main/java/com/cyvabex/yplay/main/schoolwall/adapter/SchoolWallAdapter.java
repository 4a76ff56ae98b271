/*
 * Binds one question's detail page in a RecyclerView: position 0 is the question header, and
 * positions 1 to n show the entries of a flat list of answers and comments, each row type taken
 * from the entry's getType. Comment rows look up their parent answer in answerMap by answer id to
 * decide whether they are the last reply shown under that answer. Answer and comment rows read the
 * question's owner and anonymity flag, and rights checks on the school wall decide the label and
 * delete controls, so setQuestion and setSchoolWall are expected before those rows bind. Every tap
 * is forwarded, with the row position, to an optional listener field read at click time.
 */
package com.cyvabex.yplay.main.schoolwall.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.action.FriendHelper;
import com.cyvabex.yplay.action.SchoolWallManager;
import com.cyvabex.yplay.callback.PositionClickListener;
import com.cyvabex.yplay.image.AvatarTransformation;
import com.cyvabex.yplay.main.dialog.PicShowDialog;
import com.cyvabex.yplay.model.EtyAnswerCommentBase;
import com.cyvabex.yplay.model.EtyAnswerNew;
import com.cyvabex.yplay.model.EtyAtFriendInfo;
import com.cyvabex.yplay.model.EtyCommentNew;
import com.cyvabex.yplay.model.EtySchoolWall;
import com.cyvabex.yplay.model.EtyWallQuestion;
import com.cyvabex.yplay.utils.DensityUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MediaHelper;
import com.cyvabex.yplay.utils.SpanUtils;
import com.cyvabex.yplay.utils.TimeUtils;

import java.util.List;
import java.util.Map;

public class SchoolWallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Log tag used by the debug and warning messages below.
     */
    private static final String TAG = SchoolWallAdapter.class.getName();

    /**
     * Drives the header row and also the anonymity, owner-badge and avatar-tap rules of every
     * answer and comment row.
     */
    EtyWallQuestion question;
    /**
     * Only passed to SchoolWallManager checks (admin of wall, own wall) that decide label controls
     * and delete visibility.
     */
    EtySchoolWall schoolWall;

    /**
     * Flat list mixing answers and comments; entry i is shown at adapter position i + 1.
     */
    List<EtyAnswerCommentBase> items;
    /**
     * Keyed by answer id; bindComment dereferences the looked-up answer, so every comment's answer
     * id needs an entry here.
     */
    Map<String, EtyAnswerNew> answerMap;
    Context context;

    /**
     * Pixel size of a 38 dp avatar, computed once so image loads request a fixed size.
     */
    int avatarSize;

    /**
     * Triggered by the comment icon of the question header.
     */
    View.OnClickListener moreClickListener;
    /**
     * Triggered by tapping the label container of an answer when the viewer is admin of the wall.
     */
    PositionClickListener replyClickListener;
    /**
     * Triggered by the label "more" view of an answer, which only admins see.
     */
    PositionClickListener replyMoreClickListener;
    PositionClickListener labelClickListener;
    PositionClickListener itemClickListener;
    PositionClickListener deleteClickListener;
    PositionClickListener likeClickListener;
    View.OnClickListener questionLikeClickListener;

    /**
     * Shared by the answer's expand-comment text and the comment's expand-more view.
     */
    PositionClickListener expandCommentListener;
    /**
     * Triggered by the reply view shown under the last visible comment of an answer.
     */
    PositionClickListener commentReplyListener;

    public SchoolWallAdapter(Context context) {
        this.context = context;
        avatarSize = DensityUtils.dp2px(context, 38);
    }

    /**
     * Like the other setters, this only stores the value; the caller has to refresh the adapter
     * for it to show.
     */
    public void setQuestion(EtyWallQuestion qus) {
        this.question = qus;
    }

    public void setSchoolWall(EtySchoolWall schoolWall) {
        this.schoolWall = schoolWall;
    }

    /**
     * The list and map are stored as given, so they must describe the same answers for comment
     * rows to find their parent.
     */
    public void setAnswers(List<EtyAnswerCommentBase> newItems, Map<String, EtyAnswerNew> map) {
        this.items = newItems;
        this.answerMap = map;
    }

    // 更多点击响应
    public void setMoreClickListener(View.OnClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    public void setQuestionLikeClickListener(View.OnClickListener questionLikeClickListener) {
        this.questionLikeClickListener = questionLikeClickListener;
    }

    public void setReplyClickListener(PositionClickListener replyClickListener) {
        this.replyClickListener = replyClickListener;
    }

    public void setReplyMoreClickListener(PositionClickListener replyMoreClickListener) {
        this.replyMoreClickListener = replyMoreClickListener;
    }

    // 标签点击响应
    public void setLabelClickListener(PositionClickListener labelClickListener) {
        this.labelClickListener = labelClickListener;
    }

    // 点赞响应
    public void setLikeClickListener(PositionClickListener likeClickListener) {
        this.likeClickListener = likeClickListener;
    }

    // 条目点击
    public void setItemClickListener(PositionClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setDeleteClickListener(PositionClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    public void setExpandCommentListener(PositionClickListener expandCommentListener) {
        this.expandCommentListener = expandCommentListener;
    }

    public void setCommentReplyListener(PositionClickListener commentReplyListener) {
        this.commentReplyListener = commentReplyListener;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for any view type other than 0, TYPE_ANSWER and TYPE_COMMENT.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new WallQuestionHolder(LayoutInflater.from(context).inflate(R.layout.school_item_question, null));
                break;
            case EtyAnswerCommentBase.TYPE_ANSWER:
                holder = new WallPostHolder(LayoutInflater.from(context).inflate(R.layout.school_item_answer_new, null));
                break;
            case EtyAnswerCommentBase.TYPE_COMMENT:
                holder = new WallReplyHolder(LayoutInflater.from(context).inflate(R.layout.school_item_comment_new, null));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The view type is derived again from the position so that the cast matches the holder
        // class created for that type.
        switch (getItemViewType(position)) {
            case 0:
                bindQuestion((WallQuestionHolder) holder);
                break;
            case EtyAnswerCommentBase.TYPE_ANSWER:
                bindAnswer((WallPostHolder) holder, position);
                break;
            case EtyAnswerCommentBase.TYPE_COMMENT:
                bindComment((WallReplyHolder) holder, position);
                break;
        }
    }

    /**
     * When question is null the header is left exactly as inflated.
     */
    private void bindQuestion(WallQuestionHolder holder) {
        if (question != null) {
            LogUtils.debug(TAG, "[bindQuestionView]is anonymous:" + question.isAnonymous());
            if (question.getAtFriends() != null && question.getAtFriends().size() > 0) {
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                stringBuilder.append(question.getqContent());
                // index marks where the @-names start, so the span covers only them; for content
                // "hi" with friends A and B the text is "hi@A @B " and the span runs from 2 to 8.
                int index = stringBuilder.length();
                for (EtyAtFriendInfo atFriendInfo : question.getAtFriends()) {
                    stringBuilder.append("@").append(atFriendInfo.getUsername()).append(" ");
                }
                // INCLUSIVE_EXCLUSIVE makes text inserted at the span start take the style while
                // text appended at its end does not.
                stringBuilder.setSpan(SpanUtils.getAtFriendSpan(), index, stringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.contentText.setVisibility(View.VISIBLE);
                holder.contentText.setText(stringBuilder);
            } else {
                // The content line is hidden only when there are no @-friends and the content is
                // empty; with @-friends it is always shown.
                if (TextUtils.isEmpty(question.getqContent())) {
                    holder.contentText.setVisibility(View.GONE);
                } else {
                    holder.contentText.setVisibility(View.VISIBLE);
                    holder.contentText.setText(question.getqContent());
                }
            }
            // Builds one line with view, answer and like counts, each followed by its label and
            // spacing.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(question.getAccessCount()).append("围观   ");
            stringBuilder.append(question.getAnswerCnt()).append("回复   ");
            stringBuilder.append(question.getLikeCnt() + "赞");
            holder.answerCountText.setText(stringBuilder.toString());
            if (TextUtils.isEmpty(question.getPoiTag())) {
                holder.poiTagText.setVisibility(View.GONE);
            } else {
                holder.poiTagText.setVisibility(View.VISIBLE);
                holder.poiTagText.setText(question.getPoiTag());
            }
            holder.likeIcon.setSelected(question.isILike());
            holder.likeIcon.setOnClickListener(v -> {
                if (questionLikeClickListener != null) {
                    questionLikeClickListener.onClick(v);
                }
            });
            holder.commentIcon.setOnClickListener(v -> {
                if (moreClickListener != null) {
                    moreClickListener.onClick(v);
                }
            });
            // Images are centred in the grid for the header, unlike answer rows.
            holder.picGrid.setPicCenter(true);
            // type 0 shows images, types 3 and 4 show a video
            if(question.getqType() == 0){
                if (question.getImgUrls() == null || question.getImgUrls().size() == 0) {
                    holder.picGrid.setVisibility(View.GONE);
                } else {
                    holder.picGrid.setVisibility(View.VISIBLE);
                    holder.picGrid.setPics(question.getImgUrls());
                }
            } else if(question.getqType() == 3 || question.getqType() == 4) {
                holder.picGrid.setVisibility(View.VISIBLE);
                // For video types a single URL string is shown in the grid, and the same string is
                // the video URL handed to the player on tap.
                holder.picGrid.setPic(question.getqImgUrls());
            }
            // The qType is checked at tap time: type 0 opens the image viewer at the tapped index,
            // types 3 and 4 navigate through ARouter to the video play route.
            holder.picGrid.setPicClickListener((v, index) -> {
                if(question.getqType() == 0) {
                    new PicShowDialog(context).setImages(question.getImgUrls()).setStartIndex(index).show();
                } else if(question.getqType() == 3 ||question.getqType() == 4 ) {
                    ARouter.getInstance().build("/yplay/video_play").withString("video_url", question.getqImgUrls()).navigation();
                }
            });
        }
    }

    private void bindAnswer(WallPostHolder holder, int position) {
        EtyAnswerCommentBase item = getItem(position);
        // Rows whose item is missing or not an answer are only logged and keep whatever the
        // recycled holder showed.
        if (item != null && item instanceof EtyAnswerNew) {
            EtyAnswerNew answer = (EtyAnswerNew) item;
            holder.userTagView.setVisibility(View.GONE);
            // Anonymous display applies when the answer is anonymous, or the question is anonymous
            // and the answer's uin, taken as absolute value, is the question owner's; e.g. an
            // answer uin of -1234 matches owner 1234.
            if (answer.isAnonymous() || (question.isAnonymous() && question.getOwnerInfo().getUin() == Math.abs(answer.getOwnerInfo().getUin()))) {
                holder.anonymousAvatarLayout.setVisibility(View.VISIBLE);
                holder.avatarImage.setVisibility(View.INVISIBLE);
                String toUserName;
                // An empty alias falls back to the fixed anonymous placeholder name, so toUserName
                // is never empty.
                if (TextUtils.isEmpty(answer.getExtraInfo().getAlias())) {
                    toUserName = "匿名同学";
                } else {
                    toUserName = answer.getExtraInfo().getAlias();
                }
                // The school line shows the self marker only when the answer belongs to the
                // current user, compared by absolute uin.
                if (Math.abs(answer.getOwnerInfo().getUin()) == UserManager.getInstance().getUin2()) {
                    holder.schoolText.setText("我");
                } else {
                    holder.schoolText.setText("");
                }
                holder.nickName.setText(toUserName);
                // The question owner gets the fixed owner badge; anyone else gets the first
                // character of the display name, which exists because the name is never empty
                // here.
                if (Math.abs(answer.getOwnerInfo().getUin()) == question.getOwnerInfo().getUin()) {
                    holder.anonymityText.setText("噗主");
                } else {
                    holder.anonymityText.setText(toUserName.substring(0, 1));
                }
                // The coloured background comes from MediaHelper.pickAvatarRes using the question
                // id and the raw, signed answer uin.
                holder.avatarBackground.setBackgroundResource(MediaHelper.pickAvatarRes(question.getQid(), answer.getOwnerInfo().getUin()));
            } else {
                holder.anonymousAvatarLayout.setVisibility(View.GONE);
                holder.avatarImage.setVisibility(View.VISIBLE);
                holder.schoolText.setText(MediaHelper.getWallUserSchool(answer.getOwnerInfo()));
                // Non-anonymous rows show the author's school, trimmed nickname and an avatar
                // loaded at avatarSize with a placeholder.
                holder.nickName.setText(answer.getOwnerInfo().getNickName().trim());
                GlideHelper.with(context).load(answer.getOwnerInfo().getHeadImgUrl()).override(avatarSize).placeholder(R.drawable.default_avatar).transform(new AvatarTransformation(context)).into(holder.avatarImage);
            }
            if (answer.getAtFriends() != null && answer.getAtFriends().size() > 0) {
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                stringBuilder.append(answer.getAnswerContent());
                int index = stringBuilder.length();
                for (EtyAtFriendInfo atFriendInfo : answer.getAtFriends()) {
                    stringBuilder.append("@").append(atFriendInfo.getUsername()).append(" ");
                }
                stringBuilder.setSpan(SpanUtils.getAtFriendSpan(), index, stringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.contentText.setText(stringBuilder);
            } else {
                holder.contentText.setText(answer.getAnswerContent());
            }
            holder.timeText.setText(TimeUtils.formatDateTime(answer.getAnswerTs()));
            // label becomes 1 when the answer carries at least one experience label; only the
            // first label's name is displayed.
            int label = 0;
            if (answer.getExpLabel() != null && answer.getExpLabel().size() != 0) {
                holder.labelText.setVisibility(View.VISIBLE);
                holder.labelContainer.setVisibility(View.VISIBLE);
                holder.labelText.setText(answer.getExpLabel().get(0).getLabelName());
                label = 1;
            } else {
                holder.labelText.setVisibility(View.GONE);
                holder.labelContainer.setVisibility(View.GONE);
            }
            // Admins always see the container, which is enabled only while the answer has no
            // label; the more view appears only once a label exists.
            if (SchoolWallManager.isAdminOfWall(schoolWall)) {
                holder.labelContainer.setEnabled(label == 0);
                holder.labelContainer.setVisibility(View.VISIBLE);
                holder.labelMoreView.setVisibility(label == 0 ? View.GONE : View.VISIBLE);
                holder.labelContainer.setOnClickListener(v -> {
                    if (replyClickListener != null) {
                        replyClickListener.onPositionClick(v, position);
                    }
                });
                holder.labelMoreView.setOnClickListener(v -> {
                    if (replyMoreClickListener != null) {
                        replyMoreClickListener.onPositionClick(v, position);
                    }
                });
            } else {
                // Others get a disabled container, shown only when a label exists, and never the
                // more view.
                holder.labelContainer.setEnabled(false);
                holder.labelContainer.setVisibility(label == 0 ? View.GONE : View.VISIBLE);
                holder.labelMoreView.setVisibility(View.GONE);
            }
            // The remove caption follows the more view, so both appear and disappear together.
            holder.itemView.findViewById(R.id.txt_dan_remove_word).setVisibility(holder.labelMoreView.getVisibility());
            holder.labelText.setOnClickListener(v -> {
                if (labelClickListener != null) {
                    labelClickListener.onPositionClick(v, position);
                }
            });
            // The like count is turned into text by string concatenation, and the selected state
            // marks the viewer's own like.
            holder.likeCount.setText("" + answer.getLikeCnt());
            holder.likeCount.setSelected(answer.isILike());
            // Three cases: no comments shows the divider only; comments already shown inline hide
            // both, since comment rows follow; otherwise the expand text shows the count, e.g. 7
            // comments with none shown formats "7" into expand_comment.
            if (answer.getCommentCnt() == 0) {
                holder.expandCommentText.setVisibility(View.GONE);
                holder.divider.setVisibility(View.VISIBLE);
            } else if (answer.getShowReply() != null && answer.getShowReply().size() > 0) {
                holder.expandCommentText.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
                holder.expandCommentText.setVisibility(View.VISIBLE);
                holder.expandCommentText.setText(String.format(context.getResources().getString(R.string.expand_comment), answer.getCommentCnt() + ""));
            }
            holder.expandCommentText.setOnClickListener(v -> {
                if (expandCommentListener != null) {
                    expandCommentListener.onPositionClick(v, position);
                }
            });
            // Delete is offered to the answer's author, matched by absolute uin, or to the owner
            // of the wall.
            if (Math.abs(answer.getOwnerInfo().getUin()) == UserManager.getInstance().getUserInfo().getUin() || SchoolWallManager.isOwnWall(schoolWall)) {
                holder.deleteView.setVisibility(View.VISIBLE);
            } else {
                holder.deleteView.setVisibility(View.GONE);
            }
            // The delete caption mirrors the delete view's visibility.
            holder.itemView.findViewById(R.id.txt_delete_word).setVisibility(holder.deleteView.getVisibility());
            int imgWidth = DensityUtils.getScreenWidth(context);
            if(answer.getAnswerImageUrls() == null||answer.getAnswerImageUrls().size()==0){
                holder.picGrid.setVisibility(View.GONE);
            }else {
                holder.picGrid.setVisibility(View.VISIBLE);
                // The grid width is the screen width minus 88 dp of horizontal space.
                holder.picGrid.setPicWidth(imgWidth - DensityUtils.dp2px(context, 88)).setPics(answer.getAnswerImageUrls());
            }
            holder.picGrid.setPicClickListener((v, index) -> {
                new PicShowDialog(context).setImages(answer.getAnswerImageUrls()).setStartIndex(index).show();
            });
            holder.deleteView.setOnClickListener(v -> {
                if (deleteClickListener != null) {
                    deleteClickListener.onPositionClick(v, position);
                }
            });
            holder.likeCount.setOnClickListener(v -> {
                if (likeClickListener != null) {
                    likeClickListener.onPositionClick(v, position);
                }
            });
            // Uses the same anonymity test as the display above, so anonymous authors' avatars
            // ignore taps; others open friend info for the raw uin.
            holder.avatarImage.setOnClickListener(v -> {
                if (answer.isAnonymous() || (question.isAnonymous() && Math.abs(answer.getOwnerInfo().getUin()) == question.getOwnerInfo().getUin())) {
                } else {
                    FriendHelper.showFriendInfo(context, answer.getOwnerInfo().getUin());
                }
            });
            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onPositionClick(v, position);
                }
            });
            int padding = DensityUtils.dp2px(context, 10);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.divider.getLayoutParams();
            // On the last row the divider becomes invisible and gets a bottom margin of five times
            // 10 dp, overriding the visibility chosen above; other rows get no bottom margin.
            if (position == getItemCount() - 1) {
                params.setMargins(0, padding, 0, padding * 5);
                holder.divider.setVisibility(View.INVISIBLE);
            } else {
                params.setMargins(0, padding, 0, 0);
            }
            LogUtils.debug(TAG, "is divider is visible :" + (holder.divider.getVisibility() == View.VISIBLE));
        } else {
            LogUtils.warn(TAG, "answer is null...");
        }
    }

    /**
     * Binds a reply row under its parent answer, following the same anonymity and owner rules as
     * answers.
     */
    private void bindComment(WallReplyHolder holder, int position) {
        EtyAnswerCommentBase item = getItem(position);
        if (item != null && item instanceof EtyCommentNew) {
            EtyCommentNew comment = (EtyCommentNew) item;
            // The parent answer is required later to find this comment's place among the answer's
            // shown replies.
            EtyAnswerNew answer = answerMap.get(comment.getAnswerId());
            // The school line is set first and replaced in the anonymous branch with the self
            // marker or an empty text.
            holder.schoolText.setText(MediaHelper.getWallUserSchool(comment.getOwnerInfo()));
            String toUserName = comment.getOwnerInfo().getNickName();
            // The owner part of this test compares raw uins, while the self and owner-badge checks
            // inside use the absolute value.
            if (comment.isAnonymous() || (question.isAnonymous() && question.getOwnerInfo().getUin() == comment.getOwnerInfo().getUin())) {
                holder.anonymousAvatarLayout.setVisibility(View.VISIBLE);
                holder.avatarImage.setVisibility(View.INVISIBLE);
                if (Math.abs(comment.getOwnerInfo().getUin()) == UserManager.getInstance().getUin2()) {
                    holder.schoolText.setText("我");
                } else {
                    holder.schoolText.setText("");
                }
                if (TextUtils.isEmpty(comment.getExtraInfo().getAlias())) {
                    toUserName = "匿名同学";
                } else {
                    toUserName = comment.getExtraInfo().getAlias();
                }
                if (Math.abs(comment.getOwnerInfo().getUin()) == question.getOwnerInfo().getUin()) {
                    holder.anonymityText.setText("噗主");
                } else {
                    holder.anonymityText.setText(toUserName.substring(0, 1));
                }
                holder.avatarBackground.setBackgroundResource(MediaHelper.pickAvatarRes(question.getQid(), comment.getOwnerInfo().getUin()));
            } else {
                holder.anonymousAvatarLayout.setVisibility(View.GONE);
                holder.avatarImage.setVisibility(View.VISIBLE);
                GlideHelper.with(context).load(comment.getOwnerInfo().getHeadImgUrl()).placeholder(R.drawable.default_avatar_comment).override(avatarSize).transform(new AvatarTransformation(context)).into(holder.avatarImage);
            }
            holder.userTagText.setVisibility(View.GONE);
            // The owner suffix is appended whenever the raw uin is the question owner's, in the
            // anonymous case as well, e.g. an alias "X" becomes "X" plus the suffix.
            if (comment.getOwnerInfo().getUin() == question.getOwnerInfo().getUin()) {
                toUserName += "(噗主)";
            }
            holder.nickName.setText(toUserName);
            if (comment.getToOwnerInfo() != null) {
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                stringBuilder.append("回复 ");
                // Only the reply prefix gets the blue span; EXCLUSIVE_EXCLUSIVE keeps the name
                // appended next from taking the colour.
                stringBuilder.setSpan(SpanUtils.getBlueSpan(), 0, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The target name follows the target's anonymity flag: alias or placeholder when
                // anonymous, nickname otherwise, plus the owner suffix when the target owns the
                // question.
                if (comment.getExtraInfo().isToIsAnonymous()) {
                    stringBuilder.append(TextUtils.isEmpty(comment.getExtraInfo().getToAlias()) ? "匿名同学" : comment.getExtraInfo().getToAlias());
                } else {
                    stringBuilder.append(comment.getToOwnerInfo().getNickName());
                }
                if (comment.getToOwnerInfo().getUin() == question.getOwnerInfo().getUin()) {
                    stringBuilder.append("(噗主)");
                }
                holder.replyToText.setVisibility(View.VISIBLE);
                holder.replyToText.setText(stringBuilder);
            } else {
                holder.replyToText.setVisibility(View.GONE);
            }
            // The comment icon is hidden on the viewer's own comments.
            if (UserManager.getInstance().getUserInfo().getUin() == Math.abs(comment.getOwnerInfo().getUin())) {
                holder.commentCountIcon.setVisibility(View.GONE);
            } else {
                holder.commentCountIcon.setVisibility(View.VISIBLE);
            }
            // Delete is offered to the wall owner or the comment's author, matched by absolute
            // uin.
            if (SchoolWallManager.isOwnWall(schoolWall) || UserManager.getInstance().getUserInfo().getUin() == Math.abs(comment.getOwnerInfo().getUin())) {
                holder.deleteView.setVisibility(View.VISIBLE);
            } else {
                holder.deleteView.setVisibility(View.GONE);
            }
            holder.itemView.findViewById(R.id.txt_delete_word).setVisibility(holder.deleteView.getVisibility());
            if (comment.getAtFriends() != null && comment.getAtFriends().size() > 0) {
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                stringBuilder.append(comment.getCommentContent());
                int index = stringBuilder.length();
                for (EtyAtFriendInfo atFriendInfo : comment.getAtFriends()) {
                    stringBuilder.append("@").append(atFriendInfo.getUsername()).append(" ");
                }
                stringBuilder.setSpan(SpanUtils.getAtFriendSpan(), index, stringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.contentText.setText(stringBuilder);
            } else {
                holder.contentText.setText(comment.getCommentContent());
            }

            holder.timeText.setText(TimeUtils.formatDateTime(comment.getCommentTs()));
            // indexOf finds this comment among the replies shown under its answer; only the last
            // shown reply gets the reply view and divider, e.g. 3 of 5 replies shown and index 2
            // also shows the expand-more view.
            int commentIndex = answer.getShowReply().indexOf(comment);
            LogUtils.debug(TAG, "commentindex:" + commentIndex);
            if (commentIndex == answer.getShowReply().size() - 1) {
                // Expand-more is shown only while fewer replies are shown than the answer has in
                // total.
                if (answer.getShowReply().size() != answer.getReply().size()) {
                    holder.commentReplyView.setVisibility(View.VISIBLE);
                    holder.expandMoreView.setVisibility(View.VISIBLE);
                    holder.divider.setVisibility(View.VISIBLE);
                } else {
                    holder.commentReplyView.setVisibility(View.VISIBLE);
                    holder.expandMoreView.setVisibility(View.GONE);
                    holder.divider.setVisibility(View.VISIBLE);
                }
            } else {
                holder.commentReplyView.setVisibility(View.GONE);
                holder.expandMoreView.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
            }
            holder.expandMoreView.setOnClickListener(v -> {
                if (expandCommentListener != null) {
                    expandCommentListener.onPositionClick(v, position);
                }
            });
            holder.commentReplyView.setOnClickListener(v -> {
                if (commentReplyListener != null) {
                    commentReplyListener.onPositionClick(v, position);
                }
            });
            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onPositionClick(v, position);
                }
            });
            // The avatar ignores taps only when the comment's raw uin is the question owner's and
            // the question is anonymous; otherwise friend info opens for the raw uin.
            holder.avatarImage.setOnClickListener(v -> {
                if (question.getOwnerInfo().getUin() == comment.getOwnerInfo().getUin() && question.isAnonymous()) {
                } else {
                    FriendHelper.showFriendInfo(context, comment.getOwnerInfo().getUin());
                }
            });
            holder.deleteView.setOnClickListener(v -> {
                if (deleteClickListener != null) {
                    deleteClickListener.onPositionClick(v, position);
                }
            });
            if (position == getItemCount() - 1) {
                holder.divider.setVisibility(View.GONE);
            }
            // Same last-row rule as answers: a bottom margin of five times 10 dp with the divider
            // invisible, and no bottom margin elsewhere.
            int padding = DensityUtils.dp2px(context, 10);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.divider.getLayoutParams();
            if (position == getItemCount() - 1) {
                params.setMargins(0, padding, 0, padding * 5);
                holder.divider.setVisibility(View.INVISIBLE);
            } else {
                params.setMargins(0, padding, 0, 0);
            }
        } else {
            LogUtils.warn(TAG, "comment is null...");
        }
    }

    // position 0 is the question, so list items start at position 1
    public EtyAnswerCommentBase getItem(int position) {
        // Position p maps to items[p - 1]; with 3 items, position 3 returns items[2] and position
        // 4 returns null.
        return (items == null || items.size() < position) ? null : items.get(position - 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        // Non-header rows take the type reported by their item, which must be TYPE_ANSWER or
        // TYPE_COMMENT for a holder to be created.
        return getItem(position).getType();
    }

    @Override
    public int getItemCount() {
        // The extra row is the question header, so the count is at least 1 even without items.
        return items == null ? 1 : items.size() + 1;
    }
}
