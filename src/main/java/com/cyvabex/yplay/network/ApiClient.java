/*
 * Sends form-encoded POST requests to backend URLs and downloads files, reporting results through
 * RequestCallback or TypedCallback. A static flag picks the channel: sendPost and sendRequest
 * route each call either to sendPostWns (an HttpURLConnection opened through WnsService) or to
 * sendPostHttp (a blocking OkHttp call), and both rewrite the URL with ApiUrls.resolve first.
 * sendRequest wraps the raw string callback in an RxJava Observable, parses the body with Gson
 * into the requested type and delivers it through RxUtils.ioToMainTransformer. Both public POST
 * entry points check connectivity first and stop with onNoNetwork when it is missing.
 */
package com.cyvabex.yplay.network;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;

import com.tencent.wns.client.inte.WnsClientFactory;
import com.tencent.wns.client.inte.WnsService;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.api.ErrorHandlingObserver;
import com.cyvabex.yplay.utils.AndroidUtils;
import com.cyvabex.yplay.utils.ErrorHandler;
import com.cyvabex.yplay.utils.GsonUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MapStyleHelper;
import com.cyvabex.yplay.utils.MediaHelper;
import com.cyvabex.yplay.utils.NetworkUtils;
import com.cyvabex.yplay.utils.RxUtils;
import com.cyvabex.yplay.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述: 请求接口入口
 */

public class ApiClient {


    private static final String logTag = ApiClient.class.getName();

    // 通道策略
    private static boolean useWns = false;

    /**
     * 切换是否使用wns
     */
    public static void toggleWns() {
        // Flips the flag and persists the new value through MapStyleHelper.saveUseWns, whereas
        // setUseWns below changes only the in-memory flag.
        useWns = !useWns;
        MapStyleHelper.saveUseWns(useWns);
        LogUtils.debug(logTag, "use wns ? " + useWns);
    }

    /**
     * @param isUseWns 是否使用wns
     */
    public static void setUseWns(boolean isUseWns) {
        // Nothing is persisted here; the value lasts until another call to this method or to
        // toggleWns changes it.
        useWns = isUseWns;
    }

    public static boolean isUseWns() {
        return useWns;
    }

