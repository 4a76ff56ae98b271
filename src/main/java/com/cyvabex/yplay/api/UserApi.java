/*
 * Retrofit declarations for user profile updates, extra user info, the user's own question feed,
 * school search and department lookups. Each posts its options map as query parameters and returns
 * an Observable of BaseResponse, and, like any Retrofit RxJava call, sends nothing until it is
 * subscribed.
 */
package com.cyvabex.yplay.api;

import com.cyvabex.yplay.model.BaseResponse;
import com.cyvabex.yplay.model.EtyDepartInfos;
import com.cyvabex.yplay.model.EtySchoolInfos;
import com.cyvabex.yplay.model.EtyUserExtraInfo;
import com.cyvabex.yplay.model.EtyWallInfos;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface UserApi {

    @POST("/api/user/updateuserprofile")
    Observable<BaseResponse<Object>> updateUserProfile(@QueryMap Map<String, Object> options);

    @POST("/api/question/getv2questionsforme")
    Observable<BaseResponse<EtyWallInfos>> getQuestionsForMe(@QueryMap Map<String, Object> options);

    @POST("/api/user/userextra")
    Observable<BaseResponse<EtyUserExtraInfo>> getUserExtraInfo(@QueryMap Map<String, Object> options);

    /**
     * getNearestSchools and searchSchools both yield EtySchoolInfos, so one model serves either
     * lookup.
     */
    @POST("/api/account/getnearestschools")
    Observable<BaseResponse<EtySchoolInfos>> getNearestSchools(@QueryMap Map<String, Object> options);

    @POST("/api/account/searchschools")
    Observable<BaseResponse<EtySchoolInfos>> searchSchools(@QueryMap Map<String, Object> options);

    @POST("/api/user/updateschoolinfo")
    Observable<BaseResponse<Object>> updateSchoolInfo(@QueryMap Map<String, Object> options);

    /**
     * Departments are looked up per school, so the options presumably identify a school chosen
     * from the lookups above.
     */
    @POST("/api/account/getdeptsbyschool")
    Observable<BaseResponse<EtyDepartInfos>> getDepartmentsBySchool(@QueryMap Map<String, Object> options);
}
