/*
 * Runs a profile setup screen where the user picks a gender, types a nickname, may set an avatar,
 * and then saves. The avatar comes from the gallery picker or the camera. onActivityResult passes
 * the chosen file to uploadAvatar, and a successful upload stores uploadedAvatarInfo and sets
 * avatarUploaded. saveUserInfo reads the selected gender, the nickname and that upload info, then
 * posts them. On a zero reply code it copies these values into UserManager's cached user, routes
 * to the main screen and finishes. The @BindView fields are set by
 * SetBaseInfoActivity_ViewBinding.
 */
package com.cyvabex.yplay.main.set;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.action.CosUploader;
import com.cyvabex.yplay.action.PermissionHelper;
import com.cyvabex.yplay.base.BaseNewActivity;
import com.cyvabex.yplay.callback.MessageCallback;
import com.cyvabex.yplay.callback.TwoActionListener;
import com.cyvabex.yplay.image.GlideImageEngine;
import com.cyvabex.yplay.listener.Callback;
import com.cyvabex.yplay.listener.HttpClient;
import com.cyvabex.yplay.model.BaseRespond;
import com.cyvabex.yplay.model.EtyCosFileInfo;
import com.cyvabex.yplay.model.EtyUserInfo;
import com.cyvabex.yplay.utils.AndroidUtils;
import com.cyvabex.yplay.utils.ClickThrottle;
import com.cyvabex.yplay.utils.GsonUtils;
import com.cyvabex.yplay.utils.KeyboardUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MediaHelper;
import com.cyvabex.yplay.utils.ToastUtils;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.List;
import java.util.Map;

import tangxiaolv.com.library.EffectiveShapeView;

/**
 * 设置基础信息页面
 */
@Route(path = "/yplay/login_user_info")
public class SetBaseInfoActivity extends BaseNewActivity {

    @BindView(R.id.img_avatar)
    EffectiveShapeView mAvatar;

    @BindView(R.id.txt_boy)
    TextView mTxtGenderMale;

    @BindView(R.id.txt_girl)
    TextView mTxtGenderFemale;

    @BindView(R.id.edt_nickename)
    EditText mEdtNickname;

    @BindView(R.id.txt_btn_next)
    TextView mTxtBtnComfirm;

    /**
     * Becomes true only after an upload succeeds; from then on the gender buttons no longer
     * replace the avatar with the default boy or girl picture.
     */
    private boolean avatarUploaded = false;

    /**
     * Target file for the camera capture, read back in onActivityResult, so it must still hold the
     * same file when the camera returns.
     */
    private File avatarFile;

    // 已经完成上传的头像信息
    private EtyCosFileInfo uploadedAvatarInfo;

    @Override
    public int getLayoutId() {
        return R.layout.login_user_info;
    }

    @Override
    public void initViews() {
        immersionBar.statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
        initNicknameWatcher();
    }

