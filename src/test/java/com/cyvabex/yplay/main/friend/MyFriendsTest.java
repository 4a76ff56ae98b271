/*
 * Tests the logged-in user's friend list and the picker built on the same ActivityMyFriends. Each
 * test signs up a user, makes two friends for it through the API, logs in, and waits until both
 * friends are in the local friend table. It then taps through the screens, with list() laying out
 * the RecyclerView so its rows exist as child views.
 */
package com.cyvabex.yplay.main.friend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.model.EtyAtFriendInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My friends, loaded at login, listed from the More page and picked to @. */
@RunWith(RobolectricTestRunner.class)
public class MyFriendsTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        FriendPageTest.forgetTaps();
    }

    @After
    public void tearDown() {
        AppTest.resetRouter();
    }

    /** Logs in a user with two friends and waits for the friend list that the login loads. */
    private Activity logInWithTwoFriends() throws IOException {
        String phone = FriendPageTest.phone();
        Object[] me = AppTest.signUp(phone);
        // Han is befriended before Ivy, and the picker test expects Han's row at position 0.
        FriendPageTest.other(me, "Han", true);
        FriendPageTest.other(me, "Ivy", true);
        Activity main = AppTest.logIn(phone);
        // Both friends must reach the local table, filled by the login itself.
        AppTest.waitFor("the friend list", () -> FriendPageTest.localFriends() == 2);
        return main;
    }

    private static RecyclerView list(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.amf_list_view);
        // Measuring and laying out create the row views; without this, getChildAt returns null.
        list.measure(0, 0);
        list.layout(0, 0, 400, 2000);
        return list;
    }

    @Test
    public void moreListsMyFriends() throws IOException {
        Activity main = logInWithTwoFriends();
        FriendPageTest.tap(main.findViewById(R.id.layout_my_friend));
        ActivityMyFriends friends = AppTest.startNext(ActivityMyFriends.class).get();
        assertEquals(2, list(friends).getAdapter().getItemCount());
        // Tapping a row is expected to open that friend's ActivityFriendsInfo.
        FriendPageTest.tap(list(friends).getChildAt(1));
        AppTest.startNext(ActivityFriendsInfo.class);
    }

    @Test
    public void pickerReturnsTheChosenFriends() throws IOException {
        Activity main = logInWithTwoFriends();
        // Action type 1 comes with an empty list of already picked friends, and 2564 is the
        // request code given to navigation.
        ARouter.getInstance().build("/yplay/friend_list").withInt("friend_action_type", 1)
                .withParcelableArrayList("friend_uin_list", new ArrayList<EtyAtFriendInfo>()).navigation(main, 2564);
        ActivityMyFriends picker = AppTest.startNext(ActivityMyFriends.class).get();
        FriendPageTest.tap(list(picker).getChildAt(0));
        // The title's right button ends the picking; the chosen friends come back in the result
        // intent's friends extra.
        FriendPageTest.tap(picker.findViewById(R.id.txt_title_right));
        List<EtyAtFriendInfo> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("friends");
        assertEquals(1, picked.size());
        assertEquals("Han", picked.get(0).getUsername());
    }
}
