/*
 * Stub backend handlers (see StubServer): school boards and their angels, questions, answers,
 * comments, likes, experience labels, search and the map endpoints. Actions that concern another
 * user leave a notice for them (Store.notice).
 */
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import stubserver.Store.Answer;
import stubserver.Store.Board;
import stubserver.Store.Comment;
import stubserver.Store.Label;
import stubserver.Store.Post;
import stubserver.Store.Question;
import stubserver.Store.Request;
import stubserver.Store.User;

import static stubserver.StubServer.m;
import static stubserver.UserApi.page;

final class WallApi {
    private WallApi() {
    }

    static Question question(Store st, String qid) {
        Question q = st.questions.get(qid);
        if (q == null || q.deleted) {
            throw new Fail(19000, "the question is no longer available");
        }
        return q;
    }

    static Answer answer(Store st, String answerId) {
        Answer a = st.answers.get(answerId);
        if (a == null || a.deleted) {
            throw new Fail(19001, "the answer is no longer available");
        }
        question(st, a.qid);
        return a;
    }

    static Comment comment(Store st, String commentId) {
        Comment c = st.comments.get(commentId);
        if (c == null || c.deleted) {
            throw new Fail(19003, "the comment is no longer available");
        }
        answer(st, c.answerId);
        return c;
    }

    private static List<Object> views(Store st, List<Question> qs, User me) {
        List<Object> out = new ArrayList<>();
        for (Question q : qs) {
            out.add(st.questionView(q, me));
        }
        return out;
    }

    private static void fill(Post p, Req r, String contentKey, String imgKey) {
        p.content = r.s(contentKey);
        p.imgUrls = r.s(imgKey);
        p.ext = r.s("ext");
        p.anonymous = r.b("isAnonymous");
    }

    /** Notices (23) for the friends named in `ext`; type 1 question, 2 answer, 3 comment, 4 reply. */
    private static void mention(Store st, User me, Post p, int type, Map<String, Object> bean) {
        for (int uin : new LinkedHashSet<>(Store.atUins(p.ext))) {
            Map<String, Object> b = m("type", type);
            b.putAll(bean);
            st.notice(uin, me, 23, b);
        }
    }

    /** Makes the most-liked answer (with at least one like) the best one; its owner hears of a change. */
    private static void rateAnswers(Store st, Question q, User actor) {
        Answer best = null;
        for (Answer a : st.liveAnswers(q)) {
            if (!a.likes.isEmpty() && (best == null || a.likes.size() > best.likes.size())) {
                best = a;
            }
        }
        String id = best == null ? null : best.id;
        if (id != null && !id.equals(q.bestAnswer)) {
            st.notice(best.owner, actor, 24, m("question", st.questionView(q, null), "answer", st.answerView(best, null)));
        }
        q.bestAnswer = id;
    }

    private static void mayDelete(Store st, User me, Post p, Question q, int type, Req r, Map<String, Object> bean) {
        if (p.owner == me.uin) {
            return;
        }
        if (!st.isAdmin(st.boards.get(q.boardId), me)) {
            throw new Fail(10003, "not allowed");
        }
        bean.put("type", type);
        bean.put("reason", r.s("reason"));
        // the deleted item itself, as the deletion page reads it: question, answer or comment (or reply)
        bean.put("data", StubServer.GSON.toJson(bean.get(type == 1 ? "question" : type == 2 ? "answer" : "comment")));
        st.notice(p.owner, me, 18, bean);
    }

    private static List<Question> userQuestions(Store st, User u, boolean withAnonymous) {
        Set<Question> out = new LinkedHashSet<>();
        List<Question> all = new ArrayList<>(st.questions.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Question q = all.get(i);
            boolean mine = q.owner == u.uin && (withAnonymous || !q.anonymous);
            boolean answered = st.liveAnswers(q).stream().anyMatch(a -> a.owner == u.uin && (withAnonymous || !a.anonymous));
            if (!q.deleted && (mine || answered)) {
                out.add(q);
            }
        }
        return new ArrayList<>(out);
    }

