/*
 * Builds Retrofit clients for hosts other than the app server, with Gson bodies and RxJava2
 * Observables as results. getApi creates a new Retrofit and service on every call; nothing is
 * cached between calls.
 */
package com.cyvabex.yplay.api;

import com.cyvabex.yplay.model.ImageUploadRespond;
import com.cyvabex.yplay.network.ApiUrls;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Retrofit APIs on a host other than the app server's (the object storage of story images).
 */
public class ApiManager {

    private static final ApiManager INSTANCE = new ApiManager();

    public static ApiManager getInstance() {
        return INSTANCE;
    }

    public Api getApi(String baseUrl) {
        // The base URL passes through ApiUrls.resolve before Retrofit sees it.
        return new Retrofit.Builder()
                .baseUrl(ApiUrls.resolve(baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(Api.class);
    }

    public interface Api {
        /** Uploads a story image as story/{fileName} of the bucket. */
        @POST("/files/v2/YOUR_APP_ID/yplay/story/{fileName}")
        @Multipart
        Observable<ImageUploadRespond> uploadImage(@Header("Authorization") String signature,
                                                   @Path("fileName") String fileName,
                                                   @Part("op") RequestBody op,
                                                   @Part MultipartBody.Part file);
    }
}
