package com.cyvabex.yplay.api;

import com.cyvabex.yplay.model.BaseResponse;
import com.cyvabex.yplay.model.EtySessionInfo;

import d.a.l;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ImSessionApi {

    @POST("api/im/getsessionid")
    l<BaseResponse<EtySessionInfo>> getSessionId(@QueryMap Map<String, Object> options);
}
