/*
 * Checks the more tab of the main screen against the test server. A new user with two posted
 * questions sees the counts, account line and rows. Pulling to refresh brings in a nickname
 * changed on the server. Logging out through the exit row's dialog leads back to login, and
 * another user then logs in. The user agreement page is also checked. Each test starts with
 * Steps.newProgram and a fresh number from Steps.newPhone, and Steps.settle runs after it.
 */
package com.cyvabex.yplay.main.user;

import static com.cyvabex.yplay.main.set.Steps.next;
import static com.cyvabex.yplay.main.set.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.MainActivityNew;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.main.MainFragmentMore;
import com.cyvabex.yplay.main.set.Steps;
import com.cyvabex.yplay.main.set.UserPrivacy;
import com.cyvabex.yplay.utils.MapStyleHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The "more" tab of the main screen, after a login from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

    private String phone;

    @Before
    public void setUp() {
        AppTest.server();
        Steps.newProgram();
        phone = Steps.newPhone();
    }

    @After
    public void tearDown() {
        Steps.settle();
    }

    @Test
    public void summaryAndPullToRefresh() throws Exception {
        // signUp returns the session as an array whose first two items are passed on as uin and
        // token.
        Object[] session = AppTest.signUp(phone);
        for (String q : new String[] {"第一问", "第二问"}) {
            AppTest.call("/api/question/post", "uin", session[0], "token", session[1], "ver", 1, "boardId", 10001,
                    "qContent", q, "isAnonymous", false, "qImgUrls", "[]", "ext", "null", "qType", 0);
        }
        MainFragmentMore more = Steps.openMore(phone);
        // Counts load asynchronously, so wait for the text: two posts from the loop above and no
        // friends.
        AppTest.waitFor("my counts", () -> Steps.text(more, R.id.txt_myinfo).equals("2 发布 | 0 好友"));
        assertEquals("噗噗号：yp" + UserManager.getInstance().getUserInfo().getUin(), Steps.text(more, R.id.txt_account));
        // Rows and labels are parallel arrays: row i must be shown with a nonzero height, and its
        // last child must read label i.
        int[] rows = {R.id.layout_userinfo, R.id.layout_my_friend, R.id.layout_contact_us, R.id.layout_protocol, R.id.layout_exit};
        String[] words = {"我的主页", "我的好友", "联系客服", "用户协议", "退出登录"};
        for (int i = 0; i < rows.length; i++) {
            ViewGroup row = more.getView().findViewById(rows[i]);
            assertTrue(words[i], row.isShown() && row.getHeight() > 0);
            assertEquals(words[i], ((TextView) row.getChildAt(row.getChildCount() - 1)).getText().toString());
        }
        assertFalse(more.getView().findViewById(R.id.layout_express_manager).isShown());  // a main angel's only

        // The name is changed on the server only, so the tab can show it only after a refresh; the
        // token is the one UserManager holds for the logged-in user.
        AppTest.call("/api/user/updateuserprofile", "uin", session[0], "token", UserManager.getInstance().getUserInfo().getToken(),
                "nickName", "新昵称", "flag", 1);
        SwipeRefreshLayout swipe = more.getView().findViewById(R.id.swipe_content);
        // Drags from y 10 down to 90% of the layout's height, far enough past the trigger to start
        // refreshing.
        Steps.drag(swipe, swipe.getWidth() / 2, 10, swipe.getHeight() * 0.9f);  // a pull
        assertTrue(swipe.isRefreshing());
        // the end of the spinner's animation, which Robolectric's animation runner does not tell the view
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(swipe, "mCircleView"), "onAnimationEnd");
        // Once the refreshed profile is in, the new nickname shows and the spinner must have
        // stopped.
        AppTest.waitFor("the refreshed name", () -> Steps.text(more, R.id.txt_nick_name).equals("新昵称"));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void logOutAndInAgain() throws Exception {
        MainFragmentMore more = Steps.openMore(phone);
        MainActivityNew main = (MainActivityNew) more.getActivity();
        // The exit row asks for confirmation in an AlertDialog, and its positive button confirms.
        Steps.touch(more.getView().findViewById(R.id.layout_exit));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // Logout is asynchronous; wait for UserManager, then check that no user info is left on
        // disk.
        AppTest.waitFor("the logout", () -> !UserManager.getInstance().isLoggedIn());
        assertNull(MapStyleHelper.getUserInfoFromDisk());
        // the route home reaches the open launcher, the one main screen of its task, as the system hands it on
        AppTest.waitFor("the route home", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the queue, so later checks see only what
        // starts after it.
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivityNew.class.getName(), home.getComponent().getClassName());
        // Because the main screen is singleTask, the system would hand the intent to the running
        // instance's onNewIntent instead of making a new one; Robolectric does not, so the call is
        // made by reflection.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.getPackageManager().getActivityInfo(home.getComponent(), 0).launchMode);
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "onNewIntent", ClassParameter.from(Intent.class, home));
        assertTrue(main.isFinishing()); // Back from the login screen leaves the app
        LoginActivity login = AppTest.startNext(LoginActivity.class).get();

        String other = Steps.newPhone();
        // The uin comes back as an Integer and is compared below with the logged-in user's.
        int uin = (Integer) AppTest.signUp(other)[0];
        MainActivityNew again = (MainActivityNew) AppTest.logIn(login, other);
        assertFalse(again.isFinishing());
        assertEquals(uin, UserManager.getInstance().getUserInfo().getUin());
    }

    @Test
    public void userAgreement() throws Exception {
        MainFragmentMore more = Steps.openMore(phone);
        Steps.touch(more.getView().findViewById(R.id.layout_protocol));
        UserPrivacy privacy = next(UserPrivacy.class).get();
        WebView page = privacy.findViewById(R.id.aup_webview);
        // The agreement is a bundled asset loaded by its file URL; the shadow WebView only records
        // the URL, so the asset is also opened to check it exists and is not empty.
        assertEquals("file:///android_asset/user_privacy.html", shadowOf(page).getLastLoadedUrl());
        try (java.io.InputStream html = privacy.getAssets().open("user_privacy.html")) {
            assertTrue(html.available() > 0);
        }
    }
}
