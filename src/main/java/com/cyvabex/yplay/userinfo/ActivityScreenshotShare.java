/*
 * Shows a screenshot, cropped according to the screen it came from, inside a share card with the
 * user's nickname. The user can save the card as an image or pass it to one of four sharing
 * targets. onCreate reads the screenshot path and origin from the launching intent, then decodes
 * and crops the file through cropScreenshot, which may also switch the card's QR-code block. Every
 * button first renders the whole card layout to a fresh image file and then acts on that path.
 */
package com.cyvabex.yplay.userinfo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvabex.yplay.R;
import com.cyvabex.yplay.base.BaseActivity;
import com.cyvabex.yplay.utils.ToastUtils;
import com.cyvabex.yplay.utils.DensityUtils;
import com.cyvabex.yplay.utils.SpUtils;
import com.cyvabex.yplay.utils.ShareUtils;

public class ActivityScreenshotShare extends BaseActivity {

    @BindView(R.id.share_screenshot_img)
    ImageView shareImg;
    @BindView(R.id.share_screenshot_text_from)
    TextView shareFrom;
    @BindView(R.id.share_screenshot_text_from2)
    TextView shareFrom2;
    @BindView(R.id.share_screenshot_layout)
    LinearLayout shareLayout;
    /**
     * The reply and vote origins hide the first QR block and show the second; other origins keep
     * the layout's defaults.
     */
    @BindView(R.id.qrcode_layout1)
    LinearLayout qrcodeLayout1;
    @BindView(R.id.qrcode_layout2)
    LinearLayout qrcodeLayout2;

    @OnClick(R.id.share_screenshot_btn_qq)
    void shareQQ(){
        // The card is saved before the share call because the share step is handed only the file
        // path.
        String path = ShareUtils.newImagePath();
        ShareUtils.saveViewAsImage(shareLayout, path);
        ShareUtils.shareToQQ(this, path);
    }

    @OnClick(R.id.share_screenshot_btn_qzone)
    void shareQzone(){
        String path = ShareUtils.newImagePath();
        ShareUtils.saveViewAsImage(shareLayout, path);
        ShareUtils.shareToQzone(this, path);
    }

    @OnClick(R.id.share_screenshot_btn_wechat)
    void shareWechat(){
        String path = ShareUtils.newImagePath();
        ShareUtils.saveViewAsImage(shareLayout, path);
        ShareUtils.shareToWechat(this, path);
    }

    @OnClick(R.id.share_screenshot_btn_wshare)
    void shareMoments(){
        String path = ShareUtils.newImagePath();
        ShareUtils.saveViewAsImage(shareLayout, path);
        ShareUtils.shareToMoments(this, path);
    }

    @OnClick(R.id.share_screenshot_btn_download)
    void shareDownload(){
        String path = ShareUtils.newImagePath();
        ShareUtils.saveViewAsImage(shareLayout, path);
        ToastUtils.show(this,"保存成功",0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screenshot_share);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        String screenshotPath = bundle.getString("path","");
        String from = bundle.getString("from","");
        Log.w("bitichong","from:"+from);
        //判断是否进行图片截减
        if(!TextUtils.isEmpty(screenshotPath)){
            // If the file cannot be decoded, cropScreenshot returns null, the image view is
            // cleared and its size is left unchanged.
            Bitmap bitmap = BitmapFactory.decodeFile(screenshotPath);
            Bitmap bitmap1 = cropScreenshot(bitmap,from);
            shareImg.setImageBitmap(bitmap1);
            if(bitmap1 != null){
                //设置背景自适应高度
                ViewGroup.LayoutParams para = shareImg.getLayoutParams();
                para.width = bitmap1.getWidth();
                int allHeight = bitmap1.getHeight();
                // The view height is the cropped height less 100dp. For example, a 1668 px crop,
                // where dp2px(100) gives 300, becomes 1368 px, while the width matches the bitmap
                // in pixels.
                para.height = allHeight - DensityUtils.dp2px(ActivityScreenshotShare.this, 100);
                shareImg.setLayoutParams(para);
            }
        }
        // Both caption views get the stored nickname, which defaults to empty, wrapped in a
        // colored font tag.
        String name = (String)SpUtils.get(ActivityScreenshotShare.this,"yplay_nick_name","");
        String text = "来自<font color= '#57A8FF'>"+name+"</font>的分享";
        shareFrom.setText(Html.fromHtml(text));
        shareFrom2.setText(Html.fromHtml(text));
    }

    /**
     * Returns the bitmap unchanged when the origin is empty, and null when the bitmap is null or
     * the origin is not one of the three handled. Each crop keeps the full width and cuts strips
     * from the top and bottom, so the source must be taller than the strips removed or
     * createBitmap throws.
     */
    private Bitmap cropScreenshot(Bitmap bitmap, String from){
        Bitmap bitmap1 = null;
        if(TextUtils.isEmpty(from)){
            return bitmap;
        }else if(bitmap != null){
            if(bitmap.getWidth() < DensityUtils.getScreenWidth(this) || bitmap.getHeight() >= DensityUtils.getScreenHeight(this)){
            }
            final int srcWidth = bitmap.getWidth();
            final int srcHeight = bitmap.getHeight();
            int cropStart1 = 0;
            int cropStart2 = DensityUtils.getStatusBarHeight(this);

            if(from.equals("ActivityNnonymityReply")){
                int cropStart3 = DensityUtils.dp2px(this, 38);
                int cropHeight = DensityUtils.dp2px(this, 46);
                qrcodeLayout1.setVisibility(View.GONE);
                qrcodeLayout2.setVisibility(View.VISIBLE);
                // For example, if dp2px gives 114 and 138 px on a 1080x1920 screenshot, the crop
                // starts at y=114 and is 1920-114-138=1668 px tall.
                bitmap1 = Bitmap.createBitmap(bitmap,0,cropStart1 + cropStart3,
                        srcWidth,srcHeight - cropStart1 - cropStart3 - cropHeight);
            } else if(from.equals("MainActivity")){
                int cropEnd = DensityUtils.dp2px(this, 0);
                // Starts below the status bar and keeps everything down to the bottom, since
                // cropEnd is zero; a 72 px status bar leaves 1848 of 1920 px.
                bitmap1 = Bitmap.createBitmap(bitmap,0,cropStart1 + cropStart2,
                        srcWidth,srcHeight - cropStart2 - cropEnd);
            } else if(from.equals("ActivitySendVoteMsgWindow")){
                qrcodeLayout1.setVisibility(View.GONE);
                qrcodeLayout2.setVisibility(View.VISIBLE);
                shareLayout.setBackgroundColor(Color.parseColor("#2196f3"));
                int cropStart3 = DensityUtils.dp2px(this, 38);
                int cropEnd = DensityUtils.dp2px(this, 0);
                bitmap1 = Bitmap.createBitmap(bitmap,0,cropStart1 + cropStart3,
                        srcWidth,srcHeight - cropStart1 - cropStart3 - cropEnd);
            }
        }
        return bitmap1;
    }
}
