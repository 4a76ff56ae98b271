/*
 * Lets the user pick one experience label for an answer and send it to the server. On start it
 * reads the question, answer, wall and comment position from the intent, builds a chip grid backed
 * by labelList, and loads the unfiltered labels. A keyboard search, the cancel button and the
 * add-label flow clear labelList and call loadLabels again; each call records searchKeyword and a
 * new loadRequestId, so only the newest response fills the list. Tapping a chip or creating a
 * label sets selectedLabel, which confirm submits; on success the label is appended to the answer,
 * posted in an AnswerSelectedEvent, and the screen closes.
 */
package com.cyvabex.yplay.main.schoolwall.label;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.action.SchoolWallManager;
import com.cyvabex.yplay.api.ErrorHandlingObserver;
import com.cyvabex.yplay.base.BaseNewActivity;
import com.cyvabex.yplay.callback.KeyboardVisibilityHelper;
import com.cyvabex.yplay.event.AnswerEvents;
import com.cyvabex.yplay.main.dialog.AddLabelDialog;
import com.cyvabex.yplay.main.schoolwall.adapter.LabelAdapter;
import com.cyvabex.yplay.model.BaseResponse;
import com.cyvabex.yplay.model.EtyAnswerNew;
import com.cyvabex.yplay.model.EtyExpLabel;
import com.cyvabex.yplay.model.EtyExpLabelInfo;
import com.cyvabex.yplay.model.EtySchoolWall;
import com.cyvabex.yplay.model.EtyWallQuestion;
import com.cyvabex.yplay.network.ApiClient;
import com.cyvabex.yplay.network.ApiUrls;
import com.cyvabex.yplay.network.RequestCallback;
import com.cyvabex.yplay.utils.ClickThrottle;
import com.cyvabex.yplay.utils.DensityUtils;
import com.cyvabex.yplay.utils.ErrorHandler;
import com.cyvabex.yplay.utils.ErrorMessages;
import com.cyvabex.yplay.utils.GsonUtils;
import com.cyvabex.yplay.utils.KeyboardUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MediaHelper;
import com.cyvabex.yplay.utils.RxUtils;
import com.cyvabex.yplay.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Route(path = "/yplay/exp_label")
public class SetExpLabelActivity extends BaseNewActivity {

    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.edt_search)
    EditText mEdtSearch;
    @BindView(R.id.txt_btn_cancel)
    View mCancelView;
    @BindView(R.id.txt_label)
    TextView mTxtLabel;
    @BindView(R.id.layout_prompt)
    View mLayoutPrompt;

    @BindView(R.id.text_search_prompt)
    TextView mTxtEmptyPrompt;

    @BindView(R.id.layout_add_label)
    View mLayoutAddLabel;

    @BindView(R.id.txt_btn_add_label)
    TextView mTxtAddLabel;

    /**
     * labelList is the same list object handed to the adapter in setupViews, so it is changed in
     * place and followed by notify calls rather than replaced.
     */
    LabelAdapter adapter;
    ChipsLayoutManager layoutManager;
    List<EtyExpLabel> labelList;
    /**
     * wallQuestion, answer and wall come from intent extras and supply the ids for submitLabel;
     * label loading takes its board id from SchoolWallManager instead.
     */
    EtyWallQuestion wallQuestion;
    EtyAnswerNew answer;
    EtySchoolWall wall;
    /**
     * Index sent back in AnswerSelectedEvent; 0 when the intent has no such extra.
     */
    int commentPosition;
    // 已经选择的标签
    private EtyExpLabel selectedLabel;

    private String searchKeyword;

    /**
     * Each load asks for page 1 with up to 500 labels; pageNum is set back to 1 before every fresh
     * search.
     */
    int pageSize = 500;
    int pageNum = 1;

    // Incremented for every label load; only the latest load may change the list.
    private int loadRequestId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_explabel;
    }

    @Override
    public void initViews() {
        immersionBar.statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();

        wallQuestion = getIntent().getParcelableExtra("school_question_info");
        answer = getIntent().getParcelableExtra("school_answer_info");
        wall = getIntent().getParcelableExtra("school_wall_info");
        commentPosition = getIntent().getIntExtra("school_answer_comment_position", 0);

        setupViews();

        // An empty keyword leaves out labelName, so the first load is unfiltered and the add-label
        // row stays hidden.
        loadLabels("");

    }

    private void setupViews(){
        mTxtTitle.setText("回答标签");

        // Chips wrap into rows of at most four labels.
        this.layoutManager = ChipsLayoutManager.newBuilder(this)
                .setMaxViewsInRow(4)
                .setOrientation(1)
                .setRowStrategy(1)
                .build();

        mRecyclerView.setLayoutManager(layoutManager);

        this.adapter = new LabelAdapter(this);

        labelList = new ArrayList<EtyExpLabel>();

        adapter.setLabels(labelList);
        mRecyclerView.setAdapter(adapter);


        // 15dp converted to pixels once and used as the top and right gap of every chip.
        final int spacing = DensityUtils.dp2px(this, 15.0f);

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = spacing;
                outRect.right = spacing;
            }
        });

        adapter.setItemClickListener((view, position)-> {

            // -1 means no label was selected before this tap.
            int prePosition = -1;

            if(selectedLabel != null) {

                // indexOf uses equals, so a selected label that is not in the current search
                // results gives -1 here.
                prePosition = labelList.indexOf(selectedLabel);

                // Tapping the chip that is already selected does nothing, so a chip cannot be
                // deselected by tapping it.
                if (prePosition == position) {
                    return;
                }
            }

            selectedLabel = adapter.getItem(position);

            adapter.setSelectedLabel(selectedLabel);

            // Both the old and new positions are redrawn so the highlight moves; with no earlier
            // selection item 0 is redrawn instead.
            adapter.notifyItemChanged(prePosition == -1 ? 0 : prePosition);
            adapter.notifyItemChanged(position);

            // mTxtLabel shows the current choice, which stays set across later searches.
            mTxtLabel.setVisibility(View.VISIBLE);
            mTxtLabel.setText(selectedLabel.getLabelName());



        });

        mEdtSearch.setOnEditorActionListener((v, actionId, event) -> {

            // 隐藏键盘;
            if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideKeyboard(this);
                pageNum = 1;
                layoutManager.smoothScrollToPosition(mRecyclerView, null, 0);
                labelList.clear();
                adapter.notifyDataSetChanged();
                loadLabels(mEdtSearch.getText().toString());
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return false;

        });

        KeyboardVisibilityHelper.observe(this, new KeyboardVisibilityHelper.KeyboardListener() {

            @Override
            public void onKeyboardShown(int keyboardHeight) {
                // The cancel button is visible only while the keyboard is open; the null checks
                // cover a callback that arrives after the bound views are cleared.
                if(mCancelView != null){
                    mCancelView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                if(mCancelView != null){
                    mCancelView.setVisibility(View.GONE);
                }
            }
        });

    }

    @OnClick(R.id.btn_title_left)
    void onClickBack(View view){
        KeyboardUtils.hideKeyboard(this);
        finish();
    }

    @OnClick(R.id.btn_title_right)
    void onClickConfirm(View view){
        // ClickThrottle drops rapid repeated taps so they do not each send a request.
        if(ClickThrottle.isClickAllowed()){
            submitLabel();
        }
    }

    @OnClick(R.id.txt_btn_cancel)
    void onClickCancelSearch(View view){
        if(ClickThrottle.isClickAllowed()){
            resetSearch();
        }
    }

    @OnClick(R.id.txt_btn_add_label)
    void onClickAddLabel(View view){

        if (ClickThrottle.isClickAllowed()) {

            // 在此添加标签;
            AddLabelDialog dialog = new AddLabelDialog(this, searchKeyword);
            dialog.setCallback((msg) -> {

                // Only what == 0 with a non-null label is handled; any other message leaves the
                // screen unchanged.
                switch (msg.what){

                    case 0: {

                        EtyExpLabel label = (EtyExpLabel) msg.obj;
                        if(label != null){
                            // The name is taken from searchKeyword before resetSearch runs,
                            // because resetSearch calls loadLabels("") and that sets searchKeyword
                            // to empty.
                            label.setLabelName(searchKeyword);
                            label.setSelect(true);
                            selectedLabel = label;
                            adapter.setSelectedLabel(selectedLabel);
                            mTxtLabel.setVisibility(View.VISIBLE);
                            mTxtLabel.setText(selectedLabel.getLabelName());
                            // Clears the search and reloads the unfiltered list; the new label
                            // stays selected through selectedLabel.
                            resetSearch();
                        }

                    }
                    break;


                }


            });

            dialog.show();
        }
    }

    private void resetSearch(){
        KeyboardUtils.hideKeyboard(this);
        // Clearing the text does not reload by itself; loadLabels below does, after labelList is
        // emptied.
        mEdtSearch.setText("");
        pageNum = 1;
        layoutManager.smoothScrollToPosition(mRecyclerView, null, 0);
        labelList.clear();
        adapter.notifyDataSetChanged();
        // Hidden at once; the reload with an empty keyword keeps it hidden.
        mLayoutAddLabel.setVisibility(View.GONE);
        loadLabels("");
    }

    // 提交标签到服务器中;
    private void submitLabel(){

        // With no selection nothing is sent.
        if(selectedLabel == null){
            ToastUtils.showToast(this, "请选择标签");
            return;
        }

        // wall, wallQuestion and answer are read without null checks, so all three extras must be
        // present in the intent.
        Map<String, Object> map = MediaHelper.getUserParams();
        map.put("boardId", wall.getBoardId());
        map.put("qid", wallQuestion.getQid());
        map.put("answerId", answer.getAnswerId());
        map.put("labelId", selectedLabel.getLabelId());

        // onSuccess emits the result. On failure or no network an error is emitted and a message
        // is shown.
        Observable.create(emitter -> {

            ApiClient.sendPost(ApiUrls.addAnswerIdUrl(), map, new RequestCallback() {

                @Override
                public void onSuccess(final String result) {
                    LogUtils.debug(className, "[onRequestSucc]reuslt:" + result);
                    emitter.onNext(result);
                }

                @Override
                public void onFailure(final String result) {
                    LogUtils.debug(className, "[onRequestFailed]reuslt:" + result);
                    emitter.onError(new Exception(result));
                }

                @Override
                public void onNoNetwork() {
                    LogUtils.debug(className, "[onNetWorkError]");
                    emitter.onError(new Exception("no network"));
                }
            });


        })
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onNext(Object result) {
                        // The body is read as a plain BaseResponse; only code 0 counts as success,
                        // any other code shows the server's error message and keeps the screen
                        // open.
                        BaseResponse baseResponse = GsonUtils.fromJson2((String) result, BaseResponse.class);
                        if (baseResponse.getCode() == 0) {

                            // A null label list on the answer is replaced with an empty one, so
                            // the answer posted in the event always includes the new label.
                            if(answer.getExpLabel() == null){
                                answer.setExpLabel(new ArrayList<>());
                            }
                            answer.getExpLabel().add(selectedLabel);

                            // Receivers get the comment position and the updated answer; the
                            // activity then closes.
                            EventBus.getDefault().post(new AnswerEvents.AnswerSelectedEvent(commentPosition, answer));
                            KeyboardUtils.hideKeyboard(SetExpLabelActivity.this);
                            finish();
                        }
                        else {
                            ToastUtils.showToast(SetExpLabelActivity.this, ErrorMessages.getErrorMessage(baseResponse));
                        }
                    }

                    @Override
                    public void handleError(ErrorHandler.ApiException e) {
                        LogUtils.error(className, "[setExpToAnswer] error,", e);
                        ToastUtils.showToast(SetExpLabelActivity.this, "提交失败，请重试");
                    }
                });

    }


    /**
     * Fetches labels for the current wall, filtered by keyword when it is not empty, and appends
     * them to labelList, so callers must clear labelList first; boardId is left out when
     * SchoolWallManager has no current wall.
     */
    private void loadLabels(String keyword) {

        Map<String, Object> map = MediaHelper.getUserParams();

        if(SchoolWallManager.getCurrentWall() != null){
            map.put("boardId", SchoolWallManager.getCurrentWall().getBoardId());
        }


        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);

        if(!TextUtils.isEmpty(keyword)){
            map.put("labelName", keyword);
        }

        // Recorded before the request, so the add-label row and the add-label dialog use this
        // search's text.
        searchKeyword = keyword;
        // Example: if a search for "a" gets id 2 and a search for "ab" starts before it returns,
        // it gets id 3, and the id-2 response or error is ignored below.
        final int requestId = ++loadRequestId;

        Observable.create(emitter -> {

            ApiClient.sendPost(ApiUrls.labelListUrl(), map, new RequestCallback() {

                @Override
                public void onSuccess(final String result) {
                    LogUtils.debug(className, "[onRequestSucc]reuslt:" + result);
                    emitter.onNext(result);
                }

                @Override
                public void onFailure(final String result) {
                    LogUtils.debug(className, "[onRequestFailed]reuslt:" + result);
                    emitter.onError(new Exception(result));
                }

                @Override
                public void onNoNetwork() {
                    LogUtils.debug(className, "[onNetWorkError]");
                    emitter.onError(new Exception("no network"));
                }
            });


        })
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onNext(Object result) {
                        if (requestId != loadRequestId) {
                            return;
                        }
                        parseLabels((String) result);
                    }

                    @Override
                    public void handleError(ErrorHandler.ApiException e) {
                        if (requestId != loadRequestId) {
                            return;
                        }
                        LogUtils.error(className, "[loadLabels] error,", e);
                        ToastUtils.showToast(SetExpLabelActivity.this, "加载标签失败，请重试");
                    }

                    public void parseLabels(String jsonResult) {

                        // Runs before parsing so the add-label row matches the keyword even when
                        // the response is empty or has no payload.
                        showAddLabelPrompt();

                        // The TypeToken keeps the generic payload type so Gson builds
                        // EtyExpLabelInfo rather than a map.
                        Type type = new TypeToken<BaseResponse<EtyExpLabelInfo>>() {
                        }.getType();


                        BaseResponse<EtyExpLabelInfo> baseResponse = GsonUtils.getGson().fromJson(jsonResult, type);

                        // A missing response or payload leaves the list and visibility unchanged.
                        if (baseResponse == null || baseResponse.getPayload() == null) {
                            LogUtils.debug(className, "get label is null ...");
                            return;
                        }


                        List<EtyExpLabel> tempList = baseResponse.getPayload().getLabelList();
                        // No labels: the grid is swapped for the prompt, and the search prompt
                        // inside it is shown only when this load used a keyword.
                        if (tempList == null || tempList.size() <= 0) {

                            mRecyclerView.setVisibility(View.GONE);
                            mLayoutPrompt.setVisibility(View.VISIBLE);
                            if(!TextUtils.isEmpty(keyword)){
                                mTxtEmptyPrompt.setVisibility(View.VISIBLE);
                            } else {
                                mTxtEmptyPrompt.setVisibility(View.GONE);
                            }
                            return;
                        }

                        mRecyclerView.setVisibility(View.VISIBLE);
                        mLayoutPrompt.setVisibility(View.GONE);

                        // Appended, not replaced, relying on the caller having cleared labelList.
                        labelList.addAll(tempList);
                        adapter.notifyDataSetChanged();


                    }
                });

    }

    // 显示添加标签提示;
    private void showAddLabelPrompt(){
        // An empty keyword (first load or reset) hides the row; any keyword shows it, so searching
        // "math" shows the add-label text followed by math.
        if(TextUtils.isEmpty(searchKeyword)){
            mLayoutAddLabel.setVisibility(View.GONE);
        } else {

            mLayoutAddLabel.setVisibility(View.VISIBLE);
            mTxtAddLabel.setText("添加标签：" + searchKeyword);

        }
    }


}
