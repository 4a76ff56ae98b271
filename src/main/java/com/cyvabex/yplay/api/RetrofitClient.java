/*
 * Builds one shared Retrofit instance on first use, on an OkHttp client with persistent cookies, a
 * disk cache and an interceptor that forces cache reads when offline. Callers get the instance
 * from getRetrofit and create the API interfaces from it; Gson converts bodies and the RxJava2
 * adapter turns calls into Observables. The cache interceptor is a static field set when the class
 * loads, so it exists before the first build reads it.
 */
package com.cyvabex.yplay.api;

import com.cyvabex.yplay.network.ApiUrls;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.utils.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /**
     * Null until the first getRetrofit call builds it; after that every caller gets this same
     * instance.
     */
    private static Retrofit retrofit;

    public static Retrofit getRetrofit() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops a second thread that also saw null from building another client.
        if (retrofit == null) {
            synchronized (RetrofitClient.class) {
                if (retrofit == null) {
                    File httpCacheDirectory = new File(YplayApplication.getContext().getCacheDir(), "httpCache");
                    // 50 * 1024 * 1024 gives 52,428,800 bytes of HTTP cache in an httpCache folder
                    // under the app's cache directory.
                    Cache cache = new Cache(httpCacheDirectory, 50 * 1024 * 1024);

                    // Cookies are stored in SharedPreferences, so server sessions survive app
                    // restarts.
                    PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(),
                            new SharedPrefsCookiePersistor(YplayApplication.getContext()));

                    // cookies, disk cache, offline cache interceptor and timeouts
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .cookieJar(cookieJar)
                            .cache(cache)
                            .addInterceptor(cacheInterceptor)
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .writeTimeout(15, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(true);

                    retrofit = new Retrofit.Builder()
                            .baseUrl(ApiUrls.resolve("http://app.example"))
                            .client(builder.build())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                }
            }
        }
        return retrofit;
    }

    // serves cached responses when the network is unavailable
    private static final Interceptor cacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Offline, FORCE_CACHE makes OkHttp answer only from the disk cache; if nothing is
            // cached, OkHttp returns a 504 response instead of touching the network.
            if (!NetworkUtils.isNetworkAvailable(YplayApplication.getContext())) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }
            Response response = chain.proceed(request);
            if (NetworkUtils.isNetworkAvailable(YplayApplication.getContext())) {
                String cacheControl = request.cacheControl().toString();
                return response.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                // Offline, the response is marked usable up to 60 * 60 * 24 * 7 = 604,800 seconds
                // stale, so cached copies up to a week old can still be served.
                return response.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 7)
                        .removeHeader("Pragma")
                        .build();
            }
        }
    };
}
