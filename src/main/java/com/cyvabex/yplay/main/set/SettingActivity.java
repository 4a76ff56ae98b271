/*
 * Profile-editing screen. It copies the user record cached by UserManager into its views, and each
 * tapped row either opens another routed screen or edits the field here. Before a name, gender or
 * school edit, it asks MediaHelper how many changes remain for a numeric field type and stops with
 * an alert when none are left. A new avatar comes from the gallery (request 17) or the camera
 * (request 2561); it is compressed and uploaded, and its file name is sent in a profile update. A
 * confirmed update is written into the shared userInfo, saved and announced with a ReloadEvent,
 * which this activity receives from initViews until onDestroy and answers by re-rendering.
 */
package com.cyvabex.yplay.main.set;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.action.CosUploader;
import com.cyvabex.yplay.action.PermissionHelper;
import com.cyvabex.yplay.action.SchoolWallManager;
import com.cyvabex.yplay.base.BaseNewActivity;
import com.cyvabex.yplay.callback.MessageCallback;
import com.cyvabex.yplay.callback.TwoActionListener;
import com.cyvabex.yplay.event.ReloadEvent;
import com.cyvabex.yplay.image.GlideImageEngine;
import com.cyvabex.yplay.main.dialog.GenderSelectDialog;
import com.cyvabex.yplay.model.EtyCosFileInfo;
import com.cyvabex.yplay.model.EtyUserInfo;
import com.cyvabex.yplay.network.ApiClient;
import com.cyvabex.yplay.utils.AndroidUtils;
import com.cyvabex.yplay.utils.ClickThrottle;
import com.cyvabex.yplay.utils.DialogUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MapStyleHelper;
import com.cyvabex.yplay.utils.MediaHelper;
import com.cyvabex.yplay.utils.ToastUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tangxiaolv.com.library.EffectiveShapeView;

