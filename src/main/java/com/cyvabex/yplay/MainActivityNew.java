/*
 * Decides on every start and on every new intent whether to stay or hand off to the login route.
 * Once past that check it builds the four-page pager, wires the bottom-bar clicks and keeps two
 * unread badges current. initViews is the only place that registers with EventBus and sets
 * started, so onDestroy unregisters only an instance that got that far. The messages badge is
 * counted from the local greenDAO ImMsg table, while the notice badge takes its number straight
 * from posted events. selectTab keeps the pager page and the selected state of the four tab views
 * in step.
 */
package com.cyvabex.yplay;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.action.AppInitializer;
import com.cyvabex.yplay.action.NotifyMsgHelper;
import com.cyvabex.yplay.action.SchoolWallManager;
import com.cyvabex.yplay.adapter.FragmentListPagerAdapter;
import com.cyvabex.yplay.base.BaseNewActivity;
import com.cyvabex.yplay.customview.DFViewPager;
import com.cyvabex.yplay.event.PositionEvents;
import com.cyvabex.yplay.event.SessionEvent;
import com.cyvabex.yplay.greendao.ImMsgDao;
import com.cyvabex.yplay.main.MainFragmentMore;
import com.cyvabex.yplay.main.notice.MainFragmentNotice;
import com.cyvabex.yplay.main.schoolwall.MainFragmentSchoolWall;
import com.cyvabex.yplay.message.FragmentMessage2;
import com.cyvabex.yplay.utils.MapStyleHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher, the one main screen of its task (singleTask): with no stored user (or change_account 0,
 * when it starts or when it is already open) it opens the login screen; otherwise its pager shows the square (school wall), messages, notify and more pages of the bottom bar.
 */
@Route(path = "/yplay/activity_main")
public class MainActivityNew extends BaseNewActivity {

    DFViewPager viewPager;
    TextView mBtnNavSquare;
    View mBtnNavMsg;
    View mBtnNavNotify;
    View mBtnNavMore;
    View mBtnNavAdd;
    TextView mTxtImUnreadMsgCount;
    TextView mTxtNotifyUnreadMsgCount;

    /**
     * True only once initViews has passed the login check and registered with EventBus; onDestroy
     * reads it, so an activity that left for login at once never unregisters what it never
     * registered.
     */
    private boolean started;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        // Returning here leaves the pager unset and nothing registered, since the activity is
        // already finishing.
        if (leaveForLogin()) {
            return;
        }
        started = true;
        List<Fragment> pages = new ArrayList<>();
        pages.add(new MainFragmentSchoolWall());
        pages.add(new FragmentMessage2());
        pages.add(new MainFragmentNotice());
        pages.add(new MainFragmentMore());
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), pages));
        // A limit of size minus one, 3 for these four pages, keeps every page alive while the user
        // switches tabs, so none is rebuilt on return.
        viewPager.setOffscreenPageLimit(pages.size() - 1);
        selectTab(0);
        EventBus.getDefault().register(this);
        AppInitializer.initOnActivity(this);
        // The callback runs when the user info refresh reports back; only what 102 sends the user
        // to login and closes this screen, and other results are ignored here.
        UserManager.getInstance().refreshUserInfo(msg -> {
            if (msg.what == 102) { // the server no longer knows this token
                ARouter.getInstance().build("/yplay/login").navigation();
                finish();
            }
        });
        NotifyMsgHelper.countUnreadNotifyMsgs();
        // Counted once at start; it is recounted on every SessionEvent.
        refreshUnread();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the intent that first started this
        // singleTask activity, and leaveForLogin would miss the new change_account extra.
        setIntent(intent);
        leaveForLogin();
    }

    private boolean leaveForLogin() {
        // Stays only when user info is on disk and change_account is anything but 0. An intent
        // without the extra yields -1 and passes, while change_account 0 goes to login even with a
        // stored user.
        if (MapStyleHelper.getUserInfoFromDisk() != null && getIntent().getIntExtra("change_account", -1) != 0) {
            return false;
        }
        ARouter.getInstance().build("/yplay/login").navigation();
        finish();
        return true;
    }

    private void selectTab(int index) {
        viewPager.setCurrentItem(index, false);
        // The array order must match the page order built in initViews, index 0 square through 3
        // more, since the same index drives both.
        View[] tabs = {mBtnNavSquare, mBtnNavMsg, mBtnNavNotify, mBtnNavMore};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
    }

    public void NavSquareClick(View v) {
        selectTab(0);
    }

    public void NavMsgClick(View v) {
        selectTab(1);
    }

    public void NavNoticeClick(View v) {
        selectTab(2);
        // Opening the notify tab also marks its messages read, besides switching page.
        NotifyMsgHelper.markNotifyMsgsRead();
    }

    public void NavMoreClick(View v) {
        selectTab(3);
    }

    /**
     * Asks a question on the current school wall.
     */
    public void NavAddClick(View v) {
        ARouter.getInstance().build("/yplay/question_ask")
                .withParcelable("school_wall_info", SchoolWallManager.getCurrentWall())
                .navigation();
    }

    /**
     * Shows the number of unread chat messages on the messages tab.
     */
    public void refreshUnread() {
        // Counts rows whose Status is 0 with a COUNT query rather than loading the rows.
        long count = YplayApplication.getInstance().getDaoSession().getImMsgDao().queryBuilder()
                .where(ImMsgDao.Properties.Status.eq(0)).buildCount().count();
        // The long is narrowed to int; showCount then caps what is shown.
        showCount(mTxtImUnreadMsgCount, (int) count);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionChanged(SessionEvent event) {
        refreshUnread();
    }

    /**
     * Runs on the main thread, as it touches a view; the event's index is taken as the unread
     * notice count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadNotices(PositionEvents.IndexEvent event) {
        showCount(mTxtNotifyUnreadMsgCount, event.getIndex());
    }

    /**
     * A count over 99 shows as "99+", so 150 gives "99+" and 7 gives "7"; zero or a negative count
     * hides the badge.
     */
    private static void showCount(TextView view, int count) {
        view.setText(count > 99 ? "99+" : String.valueOf(count));
        view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        if (started) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
