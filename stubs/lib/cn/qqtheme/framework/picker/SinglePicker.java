// Stand-in for AndroidPicker (cn.qqtheme.framework), the wheel picker: not served here.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

/**
 * A wheel over a list of items, built on the platform NumberPicker between two divider lines. Its view
 * (getContentView) can be put in any layout; the listener hears each item the wheel stops on.
 */
public class SinglePicker<T> {
    private final Activity activity;
    private final List<T> items;
    private int textColor = 0xFF000000;
    private int textSizeSp = 16;
    private int dividerColor = 0xFFCCCCCC;
    private int selectedIndex;
    private OnItemPickListener<T> listener;
    private NumberPicker wheel;
    private LinearLayout view;

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }

    public SinglePicker(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    /** @param sp text size in sp */
    public void setTextSize(int sp) {
        textSizeSp = sp;
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        if (wheel != null) {
            wheel.setValue(selectedIndex);
        }
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        this.listener = listener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public T getSelectedItem() {
        return items.get(selectedIndex);
    }

    /** The wheel's view, made on the first call with the settings made so far. */
    public View getContentView() {
        if (view != null) {
            return view;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, labels.length - 1));
        wheel.setDisplayedValues(labels.length == 0 ? null : labels);
        wheel.setWrapSelectorWheel(false);
        wheel.setValue(selectedIndex);
        // The platform NumberPicker gains setTextColor and setTextSize only in API 29, so on older
        // devices the colour and size set here are ignored. AndroidPicker draws its own wheel and
        // applies them on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(textColor);
            wheel.setTextSize(textSizeSp * activity.getResources().getDisplayMetrics().scaledDensity);
        }
        wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            selectedIndex = newVal;
            if (listener != null) {
                listener.onItemPicked(newVal, items.get(newVal));
            }
        });
        view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        view.addView(divider(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        view.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.addView(divider(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return view;
    }

    private View divider() {
        View line = new View(activity);
        line.setBackgroundColor(dividerColor);
        return line;
    }
}
