/*
 * Makes a new user part of a team with Angels.team and opens the more tab. The express row must be
 * visible there and must open WebViewActivity titled 我的快递. The page's URL must carry the test
 * server's base, the uin, school 10001, a version and a token. Steps.settle runs after the test,
 * and Angels.vacate ends it.
 */
package com.cyvabex.yplay.main.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.main.MainFragmentMore;
import com.cyvabex.yplay.main.schoolwall.wall.Angels;
import com.cyvabex.yplay.main.set.Steps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An angel opens the "my express" web page from the "more" tab. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Before
    public void setUp() {
        AppTest.server();
        Steps.newProgram();
    }

    @After
    public void tearDown() {
        Steps.settle();
    }

    @Test
    public void myExpressPage() throws Exception {
        String phone = Steps.newPhone();
        Object[] me = AppTest.signUp(phone);
        Angels.team(me);
        MainFragmentMore more = Steps.openMore(phone);
        View express = more.getView().findViewById(R.id.layout_express_manager);
        // MoreTest finds this row hidden for a plain user; here Angels.team has been applied
        // first.
        assertEquals(View.VISIBLE, express.getVisibility());
        Steps.tap(express);
        WebViewActivity page = Steps.next(WebViewActivity.class).get();
        assertEquals("我的快递", ((TextView) page.findViewById(R.id.txt_title)).getText().toString());
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // Only the fixed part up to version= is compared, and the token is checked just for being
        // present, since their values are not set by this test.
        assertTrue(url, url.startsWith(AppTest.server().baseUrl() + "/app/?uin=" + me[0] + "&schoolId=10001&version="));
        assertTrue(url, url.contains("&token="));
        Angels.vacate();
    }
}
