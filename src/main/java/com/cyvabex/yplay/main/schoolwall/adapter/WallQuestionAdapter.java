/*
 * Feeds a RecyclerView for a school wall: position 0 is a header row of board operator avatars,
 * and every later position is one question card, so adapter positions run one ahead of indexes in
 * the question list. Callers pass in the list with setQuestions, report appended items with
 * insertItems and pass the board extras with setBoardInfo. getItemViewType, getItemCount and
 * getQuestion all apply the same one-row offset. A card is bound through the static
 * bindQuestionItem, which fills the question block with bindUserInfo, the best answer with
 * bindBestAnswer and the responder avatars with loadAvatar. Taps go out through the listeners set
 * on the adapter, or open profile screens, a picture viewer or routed pages.
 */
package com.cyvabex.yplay.main.schoolwall.adapter;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.action.FriendHelper;
import com.cyvabex.yplay.action.SchoolWallManager;
import com.cyvabex.yplay.callback.PositionClickListener;
import com.cyvabex.yplay.customview.PicsView;
import com.cyvabex.yplay.customview.recyclerview.adapter.BaseRecyclerAdapter;
import com.cyvabex.yplay.customview.recyclerview.adapter.CommonAdapter;
import com.cyvabex.yplay.customview.recyclerview.delegate.ViewHolder;
import com.cyvabex.yplay.image.AvatarTransformation;
import com.cyvabex.yplay.main.dialog.PicShowDialog;
import com.cyvabex.yplay.model.EtyAnswerNew;
import com.cyvabex.yplay.model.EtyAtFriendInfo;
import com.cyvabex.yplay.model.EtyBoardExtInfos;
import com.cyvabex.yplay.model.EtyExpLabel;
import com.cyvabex.yplay.model.EtyUserInfo;
import com.cyvabex.yplay.model.EtyWallQuestion;
import com.cyvabex.yplay.utils.DensityUtils;
import com.cyvabex.yplay.utils.AndroidUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MediaHelper;
import com.cyvabex.yplay.utils.SpanUtils;

import java.util.List;

/**
 * The question list is kept by reference as passed to setQuestions, so a caller that edits it
 * afterwards must report the change, for example through insertItems.
 */
