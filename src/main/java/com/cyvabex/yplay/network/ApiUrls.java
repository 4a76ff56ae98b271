/*
 * Supplies the fixed backend endpoint URLs and rewrites their host at request time. Every URL
 * method returns a literal on the same http host, and ApiClient passes the URL it gets through
 * resolve before sending. A yplay.server system property therefore redirects all of these
 * endpoints to another server without changing the literals.
 */
package com.cyvabex.yplay.network;

/**
 * 描述: 接口地址
 */

public class ApiUrls {

    /** The replacement backend's base URL (e.g. http://127.0.0.1:8123); unset, the hosts below stay. */
    public static final String SERVER_SETTING = "yplay.server";

    /** Points the scheme and host of a backend URL at the server that the setting names. */
    public static String resolve(String url) {
        // Read on every call, so a property set later takes effect on the next request.
        String server = System.getProperty(SERVER_SETTING);
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        return url.replaceFirst("^https?://[^/]+", server.replaceAll("/+$", ""));
    }


    /**
     * Each method below returns a constant absolute URL; the rewrite happens only when ApiClient
     * applies resolve, never inside these methods.
     */
    public static String loginUrl() {
        return "http://api.service.example/api/account/login2";
    }

    public static String getMyProfileUrl() {
        return "http://api.service.example/api/user/getmyprofile";
    }

    public static String searchAllUrl() {
        return "http://api.service.example/api/experience/searchAll";
    }

    public static String boardLabelUrl() {
        return "http://api.service.example/api/experience/getBoardLabel";
    }

    public static String labelListUrl() {
        return "http://api.service.example/api/experience/getLabelList";
    }

    public static String addAnswerIdUrl() {
        return "http://api.service.example/api/experience/addAnswerIdInExp";
    }

    public static String delAnswerIdUrl() {
        return "http://api.service.example/api/experience/delAnswerIdFromExp";
    }

    public static String addLabelUrl() {
        return "http://api.service.example/api/experience/addLabel";
    }

    public static String expDetailUrl(){
        return "http://api.service.example/api/experience/getExpDetail";
    }

    // 申请、邀请相关接口
    public static String boardJoinUrl() {
        return "http://api.service.example/api/board/join";
    }

    public static String angelListUrl() {
        return "http://api.service.example/api/board/getAngelList";
    }

    public static String deleteAngelUrl() {
        return "http://api.service.example/api/board/deleteAngel";
    }

    public static String demiseBigAngelUrl() {
        return "http://api.service.example/api/board/demiseBigAngel";
    }

    public static String inviteAngelUrl() {
        return "http://api.service.example/api/board/inviteAngel";
    }

    public static String acceptInviteUrl() {
        return "http://api.service.example/api/board/acceptInvite";
    }

    public static String applyAngelUrl() {
        return "http://api.service.example/api/board/applyAngel";
    }

    public static String checkApplyUrl() {
        return "http://api.service.example/api/board/checkApply";
    }

    /**
     * Question, answer and comment endpoints follow, on the same host and /api prefix as those
     * above.
     */
    public static String oneQuestionUrl() {
        return "http://api.service.example/api/question/getOneQuestion";
    }

    public static String answersUrl() {
        return "http://api.service.example/api/question/getanswers";
    }

    public static String postAnswerUrl() {
        return "http://api.service.example/api/answer/post";
    }

    public static String postCommentUrl() {
        return "http://api.service.example/api/comment/post";
    }

    public static String delAnswerUrl() {
        return "http://api.service.example/api/answer/del";
    }

    public static String delCommentUrl() {
        return "http://api.service.example/api/comment/delcomment";
    }

    public static String unReadQuestionsUrl() {
        return "http://api.service.example/api/question/getUnReadQuestions";
    }

    public static String postQuestionUrl() {
        return "http://api.service.example/api/question/post";
    }

    public static String heatMapUrl() {
        return "http://api.service.example/api/question/getHeatMap";
    }

    public static String nearbyQuestionsUrl() {
        return "http://api.service.example/api/question/getNearbyQuestions";
    }

    public static String mapStyleUrl() {
        return "http://api.service.example/api/board/getMapStyle";
    }

    public static String readQuestionUrl() {
        return "http://api.service.example/api/question/readQuestion";
    }
}
