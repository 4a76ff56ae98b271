/*
 * In-memory state of the stub backend (see StubServer) and the JSON views the app's Gson models read.
 * Callers hold the lock on the Store instance.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import static stubserver.StubServer.m;

final class Store {
    static final int SYSTEM_UIN = 100000;
    static final int SERVICE_UIN = 100001;
    private static final String[] ALIASES = {"小熊", "小兔", "小鹿", "小猫", "小狗", "小鸟", "小鱼", "小羊", "小象", "小狐"};

    static final class User {
        int uin, gender, grade, schoolId, schoolType, deptId;
        String token = "", phone = "", nickName = "", userName = "", headImgUrl = "", schoolName = "",
                deptName = "", enrollmentYear = "", ext = "", imSig, imNick = "", imFace = "";
        int ver = 1;
        long friendListVer = 1;
        final int[] leftCnt = {0, 5, 1, 2, 1};  // by modInfos field: 1 nick, 2 username, 3 school, 4 gender
        final int[] hasModCnt = new int[5];
    }

    static final class School {
        int schoolId, type;
        String school, province, city, mapStyle = "";
        double lat, lng;
        List<Map<String, Object>> depts = new ArrayList<>();
    }

    static final class Board {
        int id, owner;
        long createTs;
        final List<Integer> angels = new ArrayList<>();
    }

    /** A question, answer or comment; likes hold the uins that liked it. */
    static class Post {
        String id, content = "", ext = "", imgUrls = "";
        int owner;
        boolean anonymous, deleted;
        long ts;
        final Set<Integer> likes = new LinkedHashSet<>();
    }

    static final class Question extends Post {
        int boardId, qType;
        long modTs;
        double lng, lat;
        String poiTag = "";
        int accessCount;
        String bestAnswer;
        final Map<Integer, String> aliases = new HashMap<>();
        final Set<Integer> readers = new HashSet<>();
        final List<String> answers = new ArrayList<>();
    }

    static final class Answer extends Post {
        String qid;
        final List<String> comments = new ArrayList<>();
        final List<Integer> labels = new ArrayList<>();
    }

    static final class Comment extends Post {
        String answerId;
        int toUin;
        boolean toAnonymous;
        String toAlias = "";
    }

    static final class Label {
        int labelId, boardId;
        String name;
        long updateTs;
        final List<String> answers = new ArrayList<>();
    }

    /** A friend request, or a board invite / application (kind "invite" / "apply"). */
    static final class Request {
        int msgId, from, to, boardId, srcType, status;
        String kind;
        long ts;
    }

    static final class Story {
        long storyId, ts;
        int uin, type;
        String text = "", data = "", thumb = "";
        final Map<Integer, Long> views = new LinkedHashMap<>();
    }

    /** A diamond: the vote cards that picked a user for one question; the user may hide it. */
    static final class Gem {
        int qid, cnt;
        String qiconUrl = "", qtext = "";
        boolean hide;
    }

    String base = "";
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<Integer, School> schools = new LinkedHashMap<>();
    final Map<Integer, Board> boards = new HashMap<>();
    final Map<String, Question> questions = new LinkedHashMap<>();
    final Map<String, Answer> answers = new HashMap<>();
    final Map<String, Comment> comments = new HashMap<>();
    final Map<Integer, Label> labels = new LinkedHashMap<>();
    final Map<Integer, Map<Integer, Long>> friends = new HashMap<>();
    final Map<Integer, Request> requests = new LinkedHashMap<>();
    final Set<String> blocks = new HashSet<>();
    final List<Map<String, Object>> reports = new ArrayList<>();
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, int[]> sessionPairs = new HashMap<>();
    final List<Map<String, Object>> imMsgs = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<Long, Story> stories = new LinkedHashMap<>();
    final Map<Integer, Map<Integer, Gem>> gems = new HashMap<>();  // by receiver uin, then qid
    private int nextUin = 100100, nextId = 1;
    private long nextSeq = 1;

    Store() {
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("/stubserver/schools.json"), StandardCharsets.UTF_8)) {
            List<Map<String, Object>> list = StubServer.GSON.fromJson(r, new TypeToken<List<Map<String, Object>>>() {
            }.getType());
            for (Map<String, Object> s : list) {
                School sc = new School();
                sc.schoolId = ((Number) s.get("schoolId")).intValue();
                sc.type = ((Number) s.get("type")).intValue();
                sc.school = (String) s.get("school");
                sc.province = (String) s.get("province");
                sc.city = (String) s.get("city");
                sc.lat = ((Number) s.get("lat")).doubleValue();
                sc.lng = ((Number) s.get("lng")).doubleValue();
                for (Object d : (List<?>) s.get("depts")) {
                    Map<?, ?> dm = (Map<?, ?>) d;
                    sc.depts.add(m("deptId", ((Number) dm.get("deptId")).intValue(), "deptName", dm.get("deptName")));
                }
                schools.put(sc.schoolId, sc);
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read stubserver/schools.json", e);
        }
        User service = new User();
        service.uin = SERVICE_UIN;
        service.nickName = "客服";
        service.userName = "yplay_service";
        users.put(SERVICE_UIN, service);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    int newIntId() {
        return nextId++;
    }

    User newUser(String phone) {
        User u = new User();
        u.uin = nextUin++;
        u.phone = phone;
        u.userName = "yp" + u.uin;
        users.put(u.uin, u);
        return u;
    }

    User user(int uin) {
        User u = users.get(uin);
        if (u == null) {
            throw new StubServer.Fail(10001, "no such user");
        }
        return u;
    }

    static int gradeOf(String enrollmentYear) {
        try {
            LocalDate d = LocalDate.now();
            return Math.max(1, d.getYear() - Integer.parseInt(enrollmentYear.trim()) + (d.getMonthValue() >= 9 ? 1 : 0));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- boards -----------------------------------------------------------------------------

    /** The board of a listed school, made on first use; null for unlisted or added schools. */
    Board boardOfSchool(int schoolId) {
        if (!schools.containsKey(schoolId)) {
            return null;
        }
        return boards.computeIfAbsent(schoolId, id -> {
            Board b = new Board();
            b.id = id;
            b.createTs = now();
            return b;
        });
    }

    Board board(int boardId) {
        Board b = boardOfSchool(boardId);
        if (b == null) {
            throw new StubServer.Fail(10002, "no such board");
        }
        return b;
    }

    boolean isAdmin(Board b, User u) {
        return u != null && b != null && (b.owner == u.uin || b.angels.contains(u.uin));
    }

    List<Question> boardQuestions(int boardId, User viewer) {
        List<Question> out = new ArrayList<>();
        for (Question q : questions.values()) {
            if (q.boardId == boardId && !q.deleted && !blocked(viewer, q.owner)) {
                out.add(q);
            }
        }
        Collections.reverse(out);
        return out;
    }

    // ---- friends ----------------------------------------------------------------------------

    boolean isFriend(int a, int b) {
        return friends.getOrDefault(a, Collections.emptyMap()).containsKey(b);
    }

    boolean blocked(User viewer, int other) {
        return viewer != null && (blocks.contains(viewer.uin + ">" + other) || blocks.contains(other + ">" + viewer.uin));
    }

    void befriend(int a, int b) {
        long ts = now();
        friends.computeIfAbsent(a, k -> new LinkedHashMap<>()).put(b, ts);
        friends.computeIfAbsent(b, k -> new LinkedHashMap<>()).put(a, ts);
        user(a).friendListVer++;
        user(b).friendListVer++;
    }

    void unfriend(int a, int b) {
        if (friends.getOrDefault(a, new HashMap<>()).remove(b) != null) {
            friends.get(b).remove(a);
            user(a).friendListVer++;
            user(b).friendListVer++;
        }
    }

    /** Status of `other` as seen by `me`: 0 none, 1 friends, 2 I requested, 3 they requested. */
    int friendStatus(int me, int other) {
        if (isFriend(me, other)) {
            return 1;
        }
        Request r = pendingRequest(me, other);
        if (r != null) {
            return 2;
        }
        return pendingRequest(other, me) != null ? 3 : 0;
    }

    Request pendingRequest(int from, int to) {
        for (Request r : requests.values()) {
            if ("friend".equals(r.kind) && r.from == from && r.to == to && r.status == 0) {
                return r;
            }
        }
        return null;
    }

    String sessionId(int a, int b) {
        String key = Math.min(a, b) + "_" + Math.max(a, b);
        return sessions.computeIfAbsent(key, k -> {
            String id = "s" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            sessionPairs.put(id, new int[]{Math.min(a, b), Math.max(a, b)});
            return id;
        });
    }

    int questionCnt(User u) {
        return (int) questions.values().stream().filter(q -> !q.deleted && q.owner == u.uin).count();
    }

    int answerCnt(User u) {
        return (int) answers.values().stream().filter(a -> !a.deleted && a.owner == u.uin).count();
    }

    int likeCnt(User u) {
        int n = 0;
        for (Post p : allPosts()) {
            if (!p.deleted && p.owner == u.uin) {
                n += p.likes.size();
            }
        }
        return n;
    }

    private List<Post> allPosts() {
        List<Post> all = new ArrayList<>(questions.values());
        all.addAll(answers.values());
        all.addAll(comments.values());
        return all;
    }

    // ---- views (field names = the app's Gson models) ------------------------------------------

    Map<String, Object> wallUser(User u) {
        if (u == null) {
            return null;
        }
        return m("uin", u.uin, "nickName", u.nickName, "userName", u.userName, "headImgUrl", u.headImgUrl,
                "gender", String.valueOf(u.gender), "grade", String.valueOf(u.grade), "schoolId", String.valueOf(u.schoolId),
                "schoolType", String.valueOf(u.schoolType), "schoolName", u.schoolName, "enrollmentYear", u.enrollmentYear);
    }

    Map<String, Object> userInfoBean(User u) {
        Board b = boardOfSchool(u.schoolId);
        return m("uin", u.uin, "userName", u.userName, "nickName", u.nickName, "headImgUrl", u.headImgUrl,
                "gender", u.gender, "grade", u.grade, "schoolId", u.schoolId, "schoolType", u.schoolType,
                "schoolName", u.schoolName, "deptId", u.deptId, "deptName", u.deptName, "enrollmentYear", u.enrollmentYear,
                "phone", u.phone, "ext", u.ext, "express", isAdmin(b, u), "questionCnt", questionCnt(u),
                "answerCnt", answerCnt(u), "friendCnt", friends.getOrDefault(u.uin, Collections.emptyMap()).size(),
                "likeCnt", likeCnt(u));
    }

    /** EtyUserInfo: what login and getmyprofile answer. */
    Map<String, Object> userInfo(User u) {
        List<Object> mods = new ArrayList<>();
        for (int f = 1; f <= 4; f++) {
            mods.add(m("field", f, "leftCnt", u.leftCnt[f], "hasModCnt", u.hasModCnt[f]));
        }
        return m("uin", u.uin, "token", u.token, "ver", u.ver, "friendListVer", String.valueOf(u.friendListVer),
                "info", userInfoBean(u), "modInfos", mods);
    }

    /** Common fields of EtyFriendInfo.info, EtyFriendRecommend and the friend list rows. */
    Map<String, Object> friendRow(User u, long ts) {
        return m("uin", u.uin, "nickName", u.nickName, "userName", u.userName, "headImgUrl", u.headImgUrl,
                "gender", u.gender, "grade", u.grade, "schoolId", u.schoolId, "schoolType", u.schoolType,
                "schoolName", u.schoolName, "deptName", u.deptName, "enrollmentYear", u.enrollmentYear, "ts", ts);
    }

    Map<String, Object> friendRequest(Request r) {
        User f = user(r.from);
        String desc = r.srcType == 8 ? "通过搜索添加你为好友" : r.srcType == 0 ? "通过资料卡添加你为好友" : "通过好友推荐添加你为好友";
        return m("msgId", r.msgId, "fromUin", f.uin, "fromNickName", f.nickName, "fromHeadImgUrl", f.headImgUrl,
                "fromGender", f.gender, "fromGrade", f.grade, "schoolId", f.schoolId, "schoolType", f.schoolType,
                "schoolName", f.schoolName, "ts", r.ts, "msgDesc", desc, "status", r.status);
    }

    Map<String, Object> recommend(User me, User u, int type, String desc) {
        Map<String, Object> row = friendRow(u, 0);
        row.put("recommendType", type);
        row.put("recommendDesc", desc);
        row.put("status", friendStatus(me.uin, u.uin));
        Request r = pendingRequest(u.uin, me.uin);
        row.put("msgId", r == null ? 0 : r.msgId);
        return row;
    }

    Map<String, Object> boardView(Board b, User viewer) {
        School s = schools.get(b.id);
        List<Object> points = new ArrayList<>();
        double[][] corners = {{-1, -1}, {-1, 1}, {1, 1}, {1, -1}};
        for (double[] c : corners) {
            points.add(m("latitude", s.lat + c[0] * 0.004, "longitude", s.lng + c[1] * 0.004));
        }
        long members = users.values().stream().filter(u -> u.schoolId == b.id).count();
        return m("boardId", String.valueOf(b.id), "boardName", s.school, "boardIntro", s.school + "的校园墙",
                "boardIconUrl", "", "boardStatus", 0, "schoolId", String.valueOf(s.schoolId), "schoolName", s.school,
                "schoolType", String.valueOf(s.type), "ownerInfo", b.owner == 0 ? null : wallUser(users.get(b.owner)),
                "createTs", String.valueOf(b.createTs), "isAdmin", isAdmin(b, viewer), "followCnt", members,
                "longitude", s.lng, "latitude", s.lat, "borderInfos", List.of(m("points", points)));
    }

    String alias(Question q, int uin) {
        return q.aliases.computeIfAbsent(uin, k -> "匿名" + ALIASES[q.aliases.size() % ALIASES.length]
                + (q.aliases.size() >= ALIASES.length ? String.valueOf(q.aliases.size() / ALIASES.length) : ""));
    }

    private Map<String, Object> extra(Question q, Post p, boolean toAnonymous, String toAlias) {
        return m("alias", p.anonymous ? alias(q, p.owner) : "", "toAlias", toAlias, "toIsAnonymous", toAnonymous);
    }

    Map<String, Object> questionView(Question q, User viewer) {
        Board b = boards.get(q.boardId);
        List<Object> responders = new ArrayList<>();
        Set<Integer> seen = new HashSet<>();
        for (int i = q.answers.size() - 1; i >= 0 && responders.size() < 3; i--) {
            Answer a = answers.get(q.answers.get(i));
            if (!a.deleted && !a.anonymous && seen.add(a.owner)) {
                responders.add(wallUser(users.get(a.owner)));
            }
        }
        Answer best = q.bestAnswer == null ? null : answers.get(q.bestAnswer);
        return m("qid", q.id, "qTitle", "", "qContent", q.content, "qImgUrls", q.imgUrls, "ownerInfo", wallUser(users.get(q.owner)),
                "isAnonymous", q.anonymous, "createTs", String.valueOf(q.ts), "modTs", String.valueOf(q.modTs),
                "answerCnt", liveAnswers(q).size(), "bestAnswer", best == null || best.deleted ? null : answerView(best, viewer),
                "newResponders", responders, "qType", q.qType, "board", b == null ? null : boardView(b, viewer), "ext", q.ext,
                "Longitude", q.lng, "Latitude", q.lat, "PoiTag", q.poiTag, "accessCount", q.accessCount,
                "extraInfo", extra(q, q, false, ""), "isILike", viewer != null && q.likes.contains(viewer.uin),
                "likeCnt", q.likes.size());
    }

    List<Answer> liveAnswers(Question q) {
        return q.answers.stream().map(answers::get).filter(a -> !a.deleted).collect(Collectors.toList());
    }

    List<Comment> liveComments(Answer a) {
        return a.comments.stream().map(comments::get).filter(c -> !c.deleted).collect(Collectors.toList());
    }

    Map<String, Object> labelView(Label l, boolean select) {
        return m("boardId", l.boardId, "labelId", l.labelId, "labelName", l.name, "select", select);
    }

    /** EtyAnswerNew (getanswers): comments as `reply`, labels as `expLabel`. */
    Map<String, Object> answerView(Answer a, User viewer) {
        Question q = questions.get(a.qid);
        List<Object> reply = new ArrayList<>();
        for (Comment c : liveComments(a)) {
            reply.add(commentView(c, viewer));
        }
        List<Object> exp = new ArrayList<>();
        for (int id : a.labels) {
            exp.add(labelView(labels.get(id), true));
        }
        return m("qid", a.qid, "answerId", a.id, "answerContent", a.content, "answerTs", String.valueOf(a.ts),
                "answerImgUrls", a.imgUrls, "commentCnt", reply.size(), "isILike", viewer != null && a.likes.contains(viewer.uin),
                "likeCnt", a.likes.size(), "isAnonymous", a.anonymous, "ext", a.ext, "extraInfo", extra(q, a, false, ""),
                "ownerInfo", wallUser(users.get(a.owner)), "reply", reply, "expLabel", exp);
    }

    /** EtyWallAnswer (search, label detail): latest comments, `reply` empty. */
    Map<String, Object> wallAnswerView(Answer a, User viewer) {
        Map<String, Object> v = answerView(a, viewer);
        v.put("latestComment", v.get("reply"));
        v.put("reply", new ArrayList<>());
        return v;
    }

    Map<String, Object> commentView(Comment c, User viewer) {
        Question q = questions.get(answers.get(c.answerId).qid);
        return m("answerId", c.answerId, "commentId", c.id, "commentTs", String.valueOf(c.ts), "commentContent", c.content,
                "isAnonymous", c.anonymous, "ext", c.ext, "likeCnt", c.likes.size(),
                "isILike", viewer != null && c.likes.contains(viewer.uin), "ownerInfo", wallUser(users.get(c.owner)),
                "toOwnerInfo", c.toUin == 0 ? null : wallUser(users.get(c.toUin)), "extraInfo", extra(q, c, c.toAnonymous, c.toAlias));
    }

    /** EtyWallCommentReply: a comment that answers another user. */
    Map<String, Object> replyView(Comment c) {
        return m("replyId", c.id, "commentId", c.id, "replyContent", c.content, "fromUserInfo", wallUser(users.get(c.owner)),
                "toUserInfo", wallUser(users.get(c.toUin)), "replyTs", String.valueOf(c.ts), "ext", c.ext);
    }

    // ---- server-made IM messages ----------------------------------------------------------------

    /** Queues an IM message from `sender` to `to` (what /stub/im/poll hands out). */
    Map<String, Object> im(String sender, String to, Object elems) {
        long seq = nextSeq++;
        Map<String, Object> msg = m("seq", seq, "msgId", 1000000L + seq, "sender", sender, "peer", to, "ts", now(), "elems", elems);
        imMsgs.add(msg);
        return msg;
    }

    /**
     * A notice for `to` (skipped for the actor and for 0): an IM message from the system uin 100000
     * with one Custom elem whose data is the EtyNotifyBean JSON (msgType + the given fields + ts).
     */
    /** Friend news (no notice type of the app's): the app refreshes its friend lists on them. */
    static final int FRIEND_REQUEST = 10, FRIEND_ACCEPTED = 11;

    void notice(int to, User actor, int msgType, Map<String, Object> bean) {
        if (to == 0 || (actor != null && (actor.uin == to || blocked(actor, to))) || !users.containsKey(to)) {
            return;
        }
        Map<String, Object> full = m("msgType", msgType);
        full.putAll(bean);
        full.putIfAbsent("ts", String.valueOf(now()));
        if (actor != null) {
            full.putIfAbsent("operator", wallUser(actor));
        }
        String data = StubServer.GSON.toJson(full);
        im(String.valueOf(SYSTEM_UIN), String.valueOf(to),
                List.of(m("type", "Custom", "data", data, "desc", String.valueOf(msgType),
                        "ext", msgType == FRIEND_REQUEST || msgType == FRIEND_ACCEPTED ? "friend" : "notice")));
        StubServer.log("notice " + msgType + " -> " + to);
    }

    /** The uins named in an `ext` of at-friends ([{uin,username,avatar}], or "null"). */
    static List<Integer> atUins(String ext) {
        List<Integer> out = new ArrayList<>();
        try {
            JsonElement e = new JsonParser().parse(ext);
            if (e.isJsonArray()) {
                for (JsonElement x : (JsonArray) e) {
                    if (x.isJsonObject() && ((JsonObject) x).has("uin")) {
                        out.add(((JsonObject) x).get("uin").getAsInt());
                    }
                }
            }
        } catch (RuntimeException ignored) {
            // not a list of friends: nobody is mentioned
        }
        return out;
    }
}
