/*
 * Stub backend handlers (see StubServer): account and SMS, profile, schools, friends, IM (session ids,
 * user sig, the IM stand-in's /stub/im/*), the legacy story endpoints, the diamonds (gem stats) counted
 * from relayed vote cards, and the log upload.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import stubserver.Store.Gem;
import stubserver.Store.Request;
import stubserver.Store.School;
import stubserver.Store.Story;
import stubserver.Store.User;

import static stubserver.StubServer.m;

final class UserApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    private UserApi() {
    }

    static <T> List<T> page(List<T> all, Req r, int defSize) {
        int size = r.i("pageSize") > 0 ? r.i("pageSize") : defSize;
        int from = (Math.max(r.i("pageNum"), 1) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static double dist(double lat1, double lng1, double lat2, double lng2) {
        double dx = (lng1 - lng2) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        return Math.sqrt(dx * dx + (lat1 - lat2) * (lat1 - lat2)) * 111.2;  // km
    }

    static void register(StubServer srv) {
        Store st = srv.store;

        // ---- account ----
        srv.on("/api/account/sendsms", false, r -> {
            String phone = r.s("phone").trim();
            if (!phone.matches("\\+?\\d{5,15}")) {
                throw new Fail(10010, "invalid phone number");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            st.smsCodes.put(phone, code);
            StubServer.log("SMS to " + phone + ": code " + code);
            return m();
        });
        srv.on("/api/account/login2", false, r -> {
            String phone = r.s("phone").trim();
            String code = st.smsCodes.get(phone);
            if (code == null || !code.equals(r.s("code").trim())) {
                throw new Fail(10011, "wrong SMS code");
            }
            st.smsCodes.remove(phone);
            User u = st.users.values().stream().filter(x -> x.phone.equals(phone)).findFirst().orElseGet(() -> st.newUser(phone));
            u.token = UUID.randomUUID().toString().replace("-", "");
            u.ver++;
            return st.userInfo(u);
        });
        srv.on("/api/user/getmyprofile", true, r -> st.userInfo(r.me));
        srv.on("/api/user/userextra", true, r -> m("questionCnt", st.questionCnt(r.me), "answerCnt", st.answerCnt(r.me)));
        srv.on("/api/user/updateuserprofile", true, r -> {
            User u = r.me;
            boolean counted = r.i("flag") == 1;
            if (r.has("nickName")) {
                use(u, 1, counted);
                u.nickName = r.s("nickName").trim();
            }
            if (r.has("userName")) {
                String name = r.s("userName").trim();
                if (st.users.values().stream().anyMatch(x -> x != u && x.userName.equals(name))) {
                    throw new Fail(10012, "user name already taken");
                }
                use(u, 2, counted);
                u.userName = name;
            }
            if (r.has("gender")) {
                use(u, 4, counted && u.gender != 0);
                u.gender = r.i("gender");
            }
            if (r.has("headImgId")) {
                u.headImgUrl = st.base + "/stub/cos/yplay/headimgs/" + r.s("headImgId");
            }
            return m();
        });
        srv.on("/api/user/updateschoolinfo", true, r -> {
            User u = r.me;
            int schoolId = r.i("schoolId");
            School s = st.schools.get(schoolId);
            if (s == null && (schoolId < 9999997 || schoolId > 9999999)) {
                throw new Fail(10013, "no such school");
            }
            if (schoolId != u.schoolId && st.isAdmin(st.boardOfSchool(u.schoolId), u)) {
                throw new Fail(10014, "an angel cannot leave the school");
            }
            use(u, 3, r.i("flag") == 1);
            u.schoolId = schoolId;
            u.schoolType = s != null ? s.type : schoolId - 9999996;
            u.schoolName = s != null ? s.school : r.s("schoolName");
            u.deptId = r.i("deptId");
            u.deptName = r.s("deptName");
            if (r.has("enrollmentYear")) {
                u.enrollmentYear = r.s("enrollmentYear");
                u.grade = Store.gradeOf(u.enrollmentYear);
            }
            if (r.has("mGrade")) {
                u.grade = r.i("mGrade");
            }
            return m();
        });
        Handler schoolsList = r -> {
            int type = r.i("schoolType");
            String name = r.s("schoolName").trim();
            double lat = r.has("latitude") ? r.d("latitude") : 22.54;
            double lng = r.has("longitude") ? r.d("longitude") : 113.94;
            List<School> list = new ArrayList<>();
            for (School s : st.schools.values()) {
                if ((type == 0 || s.type == type) && s.school.contains(name)) {
                    list.add(s);
                }
            }
            list.sort(Comparator.comparingDouble(s -> dist(lat, lng, s.lat, s.lng)));
            List<Object> out = new ArrayList<>();
            for (School s : page(list, r, 15)) {
                out.add(m("schoolId", s.schoolId, "school", s.school, "province", s.province, "city", s.city));
            }
            return m("schools", out);
        };
        srv.on("/api/account/getnearestschools", false, schoolsList::handle);
        srv.on("/api/account/searchschools", false, schoolsList::handle);
        srv.on("/api/account/getdeptsbyschool", false, r -> {
            School s = st.schools.get(r.i("schoolId"));
            return m("depts", s == null ? new ArrayList<>() : s.depts);
        });

        // ---- friends ----
        srv.on("/api/user/getuserprofile", true, r -> {
            User u = st.user(r.i("userUin"));
            Map<String, Object> info = st.friendRow(u, st.friends.getOrDefault(r.me.uin, Map.of()).getOrDefault(u.uin, 0L));
            info.put("questionCnt", st.questionCnt(u));
            info.put("answerCnt", st.answerCnt(u));
            info.put("likeCnt", st.likeCnt(u));
            return m("status", u == r.me ? 1 : st.friendStatus(r.me.uin, u.uin), "info", info);
        });
        srv.on("/api/sns/addfriend", true, r -> {
            User to = st.user(r.i("toUin"));
            if (to == r.me || st.blocked(r.me, to.uin)) {
                throw new Fail(10020, "cannot add this user");
            }
            if (st.isFriend(r.me.uin, to.uin)) {
                return m();
            }
            Request back = st.pendingRequest(to.uin, r.me.uin);
            if (back != null) {  // they asked first: this is an accept
                accept(st, back, r.me);
                return m();
            }
            Request q = st.pendingRequest(r.me.uin, to.uin);
            if (q == null) {
                q = new Request();
                q.msgId = st.newIntId();
                q.kind = "friend";
                q.from = r.me.uin;
                q.to = to.uin;
                q.srcType = r.i("srcType");
                st.requests.put(q.msgId, q);
            }
            q.ts = Store.now();
            st.notice(to.uin, r.me, 10, m("msgId", q.msgId, "data", StubServer.GSON.toJson(st.friendRequest(q))));
            return m();
        });
        srv.on("/api/sns/getaddfriendmsgs", true, r -> {
            List<Object> msgs = new ArrayList<>();
            List<Request> mine = new ArrayList<>();
            for (Request q : st.requests.values()) {
                if ("friend".equals(q.kind) && q.to == r.me.uin && q.status >= 0 && !st.blocked(r.me, q.from)) {
                    mine.add(0, q);
                }
            }
            for (Request q : page(mine, r, 100)) {
                msgs.add(st.friendRequest(q));
            }
            return m("total", mine.size(), "msgs", msgs);
        });
        srv.on("/api/sns/acceptaddfriend", true, r -> {
            Request q = st.requests.get(r.i("msgId"));
            if (q == null || !"friend".equals(q.kind) || q.to != r.me.uin) {
                throw new Fail(10021, "no such friend request");
            }
            if (r.i("act") == 1) {
                q.status = -1;  // ignored: no longer listed
            } else if (q.status == 0) {
                accept(st, q, r.i("needNotify") == 0 ? null : r.me);
            }
            return m();
        });
        srv.on("/api/sns/getrecommends", true, r -> {
            Map<Integer, Object> rows = new LinkedHashMap<>();
            for (int f : st.friends.getOrDefault(r.me.uin, Map.of()).keySet()) {
                for (int ff : st.friends.getOrDefault(f, Map.of()).keySet()) {
                    if (ff != r.me.uin && !st.isFriend(r.me.uin, ff) && !st.blocked(r.me, ff)) {
                        rows.putIfAbsent(ff, st.recommend(r.me, st.user(ff), 2, "你们有共同好友"));
                    }
                }
            }
            for (User u : st.users.values()) {
                if (u != r.me && u.schoolId != 0 && u.schoolId == r.me.schoolId && !st.isFriend(r.me.uin, u.uin) && !st.blocked(r.me, u.uin)) {
                    rows.putIfAbsent(u.uin, st.recommend(r.me, u, 1, "同校同学"));
                }
            }
            List<Object> all = new ArrayList<>(rows.values());
            return m("total", all.size(), "friends", page(all, r, 50));
        });
        srv.on("/api/sns/removefriend", true, r -> {
            st.unfriend(r.me.uin, r.i("toUin"));
            return m();
        });
        srv.on("/api/user/pullblackuser", true, r -> {
            User u = st.user(r.i("uid"));
            st.blocks.add(r.me.uin + ">" + u.uin);
            st.unfriend(r.me.uin, u.uin);
            return m();
        });
        srv.on("/api/user/reportuser", true, r -> {
            st.reports.add(m("from", r.me.uin, "uid", st.user(r.i("uid")).uin, "type", r.i("type"), "desc", r.s("desc"), "ts", Store.now()));
            StubServer.log("report on " + r.i("uid") + " by " + r.me.uin + ": type " + r.i("type"));
            return m();
        });
        srv.on("/api/user/getmyfriends", true, r -> {
            List<Object> all = new ArrayList<>();
            st.friends.getOrDefault(r.me.uin, Map.of()).forEach((f, ts) -> all.add(st.friendRow(st.user(f), ts)));
            return m("total", all.size(), "friends", page(all, r, 10), "friendListVer", String.valueOf(r.me.friendListVer));
        });

        // ---- IM ----
        srv.on("/api/im/getsessionid", true, r -> m("sessionId", st.sessionId(r.me.uin, st.user(r.i("friendUin")).uin)));
        srv.on("/api/im/geneusersig", false, r -> {
            User u = st.user(r.has("identifier") ? r.i("identifier") : r.i("uin"));
            if (u.imSig == null) {
                u.imSig = UUID.randomUUID().toString().replace("-", "");
            }
            return m("sig", u.imSig, "expireAt", Store.now() + 180L * 86400);
        });
        srv.on("/stub/im/login", false, r -> {
            User u = st.users.get(r.i("uin"));
            if (u == null || u.imSig == null || !u.imSig.equals(r.s("sig"))) {
                throw new Fail(70001, "invalid user sig");
            }
            return m();
        });
        srv.on("/stub/im/profile", false, r -> {
            User u = st.user(r.i("uin"));
            u.imNick = r.s("nickname");
            u.imFace = r.s("faceUrl");
            return m();
        });
        srv.on("/stub/im/send", false, r -> {
            JsonElement elems = new JsonParser().parse(r.has("elems") ? r.s("elems") : "[]");
            if (!elems.isJsonArray()) {
                throw new Fail(10030, "elems must be a JSON array");
            }
            Map<String, Object> msg = st.im(r.s("uin"), r.s("peer"), StubServer.GSON.fromJson(elems, List.class));
            for (JsonElement e : (JsonArray) elems) {
                countGem(st, r.i("peer"), e);
            }
            return m("msgId", msg.get("msgId"), "seq", msg.get("seq"), "ts", msg.get("ts"));
        });
        srv.on("/stub/im/poll", false, r -> {
            long after = (long) r.d("after");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> msg : st.imMsgs) {
                if ((long) msg.get("seq") > after && r.s("uin").equals(msg.get("peer"))) {
                    out.add(msg);
                }
            }
            return m("msgs", out);
        });
        srv.on("/api/im/batchgetsnapsessionsfroupgradeapp", true, r -> {
            List<Object> out = new ArrayList<>();
            JsonElement e = new JsonParser().parse(r.has("users") ? r.s("users") : "[]");
            if (e.isJsonArray()) {
                for (JsonElement x : (JsonArray) e) {
                    User o = st.user(x.getAsInt());
                    User a = r.me.uin < o.uin ? r.me : o;
                    User b = a == r.me ? o : r.me;
                    out.add(m("uin1", a.uin, "uin2", b.uin, "uin1NickName", a.nickName, "uin1HeadImgUrl", a.headImgUrl,
                            "uin2NickName", b.nickName, "uin2HeadImgUrl", b.headImgUrl, "sessionId", st.sessionId(a.uin, b.uin)));
                }
            }
            return m("sessions", out);
        });
        srv.on("/api/im/sendvotereplyreplymsg", true, r -> {
            int[] pair = st.sessionPairs.get(r.s("sessionId"));
            if (pair == null || (pair[0] != r.me.uin && pair[1] != r.me.uin)) {
                throw new Fail(10031, "no such session");
            }
            int peer = pair[0] == r.me.uin ? pair[1] : pair[0];
            User[] who = {r.me, st.user(peer)};  // the card names its sender and receiver, as a reply card does
            Map<?, ?>[] info = new Map<?, ?>[2];
            for (int i = 0; i < 2; i++) {
                info[i] = m("uin", who[i].uin, "nickName", who[i].nickName, "headImgUrl", who[i].headImgUrl,
                        "gender", who[i].gender, "grade", who[i].grade, "schoolType", who[i].schoolType);
            }
            Map<String, Object> card = m("sessionId", r.s("sessionId"), "reply", r.s("reply"), "replyReply", r.s("replyReply"),
                    "content", r.s("replyReply"), "senderInfo", info[0], "receiverInfo", info[1]);
            for (Map<String, Object> msg : st.imMsgs) {  // the vote itself, from the session's earlier reply card
                Object elem = ((List<?>) msg.get("elems")).isEmpty() ? null : ((List<?>) msg.get("elems")).get(0);
                try {
                    JsonObject was = new JsonParser().parse(String.valueOf(((Map<?, ?>) elem).get("data"))).getAsJsonObject();
                    JsonObject vote = new JsonParser().parse(was.get("Data").getAsString()).getAsJsonObject();
                    if (was.get("DataType").getAsInt() == 2 && r.s("sessionId").equals(vote.get("sessionId").getAsString())) {
                        for (String k : new String[]{"questionInfo", "options", "selIndex"}) {
                            card.put(k, vote.get(k));
                        }
                    }
                } catch (RuntimeException notAVoteCard) {
                    // another kind of message
                }
            }
            String data = StubServer.GSON.toJson(m("DataType", 2, "Data", StubServer.GSON.toJson(card)));
            st.im(String.valueOf(r.me.uin), String.valueOf(peer), List.of(m("type", "Custom", "data", data, "desc", "", "ext", "")));
            return m();
        });

        // ---- legacy stories ----
        Handler sig = r -> m("sig", UUID.randomUUID().toString().replace("-", ""), "expireAt", Store.now() + 86400);
        srv.on("/api/user/getheadimguploadsig", true, sig);
        srv.on("/api/story/getstoryvideouploadsig", true, sig);
        srv.on("/api/story/addstory", true, r -> {
            Story s = new Story();
            s.storyId = st.newIntId();
            s.uin = r.me.uin;
            s.type = r.i("type");
            s.data = r.s("data");
            s.text = r.s("text");
            s.thumb = r.has("thumbnailImgUlr") ? r.s("thumbnailImgUlr") : r.s("thumbnailImgUrl");
            s.ts = System.currentTimeMillis();
            st.stories.put(s.storyId, s);
            return m("storyId", s.storyId);
        });
        srv.on("/api/story/getfriendstories", true, r -> m("stories", stories(st, r, false)));
        srv.on("/api/story/getmystories", true, r -> m("stories", stories(st, r, true)));
        srv.on("/api/story/ackstories", true, r -> {
            for (Story s : st.stories.values()) {
                if (s.ts >= (long) r.d("minTs") && s.ts <= (long) r.d("maxTs") && st.isFriend(r.me.uin, s.uin)) {
                    s.views.putIfAbsent(r.me.uin, Store.now());
                }
            }
            return m();
        });
        srv.on("/api/story/updatestoryviewrecord", true, r -> {
            Story s = story(st, r);
            if (s.uin != r.me.uin) {
                s.views.putIfAbsent(r.me.uin, Store.now());
            }
            return m();
        });
        srv.on("/api/story/getstoryviewrecord", true, r -> {
            List<Object> out = new ArrayList<>();
            story(st, r).views.forEach((uin, ts) -> {
                User u = st.user(uin);
                out.add(m("uin", uin, "headImgUrl", u.headImgUrl, "nickName", u.nickName, "ts", ts));
            });
            return m("viewInfos", out);
        });
        srv.on("/api/story/delstory", true, r -> {
            Story s = story(st, r);
            if (s.uin != r.me.uin) {
                throw new Fail(10003, "not allowed");
            }
            st.stories.remove(s.storyId);
            return m();
        });
        srv.on("/api/story/report", true, r -> {
            st.reports.add(m("from", r.me.uin, "storyId", story(st, r).storyId, "type", r.i("type"), "desc", r.s("desc")));
            return m();
        });
        Handler share = r -> {
            Story s = story(st, r);
            User to = st.user(r.i("uid"));
            String data = StubServer.GSON.toJson(m("DataType", 3, "Data", StubServer.GSON.toJson(
                    m("story", storyView(st, s), "text", r.s("text")))));
            st.im(String.valueOf(r.me.uin), String.valueOf(to.uin), List.of(m("type", "Custom", "data", data, "desc", "story", "ext", "")));
            return m();
        };
        srv.on("/api/story/genestorysharemsgwithtext", true, share);
        srv.on("/api/story/genestorysharemsg", true, share);
        // ---- diamonds (gem stats), counted from the vote cards relayed by /stub/im/send ----
        srv.on("/api/user/getusergemstatinfo", true, r -> m("stats", page(gems(st, r, false), r, 10)));
        srv.on("/api/user/getusergemstatinfobycnt", true, r -> {
            List<Object> all = gems(st, r, r.b("hide"));
            int from = Math.min(Math.max(r.i("start"), 0), all.size());
            return m("stats", new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(r.i("cnt"), 0)))));
        });
        srv.on("/api/user/updateusergemstatinfo", true, r -> {
            Gem g = st.gems.getOrDefault(r.me.uin, Map.of()).get(r.i("qid"));
            if (g == null) {
                throw new Fail(10033, "no such diamond");
            }
            g.hide = r.b("hide");
            return m();
        });
        srv.on("/files/v2/YOUR_APP_ID/yplay/logs/*", false, r -> {
            StubServer.log("log upload, " + r.body.length + " bytes");
            return m();
        });
    }

    interface Handler extends StubServer.Handler {
    }

    private static void use(User u, int field, boolean counted) {
        if (!counted) {
            return;
        }
        if (u.leftCnt[field] <= 0) {
            throw new Fail(10015, "no changes left for this field");
        }
        u.leftCnt[field]--;
        u.hasModCnt[field]++;
    }

    private static void accept(Store st, Request q, User notifyAs) {
        q.status = 1;
        st.befriend(q.from, q.to);
        st.sessionId(q.from, q.to);
        if (notifyAs != null) {
            st.notice(q.from, notifyAs, 11, m("msgId", q.msgId,
                    "data", StubServer.GSON.toJson(st.friendRow(notifyAs, Store.now()))));
        }
    }

    /** A vote card (Custom elem, data {DataType 1, Data {questionInfo {qid, qiconUrl, qtext}, ...}}) gives `to` a diamond. */
    private static void countGem(Store st, int to, JsonElement elem) {
        try {
            JsonObject card = new JsonParser().parse(elem.getAsJsonObject().get("data").getAsString()).getAsJsonObject();
            if (card.get("DataType").getAsInt() != 1) {
                return;
            }
            JsonObject q = new JsonParser().parse(card.get("Data").getAsString()).getAsJsonObject().getAsJsonObject("questionInfo");
            Gem g = st.gems.computeIfAbsent(to, k -> new LinkedHashMap<>()).computeIfAbsent(q.get("qid").getAsInt(), k -> new Gem());
            g.qid = q.get("qid").getAsInt();
            g.qiconUrl = q.has("qiconUrl") ? q.get("qiconUrl").getAsString() : "";
            g.qtext = q.has("qtext") ? q.get("qtext").getAsString() : "";
            g.cnt++;
        } catch (RuntimeException notAVoteCard) {
            // another kind of message, or a card without a question
        }
    }

    /** The diamonds of userUin (default: the caller) shown or hidden, most votes first. */
    private static List<Object> gems(Store st, Req r, boolean hidden) {
        List<Gem> all = new ArrayList<>(st.gems.getOrDefault(r.has("userUin") ? r.i("userUin") : r.me.uin, Map.of()).values());
        all.sort(Comparator.comparingInt((Gem g) -> -g.cnt));
        List<Object> out = new ArrayList<>();
        for (Gem g : all) {
            if (g.hide == hidden) {
                out.add(m("qid", g.qid, "qiconUrl", g.qiconUrl, "qtext", g.qtext, "gemCnt", g.cnt));
            }
        }
        return out;
    }

    private static Story story(Store st, Req r) {
        Story s = st.stories.get((long) r.d("storyId"));
        if (s == null) {
            throw new Fail(10040, "story gone");
        }
        return s;
    }

    private static Map<String, Object> storyView(Store st, Story s) {
        User u = st.user(s.uin);
        return m("storyId", s.storyId, "type", s.type, "text", s.text, "data", s.data, "uin", s.uin, "nickName", u.nickName,
                "headImgUrl", u.headImgUrl, "thumbnailImgUrl", s.thumb, "viewCnt", s.views.size(), "ts", s.ts);
    }

    /** Stories of the last 24 h older than `ts` (ms, 0 = now), newest first, at most `cnt`. */
    private static List<Object> stories(Store st, Req r, boolean mine) {
        long before = r.d("ts") > 0 ? (long) r.d("ts") : Long.MAX_VALUE;
        long since = System.currentTimeMillis() - 86400000L;
        int cnt = r.i("cnt") > 0 ? r.i("cnt") : 10;
        List<Story> all = new ArrayList<>(st.stories.values());
        List<Object> out = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && out.size() < cnt; i--) {
            Story s = all.get(i);
            boolean whose = mine ? s.uin == r.me.uin : st.isFriend(r.me.uin, s.uin);
            if (whose && s.ts < before && (mine || s.ts >= since)) {
                out.add(storyView(st, s));
            }
        }
        return out;
    }
}
