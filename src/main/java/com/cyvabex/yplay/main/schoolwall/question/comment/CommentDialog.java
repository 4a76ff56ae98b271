/*
 * A bottom-sheet dialog that lists a wall question's answers as groups of an expandable list, with
 * each answer's replies as its children. From it the user can post an answer, reply to an answer
 * or reply, like, and delete. The adapter's listeners record the tapped row in selectedGroup and
 * selectedChild and set replyTarget. submitReply reads replyTarget to choose between postAnswer
 * and postComment, and the network callbacks then edit the shared answers list and question in
 * place, refresh the adapter and reset the input state. When position is not -1, adding or
 * deleting an answer posts an event carrying the question and that position and hands the question
 * back to the hosting activity.
 */
package com.cyvabex.yplay.main.schoolwall.question.comment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.reflect.TypeToken;
import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.action.LikeHelper;
import com.cyvabex.yplay.action.SchoolWallManager;
import com.cyvabex.yplay.callback.ItemClickListener;
import com.cyvabex.yplay.callback.MessageCallback;
import com.cyvabex.yplay.event.WallQuestionEvents;
import com.cyvabex.yplay.image.AvatarTransformation;
import com.cyvabex.yplay.main.schoolwall.adapter.CommentExpandableAdapter;
import com.cyvabex.yplay.main.schoolwall.question.QuestionDetailNewActivity;
import com.cyvabex.yplay.model.BaseResponse;
import com.cyvabex.yplay.model.EtyAnswerNew;
import com.cyvabex.yplay.model.EtyAtFriendInfo;
import com.cyvabex.yplay.model.EtyCommentNew;
import com.cyvabex.yplay.model.EtyWallAnswerResult;
import com.cyvabex.yplay.model.EtyWallCommentResult;
import com.cyvabex.yplay.model.EtyWallQuestion;
import com.cyvabex.yplay.network.ApiClient;
import com.cyvabex.yplay.network.ApiUrls;
import com.cyvabex.yplay.network.TypedCallback;
import com.cyvabex.yplay.utils.AndroidUtils;
import com.cyvabex.yplay.utils.ClickThrottle;
import com.cyvabex.yplay.utils.DensityUtils;
import com.cyvabex.yplay.utils.GsonUtils;
import com.cyvabex.yplay.utils.KeyboardUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MediaHelper;
import com.cyvabex.yplay.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The answers list and question given to the constructor are held as references, not copied, so
 * every add, remove and reply change made here is visible to whoever else holds those objects.
 */
public class CommentDialog extends Dialog {

    private final static String TAG = CommentDialog.class.getName();

    /**
     * These view fields stay null until onCreate runs bindViews, so handleFriendsResult and
     * updateCountText need the dialog to have been created first.
     */
    TextView countText;
    ExpandableListView listView;
    View replyLayout;
    TextView replyInfoText;
    EditText inputEdit;
    TextView anonymousText;
    TextView atFriendText;

    /**
     * Built in the constructor rather than in onCreate, so setAnswers and refreshAnswers can reach
     * it before the dialog is shown; bindViews attaches its listeners and data.
     */
    CommentExpandableAdapter adapter;

    /**
     * The context must be a QuestionDetailNewActivity or the cast throws ClassCastException; that
     * activity is then the host for every request and for the friend picker.
     */
    public CommentDialog(@NonNull Context context, EtyWallQuestion question, List<EtyAnswerNew> answers, int position) {
        super(context, R.style.comment_dialog);
        this.activity = (QuestionDetailNewActivity) context;
        this.position = position;
        this.answers = answers;
        this.question = question;
        adapter = new CommentExpandableAdapter(getContext());
    }

