/*
 * Dialog where the user types a full school name and saves it through
 * UserManager.updateSchoolInfo. The call carries the school type, a code picked by codeForType,
 * and the source string and fromSetting flag given at construction. The confirm button is on only
 * while the field holds text, and ClickThrottle gates every click. When the update reports what 0,
 * isFromSetting picks the next step: from settings it charges a modification count, posts a
 * ReloadEvent and closes; otherwise it navigates to the login user-info route.
 */
package com.cyvabex.yplay.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvabex.yplay.R;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.callback.MessageCallback;
import com.cyvabex.yplay.event.ReloadEvent;
import com.cyvabex.yplay.utils.ClickThrottle;
import com.cyvabex.yplay.utils.KeyboardUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MediaHelper;
import com.cyvabex.yplay.utils.ToastUtils;

/**
 * 添加学校
 */
public class AddSchoolDialog extends Dialog implements View.OnClickListener {

    EditText systemNameInput;
    TextView cancelButton;
    TextView confirmButton;

    private static final String TAG = AddSchoolDialog.class.getName();

    private int schoolType;
    private String schoolSource;
    private boolean isFromSetting;

    /**
     * schoolType feeds codeForType. schoolSource and fromSetting go to updateSchoolInfo as they
     * are, and fromSetting also picks what happens after a successful save.
     */
    public AddSchoolDialog(@NonNull Context context, int schoolType, String schoolSource, boolean fromSetting) {
        super(context, R.style.CustomDialogBgDark);
        this.schoolType = schoolType;
        this.schoolSource = schoolSource;
        this.isFromSetting = fromSetting;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_school);
        getWindow().setLayout(-1, -1);
        initViews();
    }

    private void initViews() {

        systemNameInput = (EditText) findViewById(R.id.edt_school_name);
        cancelButton = (TextView) findViewById(R.id.txt_btn_cancel);
        confirmButton = (TextView) findViewById(R.id.txt_btn_submit);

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
                // Tests the untrimmed text, so spaces alone turn confirm on; submitSchool trims
                // the name and shows a toast instead of saving.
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
        // When ClickThrottle refuses, the click is dropped for all three buttons, not only for
        // submit.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }

        switch (view.getId()) {
            case R.id.back:
            case R.id.txt_btn_cancel:
                KeyboardUtils.hideKeyboardFromView(getContext(), systemNameInput);
                dismiss();
                break;

            case R.id.txt_btn_submit:
                submitSchool();
                break;

            default:
                break;
        }
    }

    private void submitSchool() {
        String systemName = systemNameInput.getText().toString().trim();
        if (TextUtils.isEmpty(systemName)) {
            ToastUtils.showToast(getContext(), "请输入学校全名");
        } else {
            UserManager.getInstance()
                    .updateSchoolInfo(schoolType, codeForType(schoolType), systemName, 0, "", schoolSource, isFromSetting, new MessageCallback() {
                @Override
                public void onMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            LogUtils.debug(TAG, "isFromSetting...:" + isFromSetting);
                            // From settings, consumeModCount is called with 3 and the user info,
                            // and the ReloadEvent lets subscribers refresh. The keyboard is hidden
                            // before the dialog closes.
                            if (isFromSetting) {
                                MediaHelper.consumeModCount(3, UserManager.getInstance().getUserInfo());
                                org.greenrobot.eventbus.EventBus.getDefault().post(new ReloadEvent());
                                KeyboardUtils.hideKeyboardFromView(AddSchoolDialog.this.getContext(), systemNameInput);
                                AddSchoolDialog.this.dismiss();
                            } else {
                                // Outside settings the dialog is not closed here; the code only
                                // opens the user-info route.
                                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/yplay/login_user_info").navigation();
                            }
                            break;

                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * 按学校类型返回对应的学校代码，未知类型返回 -1
     */
    private int codeForType(int schoolType) {
        // Types 1, 2 and 3 each map to one fixed code; for example, type 2 returns 9999998. The
        // result is passed to updateSchoolInfo as the school code.
        int code = -1;
        if (1 == schoolType) {
            code = 9999997;
        } else if (2 == schoolType) {
            code = 9999998;
        } else if (3 == schoolType) {
            code = 9999999;
        }

        return code;
    }
}
