/*
 * Shows one school-wall question with its answers and replies, and lets the viewer like, reply
 * (named or anonymous, with @-mentioned friends), answer, delete or edit. initViews reads the
 * question and wall from the launching intent, builds the header, the adapter listeners and the
 * keyboard handling, and then binds the question to a QuestionPresenter. User actions go to the
 * presenter, which calls back through the QuestionView2 methods here to notify the adapter by row
 * position. EventBus events from other screens are forwarded into the presenter, and this screen
 * posts position events so the list that opened it can refresh that row. Registration with
 * EventBus happens in initViews and is undone in onDestroy.
 */
package com.cyvabex.yplay.main.schoolwall.question;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.action.FriendHelper;
import com.cyvabex.yplay.action.SchoolWallManager;
import com.cyvabex.yplay.base.BaseNewActivity;
import com.cyvabex.yplay.callback.KeyboardVisibilityHelper;
import com.cyvabex.yplay.customview.recyclerview.layoutmanager.DFLinearLayoutManager;
import com.cyvabex.yplay.event.AnswerEvents;
import com.cyvabex.yplay.event.CommentEvents;
import com.cyvabex.yplay.event.WallQuestionEvents;
import com.cyvabex.yplay.image.AvatarTransformation;
import com.cyvabex.yplay.main.dialog.CommentManagerDialog;
import com.cyvabex.yplay.main.dialog.CommentOwnerDialog;
import com.cyvabex.yplay.main.schoolwall.adapter.AtFriendAdapter;
import com.cyvabex.yplay.main.schoolwall.adapter.SchoolWallAdapter;
import com.cyvabex.yplay.main.schoolwall.adapter.WallPostHolder;
import com.cyvabex.yplay.main.schoolwall.adapter.WallQuestionHolder;
import com.cyvabex.yplay.model.EtyAnswerCommentBase;
import com.cyvabex.yplay.model.EtyAnswerNew;
import com.cyvabex.yplay.model.EtyAtFriendInfo;
import com.cyvabex.yplay.model.EtySchoolWall;
import com.cyvabex.yplay.model.EtyWallQuestion;
import com.cyvabex.yplay.model.EtyWallUserInfo;
import com.cyvabex.yplay.utils.ClickThrottle;
import com.cyvabex.yplay.utils.DensityUtils;
import com.cyvabex.yplay.utils.KeyboardUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MediaHelper;
import com.cyvabex.yplay.utils.TimeUtils;
import com.cyvabex.yplay.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提问详情
 */
@Route(path = "/yplay/question_detail")
public class QuestionDetailActivity extends BaseNewActivity implements QuestionView2 {

    /**
     * Row 0 is the question header and later rows are answers and replies; updateQuestionInfo and
     * showBestAnswer cast row 0 to WallQuestionHolder, and setSelectedPosition casts the row it is
     * given to WallPostHolder.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;


    @BindView(R.id.layout_title)
    View mLayoutTitle;

    @BindView(R.id.txt_nick_name)
    TextView mTxtAskName; //昵称

    @BindView(R.id.img_avatar)
    ImageView mImgAskAvatar; //头像

    @BindView(R.id.txt_mark)
    TextView mTxtAskMark; //认证

    @BindView(R.id.txt_time)
    TextView mTxtTime; //发布时间

    @BindView(R.id.bg_avatar)
    View mBgAvatar; //默认背景

    @BindView(R.id.txt_avatar_anonymity)
    TextView mTxtAnonymousAvatar; //匿名头像

    @BindView(R.id.layout_anonymous_avatar)
    View mLayoutAnonymousAvatar; //匿名头像布局

    @BindView(R.id.layout_anonymous)
    View mLayoutAnonymous; //是否匿名

    @BindView(R.id.layout_real)
    View mLayoutReal; //是否匿名

    @BindView(R.id.layout_answer)
    View mLayoutAnswer; //去回答

    @BindView(R.id.layout_comment)
    View mLayoutComment; //评论布局

    @BindView(R.id.edt_comment)
    EditText mEdtComment; //编辑框

    /**
     * Horizontal strip of friends picked for @-mentions; it is visible only in reply mode and
     * moves with the keyboard together with the comment bar.
     */
    @BindView(R.id.recycler_view_atfriends)
    RecyclerView mRecyclerViewAtFriends;

