/*
 * Shows the comments under one answer on a school wall and lets the user post comments, reply to a
 * comment, delete, like and tag friends. initViews reads the question, answer and wall from the
 * Intent extras, wires the comment list, the at-friend strip, the keyboard listener and the text
 * watchers, and only then creates the CommentPresenter. User actions go to the presenter, and
 * results come back through the CommentView callbacks. Two input bars share the bottom area and
 * are swapped by showReplyBox and onClickCancelComment. replyPosition carries the chosen comment
 * from onCommentClicked to onClickPublishReply.
 */
package com.cyvabex.yplay.main.schoolwall.comment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvabex.yplay.R;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.action.SchoolWallManager;
import com.cyvabex.yplay.base.BaseNewActivity;
import com.cyvabex.yplay.callback.KeyboardVisibilityHelper;
import com.cyvabex.yplay.customview.LoadMoreScrollListener;
import com.cyvabex.yplay.customview.recyclerview.layoutmanager.DFLinearLayoutManager;
import com.cyvabex.yplay.event.CommentEvents;
import com.cyvabex.yplay.main.dialog.CommentManagerDialog;
import com.cyvabex.yplay.main.dialog.CommentOwnerDialog;
import com.cyvabex.yplay.main.schoolwall.adapter.AtFriendAdapter;
import com.cyvabex.yplay.main.schoolwall.adapter.CommentAdapter;
import com.cyvabex.yplay.model.EtyAnswerNew;
import com.cyvabex.yplay.model.EtyAtFriendInfo;
import com.cyvabex.yplay.model.EtyCommentNew;
import com.cyvabex.yplay.model.EtySchoolWall;
import com.cyvabex.yplay.model.EtyWallQuestion;
import com.cyvabex.yplay.utils.ClickThrottle;
import com.cyvabex.yplay.utils.KeyboardUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.ToastUtils;

import java.util.List;

public class CommentActivity extends BaseNewActivity implements CommentView {

