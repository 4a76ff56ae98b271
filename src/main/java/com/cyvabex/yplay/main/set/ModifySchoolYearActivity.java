/*
 * Lets the user choose a school type and a year on two SinglePicker wheels, then opens
 * "/yplay/modify_setting_school" with that choice. The wheels are filled from typeItems and
 * yearItems, which initYearItems must build before initWheels runs. Every pick refreshes a summary
 * label built from the trimmed selections. A ReloadEvent finishes the activity.
 */
package com.cyvabex.yplay.main.set;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.SinglePicker;

import com.cyvabex.yplay.R;
import com.cyvabex.yplay.base.BaseNewActivity;
import com.cyvabex.yplay.event.ReloadEvent;
import com.cyvabex.yplay.utils.AndroidUtils;
import com.cyvabex.yplay.utils.ClickThrottle;
import com.cyvabex.yplay.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModifySchoolYearActivity extends BaseNewActivity {


    /**
     * Set only when the intent carries "school_from_setting"; it is passed on unchanged to the
     * school screen.
     */
    private boolean fromSetting;
    private List<String> typeItems;
    private List<String> yearItems;
    SinglePicker<String> yearWheel;
    SinglePicker<String> typeWheel;

    @BindView(R.id.layout_content_types)
    LinearLayout mLayoutTypes;
    @BindView(R.id.layout_content_years)
    LinearLayout mLayoutYears;
    @BindView(R.id.txt_btn_next)
    TextView mTxtBtnNext;
    @BindView(R.id.txt_showinfo)
    TextView mTxtShowInfo;


    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_school_year;
    }

    @Override
    public void initViews() {

        immersionBar.statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();

        if (getIntent().hasExtra("school_from_setting")) {
            fromSetting = getIntent().getBooleanExtra("school_from_setting", false);
        }

        EventBus.getDefault().register(this);
        this.initYearItems();
        this.initWheels();
    }

    private void initWheels() {
        typeWheel = new SinglePicker<String>(this, typeItems);
        typeWheel.setTextColor(getResources().getColor(R.color.txt_color));
        typeWheel.setTextSize(20);
        typeWheel.setDividerColor(getResources().getColor(R.color.line_color_wheel));
        // Both wheels start on their last entry: the last type and the latest year in the list.
        typeWheel.setSelectedIndex(typeItems.size() - 1);
        typeWheel.setOnItemPickListener((position, item) -> {
            updateInfoText();
        });
        mLayoutTypes.addView(typeWheel.getContentView());

        yearWheel = new SinglePicker<String>(this, yearItems);
        yearWheel.setTextColor(getResources().getColor(R.color.txt_color));
        yearWheel.setTextSize(20);
        yearWheel.setDividerColor(getResources().getColor(R.color.line_color_wheel));
        yearWheel.setSelectedIndex(yearItems.size() - 1);
        yearWheel.setOnItemPickListener((position, item) -> {
            updateInfoText();
        });
        mLayoutYears.addView(yearWheel.getContentView());

        // Called once here so the label matches the starting selections before the user touches a
        // wheel.
        updateInfoText();

    }

    private void updateInfoText() {
        // The items carry padding spaces, which trim removes, so the label and the extras get the
        // bare text.
        String type = typeWheel.getSelectedItem().trim();
        String year = yearWheel.getSelectedItem().trim();
        mTxtShowInfo.setText(type + year + "级");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEdit(ReloadEvent event) {
        // Finishes this screen whenever a later screen posts a ReloadEvent.
        finish();
    }


    @OnClick(R.id.btn_title_left)
    void onClickCancel(View view) {
        finish();
    }

    @OnClick(R.id.txt_btn_next)
    void onClickConfirm(View view) {
        if (ClickThrottle.isClickAllowed()) {
            // The type is sent as its wheel index plus 1, giving 1 to 3 in list order. The last
            // type gives 3, the value the school screen sends on to the department step.
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/yplay/modify_setting_school").withInt("school_type", (typeWheel.getSelectedIndex() + 1))
                    .withString("school_year", yearWheel.getSelectedItem().trim())
                    .withBoolean("school_from_setting", fromSetting)
                    .navigation();
        }
    }

    private void initYearItems() {
        typeItems = new ArrayList<>();
        typeItems.add("       初中生");
        typeItems.add("       高中生");
        typeItems.add("       大学生");

        yearItems = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // The years run from 1949 to next year inclusive. If the current year is Y, the list holds
        // Y + 1 - 1949 + 1 items, with Y + 1 last.
        int endYear = calendar.get(Calendar.YEAR) + 1;
        int startYear = 1949;

        for (int i = startYear; i <= endYear; i++) {
            yearItems.add(i + "          ");
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On a press that starts outside the focused EditText the keyboard is hidden. The event is
        // still dispatched as usual.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (AndroidUtils.isTouchOutsideEditText(v, event)) {
                KeyboardUtils.hideKeyboardFromView(this, v);
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