    @BindView(R.id.btn_title_right)
    View mBtnMore; //更多按钮

    @BindView(R.id.img_avatar_post)
    ImageView mImgReplyAvatar; //回复头像

    @BindView(R.id.txt_reply_info)
    TextView mTxtReplyShowInfo; //回复对象


    /**
     * Replaced as a whole when an edit event arrives, and the presenter is given the new object at
     * the same time so both refer to one question.
     */
    EtyWallQuestion question;

    EtySchoolWall schoolWall;

    QuestionPresenter presenter;

    SchoolWallAdapter answerAdapter;

    /**
     * 好友列表
     */
    AtFriendAdapter atFriendsAdapter;

    /**
     * Adapter position of the row being replied to; it is set when a row is tapped and read when
     * the send action fires, and it keeps its last value after reply mode closes.
     */
    int replyPosition; // 回复评论的位置

    /**
     * For the question's author this is set to match the question's anonymity in initViews4, and
     * the toggle rows are hidden; for others it starts false and flips through
     * onClickReplyAnonymous.
     */
    boolean isAnonymousReply = false; //默认回复非匿名

    /**
     * Index of this question in the list that opened the screen, or -1 when the extra is absent;
     * -1 stops most outgoing refresh events.
     */
    int itemPosition;

    @Override
    public int getLayoutId() {
        return R.layout.question_detail;
    }

    @Override
    public void initViews() {
        immersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
        // Neither extra is null-checked; question is dereferenced on the next lines, so it must be
        // present.
        question = getIntent().getParcelableExtra("school_question_info");
        schoolWall = getIntent().getParcelableExtra("school_wall_info");

        itemPosition = getIntent().getIntExtra("item_position", -1); //item位置

        /** 赋值 */
        question.setWallInfo(schoolWall);

        LogUtils.debug(className, "itemPosition:" + itemPosition);

        // Views and listeners are set up before the presenter exists; the listeners read presenter
        // only when they fire, so nothing may call them during setup.
        initViews4();

        // Created after initViews4, so any view callback made from bindArguments finds
        // answerAdapter already set; those callbacks also null-check it.
        presenter = new QuestionPresenter(this);
        presenter.bindArguments(question);

        // Registered after the presenter is built, because every @Subscribe handler below calls
        // into it.
        EventBus.getDefault().register(this);
        setKeyboardHideEnabled(false);
    }

