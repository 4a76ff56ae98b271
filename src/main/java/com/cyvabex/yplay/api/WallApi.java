package com.cyvabex.yplay.api;

import com.cyvabex.yplay.model.BaseResponse;
import com.cyvabex.yplay.model.EtySchoolWallInfo;
import com.cyvabex.yplay.model.EtyWallAnswerResult;
import com.cyvabex.yplay.model.EtyWallCommentInfo;
import com.cyvabex.yplay.model.EtyWallCommentResult;
import com.cyvabex.yplay.model.EtyWallInfos;
import com.cyvabex.yplay.model.EtyWallQuestionPostResult;

import d.a.l;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface WallApi {

    @POST("/api/board/getboards")
    l<BaseResponse<EtySchoolWallInfo>> getBoards(@QueryMap Map<String, Object> options);


    @POST("/api/question/getquestions")
    l<BaseResponse<EtyWallInfos>> getQuestions(@QueryMap Map<String, Object> options);

    @POST("/api/question/post")
    l<BaseResponse<EtyWallQuestionPostResult>> postQuestion(@QueryMap Map<String, Object> options);

    @POST("/api/question/modify")
    l<BaseResponse<Object>> modifyQuestion(@QueryMap Map<String, Object> options);

    @POST("/api/question/del")
    l<BaseResponse<Object>> deleteQuestion(@QueryMap Map<String, Object> options);


    @POST("/api/answer/post")
    l<BaseResponse<EtyWallAnswerResult>> postAnswer(@QueryMap Map<String, Object> options);

    @POST("/api/answer/del")
    l<BaseResponse<Object>> deleteAnswer(@QueryMap Map<String, Object> options);


    @POST("/api/answer/getcomments")
    l<BaseResponse<EtyWallCommentInfo>> getAnswerComments(@QueryMap Map<String, Object> options);

    @POST("/api/comment/post")
    l<BaseResponse<EtyWallCommentResult>> postComment(@QueryMap Map<String, Object> options);

    @POST("/api/comment/post")
    l<BaseResponse<EtyWallCommentResult>> postCommentSecond(@QueryMap Map<String, Object> options);

    @POST("/api/comment/delcomment")
    l<BaseResponse<Object>> deleteComment(@QueryMap Map<String, Object> options);

    @POST("/api/like/post")
    l<BaseResponse<Object>> postLike(@QueryMap Map<String, Object> options);

    @POST("/api/like/del")
    l<BaseResponse<Object>> deleteLike(@QueryMap Map<String, Object> options);
}
