package com.cyvabex.yplay.main.set;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.webkit.WebView;
import android.widget.TextView;

import com.cyvabex.yplay.R;
import com.cyvabex.yplay.base.BaseNewActivity;

/**
 * Shows the user agreement and privacy text in a web view. The page is the app's own asset file,
 * so it opens without a network. Fields and the back click are bound by UserPrivacy_ViewBinding.
 */
@Route(path = "/yplay/privacy")
public class UserPrivacy extends BaseNewActivity {

    WebView aupWebview;

    TextView layoutTitle2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_privacy;
    }

    @Override
    public void initViews() {
        immersionBar.statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
        layoutTitle2.setText("用户协议");
        aupWebview.loadUrl("file:///android_asset/user_privacy.html");
    }

    public void back() {
        finish();
    }
}