    private void initViews4() {
        /**
         * 默认隐藏
         */
        mLayoutComment.setVisibility(View.GONE);
        /**
         * 更多按钮显示
         */
        if (SchoolWallManager.isOwnWall(schoolWall) || isOwner(question.getOwnerInfo())) {
            // The button appears for the wall's owner or the question's author; onClickMore uses
            // the same two checks, author first, to choose the dialog.
            mBtnMore.setVisibility(View.VISIBLE);
        }
        /**
         * 隐藏匿名发帖部分
         */
        if (isOwner(question.getOwnerInfo())) {
            // Authors cannot choose anonymity for replies; they reply in the same mode the
            // question was posted in.
            mLayoutAnonymous.setVisibility(View.GONE);
            mLayoutReal.setVisibility(View.GONE);
            isAnonymousReply = question.isAnonymous();
        }
        // Reply avatar preview: the anonymous sign when isAnonymousReply is true, otherwise the
        // current user's head image. Both branches are cast to Object so the ternary has one type
        // for load. It is drawn at 26dp and center-cropped before the avatar transform. It is
        // loaded only here; onClickReplyAnonymous changes only mLayoutReal.
        GlideHelper.with(this).load(isAnonymousReply ? (Object) R.drawable.sign_anonym : (Object) UserManager.getInstance().getUserInfo().getInfo().getHeadImgUrl()).placeholder(R.drawable.default_avatar_ask).override(DensityUtils.dp2px(this, 26.0f)).transforms(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new AvatarTransformation(this)).into(mImgReplyAvatar);

        /** 更新用户信息 */
        updateAskerInfo();

        /**
         * 个人信息
         */
        mImgAskAvatar.setOnClickListener(view -> {
            // Tapping the asker's avatar opens a profile only for named questions.
            if (!question.isAnonymous()) {
                FriendHelper.showFriendInfo(QuestionDetailActivity.this, question.getOwnerInfo().getUin());
            }
        });

        mRecyclerView.setLayoutManager(new DFLinearLayoutManager(this));
        answerAdapter = new SchoolWallAdapter(this);
        // The adapter gets the wall before it is attached, so the first bind can use it.
        answerAdapter.setSchoolWall(schoolWall);
        mRecyclerView.setAdapter(answerAdapter);


        // The adapter passes row positions, and they go to the presenter unchanged, so the adapter
        // and the presenter must index the same list.
        answerAdapter.setExpandCommentListener((view, position) -> {
            /**
             * 点击展开更多回复
             */
            presenter.expandReplies(position);
        });

        answerAdapter.setCommentReplyListener((view, position) -> {
            /** 点击收起回复 */
            presenter.collapseReplies(position);
        });

        /**
         * 删除评论
         */
        answerAdapter.setDeleteClickListener((view, position) -> {
            showDeleteCommentDialog(position);
        });

        answerAdapter.setLikeClickListener((view, position) -> {
            /**
             * 回复点赞
             */
            presenter.onAnswerLikeClicked(position);
        });

        answerAdapter.setItemClickListener((view, position) -> {
            /**
             * 回复评论
             */
            mTxtReplyShowInfo.setText("正在回复 " + presenter.getItem(position).getReplyName());

            replyPosition = position;
            setReplyMode(true);
            // The keyboard is shown after reply mode has made the edit box visible.
            KeyboardUtils.showKeyboard(mEdtComment);
        });

        answerAdapter.setMoreClickListener(view -> {
            // Behaves like the answer button, including the same-board check.
            onClickAnswer();
        });


        answerAdapter.setQuestionLikeClickListener(view -> {
            presenter.onQuestionLikeClicked();
        });


        // Throttled. It opens the label screen with the question, the row position and the answer
        // at that row; the cast assumes the tapped row holds an EtyAnswerNew.
        answerAdapter.setReplyClickListener((view, position) -> {
            /**
             * 回复点击，
             */
            if (ClickThrottle.isClickAllowed()) {
                /**
                 * 回复问题
                 */
                ARouter.getInstance().build("/yplay/exp_label").withParcelable("school_question_info", question).withInt("school_answer_comment_position", position).withParcelable("school_answer_info", (EtyAnswerNew) answerAdapter.getItem(position)).withParcelable("school_wall_info", schoolWall).navigation();
            }
        });

        answerAdapter.setReplyMoreClickListener((view, position) -> {
            /**
             * 更多
             */
            if (ClickThrottle.isClickAllowed()) {
                presenter.removeExpLabel(position);
            }
        });
        answerAdapter.setLabelClickListener((view, position) -> {
            /**
             * 聚合页
             */

            if (ClickThrottle.isClickAllowed()) {
                // Opens the aggregated answers page for the answer's first label, so the answer's
                // label list must not be empty when this fires.
                ARouter.getInstance().build("/yplay/exp_label_answers").withParcelable("school_wall_info", schoolWall).withParcelable("label", (Parcelable) ((EtyAnswerNew) answerAdapter.getItem(position)).getExpLabel().get(0)).navigation();
            }
        });

        /** 监听键盘弹出回调 */
        KeyboardVisibilityHelper.observe(this, new KeyboardVisibilityHelper.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) { //键盘弹出

                // The bar and the @ strip are lifted by the keyboard height so they sit above it;
                // onKeyboardHidden puts both back at 0.
                mLayoutComment.setTranslationY(-keyboardHeight);
                mRecyclerViewAtFriends.setTranslationY(-keyboardHeight);
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {//键盘关闭

                mLayoutComment.setTranslationY(0f);
                mRecyclerViewAtFriends.setTranslationY(0f);
            }
        });

