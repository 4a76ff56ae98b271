/*
 * Shows a web page in a WebView and connects it to native sharing. initWebView posts the stored
 * uin, token, version and share switch as the request body to the URL from the launch extras. The
 * page calls back through JsBridge: onShareData parses share content and shows or hides the bottom
 * share bar, and onClose finishes the activity. The share buttons pass the parsed model to
 * ShareUtils. QQ results come back through onActivityResult into the IUiListener methods and
 * WeChat results come through a broadcast; each outcome is sent to the page by calling
 * postShareResult. Back presses step through the urlHistory list kept here, not only through the
 * WebView's own history.
 */
package com.cyvabex.yplay.school;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.base.BaseActivity;
import com.cyvabex.yplay.model.JsShareModel;
import com.cyvabex.yplay.model.JsShareResult;
import com.cyvabex.yplay.model.SerializableMap;
import com.cyvabex.yplay.utils.JsBridge;
import com.cyvabex.yplay.utils.JsBridge.JsBridgeCallback;
import com.cyvabex.yplay.utils.GsonUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.ShareUtils;
import com.cyvabex.yplay.utils.SpUtils;
import com.cyvabex.yplay.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 网页显示H5
 */
public class ActivityHtml extends BaseActivity implements IUiListener, JsBridgeCallback{
    // webView
    @BindView(R.id.html_webview)
    WebView webView;
    // 标题
    @BindView(R.id.html_text_title)
    TextView titleText;
    // 进度条
    @BindView(R.id.html_progress)
    ProgressBar progressBar;
    // 错误提示
    @BindView(R.id.html_error)
    RelativeLayout errorImg;
    @BindView(R.id.html_error_text)
    TextView errorText;
    // 分享面板
    @BindView(R.id.html_share_layout_bottom)
    LinearLayout shareLayout;
    @BindView(R.id.html_layout)
    RelativeLayout htmlLayout;
    // 页面是否正在加载
    private boolean pageLoading = false;
    // h5页面地址
    private String h5Url;
    // 用户信息
    private int uin;
    /**
     * Read from preferences in initWebView, falling back to "yplay" when nothing is stored.
     */
    private String token;
    private int appVersion;
    /**
     * Fixed to 1 in initWebView and sent in every post of the start page.
     */
    private int shareSwitch;
    // 微信广播
    private WechatShareReceiver wechatReceiver;
    // 分享的数据
    private JsShareModel shareModel;
    // 分享的平台
    private String shareType;
    // 加载是否失败
    private boolean loadError = false;
    // 加载过的页面地址
    private ArrayList<String> urlHistory = new ArrayList<>();