@Route(path = "/yplay/setting")
public class SettingActivity extends BaseNewActivity {
    @BindView(R.id.img_avatar)
    EffectiveShapeView mImgAvatar;
    @BindView(R.id.txt_nick_name)
    TextView mTxtNickName;
    @BindView(R.id.txt_username)
    TextView mTxtUsername;
    @BindView(R.id.txt_gender)
    TextView mTxtGender;
    @BindView(R.id.txt_school)
    TextView mTxtSchool;
    @BindView(R.id.txt_depat)
    TextView mTxtDepat;
    @BindView(R.id.txt_school_year)
    TextView mTxtSchoolYear;
    @BindView(R.id.txt_phone)
    TextView mTxtPhone;

    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.layout_dept)
    RelativeLayout mLayoutDept;

    /**
     * Pixel size of the default avatar drawable, used as Glide's override size. It must be set
     * before refreshUserInfo runs, because refreshUserInfo may call loadAvatar.
     */
    Point avatarSize;
    /**
     * Record shared by rendering, the remaining-count checks and saveUserInfoField, which changes
     * its info in place. It is re-read from UserManager on every refresh.
     */
    private EtyUserInfo userInfo;

    // 拍照时保存图片的文件
    private File tempImageFile;

    /**
     * Remaining-count value that the click handlers exclude from the "no changes left" check.
     */
    private final int UNLIMITED_COUNT = 100 * 1000;
    // 彩蛋: 记录连续点击的次数和时间
    private int clickCount = 0;
    /**
     * Zero means no tap run is in progress; otherwise it holds the time of the last counted tap in
     * onClickEgg.
     */
    private long lastClickTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set;
    }

    /**
     * avatarSize is measured before refreshUserInfo so that loadAvatar has an override size.
     * Registering for ReloadEvent here pairs with the unregister in onDestroy.
     */
    @Override
    public void initViews() {
        immersionBar.fitsSystemWindows(true).statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        avatarSize = AndroidUtils.getDrawableSize(this, R.drawable.default_avatar);
        refreshUserInfo();
        EventBus.getDefault().register(this);
    }

    /**
     * A missing record leaves every view as it was, and a record without info sets only the title.
     * An empty avatar URL keeps whatever image the avatar view already shows.
     */
    private void refreshUserInfo() {
        userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo == null) {
            LogUtils.warn(className, "Setting  initView... userInfo is null....");
            return;
        }

        mTxtTitle.setText("编辑资料");
        EtyUserInfo.UserInfoBean user = userInfo.getInfo();
        if (user == null) {
            LogUtils.error(className, "user is not login...");
            return;
        }

        // 赋值到view上
        if (!TextUtils.isEmpty(user.getHeadImgUrl())) {
            loadAvatar(user.getHeadImgUrl());
        }
        mTxtNickName.setText(user.getNickName());
        mTxtUsername.setText(user.getUserName());
        // Gender 1 shows male; every other value, including 0, shows female.
        mTxtGender.setText(user.getGender() == 1 ? "男" : "女");
        // For these three school ids, the name gets an orange suffix. The span starts where the
        // name ends, so only the suffix is colored: a 4-character name gives a span over
        // characters 4 to 9.
        if (user.getSchoolId() == 9999999
                || user.getSchoolId() == 9999998
                || user.getSchoolId() == 9999997) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(user.getSchoolName());
            int start = spannableStringBuilder.length();
            spannableStringBuilder.append("（审核中）");
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF8231"));
            spannableStringBuilder.setSpan(foregroundColorSpan, start, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            mTxtSchool.setText(spannableStringBuilder);
        } else {
            mTxtSchool.setText(user.getSchoolName());
        }
        // The department row shows only for school type 3. Id 9999999 always shows the not-found
        // text, even when a department name exists; other ids show it only when the name is empty.
        if (user.getSchoolType() == 3) {
            mLayoutDept.setVisibility(View.VISIBLE);
            if (user.getSchoolId() == 9999999) {
                mTxtDepat.setText(R.string.dept_not_found);
            } else {
                if (TextUtils.isEmpty(user.getDeptName())) {
                    mTxtDepat.setText(R.string.dept_not_found);
                } else {
                    mTxtDepat.setText(user.getDeptName());
                }
            }
        } else {
            mLayoutDept.setVisibility(View.GONE);
        }
        mTxtSchoolYear.setText(user.getEnrollmentYear());
        mTxtPhone.setText(user.getPhone());
    }

    @OnClick(R.id.btn_title_left)
    public void back(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews, so the bus stops delivering ReloadEvent here
        // once the screen is destroyed.
        EventBus.getDefault().unregister(this);
    }

    // 资料修改后,需刷新页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEdit(ReloadEvent event) {
        // Delivered on the main thread because refreshUserInfo writes to views. saveUserInfoField
        // posts this event after each confirmed edit.
        LogUtils.debug(className, "[onUserInfoEdit] .... ");
        refreshUserInfo();
    }

    /**
     * Does nothing while ClickThrottle refuses the click. The pick dialog's confirm action opens
     * the gallery once storage permission is granted, and its dismiss action opens the camera once
     * camera and storage permission are granted; both paths end in onActivityResult.
     */
    @OnClick(R.id.layout_avatar)
    public void changeAvatar(View view) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }

        MediaHelper.showImagePickDialog(this, new TwoActionListener() {
            @Override
            public void onConfirm() {
                PermissionHelper.requestStoragePermissions(SettingActivity.this, new MessageCallback() {
                    @Override
                    public void onMessage(Message msg) {
                        // Only 141 continues; 140 is logged and the flow ends.
                        switch (msg.what) {
                            case 140:
                                LogUtils.debug(className, "extrnal storage permission denied !!!");
                                break;
                            case 141:
                                LogUtils.debug(className, "get extrnal storage permission,start to show photos");
                                Matisse.from(SettingActivity.this)
                                        .choose(MimeType.ofImage())
                                        .countable(true)
                                        .showSingleMediaType(true)
                                        .maxSelectable(1)
                                        .imageEngine(new GlideImageEngine())
                                        .forResult(17);
                                break;
                        }
                    }
                });
            }

            @Override
            public void onDismiss() {
                PermissionHelper.requestCameraAndStorage(SettingActivity.this, new MessageCallback() {
                    @Override
                    public void onMessage(Message msg) {
                        switch (msg.what) {
                            case 130:
                                LogUtils.debug(className, "camera permission denied !!!");
                                break;
                            case 131:
                                // A new capture file is kept in tempImageFile before the intent
                                // starts, because the camera writes into it and onActivityResult
                                // uploads from it, not from the returned Intent.
                                tempImageFile = MediaHelper.getImageCaptureFile();
                                Intent intent = new Intent();
                                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT
                                        >= Build.VERSION_CODES.N ? MediaHelper.getFileUri(SettingActivity.this, tempImageFile) : Uri.fromFile(tempImageFile));
                                startActivityForResult(intent, 2561);
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * Cancelled results, and gallery results without data, are ignored. Only the first gallery
     * path is read, since the picker allows one image. Camera results also require that
     * tempImageFile is set and exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 17 && resultCode == RESULT_OK && data != null) {
            List<String> list = Matisse.obtainPathResult(data);
            File imageFile = new File(list.get(0));
            uploadAvatar(imageFile);
        } else if (requestCode == 2561 && resultCode == RESULT_OK && tempImageFile != null && tempImageFile.exists()) {
            uploadAvatar(tempImageFile);
        }
    }

    /**
     * On what 0, the callback's object goes to updateUserInfo as headImgId. saveUserInfoField
     * later casts it to EtyCosFileInfo, so that must be its type. What 1 shows a failure toast,
     * and other codes are ignored.
     */
    private void uploadAvatar(File file) {
        CosUploader.getInstance().compressAndUpload(file,  "headimgs", new MessageCallback() {
            @Override
            public void onMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        updateUserInfo("headImgId", msg.obj);
                        break;
                    case 1:
                        ToastUtils.showToast(SettingActivity.this, "更换头像失败");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 加载头像
     *
     */
    private void loadAvatar(String url) {
        LogUtils.debug(className, "start to set avatar, url:" + url);
        // Posted to the UI thread so that callers on other threads can set the avatar. The default
        // avatar shows until the image loads at avatarSize.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GlideHelper.with(SettingActivity.this)
                        .loadAvatar(url)
                        .placeholder(R.drawable.default_avatar)
                        .override(avatarSize.x, avatarSize.y).into(mImgAvatar);
            }
        });
    }

    /**
     * An EtyCosFileInfo sends only its file name, any other value is sent as is, and flag 1 is
     * added to every request; for gender 2 the params gain gender=2 and flag=1. On success, the
     * original value rather than the file name reaches saveUserInfoField, so its avatar branch can
     * read the URL.
     */
    private void updateUserInfo(final String key, final Object value) {
        runOnUiThread(() -> {
            Map<String, Object> params = MediaHelper.getUserParams();
            if (value instanceof EtyCosFileInfo) {
                EtyCosFileInfo fileInfo = (EtyCosFileInfo) value;
                params.put(key, fileInfo.getFileName());
            } else {
                params.put(key, value);
            }
            params.put("flag", 1);

            UserManager.getInstance().updateUserInfo(this, params, message -> {
                switch (message.what) {
                    case 0:
                        saveUserInfoField(key, value);
                        break;
                    case 1:
                        ToastUtils.showToast(SettingActivity.this, "修改用户信息失败");
                        break;
                }
            });
        });
    }

    /**
     * Name, user-name and gender changes also call consumeModCount with field types 1, 2 and 4,
     * the same types the click handlers check. An avatar change does not, and an unknown key is
     * only saved and posted. The ReloadEvent then re-renders the screen through onUserInfoEdit.
     */
    private void saveUserInfoField(String key, Object value) {
        if (key.equals("headImgId")) {
            userInfo.getInfo().setHeadImgUrl(((EtyCosFileInfo) value).getUrl());
        } else if (key.equals("nickName")) {
            userInfo.getInfo().setNickName((String) value);
            MediaHelper.consumeModCount(1, userInfo);
        } else if (key.equals("userName")) {
            userInfo.getInfo().setUserName((String) value);
            MediaHelper.consumeModCount(2, userInfo);
        } else if (key.equals("gender")) {
            userInfo.getInfo().setGender((Integer) value);
            MediaHelper.consumeModCount(4, userInfo);
        }
        MapStyleHelper.saveUserInfo(userInfo);

        // update view by event
        EventBus.getDefault().post(new ReloadEvent());
    }

    /**
     * A remaining count of zero or less for field type 1 shows an alert instead of the editor.
     * Otherwise the modify_name screen opens with modify_type 1; changeUserName opens the same
     * screen with type 2.
     */
    @OnClick(R.id.layout_nickname)
    public void changeNickName(View view) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }

        int lefCnt = MediaHelper.getModLeftCount(1, userInfo);
        LogUtils.debug(className, "changeNickName lefCnt:" + lefCnt);

        if (lefCnt <= 0 && lefCnt != UNLIMITED_COUNT) {
            DialogUtils.showAlertDialog(this, "姓名修改次数已用完咯");
            return;
        }
        ARouter.getInstance().build("/yplay/modify_name")
                .withInt("modify_type", 1)
                .navigation();
    }

    /**
     * Same gate and screen as changeNickName, for field type 2 and modify_type 2.
     */
    @OnClick(R.id.layout_username)
    public void changeUserName(View view) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }

        int lefCnt = MediaHelper.getModLeftCount(2, userInfo);
        LogUtils.debug(className, "changeUserName lefCnt:" + lefCnt);

        if (lefCnt <= 0  && lefCnt != UNLIMITED_COUNT) {
            DialogUtils.showAlertDialog(this, "用户名修改次数已用完咯");
            return;
        }
        ARouter.getInstance().build("/yplay/modify_name")
                .withInt("modify_type", 2)
                .navigation();
    }

    /**
     * The gender limit uses field type 4. The dialog reports 1 for male and 2 for female, and each
     * is sent unchanged as the new gender; any other code is ignored.
     */
    @OnClick(R.id.layout_gender)
    public void changeGender(View view) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }

        int lefCnt = MediaHelper.getModLeftCount(4, userInfo);
        LogUtils.debug(className, "changeUserName lefCnt:" + lefCnt);

        if (lefCnt <= 0  && lefCnt != UNLIMITED_COUNT) {
            DialogUtils.showAlertDialog(this, "性别修改次数已用完咯");
            return;
        }

        // 选择性别
        GenderSelectDialog dialog = new GenderSelectDialog(this, new MessageCallback() {
            @Override
            public void onMessage(Message msg) { // 男：1，女2
                switch (msg.what) {
                    case 1:
                        updateUserInfo("gender", 1);
                        break;
                    case 2:
                        updateUserInfo("gender", 2);
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * Refused with a toast while the user owns or administers the current school wall; a null wall
     * skips that check. Then the type 3 limit is checked, and a dialog states the remaining count
     * (2 gives "只有2次修改机会") before routing to the school and year screen, flagged as opened from
     * settings.
     */
    @OnClick(R.id.layout_school)
    public void changeSchool(View view) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }

        if (SchoolWallManager.getCurrentWall() != null
                && (SchoolWallManager.isOwnWall(SchoolWallManager.getCurrentWall())
                || SchoolWallManager.isAdminOfWall(SchoolWallManager.getCurrentWall()))) {
            ToastUtils.showToast(YplayApplication.getContext(), "修改学校前，必须要卸任天使哦~");
            return;
        }
        int lefCnt = MediaHelper.getModLeftCount(3, userInfo);
        LogUtils.debug(className, "changeUserName lefCnt:" + lefCnt);

        if (lefCnt <= 0  && lefCnt != UNLIMITED_COUNT) {
            DialogUtils.showAlertDialog(this, "年级学校修改次数已用完咯");
            return;
        }

        new AlertDialog.Builder(this).setMessage("只有" + lefCnt + "次修改机会,请珍惜喵~")
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ARouter.getInstance().build("/yplay/modify_setting_school_year")
                                .withBoolean("school_from_setting", true)
                                .navigation();
                    }
                }).show();
    }

    /**
     * The first tap records the time and counts 1. Each tap within 300 ms of the last counted one
     * adds 1, and a slower tap resets both fields without being counted. Five taps 200 ms apart
     * count 1 to 5, and the fifth toggles the request mode.
     */
    @OnClick(R.id.layout_egg)
    public void onClickEgg() {
        if (lastClickTime == 0) {   // 初始单击
            lastClickTime = System.currentTimeMillis();
            clickCount += 1;
        } else {
            // 超过 300 ms, 重置
            if (System.currentTimeMillis() - lastClickTime >= 300) {
                clickCount = 0;
                lastClickTime = 0;
                LogUtils.debug(className, "click interval too long, reset !!!");
            } else {        // 连续点击
                lastClickTime = System.currentTimeMillis();
                clickCount += 1;
                LogUtils.debug(className, "click count:" + clickCount);

                // 达到 5 次切换网络请求方式
                if (clickCount >= 5) {
                    // Only the count is reset, so lastClickTime stays set and a quick sixth tap
                    // starts the next run at 1. The toast reads the mode after the toggle.
                    ApiClient.toggleWns();
                    ToastUtils.showToast(this, "网络请求已切换至 " + (ApiClient.isUseWns() ? "WNS" : "OKHTTP"));
                    clickCount = 0;
                }
            }
        }
    }

}
