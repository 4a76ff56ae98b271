/*
 * Android helper functions used across the app: logging a map, adding a video file to the system
 * media store, hit-testing a touch against an EditText, spacing TabLayout tabs through reflection,
 * reading drawables and their sizes, and building version and device strings. Every method is
 * static and works only on its arguments and platform globals, so there is no shared state and no
 * required call order.
 */
package com.cyvabex.yplay.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

public class AndroidUtils {

    private static final String className = AndroidUtils.class.getName();

    /**
     * Writes one debug line per entry, tagged with this class's name, in the map's own iteration
     * order.
     */
    public static void logMap(Map<String, Object> map) {

        for (Map.Entry<String, Object> entry : map.entrySet()) {

            LogUtils.debug(className, "key: " + entry.getKey() + "   value: " + entry.getValue());
        }

    }

    /**
     * 调用系统接口插入视频
     *
     * @param context
     * @param fileName
     */
    public static void insertVideoToMediaStore(Context context, String fileName) {

        File file = new File(fileName);
        // Only a file that exists is registered. The new row carries the path exactly as given and
        // a fixed display name, with no other columns set.
        if (file != null && file.exists()) {
            final ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, fileName);
            values.put(MediaStore.Video.Media.DISPLAY_NAME, "噗噗小视频");
            context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    /**
     * Returns true only when the view is an EditText and the touch lies outside its rectangle; any
     * other view, or null, gives false.
     */
    public static boolean isTouchOutsideEditText(View view, MotionEvent event) {

        boolean bRet = false;

        if (view != null && view instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside: with
            // left 100 and width 200, right is 300 and x = 300 returns true.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                bRet = false;
            } else {
                bRet = true;
            }
        }

        return bRet;
    }

    /**
     * 设置tab间距
     *
     * @param context
     * @param tabLayout
     * @param leftDip
     * @param rightDip
     */
    public static void setTabSpacing(Activity context, TabLayout tabLayout, int leftDip, int rightDip) {

        // 通过反射得到TabLayout的mTabStrip属性
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            // The tab container is read from a private TabLayout field; a TabLayout class without
            // that field throws IllegalStateException instead of leaving the spacing unchanged.
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException("TabLayout class " + tabLayoutClass.getName() + " has no mTabStrip field", e);
        }
        tabStrip.setAccessible(true);

        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // 设置线与标题的间距
        int left = DensityUtils.dip2px(context, leftDip);
        int right = DensityUtils.dip2px(context, rightDip);

        for (int i = 0; i < ll_tab.getChildCount(); i++) {

            View child = ll_tab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Zero width with weight 1 makes every tab take an equal share of the strip. The dp
            // margins converted above apply to both sides of each tab, and any padding the tab had
            // is cleared.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Returns the drawable's intrinsic size in pixels; a drawable with no intrinsic size reports
     * -1 for that dimension.
     */
    public static Point getDrawableSize(Context context, int id) {
        Point size = new Point();
        Drawable drawable = AndroidUtils.getDrawable(context, id);
        size.x = drawable.getIntrinsicWidth();
        size.y = drawable.getIntrinsicHeight();
        return size;
    }

    /**
     * 按系统版本获取Drawable资源
     *
     * @param id
     * @return
     */
    public static Drawable getDrawable(Context context, int id) {
        // Below Lollipop the drawable comes from Resources directly; from Lollipop on,
        // ContextCompat resolves it against the context's theme.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return context.getResources().getDrawable(id);
        } else {
            return ContextCompat.getDrawable(context, id);
        }
    }

    /**
     * 获取安卓版本号
     *
     * @return
     */
    public static String getAndroidVersionName() {

        String androidVersionName = "android_";

        String androidId = Build.VERSION.SDK;

        if (TextUtils.isEmpty(androidId)) {
            androidVersionName += Build.VERSION.RELEASE;
        } else {
            // With release "8.0.0" and SDK string "26" the result is "android_8.0.0_26"; an empty
            // SDK string gives "android_8.0.0".
            androidVersionName += Build.VERSION.RELEASE + "_" + androidId;
        }

        return androidVersionName;
    }

    /**
     * 获取APP版本号
     *
     * @return
     */
    public static String getAppVersionName() {
        return "2.0.6416_2018-10-29 20:14:48_beta";
    }

    /**
     * 获取手机型号
     *
     * @return
     */
    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

}
