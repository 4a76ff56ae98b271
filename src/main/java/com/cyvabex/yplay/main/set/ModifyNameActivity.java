/*
 * Edits the current user's nickname when modify_type is 1, or the user name for any other value.
 * initViews takes the cached user info from UserManager, and initView fills the field with the
 * current value and the remaining edit count, limits the input, and enables confirm only for
 * non-empty trimmed text that differs from the stored value. Confirm sends the trimmed text
 * through UserManager.updateUserInfo. On result 0 it updates the cached user info, consumes one
 * edit of that type, posts ReloadEvent, closes and saves the info. On result 1 it shows the
 * server's error in the tip line.
 */
package com.cyvabex.yplay.main.set;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvabex.yplay.R;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.base.BaseNewActivity;
import com.cyvabex.yplay.event.ReloadEvent;
import com.cyvabex.yplay.model.BaseResponse;
import com.cyvabex.yplay.model.EtyUserInfo;
import com.cyvabex.yplay.utils.ClickThrottle;
import com.cyvabex.yplay.utils.ErrorMessages;
import com.cyvabex.yplay.utils.KeyboardUtils;
import com.cyvabex.yplay.utils.MapStyleHelper;
import com.cyvabex.yplay.utils.MediaHelper;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/yplay/modify_name")
public class ModifyNameActivity  extends BaseNewActivity {

    @BindView(R.id.txt_title)
    TextView mTxtTitle;

    @BindView(R.id.edt_name)
    EditText mEdtName;

    @BindView(R.id.txt_tips)
    TextView mTxtTips;

    @BindView(R.id.txt_btn_confirm)
    TextView mBtnConfirm;


    private EtyUserInfo userInfo;
    /**
     * Any value other than 1, including the default 0 when the extra is missing, takes the
     * user-name branch.
     */
    private int modifyType;//1 姓名 2 用户id

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_name;
    }

    @Override
    public void initViews() {
        immersionBar.statusBarDarkFont(true, 0.2f).init();

        //获取传送的数据
        userInfo = UserManager.getInstance().getUserInfo();
        modifyType = getIntent().getIntExtra("modify_type",0);
        //初始化界面
        initView();

    }

    private void initView() {
         if(modifyType == 1){
             //姓名或者昵称
             mTxtTitle.setText("编辑姓名");

             mEdtName.setText(userInfo.getInfo().getNickName());
             // Uses the same type code that consumeModCount later receives, so the shown count
             // falls after each successful save.
             int count = MediaHelper.getModLeftCount(1,userInfo);
             mTxtTips.setText("请输入真实姓名，还有 " + count + " 次修改机会");

         }else {
             //用户id
             mTxtTitle.setText("编辑用户名");
             // Only for user names: typed characters are limited to those listed in the
             // login_only_can_input string resource.
             mEdtName.setKeyListener(DigitsKeyListener.getInstance(getResources().getString(R.string.login_only_can_input)));

             mEdtName.setText(userInfo.getInfo().getUserName());
             int count = MediaHelper.getModLeftCount(2,userInfo);
             mTxtTips.setText("请输入用户名，还有 " + count + " 次修改机会");
         }

        //设置输入过滤
        mEdtName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        // Places the cursor after the prefilled text. The watcher is attached after setText, so
        // the prefill does not run the enable check.
        mEdtName.setSelection(mEdtName.getText().toString().length());

        mEdtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String input = mEdtName.getText().toString().trim();
                // Compares trimmed input to the stored value. For example, stored "Amy" and typed
                // "Amy " trim to the same text, so confirm stays disabled.
                String oldValue = modifyType == 1?userInfo.getInfo().getNickName() : userInfo.getInfo().getUserName();
                if(TextUtils.isEmpty(input) || input.equals(oldValue)){
                    mBtnConfirm.setEnabled(false);
                }else {
                    mBtnConfirm.setEnabled(true);
                }
            }
        });
    }

    @OnClick(R.id.btn_title_left)
    void onClickBack(View view){
        KeyboardUtils.hideKeyboard(this);
        //关闭该界面
        finish();
    }


    @OnClick(R.id.img_clear)
    void onClickClearIntpu(View view){
        // Clearing the field fires the watcher, which disables confirm because the input is empty.
        mEdtName.setText("");
    }


    @OnClick(R.id.txt_btn_confirm)
    void onClickConfirm(View view){

        // ClickThrottle blocks rapid repeats, so one tap sends at most one update.
        if(ClickThrottle.isClickAllowed()) {
            // The text is sent trimmed, matching the enable check.
            String input = mEdtName.getText().toString().trim();
            Map<String, Object> params = MediaHelper.getUserParams();
            if (modifyType == 1) {
                params.put("nickName", input);
            } else {
                params.put("userName", input);
            }
            // flag is always 1 on this screen, in both modes.
            params.put("flag", 1);

            // The callback reports result 0 for success and 1 for an error carrying the response
            // in msg.obj.
            UserManager.getInstance().updateUserInfo(ModifyNameActivity.this, params, msg -> {
                switch (msg.what) {
                    case 0:
                        //更新本地切状态缓存里的用户信息
                        if (modifyType == 1) {
                            // Updates the same cached object that the watcher reads, so the new
                            // value becomes the one later input is compared with.
                            userInfo.getInfo().setNickName(input);
                            //统计修改姓名的次数
                            MediaHelper.consumeModCount(1, userInfo);
                        }else {
                            userInfo.getInfo().setUserName(input);
                            MediaHelper.consumeModCount(2, userInfo);
                        }

                        // Listeners reload before this page closes. saveUserInfo still runs
                        // because finish() only schedules destruction.
                        EventBus.getDefault().post(new ReloadEvent());
                        KeyboardUtils.hideKeyboard(this);
                        finish();

                        MapStyleHelper.saveUserInfo(userInfo);

                        break;
                    case 1:
                        // Objects that are not a BaseResponse are ignored. The tip switches to the
                        // prompt color and keeps that color afterwards.
                        if(msg.obj instanceof BaseResponse) {
                            BaseResponse result = (BaseResponse) msg.obj;
                            mTxtTips.setTextColor(ContextCompat.getColor(YplayApplication.getContext(), R.color.txt_color_prompt));
                            mTxtTips.setText(ErrorMessages.getErrorMessage(result));
                        }
                        break;
                }
            });
        }
    }
}
