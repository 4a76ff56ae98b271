/*
 * Launches the activity the manifest marks as LAUNCHER under Robolectric. If that activity
 * finishes at once after starting another, it follows that one hand-off. It then prints the shown
 * screen's view tree with ids, text, bounds and visibility. In NATIVE graphics mode it also draws
 * the decor view into a bitmap and writes it as a PNG named after the activity class. dump walks
 * the tree recursively and calls safeName, which falls back to a hex id when an id has no resource
 * name.
 */
package com.cyvabex.yplay;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

/**
 * The start command (README): runs the LAUNCHER activity with the replacement server, prints the
 * view tree and, in NATIVE graphics mode (x86_64), writes a PNG of the screen. Its name keeps it
 * out of plain `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server is obtained before any activity is built, so it is already there when the
        // activity makes its first requests.
        System.out.println("replacement server: " + AppTest.server().baseUrl());
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The launch intent is resolved from the manifest rather than from a named class, so the
        // test follows whichever activity is marked LAUNCHER.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        assertNotNull("no LAUNCHER activity in the manifest", launch);
        // The class is loaded by name and narrowed to Activity so Robolectric can build it; a
        // class that is not an Activity throws ClassCastException here.
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity shown;
        try (ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, launch).setup()) {
            // Idling the main looper runs work posted during setup, such as a finish or a
            // startActivity, before the activity's state is read.
            shadowOf(Looper.getMainLooper()).idle();
            shown = c.get();
            // getNextStartedActivity takes the first start the application recorded, so at most
            // one hand-off is followed.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Both conditions are needed: a launcher that starts something but stays open is still
            // the screen that is shown.
            if (shown.isFinishing() && next != null) { // the launcher handed on (e.g. to the login screen)
                Class<? extends Activity> nextCls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // The next screen is built with the recorded intent so that it also receives that
                // intent's extras.
                shown = Robolectric.buildActivity(nextCls, next).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        View root = shown.getWindow().getDecorView();
        System.out.println("screen: " + shown.getClass().getName());
        dump(root, "  ");
        // Under any mode other than NATIVE the method ends after the dump and writes no PNG.
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
            return;
        }
        // The bitmap takes the decor view's laid-out size; a full-screen decor at w360dp-h640dp
        // xhdpi (2x) gives 720x1280 pixels.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The directory comes from the screenshot.dir system property and defaults to
        // target/screenshots.
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, shown.getClass().getSimpleName() + ".png"))) {
            // The test fails if compress returns false; PNG is lossless and ignores the quality
            // value of 100.
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }

    /**
     * Prints one line per view, depth-first in child order, with each level indented two more
     * spaces. Bounds are left, top, right, bottom relative to the parent. Any view that is not
     * VISIBLE gets a hidden mark. For example, a TextView with id title at 0,0,100,40 prints as
     * TextView #title "..." [0,0,100,40].
     */
    private static void dump(View v, String indent) {
        String id = v.getId() == View.NO_ID ? "" : " #" + safeName(v);
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text
                + " [" + v.getLeft() + "," + v.getTop() + "," + v.getRight() + "," + v.getBottom() + "]"
                + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * getResourceEntryName throws a RuntimeException for ids that have no resource entry, so such
     * ids print in hex instead; an id of 255 prints as ff.
     */
    private static String safeName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(v.getId());
        }
    }
}