    @BindView(R.id.txt_title)
    TextView mTxtTitle;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.recycler_view_atfriends)
    RecyclerView mRecyclerViewAtFriends;

    @BindView(R.id.layout_comment)
    View mLayoutCommentView;

    @BindView(R.id.layout_reply)
    View mLayoutReplyView;

    @BindView(R.id.layout_atfriend)
    View mLayoutAtFriend;

    @BindView(R.id.edt_comment)
    EditText mEdtComment;

    @BindView(R.id.edt_reply)
    EditText mEdtReply;

    @BindView(R.id.txt_anonymity_comment)
    TextView mTxtAnonymousComment;

    @BindView(R.id.txt_anonymity_reply)
    TextView mTxtAnonymousReply;

    @BindView(R.id.txt_reply_info)
    TextView mTxtReplyInfoView;

    @BindView(R.id.txt_btn_send_comment)
    TextView mBtnComment;

    @BindView(R.id.txt_btn_send_reply)
    TextView mBtnReply;


    CommentAdapter commentAdapter;
    AtFriendAdapter atFriendAdapter;

    CommentPresenter presenter;

    // data
    EtyWallQuestion question;
    /**
     * question, answer and schoolWall come only from the launching Intent; question must be
     * present because initViews dereferences it straight away.
     */
    EtyAnswerNew answer;
    EtySchoolWall schoolWall;
    /**
     * Defaults to 0 when the extra is absent; it is only forwarded inside the EventBus events
     * posted on add and delete.
     */
    int answerPosition;

    /**
     * Sent with each post; toggled by the anonymity labels, or preset from the question when the
     * viewer owns it.
     */
    boolean anonymousComment = false;
    boolean anonymousReply = false;

    CommentManagerDialog managerDialog;
    CommentOwnerDialog ownerDialog;

    /**
     * Written by onCommentClicked and read by onClickPublishReply, so a reply always targets the
     * last comment tapped.
     */
    int replyPosition;


    @Override
    public int getLayoutId() {
        return R.layout.question_comment;
    }

    @Override
    public void initViews() {
        // The extras are read before initViews2 because the adapter is built with schoolWall and
        // given question and answer there.
        question = getIntent().getParcelableExtra("school_question_info");
        answer = getIntent().getParcelableExtra("school_answer_info");
        schoolWall = getIntent().getParcelableExtra("school_wall_info");
        answerPosition = getIntent().getIntExtra("school_answer_comment_position", 0);

        // initialize views
        initViews2();

        // check anonymity
        if (Math.abs(question.getOwnerInfo().getUin()) == UserManager.getInstance().getUin2()) {
            // When the viewer owns the question (the absolute value of its owner uin equals
            // getUin2), both anonymity toggles are hidden and both flags copy the question's
            // anonymity.
            mTxtAnonymousComment.setVisibility(View.GONE);
            mTxtAnonymousReply.setVisibility(View.GONE);
            anonymousComment = anonymousReply = question.isAnonymous();
        }

        // set status bar
        immersionBar.fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).init();

        // The presenter is created only after the text watchers are attached, which is why
        // updateSendButtonColors checks it for null; with a null presenter both buttons take the
        // active colour.
        presenter = new CommentPresenter(this);
        presenter.init(answer, question);

        setKeyboardHideEnabled(false);
    }

    private void initViews2() {
        // title
        mTxtTitle.setText("评论详情");

        // reply box
        mLayoutReplyView.setVisibility(View.GONE);

        // recycler view
        mRecyclerView.setLayoutManager(new DFLinearLayoutManager(this));
        commentAdapter = new CommentAdapter(this, schoolWall);
        mRecyclerView.setAdapter(commentAdapter);

        commentAdapter.setQuestion(question);
        commentAdapter.setAnswer(answer);

        // Tapping a row's content, reply or delete all lead to onCommentClicked, which picks a
        // dialog or the reply box by ownership.
        commentAdapter.setContentListener((view, position) -> {
            onCommentClicked(position);
        });

        commentAdapter.setReplyListener((view, position) -> {
            onCommentClicked(position);
        });

        commentAdapter.setDeleteListener((view, position) -> {
            onCommentClicked(position);
        });

        // The item listener toggles a like for that position, but only when ClickThrottle allows
        // the click.
        commentAdapter.setItemListener((view, position) -> {
            if (ClickThrottle.isClickAllowed()) {
                presenter.toggleLike(position);
            }
        });


        // at friend recycler view
        LinearLayoutManager alm = new LinearLayoutManager(this);
        alm.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewAtFriends.setLayoutManager(alm);
        mRecyclerViewAtFriends.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every friend chip gets 10 px left, top and right offsets and no bottom offset.
                outRect.set(10, 10, 10, 0);
            }
        });

        atFriendAdapter = new AtFriendAdapter(this);
        mRecyclerViewAtFriends.setAdapter(atFriendAdapter);
        // Tapping a chip asks the presenter to remove that friend at that position.
        atFriendAdapter.setClickListener((view, position) -> {
            presenter.removeAtFriend(position);
        });


        // add listener for keyboard show/hide
        KeyboardVisibilityHelper.observe(this, new KeyboardVisibilityHelper.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                // The three bottom bars are lifted by the keyboard height through translation, not
                // layout, and are set back to 0 when it hides.
                mLayoutReplyView.setTranslationY(-keyboardHeight);
                mLayoutCommentView.setTranslationY(-keyboardHeight);
                mLayoutAtFriend.setTranslationY(-keyboardHeight);
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                mLayoutReplyView.setTranslationY(0);
                mLayoutCommentView.setTranslationY(0);
                mLayoutAtFriend.setTranslationY(0);
            }
        });

        // edit text action
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both edit texts share this one watcher, so any edit recomputes the colours of
                // both send buttons.
                updateSendButtonColors();
            }
        };

        mEdtReply.addTextChangedListener(watcher);
        mEdtComment.addTextChangedListener(watcher);

        // add listener to support load more
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener((LinearLayoutManager) mRecyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                // Paging is driven by scrolling: when the scroll listener calls onLoadMore, the
                // presenter is asked for the next page.
                LogUtils.debug(className, " start to load more comment ");
                presenter.loadNextPage();
            }
        });
    }

    private void updateSendButtonColors() {
        // Each send button takes the normal colour only when its own box is blank after trimming
        // and no friends are tagged; otherwise it takes the active colour. Example: a comment box
        // holding "  " with no friends gives the normal colour, and the same box with one tagged
        // friend gives the active colour.
        if (TextUtils.isEmpty(mEdtComment.getText().toString().trim()) &&
                presenter != null && !presenter.hasAtFriends()) {
            mBtnComment.setTextColor(ContextCompat.getColor(this, R.color.txt_post_normal));
        }
        else {
            mBtnComment.setTextColor(ContextCompat.getColor(this, R.color.txt_post_activity_normal));
        }

        if (TextUtils.isEmpty(mEdtReply.getText().toString().trim()) &&
                presenter != null && !presenter.hasAtFriends()) {
            mBtnReply.setTextColor(ContextCompat.getColor(this, R.color.txt_post_normal));
        }
        else {
            mBtnReply.setTextColor(ContextCompat.getColor(this, R.color.txt_post_activity_normal));
        }
    }

    @OnClick(R.id.txt_anonymity_comment)
    public void onClickAnonymousComment() {
        // Each tap flips the flag and relabels the toggle with one of two fixed words.
        anonymousComment = !anonymousComment;
        mTxtAnonymousComment.setText(anonymousComment ? "匿名" : "实名");
    }

    @OnClick(R.id.txt_anonymity_reply)
    public void onClickAnonymousReply() {
        anonymousReply = !anonymousReply;
        mTxtAnonymousReply.setText(anonymousReply ? "匿名" : "实名");
    }

    @OnClick(R.id.layout_atfriend)
    public void onClickAtFriend(View view) {
        // Opens the friend picker only when ClickThrottle allows the click; the picker's result is
        // handled in onActivityResult.
        if (ClickThrottle.isClickAllowed() ) {
            this.presenter.openFriendPicker(this);
        }
    }

    private void onCommentClicked(int position) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }

        // Stored before any branch, so a later send from the reply box, including one opened
        // through the manager dialog, targets this comment.
        replyPosition = position;

        EtyCommentNew comment = commentAdapter.getComment(position);
        // Wall owners get the manager dialog; failing that, comment owners get the owner dialog;
        // everyone else goes straight to the reply box.
        if (SchoolWallManager.isOwnWall(schoolWall )) {
            showManagerDialog(position);
        } else if (isOwnComment(Math.abs(comment.getOwnerInfo().getUin()))){
            showOwnerDialog(position);
        } else {
            showReplyBox(comment);
        }
    }

    private boolean isOwnComment(int uin) {
        return uin == UserManager.getInstance().getUserInfo().getUin();
    }

    private void showManagerDialog(int position) {
        // The keyboard is hidden before the dialog is shown.
        KeyboardUtils.hideKeyboard(CommentActivity.this);
        final EtyCommentNew comment = commentAdapter.getComment(position);
        String title = comment.getOwnerInfo().getNickName() + " ：" + comment.getCommentContent();
        LogUtils.debug(className, "start to show manager dialog...");
        // One dialog is created lazily and reused; later calls refresh its text and replace the
        // callback, so its actions always use this call's position and comment.
        if (managerDialog == null) {
            managerDialog = new CommentManagerDialog(this, title, "删除评论", "回复评论");
        }
        else {
            managerDialog.updateContent(title, "删除评论", "回复评论");
        }

        managerDialog.setCallback(new CommentManagerDialog.CommentActionListener() {
            @Override
            public void onDelete() {
                presenter.deleteComment(position);
            }

            @Override
            public void onAction() {
                showReplyBox(comment);
            }
        });

        managerDialog.show();
    }

    private void showOwnerDialog(int position) {
        KeyboardUtils.hideKeyboard(CommentActivity.this);
        EtyCommentNew comment = commentAdapter.getComment(position);
        LogUtils.debug(className, "start to show owner dialog...");

        String title = comment.getOwnerInfo().getNickName() + " ：" + comment.getCommentContent();
        if (question.isAnonymous() && comment.getOwnerInfo().getUin() == question.getOwnerInfo().getUin()) {
        }

        if (ownerDialog == null) {
            ownerDialog = new CommentOwnerDialog(this, title, "删除评论");
        }
        else {
            ownerDialog.updateContent(title, "删除评论");
        }

        // The comment owner is offered deletion only, for this position.
        ownerDialog.setCallback(() -> {
            presenter.deleteComment(position);
        });

        ownerDialog.show();
    }


    @Override
    public void onCommentsLoaded(List<EtyCommentNew> allComments) {
        if (commentAdapter != null) {
            LogUtils.debug(className, "showComments..list size:" + allComments.size());
            commentAdapter.setComments(allComments);
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCommentAdded(EtyCommentNew comment) {
        if (commentAdapter != null && mEdtComment != null) {
            // Notifies as if the new comment were the last row, and refreshes the row before it.
            // Example: with 5 items after the add, row 4 is inserted and row 3 redrawn. Both input
            // boxes are then cleared.
            commentAdapter.notifyItemInserted(commentAdapter.getItemCount() - 1);
            commentAdapter.notifyItemChanged(commentAdapter.getItemCount() - 2);
            mEdtComment.setText("");
            mEdtReply.setText("");

            KeyboardUtils.hideKeyboard(this);
        }

        // Switches back to the comment bar whether the post was a comment or a reply, then
        // broadcasts the new comment with answerPosition.
        onClickCancelComment(null);

        // send comment added event
        org.greenrobot.eventbus.EventBus.getDefault().post(new CommentEvents.CommentEvent(answerPosition, comment));
    }

    @Override
    public void onCommentDeleted(int position) {
        if (commentAdapter != null) {
            // Removal is followed by a range change from that position onward, so later rows
            // rebind with their shifted positions; the deletion is then broadcast with
            // answerPosition.
            commentAdapter.notifyItemRemoved(position);
            commentAdapter.notifyItemRangeChanged(position, commentAdapter.getItemCount());

            // send comment deleted event
            org.greenrobot.eventbus.EventBus.getDefault().post(new CommentEvents.CommentPositionEvent(answerPosition, position));
        }
    }

    @Override
    public void onLikeChanged(int position) {
        if (commentAdapter != null) {
        }
    }

    @Override
    public void onAtFriendsChanged(List<EtyAtFriendInfo> atFriends) {
        if (atFriendAdapter != null) {
            // Replaces the chip list wholesale.
            atFriendAdapter.setAtFriends(atFriends);
            atFriendAdapter.notifyDataSetChanged();
        }

        // Recomputed here because tagged friends alone make both send buttons active.
        updateSendButtonColors();
    }

    @Override
    public void onAtFriendRemoved(int position) {
        if (atFriendAdapter != null) {
            // notify
            atFriendAdapter.notifyItemRemoved(position);
            // Rows after the removed chip are rebound so their positions shift down.
            atFriendAdapter.notifyItemRangeChanged(position, atFriendAdapter.getItemCount());
        }
    }

    @Override
    public void onInputReset() {
        if (atFriendAdapter != null) {
            // Clears all chips, for example after a post.
            atFriendAdapter.setAtFriends((List<EtyAtFriendInfo>)null);
            atFriendAdapter.notifyDataSetChanged();
        }
    }


    private void showReplyBox(EtyCommentNew comment) {
        // Hides the comment bar and shows the reply bar. The header names the target, or shows a
        // fixed anonymous label. The keyboard is then shown in a Runnable posted to this thread's
        // Handler, so it runs after the visibility change.
        mLayoutCommentView.setVisibility(View.GONE);
        mLayoutReplyView.setVisibility(View.VISIBLE);

        if (comment.isAnonymous()) {
            mTxtReplyInfoView.setText("正在回复 匿名同学");
        }
        else {
            mTxtReplyInfoView.setText("正在回复 " + comment.getOwnerInfo().getNickName());
        }

        // show keyboard
        new Handler().post(() -> KeyboardUtils.showKeyboard(mEdtReply));
    }

    @OnClick(R.id.txt_btn_cancel_reply)
    void onClickCancelComment(View v) {
        // Also called from onCommentAdded with a null view, since the view argument is never read.
        mLayoutReplyView.setVisibility(View.GONE);
        mLayoutCommentView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.txt_btn_send_comment)
    void onClickPublishComment(View v) {
        if (ClickThrottle.isClickAllowed() ) {
            // Posting is refused with a toast when the wall is not on the user's own board;
            // otherwise the untrimmed box text goes to the presenter.
            if (!SchoolWallManager.isSameBoard(schoolWall)) {
                ToastUtils.showToast(this, "目前不能参与其他学校的互动哦~");
            } else {
                presenter.postComment(mEdtComment.getText().toString(), anonymousComment);
            }
        }
    }

    @OnClick(R.id.txt_btn_send_reply)
    void onClickPublishReply(View v) {
        if (ClickThrottle.isClickAllowed() ) {
            if (!SchoolWallManager.isSameBoard(schoolWall)) {
                ToastUtils.showToast(this, "目前不能参与其他学校的互动哦~");
            } else {
                // Uses the replyPosition saved by the last onCommentClicked.
                presenter.replyToComment(replyPosition, mEdtReply.getText().toString(), anonymousReply);
            }
        }
    }

    @OnClick(R.id.img_btn_back)
    void onClickBack(View v) {
        // The keyboard is hidden before the activity finishes.
        KeyboardUtils.hideKeyboard(this);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the friend picker's request code is handled; resultCode is not checked, and data is
        // passed on as received.
        if (requestCode == 2564) {
            presenter.onFriendsResult(data);
        }
    }

}