    private static List<Object> userLabels(Store st, User u) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (Answer a : st.answers.values()) {
            if (!a.deleted && a.owner == u.uin) {
                ids.addAll(a.labels);
            }
        }
        List<Object> out = new ArrayList<>();
        for (int id : ids) {
            out.add(st.labelView(st.labels.get(id), false));
        }
        return out;
    }

    private static List<Object> operators(Store st, Board b, boolean wallUsers) {
        List<Object> out = new ArrayList<>();
        List<Integer> uins = new ArrayList<>();
        if (b.owner != 0) {
            uins.add(b.owner);
        }
        uins.addAll(b.angels);
        for (int uin : uins) {
            out.add(wallUsers ? st.wallUser(st.user(uin)) : st.userInfoBean(st.user(uin)));
        }
        return out;
    }

    static void register(StubServer srv) {
        Store st = srv.store;

        // ---- board ----
        srv.on("/api/board/getboards", true, r -> {
            Board b = st.boardOfSchool(r.me.schoolId);
            return m("boards", b == null ? new ArrayList<>() : List.of(st.boardView(b, r.me)));
        });
        srv.on("/api/board/join", true, r -> {
            Board b = st.board(r.i("boardId"));
            return m("hasJoin", r.me.schoolId == b.id, "totalCnt", st.users.values().stream().filter(u -> u.schoolId == b.id).count());
        });
        srv.on("/api/board/getAngelList", true, r -> {
            Board b = st.board(r.i("boardId"));
            return m("angelList", operators(st, b, false), "isAdmin", st.isAdmin(b, r.me));
        });
        srv.on("/api/board/inviteAngel", true, r -> {
            Board b = st.board(r.i("boardId"));
            if (b.owner != r.me.uin) {
                throw new Fail(10003, "only the main angel can invite");
            }
            for (String s : r.s("inviteUins").split("[,\\s\\[\\]]+")) {
                if (s.isEmpty()) {
                    continue;
                }
                User to = st.user(Integer.parseInt(s));
                if (st.isAdmin(b, to)) {
                    continue;
                }
                Request q = boardRequest(st, "invite", b, r.me.uin, to.uin);
                st.notice(to.uin, r.me, 26, m("boardId", b.id, "msgId", q.msgId, "type", 0, "data", st.schools.get(b.id).school));
            }
            return m();
        });
        srv.on("/api/board/acceptInvite", true, r -> {
            Board b = st.board(r.i("boardId"));
            Request q = st.requests.get(r.i("msgId"));
            if (q == null || !"invite".equals(q.kind) || q.to != r.me.uin || q.status != 0 || q.boardId != b.id || b.owner != q.from) {
                throw new Fail(19002, "the invitation is no longer valid");
            }
            q.status = 1;
            if (!st.isAdmin(b, r.me)) {
                b.angels.add(r.me.uin);
            }
            st.notice(q.from, r.me, 27, m("boardId", b.id, "msgId", q.msgId));
            return m();
        });
        srv.on("/api/board/applyAngel", true, r -> {
            Board b = st.board(r.i("boardId"));
            if (r.me.schoolId != b.id || st.isAdmin(b, r.me)) {
                throw new Fail(10003, "cannot apply to this board");
            }
            if (b.owner == 0) {  // nobody to ask: the first applicant of an ownerless board becomes its main angel
                b.owner = r.me.uin;
                return m();
            }
            Request q = boardRequest(st, "apply", b, r.me.uin, b.owner);
            st.notice(b.owner, r.me, 32, m("boardId", b.id, "msgId", q.msgId, "type", 0));
            return m();
        });
        srv.on("/api/board/checkApply", true, r -> {
            Board b = st.board(r.i("boardId"));
            Request q = st.requests.get(r.i("msgId"));
            if (q == null || !"apply".equals(q.kind) || q.status != 0 || q.boardId != b.id || b.owner != r.me.uin) {
                throw new Fail(19002, "the application is no longer valid");
            }
            int result = r.i("result") == 1 ? 1 : 2;
            q.status = result;
            if (result == 1 && !b.angels.contains(q.from)) {
                b.angels.add(q.from);
            }
            st.notice(q.from, r.me, 33, m("boardId", b.id, "msgId", q.msgId, "type", result));
            return m();
        });
        srv.on("/api/board/deleteAngel", true, r -> {
            Board b = st.board(r.i("boardId"));
            int angel = r.i("angelUin");
            if (angel == r.me.uin && b.angels.remove((Integer) angel)) {
                st.notice(b.owner, r.me, 29, m("boardId", b.id));
            } else if (b.owner == r.me.uin && b.angels.remove((Integer) angel)) {
                st.notice(angel, r.me, 28, m("boardId", b.id));
            } else if (b.owner == r.me.uin && angel == r.me.uin) {
                b.owner = 0;
            } else {
                throw new Fail(10003, "not allowed");
            }
            return m();
        });
        srv.on("/api/board/demiseBigAngel", true, r -> {
            Board b = st.board(r.i("boardId"));
            int angel = r.i("angelUin");
            if (b.owner != r.me.uin || !b.angels.remove((Integer) angel)) {
                throw new Fail(10003, "not allowed");
            }
            b.owner = angel;
            b.angels.add(r.me.uin);  // the former main angel stays in the team (the app keeps its admin flag)
            st.notice(angel, r.me, 30, m("boardId", b.id));
            for (int other : b.angels) {
                st.notice(other, st.user(angel), 31, m("boardId", b.id));
            }
            return m();
        });
        srv.on("/api/board/getMapStyle", true, r -> m("mapStyle", st.schools.get(st.board(r.i("boardId")).id).mapStyle));

        // ---- questions ----
        srv.on("/api/question/getquestions", true, r ->
                m("questions", views(st, page(st.boardQuestions(st.board(r.i("boardId")).id, r.me), r, 15), r.me)));
        srv.on("/api/question/getOneQuestion", true, r -> {
            List<Question> qs = st.boardQuestions(st.board(r.i("boardId")).id, r.me);
            return qs.isEmpty() ? m() : m("question", st.questionView(qs.get(Math.floorMod(r.i("index"), qs.size())), r.me));
        });
        srv.on("/api/question/post", true, r -> {
            Board b = st.board(r.i("boardId"));
            Question q = new Question();
            q.id = st.newId();
            q.owner = r.me.uin;
            q.boardId = b.id;
            fill(q, r, "qContent", "qImgUrls");
            q.qType = r.i("qType");
            q.lng = r.d("longitude");
            q.lat = r.d("latitude");
            q.poiTag = r.s("poiTag");
            q.ts = q.modTs = Store.now();
            st.questions.put(q.id, q);
            mention(st, r.me, q, 1, m("question", st.questionView(q, null)));
            return m("qid", q.id, "alias", q.anonymous ? st.alias(q, r.me.uin) : "");
        });
        srv.on("/api/question/modify", true, r -> {
            Question q = question(st, r.s("qid"));
            if (q.owner != r.me.uin) {
                throw new Fail(10003, "not allowed");
            }
            fill(q, r, "qContent", "qImgUrls");
            if (r.has("qType")) {
                q.qType = r.i("qType");
            }
            if (r.has("latitude")) {
                q.lng = r.d("longitude");
                q.lat = r.d("latitude");
                q.poiTag = r.s("poiTag");
            }
            q.modTs = Store.now();
            return m();
        });
        srv.on("/api/question/del", true, r -> {
            Question q = question(st, r.s("qid"));
            mayDelete(st, r.me, q, q, 1, r, m("question", st.questionView(q, null)));
            q.deleted = true;
            return m();
        });
        srv.on("/api/question/readQuestion", true, r -> {
            Question q = question(st, r.s("qid"));
            q.readers.add(r.me.uin);
            q.accessCount++;
            return m();
        });
        srv.on("/api/question/getUnReadQuestions", true, r -> {
            List<Question> qs = new ArrayList<>(st.boardQuestions(st.board(r.i("boardId")).id, r.me));
            qs.removeIf(q -> q.owner == r.me.uin || q.readers.contains(r.me.uin));
            return m("questions", views(st, page(qs, r, 10), r.me));
        });
        srv.on("/api/question/getNearbyQuestions", true, r -> {
            List<Question> qs = new ArrayList<>(st.boardQuestions(st.board(r.i("boardId")).id, r.me));
            double lat = r.d("latitude");
            double lng = r.d("longitude");
            qs.removeIf(q -> q.lat == 0 && q.lng == 0 || UserApi.dist(lat, lng, q.lat, q.lng) > 3);
            qs.sort(Comparator.comparingDouble(q -> UserApi.dist(lat, lng, q.lat, q.lng)));
            return m("questions", views(st, page(qs, r, 15), r.me));
        });
        srv.on("/api/question/getHeatMap", true, r -> {
            List<Object> points = new ArrayList<>();
            for (Question q : st.boardQuestions(st.board(r.i("boardId")).id, r.me)) {
                if (q.lat != 0 || q.lng != 0) {
                    points.add(m("latitude", q.lat, "longitude", q.lng));
                }
            }
            return m("points", points);
        });
        srv.on("/api/question/getv2questionsforme", true, r -> m("questions", views(st, page(userQuestions(st, r.me, true), r, 10), r.me),
                "questionCnt", st.questionCnt(r.me), "answerCnt", st.answerCnt(r.me), "likeCnt", st.likeCnt(r.me),
                "labelList", userLabels(st, r.me)));
        srv.on("/api/question/getv2questionsforfriend", true, r -> {
            User f = st.user(r.i("fuin"));
            if (st.blocked(r.me, f.uin)) {
                throw new Fail(10003, "not allowed");
            }
            return m("questions", views(st, page(userQuestions(st, f, false), r, 10), r.me), "questionCnt", st.questionCnt(f),
                    "answerCnt", st.answerCnt(f), "likeCnt", st.likeCnt(f), "labelList", userLabels(st, f));
        });

        // ---- answers and comments ----
        srv.on("/api/question/getanswers", true, r -> {
            Question q = question(st, r.s("qid"));
            if (r.i("pageNum") <= 1) {
                q.accessCount++;
                q.readers.add(r.me.uin);
            }
            List<Object> out = new ArrayList<>();
            for (Answer a : page(st.liveAnswers(q), r, 15)) {
                if (!st.blocked(r.me, a.owner)) {
                    out.add(st.answerView(a, r.me));
                }
            }
            return m("answers", out);
        });
        srv.on("/api/answer/post", true, r -> {
            Question q = question(st, r.s("qid"));
            Answer a = new Answer();
            a.id = st.newId();
            a.qid = q.id;
            a.owner = r.me.uin;
            fill(a, r, "answerContent", "answerImgUrls");
            a.ts = Store.now();
            Set<Integer> earlier = new LinkedHashSet<>();
            st.liveAnswers(q).forEach(x -> earlier.add(x.owner));
            q.answers.add(a.id);
            st.answers.put(a.id, a);
            Map<String, Object> bean = m("question", st.questionView(q, null), "newAnswer", st.answerView(a, null));
            st.notice(q.owner, r.me, 17, bean);
            earlier.remove(q.owner);
            for (int uin : earlier) {
                st.notice(uin, r.me, 14, bean);
            }
            mention(st, r.me, a, 2, m("question", bean.get("question"), "answer", bean.get("newAnswer")));
            return m("qid", q.id, "answerId", a.id, "alias", a.anonymous ? st.alias(q, r.me.uin) : "");
        });
        srv.on("/api/answer/del", true, r -> {
            Answer a = answer(st, r.s("answerId"));
            Question q = st.questions.get(a.qid);
            mayDelete(st, r.me, a, q, 2, r, m("question", st.questionView(q, null), "answer", st.answerView(a, null)));
            a.deleted = true;
            if (a.id.equals(q.bestAnswer)) {
                q.bestAnswer = null;
            }
            return m();
        });
        srv.on("/api/answer/getcomments", true, r -> {
            List<Object> out = new ArrayList<>();
            for (Comment c : page(st.liveComments(answer(st, r.s("answerId"))), r, 10)) {
                out.add(st.commentView(c, r.me));
            }
            return m("comments", out);
        });
        srv.on("/api/comment/post", true, r -> {
            Answer a = answer(st, r.s("answerId"));
            Question q = st.questions.get(a.qid);
            Comment c = new Comment();
            c.id = st.newId();
            c.answerId = a.id;
            c.owner = r.me.uin;
            fill(c, r, "commentText", "");
            c.ts = Store.now();
            Comment to = r.has("commentId") ? st.comments.get(r.s("commentId")) : null;
            c.toUin = r.i("toUin") != 0 ? r.i("toUin") : to != null ? to.owner : 0;
            if (c.toUin != 0) {
                st.user(c.toUin);
                c.toAnonymous = r.has("toIsAnonymous") ? r.b("toIsAnonymous") : to != null && to.anonymous;
                c.toAlias = r.has("toAlias") ? r.s("toAlias") : c.toAnonymous ? st.alias(q, c.toUin) : "";
            }
            a.comments.add(c.id);
            st.comments.put(c.id, c);
            Map<String, Object> bean = m("question", st.questionView(q, null), "answer", st.answerView(a, null),
                    "newComment", st.commentView(c, null));
            if (c.toUin == 0) {
                st.notice(a.owner, r.me, 16, bean);
            } else {
                bean.put("comment", to == null ? null : st.commentView(to, null));
                bean.put("newReply", st.replyView(c));
                bean.put("reply", st.replyView(c));
                st.notice(c.toUin, r.me, 21, bean);
                if (a.owner != c.toUin) {
                    st.notice(a.owner, r.me, 22, bean);
                }
            }
            mention(st, r.me, c, c.toUin == 0 ? 3 : 4, bean);
            return m("commentId", c.id, "alias", c.anonymous ? st.alias(q, r.me.uin) : "");
        });
        srv.on("/api/comment/delcomment", true, r -> {
            Comment c = comment(st, r.s("commentId"));
            Answer a = st.answers.get(c.answerId);
            Question q = st.questions.get(a.qid);
            if (c.owner != r.me.uin && a.owner == r.me.uin) {
                c.deleted = true;  // an answer's owner may clear its comments
                return m();
            }
            mayDelete(st, r.me, c, q, c.toUin == 0 ? 3 : 4, r, m("question", st.questionView(q, null),
                    "answer", st.answerView(a, null), "comment", st.commentView(c, null)));
            c.deleted = true;
            return m();
        });

        // ---- likes ----
        srv.on("/api/like/post", true, r -> like(st, r, true));
        srv.on("/api/like/del", true, r -> like(st, r, false));

        // ---- experience labels and search ----
        srv.on("/api/experience/getBoardLabel", true, r -> {
            Board b = st.board(r.i("boardId"));
            List<Label> ls = boardLabels(st, b.id, "");
            ls.sort(Comparator.comparingInt((Label l) -> -liveLabelAnswers(st, l).size()));
            List<Object> home = new ArrayList<>();
            for (Label l : ls.subList(0, Math.min(10, ls.size()))) {
                home.add(st.labelView(l, false));
            }
            return m("expHome", home, "operators", operators(st, b, false));
        });
        srv.on("/api/experience/getLabelList", true, r -> {
            List<Object> out = new ArrayList<>();
            for (Label l : page(boardLabels(st, r.i("boardId"), r.s("labelName").trim()), r, 20)) {
                out.add(st.labelView(l, false));
            }
            return m("labelList", out);
        });
        srv.on("/api/experience/addLabel", true, r -> {
            Board b = st.board(r.i("boardId"));
            String name = r.s("labelName").trim();
            if (name.isEmpty()) {
                throw new Fail(10006, "empty label name");
            }
            for (Label l : boardLabels(st, b.id, "")) {
                if (l.name.equals(name)) {
                    return st.labelView(l, false);
                }
            }
            Label l = new Label();
            l.labelId = st.newIntId();
            l.boardId = b.id;
            l.name = name;
            l.updateTs = Store.now();
            st.labels.put(l.labelId, l);
            return st.labelView(l, false);
        });
        srv.on("/api/experience/addAnswerIdInExp", true, r -> {
            Label l = label(st, r);
            Answer a = labelledAnswer(st, r);
            if (!a.labels.contains(l.labelId)) {
                a.labels.add(l.labelId);
                l.answers.add(a.id);
                l.updateTs = Store.now();
            }
            return m();
        });
        srv.on("/api/experience/delAnswerIdFromExp", true, r -> {
            Label l = label(st, r);
            Answer a = labelledAnswer(st, r);
            a.labels.remove((Integer) l.labelId);
            l.answers.remove(a.id);
            return m();
        });
        srv.on("/api/experience/getExpDetail", true, r -> {
            Label l = label(st, r);
            Board b = st.board(l.boardId);
            List<Answer> all = liveLabelAnswers(st, l);
            List<Object> infos = new ArrayList<>();
            for (Answer a : page(all, r, 15)) {
                infos.add(m("question", st.questionView(st.questions.get(a.qid), r.me), "answer", st.wallAnswerView(a, r.me), "ts", a.ts));
            }
            return m("expInfo", infos, "totalCnt", all.size(), "operators", operators(st, b, true), "updateTime", l.updateTs,
                    "label", st.labelView(l, false), "wallInfo", st.boardView(b, r.me));
        });
        srv.on("/api/experience/searchAll", true, r -> {
            Board b = st.board(r.i("boardId"));
            String text = r.s("content").trim();
            List<Object> people = new ArrayList<>();
            List<Object> found = new ArrayList<>();
            List<Object> labelsFound = new ArrayList<>();
            if (!text.isEmpty()) {
                for (User u : st.users.values()) {
                    if (u != r.me && !st.blocked(r.me, u.uin) && (u.nickName.contains(text) || u.userName.equals(text))) {
                        people.add(st.recommend(r.me, u, 0, u.schoolName));
                    }
                }
                for (Label l : boardLabels(st, b.id, text)) {
                    labelsFound.add(st.labelView(l, false));
                }
                for (Question q : st.boardQuestions(b.id, r.me)) {
                    if (q.content.contains(text)) {
                        found.add(m("question", st.questionView(q, r.me), "answer", null, "type", 1, "questionHighlight", mark(q.content, text), "answerHighlight", ""));
                    }
                    for (Answer a : st.liveAnswers(q)) {
                        if (a.content.contains(text)) {
                            found.add(m("question", st.questionView(q, r.me), "answer", st.wallAnswerView(a, r.me), "type", 2,
                                    "questionHighlight", "", "answerHighlight", mark(a.content, text)));
                        }
                    }
                }
            }
            return m("friends", page(people, r, 100), "getLabelListRsp", m("labelList", page(labelsFound, r, 100), "totalCnt", labelsFound.size()),
                    "interlocutionRsp", m("interlocutions", page(found, r, 100), "totalCnt", found.size()));
        });
    }

    /** Likes (add) or unlikes a post: type 4 question (likeId = qid), 1 answer, 2 comment. */
    private static Object like(Store st, Req r, boolean add) {
        int type = r.i("type");
        Post p;
        Question q;
        Map<String, Object> bean;
        int msgType;
        if (type == 1) {
            Answer a = answer(st, r.s("likeId"));
            q = st.questions.get(a.qid);
            p = a;
            msgType = 19;
            bean = m("answer", st.answerView(a, null));
        } else if (type == 2) {
            Comment c = comment(st, r.s("likeId"));
            q = st.questions.get(st.answers.get(c.answerId).qid);
            p = c;
            msgType = c.toUin == 0 ? 20 : 34;
            bean = m("answer", st.answerView(st.answers.get(c.answerId), null), "comment", st.commentView(c, null));
        } else if (type == 4) {
            q = question(st, r.has("likeId") ? r.s("likeId") : r.s("qid"));
            p = q;
            msgType = 15;
            bean = m();
        } else {
            throw new Fail(10005, "unknown like type");
        }
        if (add && p.likes.add(r.me.uin)) {
            bean.put("question", st.questionView(q, null));
            bean.put("newLiker", st.wallUser(r.me));
            st.notice(p.owner, r.me, msgType, bean);
        } else if (!add) {
            p.likes.remove(r.me.uin);
        }
        if (type == 1) {
            rateAnswers(st, q, r.me);
        }
        return m("likeCnt", p.likes.size(), "isILike", p.likes.contains(r.me.uin));
    }

    /** A found text as the app shows it (HTML): the whole text, with the searched words marked. */
    private static String mark(String content, String text) {
        return content.replace("<", "&lt;").replace(text, "<font color='#FF7676'>" + text + "</font>");
    }

    private static Request boardRequest(Store st, String kind, Board b, int from, int to) {
        Request q = new Request();
        q.msgId = st.newIntId();
        q.kind = kind;
        q.boardId = b.id;
        q.from = from;
        q.to = to;
        q.ts = Store.now();
        st.requests.put(q.msgId, q);
        return q;
    }

    private static List<Label> boardLabels(Store st, int boardId, String nameHas) {
        List<Label> out = new ArrayList<>();
        for (Label l : st.labels.values()) {
            if ((boardId == 0 || l.boardId == boardId) && l.name.contains(nameHas)) {
                out.add(l);
            }
        }
        return out;
    }

    private static List<Answer> liveLabelAnswers(Store st, Label l) {
        List<Answer> out = new ArrayList<>();
        for (String id : l.answers) {
            Answer a = st.answers.get(id);
            if (!a.deleted && !st.questions.get(a.qid).deleted) {
                out.add(a);
            }
        }
        return out;
    }

    private static Label label(Store st, Req r) {
        Label l = st.labels.get(r.i("labelId"));
        if (l == null) {
            throw new Fail(10007, "no such label");
        }
        return l;
    }

    /** The answer a label is put on or taken off: by its owner, the question's owner or an angel. */
    private static Answer labelledAnswer(Store st, Req r) {
        Answer a = answer(st, r.s("answerId"));
        Question q = st.questions.get(a.qid);
        if (!Arrays.asList(a.owner, q.owner).contains(r.me.uin) && !st.isAdmin(st.boards.get(q.boardId), r.me)) {
            throw new Fail(10003, "not allowed");
        }
        return a;
    }
}
