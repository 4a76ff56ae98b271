/*
 * Text page of the posting pager. The user types into a field whose background cycles through
 * three images. "Next" renders that field to an image file, opens the edit screen with it as a
 * single picture of type 2, and closes the host activity. It also keeps an ImmersionBar for the
 * window bars, which refreshToolbar re-inits when the host selects this page and which is
 * destroyed with the fragment.
 */
package com.cyvabex.yplay.main.schoolwall.handlequestion;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.base.BaseFragment;
import com.cyvabex.yplay.model.EtySchoolWall;
import com.cyvabex.yplay.utils.ClickThrottle;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MediaHelper;

import java.util.ArrayList;

public class PostTextFragment extends BaseFragment {

    /**
     * 背景图
     */
    private static int[] BG_IMAGES = {R.drawable.bg_post_message_bg1, R.drawable.bg_post_message_bg2, R.drawable.bg_post_message_bg3};

    /**
     * 背景按钮
     */
    private static int[] BTN_IMAGES = {R.drawable.btn_change_bg1, R.drawable.btn_change_bg2, R.drawable.btn_change_bg3};

    public ImmersionBar immersionBar;

    /**
     * 内容输入
     */
    @BindView(R.id.edt_text)
    EditText mEdtContent;
    /**
     * 切换背景的按钮
     */
    @BindView(R.id.img_btn_change_bg)
    ImageView mImgChangeBg;
    /**
     * index
     */
    private int bgIndex = 0;


    /**
     * Set by the host activity before the pager shows this page, and forwarded to the edit screen.
     */
    EtySchoolWall schoolWall;
    @Override
    public int getLayoutId() {
        return R.layout.post_message_text;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        immersionBar = ImmersionBar.with(this);
    }

    @OnClick(R.id.txt_btn_next)
    void onClickNext(View v) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }

        // Empty text only logs; the user stays on this page.
        if (TextUtils.isEmpty(mEdtContent.getText().toString())) {
            LogUtils.debug(className, "edt input is null...");
        } else {
            // The cursor is hidden before the capture so it does not appear in the saved image.
            mEdtContent.setCursorVisible(false);
            String imagePath = MediaHelper.saveViewAsImage(mEdtContent);
            ArrayList<String> images = new ArrayList<>(1);
            images.add(imagePath);

            ARouter.getInstance().build("/yplay/post_edit").withStringArrayList("pics", images).withParcelable("school_wall_info", schoolWall).withInt("pics_type", 2).navigation();
            // Closes the host activity once the edit screen has been launched.
            getActivity().finish();
        }
    }

    public void refreshToolbar() {

        // immersionBar is null before initData runs and after onDestroy, so the call is skipped
        // then.
        if (immersionBar != null) {
            LogUtils.debug(className, "changeToolbarStatus---text");
            immersionBar.init();
        }
    }

    public void setSchoolWall(EtySchoolWall schoolWall) {
        this.schoolWall = schoolWall;
    }


    @OnClick(R.id.img_btn_change_bg)
    void onClickChangeBg() {
        // bgIndex keeps growing and the modulo picks the slot; for example, after 4 clicks the
        // index is 4 % 3 = 1.
        bgIndex++;

        int idx = bgIndex % BG_IMAGES.length;
        mEdtContent.setBackgroundResource(BG_IMAGES[idx]);
        mImgChangeBg.setImageResource(BTN_IMAGES[idx]);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
            immersionBar = null;
        }
    }
}
