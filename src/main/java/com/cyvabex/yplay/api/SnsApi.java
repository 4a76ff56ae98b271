/*
 * Retrofit declarations for SMS, friend requests and recommendations, profiles, reporting and
 * blocking, log upload and IM signatures. Most send their options as query parameters and return
 * the BaseResponse wrapper. uploadLogFile and getImSignature return their own response types
 * instead: the upload is a multipart body and the signature request a form-encoded body.
 */
package com.cyvabex.yplay.api;

import com.cyvabex.yplay.model.BaseResponse;
import com.cyvabex.yplay.model.EtyFriendInfo;
import com.cyvabex.yplay.model.EtyFriendRecommendInfo;
import com.cyvabex.yplay.model.EtyFriendRequestInfo;
import com.cyvabex.yplay.model.ImSignatureRespond;
import com.cyvabex.yplay.model.LogUploadRespond;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * uploadLogFile puts the caller's signature in the Authorization header, substitutes logzipname
 * into the URL path, and posts the op part next to the file part.
 */
public interface SnsApi {

    //上传文件
    @POST("/files/v2/YOUR_APP_ID/yplay/logs/{logzipname}")
    @Multipart
    Observable<LogUploadRespond> uploadLogFile(@Header("Authorization")String signature,
                                      @Path(value = "logzipname") String logzipname,
                                      @Part("op") RequestBody op,
                                      @Part MultipartBody.Part file);

    @POST("/api/account/sendsms")
    Observable<BaseResponse<Object>> sendSms(@QueryMap Map<String, Object> options);

    @POST("/api/sns/getaddfriendmsgs")
    Observable<BaseResponse<EtyFriendRequestInfo>> getAddFriendMessages(@QueryMap Map<String, Object> options);

    @POST("/api/sns/getrecommends")
    Observable<BaseResponse<EtyFriendRecommendInfo>> getRecommends(@QueryMap Map<String, Object> options);

    @POST("/api/sns/acceptaddfriend")
    Observable<BaseResponse<Object>> acceptAddFriend(@QueryMap Map<String, Object> options);


    @POST("/api/user/getuserprofile")
    Observable<BaseResponse<EtyFriendInfo>> getUserProfile(@QueryMap Map<String, Object> options);

    @POST("/api/sns/addfriend")
    Observable<BaseResponse<Object>> addFriend(@QueryMap Map<String, Object> options);

    @POST("/api/user/reportuser")
    Observable<BaseResponse<Object>> reportUser(@QueryMap Map<String, Object> options);

    @POST("/api/user/pullblackuser")
    Observable<BaseResponse<Object>> pullBlackUser(@QueryMap Map<String, Object> options);

    /**
     * FieldMap only works on a FormUrlEncoded method; here the options travel in the request body
     * rather than the URL, and the reply is parsed as an ImSignatureRespond, not a BaseResponse.
     */
    @POST("/api/im/geneusersig")
    @FormUrlEncoded
    Observable<ImSignatureRespond> getImSignature(@FieldMap Map<String, Object> options);
}
