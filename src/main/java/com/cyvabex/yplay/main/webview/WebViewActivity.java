/*
 * Shows a web page inside the app. The page address and title come from the intent extras web_url
 * and web_title. initViews sets up the WebView in one pass: settings, a client that passes tel:
 * links to another activity, cookies, and a JavaScript bridge named yplay. It then appends the
 * user's uin, schoolId, app version and encoded token as query parameters and loads the result.
 * Back navigation walks the page history before closing, the lifecycle callbacks pause and resume
 * the WebView, and onDestroy tears it down.
 */
package com.cyvabex.yplay.main.webview;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.cyvabex.yplay.network.ApiUrls;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvabex.yplay.R;
import com.cyvabex.yplay.base.BaseNewActivity;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.utils.AppUtils;
import com.cyvabex.yplay.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@Route(path = "/yplay/web_view")
public class WebViewActivity extends BaseNewActivity {

    @BindView(R.id.webView)
    WebView mWebView;

    @BindView(R.id.txt_title)
    TextView mTxtTitle;

    WebViewClient webViewClient;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initViews() {
        // immersionBar comes from the base activity. It gives a white status bar with dark icons,
        // and the content fits below it.
        immersionBar
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 允许javascript通过window.open()自动打开窗口

        mWebView.getSettings().setBuiltInZoomControls(false);   //不使用内置缩放控件

        // File URLs may be loaded, but scripts in a file page cannot read other files or reach
        // other origins.
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        mWebView.getSettings().setDomStorageEnabled(true);  //支持js本地存储数据

        //wideviewport和loadwithoverviewmode一起才是网页自适应的，
        //否则只会缩放到原网页的尺寸或者占满屏
        mWebView.getSettings().setUseWideViewPort(true);    //将图片调整到适合webivew的大小
        mWebView.getSettings().setLoadWithOverviewMode(true);   //缩放至屏幕的大小

        mWebView.getSettings().setLoadsImagesAutomatically(true);   //支持自动加载图片
        mWebView.getSettings().setSupportZoom(false);   //不支持缩放
        mWebView.getSettings().setGeolocationEnabled(true);     //启用地理定位
        mWebView.getSettings().setSaveFormData(true);   //保存表单数据
        mWebView.getSettings().setSavePassword(true);   //保存密码

        // Lets the WebView take focus, so page inputs can receive touches and keyboard input.
        mWebView.requestFocusFromTouch();

        webViewClient = new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                boolean result;
                LogUtils.debug(className, "override url:" + request.getUrl());
                // A tel: link is handed to the system as an ACTION_VIEW intent. It returns true
                // even when no activity handles it, so the WebView never tries to load the tel:
                // address itself.
                if(request.getUrl().toString().startsWith("tel:")){
                    Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        LogUtils.error(className, "no activity for tel url,", e);
                    }
                    result = true;
                }else{
                    // Any other URL keeps the default behaviour and loads inside this WebView.
                    result = super.shouldOverrideUrlLoading(view, request);
                }
                return result;
            }
        };
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(new WebChromeClient());

        //优先使用缓存
        if (Build.VERSION.SDK_INT >= 19) {
            // A cached copy is used even when it has expired, and the network is used only when
            // nothing is cached.
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        setupCookies();

        // Page scripts can call yplay.close() to finish this activity.
        mWebView.addJavascriptInterface(new WebViewJsInterface(), "yplay");

        String webUrl = getIntent().getStringExtra("web_url");
        String webTitle = getIntent().getStringExtra("web_title");

        // webUrl加上uin, schoolId, version, token
        StringBuilder loadUrlBuilder = new StringBuilder();
        // The parameters start with a literal '?', so web_url must not already carry a query
        // string.
        loadUrlBuilder.append(webUrl)
                .append("?uin=").append(UserManager.getInstance().getUin2())
                .append("&schoolId=").append(UserManager.getInstance().getUserInfo().getInfo().getSchoolId())
                .append("&version=").append(AppUtils.getVersionCode(this));
        try {
            // The token is URL-encoded because it can contain reserved characters. If encoding
            // fails, the token is left out and the page still loads.
            String token = URLEncoder.encode(UserManager.getInstance().getToken2(), "utf-8");
            loadUrlBuilder.append("&token=").append(token);
        } catch (UnsupportedEncodingException e) {
            LogUtils.error(className, "UrlEncode error,", e);
        }

        // load url, token 不写入日志
        LogUtils.debug(className, "loadUrl:" + webUrl);
        mWebView.loadUrl(ApiUrls.resolve(loadUrlBuilder.toString()));

        // title
        mTxtTitle.setText(webTitle);
    }

    /**
     * CookieSyncManager must be created before cookie use on older releases, and third-party
     * cookies can only be enabled from API 21. Before 21 cookies are written out with sync(), and
     * from 21 on with flush().
     */
    private void setupCookies() {
        CookieSyncManager.createInstance(this);
        if (Build.VERSION.SDK_INT >= 21 ) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }
        CookieManager.getInstance().setAcceptCookie(true);

        if(Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.getInstance().sync();
        }else {
            CookieManager.getInstance().flush();
        }
    }

    @OnClick(R.id.btn_title_left)
    public void onClickBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the page history and only closes the activity at its start.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView resumes after the activity does, and its JavaScript timers restart with it.
        mWebView.onResume();
        mWebView.resumeTimers();
    }

    @Override
    protected void onPause() {
        // The WebView and its timers are paused before the activity's own onPause, which is the
        // reverse of onResume.
        mWebView.pauseTimers();
        mWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Loading a blank page first stops the current page's scripts and media. Form data,
            // history and cache are then cleared before the WebView is destroyed.
            mWebView.loadUrl("about:blank");
            mWebView.clearFormData();
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Only methods marked with JavascriptInterface are visible to page scripts through the yplay
     * name.
     */
    public class WebViewJsInterface {
        @JavascriptInterface
        public void close() {
            WebViewActivity.this.finish();
        }
    }
}
