/*
 * Shows one friend's profile as a card dialog and routes its clicks to caller-supplied handlers.
 * Views are bound and filled in onCreate from the EtyFriendInfo given to the constructor. The
 * friend's status picks how the add-friend button looks and whether it is enabled. Report and
 * add-friend clicks go to listeners the caller sets, the back button closes the card, and the
 * avatar opens an enlarged image dialog.
 */
package com.cyvabex.yplay.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.model.EtyFriendInfo;
import com.cyvabex.yplay.utils.DensityUtils;
import com.cyvabex.yplay.utils.MediaHelper;

import tangxiaolv.com.library.EffectiveShapeView;

/**
 * Nothing is rendered until show() runs onCreate, so the view fields stay null until then.
 */
public class FriendInfoCardDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = FriendInfoCardDialog.class.getName();

    private Context context;
    private EtyFriendInfo friendInfo;
    private View.OnClickListener addFriendListener;
    private View.OnClickListener reportListener;

    EffectiveShapeView avatarView;
    TextView nickNameView;
    TextView schoolInfoView;
    TextView departInfoView;
    TextView schoolYearView;
    TextView addFriendButton;

    public FriendInfoCardDialog(@NonNull Context context, EtyFriendInfo friendInfo) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.friendInfo = friendInfo;
    }

    public FriendInfoCardDialog(@NonNull Context context, int themeResId, EtyFriendInfo friendInfo) {
        super(context, themeResId);
        this.context = context;
        this.friendInfo = friendInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_friend_info_card);
        bindViews();
    }

    private void bindViews() {

        avatarView = findViewById(R.id.img_avatar);
        nickNameView = findViewById(R.id.txt_nick_name);
        schoolInfoView = findViewById(R.id.txt_school_info);
        departInfoView = findViewById(R.id.txt_depat_info);
        schoolYearView = findViewById(R.id.txt_school_year_info);
        addFriendButton = findViewById(R.id.txt_add_friend);

        // friendInfo and its nested info are read without null checks, so the constructor must
        // receive a populated object.
        EtyFriendInfo.FriendInfo info = friendInfo.getInfo();

        // Status 0 enables the button, 1 and 2 disable it, and 2 also greys it and changes its
        // label; 3 only relabels it. Any other value leaves the button as the layout defines it.
        switch (friendInfo.getStatus()) {

            case 0:
                addFriendButton.setEnabled(true);
                break;
            case 1:
                addFriendButton.setEnabled(false);
                break;
            case 2:
                //已申请
                addFriendButton.setBackgroundResource(R.drawable.bg_item_bottom_corner_grey);
                addFriendButton.setTextColor(context.getResources().getColor(R.color.text_color_gray2));
                addFriendButton.setText("已申请");
                addFriendButton.setEnabled(false);
                break;
            case 3:
                addFriendButton.setText("接受");
                break;

        }

        GlideHelper.with(context).load(info.getHeadImgUrl()).placeholder(R.drawable.default_avatar).override(DensityUtils.dp2px(getContext(), 100)).centerCrop().into(avatarView);

        nickNameView.setText(info.getNickName());
        // The selected state is set only when gender equals 2, so the layout's state-based styling
        // can tell it apart.
        nickNameView.setSelected(info.getGender() == 2);
        schoolInfoView.setText(info.getSchoolName());

        // An empty or null department hides the row instead of showing a blank line.
        if (TextUtils.isEmpty(info.getDeptName())) {
            departInfoView.setVisibility(View.GONE);
        }
        else {
            departInfoView.setText(info.getDeptName());
        }

        schoolYearView.setText(MediaHelper.getFriendSchool(info));

        avatarView.setOnClickListener(this);
        addFriendButton.setOnClickListener(this);
        findViewById(R.id.txt_btn_report).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    /**
     * Add-friend and report clicks do nothing unless a listener was set. The card stays open after
     * them, and the caller can close it or call markRequested.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                dismiss();
                break;
            case R.id.img_avatar:
                new PicShowDialog(context).setImage(friendInfo.getInfo().getHeadImgUrl()).show();
                break;
            case R.id.txt_add_friend:
                if (addFriendListener != null) {
                    addFriendListener.onClick(v);
                }
                break;
            case R.id.txt_btn_report:
                if (reportListener != null) {
                    reportListener.onClick(v);
                }
                break;
        }
    }

    public void setAddFriendListener(View.OnClickListener listener) {
        this.addFriendListener = listener;
    }

    public void setReportListener(View.OnClickListener listener) {
        this.reportListener = listener;
    }

    /**
     * Gives the button the same grey look as status 2 without changing its text. addFriendButton
     * is only assigned in onCreate, so this must be called after the dialog has been shown.
     */
    public void markRequested () {
        addFriendButton.setBackgroundResource(R.drawable.bg_item_bottom_corner_grey);
        addFriendButton.setTextColor(getContext().getResources().getColor(R.color.text_color_gray2));
        addFriendButton.setEnabled(false);
    }
}
