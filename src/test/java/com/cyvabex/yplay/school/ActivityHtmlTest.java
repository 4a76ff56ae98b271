/*
 * Opens ActivityHtml on a page URL from the test server. It then calls the JavaScript interface
 * the activity registered as android, just as the page's script would, with a title and a link to
 * share. The share bar must appear. A tap on its QQ button starts an activity for result carrying
 * the link. Answering that with success hides the bar and shows the success toast.
 */
package com.cyvabex.yplay.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.friend.Legacy;
import com.cyvabex.yplay.utils.JsBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** An H5 page asks for its share bar and is shared to QQ. */
@RunWith(RobolectricTestRunner.class)
public class ActivityHtmlTest {

    @Before
    public void setUp() {
        AppTest.server();
    }

    @After
    public void tearDown() {
        AppTest.resetRouter();
    }

    @Test
    public void pageIsSharedThroughItsShareBar() throws Exception {
        Legacy.signIn("13900000920");
        // The page to show is passed in the h5Url extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityHtml.class).putExtra("h5Url", AppTest.server().baseUrl() + "/app");
        ActivityController<ActivityHtml> controller = Robolectric.buildActivity(ActivityHtml.class, intent).setup();
        ActivityHtml html = controller.get();
        // The interface is fetched from the shadow WebView under the name android, and its
        // onShareData is called with the JSON a page would send.
        JsBridge bridge = (JsBridge) shadowOf((android.webkit.WebView) html.webView.getView()).getJavascriptInterface("android");
        bridge.onShareData("{\"title\":\"Spring fair\",\"url\":\"http://h5.example/fair\"}");
        AppTest.waitFor("the share bar", () -> html.findViewById(R.id.html_share_layout_bottom).getVisibility() == View.VISIBLE);

        Legacy.tap(html.findViewById(R.id.html_share_btn_qq));
        ShadowActivity.IntentForResult sent = shadowOf(html).getNextStartedActivityForResult();
        // The share goes out with request code 10103, and its text must hold the URL given to the
        // bridge.
        assertEquals(10103, sent.requestCode);
        assertTrue(sent.intent.getStringExtra(Intent.EXTRA_TEXT).contains("http://h5.example/fair"));
        // Result code -1 is Activity.RESULT_OK, the success case that hides the bar and shows the
        // toast.
        shadowOf(html).receiveResult(sent.intent, -1, new Intent());
        AppTest.waitFor("the share result", () -> html.findViewById(R.id.html_share_layout_bottom).getVisibility() == View.GONE);
        assertEquals("噗噗:分享成功~", ShadowToast.getTextOfLatestToast());
    }
}
