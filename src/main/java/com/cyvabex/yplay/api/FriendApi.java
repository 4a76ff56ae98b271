/*
 * Retrofit declarations for friend-related calls: each POST sends its options map as URL query
 * parameters and returns an Observable of the server's BaseResponse wrapper.
 */
package com.cyvabex.yplay.api;

import com.cyvabex.yplay.model.BaseResponse;
import com.cyvabex.yplay.model.EtyWallInfos;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface FriendApi {

    @POST("/api/question/getv2questionsforfriend")
    Observable<BaseResponse<EtyWallInfos>> getQuestionsForFriend(@QueryMap Map<String, Object> options);

    @POST("/api/sns/removefriend")
    Observable<BaseResponse<Object>> removeFriend(@QueryMap Map<String, Object> options);
}
