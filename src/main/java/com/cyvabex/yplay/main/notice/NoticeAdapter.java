/*
 * Renders a list of notification records as RecyclerView rows, choosing the row layout and binding
 * logic from each record's message type. getItemViewType returns the record's msgType unchanged,
 * so the same numbers pick the layout in onCreateViewHolder and the bind method in
 * onBindViewHolder. Types 26 and 32 use InviteViewHolder with action buttons; every other type
 * uses MessageViewHolder. Clicks are passed back as the bound adapter position through
 * PositionClickListener fields set by the caller, and several team-related bind methods post a
 * ToggleFlag event on the default EventBus each time they run.
 */
package com.cyvabex.yplay.main.notice;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.action.FriendHelper;
import com.cyvabex.yplay.callback.PositionClickListener;
import com.cyvabex.yplay.event.ToggleFlag;
import com.cyvabex.yplay.image.AvatarTransformation;
import com.cyvabex.yplay.image.VerticalImageSpan;
import com.cyvabex.yplay.main.notice.adapter.InviteViewHolder;
import com.cyvabex.yplay.main.notice.adapter.MessageViewHolder;
import com.cyvabex.yplay.model.EtyNotifyBean;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MediaHelper;
import com.cyvabex.yplay.utils.TimeUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = NoticeAdapter.class.getName();

    /**
     * List supplied through setItems; it stays null until then, and getItemCount reports 0 while
     * it is null.
     */
    private List<EtyNotifyBean> items ;
    private Context context;
    /**
     * Pixel size read once from the board-owner avatar dimension resource when the adapter is
     * built.
     */
    int avatarSize;
    /**
     * Receives whole-row clicks with the position bound at bind time; a null listener makes row
     * clicks do nothing.
     */
    PositionClickListener itemClickListener;
    /**
     * Receives clicks on the accept button of invite rows (type 26).
     */
    PositionClickListener inviteClickListener;
    /**
     * Receives clicks on the accept button of apply rows (type 32).
     */
    PositionClickListener applyAcceptListener;
    /**
     * Receives clicks on the reject button of apply rows (type 32).
     */
    PositionClickListener applyRejectListener;

    /**
     * The context is kept for inflating layouts, resolving colours and drawables, starting image
     * loads and opening friend profiles, so it must outlive the adapter's use.
     */
    public NoticeAdapter(Context context){
        this.context = context;
        avatarSize = this.context.getResources().getDimensionPixelSize(R.dimen.avatar_width_board_owner);
    }

    /**
     * Stores the caller's list reference as is; the adapter is not notified here, so the caller
     * must call notifyDataSetChanged or a finer notify method after setting or changing the list.
     */
    public void setItems(List<EtyNotifyBean> items){
        this.items = items;
    }

    public void setItemClickListener(PositionClickListener listener){
        this.itemClickListener = listener;
    }

    public void setInviteClickListener(PositionClickListener listener){
        this.inviteClickListener = listener;
    }

    public void setApplyAcceptListener(PositionClickListener listener){
        this.applyAcceptListener = listener;
    }

    public void setApplyRejectListener(PositionClickListener listener){
        this.applyRejectListener = listener;
    }

    /**
     * The view type is the record's msgType: 26 gets the invite layout and 32 the apply layout,
     * both held by InviteViewHolder, and any other value falls back to the plain message layout.
     * Layouts are inflated with a null parent.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 26){
            return new InviteViewHolder(LayoutInflater.from(context).inflate(R.layout.notice_recycler_item_angel_invite,null));
        }else if (i == 32){
            return new InviteViewHolder(LayoutInflater.from(context).inflate(R.layout.notice_recycler_item_angel_apply,null));
        }else {
            // Unknown types also land here, which is what lets the default branch of
            // onBindViewHolder cast to MessageViewHolder without failing.
            return new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.notice_recycler_item, null));
        }
    }

    /**
     * Dispatches on the same msgType used to create the holder, so each cast below matches the
     * holder class chosen in onCreateViewHolder for that type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        // Holders are recycled across all message types, so each bind method sets the content
        // background and compound drawable itself instead of relying on layout defaults. A bind
        // method that returns early on missing data leaves its other views as the previously bound
        // row set them.
        if (holder instanceof MessageViewHolder){
            // Only message rows have these views; the reset undoes the anonymous layout, hidden
            // avatar and highlight text colour that bindAnsweredNotice, bindNewComment and
            // bindAtNotice may have left on a recycled holder.
            MessageViewHolder messageHolder = (MessageViewHolder) holder;
            messageHolder.anonymousLayout.setVisibility(View.GONE);
            messageHolder.avatar.setVisibility(View.VISIBLE);
            messageHolder.content.setTextColor(ContextCompat.getColor(context,R.color.black));
        }
        switch (getItemViewType(i)){
            case 14:
                //新增回答
                bindNewAnswer((MessageViewHolder)holder,i);
                break;
            // Four like-style message types share one binder; the binder ignores which of them it
            // got.
            case 15:
            case 19:
            case 20:
            case 34:
                //新的点赞
                bindNewLike((MessageViewHolder)holder,i);
                break;
            case 16:
                //新增评论
                bindNewComment((MessageViewHolder)holder,i);
                break;
            case 17:
                bindAnsweredNotice((MessageViewHolder)holder,i);
                break;
            case 18:
                //内容被删除
                bindDeletedContent((MessageViewHolder)holder,i);
                break;
            case 21:
            case 22:
                //新的回复
                bindNewReply((MessageViewHolder)holder,i);
                break;
            case 23:
                //@了你
                bindAtNotice((MessageViewHolder)holder,i);
                break;
            case 24:
                //回答变神回通知
                bindSpecialAnswer((MessageViewHolder)holder,i);
                break;
            case 25:
                //操作撤销
                bindRevoked((MessageViewHolder)holder,i);
                break;
            case 26:
                //天使团队邀请通知
                bindInvite((InviteViewHolder)holder,i);
                break;
            case 27:
                //天使团队接受邀请通知
                bindAngelAccepted((MessageViewHolder)holder,i);
                break;
            case 28:
                //天使团队卸任天使
                bindAngelRemoved((MessageViewHolder)holder,i);
                break;
            case 29:
                //天使团队小天使离职通知
                bindLittleAngelRemoved((MessageViewHolder)holder,i);
                break;
            case 30:
                //天使团队卸任天使并转接主天使
                bindMainAngelTransferred((MessageViewHolder)holder,i);
                break;
            case 31:
                //学校主天使转接通知
                bindSchoolMainAngel((MessageViewHolder)holder,i);
                break;
            case 32:
                //天使团队申请通知
                bindApply((InviteViewHolder)holder,i);
                break;
            case 33:
                //主天使处理申请请求后,会通过这里通知发起者
                bindAngelResult((MessageViewHolder)holder,i);
                break;
            // Any msgType not listed, including new server types, is shown as a generic upgrade
            // prompt, which needs an operator on the record to show anything.
            default:
                //未识别的通知类型，提示用户升级
                bindUnknownType((MessageViewHolder)holder,i);

            break;
        }
        // The lambda captures the position at bind time, so after inserting or removing items the
        // adapter must be notified so rows rebind before this position is used again.
        holder.itemView.setOnClickListener(v->{
            if (itemClickListener != null){
                itemClickListener.onPositionClick(v,i);
            }
        });
    }

    /**
     * Binds a new-answer notice (type 14). Returns early without touching the row when the record
     * has no answer, leaving whatever the recycled holder showed.
     */
    private void bindNewAnswer(MessageViewHolder messageHolder,int i){
        EtyNotifyBean bean = getItem(i);

        if (bean.getNewAnswer() == null){
            LogUtils.error(TAG,"new answer is null, please check me...");
            return;
        }

        // Zero means load the answerer's avatar URL; a non-zero value is a drawable resource id
        // loaded instead.
        int avatarSrc= 0;

        // The answerer is hidden only when the question is anonymous and the answerer is the
        // question owner. Example: owner uin 100 with an anonymous question and answer owner 100
        // gives the anonymous avatar and generic title, while answer owner 200 shows that user's
        // own nickname and avatar.
        if (bean.getQuestion().isAnonymous() && bean.getNewAnswer().getOwnerInfo().getUin() == bean.getQuestion().getOwnerInfo().getUin()){
            avatarSrc = R.drawable.default_avatar_anonym;
            messageHolder.title.setText("匿名同学" + " 新增回答");
        }else{
            messageHolder.title.setText(bean.getNewAnswer().getOwnerInfo().getNickName() + " 新增回答");
        }

        // The placeholder shows while the image loads, and AvatarTransformation is applied to both
        // the URL and the anonymous drawable.
        GlideHelper.with(context)
                .load(avatarSrc == 0? bean.getNewAnswer().getOwnerInfo().getHeadImgUrl():avatarSrc)
                .placeholder(R.drawable.default_avatar_comment)
                .transform(new AvatarTransformation(context))
                .into(messageHolder.avatar);

        // A picture icon left of the text marks answers that carry images; it is cleared otherwise
        // because the holder may come from a row that set one.
        if (bean.getNewAnswer().getAnswerImageUrls() != null && bean.getNewAnswer().getAnswerImageUrls().size() > 0){
            messageHolder.content.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sign_notice_pic,0,0,0);
        }else{
            messageHolder.content.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }

        messageHolder.content.setText(bean.getNewAnswer().getAnswerContent());
        messageHolder.content.setBackgroundColor(0);
        messageHolder.time.setText(TimeUtils.formatDateTime(bean.getNewAnswer().getAnswerTs()));

        // Repeats the anonymity test so tapping a hidden answerer's avatar does not open their
        // profile.
        messageHolder.avatar.setOnClickListener(v->{
            if (!(bean.getQuestion().isAnonymous() && bean.getNewAnswer().getOwnerInfo().getUin() == bean.getQuestion().getOwnerInfo().getUin())){
                FriendHelper.showFriendInfo(context,bean.getNewAnswer().getOwnerInfo().getUin());
            }
        });


    }

    /**
     * Binds the notice that someone answered the user (type 17). Unlike bindNewAnswer, an
     * anonymous answer shows an initial badge over a picked background instead of an avatar image.
     */
    private void bindAnsweredNotice(MessageViewHolder messageHolder,int i){
        EtyNotifyBean bean = getItem(i);

        if (bean.getNewAnswer() == null){
            LogUtils.error(TAG,"new answer is null, please check me...");
            return;
        }

        // A named answerer is shown only when the answer is not anonymous and the answerer is not
        // the anonymous question's owner; either condition alone switches to the anonymous badge.
        if (!bean.getNewAnswer().isAnonymous() && !(bean.getQuestion().isAnonymous() && bean.getNewAnswer().getOwnerInfo().getUin() == bean.getQuestion().getOwnerInfo().getUin())){
            messageHolder.anonymousLayout.setVisibility(View.GONE);
            messageHolder.avatar.setVisibility(View.VISIBLE);
            messageHolder.title.setText(bean.getNewAnswer().getOwnerInfo().getNickName() + " 回答了你");
            GlideHelper.with(context)
                    .load(bean.getNewAnswer().getOwnerInfo().getHeadImgUrl())
                    .placeholder(R.drawable.default_avatar_comment)
                    .transform(new AvatarTransformation(context))
                    .into(messageHolder.avatar);
        }else{
            messageHolder.anonymousLayout.setVisibility(View.VISIBLE);
            messageHolder.avatar.setVisibility(View.INVISIBLE);
            // An empty or missing alias falls back to the generic anonymous name, which guarantees
            // the substring below has at least one character to take.
            String alias = bean.getNewAnswer().getExtraInfo().getAlias();
            if (TextUtils.isEmpty(bean.getNewAnswer().getExtraInfo().getAlias())){
                alias = "匿名同学";
            }

            messageHolder.title.setText(alias + " 回答了你");
            messageHolder.avatarBackground.setBackgroundResource(MediaHelper.pickAvatarRes(bean.getQuestion().getQid(),bean.getNewAnswer().getOwnerInfo().getUin()));
            // The badge shows the first character of the alias, so an alias of "Kit" shows "K".
            messageHolder.anonymityText.setText(alias.substring(0,1));
        }



        if (bean.getNewAnswer().getAnswerImageUrls() != null && bean.getNewAnswer().getAnswerImageUrls().size() > 0){
            messageHolder.content.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sign_notice_pic,0,0,0);
        }else{
            messageHolder.content.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }

        messageHolder.content.setText(bean.getNewAnswer().getAnswerContent());
        messageHolder.content.setBackgroundColor(0);
        messageHolder.time.setText(TimeUtils.formatDateTime(bean.getNewAnswer().getAnswerTs()));

        messageHolder.avatar.setOnClickListener(v->{
            if (!(bean.getQuestion().isAnonymous() && bean.getNewAnswer().getOwnerInfo().getUin() == bean.getQuestion().getOwnerInfo().getUin())){
                FriendHelper.showFriendInfo(context,bean.getNewAnswer().getOwnerInfo().getUin());
            }
        });
    }

    /**
     * Binds a new-comment notice (type 16), using the same anonymous badge scheme as
     * bindAnsweredNotice but with the comment's own fields.
     */
    private void bindNewComment(MessageViewHolder messageHolder,int i){
        EtyNotifyBean bean = getItem(i);

        if (bean.getNewComment() == null){
            LogUtils.error(TAG,"new comment is null, please check me...");
            return;
        }

        // The comment is hidden when it is itself anonymous, or when the question is anonymous and
        // the commenter owns it.
        if (bean.getNewComment().isAnonymous() || (bean.getQuestion().isAnonymous() && bean.getNewComment().getOwnerInfo().getUin() == bean.getQuestion().getOwnerInfo().getUin())){

            messageHolder.anonymousLayout.setVisibility(View.VISIBLE);
            messageHolder.avatar.setVisibility(View.INVISIBLE);

            String alias = bean.getNewComment().getExtraInfo().getAlias();
            if (TextUtils.isEmpty(bean.getNewComment().getExtraInfo().getAlias())){
                alias = "匿名同学";
            }

            messageHolder.title.setText(alias + " 评论了你");
            messageHolder.avatarBackground.setBackgroundResource(MediaHelper.pickAvatarRes(bean.getQuestion().getQid(),bean.getNewComment().getOwnerInfo().getUin()));
            messageHolder.anonymityText.setText(alias.substring(0,1));

        }else{
            messageHolder.anonymousLayout.setVisibility(View.GONE);
            messageHolder.avatar.setVisibility(View.VISIBLE);

            messageHolder.title.setText(bean.getNewComment().getOwnerInfo().getNickName() + " 评论了你");
            GlideHelper.with(context)
                    .load(bean.getNewComment().getOwnerInfo().getHeadImgUrl())
                    .placeholder(R.drawable.default_avatar_comment)
                    .transform(new AvatarTransformation(context))
                    .into(messageHolder.avatar);
        }

        messageHolder.content.setText(bean.getNewComment().getCommentContent());

        // Comments never show a media icon, so any icon from a recycled row is cleared.
        messageHolder.content.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        messageHolder.content.setBackgroundColor(0);
        messageHolder.time.setText(TimeUtils.formatDateTime(bean.getNewComment().getCommentTs()));

        // Only the question-owner case blocks the profile; an anonymous comment by someone else
        // keeps its listener, but its avatar view is set INVISIBLE above.
        messageHolder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(bean.getQuestion().isAnonymous() && bean.getNewComment().getOwnerInfo().getUin() == bean.getQuestion().getOwnerInfo().getUin())){
                    FriendHelper.showFriendInfo(context,bean.getNewComment().getOwnerInfo().getUin());
                }
            }
        });

    }

    /**
     * Binds a reply notice (types 21 and 22). The sender comes from the reply's fromUser rather
     * than an owner field, and there is no separate anonymous-reply flag to check.
     */
    private void bindNewReply(MessageViewHolder messageHolder,int i){
        EtyNotifyBean bean = getItem(i);
        if (bean.getNewReply() == null){
            LogUtils.error(TAG,"new reply is null, please check me...");
            return;
        }
        int avatarSrc;

        // Only the anonymous question's owner is masked, with the anonymous drawable loaded
        // through Glide instead of the initial badge.
        if (bean.getQuestion().isAnonymous() && bean.getQuestion().getOwnerInfo().getUin() == bean.getNewReply().getFromUser().getUin()){
            avatarSrc = R.drawable.default_avatar_anonym;
            messageHolder.title.setText("匿名同学" + " 评论了你");
        }else{
            avatarSrc = 0;
            messageHolder.title.setText(bean.getNewReply().getFromUser().getNickName() + " 评论了你");
        }

        GlideHelper.with(context)
                .load(avatarSrc != 0?avatarSrc:bean.getNewReply().getFromUser().getHeadImgUrl())
                .placeholder(R.drawable.default_avatar_comment)
                .transform(new AvatarTransformation(context))
                .into(messageHolder.avatar);

        messageHolder.content.setText(bean.getNewReply().getReplyContent());

        messageHolder.content.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        messageHolder.content.setBackgroundColor(0);
        messageHolder.time.setText(TimeUtils.formatDateTime(bean.getNewReply().getReplyTs()));

        messageHolder.avatar.setOnClickListener(v->{
            if (!(bean.getQuestion().isAnonymous() && bean.getQuestion().getOwnerInfo().getUin() == bean.getNewReply().getFromUser().getUin())){
                FriendHelper.showFriendInfo(context,bean.getNewReply().getFromUser().getUin());
            }
        });
    }

    /**
     * Binds a like notice for types 15, 19, 20 and 34. The row shows no text, only a like icon,
     * and is timed by the record's own timestamp instead of a nested one.
     */
    private void bindNewLike(MessageViewHolder messageHolder,int i){
        EtyNotifyBean bean = getItem(i);
        if (bean.getNewLiker() == null){
            LogUtils.error(TAG,"new liker is null, please check me...");
            return;
        }

        int avatarSrc ;

        // The liker is masked only when the question is anonymous and the liker is its owner.
        if (bean.getQuestion().isAnonymous() && bean.getQuestion().getOwnerInfo().getUin() == bean.getNewLiker().getUin()){
            avatarSrc = R.drawable.default_avatar_anonym;
            messageHolder.title.setText("匿名同学 赞了你");
        }else{
            avatarSrc = 0 ;
            messageHolder.title.setText(bean.getNewLiker().getNickName() + " 赞了你");
        }

        GlideHelper.with(context)
                .load(avatarSrc == 0?bean.getNewLiker().getHeadImgUrl():avatarSrc)
                .placeholder(R.drawable.default_avatar_comment)
                .transform(new AvatarTransformation(context))
                .into(messageHolder.avatar);

        // Clears text left by a recycled row so only the like icon appears in the content area.
        messageHolder.content.setText("");

        messageHolder.content.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sign_like_yes,0,0,0);
        messageHolder.content.setBackgroundColor(0);
        messageHolder.time.setText(TimeUtils.formatDateTime(bean.getTs()));

        messageHolder.avatar.setOnClickListener(v->{
            if (!(bean.getQuestion().isAnonymous() && bean.getQuestion().getOwnerInfo().getUin() == bean.getNewLiker().getUin())){
                FriendHelper.showFriendInfo(context,bean.getNewLiker().getUin());
            }

        });

    }

    /**
     * Binds a content-deleted notice (type 18) naming the operator who removed it, with the
     * record's type choosing the word for what was deleted.
     */
    private void bindDeletedContent(MessageViewHolder messageHolder,int i){
        EtyNotifyBean bean = getItem(i);

        if (bean.getOperator() == null){
            LogUtils.error(TAG,"operator is null, please check me...");
            return;
        }

        GlideHelper.with(context)
                .load(bean.getOperator().getHeadImgUrl())
                .placeholder(R.drawable.default_avatar_comment)
                .transform(new AvatarTransformation(context))
                .into(messageHolder.avatar);

        messageHolder.title.setText(bean.getOperator().getNickName());

        StringBuilder content = new StringBuilder();
        content.append("抱歉，");

        // Type 1 names a question, 2 an answer, 3 or 4 a comment; any other type adds no noun, so
        // the sentence goes straight from the apology to the deletion phrase.
        if (bean.getType() == 1){
            content.append("提问");
        }else if (bean.getType() == 2){
            content.append("回答");
        }else if (bean.getType() == 3 || bean.getType() == 4){
            content.append("评论");
        }

        LogUtils.debug(TAG,"原因：" + bean.getReason());

        // An empty reason gets a fixed default; otherwise the server text follows the label.
        // Example: type 2 with reason "spam" builds apology + answer word + deleted-reason label +
        // "spam".
        if (TextUtils.isEmpty(bean.getReason())){
            content.append("已被删除，原因：不当言论") ;
        }else {
            content.append("已被删除，原因：").append(bean.getReason());
        }

        messageHolder.content.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        messageHolder.content.setText(content.toString());
        messageHolder.content.setBackgroundColor(0);
        messageHolder.time.setText(TimeUtils.formatDateTime(bean.getTs()));

        messageHolder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendHelper.showFriendInfo(context,bean.getOperator().getUin());
            }
        });
    }

    /**
     * Binds a mention notice (type 23). The record's type says which item held the mention: 1 a
     * question, 2 an answer, 3 a comment, 4 a reply. The switch fills local variables, and the
     * shared code after it draws the title, avatar or badge, and content.
     */
    public void bindAtNotice(MessageViewHolder messageHolder,int i){
        EtyNotifyBean bean = getItem(i);
        StringBuilder titleBuilder = new StringBuilder();
        // Declared as Object so it can hold either a URL string or a drawable resource id for
        // Glide to load.
        Object avatarUrl = "";
        String view ="";
        String initial = "";
        int uin = 0 ;
        boolean isAnonymity = false;//是否为匿名信息
        int photoCount =  0;
        boolean hasVideo= false;

        // A type outside 1 to 4 leaves every local at its default, so the row shows just the
        // mention suffix as the title, the highlighted "@" as content, and an avatar with no click
        // action.
        switch (bean.getType()){
            case 1:
                if (bean.getQuestion().isAnonymous()){
                    String anonymity = TextUtils.isEmpty(bean.getQuestion().getExtraInfo().getAlias())?"匿名同学":bean.getQuestion().getExtraInfo().getAlias();
                    titleBuilder.append(anonymity);
                    avatarUrl = R.drawable.default_avatar_anonym;
                    uin = bean.getQuestion().getOwnerInfo().getUin();
                    isAnonymity = true;
                    initial = anonymity.substring(0,1);
                }else {
                    avatarUrl = bean.getQuestion().getOwnerInfo().getHeadImgUrl();
                    uin = bean.getQuestion().getOwnerInfo().getUin();
                    titleBuilder.append(bean.getQuestion().getOwnerInfo().getNickName());
                }

                view = bean.getQuestion().getqContent();
                //判断提问是否有视频
                if (bean.getQuestion().getqType() != 0){
                    hasVideo = true;
                }else {//提问含有图片
                    photoCount = bean.getQuestion().getImgUrls() != null ?bean.getQuestion().getImgUrls().size():0;
                }

                break;
            case 2:
                // An answer is anonymous when flagged so, or when it is the anonymous question
                // owner's own answer.
                if (bean.getAnswer().isAnonymous() || (bean.getQuestion().isAnonymous() && bean.getAnswer().getOwnerInfo().getUin() == bean.getQuestion().getOwnerInfo().getUin())){
                    avatarUrl = R.drawable.default_avatar_anonym;
                    isAnonymity = true;
                    String anonymity = TextUtils.isEmpty(bean.getAnswer().getExtraInfo().getAlias())?"匿名同学":bean.getAnswer().getExtraInfo().getAlias();
                    titleBuilder.append(anonymity);
                    initial = anonymity.substring(0,1);
                    uin = bean.getAnswer().getOwnerInfo().getUin();
                }else {

                    avatarUrl = bean.getAnswer().getOwnerInfo().getHeadImgUrl();
                    uin = bean.getAnswer().getOwnerInfo().getUin();
                    titleBuilder.append(bean.getAnswer().getOwnerInfo().getNickName());
                }
                view = bean.getAnswer().getAnswerContent();
                photoCount = bean.getAnswer().getAnswerImageUrls() == null ? 0 : bean.getAnswer().getAnswerImageUrls().size();

                break;

            case 3:
                if (bean.getComment().isAnonymous() || (bean.getQuestion().isAnonymous() && bean.getComment().getOwnerInfo().getUin() == bean.getQuestion().getOwnerInfo().getUin())){
                    avatarUrl = R.drawable.default_avatar_anonym;
                    isAnonymity = true;

                    String anonymity = TextUtils.isEmpty(bean.getComment().getExtraInfo().getAlias())?"匿名同学":bean.getComment().getExtraInfo().getAlias();
                    titleBuilder.append(anonymity);
                    initial = anonymity.substring(0,1);
                    uin = bean.getComment().getOwnerInfo().getUin();
                }else {

                    avatarUrl = bean.getComment().getOwnerInfo().getHeadImgUrl();
                    uin = bean.getComment().getOwnerInfo().getUin();
                    titleBuilder.append(bean.getComment().getOwnerInfo().getNickName());
                }
                view = bean.getComment().getCommentContent();

                break;

            case 4:
                // A reply with no sender is only logged; the row then gets the bare mention title
                // and the "@" content.
                if (bean.getRepley() != null && bean.getRepley().getFromUser() != null){

                    // Here the anonymous owner gets the anonymous drawable through Glide rather
                    // than the badge: isAnonymity stays false, and uin stays 0 so the avatar click
                    // does nothing.
                    if (bean.getQuestion().isAnonymous() && bean.getRepley().getFromUser().getUin() == bean.getQuestion().getOwnerInfo().getUin()){
                        avatarUrl =  R.drawable.default_avatar_anonym;
                        titleBuilder.append("匿名同学");
                    }else {
                        avatarUrl = bean.getRepley().getFromUser().getHeadImgUrl();
                        uin = bean.getRepley().getFromUser().getUin();
                        titleBuilder.append(bean.getRepley().getFromUser().getNickName());
                    }

                    view = bean.getRepley().getReplyContent();
                }else {
                    LogUtils.debug(TAG,"repley is null or from use is null , reply:"+bean.getRepley());
                }
                break;
        }

        // Appended after the switch so every source type, including unrecognised ones, ends with
        // the same mention suffix.
        titleBuilder.append(" @ 了你");

        // The badge path needs the question id for the background pick, so every anonymous branch
        // above reads it from the question.
        if (isAnonymity){
            messageHolder.anonymousLayout.setVisibility(View.VISIBLE);
            messageHolder.avatar.setVisibility(View.INVISIBLE);
            messageHolder.avatarBackground.setBackgroundResource(MediaHelper.pickAvatarRes(bean.getQuestion().getQid(),uin));
            messageHolder.anonymityText.setText(initial);
        }else{
            messageHolder.anonymousLayout.setVisibility(View.GONE);
            messageHolder.avatar.setVisibility(View.VISIBLE);
            GlideHelper.with(context)
                    .load(avatarUrl)
                    .placeholder(R.drawable.default_avatar_comment)
                    .transform(new AvatarTransformation(context))
                    .into(messageHolder.avatar);
        }
        messageHolder.title.setText(titleBuilder.toString());

        // With no text and no media, the row shows a lone "@" in the mention colour; the other
        // branches set black back explicitly because this colour would otherwise stay on the
        // holder.
        if (TextUtils.isEmpty(view) && photoCount == 0 && !hasVideo){
            messageHolder.content.setText("@");
            messageHolder.content.setTextColor(ContextCompat.getColor(context,R.color.txt_color_atfriend));
        }else{

            // Video wins over photos; in practice the two never coincide because photos are only
            // counted for non-video questions.
            if (hasVideo){
                messageHolder.content.setTextColor(ContextCompat.getColor(context,R.color.black));
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                // A one-character placeholder that the image span below draws over; the actual
                // character is never seen.
                ssb.append("1");
                Drawable d = context.getResources().getDrawable(R.drawable.sign_notice_video);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                // The span covers only index 0 to 1 and is added before the rest of the text; its
                // exclusive end keeps the appended space and content out of the span. Example:
                // content "hi" gives "1 hi" with the first character drawn as the video icon.
                ssb.setSpan(new VerticalImageSpan(d, ImageSpan.ALIGN_BASELINE), 0, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.append(" ").append(view);
                messageHolder.content.setText(ssb);
            }else if (photoCount != 0 ){
                messageHolder.content.setTextColor(ContextCompat.getColor(context,R.color.black));
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append("1");
                Drawable d = context.getResources().getDrawable(R.drawable.sign_notice_pic);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ssb.setSpan(new VerticalImageSpan(d, ImageSpan.ALIGN_BASELINE), 0, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.append(" ").append(view);

                messageHolder.content.setText(ssb);
            }else {
                messageHolder.content.setText(view);
                messageHolder.content.setTextColor(ContextCompat.getColor(context,R.color.black));
            }
        }

        // Icons for mentions are inline spans, so any compound drawable from a recycled row must
        // be cleared.
        messageHolder.content.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        messageHolder.content.setBackgroundColor(0);
        messageHolder.time.setText(TimeUtils.formatDateTime(bean.getTs()));

        // Zero disables the profile tap, which covers anonymous badges, the masked reply owner and
        // unknown types alike.
        final int avatarUin = isAnonymity ? 0 : uin;
        messageHolder.avatar.setOnClickListener(v->{
            if (avatarUin != 0){
                FriendHelper.showFriendInfo(context,avatarUin);
            }
        });

    }

    /**
     * Binds the notice that the user's answer became a featured reply (type 24), with a fixed
     * message under the operator's name.
     */
    public void bindSpecialAnswer(MessageViewHolder messageHolder,int i){
        EtyNotifyBean bean = getItem(i);

        if (bean.getOperator() == null){
            LogUtils.error(TAG,"operator is null, please check me...");
            return;
        }

        GlideHelper.with(context)
                .load(bean.getOperator().getHeadImgUrl())
                .placeholder(R.drawable.default_avatar_comment)
                .transform(new AvatarTransformation(context))
                .into(messageHolder.avatar);

        messageHolder.title.setText(bean.getOperator().getNickName());

        messageHolder.content.setText("你的回答特别棒！已变身神回复！");
        messageHolder.content.setBackgroundColor(0);
        messageHolder.content.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        messageHolder.time.setText(TimeUtils.formatDateTime(bean.getTs()));

        messageHolder.avatar.setOnClickListener(v->{
            FriendHelper.showFriendInfo(context,bean.getOperator().getUin());
        });
    }

    /**
     * Binds an operation-revoked notice (type 25); the content gets a grey background that the
     * other binders reset to transparent.
     */
    public void bindRevoked(MessageViewHolder messageHolder,int i){
        EtyNotifyBean bean = getItem(i);

        if (bean.getOperator() == null){
            LogUtils.error(TAG,"operator is null, please check me...");
            return;
        }

        GlideHelper.with(context)
                .load(bean.getOperator().getHeadImgUrl())
                .placeholder(R.drawable.default_avatar_comment)
                .transform(new AvatarTransformation(context))
                .into(messageHolder.avatar);

        messageHolder.title.setText(bean.getOperator().getNickName());

        messageHolder.content.setText("操作已撤销");
        messageHolder.content.setBackgroundColor(ContextCompat.getColor(context,R.color.bg_grey_f2));
        messageHolder.content.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        messageHolder.time.setText(TimeUtils.formatDateTime(bean.getTs()));

        messageHolder.avatar.setOnClickListener(v->{
            FriendHelper.showFriendInfo(context,bean.getOperator().getUin());
        });
    }

    /**
     * Binds an invitation to join the team (type 26) on the invite layout, with the record's type
     * giving the invitation's state.
     */
    public void bindInvite(InviteViewHolder inviteHolder,int i){
        EtyNotifyBean bean = getItem(i);

        if (bean.getOperator() == null){
            LogUtils.error(TAG,"operator is null, please check me ...");
            return;
        }

        GlideHelper.with(context)
                .load(bean.getOperator().getHeadImgUrl())
                .placeholder(R.drawable.default_avatar_comment)
                .transform(new AvatarTransformation(context))
                .into(inviteHolder.avatar);

        inviteHolder.title.setText(bean.getOperator().getNickName() + " 发送邀请函");
        inviteHolder.content.setText("邀请你加入天使团");
        inviteHolder.content.setBackgroundColor(0);
        inviteHolder.content.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        inviteHolder.time.setText(TimeUtils.formatDateTime(bean.getTs()));
        inviteHolder.avatar.setOnClickListener((v)->{
            FriendHelper.showFriendInfo(context,bean.getOperator().getUin());
        });

        // Type 1 means already accepted and 2 means expired; both show plain, disabled text. Any
        // other value shows the enabled accept button with its blue background.
        if (bean.getType() == 1){
            inviteHolder.acceptText.setText("欢迎加入");
            inviteHolder.acceptText.setBackground(null);
            inviteHolder.acceptText.setEnabled(false);
        }else if (bean.getType() == 2){
            inviteHolder.acceptText.setText("邀请已过期");
            inviteHolder.acceptText.setBackground(null);
            inviteHolder.acceptText.setEnabled(false);
        }else {
            inviteHolder.acceptText.setText("接收邀请");
            inviteHolder.acceptText.setBackgroundResource(R.drawable.bg_item_both_corner_blue);
            inviteHolder.acceptText.setEnabled(true);
        }

        // Set in every state, but a disabled view does not deliver clicks, so the listener only
        // fires while the invitation is still open.
        inviteHolder.acceptText.setOnClickListener(v->{
            if (inviteClickListener != null){
                inviteClickListener.onPositionClick(v,i);
            }
        });

    }

    /**
     * Binds the notice that an invitee accepted (type 27) and posts a ToggleFlag event.
     */
    public void bindAngelAccepted(MessageViewHolder messageHolder,int i){
        EtyNotifyBean bean = getItem(i);
        if (bean.getOperator() == null){
            LogUtils.error(TAG,"operator is null, please check me...");
            return;
        }

        GlideHelper.with(context)
                .load(bean.getOperator().getHeadImgUrl())
                .placeholder(R.drawable.default_avatar_comment)
                .transform(new AvatarTransformation(context))
                .into(messageHolder.avatar);

        messageHolder.title.setText(bean.getOperator().getNickName());

        messageHolder.content.setText("我已接受天使邀请！感谢你的信任！");

        messageHolder.content.setBackgroundColor(0);
        messageHolder.content.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);

        messageHolder.time.setText(TimeUtils.formatDateTime(bean.getTs()));

        messageHolder.avatar.setOnClickListener((v)->{
            FriendHelper.showFriendInfo(context,bean.getOperator().getUin());
        });

        // Posted every time this row is bound, including rebinds while scrolling, so subscribers
        // receive it repeatedly and must tolerate repeats.
        EventBus.getDefault().post(new ToggleFlag());
    }

    /**
     * Binds the notice that the user's team role was removed (type 28); like the other team
     * notices it posts ToggleFlag on each bind.
     */
    public void bindAngelRemoved(MessageViewHolder messageHolder,int i){
        EtyNotifyBean bean = getItem(i);
        if (bean.getOperator() == null){
            LogUtils.error(TAG,"operator is null, please check me...");
            return;
        }

        GlideHelper.with(context)
                .load(bean.getOperator().getHeadImgUrl())
                .placeholder(R.drawable.default_avatar_comment)
                .transform(new AvatarTransformation(context))
                .into(messageHolder.avatar);

        messageHolder.title.setText(bean.getOperator().getNickName());

        messageHolder.content.setText("我已卸任你的天使身份");

        messageHolder.content.setBackgroundColor(0);
        messageHolder.content.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);

        messageHolder.time.setText(TimeUtils.formatDateTime(bean.getTs()));

        messageHolder.avatar.setOnClickListener((v)->{
            FriendHelper.showFriendInfo(context,bean.getOperator().getUin());
        });

        EventBus.getDefault().post(new ToggleFlag());
    }

    /**
     * Binds the notice that a junior team member left (type 29), posting ToggleFlag on each bind.
     */
    public void bindLittleAngelRemoved(MessageViewHolder messageHolder,int i){
        EtyNotifyBean bean = getItem(i);

        if (bean.getOperator() == null){
            LogUtils.error(TAG,"operator is null, please check me...");
            return;
        }

        GlideHelper.with(context)
                .load(bean.getOperator().getHeadImgUrl())
                .placeholder(R.drawable.default_avatar_comment)
                .transform(new AvatarTransformation(context))
                .into(messageHolder.avatar);

        messageHolder.title.setText(bean.getOperator().getNickName());

        messageHolder.content.setText("我已卸任小天使");

        messageHolder.content.setBackgroundColor(0);
        messageHolder.content.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);

        messageHolder.time.setText(TimeUtils.formatDateTime(bean.getTs()));

        messageHolder.avatar.setOnClickListener((v)->{
            FriendHelper.showFriendInfo(context,bean.getOperator().getUin());
        });

        EventBus.getDefault().post(new ToggleFlag());
    }

    /**
     * Binds the notice that the main role was transferred to the user (type 30), posting
     * ToggleFlag on each bind.
     */
    public void bindMainAngelTransferred(MessageViewHolder messageHolder,int i){
        EtyNotifyBean bean = getItem(i);
        if (bean.getOperator() == null){
            LogUtils.error(TAG,"operator is null, please check me...");
            return;
        }

        GlideHelper.with(context)
                .load(bean.getOperator().getHeadImgUrl())
                .placeholder(R.drawable.default_avatar_comment)
                .transform(new AvatarTransformation(context))
                .into(messageHolder.avatar);

        messageHolder.title.setText(bean.getOperator().getNickName());

        messageHolder.content.setText("主天使身份，已转让给你！望不负期望！");

        messageHolder.content.setBackgroundColor(0);
        messageHolder.content.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);

        messageHolder.time.setText(TimeUtils.formatDateTime(bean.getTs()));

        messageHolder.avatar.setOnClickListener((v)->{
            FriendHelper.showFriendInfo(context,bean.getOperator().getUin());
        });

        EventBus.getDefault().post(new ToggleFlag());
    }

    /**
     * Binds the notice that the operator became the school's main role holder (type 31), posting
     * ToggleFlag on each bind.
     */
    public void bindSchoolMainAngel(MessageViewHolder messageHolder,int i){
        EtyNotifyBean bean = getItem(i);
        if (bean.getOperator() == null){
            LogUtils.error(TAG,"operator is null, please check me...");
            return;
        }

        GlideHelper.with(context)
                .load(bean.getOperator().getHeadImgUrl())
                .placeholder(R.drawable.default_avatar_comment)
                .transform(new AvatarTransformation(context))
                .into(messageHolder.avatar);

        messageHolder.title.setText(bean.getOperator().getNickName());

        messageHolder.content.setText("我已成为本校主天使");

        messageHolder.content.setBackgroundColor(0);
        messageHolder.content.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);

        messageHolder.time.setText(TimeUtils.formatDateTime(bean.getTs()));

        messageHolder.avatar.setOnClickListener((v)->{
            FriendHelper.showFriendInfo(context,bean.getOperator().getUin());
        });

        EventBus.getDefault().post(new ToggleFlag());
    }

    /**
     * Binds an application to join the team (type 32), showing the applicant's school and approve
     * or reject controls driven by the record's type.
     */
    public void bindApply(InviteViewHolder inviteHolder,int i){
        EtyNotifyBean bean = getItem(i);

        if (bean.getOperator() == null){
            LogUtils.error(TAG,"operator is null, please check me ...");
            return;
        }

        GlideHelper.with(context)
                .load(bean.getOperator().getHeadImgUrl())
                .placeholder(R.drawable.default_avatar_comment)
                .transform(new AvatarTransformation(context))
                .into(inviteHolder.avatar);

        // The school name comes from MediaHelper.getWallUserSchool and is shown in parentheses
        // after the nickname.
        inviteHolder.title.setText(bean.getOperator().getNickName() + "(" + MediaHelper.getWallUserSchool(bean.getOperator()) + ")");
        inviteHolder.content.setText("申请成为天使");
        inviteHolder.content.setBackgroundColor(0);
        inviteHolder.content.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);

        inviteHolder.time.setText(TimeUtils.formatDateTime(bean.getTs()));
        inviteHolder.avatar.setOnClickListener((v)->{
            FriendHelper.showFriendInfo(context,bean.getOperator().getUin());
        });

        // Type 1 means already approved and 2 already rejected; both disable the accept button,
        // restyle it as a finished status and hide reject. Any other value shows both buttons
        // enabled.
        if (bean.getType() == 1){
            inviteHolder.acceptText.setText("通过");
            inviteHolder.acceptText.setBackgroundResource(R.drawable.bg_btn_apply_reject);
            inviteHolder.acceptText.setEnabled(false);
            inviteHolder.rejectText.setVisibility(View.GONE);
        }else if (bean.getType() == 2){
            inviteHolder.acceptText.setText("不通过");
            inviteHolder.acceptText.setBackgroundResource(R.drawable.bg_btn_apply_reject);
            inviteHolder.acceptText.setEnabled(false);
            inviteHolder.rejectText.setVisibility(View.GONE);
        }else {
            inviteHolder.acceptText.setText("通过");
            inviteHolder.acceptText.setBackgroundResource(R.drawable.bg_btn_apply_agree);
            inviteHolder.acceptText.setEnabled(true);
            inviteHolder.rejectText.setVisibility(View.VISIBLE);
        }
        // Both listeners are reattached on every bind with the current position; the reject button
        // is GONE for settled applications, so only pending ones can reach it.
        inviteHolder.acceptText.setOnClickListener(v->{
            if (applyAcceptListener != null){
                applyAcceptListener.onPositionClick(v,i);
            }
        });

        inviteHolder.rejectText.setOnClickListener(v->{
           if (applyRejectListener != null){
               applyRejectListener.onPositionClick(v,i);
           }
        });

    }

    /**
     * Binds the outcome of the user's application (type 33); the record's type chooses the message
     * and whether an event is posted.
     */
    public void bindAngelResult(MessageViewHolder messageHolder, int i){
        EtyNotifyBean bean = getItem(i);

        if (bean.getOperator() == null){
            LogUtils.error(TAG,"operator is null, please check me...");
            return;
        }

        GlideHelper.with(context)
                .load(bean.getOperator().getHeadImgUrl())
                .placeholder(R.drawable.default_avatar_comment)
                .transform(new AvatarTransformation(context))
                .into(messageHolder.avatar);

        messageHolder.title.setText(bean.getOperator().getNickName());

        String content = "";

        // Type 1 posts a default ToggleFlag, type 3 posts one with enabled set to true, and type 2
        // posts nothing. Any other value leaves the content empty.
        switch (bean.getType()){
            case 1:
                content = "恭喜！你已成为本校小天使！";
                EventBus.getDefault().post(new ToggleFlag());
                break;
            case 2:
                content = "申请天使已被拒绝";
                break;
            case 3:
                content = "恭喜！你已成为本校创始主天使！";
                EventBus.getDefault().post(new ToggleFlag().setEnabled(true));
                break;
        }

        messageHolder.content.setText(content);

        messageHolder.content.setBackgroundColor(0);
        messageHolder.content.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);

        messageHolder.time.setText(TimeUtils.formatDateTime(bean.getTs()));

        messageHolder.avatar.setOnClickListener((v)->{
            FriendHelper.showFriendInfo(context,bean.getOperator().getUin());
        });
    }

    /**
     * Fallback for unrecognised message types: shows a fixed upgrade prompt on a grey background,
     * which still needs an operator on the record to draw anything.
     */
    public void bindUnknownType(MessageViewHolder messageHolder,int i){
        EtyNotifyBean bean = getItem(i);
        if (bean.getOperator() == null){
            LogUtils.error(TAG,"operator is null, please check me...");
            return;
        }

        GlideHelper.with(context)
                .load(bean.getOperator().getHeadImgUrl())
                .placeholder(R.drawable.default_avatar_comment)
                .transform(new AvatarTransformation(context))
                .into(messageHolder.avatar);

        messageHolder.title.setText(bean.getOperator().getNickName());

        String content = "未识别此通知类型～请升级到新版本";

        messageHolder.content.setText(content);

        messageHolder.content.setBackgroundColor(ContextCompat.getColor(context,R.color.bg_grey_f2));
        messageHolder.content.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);

        messageHolder.time.setText(TimeUtils.formatDateTime(bean.getTs()));

        messageHolder.avatar.setOnClickListener((v)->{
            FriendHelper.showFriendInfo(context,bean.getOperator().getUin());
        });
    }

    /**
     * The server's msgType is the view type itself, so onCreateViewHolder and onBindViewHolder
     * must list the same numbers. RecyclerView only calls this after getItemCount reports items,
     * so a null list is never read here.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getMsgType();
    }

    /**
     * Reports 0 before setItems runs, which keeps RecyclerView from calling getItemViewType or
     * getItem on a null list.
     */
    @Override
    public int getItemCount() {
        return items == null?0:items.size();
    }

    /**
     * No bounds check; positions must come from RecyclerView or from callbacks bound against the
     * current list.
     */
    public EtyNotifyBean getItem(int position){
        return items.get(position);
    }
}