    public static void downloadFile(String name,final RequestCallback callback) {

        Observable.create((ObservableEmitter<String> emitter) -> {
            final File file = new File(name);

            OkHttpClient client = new OkHttpClient();

            Request request =new Request.Builder().get().url(name).build();
            Call call= client.newCall(request);

            call.enqueue(new Callback(){

                public void onFailure(Call call,IOException e){
                    emitter.onError(e);
                }
                public void onResponse(Call call,final Response response) throws IOException{

                    // A non-2xx response has its body closed and surfaces as an IOException
                    // carrying the status code, which reaches callback.onFailure through the
                    // observer.
                    if (!response.isSuccessful()) {
                        response.close();
                        emitter.onError(new IOException("unexpected code " + response.code()));
                        return;
                    }

                    InputStream inputSteam = response.body().byteStream();
                    FileOutputStream fos= null;

                    try {
                        File destFile = new File(MediaHelper.getDownloadDir(), file.getName());
                        LogUtils.debug(logTag, "downlaodFile :" + destFile.getAbsolutePath());
                        fos = new FileOutputStream(destFile);

                        // Copies the body in 2048-byte chunks until read returns -1.
                        byte[] buf=new byte[2048];
                        int len=0;
                        while (( len=inputSteam.read(buf))!=-1){
                            fos.write(buf,0,len);
                        }

                        fos.flush();

                        // 最后通知图库更新
                        try {
                            // Registers the saved file with MediaStore as an image. A
                            // FileNotFoundException here is only logged, so the scan broadcast and
                            // onNext still run.
                            MediaStore.Images.Media.insertImage(YplayApplication.getContext().getContentResolver(), destFile.getAbsolutePath(), destFile.getName(), null);
                        } catch (FileNotFoundException e1) {
                            LogUtils.debug(logTag, "", e1);
                        }
                        YplayApplication.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+destFile)));

                        // Emits the absolute path, which the observer below passes to
                        // callback.onSuccess.
                        emitter.onNext(destFile.getAbsolutePath());
                    } catch (IOException e) {
                        LogUtils.error("TAG","IOException",e);
                        emitter.onError(e);
                    } finally {
                        // Closes both streams whether or not the copy succeeded; an IOException
                        // thrown by close propagates out of onResponse.
                        if(inputSteam!=null)inputSteam.close();
                        if (fos!=null)fos.close();
                    }
                }
            });
            // 这里的返回结果已经在子线程
        }).compose(RxUtils.ioToMainTransformer())
                .subscribe(new ErrorHandlingObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        callback.onSuccess(s);
                        // 主线程回调
                    }

                    @Override
                    public void handleError(ErrorHandler.ApiException exception) {
                        // ErrorHandlingObserver delivers failures here as an ApiException, and
                        // only its message reaches the caller.
                        callback.onFailure(exception.getMessage());
                    }
                });
    }


    /**
     * 发送post请求
     *
     * @param url    请求的url
     * @param params 请求需要的参数
     */
    public static void sendPost(String url, Map<String, Object> params, final RequestCallback callback) {

        // Without connectivity the callback gets onNoNetwork and no request is made.
        if(!checkNetwork(callback)) {
            return;
        }

        // Both branches run synchronously on the calling thread and block until a response or
        // exception arrives, so the callback fires on this thread before sendPost returns.
        if (useWns) {
            sendPostWns(url, params, callback);
        } else {
            sendPostHttp(url, params, callback);
        }
    }



    /**
     * 发送请求post请求且返回映射bean对象
     *
     * @param url      请求地址
     * @param params   请求参数
     * @param type     接受json串类型
     */
    public static <T> void sendRequest(AppCompatActivity activity, final String url, final Map<String, Object> params,
                                       final Type type, final TypedCallback<T> callback) {

        // Same up-front connectivity check, reporting onNoNetwork on the TypedCallback instead.
        if(!checkNetwork(callback)) {
            return;
        }

        // The lambda runs the blocking POST when the Observable is subscribed, and the adapter
        // below turns its string result into onNext or onError.
        Observable<T> observable = Observable.<T>create(emitter -> {
            RequestCallback requestCallback = new RequestCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.debug(logTag, "[sendReqPostNew] wwwww onRequestSucc result:" + result);

                    try {
                        // Parses with the shared Gson into the given Type. Any parse exception
                        // becomes onError, so callback.onFailure receives its message instead of
                        // onSuccess being called.
                        T model = GsonUtils.getGson().fromJson(result, type);
                        emitter.onNext(model);
                    } catch (Exception e) {
                        LogUtils.debug(logTag, "gson type trans error,", e);
                        emitter.onError(e);
                    }
                }
                @Override
                public void onFailure(String result) {
                    LogUtils.debug(logTag, "[sendReqPostNew] onRequestFailed,result:" + result);
                    // Wraps the failure text in an Exception so it takes the same error path as
                    // parse failures.
                    emitter.onError(new Exception(result));
                }

                @Override
                public void onNoNetwork() {
                    ToastUtils.showToast(YplayApplication.getContext(), "网络异常，请检查网络");
                }
            };
            if (useWns) {
                sendPostWns(url, params, requestCallback);
            } else {
                sendPostHttp(url, params, requestCallback);
            }
        }).compose(RxUtils.ioToMainTransformer());

        ErrorHandlingObserver<T> observer = new ErrorHandlingObserver<T>() {
            @Override
            public void onNext(T model) {
                callback.onSuccess(model);
            }

            @Override
            public void handleError(ErrorHandler.ApiException exception) {
                callback.onFailure(exception.getMessage());
            }
        };
        // With an activity, the stream goes through RxUtils.bindUntilDestroy(activity) before
        // subscribing; with null it is subscribed without that binding.
        if (activity != null) {
            observable.as(RxUtils.<T>bindUntilDestroy(activity)).subscribe(observer);
        } else {
            observable.subscribe(observer);
        }

    }

    private static void sendPostWns(String url, Map<String, Object> params, RequestCallback callback) {
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        HttpURLConnection conn = null;
        WnsService wnsService = WnsClientFactory.getThirdPartyWnsService();
        try {
            // Hands the resolved URL to WnsService.getWnsHttpUrl and then uses the returned
            // connection like a plain HttpURLConnection.
            conn = (HttpURLConnection) wnsService.getWnsHttpUrl(ApiUrls.resolve(url)).openConnection();
            conn.addRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
            // Connect and read each time out after 20 000 ms, and a timeout lands in the catch
            // below.
            conn.setConnectTimeout(20 * 1000);
            conn.setReadTimeout(20 * 1000);
            conn.setDoOutput(true);
            OutputStream os = conn.getOutputStream();
            // The body comes from buildQueryString; setDoOutput(true) above makes the connection
            // send it as a POST.
            os.write(buildQueryString(params).getBytes());
            int responseCode = conn.getResponseCode();
            // Only 200 counts as success here, whereas sendPostHttp accepts any 2xx; any other
            // code reports getResponseMessage, which may be null.
            if (HttpURLConnection.HTTP_OK == responseCode) {
                inputStream = conn.getInputStream();
                if (inputStream == null) {
                    callback.onFailure("inputStream is null");
                    return;
                }

                byte[] buffer = new byte[1024];

                int len = -1;
                outputStream = new ByteArrayOutputStream();
                // Reads the body into memory in 1024-byte chunks; toString decodes it with the
                // platform default charset, and the text is trimmed before onSuccess.
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                callback.onSuccess(outputStream.toString().trim());
            } else {
                LogUtils.info(logTag, "request url = " + url + ", http rsp code = " + responseCode);
                callback.onFailure(conn.getResponseMessage());
            }
        } catch (Exception e) {
            LogUtils.error(logTag, "[sendReqPostWns] error,", e);
            // Any exception, timeouts included, reaches the caller as e.getMessage(), which may be
            // null.
            callback.onFailure(e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void sendPostHttp(String url, Map<String, Object> params, RequestCallback callback) {
        AndroidUtils.logMap(params);
        // 创建ＯｋhttpClient对象
        OkHttpClient client = new OkHttpClient();

        // 创建ＦｏｒｍＢｏｄｙ, 传递请求体的键值对
        FormBody.Builder formBody = new FormBody.Builder();

        // 如果参数不为null，便将参数进行遍历
        if (params != null && params.size() > 0) {
            // 获得参数集后对所有键值对进行创建
            for (String key : params.keySet()) {
                // A null value is sent as an empty field and any other value as its string form,
                // so {id=5, name=null} posts id=5 and name= with nothing after it.
                if (params.get(key) == null){
                    formBody.add(key, "");
                } else{
                    formBody.add(key, params.get(key) + "");
                }
            }
        }
        try {
            // 创建请求
            Request request = new Request.Builder()//
                    .post(formBody.build())//
                    .url(ApiUrls.resolve(url))//
                    .build();
            // 创建Call ， 执行请求
            Call call = client.newCall(request);
            // 获得返回数据
            Response response = call.execute();
            // call.execute() above blocks until the server answers. isSuccessful covers codes 200
            // to 299, and a null body is reported as an empty string.
            if (response.isSuccessful()) {
                callback.onSuccess(response.body() == null ? "" : response.body().string());
            } else {
                LogUtils.warn(logTag, "unexpected code " + response.code() + "  msg:" + response.message());
                response.close();
                // The response is closed before reporting, and a null message becomes an empty
                // string.
                callback.onFailure(response.message() == null ? "" : response.message());
            }
        } catch (Exception e) {
            LogUtils.error(logTag, "[post]error,", e);
            // Any exception from building, executing or reading ends up here, and its message,
            // possibly null, goes to onFailure.
            callback.onFailure(e.getMessage());
        }
    }

    /**
     * Joins entries in map iteration order as key=value&, URL-encoding only the values, as UTF-8,
     * while keys go in unchanged. For example {a=1, b="x y"} gives a=1&b=x+y, and a null value
     * becomes the text null.
     */
    @SuppressWarnings("deprecation")
    private static String buildQueryString(Map<String, Object> params) {
        StringBuffer retVal = new StringBuffer();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                retVal.append(entry.getKey()).append("=").append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8")).append("&");
            }
            // Drops the trailing &. With an empty map the buffer is empty and deleteCharAt(-1)
            // throws, and with a null map the loop throws; either way the catch logs it and the
            // result is an empty string.
            retVal.deleteCharAt(retVal.length() - 1);
        } catch (Exception e) {
            LogUtils.error(logTag, "[getRequestData] error,", e);
        }
        return retVal.toString();
    }

    /**
     * Both overloads make the same check and differ only in callback type; with no network they
     * call onNoNetwork and return false.
     */
    private static boolean checkNetwork(RequestCallback callback) {
        if(NetworkUtils.isNetworkAvailable(YplayApplication.getContext())) {
            return true;
        } else {
            callback.onNoNetwork();
            return false;
        }
    }

    private static boolean checkNetwork(TypedCallback callback) {
        if(NetworkUtils.isNetworkAvailable(YplayApplication.getContext())) {
            return true;
        } else {
            callback.onNoNetwork();
            return false;
        }
    }
}