        /**
         * 回复发送键
         */
        mEdtComment.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            // Only the send action posts. The text is passed as typed, with no length check here,
            // together with the stored target position and the current anonymity choice.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                presenter.postReply(replyPosition, mEdtComment.getText().toString(), isAnonymousReply);
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return false;
        });

        /** @好友列表 */
        atFriendsAdapter = new AtFriendAdapter(this);
        mRecyclerViewAtFriends.setAdapter(atFriendsAdapter);
        DFLinearLayoutManager layoutManager = new DFLinearLayoutManager(this);
        // Horizontal, so picked friends line up in one row above the comment bar.
        layoutManager.setOrientation(DFLinearLayoutManager.HORIZONTAL);
        mRecyclerViewAtFriends.setLayoutManager(layoutManager);
    }

    /**
     * 设置回复模式
     *
     * @param isReply
     */
    private void setReplyMode(boolean isReply) {
        // Reply mode swaps the comment bar and the @ strip with the answer button: true shows the
        // first two and hides the button, false does the reverse.
        mLayoutComment.setVisibility(isReply ? View.VISIBLE : View.GONE);
        mRecyclerViewAtFriends.setVisibility(isReply ? View.VISIBLE : View.GONE);
        mLayoutAnswer.setVisibility(isReply ? View.GONE : View.VISIBLE);

    }

    @OnClick(R.id.btn_title_back)
    void onClickBack() {
        // The keyboard is hidden before finishing, so it does not stay up over the previous
        // screen.
        KeyboardUtils.hideKeyboard(this);
        finish();
    }

    @OnClick(R.id.btn_title_right)
    void onClickMore(View view) {
        /** 弹出提问操作弹框 */
        if (isOwner(question.getOwnerInfo())) {
            showQuestionOptionsDialog(question);
        } else if (SchoolWallManager.isOwnWall(schoolWall)) {
            showDeleteQuestionDialog(question);
        }
    }

    private boolean isOwner(EtyWallUserInfo info) {
        // A null owner counts as not the current user; otherwise the uins are compared.
        return info != null && info.getUin() == UserManager.getInstance().getUserInfo().getUin();
    }

    /**
     * The handler is empty, but binding a click makes the bar clickable, so taps on it are
     * consumed there.
     */
    @OnClick(R.id.layout_comment)
    void onClickLayoutComment() {
    }

    @OnClick(R.id.layout_anonymous)
    void onClickReplyAnonymous() {
        // Flips the reply mode; the named-reply row is hidden while anonymous is chosen.
        isAnonymousReply = !isAnonymousReply;
        mLayoutReal.setVisibility(isAnonymousReply ? View.GONE : View.VISIBLE);

    }


    /**
     * Also called directly from the adapter's more-click listener.
     */
    @OnClick(2131231420)
    void onClickAnswer() {
        //目前不能参与其他学校的互动
        if (!SchoolWallManager.isSameBoard(schoolWall)) {
            // Answering is allowed only on walls where SchoolWallManager.isSameBoard is true;
            // elsewhere a toast is shown and nothing opens.
            ToastUtils.showToast(this, "目前不能参与其他学校的互动哦~");
        } else {
            Postcard postcard = ARouter.getInstance().build("/yplay/question_answer");
            /**
             * 匿名回答
             */
            if (question.getOwnerInfo().getUin() == UserManager.getInstance().getUin2()) {
                // The author answers with anonymity fixed to the question's own setting and cannot
                // change it.
                postcard.withBoolean("isAnonymousChange", false);
                postcard.withBoolean("isAnonymous", question.isAnonymous());
            } else {
                // Others start named and may switch to anonymous.
                postcard.withBoolean("isAnonymousChange", true);
                postcard.withBoolean("isAnonymous", false);
            }
            // Only the question id identifies the question to the answer screen.
            postcard.withString("question_id", question.getQid()).navigation();
        }
    }

    /**
     * @ 好友
     */
    @OnClick(R.id.btn_at)
    void onClickAtFriend() {
        // The keyboard is hidden before the picker opens; the picked friends come back through
        // onActivityResult.
        KeyboardUtils.hideKeyboardFromView(this, mEdtComment);
        presenter.openFriendPicker(this);
    }

    /**
     * 取消回复
     */
    @OnClick(R.id.txt_cancel)
    void onClickCancelReply() {
        KeyboardUtils.hideKeyboardFromView(this, mEdtComment);
        // Cancelling keeps the typed text; only hideLoading clears the box.
        setReplyMode(false);
    }


    /**
     * 删除回复
     *
     * @param position
     */
    private void showDeleteCommentDialog(int position) {
        // Throttled so that fast double taps do not stack dialogs.
        if (ClickThrottle.isClickAllowed()) {
            EtyAnswerCommentBase comment = presenter.getItem(position);
            /** 弹出删除确认框 */
            if (confirmDialog == null) {
                confirmDialog = new CommentOwnerDialog(this, comment.getShowInfo(), "删除评论");
            } else {
                confirmDialog.updateContent(comment.getShowInfo(), "删除评论");
            }
            confirmDialog.setCallback(() -> {
                // The position is captured when the dialog opens and passed to the presenter on
                // confirm.
                presenter.deleteItem(position);
            });
            confirmDialog.show();
        }
    }


    /**
     * 删除问题
     */
    private void showDeleteQuestionDialog(final EtyWallQuestion question) {
        LogUtils.debug(className, "[showDialogDelQuestion]...");
        /** 弹出删除确认框 */
        if (confirmDialog == null) {
            // Same shared dialog as comment deletion, given question-delete text.
            confirmDialog = new CommentOwnerDialog(this, "删除此提问，以及相关回答和评论", "删除问题");
        } else {
            confirmDialog.updateContent("删除此提问，以及相关回答和评论", "删除问题");
        }
        confirmDialog.setCallback(new CommentOwnerDialog.CommentOwnerListener() {
            @Override
            public void onDelete() {
                presenter.deleteQuestion(question);
            }
        });
        confirmDialog.show();
    }

    /**
     * 显示操作提问弹框
     */
    public void showQuestionOptionsDialog(final EtyWallQuestion question) {
        LogUtils.debug(className, "[showDialogDelOrEditQuestion]...");

        String content;
        // The dialog's summary line begins with an anonymous label or the author's nickname,
        // followed by the question text.
        if (question.isAnonymous()) {
            content = "匿名发帖 : " + question.getqContent();
        } else {
            content = question.getOwnerInfo().getNickName() + " : " + question.getqContent();
        }
        if (optionDialog == null) {
            // Created on first use and then reused with updated text.
            optionDialog = new CommentManagerDialog(this, content, "删除问题", "编辑问题");
        } else {
            optionDialog.updateContent(content, "删除问题", "编辑问题");
        }
        optionDialog.setCallback(new CommentManagerDialog.CommentActionListener() {
            @Override
            public void onDelete() {
                /** 删除提问 */
                presenter.deleteQuestion(question);
            }

            @Override
            public void onAction() {
                /** 编辑发帖 */
                ARouter.getInstance().build("/yplay/question_ask").withParcelable("school_question_info", QuestionDetailActivity.this.question).navigation();
            }
        });
        optionDialog.show();
    }


    CommentOwnerDialog confirmDialog;

    CommentManagerDialog optionDialog;

    @Override
    public void refreshView() {
        // Called when the presenter reports the question as deleted; the user sees a toast and the
        // screen closes.
        LogUtils.debug(className, "questio is delete...");
        /**
         * 弹出toast
         */
        ToastUtils.showToast(this, "该内容已被删除");
        /**
         * 关闭
         */
        finish();
    }


    @Override
    public void showQuestion(EtyWallQuestion question) {

        /**
         * 刷新头布局
         */
        if (answerAdapter != null) {
            // Only the header row at position 0 is rebound.
            answerAdapter.setQuestion(question);
            answerAdapter.notifyItemChanged(0);
        }
    }


    /**
     * 更新用户信息
     */
    private void updateAskerInfo() {

        /* 匿名头像 */
        if (question.isAnonymous()) {
            /* 头像 */
            mTxtAskName.setText(TextUtils.isEmpty(question.getExtraInfo().getAlias()) ? "匿名" : question.getExtraInfo().getAlias());
            // On an anonymous question, the mark shows "me" only to the author.
            if (question.getOwnerInfo().getUin() == UserManager.getInstance().getUserInfo().getUin()) {
                mTxtAskMark.setText("我");
            } else {
                mTxtAskMark.setText("");
            }
            // INVISIBLE keeps the avatar's space so the anonymous placeholder can sit in the same
            // place.
            mImgAskAvatar.setVisibility(View.INVISIBLE);
            mLayoutAnonymousAvatar.setVisibility(View.VISIBLE);
            mTxtAnonymousAvatar.setText("嗑主"); //固定
            // The placeholder's background is a resource chosen by MediaHelper from the question
            // id and the owner uin.
            mBgAvatar.setBackgroundResource(MediaHelper.pickAvatarRes(question.getQid(), question.getOwnerInfo().getUin()));
        } else {

            /* 头像 */
            mImgAskAvatar.setVisibility(View.VISIBLE);
            mLayoutAnonymousAvatar.setVisibility(View.GONE);


            mTxtAskName.setText(question.getOwnerInfo().getNickName());
            // Named askers show their school as the mark.
            mTxtAskMark.setText(MediaHelper.getWallUserSchool(question.getOwnerInfo()));


            GlideHelper.with(this).load(question.getOwnerInfo().getHeadImgUrl()).placeholder(R.drawable.default_avatar).override(getResources().getDimensionPixelSize(R.dimen.avatar_width_36dp)).transform(new AvatarTransformation(this)).into(mImgAskAvatar);
        }

        // The time line is set in both branches.
        mTxtTime.setText(TimeUtils.formatDateTime(question.getCreateTs()));
    }


    /**
     * @param question 刷新头部问题
     */
    @Override
    public void updateQuestionInfo(EtyWallQuestion question) {

        // Guards calls that arrive before the views or the adapter exist.
        if (answerAdapter == null || mRecyclerView == null) {
            return;
        }

        /**
         * 刷新头部问题
         */
        WallQuestionHolder holder = (WallQuestionHolder) mRecyclerView.findViewHolderForAdapterPosition(0);

        // If the header row is on screen, its count text and like state are set in place without a
        // rebind; otherwise row 0 is marked changed and binds fresh when shown. Example: 12 views,
        // 3 answers and 5 likes give "12围观   3回复   5赞".
        if (holder != null) {
            StringBuilder info = new StringBuilder();

            /** 访问人数 */
            info.append(question.getAccessCount() + "围观" + "   ");

            /**
             * 回复数量
             */
            info.append(question.getAnswerCnt() + "回复" + "   ");

            /**
             * 点赞数量
             */
            info.append((question.getLikeCnt()) + "赞");

            holder.answerCountText.setText(info.toString());

            // The like icon's selected state follows whether the current user likes the question.
            holder.likeIcon.setSelected(question.isILike());
        } else {
            answerAdapter.notifyItemChanged(0);
        }
    }

    /**
     * @param items
     * @param answers 展示回复列表
     */
    @Override
    public void showAnswers(List<EtyAnswerCommentBase> items, Map<String, EtyAnswerNew> answers) {


        if (answerAdapter != null) {
            answerAdapter.setAnswers(items, answers);
            // A full refresh, because the items list and the answer map both change together.
            answerAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 刷新回复数量
     *
     * @param position
     */
    @Override
    public void updateAnswerCount(int position) {
        if (answerAdapter != null) {
            /**
             * 完善刷新
             */
            answerAdapter.notifyItemInserted(position);
            // Position 0 is the header, so only an insert at 2 or later has an answer row before
            // it that may need rebinding; for example, an insert at 3 rebinds row 2, then row 3
            // onward.
            if (position > 1) {
                answerAdapter.notifyItemChanged(position - 1);
            }
            answerAdapter.notifyItemRangeChanged(position, answerAdapter.getItemCount());
        }
        /**
         * 发通知刷新外部列表
         */
        if (itemPosition != -1) {
            // Tells the opening list to refresh its row for this question.
            EventBus.getDefault().post(new WallQuestionEvents.WallQuestionPositionEvent(question, itemPosition));
        }
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showBestAnswer(EtyWallQuestion question) {

        if (answerAdapter != null) {
            WallQuestionHolder holder = (WallQuestionHolder) mRecyclerView.findViewHolderForAdapterPosition(0);
            if (holder != null) {
                StringBuilder info = new StringBuilder();


                /** 围观人数 */
                info.append((question.getAccessCount() == 0 ? "" : question.getAccessCount()) + "围观" + "   ");
                /**
                 * 回复数量
                 */
                info.append(question.getAnswerCnt() + "回复" + "   ");

                /**
                 * 点赞数量
                 */
                info.append((question.getLikeCnt()) + "赞");

                holder.answerCountText.setText(info.toString());

                // The like state is set in place like the count text; the event below is posted
                // whether or not the header was on screen.
                holder.likeIcon.setSelected(question.isILike());
            } else {
                answerAdapter.notifyItemChanged(0);
            }
            /**
             * 发通知刷新外部列表
             */
            EventBus.getDefault().post(new WallQuestionEvents.WallQuestionPositionEvent(question, itemPosition));


        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Resets the reply UI: keyboard hidden, text cleared, answer button restored.
        KeyboardUtils.hideKeyboardFromView(this, mEdtComment);
        clearCommentInput();
        setReplyMode(false);
    }

    @Override
    public void removeAnswer(int position, int count) {
        // Removes count rows, then rebinds the rows after them if any remain; for example, with 10
        // rows, removing 2 at position 4 leaves 8, and rows 4 to 7 rebind.
        answerAdapter.notifyItemRangeRemoved(position, count);
        if (position != answerAdapter.getItemCount()) {
            answerAdapter.notifyItemRangeChanged(position, answerAdapter.getItemCount() - position);
        }
        // Only screens opened from a list row notify that list.
        if (itemPosition != -1) {
            /**
             * 发通知刷新外部列表
             */
            EventBus.getDefault().post(new WallQuestionEvents.WallQuestionPositionEvent(question, itemPosition));
        }
    }

    @Override
    public void finishPage() {
        if (itemPosition != -1) {
            // Sends the row index so the opening list can act on it; the page closes in both
            // branches.
            EventBus.getDefault().post(new WallQuestionEvents.WallIdEvent(itemPosition));
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void refreshItem(int position) {
        LogUtils.debug(className, "start to update answer, position:" + position);
        if (answerAdapter != null) {
            // Rebinds a single row after the presenter changes its data.
            answerAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void refreshItems(int position, int itemCount) {

        if (answerAdapter != null) {
            // With a count of 0 or less only this row rebinds; for example, position 5 with count
            // 3 inserts rows 6 to 8 and rebinds from 5 to the end.
            answerAdapter.notifyItemChanged(position);
            // A positive count is the number of rows the presenter inserted after this one; the
            // rows from here on are rebound to their new positions.
            if (itemCount > 0) {
                answerAdapter.notifyItemRangeInserted(position + 1, itemCount);
                answerAdapter.notifyItemRangeChanged(position, answerAdapter.getItemCount() - position);
            }

        }
    }

    @Override
    public void showInsertedReply(int position) {

        if (answerAdapter != null) {

            /**
             * 完善刷新
             */
            answerAdapter.notifyItemInserted(position);
            // The inserted reply's row and every row after it are rebound so their positions stay
            // current.
            answerAdapter.notifyItemRangeChanged(position, answerAdapter.getItemCount());
        }
    }

    @Override
    public void removeReply(int index, int count) {

        if (answerAdapter != null) {

            // A count of 0 or less still removes one row at index.
            if (count > 0) {
                answerAdapter.notifyItemRangeRemoved(index, count);
            } else {
                answerAdapter.notifyItemRemoved(index);
            }

            answerAdapter.notifyItemRangeChanged(index, answerAdapter.getItemCount());
        }
    }


    @Override
    public void setSelectedPosition(int position) {

        if (answerAdapter != null) {

            // The cast assumes the row at position is an answer row; when it is on screen, the
            // like count and selected state are set in place.
            WallPostHolder holder = (WallPostHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                EtyAnswerNew answer = (EtyAnswerNew) answerAdapter.getItem(position);
                /**
                 * 点赞数量
                 */
                holder.likeCount.setText("" + answer.getLikeCnt());
                /**
                 * 点赞选中状态
                 */
                holder.likeCount.setSelected(answer.isILike());
            } else {
                // Off-screen rows are marked changed and pick up the new like state when they
                // bind.
                answerAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * 显示@好友
     * @param atFriends
     */
    @Override
    public void showAtFriends(ArrayList<EtyAtFriendInfo> atFriends) {
        if (atFriendsAdapter != null) {
            // The adapter's friend list is replaced, and the strip is redrawn in full.
            atFriendsAdapter.setAtFriends(atFriends);
            atFriendsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void clearAtFriends() {
        // Clearing is done by showing an empty list.
        showAtFriends(new ArrayList<EtyAtFriendInfo>());
    }

    /**
     * 清空评论输入框
     */
    private void clearCommentInput() {
        // Empties the edit box after a reply is done.
        mEdtComment.setText("");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuestionEditSucc(WallQuestionEvents.WallQuestionSelectedEvent event) {
        // The edited question replaces the local one and the presenter's, then the header row, the
        // asker info and the whole list are redrawn.
        question = event.question;
        presenter.setQuestion(question);
        showQuestion(question);
        updateAskerInfo();
        /**
         * 刷新
         */
        answerAdapter.notifyDataSetChanged();
        LogUtils.debug(className, "[onQuestionEditSucc]is anonymous:" + question.isAnonymous());
        // Only screens opened from a list row notify that list.
        if (itemPosition != -1) {
            /**
             * 发通知刷新外部列表
             */
            EventBus.getDefault().post(new WallQuestionEvents.WallQuestionPositionEvent(event.question, itemPosition));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnswerPostSucc(AnswerEvents.AnswerChangedEvent event) {
        // The new answer goes to the presenter; named answers also put the current user at the
        // front of the new responders, whose list is created on first use.
        presenter.addAnswer(event.answer);

        LogUtils.debug(className, "[onAnswerPostSucc]is anonymous:" + question.isAnonymous() + "   position:" + itemPosition);

        if (!event.answer.isAnonymous()) {
            if (question.getNewResponders() == null) {
                question.setNewResponders(new ArrayList<>());
            }

            question.getNewResponders().add(0, UserManager.getInstance().getWallUserInfo());
            EventBus.getDefault().post(new WallQuestionEvents.WallQuestionPositionEvent(question, itemPosition));
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnserEditSucc(AnswerEvents.AnswerSelectedEvent event) {
        LogUtils.debug(className, "get msg [onAnserEditSucc] ");
        // The event's position and answer are handed to the presenter unchanged.
        presenter.replaceAnswer(event.position, event.answer);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentPostSucc(CommentEvents.CommentEvent event) {
        LogUtils.debug(className, "get msg [onCommentPostSucc] ");
        // The comment is added at the position the event carries.
        presenter.addComment(event.position, event.comment);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentDeleteSucc(CommentEvents.CommentPositionEvent event) {
        LogUtils.debug(className, "get msg [onCommentDeleteSucc] ");
        // The presenter removes count items starting at the event's position, and then reports
        // back through removeReply or removeAnswer.
        presenter.removeComment(event.position, event.count);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {

        // Only this request code is handled; resultCode is not inspected, and the data is passed
        // on unchanged.
        if (requestCode == 0x00000a04) {//好友 @选中
            presenter.onFriendsPicked(data);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in initViews, so events stop reaching this
        // screen once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