    View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_comment, null);
        bindViews(rootView);
        Window window = getWindow();
        // requestFeature has to run before setContentView below, or the window throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is 60% of the screen, truncated: a 1920 px screen gives (int)(1920 * 0.6) =
        // 1152 px.
        lp.height = (int) (DensityUtils.getScreenHeight(getContext()) * 0.6);
        lp.windowAnimations = R.style.BottomDialog_Animation;

        setContentView(rootView);
        setCanceledOnTouchOutside(true);
    }

    // 原问题
    private QuestionDetailNewActivity activity;
    EtyWallQuestion question;
    int position; // 原位置,-1代表既不需要发事件也不需要刷新问题正文
    // 列表数据
    List<EtyAnswerNew> answers;
    // 回复目标
    private Object replyTarget;
    // 状态标志
    boolean anonymous = false;
    ArrayList<EtyAtFriendInfo> atFriendList;

    private int selectedGroup = -1;
    private int selectedChild = -1;

    /**
     * Runs once from onCreate, so the answers list and question must already be set by the
     * constructor; it wires every listener, gives the list to the adapter and starts the avatar
     * load.
     */
    private void bindViews(View rootView) {
        countText = rootView.findViewById(R.id.txt_at_friend_title);
        listView = rootView.findViewById(R.id.expand_list);
        replyLayout = rootView.findViewById(R.id.layout_reply);
        replyInfoText = rootView.findViewById(R.id.txt_reply_info);
        inputEdit = rootView.findViewById(R.id.edt_text);
        anonymousText = rootView.findViewById(R.id.txt_anonymous);
        atFriendText = rootView.findViewById(R.id.txt_at_friend);

        rootView.findViewById(R.id.txt_btn_close).setOnClickListener(v -> {
            dismiss();
        });

        rootView.findViewById(R.id.txt_btn_cancel_reply).setOnClickListener(v -> {
            // Cancelling only hides the banner and clears the target, so the next send posts a
            // top-level answer; any typed text and picked friends stay.
            replyLayout.setVisibility(View.GONE);
            replyTarget = null;
        });

        rootView.findViewById(R.id.txt_anonymous).setOnClickListener(v -> {
            toggleAnonymous();
        });

        rootView.findViewById(R.id.txt_btn_at_friend).setOnClickListener(v -> {
            openFriendPicker();
        });

        // A group tap targets the answer itself, and a child tap targets the reply at that child
        // index. Both record the group so that postComment knows which answer's reply list to
        // append to.
        adapter.setReplyListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                replyTarget = answers.get(position);
                selectedGroup = position;
                showReplyHint();
            }

            @Override
            public void onItemClick(View view, int position, int childPosition) {
                replyTarget = answers.get(position).getReply().get(childPosition);
                selectedGroup = position;
                showReplyHint();
            }
        });

        // The group delete passes its index straight in. The child delete also stores both indexes
        // first, because deleteReply finds the local object through selectedGroup and
        // selectedChild, not through the ids it sends.
        adapter.setDeleteListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (ClickThrottle.isClickAllowed()) {
                    selectedGroup = position;
                    deleteAnswer(position);
                }
            }

            @Override
            public void onItemClick(View view, int position, int childPosition) {
                if (ClickThrottle.isClickAllowed()) {
                    selectedGroup = position;
                    selectedChild = childPosition;
                    deleteReply(answers.get(position).getAnswerId(),
                            ((EtyCommentNew) answers.get(position).getReply().get(childPosition)).getCommentId());
                }
            }
        });

        // Like toggles pass only the tapped view; the item is found again through selectedGroup
        // and selectedChild, and the callback updates that one view instead of refreshing the
        // whole adapter.
        adapter.setLikeListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (ClickThrottle.isClickAllowed()) {
                    selectedGroup = position;
                    toggleLikeAnswer(view);
                }
            }

            @Override
            public void onItemClick(View view, int position, int childPosition) {
                if (ClickThrottle.isClickAllowed()) {
                    selectedGroup = position;
                    selectedChild = childPosition;
                    toggleLikeComment(view);
                }
            }
        });

        // The adapter needs the list before it is attached, and expandAllGroups can only open
        // groups once listView has its adapter, so these steps keep this order.
        adapter.setAnswers(answers);
        listView.setAdapter(adapter);
        updateCountText();
        expandAllGroups();
        // 取消所有分组的点击事件
        listView.setOnGroupClickListener((parent, v, groupPosition, id) -> true);

        // Only IME_ACTION_SEND submits; returning false in every case leaves the editor's own
        // handling of the action in place.
        inputEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                submitReply();
            }
            return false;
        });

        // Users outside the question's board can still read, like and delete, but cannot type or
        // switch anonymity; sending is only wired to this editor's send action.
        if (!SchoolWallManager.isSameBoard(question.getWallInfo())) {
            LogUtils.debug(TAG, "it not your school, can not comment ...");
            inputEdit.setEnabled(false);
            anonymousText.setEnabled(false);
        }

        // Loads the user's avatar at 30 dp, center-cropped and passed through
        // AvatarTransformation, as the public icon. Until it arrives anonymousIcon is null, so
        // toggling back to public before then shows no left drawable.
        GlideHelper.with(getContext())
                .load(UserManager.getInstance().getUserInfo().getInfo().getHeadImgUrl())
                .override(DensityUtils.dp2px(getContext(), 30))
                .transforms(new Transformation[]{new CenterCrop(),
                        new AvatarTransformation(getContext(), 1, R.color.white)})
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        anonymousIcon = drawable;
                        anonymousText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    }
                });
    }

    private Drawable anonymousIcon;

    /**
     * Flips the flag that postAnswer and postComment send and store. resetReplyState does not
     * touch it, so later posts keep the last choice until the user toggles again.
     */
    private void toggleAnonymous() {
        anonymous = !anonymous;
        Drawable drawable = anonymous ?
                getContext().getResources().getDrawable(R.drawable.sign_anonymity_post) : anonymousIcon;
        anonymousText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        anonymousText.setText(anonymous ? "匿名" : "公开");
    }

    /**
     * Opens the friend list route with action type 1 from the activity under request code 2564,
     * passing the current selection, which is null when nothing is picked.
     */
    private void openFriendPicker() {
        ARouter.getInstance().build("/yplay/friend_list")
                .withInt("friend_action_type", 1)
                .withParcelableArrayList("friend_uin_list", atFriendList)
                .navigation(activity, 2564);
    }

    public void handleFriendsResult(Intent data) {
        if (data != null) {
            atFriendList = data.getParcelableArrayListExtra("friends");
            if (atFriendList == null || atFriendList.size() == 0) {
                atFriendText.setVisibility(View.GONE);
            } else {
                atFriendText.setVisibility(View.VISIBLE);
                StringBuilder sb = new StringBuilder();
                sb.append("@");
                for (EtyAtFriendInfo friendInfo : atFriendList) {
                    sb.append(friendInfo.getUsername()).append(", ");
                }
                atFriendText.setText(sb.toString());
            }
        }
    }

    /**
     * 刷新评论列表
     */
    public void refreshAnswers() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置答案列表
     *
     * @param answers
     */
    public void setAnswers(List<EtyAnswerNew> answers) {
        // Replaces the dialog's list reference, so later posts and deletes edit this list rather
        // than the constructor's. The count label is not updated here.
        this.answers = answers;
        adapter.setAnswers(answers);
        refreshAnswers();
        expandAllGroups();
    }

    /**
     * 展开所有分组
     */
    private void expandAllGroups() {
        // listView is null before onCreate, so calls from setAnswers before the dialog is shown do
        // nothing. It also runs after each successful post through resetReplyState, which opens
        // newly inserted groups.
        if (listView != null && adapter.getGroupCount() > 0) {
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                listView.expandGroup(i);
            }
        }
    }

    private void updateCountText() {
        // Counts top-level answers only, not replies: 3 answers holding 5 replies show "3条评论".
        countText.setText((answers == null ? "0" : answers.size() + "") + "条评论");
    }

    /**
     * Builds "回复 " plus the target owner's nickname, or "匿名同学" for an anonymous target. For
     * example, replying to a public answer by nickname N gives "回复 N".
     */
    private void showReplyHint() {
        if (replyTarget != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("回复 ");
            if (replyTarget instanceof EtyAnswerNew) {
                EtyAnswerNew target = (EtyAnswerNew) replyTarget;
                sb.append(target.isAnonymous() ? "匿名同学" : target.getOwnerInfo().getNickName());
            } else if (replyTarget instanceof EtyCommentNew) {
                EtyCommentNew target = (EtyCommentNew) replyTarget;
                sb.append(target.isAnonymous() ? "匿名同学" : target.getOwnerInfo().getNickName());
            }

            replyInfoText.setText(sb.toString());
            replyLayout.setVisibility(View.VISIBLE);
            // 弹出键盘
            KeyboardUtils.showKeyboard(inputEdit);
        }
    }

    /**
     * 喜欢/取消喜欢评论
     *
     * @param likeView
     */
    private void toggleLikeAnswer(View likeView) {
        // The answer is read once here, so the callback updates that object even if selectedGroup
        // changes before the response arrives.
        EtyAnswerNew answer = answers.get(selectedGroup);

        MessageCallback callback = msg -> {
            switch (msg.what) {
                case 0:
                    // Only msg.what 0 changes anything. The flag flips and the count follows it:
                    // liking at 4 gives 5, unliking at 1 gives 0, and a count of 0 shows an empty
                    // label rather than "0".
                    answer.setILike(!answer.isILike());
                    answer.setLikeCnt(answer.isILike() ? answer.getLikeCnt() + 1 : answer.getLikeCnt() - 1);
                    if (likeView instanceof TextView) {
                        TextView likeText = (TextView) likeView;
                        likeText.setSelected(answer.isILike());
                        likeText.setText(answer.getLikeCnt() == 0 ? "" : "" + answer.getLikeCnt());
                    }
                    break;
            }
        };

        // The current flag picks the request, unlike for a liked answer and like otherwise; the
        // flag itself only changes in the success callback.
        if (answer.isILike()) {
            LikeHelper.unlikeAnswer(answer, callback);
        } else {
            LikeHelper.likeAnswer(answer, callback);
        }
    }

    /**
     * 喜欢/取消喜欢回复
     */
    private void toggleLikeComment(View likeView) {
        EtyAnswerNew answer = answers.get(selectedGroup);
        // Replies come out of getReply() untyped and are cast here, so every child the adapter
        // reports is expected to be an EtyCommentNew.
        EtyCommentNew comment = (EtyCommentNew) answer.getReply().get(selectedChild);

        MessageCallback callback = msg -> {
            switch (msg.what) {
                case 0:
                    comment.setILike(!comment.isILike());
                    comment.setLikeCnt(comment.isILike() ? comment.getLikeCnt() + 1 : comment.getLikeCnt() - 1);
                    if (likeView instanceof TextView) {
                        TextView likeText = (TextView) likeView;
                        likeText.setSelected(comment.isILike());
                        likeText.setText(comment.getLikeCnt() == 0 ? "" : "" + comment.getLikeCnt());
                    }
                    break;
            }
        };

        // Comment likes are addressed by the parent answer's qid and the comment id, not by the
        // answer id.
        if (comment.isILike()) {
            LikeHelper.unlikeComment(answer.getQid(),comment.getCommentId(),callback);
        } else {
            LikeHelper.likeComment(answer.getQid(),comment.getCommentId(),callback);
        }
    }

    /**
     * 提交回复
     */
    private void submitReply() {
        // Sends when the text is non-empty or at least one friend is picked, so an @-only post
        // goes out with empty text. A null replyTarget posts a new answer; an answer or reply
        // target posts a comment under the group in selectedGroup.
        if (!TextUtils.isEmpty(inputEdit.getText().toString())
                || (atFriendList != null && atFriendList.size() != 0)) {
            if (replyTarget == null) {
                // 发布回答
                postAnswer(inputEdit.getText().toString());
            } else if (replyTarget instanceof EtyAnswerNew) {
                // 发表对回答的评论
                EtyAnswerNew target = (EtyAnswerNew) replyTarget;
                postComment(selectedGroup, target.getOwnerInfo().getUin(), target.getAnswerId(),
                        inputEdit.getText().toString());
            } else if (replyTarget instanceof EtyCommentNew) {
                // 发表对回复的评论
                EtyCommentNew target = (EtyCommentNew) replyTarget;
                // For a reply target, toUin is that reply's owner but answerId is its parent
                // answer's, so a reply to a reply is stored flat under the same answer.
                postComment(selectedGroup, target.getOwnerInfo().getUin(), target.getAnswerId(),
                        inputEdit.getText().toString());
            }
        }
    }

    /**
     * boardId is taken from SchoolWallManager.getCurrentWall(), not from the question. The
     * anonymity flag and picked friends are read both here and again in the success callback.
     */
    private void postAnswer(String commentText) {
        Map<String, Object> params = MediaHelper.getUserParams();
        params.put("boardId", SchoolWallManager.getCurrentWall().getBoardId());
        params.put("qid", question.getQid());
        params.put("answerContent", commentText);
        params.put("ext", GsonUtils.toJson(atFriendList));
        params.put("isAnonymous", anonymous);
        AndroidUtils.logMap(params);

        Type responseType = new TypeToken<BaseResponse<EtyWallAnswerResult>>() {
        }.getType();
        String url = ApiUrls.postAnswerUrl();

        ApiClient.sendRequest(activity, url, params, responseType, new TypedCallback<BaseResponse<EtyWallAnswerResult>>() {

            @Override
            public void onSuccess(BaseResponse<EtyWallAnswerResult> result) {
                LogUtils.debug(TAG, "postQuestion result:" + result);

                // A null body or a transport failure shows the generic failure toast; a non-zero
                // code or a missing payload shows the server's message instead.
                if (result == null) {

                    LogUtils.warn(TAG, "postQuestion failed...");

                    ToastUtils.showToast(YplayApplication.getContext(), "发布评论失败");

                } else if (result.getCode() != 0 || result.getPayload() == null) {

                    LogUtils.debug(TAG, "postQuestino failed !!!");
                    ToastUtils.showToast(YplayApplication.getContext(), result.getMsg());

                } else {

                    LogUtils.debug(TAG, "postQuestino suss !!!");

                    // The new answer is built locally from the returned qid and answerId plus the
                    // sent text, without reloading the list.
                    EtyAnswerNew answer = new EtyAnswerNew();
                    answer.setQid(result.getPayload().getQid());
                    answer.setAnswerId(result.getPayload().getAnswerId());
                    answer.setAnswerContent(commentText);
                    // The timestamp is whole seconds as a string: 12,345 ms gives "12".
                    answer.setAnswerTs("" + System.currentTimeMillis() / 1000);
                    answer.setExt(GsonUtils.toJson(atFriendList));
                    answer.setOwnerInfo(UserManager.getInstance().getWallUserInfo());
                    answer.setAnonymous(anonymous);

                    // Inserting at index 0 puts the newest answer first; the user's info is also
                    // put first in the question's responder avatars.
                    answers.add(0, answer);

                    // 添加头像
                    if (question.getNewResponders() == null) {
                        question.setNewResponders(new ArrayList<>());
                    }
                    question.getNewResponders().add(0, UserManager.getInstance().getWallUserInfo());

                    // The new answer becomes the question's best answer, and the count grows by
                    // one; these question fields are what the event and refreshQuestion pass on.
                    question.setBestAnswer(answer);
                    question.setAnswerCnt(question.getAnswerCnt() + 1);

                    // 刷新评论列表
                    refreshAnswers();
                    // 刷新评论数量
                    updateCountText();
                    // 重置状态
                    resetReplyState();

                    //发布评论成功
                    ToastUtils.showToast(YplayApplication.getContext(), "评论成功");

                    // 通知刷新上一页面
                    if (position != -1) {
                        // Inside postAnswer, position resolves to the dialog field because the
                        // method has no parameter of that name.
                        EventBus.getDefault().post(new WallQuestionEvents.WallQuestionPositionEvent(question,position));
                        refreshQuestion();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showToast(YplayApplication.getContext(), "发布评论失败");
                LogUtils.error(TAG, "postQuestion failed," + error);
            }

            // Having no network gives neither a toast nor a state change.
            @Override
            public void onNoNetwork() {
            }
        });
    }

    /**
     * 评论回复的评论
     *
     * @param groupPosition
     * @param toUin
     * @param answerId
     * @param commentText
     */
    private void postComment(int groupPosition, int toUin, String answerId, String commentText) {
        // Sends toUin as the owner of the tapped answer or reply, plus the parent answer's id, the
        // same anonymity flag and the @-list as JSON.
        Map<String, Object> params = MediaHelper.getUserParams();
        params.put("qid", question.getQid());
        params.put("answerId", answerId);
        params.put("commentText", commentText);
        params.put("toUin", toUin);
        params.put("isAnonymous", anonymous);
        params.put("ext", GsonUtils.toJson(atFriendList));

        Type responseType = new TypeToken<BaseResponse<EtyWallCommentResult>>() {
        }.getType();
        String url = ApiUrls.postCommentUrl();

        ApiClient.sendRequest(activity, url, params, responseType, new TypedCallback<BaseResponse<EtyWallCommentResult>>() {

            @Override
            public void onSuccess(BaseResponse<EtyWallCommentResult> result) {
                LogUtils.debug(TAG, "[postCommentForAnswer] result:" + result);

                // A missing result, or a success code without a payload, only logs; an error code
                // shows its message.
                if (result == null || (result.getCode() == 0 && result.getPayload() == null)) {
                    LogUtils.error(TAG, "[postCommentForAnswer] error.");
                } else if (result.getCode() != 0) {

                    LogUtils.warn(TAG, "[postCommentForAnswer] failed msg:" + result.getMsg());
                    ToastUtils.showToast(YplayApplication.getContext(), result.getMsg());

                } else {

                    // Built locally the same way postAnswer builds an answer, using the returned
                    // commentId and a timestamp in seconds.
                    EtyCommentNew commentNew = new EtyCommentNew();
                    commentNew.setCommentId(result.getPayload().getCommentId());
                    commentNew.setCommentContent(commentText);
                    commentNew.setOwnerInfo(UserManager.getInstance().getWallUserInfo());
                    commentNew.setAnswerId(answerId);
                    commentNew.setExt(GsonUtils.toJson(atFriendList));
                    commentNew.setCommentTs("" + System.currentTimeMillis() / 1000);
                    commentNew.setAnonymous(anonymous);

                    // 写入到列表中
                    EtyAnswerNew answer = answers.get(groupPosition);
                    // The reply is appended at the end, so replies keep the order they were sent
                    // in. Unlike postAnswer, no count, question field or event changes here.
                    answer.getReply().add(commentNew);
                    // 刷新评论列表
                    refreshAnswers();
                    // 重置状态
                    resetReplyState();
                }
            }

            @Override
            public void onFailure(String error) {
                // Comment failures only log; the user sees no toast.
                LogUtils.error(TAG, "[postCommentForAnswer] failed," + error);
            }

            @Override
            public void onNoNetwork() {
            }
        });
    }

    /**
     * The answer is captured before the request and removed with remove(Object), not by index, on
     * success; the position argument is still used for the avatar list.
     */
    private void deleteAnswer(int position) {
        EtyAnswerNew answer = answers.get(position);

        Map<String, Object> params = MediaHelper.getUserParams();
        params.put("qid", question.getQid());
        params.put("answerId", answer.getAnswerId());

        Type responseType = new TypeToken<BaseResponse<Object>>() {
        }.getType();
        String url = ApiUrls.delAnswerUrl();

        ApiClient.sendRequest(activity, url, params, responseType, new TypedCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> objectBaseResponse) {
                // A null body or a non-zero code only logs, and the row stays in the list.
                if (objectBaseResponse == null) {
                    LogUtils.debug(TAG, "deleteComment failed...result is null");
                    return;
                }
                if (objectBaseResponse.getCode() != 0) {
                    LogUtils.debug(TAG, "delet comment failed...:" + objectBaseResponse.getMsg());
                    return;
                }

                LogUtils.debug(TAG, "delet comment succ...");

                // 刷新列表
                answers.remove(answer);
                refreshAnswers();
                // 刷新评论数量
                updateCountText();
                // 重置状态
                selectedGroup = -1;
                // 刷新头像列表
                if (position < 3 && question.getNewResponders() != null
                        && question.getNewResponders().size() > position) {
                    // Only rows 0 to 2 map to responder avatars. Deleting row 1 with 4 avatars
                    // removes avatar 1, row 3 or later leaves them alone, and the size check stops
                    // a shorter avatar list from throwing.
                    question.getNewResponders().remove(position);
                }
                // 刷新最佳评论
                if (question.getBestAnswer() != null && question.getBestAnswer().getAnswerId().equals(answer.getAnswerId())) {
                    // If the deleted answer was best, the last remaining answer takes over:
                    // deleting best A from [A, B, C] makes C best, and with none left it becomes
                    // null.
                    if (answers.size() == 0) {
                        question.setBestAnswer(null);
                    } else {
                        question.setBestAnswer(answers.get(answers.size() - 1));
                    }
                }
                // 评论数减一
                question.setAnswerCnt(question.getAnswerCnt() - 1);
                // 通知刷新上个页面
                if (CommentDialog.this.position != -1) {
                    EventBus.getDefault().post(
                            new WallQuestionEvents.WallQuestionPositionEvent(question,CommentDialog.this.position));
                    refreshQuestion();
                }
            }

            @Override
            public void onFailure(String error) {
                LogUtils.debug(TAG, "deleteComment failed, result:" + error);
            }

            @Override
            public void onNoNetwork() {
            }
        });
    }

    /**
     * The ids go to the server, while the object to remove locally is looked up through
     * selectedGroup and selectedChild, which the delete listener sets just before calling.
     */
    private void deleteReply(String answerId, String commentId) {
        EtyAnswerNew replyAnswer = answers.get(selectedGroup);
        Object reply = replyAnswer.getReply().get(selectedChild);
        Map<String, Object> params = MediaHelper.getUserParams();
        params.put("answerId", answerId);
        params.put("commentId", commentId);

        Type responseType = new TypeToken<BaseResponse<Object>>() {
        }.getType();
        String url = ApiUrls.delCommentUrl();

        ApiClient.sendRequest(activity, url, params, responseType, new TypedCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> objectBaseResponse) {
                if (objectBaseResponse == null) {
                    LogUtils.debug(TAG, "deleteReply failed...result is null");
                    return;
                }
                if (objectBaseResponse.getCode() != 0) {
                    LogUtils.debug(TAG, "deleteReply failed...:" + objectBaseResponse.getMsg());
                    return;
                }

                LogUtils.debug(TAG, "deleteReply succ...");

                // 刷新列表
                replyAnswer.getReply().remove(reply);
                // The count label, the question and the event are left alone here, because the
                // count tracks answers only.
                refreshAnswers();
                // 重置状态
                selectedGroup = -1;
                selectedChild = -1;
            }

            @Override
            public void onFailure(String error) {
                LogUtils.debug(TAG, "deleteReply failed, result:" + error);
            }

            @Override
            public void onNoNetwork() {
            }
        });
    }

    /**
     * 重置输入重置状态，恢复到默认状态
     */
    private void resetReplyState() {
        // Clears the @-list and its label, the target, the group and the input after a successful
        // post, so the next send is a fresh top-level answer. The anonymity flag and selectedChild
        // are kept.
        atFriendList = null;
        atFriendText.setVisibility(View.GONE);
        selectedGroup = -1;
        replyTarget = null;
        inputEdit.setText("");
        replyLayout.setVisibility(View.GONE);
        expandAllGroups();
    }

    /**
     * Hands the edited question back to the hosting activity; it is only called together with the
     * position event.
     */
    private void refreshQuestion() {
        if (activity != null) {
            activity.refreshQuestion(question);
        }
    }

}