    /**
     * Views must be bound before initWebView, because it uses the bound fields. The receiver
     * registered here is unregistered in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later, turns off translucent system bars and paints the status and
        // navigation bars with feeds_title_color.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.feeds_title_color));
            window.setNavigationBarColor(getResources().getColor(R.color.feeds_title_color));
        }

        setContentView(R.layout.activity_html);
        ButterKnife.bind(this);
        initWebView(getIntent().getExtras());

        wechatReceiver = new WechatShareReceiver();
        IntentFilter filter = new IntentFilter("com.cyvabex.yplay.SHARE_ACTION_WECHAT");
        registerReceiver(wechatReceiver, filter);
    }

    /**
     * Expects a non-null extras bundle; a missing "h5Url" becomes the empty string.
     */
    private void initWebView(Bundle bundle){
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.html_progress));
        h5Url = bundle.getString("h5Url","");
        SerializableMap serializableMap = (SerializableMap) bundle.getSerializable("map");
        JsBridge jsBridge = new JsBridge(this, this);
        // Exposes the bridge to page scripts under the name "android". Its callbacks arrive in
        // onShareData and onClose.
        webView.addJavascriptInterface(jsBridge,"android");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLoadsImagesAutomatically(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE,null);

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // Hides the bar once loading reaches 100; any lower value shows the bar and sets
                // its progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);

                    if(loadError){
                    }
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(webView, newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                LogUtils.error("http onReceivedError errorCode:{}", error.getErrorCode());
                // Error codes -1 and -10 leave loadError false; any other code sets it true.
                if(error.getErrorCode() == -1 || error.getErrorCode() == -10){
                    loadError = false;
                }else{
                    loadError = true;
                }
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // After each page finishes, asks the page for its title. The value returned by
                // getDocTitle() goes through callJavascript's callback into titleText.
                callJavascript("getDocTitle", "");

                super.onPageFinished(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // 添加所有链接
                if(!urlHistory.contains(url)){
                    urlHistory.add(url);
                }
                // Returning the superclass result leaves the navigation itself to the WebView;
                // this override only records the URL.
                return super.shouldOverrideUrlLoading(webView, url);
            }
        });

        // The scroll listener exists only on API 23 and later. There, any scroll while the share
        // bar is showing hides it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if(shareLayout.getVisibility() == View.VISIBLE){
                        hideShareBar();
                    }
                }
            });
        }

        // Stored credentials default to 0, "yplay" and 0 when absent.
        uin = (int) SpUtils.get(this, "yplay_uin", 0);
        token = (String) SpUtils.get(this, "yplay_token", "yplay");
        appVersion = (int) SpUtils.get(this, "yplay_ver", 0);
        shareSwitch = 1;
        // Example: uin 5, token "a+b" and version 3 give "uin=5&token=a+b&ver=3&shareswitch=1",
        // which encodeUrlPlus turns into "...token=a%2Bb...". A form decoder then does not read
        // the plus as a space.
        String query = "uin="+ uin +"&token="+ token +"&ver=" + appVersion + "&shareswitch=" + shareSwitch;
        String encodeQuery = encodeUrlPlus(query);
        // encodeUrlPlus returns null only for empty input. The check keeps the raw query in that
        // case.
        if(!TextUtils.isEmpty(encodeQuery)){
            query = encodeQuery;
        }
        // The start page is loaded by POST, so these parameters travel in the body instead of the
        // URL.
        webView.postUrl(h5Url, query.getBytes());

        urlHistory.add(h5Url);
    }

    /**
     * Builds a call such as getDocTitle() or postShareResult({"status":"1","type":"qq"}). A JSON
     * parameter is inserted as a script object literal.
     */
    private void callJavascript(final String method, final String param) {
        String url = method + "(" + param + ")";

        webView.evaluateJavascript(url, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                onTitleResult(value);
            }
            public void onTitleResult(final String result) {
                // Results of postShareResult are ignored; only getDocTitle updates the screen.
                if (method.equals("postShareResult")) {
                    // 回调分享结果不需要处理
                } else if (method.equals("getDocTitle")) {
                    // Posted to the title view so the text is set on its UI thread.
                    titleText.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(result)) {
                                String title = result;
                                // The value comes back JSON-encoded, so a title arrives as
                                // "\"Home\"" and the outer quotes are cut off to give Home.
                                if(result.startsWith("\"")) {
                                    title = result.substring(1, result.length() - 1);
                                }
                                // Drops any title starting with "null", which covers a JS null
                                // result.
                                if (!title.startsWith("null"))
                                    titleText.setText(title);
                            }
                        }
                    });
                }
            }

        });
    }

    @Override
    public void onShareData(String data) {

        // Empty data means the page withdrew its share content, so the bar is hidden.
        if(TextUtils.isEmpty(data)){
            shareLayout.post(new Runnable() {
                @Override
                public void run() {
                    hideShareBar();
                }
            });
        }else{
            try{
                shareModel = GsonUtils.fromJson2(data,JsShareModel.class);
            }catch (Exception e){
                shareModel = null;
                LogUtils.error("Js onShare data GsonToBean error ,data:{}", data);
            }
            // Captured in a final local so the runnable acts on this parse result, even if
            // shareModel changes before the runnable runs.
            final boolean parsed = shareModel != null;
            shareLayout.post(new Runnable() {
                @Override
                public void run() {
                    if(parsed){
                        showShareBar();
                    }else{
                        hideShareBar();
                    }
                }
            });

        }
    }

    @Override
    public void onClose() {
        finish();
    }

    /**
     * Consumes both the down and the up event of the back key. onBackPressed runs only on up, so
     * one press takes one step.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onBackPressed();
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Order: close the share bar first, then step back through urlHistory, then fall back to the
     * default behaviour.
     */
    @Override
    public void onBackPressed() {
        if(shareLayout.getVisibility() == View.VISIBLE){
            hideShareBar();
        }else if(webView.canGoBack()){
            // Example: [h5, a, b] loads a with GET and leaves [h5, a].
            if(urlHistory.size() > 2){
                int position = urlHistory.size() - 1;
                webView.loadUrl(urlHistory.get(position - 1));
                urlHistory.remove(position);
            }else if(urlHistory.size() == 2){
                // 倒数第二页
                String query = encodeUrlPlus("uin="+ uin +"&token="+ token +"&ver=" + appVersion+"&shareswitch=" + shareSwitch);
                webView.postUrl(h5Url,query.getBytes());
                urlHistory.remove(1);
            }else{
                finish();
            }
        }else{
            super.onBackPressed();
        }
    }

    @OnClick(R.id.html_btn_back)
    public void onBack(View view){
        finish();
    }

    /**
     * Retry from the error view. It clears the flag, posts the start page again with the same
     * parameters and shows a loading message.
     */
    @OnClick(R.id.html_error_img)
    public void onError(View view){
        loadError = false;
        String query = encodeUrlPlus("uin="+ uin +"&token="+ token +"&ver=" + appVersion+"&shareswitch=" + shareSwitch);
        webView.postUrl(h5Url,query.getBytes());
        errorText.setText("正在加载...");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the Tencent SDK with this activity as listener. It must be forwarded
        // for the IUiListener callbacks to fire.
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
        LogUtils.info("Tencent.onActivityResultData:resultCode{} , requestCode{}", resultCode, requestCode);
        // QQ / QQ空间分享回调
        if (requestCode == 10103 || requestCode == 10104 || resultCode == 11103) {
            // Request code 10103 tags the share as "qq" and 10104 as "qzone". Other codes leave
            // shareType as it was.
            switch (requestCode){
                case 10103:
                    shareType = "qq";
                    break;
                case 10104:
                    shareType = "qzone";
                    break;
            }
            Tencent.handleResultData(data,this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        // Page timers are paused here and resumed in onResume before the view itself resumes.
        webView.pauseTimers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.resumeTimers();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in onCreate. The WebView is destroyed and its field
        // cleared before the superclass teardown.
        unregisterReceiver(wechatReceiver);
        webView.destroy();
        webView = null;
        super.onDestroy();
    }

    /**
     * 将URL中的+号转义为%2B，空串返回null
     */
    private String encodeUrlPlus(String oriUrl){
        if(TextUtils.isEmpty(oriUrl))return null;
        // Example: "a+b" becomes "a%2Bb". Other characters are left as they are.
        return oriUrl.replace("+", "%2B");
    }

    @OnClick(R.id.html_share_btn_qq)
    void shareQQ() {
        // Passes the model last parsed in onShareData. The QQ and Qzone paths register this
        // activity as the result listener.
        ShareUtils.shareToQQ(this, shareModel, this);
    }

    @OnClick(R.id.html_share_btn_qzone)
    void shareQzone() {
        ShareUtils.shareToQzone(this, shareModel, this);
    }

    @OnClick(R.id.html_share_btn_wechat)
    void shareWechat() {
        // The WeChat paths take no listener; their result comes back through WechatShareReceiver.
        ShareUtils.shareToWechat(this, shareModel);
    }

    @OnClick(R.id.html_share_btn_wshare)
    void shareMoments() {
        ShareUtils.shareToMoments(this, shareModel);
    }

    private void showShareBar() {
        // The slide-in animation starts before the bar becomes visible.
        Animation translate = AnimationUtils.loadAnimation(this, R.anim.translate_share_in);
        shareLayout.startAnimation(translate);
        shareLayout.setVisibility(View.VISIBLE);
    }

    private void hideShareBar() {
        // The slide-out animation starts and the bar is set to GONE at once.
        Animation translate = AnimationUtils.loadAnimation(this, R.anim.translate_share_out);
        shareLayout.startAnimation(translate);
        shareLayout.setVisibility(View.GONE);
    }

    @Override
    public void onComplete(Object o) {
        LogUtils.info("QQ share onComplete");
        // Posted to the share bar so hiding it and showing the toast happen on its UI thread.
        shareLayout.post(new Runnable() {
            @Override
            public void run() {
                hideShareBar();

                JsShareResult result = new JsShareResult();
                // Status "1" marks success. The type is whatever onActivityResult last stored in
                // shareType.
                result.setStatus("1");
                result.setType(shareType);
                String resultStr = GsonUtils.toJson(result);
                ToastUtils.show(ActivityHtml.this, "噗噗:分享成功~", Toast.LENGTH_SHORT);

                callJavascript("postShareResult", resultStr);
            }
        });

    }

    @Override
    public void onError(UiError uiError) {
        LogUtils.info("QQ share onError:errorCode{}", uiError.errorCode);
        ToastUtils.show(this, "噗噗:分享出错了~", Toast.LENGTH_SHORT);

        JsShareResult result = new JsShareResult();
        result.setStatus("0");
        result.setType(shareType);
        String resultStr = GsonUtils.toJson(result);
        callJavascript("postShareResult", resultStr);
    }

    @Override
    public void onCancel() {
        LogUtils.info("QQ share onCancel");
        ToastUtils.show(this, "噗噗:分享出错了~", Toast.LENGTH_SHORT);

        JsShareResult result = new JsShareResult();
        result.setStatus("0");
        result.setType(shareType);
        String resultStr = GsonUtils.toJson(result);
        callJavascript("postShareResult", resultStr);
    }

    /**
     * 微信分享结果接收
     */
    private class WechatShareReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String result = intent.getStringExtra("result");
            String type = intent.getStringExtra("type");
            LogUtils.info("Wechat share : result{}",result);
            // Forwards only when both extras are non-empty. The result string is passed through
            // unchanged as the status.
            if(!TextUtils.isEmpty(result) && !TextUtils.isEmpty(type)){
                JsShareResult jsShareResult = new JsShareResult();
                jsShareResult.setStatus(result);
                jsShareResult.setType(type);
                String json = GsonUtils.toJson(jsShareResult);
                callJavascript("postShareResult", json);
            }
        }
    }
}
