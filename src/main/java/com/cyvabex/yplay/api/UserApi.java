package com.cyvabex.yplay.api;

import com.cyvabex.yplay.model.BaseResponse;
import com.cyvabex.yplay.model.EtyDepartInfos;
import com.cyvabex.yplay.model.EtySchoolInfos;
import com.cyvabex.yplay.model.EtyUserExtraInfo;
import com.cyvabex.yplay.model.EtyWallInfos;

import d.a.l;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface UserApi {

    @POST("/api/user/updateuserprofile")
    l<BaseResponse<Object>> updateUserProfile(@QueryMap Map<String, Object> options);

    @POST("/api/question/getv2questionsforme")
    l<BaseResponse<EtyWallInfos>> getQuestionsForMe(@QueryMap Map<String, Object> options);

    @POST("/api/user/userextra")
    l<BaseResponse<EtyUserExtraInfo>> getUserExtraInfo(@QueryMap Map<String, Object> options);

    @POST("/api/account/getnearestschools")
    l<BaseResponse<EtySchoolInfos>> getNearestSchools(@QueryMap Map<String, Object> options);

    @POST("/api/account/searchschools")
    l<BaseResponse<EtySchoolInfos>> searchSchools(@QueryMap Map<String, Object> options);

    @POST("/api/user/updateschoolinfo")
    l<BaseResponse<Object>> updateSchoolInfo(@QueryMap Map<String, Object> options);

    @POST("/api/account/getdeptsbyschool")
    l<BaseResponse<EtyDepartInfos>> getDepartmentsBySchool(@QueryMap Map<String, Object> options);
}
