package com.cyvabex.yplay.friend;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.cyvabex.yplay.AppTest;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.model.EtyUserInfo;
import com.cyvabex.yplay.utils.MapStyleHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/** For the tests of the older screens: users, friends and stories made on the replacement server. */
public final class Legacy {

    private Legacy() {
    }

    /** Taps a view, then lets the main looper run, which ButterKnife needs before it takes the next tap. */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs the phone up and stores the user as a login does; returns {uin, token}. */
    public static Object[] signIn(String phone) throws IOException {
        Object[] s = AppTest.signUp(phone);
        Gson gson = new Gson();
        EtyUserInfo user = gson.fromJson(gson.toJson(AppTest.call("/api/user/getmyprofile", "uin", s[0], "token", s[1])), EtyUserInfo.class);
        user.setUin((Integer) s[0]);
        user.setToken((String) s[1]);
        UserManager.getInstance().setUserInfo(user);
        MapStyleHelper.saveUserInfo(user);
        return s;
    }

    /** Makes a and b friends: a asks, b accepts. */
    @SuppressWarnings("unchecked")
    public static void befriend(Object[] a, Object[] b) throws IOException {
        AppTest.call("/api/sns/addfriend", "uin", a[0], "token", a[1], "toUin", b[0]);
        List<Map<String, Object>> msgs = (List<Map<String, Object>>) AppTest.call("/api/sns/getaddfriendmsgs", "uin", b[0], "token", b[1]).get("msgs");
        AppTest.call("/api/sns/acceptaddfriend", "uin", b[0], "token", b[1], "msgId", msgs.get(0).get("msgId"), "act", 0);
    }

    /** Sends `to` an anonymous vote card (an IM Custom elem, DataType 1) that picks them for question qid. */
    public static void vote(Object[] from, Object to, int qid, String qtext) throws IOException {
        String card = "{\"questionInfo\":{\"qid\":" + qid + ",\"qiconUrl\":\"\",\"qtext\":\"" + qtext + "\"},\"selIndex\":0}";
        Map<String, Object> elem = Map.of("type", "Custom", "desc", "", "data", new Gson().toJson(Map.of("DataType", 1, "Data", card)));
        AppTest.call("/stub/im/send", "uin", from[0], "peer", to, "elems", new Gson().toJson(List.of(elem)));
    }

    /** Posts an image story of the user; returns its id. */
    public static long story(Object[] who, String text) throws IOException {
        Map<String, Object> r = AppTest.call("/api/story/addstory", "uin", who[0], "token", who[1], "type", 1, "text", text,
                "data", "{\"imgLargeUrl\":\"http://images.example/story/a.jpg\",\"imgOrgUrl\":\"http://images.example/story/a.jpg\"}",
                "thumbnailImgUlr", "a.jpg");
        return ((Number) r.get("storyId")).longValue();
    }
}
