/*
 * Retrofit declarations for a school board wall: boards, questions, answers, comments and likes.
 * Each posts its options as query parameters and returns an Observable of BaseResponse. The post
 * calls return typed results, while the modify and delete calls return BaseResponse<Object>, whose
 * data is untyped.
 */
package com.cyvabex.yplay.api;

import com.cyvabex.yplay.model.BaseResponse;
import com.cyvabex.yplay.model.EtySchoolWallInfo;
import com.cyvabex.yplay.model.EtyWallAnswerResult;
import com.cyvabex.yplay.model.EtyWallCommentInfo;
import com.cyvabex.yplay.model.EtyWallCommentResult;
import com.cyvabex.yplay.model.EtyWallInfos;
import com.cyvabex.yplay.model.EtyWallQuestionPostResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface WallApi {

    @POST("/api/board/getboards")
    Observable<BaseResponse<EtySchoolWallInfo>> getBoards(@QueryMap Map<String, Object> options);


    /**
     * getQuestions shares the EtyWallInfos type with the friend and self question feeds in
     * FriendApi and UserApi.
     */
    @POST("/api/question/getquestions")
    Observable<BaseResponse<EtyWallInfos>> getQuestions(@QueryMap Map<String, Object> options);

    @POST("/api/question/post")
    Observable<BaseResponse<EtyWallQuestionPostResult>> postQuestion(@QueryMap Map<String, Object> options);

    @POST("/api/question/modify")
    Observable<BaseResponse<Object>> modifyQuestion(@QueryMap Map<String, Object> options);

    @POST("/api/question/del")
    Observable<BaseResponse<Object>> deleteQuestion(@QueryMap Map<String, Object> options);


    @POST("/api/answer/post")
    Observable<BaseResponse<EtyWallAnswerResult>> postAnswer(@QueryMap Map<String, Object> options);

    @POST("/api/answer/del")
    Observable<BaseResponse<Object>> deleteAnswer(@QueryMap Map<String, Object> options);


    /**
     * Comments are fetched per answer, while new comments go through the separate comment
     * endpoints below.
     */
    @POST("/api/answer/getcomments")
    Observable<BaseResponse<EtyWallCommentInfo>> getAnswerComments(@QueryMap Map<String, Object> options);

    @POST("/api/comment/post")
    Observable<BaseResponse<EtyWallCommentResult>> postComment(@QueryMap Map<String, Object> options);

    /**
     * postCommentSecond hits the same URL with the same types as postComment; only the options the
     * caller passes tell the two requests apart on the server.
     */
    @POST("/api/comment/post")
    Observable<BaseResponse<EtyWallCommentResult>> postCommentSecond(@QueryMap Map<String, Object> options);

    @POST("/api/comment/delcomment")
    Observable<BaseResponse<Object>> deleteComment(@QueryMap Map<String, Object> options);

    /**
     * postLike and deleteLike form an add and remove pair for a like, in the same way as the post
     * and del pairs for questions and answers.
     */
    @POST("/api/like/post")
    Observable<BaseResponse<Object>> postLike(@QueryMap Map<String, Object> options);

    @POST("/api/like/del")
    Observable<BaseResponse<Object>> deleteLike(@QueryMap Map<String, Object> options);
}
