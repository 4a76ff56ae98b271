/*
 * Shows a set of picture URLs as full-screen pages in a ViewPager. setPics builds one page view
 * per URL up front and starts its image load. instantiateItem then attaches the stored page for a
 * position, hides its download button, and wires the photo tap to the listener with that page
 * index. Page views stay in pageViews until the next non-empty setPics; destroyItem only detaches
 * them, so a page that comes back into range reuses the same view.
 */
package com.cyvabex.yplay.main.schoolwall.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.callback.PositionClickListener;
import com.cyvabex.yplay.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PicPagerAdapter extends PagerAdapter {
    private static final String TAG = PicPagerAdapter.class.getName();

    private Context context;
    private List<String> pics;
    PositionClickListener onItemClickListener;

    public PicPagerAdapter(Context context) {
        this.context = context;
        // Created here so that getCount and setPics can use the list before any data arrives.
        this.pageViews = new ArrayList<>();
    }

    private List<View> pageViews;

    public List<String> getPics() {
        return pics;
    }

    public void setOnItemClickListener(PositionClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * A null or empty list is ignored and the current pages stay. A non-empty list replaces pics
     * and the existing pages.
     */
    public void setPics(List<String> pics) {
        // This method does not call notifyDataSetChanged, so an attached pager sees the new page
        // count only after its owner notifies.
        if (pics != null && pics.size() > 0) {
            this.pics = pics;
            pageViews.clear();
            for (String str : pics) {
                View view = LayoutInflater.from(context).inflate(R.layout.layout_pic_show, null);
                ImageView imageView = view.findViewById(R.id.photoView);
                imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                //加载图片
                GlideHelper.with(context).load(str).into(imageView);
                // Tags each page with its URL, which identifies the picture from the view alone.
                view.setTag(str);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                pageViews.add(view);
            }
        } else {
            LogUtils.warn(TAG, "set data list is null...");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returns the view prebuilt for this position, so positions run over pageViews. The tap
        // listener captures this page index.
        View view = pageViews.get(position);
        View view1 = view.findViewById(R.id.img_download);
        view1.setVisibility(View.GONE);
        view.findViewById(R.id.photoView).setOnClickListener((v) -> {
            if (onItemClickListener != null) {
                onItemClickListener.onPositionClick(v, position);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The count follows pageViews, not pics, so it changes only when a non-empty list rebuilds
        // the pages.
        return pageViews == null ? 0 : pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // page's key object.
        return view == object;
    }
}
