/*
 * Displays a swipeable full-screen gallery of images loaded by URL, with a page indicator and a
 * download button on each page. Callers configure it in order: setPlaceholder, then setImages or
 * setImage, then optionally setStartIndex, then show. The setters return this, so they can be
 * chained. setImages inflates one page per URL right away into the inner adapter. onCreate later
 * attaches that adapter to the ViewPager, applies startIndex, and hides the indicator when exactly
 * one image was set.
 */
package com.cyvabex.yplay.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm.library.PhotoView;
import com.rd.PageIndicatorView;
import com.rd.animation.type.AnimationType;
import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.network.ApiClient;
import com.cyvabex.yplay.network.RequestCallback;
import com.cyvabex.yplay.utils.ClickThrottle;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览界面
 */

public class PicShowDialog extends Dialog {

    private static final String TAG = PicShowDialog.class.getName();

    /**
     * Kept so the inner adapter can inflate pages and start Glide loads before the dialog is
     * created.
     */
    private Context context;
    private ImagePagerAdapter adapter;
    private ViewPager viewPager;
    private PageIndicatorView indicatorView;
    /**
     * Size of the last list passed to setImages; read in initViews only, to decide whether the
     * indicator is shown.
     */
    private int pageCount;

    /**
     * Read when addImages inflates pages, so it must be set before setImages to take effect.
     */
    private int placeholderId;
    private int startIndex = 0;

    private class ImagePagerAdapter extends PagerAdapter {
        /**
         * All pages are built up front and kept here for the dialog's life. instantiateItem reuses
         * them instead of inflating new ones.
         */
        private List<View> views;

        public ImagePagerAdapter(Context context) {
            this.views = new ArrayList<>();
        }

        /**
         * Appends to any existing pages. A null or empty list only logs a warning.
         */
        public void addImages(List<String> urls) {
            if (urls != null && urls.size() > 0) {
                for (String url : urls) {
                    View view = LayoutInflater.from(context).inflate(R.layout.layout_pic_show_dialog, null);

                    // 增加photoview
                    PhotoView photoView = view.findViewById(R.id.photoView);
                    photoView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);//开启软加速
                    photoView.enable();
                    photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    GlideHelper.with(context).load(url).placeholder(placeholderId).into(photoView);
                    // The URL is stored on the page view so the download button can read it back
                    // later.
                    view.setTag(url);

                    views.add(view);
                }
            } else {
                LogUtils.warn(TAG, "set data list is null...");
            }
        }

        @Override
        public int getCount() {
            return views == null ? 0 : views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns the prebuilt page for this position. The listeners below are attached again
            // each time the pager instantiates it.
            View view = views.get(position);

            // Tapping the image itself closes the gallery.
            view.findViewById(R.id.photoView).setOnClickListener(v -> {
                dismiss();
            });

            ImageView downloadButton = view.findViewById(R.id.img_download);
            downloadButton.setOnClickListener(v -> {

                if(!ClickThrottle.isClickAllowed()){
                    return;
                }

                // On success the button icon changes and the saved path is shown. A failure is
                // only logged. With no network, the user is asked to check it.
                ApiClient.downloadFile((String) view.getTag(), new RequestCallback() {
                    @Override
                    public void onSuccess(String path) {
                        LogUtils.debug(TAG, "download succ, file:" + path);
                        downloadButton.setImageResource(R.drawable.sign_download_ok);
                        ToastUtils.showToast(YplayApplication.getAppContext(), "保存成功:" + path);
                    }

                    @Override
                    public void onFailure(String msg) {
                        LogUtils.warn(TAG, "download failed, msg:" + msg);
                    }

                    @Override
                    public void onNoNetwork() {
                        ToastUtils.showToast(YplayApplication.getAppContext(), "请检查网络");
                    }
                });
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view. It stays in views, so it can be added back when the user
            // swipes back.
            container.removeView((View) object);
        }
    }


    public PicShowDialog(Context context) {
        super(context, R.style.dialog_fullscreen);
        this.context = context;
        adapter = new ImagePagerAdapter(this.context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_pic_show, null);
        viewPager = layout.findViewById(R.id.viewpager);
        indicatorView = layout.findViewById(R.id.pageIndicatorView);

        setContentView(layout);

        viewPager.setAdapter(adapter);
        indicatorView.setViewPager(viewPager);
        indicatorView.setAnimationType(AnimationType.FILL);
        indicatorView.setInteractiveAnimation(true);
        indicatorView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        indicatorView.setUnselectedColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
        indicatorView.setRadius(3);

        // Set after the adapter is attached, so the pager has pages to move to.
        viewPager.setCurrentItem(startIndex);

        // One image hides the dots. Any other count, including zero, shows them.
        if (pageCount == 1) {
            indicatorView.setVisibility(View.GONE);
        } else {
            indicatorView.setVisibility(View.VISIBLE);
        }
    }

    public PicShowDialog setImages(List<String> urls) {
        adapter.addImages(urls);
        pageCount = urls.size();
        return this;
    }

    public PicShowDialog setPlaceholder(int placeholderId) {
        this.placeholderId = placeholderId;
        return this;
    }

    public PicShowDialog setImage(String url) {
        List<String> urls = new ArrayList<>();
        urls.add(url);
        return setImages(urls);
    }

    /**
     * Must follow setImages, because the upper bound is the adapter's page count. An index of 0,
     * or one out of range, leaves startIndex as it was. With three images, setStartIndex(2) opens
     * on the third, while setStartIndex(3) is ignored.
     */
    public PicShowDialog setStartIndex(int index) {
        if (index > 0 && index < adapter.getCount())
            startIndex = index;

        return this;
    }
}
