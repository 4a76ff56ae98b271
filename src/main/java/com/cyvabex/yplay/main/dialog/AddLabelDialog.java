/*
 * Dialog where the user enters a label name, prefilled from the constructor, and posts it to the
 * add-label endpoint for the current school wall's board. While the user edits, the confirm button
 * is on whenever the field holds text. Any click turns it off, and only the request callbacks turn
 * it on again. On success the raw reply string goes through an Observable to handleResponse, which
 * parses it and reports to the MessageCallback from setCallback: what 0 with the new EtyExpLabel,
 * or what 1 when the payload is empty. The callback field is read only when a reply arrives, so
 * setCallback has to run before then for the result to reach it.
 */
package com.cyvabex.yplay.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.action.MessageDispatcher;
import com.cyvabex.yplay.action.SchoolWallManager;
import com.cyvabex.yplay.api.ErrorHandlingObserver;
import com.cyvabex.yplay.callback.MessageCallback;
import com.cyvabex.yplay.model.BaseResponse;
import com.cyvabex.yplay.model.EtyExpLabel;
import com.cyvabex.yplay.network.ApiClient;
import com.cyvabex.yplay.network.ApiUrls;
import com.cyvabex.yplay.network.RequestCallback;
import com.cyvabex.yplay.utils.ErrorHandler;
import com.cyvabex.yplay.utils.ErrorMessages;
import com.cyvabex.yplay.utils.GsonUtils;
import com.cyvabex.yplay.utils.KeyboardUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MediaHelper;
import com.cyvabex.yplay.utils.RxUtils;
import com.cyvabex.yplay.utils.ToastUtils;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 自定义标签
 */
public class AddLabelDialog extends Dialog implements View.OnClickListener {

    EditText systemNameInput;
    TextView cancelButton;
    TextView confirmButton;

    private static final String TAG = AddLabelDialog.class.getName();

    String     initialLabelName;
    MessageCallback callback;


    /**
     * initialLabelName becomes the starting text of the field. It must not be null, because
     * initViews reads its length to place the cursor.
     */
    public AddLabelDialog(@NonNull Context context, String initialLabelName) {
        super(context, R.style.CustomDialogBgDark);
        this.initialLabelName = initialLabelName;
    }


    public void setCallback(MessageCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_label);
        // -1 is MATCH_PARENT, so the dialog window fills the screen in both width and height.
        getWindow().setLayout(-1, -1);
        initViews();
    }

    private void initViews() {

        systemNameInput = (EditText) findViewById(R.id.edt_label_name);
        cancelButton = (TextView) findViewById(R.id.txt_btn_cancel);
        confirmButton = (TextView) findViewById(R.id.txt_btn_submit);

        systemNameInput.setText(initialLabelName);
        // Puts the cursor after the prefilled text; for example, a 4-character name leaves it at
        // index 4.
        systemNameInput.setSelection(initialLabelName.length());


        findViewById(R.id.back).setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        systemNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks the raw text, not the trimmed one, so a name made only of spaces still
                // turns confirm on; submitLabel then trims it and rejects it with a toast.
                if (TextUtils.isEmpty(systemNameInput.getText().toString())) {
                    confirmButton.setEnabled(false);
                } else {
                    confirmButton.setEnabled(true);
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        // This runs before the id switch, so every click turns confirm off, cancel and back
        // included. Only the request callbacks in submitLabel turn it on again, which blocks a
        // second submit while one request is in flight.
        confirmButton.setEnabled(false);

        switch (view.getId()) {
            case R.id.back:
            case R.id.txt_btn_cancel:
                KeyboardUtils.hideKeyboardFromView(getContext(), systemNameInput);
                dismiss();
                break;

            case R.id.txt_btn_submit:
                submitLabel();
                break;

            default:
                break;
        }
    }

    private void submitLabel() {
        String systemName = systemNameInput.getText().toString().trim();
        if (TextUtils.isEmpty(systemName)) {
            ToastUtils.showToast(getContext(), "请输入标签名");
        } else {
            // Wraps the callback-based POST in an Observable so the reply can reach the subscriber
            // through RxUtils.ioToMainTransformer. The emitter only ever gets onNext, and only
            // from onSuccess.
            Observable.create(emitter -> {
                Map<String, Object> params = MediaHelper.getUserParams();
                // The board id is read from SchoolWallManager.getCurrentWall() at send time, so
                // the label goes to whichever wall is current then.
                params.put("boardId", SchoolWallManager.getCurrentWall().getBoardId());
                params.put("labelName", systemName);
                ApiClient.sendPost(ApiUrls.addLabelUrl(), params, new RequestCallback() {
                    @Override
                    public void onSuccess(String data) {
                        emitter.onNext(data);
                        // The button update is posted to the view rather than called directly, so
                        // it runs on the view's thread whichever thread runs this callback.
                        confirmButton.post(() -> confirmButton.setEnabled(true));
                    }

                    @Override
                    public void onFailure(String msg) {
                        confirmButton.post(() -> confirmButton.setEnabled(true));
                    }

                    @Override
                    public void onNoNetwork() {
                        ToastUtils.showToast(YplayApplication.c(), "请检查网络");
                        confirmButton.post(() -> confirmButton.setEnabled(true));
                    }
                });
            })
                    .compose(RxUtils.ioToMainTransformer())
                    .subscribe(new ErrorHandlingObserver() {
                        @Override
                        public void onNext(Object o) {
                            handleResponse((String) o);
                        }

                        // A null parse only logs and leaves the dialog open. Code 0 with a payload
                        // sends what 0 with the label, and code 0 without one sends what 1. Any
                        // other code shows the text from ErrorMessages. Every non-null response
                        // closes the dialog afterwards.
                        public void handleResponse(String responseData) {
                            //解析返回的
                            Type type = new TypeToken<BaseResponse<EtyExpLabel>>() {
                            }.getType();
                            BaseResponse<EtyExpLabel> response = GsonUtils.getGson().fromJson(responseData, type);
                            if (response == null) {
                                LogUtils.debug(TAG, "response is null ... ");
                            } else {

                                if (response.getCode() == 0) {
                                    if (response.getPayload() == null) {
                                        LogUtils.debug(TAG, "payload is null...");
                                        MessageDispatcher.sendMessage(callback, 1);
                                    } else {
                                        LogUtils.debug(TAG, "add label succ ... ");
                                        MessageDispatcher.sendMessage(callback, 0, response.getPayload());
                                    }

                                } else {
                                    LogUtils.debug(TAG, "add label failed, msg:" + response.getMsg());
                                    ToastUtils.showToast(YplayApplication.c(), ErrorMessages.getErrorMessage(response));
                                }

                                AddLabelDialog.this.dismiss();

                            }

                        }

                        @Override
                        public void handleError(ErrorHandler.ApiException e) {
                        }
                    });
        }
    }
}