public class WallQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = WallQuestionAdapter.class.getName();

    /**
     * Question cards in display order: card i sits at adapter position i + 1. May be null, which
     * getItemCount counts as zero cards.
     */
    List<EtyWallQuestion> questions;
    /**
     * Board extras. The operators fill the header avatar row, and the expHome list decides how
     * widely setBoardInfo refreshes. Null until setBoardInfo is called, and the header hides
     * itself while it is null.
     */
    EtyBoardExtInfos boardExtInfos;
    /**
     * Receives taps on a card, its picture areas included, with the card's adapter position. May
     * stay null, and taps are then ignored.
     */
    PositionClickListener itemListener;
    /**
     * Receives taps on the header's wall info image. If it is null the tap does nothing.
     */
    View.OnClickListener clickListener;
    Context context;

    /**
     * Pixel size of the board owner avatar dimension, read once in the constructor.
     */
    int avatarSize;
    /**
     * x is the screen width less 40dp; y is the height AndroidUtils reports for the default
     * question picture.
     */
    Point sizes;

    /**
     * Screen width less 92dp, the same width bindBestAnswer works out for answer pictures.
     */
    int picsWidth;
    /**
     * 26dp in pixels. Header avatars are loaded at this size in both directions.
     */
    int smallAvatarSize;
    /**
     * Right margin given to the last header avatar, equal to the width AndroidUtils reports for
     * the wall info drawable.
     */
    int lastItemMargin;

    /**
     * Four label backgrounds, picked by label position modulo 4, so the fifth label reuses the
     * first background.
     */
    int[] labelBackgrounds = {R.drawable.bg_item_label_1, R.drawable.bg_item_label_2, R.drawable.bg_item_label_3, R.drawable.bg_item_label_4 };
    /**
     * Emojis paired with the backgrounds above through the same position modulo 4. Both arrays
     * must keep the same length for that pairing to hold.
     */
    int[] labelEmojis = {R.drawable.sign_label_emoji3, R.drawable.sign_label_emoji2, R.drawable.sign_label_emoji1, R.drawable.sign_label_emoji4 };

    /**
     * Every size is measured once from the screen width at construction, so a later change in
     * screen width is not picked up by this adapter.
     */
    public WallQuestionAdapter(Context context) {
        this.context = context;
        avatarSize = this.context.getResources().getDimensionPixelSize(R.dimen.avatar_width_board_owner);
        sizes = new Point();
        sizes.x = DensityUtils.getScreenWidth(this.context) - DensityUtils.dp2px(this.context, 40);
        sizes.y = AndroidUtils.getDrawableSize(this.context,R.drawable.default_pic_index_question).y;
        picsWidth = DensityUtils.getScreenWidth(this.context) - DensityUtils.dp2px(this.context, 92);
        smallAvatarSize = DensityUtils.dp2px(this.context, 26);
        lastItemMargin = AndroidUtils.getDrawableSize(this.context, R.drawable.sign_wall_detail_info).x;
    }

    /**
     * Replaces the list reference. Either branch rebinds every row, header included.
     */
    public void setQuestions(List<EtyWallQuestion> questions) {
        this.questions = questions;

        if(boardExtInfos == null ) {
            notifyDataSetChanged();
        }else {
            notifyDataSetChanged();
        }
    }

    /**
     * showRangeStart is an index into the question list. It is shifted by the one header row,
     * which is there whether board info is set or not.
     */
    public void insertItems(int showRangeStart, int count) {
        notifyItemRangeInserted(showRangeStart + 1, count);
    }

    /**
     * Stores the extras and refreshes rows. With a non-empty expHome list every row is rebound;
     * otherwise only the header at position 0 is.
     */
    public void setBoardInfo(EtyBoardExtInfos boardExtInfo) {
        this.boardExtInfos = boardExtInfo;

        if (boardExtInfos != null && boardExtInfos.getExpHome() != null && boardExtInfos.getExpHome().size() != 0) {
            // The count here goes to notifyItemChanged as a payload object. onBindViewHolder below
            // takes no payload list, so the next call is what rebinds the rows.
            notifyItemChanged(0, getItemCount());
            // Rebinds positions 0 through getItemCount() - 1; with 10 questions that is 11 rows.
            notifyItemRangeChanged(0, getItemCount());
        }else {
            // Question rows read nothing from boardExtInfos, so only the header row is refreshed
            // here.
            notifyItemChanged(0);
        }

    }

    public void setItemListener(PositionClickListener clickListener) {
        this.itemListener = clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder itemHolder = null;
        View rootView;

        // View types: 0 is the operator avatar header, 1 the ExpLabelHolder label strip and 2 a
        // question card. These numbers must match what getItemViewType returns.
        switch (viewType) {
            case 0:
                rootView = LayoutInflater.from(context).inflate(R.layout.layout_wall_manager, null);
                itemHolder = new UserAvatarHolder(rootView);
                break;
            case 1:
                rootView = LayoutInflater.from(context).inflate(R.layout.layout_wall_label, null);
                itemHolder = new ExpLabelHolder(rootView);
                break;
            case 2: {
                rootView = LayoutInflater.from(context).inflate(R.layout.school_item_question_wall, null);
                itemHolder = new WallItemHolder(rootView);
            }
            break;
            default:
                break;
        }
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The type is worked out again from the position, so it must agree with the type the
        // holder was created for, or the casts below fail.
        int type = getItemViewType(position);

        LogUtils.debug(TAG,"start to bind view  type:"+type);

        switch (type) {
            case 0:
                bindManager((UserAvatarHolder) holder);
                break;
            case 1:
                bindLabels((ExpLabelHolder) holder);
                break;
            case 2:
                bindQuestion((WallItemHolder) holder, position);
                break;
            default:
                break;
        }
    }

    /**
     * Hides the header when there are no operators, which is also the case before setBoardInfo.
     * Otherwise it fills the horizontal avatar list and forwards taps on the info image.
     */
    private void bindManager(UserAvatarHolder holder) {
        if (boardExtInfos == null || boardExtInfos.getOperators() == null || boardExtInfos.getOperators().size() == 0) {
            // GONE hides the contents, but the row still takes position 0, so question positions
            // stay shifted by one.
            holder.itemView.setVisibility(View.GONE);
            return;
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
        }
        holder.setAvatars(boardExtInfos.getOperators());
        // Set on every bind. The lambda reads clickListener only when tapped, so a listener set
        // after binding still receives the tap.
        holder.wallInfoImage.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onClick(view);
            }
        });
    }

    /**
     * Same visibility rule as bindManager, but keyed on the expHome labels instead of the
     * operators.
     */
    private void bindLabels(ExpLabelHolder holder) {
        if (boardExtInfos == null || boardExtInfos.getExpHome() == null || boardExtInfos.getExpHome().size() == 0) {
            holder.itemView.setVisibility(View.GONE);
            return;
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
        }
        holder.setLabels(boardExtInfos.getExpHome());
    }

    /**
     * position is the adapter position, and getQuestion subtracts the header row from it. Pictures
     * are sized to the screen width less 86dp.
     */
    private void bindQuestion(WallItemHolder itemHolder, final int position) {
        EtyWallQuestion question = getQuestion(position);
        // The application context is used only for measuring; image loading and dialogs use the
        // adapter's context.
        bindQuestionItem(this.context, itemHolder, question, DensityUtils.getScreenWidth(YplayApplication.c())
                - DensityUtils.dp2px(YplayApplication.c(), 86), itemListener, position);
        // The position is fixed when the card is bound, so after rows move the card must be
        // rebound for taps to report its new position.
        View.OnClickListener clickListener = view -> {
            if (itemListener != null) {
                itemListener.onPositionClick(view, position);
            }
        };

        // The answer and question picture areas get the same handler as the card itself.
        itemHolder.layoutAnswer.findViewById(R.id.pics_view).setOnClickListener(clickListener);
        itemHolder.layoutQuestion.findViewById(R.id.pics_view).setOnClickListener(clickListener);
        itemHolder.itemView.setOnClickListener(clickListener);
    }

    /**
     * Static and given its context and listener as arguments, so it reads no adapter field. Fills
     * the question block, then either the best answer or the no-answer prompt, then up to three
     * responder avatars and the reply and view counts. question must be non-null. When it has no
     * best answer, the current user's info must be loaded.
     */
    public static void bindQuestionItem(Context context,
                                        WallItemHolder itemHolder,
                                        EtyWallQuestion question,
                                        int picWidth, PositionClickListener clickListener, int position ) {


        LogUtils.debug(TAG, "start to bindQuestino, has best Answer??" + question.getBestAnswer());

        /**
         *  绑定问题UI
         *
         */
        bindUserInfo(context, itemHolder.layoutQuestion, question, picWidth, clickListener, position);

        //绑定答案UI
        EtyAnswerNew answer = question.getBestAnswer();
        // A best answer shows the answer and talk blocks. Without one, the no-answer block is
        // shown with the current user's own avatar instead.
        if (answer != null) {
            itemHolder.layoutAnswer.setVisibility(View.VISIBLE);
            itemHolder.layoutTalk.setVisibility(View.VISIBLE);
            itemHolder.layoutNoAnswer.setVisibility(View.GONE);

            bindBestAnswer(context, itemHolder.layoutAnswer, question);
        } else {
            itemHolder.layoutAnswer.setVisibility(View.GONE);
            itemHolder.layoutTalk.setVisibility(View.GONE);
            itemHolder.layoutNoAnswer.setVisibility(View.VISIBLE);
            // Loaded at 38dp with the same placeholder and border as a question owner's avatar.
            GlideHelper.with(context).load(UserManager.getInstance().getUserInfo().getInfo().getHeadImgUrl())
                    .placeholder(R.drawable.default_avatar_question)
                    .override(DensityUtils.dp2px(context, 38))
                    .transform(new AvatarTransformation(context, 1, R.color.boarder_avatar))
                    .into(itemHolder.avatarMe);
        }

        //贴图、头像
        ImageView[] avatarImageViews = new ImageView[]{itemHolder.avatar01, itemHolder.avatar02, itemHolder.avatar03, itemHolder.avatar04, itemHolder.avatar05};


        // This branch writes only slots 0 to 2. With 5 responders, size is 3 and all three slots
        // show. With 2 responders, slots 0 and 1 show and the second loop hides slot 2.
        if (question.getNewResponders() != null && question.getNewResponders().size() > 0) {
            int size = question.getNewResponders().size() > 3 ? 3 : question.getNewResponders().size();

            int index = 0;
            for (; index < size; index++) {
                avatarImageViews [index].setVisibility(View.VISIBLE);
                // A responder who owns this anonymous question gets the anonymous drawable instead
                // of their photo, so the owner's photo is not shown in this row.
                loadAvatar(context, avatarImageViews [index],
                        question.isAnonymous() && question.getNewResponders().get(index).getUin() == question.getOwnerInfo().getUin(), question.getNewResponders().get(index).getHeadImgUrl());

            }
            //隐藏其他贴图
            for (; index < 3; index++) {
                avatarImageViews [index].setVisibility(View.GONE);
            }

            // The reply text uses answerCnt, which is a separate value from the number of
            // responder avatars shown.
            itemHolder.talkText.setText(question.getAnswerCnt() + "条回复输出中");
        } else {
            // No responders, so all five avatar slots are hidden.
            for (ImageView imageView : avatarImageViews) {
                imageView.setVisibility(View.GONE);
            }
            itemHolder.talkText.setText(question.getAnswerCnt() + "条回复输出中");
        }
        itemHolder.pageViewText.setText(question.getAccessCount() + "围观");
        itemHolder.pageViewText01.setText(question.getAccessCount() + "围观");
    }


    /**
     * Fills the owner header, text and media of a question inside root, looking up views by id on
     * each bind. bindBestAnswer looks up the same ids in the answer block, so both layouts must
     * define them.
     */
    private static void bindUserInfo(Context context, View root, EtyWallQuestion question, int picWidth, PositionClickListener listener, int position) {
        ImageView imgAvatar = root.findViewById(R.id.img_avatar);
        TextView txtNickName = root.findViewById(R.id.txt_nick_name);
        TextView txtMark = root.findViewById(R.id.txt_mark);
        TextView txtContent = root.findViewById(R.id.txt_content);
        PicsView picsView = root.findViewById(R.id.pics_view);
        View anonymousAvatarLayout = root.findViewById(R.id.layout_anonymous_avatar);
        TextView textAvatarAnonymity = root.findViewById(R.id.txt_avatar_anonymity);
        View bg_avatar = root.findViewById(R.id.bg_avatar);

        if (question.isAnonymous()) {
            // INVISIBLE rather than GONE keeps the avatar's space in the layout while the
            // anonymous avatar layout is shown.
            imgAvatar.setVisibility(View.INVISIBLE);
            anonymousAvatarLayout.setVisibility(View.VISIBLE);
            //匿名用户的名字
            txtNickName.setText(TextUtils.isEmpty(question.getExtraInfo().getAlias()) ? "匿名同学" : question.getExtraInfo().getAlias());
            //新功能问题发表者才显示
            if (question.getOwnerInfo().getUin() == UserManager.getInstance().getUserInfo().getUin()) {
                txtMark.setText("我");
            } else {
                txtMark.setText("");
            }
            textAvatarAnonymity.setText("噗主");
            LogUtils.debug(TAG, "qid:" + question.getQid() + "   owner Uin:" + question.getOwnerInfo().getUin());
            // The anonymous background is picked from the question id and the owner uin.
            // bindBestAnswer passes the same qid with the answerer's uin.
            bg_avatar.setBackgroundResource(MediaHelper.pickAvatarRes(question.getQid(), question.getOwnerInfo().getUin()));

        } else {
            imgAvatar.setVisibility(View.VISIBLE);
            anonymousAvatarLayout.setVisibility(View.INVISIBLE);
            // trim() needs a non-null nickname for every non-anonymous owner.
            txtNickName.setText(question.getOwnerInfo().getNickName().trim());
            txtMark.setText(MediaHelper.getWallUserSchool(question.getOwnerInfo()));
            GlideHelper.with(context).load(question.getOwnerInfo().getHeadImgUrl())
                    .placeholder(R.drawable.default_avatar_question)
                    .override(DensityUtils.dp2px(context, 38))
                    .transform(new AvatarTransformation(context, 1, R.color.boarder_avatar))
                    .into(imgAvatar);
        }

        // The anonymity check runs when the tap happens, against the question bound here. An
        // anonymous owner's avatar opens nothing.
        imgAvatar.setOnClickListener(v -> {
            if (!question.isAnonymous()) {
                FriendHelper.showFriendInfo(context, question.getOwnerInfo().getUin());
            }
        });

        // Mentions are appended after the question text and styled as one span. For example,
        // content "hi" with friends A and B gives "hi@A @B ", with the span from index 2 to 8. In
        // this branch the text view is shown even when the content is empty.
        if (question.getAtFriends() != null && question.getAtFriends().size() > 0) {
            txtContent.setVisibility(View.VISIBLE);

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(question.getqContent());
            // begin marks where the mentions start, so the question text itself stays unstyled.
            int begin = spannableStringBuilder.length();

            for (EtyAtFriendInfo atFriendInfo : question.getAtFriends()) {
                spannableStringBuilder.append("@").append(atFriendInfo.getUsername()).append(" ");
            }

            // INCLUSIVE_EXCLUSIVE: text later inserted at begin takes the style, while text
            // appended at the end does not.
            spannableStringBuilder.setSpan(SpanUtils.getAtFriendSpan(),
                    begin, spannableStringBuilder.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            txtContent.setText(spannableStringBuilder);
        } else if (TextUtils.isEmpty(question.getqContent())) {
            txtContent.setVisibility(View.GONE);
        } else {
            txtContent.setVisibility(View.VISIBLE);
            txtContent.setText(question.getqContent());
        }

        // type 0: pictures, types 3 and 4: video
        if (question.getqType() == 0) {

            // A type 0 question with no image list hides the picture area.
            if (question.getImgUrls() != null && question.getImgUrls().size() > 0) {
                picsView.setPicWidth(picWidth).setPics(question.getImgUrls());
                picsView.setVisibility(View.VISIBLE);
            } else {
                picsView.setVisibility(View.GONE);
            }
        } else if (question.getqType() == 3
                || question.getqType() == 4) {
            picsView.setVisibility(View.VISIBLE);
            // Video questions pass the single getqImgUrls string to setPic. The tap handler below
            // routes the same string as the video url.
            picsView.setPicWidth(picWidth).setPic(question.getqImgUrls());

        } else {
            picsView.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind and checks the type again when tapped. Types
        // other than 0, 3 and 4 do nothing.
        picsView.setPicClickListener((v, index) -> {
            if (question.getqType() == 0) {
                // Opens the picture viewer at the tapped index within the question's images.
                new PicShowDialog(context).setImages(question.getImgUrls()).setStartIndex(index).show();
            } else if (question.getqType() == 3
                    || question.getqType() == 4) {
                ARouter.getInstance().build("/yplay/video_play")
                        .withString("video_url", question.getqImgUrls())
                        .navigation();
            }
        });
    }


    /**
     * Fills the answer block from question.getBestAnswer(), so it is called only when that is
     * non-null. The question is needed to tell whether the answerer is the question's owner.
     */
    private static void bindBestAnswer(Context context, View root, EtyWallQuestion question) {
        ImageView imgAvatar = root.findViewById(R.id.img_avatar);
        TextView txtNickName = root.findViewById(R.id.txt_nick_name);
        TextView txtMark = root.findViewById(R.id.txt_mark);
        TextView txtContent = root.findViewById(R.id.txt_content);
        PicsView picsView = root.findViewById(R.id.pics_view);
        View anonymousAvatarLayout = root.findViewById(R.id.layout_anonymous_avatar);
        TextView textAvatarAnonymity = root.findViewById(R.id.txt_avatar_anonymity);
        View bg_avatar = root.findViewById(R.id.bg_avatar);

        EtyAnswerNew answer = question.getBestAnswer();

        // This 40dp value is used only as the load size of the answerer's avatar; answer pictures
        // get their own width further down.
        int picWidth = DensityUtils.dp2px(context, 40);

        if (answer.isAnonymous()) {
            imgAvatar.setVisibility(View.INVISIBLE);
            anonymousAvatarLayout.setVisibility(View.VISIBLE);
            // An anonymous answer by the anonymous question's owner gets the same label as the
            // question header. Other anonymous answerers show the first character of their alias,
            // or a fixed character when the alias is empty.
            if (question.isAnonymous()
                    && question.getOwnerInfo().getUin() == answer.getOwnerInfo().getUin()) {
                textAvatarAnonymity.setText("噗主");
            } else {
                textAvatarAnonymity.setText(TextUtils.isEmpty(answer.getExtraInfo().getAlias()) ? "匿" : answer.getExtraInfo().getAlias().substring(0, 1));
            }
            txtMark.setText("");
            txtNickName.setText(TextUtils.isEmpty(answer.getExtraInfo().getAlias()) ? "匿名同学" : answer.getExtraInfo().getAlias());

            // The background comes from the question id together with the answerer's uin.
            bg_avatar.setBackgroundResource(MediaHelper.pickAvatarRes(question.getQid(), answer.getOwnerInfo().getUin()));
        } else {
            imgAvatar.setVisibility(View.VISIBLE);
            anonymousAvatarLayout.setVisibility(View.INVISIBLE);
            txtNickName.setText(answer.getOwnerInfo().getNickName().trim());
            txtMark.setText(MediaHelper.getWallUserSchool(answer.getOwnerInfo()));
            GlideHelper.with(context).load(answer.getOwnerInfo().getHeadImgUrl())
                    .placeholder(R.drawable.default_avatar_question)
                    .override(picWidth)
                    .transform(new AvatarTransformation(context, 1, R.color.boarder_avatar))
                    .into(imgAvatar);
        }

        // Opens the answerer's profile unless the question is anonymous and the answerer is its
        // owner.
        imgAvatar.setOnClickListener(v -> {
            if (!question.isAnonymous() || question.getOwnerInfo().getUin() != answer.getOwnerInfo().getUin()) {
                FriendHelper.showFriendInfo(context, answer.getOwnerInfo().getUin());
            }
        });

        // Same mention layout as in bindUserInfo: answer text first, then one styled "@name " per
        // friend.
        if (answer.getAtFriends() != null && answer.getAtFriends().size() > 0) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(answer.getAnswerContent());
            int begin = spannableStringBuilder.length();

            for (EtyAtFriendInfo atFriendInfo : answer.getAtFriends()) {
                spannableStringBuilder.append("@").append(atFriendInfo.getUsername()).append(" ");
            }

            spannableStringBuilder.setSpan(SpanUtils.getAtFriendSpan(),
                    begin, spannableStringBuilder.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            txtContent.setText(spannableStringBuilder);
        } else {
            txtContent.setText(answer.getAnswerContent());
        }


        if (answer.getAnswerImageUrls() != null && answer.getAnswerImageUrls().size() > 0) {
            // Screen width less 92dp, matching the picsWidth field computed in the constructor.
            picsView.setPicWidth(DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 92)).setPics(answer.getAnswerImageUrls());
            picsView.setVisibility(View.VISIBLE);
        } else {
            picsView.setVisibility(View.GONE);
        }
        // Answers have no video type check, so a tap opens the picture viewer over the answer's
        // images at the tapped index.
        picsView.setPicClickListener((v, index) -> new PicShowDialog(context).setImages(answer.getAnswerImageUrls()).setStartIndex(index).show());

    }


    /**
     * Loads a 26dp responder avatar. Anonymous avatars get a fixed drawable and ignore url; the
     * others get the bordered transformation and a small placeholder.
     */
    private static void loadAvatar(Context context, ImageView imageView, boolean isAnonymous, String url) {
        if (isAnonymous) {
            GlideHelper.with(context).load(R.drawable.default_avatar_anonym)
                    .override(DensityUtils.dp2px(context, 26))
                    .transform(new AvatarTransformation(context))
                    .into(imageView);
        } else {
            GlideHelper.with(context).load(url)
                    .placeholder(R.drawable.default_avatar_20)
                    .override(DensityUtils.dp2px(context, 26))
                    .transform(new AvatarTransformation(context, 1, R.color.boarder_avatar))
                    .into(imageView);
        }
    }

    /**
     * In both branches position 0 is type 0 and every other position is type 2. The header is
     * therefore a single row whatever boardExtInfos holds.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;

        if (boardExtInfos == null || boardExtInfos.getExpHome() == null) {
            if (position == 0) {
                type = 0;
            } else {
                type = 2;
            }
        } else {
            if (position == 0) {
                type = 0;
            } else if(position == 1) {
                type = 2;
            }else {
                type = 2;
            }
        }

        return type;
    }

    /**
     * Maps an adapter position to a list index by removing the header row, so position 1 is
     * question 0. Returns null for a null or empty list. Position 0, or a position past the list,
     * gives an index out of range, and questions.get throws.
     */
    public EtyWallQuestion getQuestion(int position) {
        int realPosition;
        if(boardExtInfos == null || boardExtInfos.getExpHome() == null) {
            realPosition = position -1;
        }else {
            realPosition = position -1;
        }

        if(questions == null || questions.size() == 0 )
            return null;

        return questions.get(realPosition);
    }

    /**
     * One header row plus one row per question. With a null list only the header remains, giving
     * 1.
     */
    @Override
    public int getItemCount() {
        int count = 0;

        if(boardExtInfos == null || boardExtInfos.getExpHome() == null) {
            count = 1;
        }else {
            count = 1;
        }

        if(questions !=null) {
            count += questions.size();
        }

        return count;
    }

    /**
     * Inner class, so it reads the adapter's context, smallAvatarSize and lastItemMargin. The
     * horizontal avatar list is built once per holder, and setAvatars only swaps its data.
     */
    class UserAvatarHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;

        CommonAdapter<EtyUserInfo.UserInfoBean> avatarAdapter;

        ImageView wallInfoImage;

        public UserAvatarHolder(View rootView) {
            super(rootView);

            recyclerView = rootView.findViewById(R.id.recycler_view);

            wallInfoImage = rootView.findViewById(R.id.img_wall_info);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);

            final int spacing = DensityUtils.dp2px(context, 10);
            // Only the first avatar gets a 10dp left inset; the rest sit flush.
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    if (parent.getChildLayoutPosition(view) == 0) {
                        outRect.set(spacing, 0, 0, 0);
                    } else {
                        outRect.set(0, 0, 0, 0);
                    }
                }
            });

            avatarAdapter = new CommonAdapter<EtyUserInfo.UserInfoBean>(context, R.layout.pic_avatar_label_item, null) {
                @Override
                protected void convert(ViewHolder holder, EtyUserInfo.UserInfoBean item, int position) {
                    ImageView imageView = holder.getView(R.id.imageView);
                    ImageView imgBg = holder.getView(R.id.img_bg);
                    // The first operator gets the main background and every other operator the
                    // plain one.
                    if (position == 0) {
                        imgBg.setImageResource(R.drawable.bg_avatar_angel_main);
                    } else {
                        imgBg.setImageResource(R.drawable.bg_avatar_angel);
                    }

                    // Margins are set on every bind because a recycled view keeps the margins it
                    // had. Only the last item gets lastItemMargin on its right.
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams();

                    if (position == avatarAdapter.getItemCount() - 1) {
                        layoutParams.setMargins(0, 0, lastItemMargin, 0);
                    } else {
                        layoutParams.setMargins(0, 0, 0, 0);
                    }

                    // CenterCrop runs before the avatar transformation, on a square of
                    // smallAvatarSize.
                    GlideHelper.with(context).load(item.getHeadImgUrl())
                            .placeholder(R.drawable.default_avatar_20)
                            .override(smallAvatarSize, smallAvatarSize)
                            .transform(new CenterCrop(), new AvatarTransformation(context))
                            .into(imageView);
                }
            };

            recyclerView.setAdapter(avatarAdapter);

            avatarAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                    // Looks up the tapped operator by the inner adapter's position in its current
                    // data.
                    FriendHelper.showFriendInfo(context, avatarAdapter.getData().get(position).getUin());
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                    return false;
                }
            });
        }

        /**
         * Replaces the whole avatar list and redraws it; bindManager calls this on each header
         * bind.
         */
        public void setAvatars(List<EtyUserInfo.UserInfoBean> avatarList) {
            avatarAdapter.setData(avatarList);
            avatarAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Horizontal label strip, built once per holder like UserAvatarHolder. Tapping a label opens
     * its answers page together with the current school wall.
     */
    class ExpLabelHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;

        CommonAdapter<EtyExpLabel> adapter;

        public ExpLabelHolder(View rootView) {
            super(rootView);

            recyclerView = rootView.findViewById(R.id.recycler_view);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);

            final int spacing = DensityUtils.dp2px(context, 10);
            // The first label is inset 20dp; later labels sit 10dp from their left neighbour.
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    if(parent.getChildLayoutPosition(view) == 0  ) {
                        outRect.set(spacing * 2, 0, 0, 0);
                    }else {
                        outRect.set(spacing, 0, 0, 0);
                    }
                }
            });

            adapter = new CommonAdapter<EtyExpLabel>(context, R.layout.label_index_recycler_item, null ) {
                @Override
                protected void convert(ViewHolder holder, EtyExpLabel item, int position) {
                    // position % 4 cycles the styles: the label at index 5 uses index 1 in both
                    // arrays.
                    holder.getView(R.id.layout_label).setBackgroundResource(labelBackgrounds[position%4 ]);
                    holder.setText2(R.id.txt_label, item.getLabelName());

                    ImageView imgLabelEmoji = holder.getView(R.id.img_label_emoji);
                    imgLabelEmoji.setImageResource( labelEmojis[position%4]);
                }
            };

            recyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                    // The label goes as a parcelable. The wall goes as an object extra, read from
                    // SchoolWallManager at tap time.
                    ARouter.getInstance().build("/yplay/exp_label_answers")
                            .withParcelable("label", adapter.getData().get(position))
                            .withObject("school_wall_info", SchoolWallManager.getCurrentWall())
                            .navigation();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                    return false;
                }
            });

        }

        /**
         * bindLabels calls this only with a non-empty list.
         */
        public void setLabels( List<EtyExpLabel> labels ) {
            adapter.setData(labels);
            adapter.notifyDataSetChanged();
        }
    }

}
