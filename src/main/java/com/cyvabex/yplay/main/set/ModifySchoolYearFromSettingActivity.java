/*
 * Lets the user pick a school type and a year on two NumberPickers, then opens
 * "/yplay/modify_setting_school" with that choice and the fromSetting flag. initPickers sets the
 * ranges so that the type picker's value is the school type itself and the year picker's value is
 * an index into its displayed years. A ReloadEvent from a later screen finishes the activity.
 */
package com.cyvabex.yplay.main.set;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.NumberPicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.base.BaseNewActivity;
import com.cyvabex.yplay.event.ReloadEvent;
import com.cyvabex.yplay.utils.ClickThrottle;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/yplay/modify_setting_school_year")
public class ModifySchoolYearFromSettingActivity extends BaseNewActivity {


    private boolean fromSetting;
    private String[] yearValues;
    /**
     * Order matters: with the picker range 1 to 3, the position of each label is the school type
     * sent on.
     */
    private String[] typeValues = new String[]{"初中生", "高中生", "大学生"};

    @BindView(R.id.picker_school_type)
    NumberPicker mPickerType;
    @BindView(R.id.picker_school_year)
    NumberPicker mPickerYear;


    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_setting_school_year;
    }

    @Override
    public void initViews() {

        immersionBar.statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();

        if (getIntent().hasExtra("school_from_setting")) {
            fromSetting = getIntent().getBooleanExtra("school_from_setting", false);
        }

        EventBus.getDefault().register(this);

        this.initPickers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEdit(ReloadEvent event) {
        finish();
    }


    @OnClick(R.id.btn_title_left)
    void onClickCancel(View view) {
        finish();
    }

    /**
     * Bound by the numeric id in the annotation. It sends the picker values as school_type and as
     * the chosen year text.
     */
    @OnClick(2131230829)
    void onClickConfirm(View view) {
        if (ClickThrottle.isClickAllowed()) {
            ARouter.getInstance().build("/yplay/modify_setting_school").withInt("school_type", mPickerType.getValue())
                    .withString("school_year", mPickerYear.getDisplayedValues()[mPickerYear.getValue()])
                    .withBoolean("school_from_setting", fromSetting)
                    .navigation();
        }
    }

    private void initPickers() {

        mPickerType.setDisplayedValues(typeValues);
        // With the range 1 to length, getValue is the school type directly; the last label gives
        // 3.
        mPickerType.setMinValue(1);
        mPickerType.setMaxValue(typeValues.length);
        mPickerType.setWrapSelectorWheel(false);
        // Starts on the last type.
        mPickerType.setValue(typeValues.length);
        // Color 0 makes a fully transparent ColorDrawable, and height 0 removes the divider's
        // height, so the divider lines are not drawn.
        this.setDividerColor(mPickerType, 0);
        this.setDividerHeight(mPickerType, 0);

        List<String> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int endYear = calendar.get(Calendar.YEAR) + 1;
        int startYear = 1949;

        for (int i = startYear; i <= endYear; i++) {
            list.add(i + "");
        }
        yearValues = list.toArray(new String[list.size()]);

        mPickerYear.setDisplayedValues(yearValues);
        // The range is 0-based, so getValue indexes getDisplayedValues directly. The picker starts
        // on the last entry, which is next year.
        mPickerYear.setMinValue(0);
        mPickerYear.setMaxValue(list.size() - 1);
        mPickerYear.setValue(list.size() - 1);
        mPickerYear.setWrapSelectorWheel(false);
        this.setDividerColor(mPickerYear, 0);
        this.setDividerHeight(mPickerYear, 0);

    }

    // Sets the picker's private divider drawable via reflection; failures are ignored
    private void setDividerColor(NumberPicker picker, int color) {
        try {
            // getDeclaredField throws if the field is not present. The catch below then leaves the
            // picker's own divider in place.
            Field pf = NumberPicker.class.getDeclaredField("mSelectionDivider");
            if (pf != null) {
                pf.setAccessible(true);
                ColorDrawable colorDrawable = new ColorDrawable(color);
                pf.set(picker, colorDrawable);
            }
        } catch (Exception e) {
        }
    }

    // Sets the picker's private divider height via reflection; failures are ignored
    private void setDividerHeight(NumberPicker picker, int height) {
        try {
            // Looks the field up by name in the declared list and stops at the first match. If
            // nothing matches, the picker is left unchanged.
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDividerHeight")) {
                    pf.setAccessible(true);
                    pf.set(picker, height);
                    break;
                }
            }
        } catch (Exception e) {
        }
    }
}
