/*
 * Works through two click handlers. onClickGetSmsCode sends the phone number to sendSms and keeps
 * the code button disabled until an error comes back or the 60-second countdown ends. onClickNext
 * checks both fields and hands them to UserManager.login. Its result message decides whether to
 * show an error, start sign-up or open the main screen. The countdown is kept so it can be
 * cancelled in onDestroy.
 */
package com.cyvabex.yplay.main.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.api.ErrorHandlingObserver;
import com.cyvabex.yplay.api.RetrofitClient;
import com.cyvabex.yplay.api.SnsApi;
import com.cyvabex.yplay.base.BaseNewActivity;
import com.cyvabex.yplay.customview.TickCountDown;
import com.cyvabex.yplay.main.set.ModifySchoolYearActivity;
import com.cyvabex.yplay.model.BaseResponse;
import com.cyvabex.yplay.model.EtyUserInfo;
import com.cyvabex.yplay.utils.ErrorHandler;
import com.cyvabex.yplay.utils.ErrorMessages;
import com.cyvabex.yplay.utils.RxUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs in with a phone number and the SMS code the server sends to it. A user with no school yet
 * goes on to the sign-up steps (school year, school, department, base info); others to the main
 * screen.
 */
@Route(path = "/yplay/login")
public class LoginActivity extends BaseNewActivity {

    EditText mEdtPhoneNumber;
    EditText mEdtAuthCode;
    TextView mBtnAuthCode;
    TextView mBtnNext;
    TextView mTxtUserPrivacy;
    TextView mTxtPrompt;

    /**
     * Held so onDestroy can stop the ticks after the activity is gone.
     */
    private TickCountDown countDown;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews() {
    }

    public void onClickGetSmsCode(View v) {
        String phone = mEdtPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            // The field's hint is reused as the prompt text.
            mTxtPrompt.setText(mEdtPhoneNumber.getHint());
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // Disabled before the request so it cannot be sent twice; it is enabled again on failure
        // or when the countdown ends.
        mBtnAuthCode.setEnabled(false);
        RetrofitClient.getRetrofit().create(SnsApi.class).sendSms(params)
                .compose(RxUtils.ioToMainTransformer())
                .as(RxUtils.bindUntilDestroy(this))
                .subscribe(new ErrorHandlingObserver<BaseResponse<Object>>() {
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        // Code 0 means the SMS was sent; any other code keeps the user here with
                        // the server's message.
                        if (response.getCode() == 0) {
                            mTxtPrompt.setText(R.string.msg_sent);
                            startCountDown();
                        } else {
                            mBtnAuthCode.setEnabled(true);
                            mTxtPrompt.setText(ErrorMessages.getErrorMessage(response));
                        }
                    }

                    @Override
                    public void handleError(ErrorHandler.ApiException error) {
                        mBtnAuthCode.setEnabled(true);
                        mTxtPrompt.setText(ErrorMessages.getNetworkErrorMessage());
                    }
                });
    }

    private void startCountDown() {
        // The label is saved so onFinish can restore it.
        final CharSequence label = mBtnAuthCode.getText();
        // 60000 ms with 1000 ms ticks, shown as whole seconds, e.g. 59400 ms left gives 59400 /
        // 1000 = 59, so "59s".
        countDown = new TickCountDown(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mBtnAuthCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                mBtnAuthCode.setText(label);
                mBtnAuthCode.setEnabled(true);
            }
        }.start();
    }

    public void onClickNext(View v) {
        String phone = mEdtPhoneNumber.getText().toString().trim();
        String code = mEdtAuthCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            // The phone field is checked first, so with both empty the phone hint is shown.
            mTxtPrompt.setText(TextUtils.isEmpty(phone) ? mEdtPhoneNumber.getHint() : mEdtAuthCode.getHint());
            return;
        }
        mBtnNext.setEnabled(false);
        UserManager.getInstance().login(this, phone, code, msg -> {
            mBtnNext.setEnabled(true);
            if (msg.what != 0) {
                // A non-zero what is a failure whose obj, if any, is the text to show; a null obj
                // leaves the prompt empty.
                mTxtPrompt.setText(msg.obj == null ? "" : String.valueOf(msg.obj));
                return;
            }
            EtyUserInfo user = UserManager.getInstance().getUserInfo();
            // A missing info block or a school id of 0 means sign-up is not finished, so the user
            // goes on to the school year step.
            if (user.getInfo() == null || user.getInfo().getSchoolId() == 0) {
                startActivity(new Intent(this, ModifySchoolYearActivity.class));
            } else {
                ARouter.getInstance().build("/yplay/activity_main").navigation();
            }
            // This screen closes on either route, so back does not return to login.
            finish();
        });
    }

    public void onClickUserPrivacy(View v) {
        ARouter.getInstance().build("/yplay/privacy").navigation();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no tick updates the button after the activity is
        // gone.
        if (countDown != null) {
            countDown.cancel();
        }
        super.onDestroy();
    }
}
