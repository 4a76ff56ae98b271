/*
 * Declares the Retrofit call that fetches an IM session id; its path has no leading slash, so it
 * resolves relative to the base URL's path.
 */
package com.cyvabex.yplay.api;

import com.cyvabex.yplay.model.BaseResponse;
import com.cyvabex.yplay.model.EtySessionInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ImSessionApi {

    @POST("api/im/getsessionid")
    Observable<BaseResponse<EtySessionInfo>> getSessionId(@QueryMap Map<String, Object> options);
}