    private void initNicknameWatcher() {
        mEdtNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checked after every edit, so the next button is disabled while the field is
                // empty and enabled as soon as it holds any character.
                if (TextUtils.isEmpty(mEdtNickname.getText().toString())) {
                    mTxtBtnComfirm.setEnabled(false);
                } else {
                    mTxtBtnComfirm.setEnabled(true);
                }
            }
        });
    }

    @OnClick(R.id.btn_title_left)
    void onClickBack(View view) {
        finish();
    }

    @OnClick(R.id.img_avatar)
    public void onClickAvatar(View v) {
        // The dialog's confirm action opens the gallery and its dismiss action opens the camera;
        // each first requests permissions and continues only inside the permission callback.
        MediaHelper.showImagePickDialog(this, new TwoActionListener() {
            @Override
            public void onConfirm() {
                // 使用相册
                PermissionHelper.requestStoragePermissions(SetBaseInfoActivity.this, new MessageCallback() {
                    @Override
                    public void onMessage(Message msg) {
                        // Only 141 launches the picker and 140 only logs; any other message value
                        // does nothing.
                        switch (msg.what) {
                            case 141: {
                                LogUtils.debug(className, "get extrnal storage permission,start to show photos");
                                // Selection is capped at one image, so onActivityResult can take
                                // the first path; 17 is the request code matched there.
                                com.zhihu.matisse.Matisse.from(SetBaseInfoActivity.this)
                                        .choose(MimeType.ofImage())
                                        .countable(true)
                                        .showSingleMediaType(true)
                                        .maxSelectable(1)
                                        .imageEngine(new GlideImageEngine())
                                        .forResult(17);
                            }
                            break;
                            case 140: {
                                LogUtils.debug(className, "extrnal storage permission denied !!!");
                            }
                            break;
                        }
                    }
                });
            }

            @Override
            public void onDismiss() {
                // 使用相机
                PermissionHelper.requestCameraAndStorage(SetBaseInfoActivity.this, new MessageCallback() {
                    @Override
                    public void onMessage(Message msg) {
                        switch (msg.what) {
                            case 131: {
                                // The file is created before launching the camera so the camera
                                // writes straight into it and onActivityResult can upload it
                                // without reading the result intent.
                                avatarFile = MediaHelper.getImageCaptureFile();
                                //跳转到调用系统相机
                                Intent intent = new Intent();
                                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                                //将产生的图片保存在指定好的文件夹中
                                Uri uri = Build.VERSION.SDK_INT >= 24 ? MediaHelper.getFileUri(SetBaseInfoActivity.this, avatarFile) : Uri.fromFile(avatarFile);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                // 2561 is the request code onActivityResult matches for camera
                                // results.
                                startActivityForResult(intent, 2561);
                            }
                            break;

                            case 130: {
                                LogUtils.debug(className, "camera permission denied !!!");
                            }
                            break;
                        }
                    }
                });
            }
        });
    }

    @OnClick(R.id.txt_boy)
    public void onClickGenderBoy(View v) {
        // Clearing the other option keeps at most one gender selected; saveUserInfo relies on this
        // when it maps male to 1 and female to 2.
        mTxtGenderFemale.setSelected(false);
        mTxtGenderMale.setSelected(true);
        if (!avatarUploaded) {
            mAvatar.setImageResource(R.drawable.sign_avatar_gender_boy);
        }
    }

    @OnClick(R.id.txt_girl)
    public void onClickGenderGirl(View v) {
        mTxtGenderFemale.setSelected(true);
        mTxtGenderMale.setSelected(false);
        if (!avatarUploaded) {
            mAvatar.setImageResource(R.drawable.sign_avatar_gender_girl);
        }
    }

    @OnClick(R.id.txt_btn_next)
    public void onClickNextStep(View v) {
        // Throttled so rapid taps do not send several save requests.
        if (ClickThrottle.isClickAllowed()) {
            saveUserInfo();
        }
    }

    // 处理动作
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result: it needs RESULT_OK and non-null data, and with maxSelectable(1) the
        // first path is the single picked image.
        if (requestCode == 17 && resultCode == RESULT_OK && data != null) {
            List<String> pathList = com.zhihu.matisse.Matisse.obtainPathResult(data);
            File file = new File(pathList.get(0));
            uploadAvatar(file);
        } else if (requestCode == 2561 && resultCode == RESULT_OK && avatarFile != null && avatarFile.exists()) {
            uploadAvatar(avatarFile);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so this runs once per gesture; the event still goes to
        // super, so normal touch handling continues after the keyboard is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (AndroidUtils.isTouchOutsideEditText(v, ev)) {
                KeyboardUtils.hideKeyboardFromView(this, v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 上传头像
    private void uploadAvatar(File file) {
        // Compresses and then uploads under "headimgs"; the view work in the callback is posted
        // with runOnUiThread so it runs on the main thread whichever thread delivers the message.
        CosUploader.getInstance().compressAndUpload(file, "headimgs", new MessageCallback() {
            @Override
            public void onMessage(Message msg) {
                switch (msg.what) {
                    case 0: {
                        // Stored before posting, so the Runnable and a later saveUserInfo read the
                        // same upload info.
                        uploadedAvatarInfo = (EtyCosFileInfo) msg.obj;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                avatarUploaded = true;
                                // Loads the uploaded URL resized to a square of the avatar
                                // dimension in pixels.
                                int avatarSize = getResources().getDimensionPixelSize(R.dimen.lui_header_img_width);
                                GlideHelper.with(SetBaseInfoActivity.this).load(uploadedAvatarInfo.getUrl()).override(avatarSize, avatarSize).into(mAvatar);
                            }
                        });
                    }
                    break;
                    case 1: {
                        // On failure avatarUploaded and uploadedAvatarInfo keep their earlier
                        // values, so a previously uploaded avatar is still the one saved.
                        ToastUtils.showToast(SetBaseInfoActivity.this, "更换头像失败");
                    }
                    break;
                }
            }
        });
    }

    // 开始构造参数，保存用户信息
    private void saveUserInfo() {
        // Common user parameters from MediaHelper; gender, avatar, nickname and flag are added to
        // this map.
        final Map<String, Object> map = MediaHelper.getUserParams();
        final int gender;
        // If neither gender is selected, a toast is shown and nothing is sent.
        if (!mTxtGenderMale.isSelected() && !mTxtGenderFemale.isSelected()) {
            LogUtils.debug(className, "gender did not chose...");
            Toast.makeText(SetBaseInfoActivity.this, "请选择性别", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mTxtGenderMale.isSelected()) {
            gender = 1;
        } else {
            gender = 2;
        }
        map.put("gender", gender);

        // 如果用户自己上传了头像

        if (uploadedAvatarInfo != null && !TextUtils.isEmpty(uploadedAvatarInfo.getFileName())) {
            map.put("headImgId", uploadedAvatarInfo.getFileName());
        }
        // Trimmed before sending, and the same trimmed value is copied into the cached user on
        // success.
        final String nickname = mEdtNickname.getText().toString().trim();
        map.put("nickName", nickname);
        map.put("flag", 0);
        AndroidUtils.logMap(map);

        // The reply body arrives as a string in onError and is parsed as BaseRespond there.
        HttpClient.request("http://app.example/api/user/updateuserprofile", map, new Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int errorType) {
            }

            @Override
            public void onError(String strMsg) {
                LogUtils.debug(className, "[saveUserInfo]onComplete: " + strMsg);
                BaseRespond resp = GsonUtils.fromJson2(strMsg, BaseRespond.class);
                if (resp != null) {
                    // On code 0 the cached user gets the uploaded URL, or an empty string when
                    // nothing was uploaded, plus the nickname and gender. A null parse or any
                    // other code only logs and leaves the page open for another attempt.
                    if (resp.getCode() == 0) {
                        EtyUserInfo.UserInfoBean userInfo = UserManager.getInstance().getUserInfo().getInfo();
                        userInfo.setHeadImgUrl(uploadedAvatarInfo == null ? "" : uploadedAvatarInfo.getUrl());
                        userInfo.setNickName(nickname);
                        userInfo.setGender(gender);
                        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/yplay/activity_main").navigation();
                        // 结束当前页面
                        finish();
                    } else {
                        LogUtils.error(className, "[saveUserInfo] error!!! msg:" + resp.getMsg());
                    }
                }
            }

            @Override
            public void onFinish() {
                // onFinish and onCancel only log; they do not change the screen.
                LogUtils.error(className, "[saveUserInfo] timeout...");
            }

            @Override
            public void onCancel() {
                LogUtils.error(className, "[saveUserInfo] error...");
            }
        });
    }
}
