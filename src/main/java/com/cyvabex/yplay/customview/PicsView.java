/*
 * Shows one to four images from a list of URLs, picking a layout by count. It can also show a
 * single video cover through setPic. Target sizes are worked out once from screen width and
 * drawable sizes, and setPicWidth can change them later. Each setter clears the child views and
 * inflates a new layout, then loads images with Glide at fixed sizes and with rounded corners on
 * the edges each tile has on the outside. A click on a tile goes to the listener with that tile's
 * index in the list.
 */
package com.cyvabex.yplay.customview;

import com.cyvabex.yplay.utils.GsonUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.callback.PositionClickListener;
import com.cyvabex.yplay.image.MixedCornerTransform;
import com.cyvabex.yplay.image.RoundBottomLeftTransform;
import com.cyvabex.yplay.image.RoundBottomRightTransform;
import com.cyvabex.yplay.image.RoundLeftTransform;
import com.cyvabex.yplay.image.RoundRightTransform;
import com.cyvabex.yplay.image.RoundTopLeftTransform;
import com.cyvabex.yplay.image.RoundedCornerTransform;
import com.cyvabex.yplay.utils.AndroidUtils;
import com.cyvabex.yplay.utils.DensityUtils;
import com.cyvabex.yplay.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PicsView extends LinearLayout {

    private static final String TAG = PicsView.class.getName();

    /**
     * The list is kept exactly as given, not copied. Click positions index into it, and setPic
     * clears it and reuses it.
     */
    List<String> pics;
    PositionClickListener picClickListener;
    /**
     * Each Point gives a target width in x and a height in y. initSizes derives the widths from
     * the screen width, while the heights come from the placeholder drawables' sizes.
     */
    Point oneHorizontalSize;
    Point oneVerticalSize;
    Point twoSize;
    Point fourSize;
    /**
     * Read only when a single picture is laid out, so it must be set before setPics to take
     * effect.
     */
    boolean picCenter;

    public PicsView(Context context) {
        super(context);
        initSizes();
    }

    public PicsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initSizes();
    }

    public PicsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSizes();
    }

    private void initSizes() {
        oneHorizontalSize = AndroidUtils.getDrawableSize(getContext(), R.drawable.pic_one_horizontal);
        oneVerticalSize = AndroidUtils.getDrawableSize(getContext(), R.drawable.pic_one_vertical);
        int w = DensityUtils.getScreenWidth(getContext());
        // The one-picture width is the screen width less 40dp. For example, on a 1080px screen at
        // density 3 this gives 1080 - 120 = 960px.
        oneHorizontalSize.x = w - DensityUtils.dp2px(getContext(), 40);

        twoSize = AndroidUtils.getDrawableSize(getContext(), R.drawable.pic_two_left);
        // Two tiles plus a 2dp gap fill the one-picture width. Continuing the example, (960 - 6) /
        // 2 = 477px, and integer division drops any odd pixel.
        twoSize.x = (oneHorizontalSize.x - DensityUtils.dp2px(getContext(), 2)) / 2;
        fourSize = AndroidUtils.getDrawableSize(getContext(), R.drawable.pic_four_1);
        // Tiles in the four-picture grid share the two-picture width; only their heights come from
        // a different drawable.
        fourSize.x = twoSize.x;

    }

    /**
     * Takes the JSON array string that the server sends, e.g. ["url1","url2"].
     */
    public PicsView setPics(String picsJson) {
        // A null or empty string is passed on as a null list, which just clears the view.
        return setPics(TextUtils.isEmpty(picsJson) ? null : GsonUtils.fromJsonArray(picsJson, String.class));
    }

    /**
     * Every call starts from an empty view, so calling it again replaces the old tiles instead of
     * adding more. A null or empty list leaves the view empty.
     */
    public PicsView setPics(List<String> pics) {
        this.pics = pics;
        removeAllViews();
        if (this.pics != null && this.pics.size() != 0) {
            LogUtils.debug(TAG, "childViews:" + getChildCount());
            if (this.pics.size() == 1) {
                showOnePic();
            } else if (this.pics.size() == 2) {
                showTwoPics();
            } else if (this.pics.size() == 3) {
                showThreePics();
            } else {
                showFourPics();
            }
        }
        return this;
    }

    /**
     * An empty URL clears the view and leaves pics unchanged. Otherwise pics is reduced to this
     * one URL, which is shown in the video-cover layout.
     */
    public PicsView setPic(String pic) {
        removeAllViews();
        if (!TextUtils.isEmpty(pic)) {
            if (pics == null) {
                pics = new ArrayList<>();
            }
            pics.clear();
            pics.add(pic);
            showVideoPic();
        }
        return this;
    }

    /**
     * Only the sizes for later layouts change, so call this before setPics or setPic. Tiles
     * already shown keep their size, and the portrait height is not affected.
     */
    public PicsView setPicWidth(int width) {
        oneHorizontalSize.x = width;
        twoSize.x = (oneHorizontalSize.x - DensityUtils.dp2px(getContext(), 2)) / 2;
        fourSize.x = twoSize.x;
        return this;
    }

    public PicsView setPicCenter(boolean picCenter) {
        this.picCenter = picCenter;
        LogUtils.debug(TAG, "[setPicCenter]:" + this.picCenter);
        return this;
    }

    public void setPicClickListener(PositionClickListener picClickListener) {
        this.picClickListener = picClickListener;
    }

    /**
     * Loads the image twice: first as a Bitmap to learn its real dimensions, then again with a
     * fixed size that keeps its aspect ratio. The second load is tied to this view rather than to
     * the context.
     */
    private void showOnePic() {
        LogUtils.debug(TAG, "isPicCenter:" + picCenter);
        LayoutInflater.from(getContext()).inflate(picCenter ? R.layout.pic_one_center : R.layout.pic_one, this);
        ImageView imageView = (ImageView) findViewById(R.id.imageView);
        String url = pics.get(0);
        GlideHelper.with(getContext()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int w, h;
                LogUtils.debug(TAG, "pic: width:" + resource.getWidth() + "   height:" + resource.getHeight());
                // Keep the aspect ratio: fixed width for landscape, fixed height for portrait
                if (resource.getWidth() >= resource.getHeight()) {
                    w = oneHorizontalSize.x;
                    // A square image takes this branch. For example, an 800x400 bitmap with a
                    // 960px width gives 960x480; the integer math multiplies before it divides, so
                    // little precision is lost.
                    h = oneHorizontalSize.x * resource.getHeight() / resource.getWidth();
                } else {
                    // For example, a 400x800 bitmap with a 600px portrait height gives 300x600.
                    w = oneVerticalSize.y * resource.getWidth() / resource.getHeight();
                    h = oneVerticalSize.y;
                }
                // FitCenter runs before the corner rounding, so the corners are cut on the scaled
                // image and not on the raw bitmap.
                GlideHelper.with(PicsView.this).load(url).override(w, h)
                        .transforms(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.FitCenter(), new RoundedCornerTransform(PicsView.this.getContext(), 10)}).into(imageView);
            }
        });
        imageView.setOnClickListener(v -> {
            if (picClickListener != null) {
                picClickListener.onPositionClick(v, 0);
            }
        });
    }

    /**
     * Two tiles of equal size side by side, with the left tile's left corners and the right tile's
     * right corners rounded.
     */
    private void showTwoPics() {
        LayoutInflater.from(getContext()).inflate(R.layout.pic_two, this);
        ImageView imageView1 = (ImageView) findViewById(R.id.imageView1);
        ImageView imageView2 = (ImageView) findViewById(R.id.imageView2);
        loadPic(pics.get(0), imageView1, twoSize, R.drawable.pic_two_left, new RoundLeftTransform(getContext(), 10));
        loadPic(pics.get(1), imageView2, twoSize, R.drawable.pic_two_right, new RoundRightTransform(getContext(), 10));
        imageView1.setOnClickListener(v -> onPicClick(v, 0));
        imageView2.setOnClickListener(v -> onPicClick(v, 1));
    }

    /**
     * One large tile on the left at the two-picture size, and two smaller tiles at the
     * four-picture size. The bottom-right tile gets the bottom-right corner.
     */
    private void showThreePics() {
        LayoutInflater.from(getContext()).inflate(R.layout.pic_three, this);
        ImageView imageView1 = (ImageView) findViewById(R.id.imageView1);
        ImageView imageView2 = (ImageView) findViewById(R.id.imageView2);
        ImageView imageView3 = (ImageView) findViewById(R.id.imageView3);
        loadPic(pics.get(0), imageView1, twoSize, R.drawable.pic_two_left, new RoundLeftTransform(getContext(), 10));
        loadPic(pics.get(1), imageView2, fourSize, R.drawable.pic_four_2, new MixedCornerTransform(getContext(), 10));
        loadPic(pics.get(2), imageView3, fourSize, R.drawable.pic_four_4, new RoundBottomRightTransform(getContext(), 10));
        imageView1.setOnClickListener(v -> onPicClick(v, 0));
        imageView2.setOnClickListener(v -> onPicClick(v, 1));
        imageView3.setOnClickListener(v -> onPicClick(v, 2));
    }

    /**
     * Only the first four URLs are shown. The fourth tile is a BlurImageView so it can carry an
     * overflow label.
     */
    private void showFourPics() {
        LayoutInflater.from(getContext()).inflate(R.layout.pic_four, this);
        ImageView imageView1 = (ImageView) findViewById(R.id.imageView1);
        ImageView imageView2 = (ImageView) findViewById(R.id.imageView2);
        ImageView imageView3 = (ImageView) findViewById(R.id.imageView3);
        BlurImageView imageView4 = (BlurImageView) findViewById(R.id.imageView4);
        loadPic(pics.get(0), imageView1, fourSize, R.drawable.pic_four_1, new RoundTopLeftTransform(getContext(), 10));
        loadPic(pics.get(1), imageView2, fourSize, R.drawable.pic_four_2, new MixedCornerTransform(getContext(), 10));
        loadPic(pics.get(2), imageView3, fourSize, R.drawable.pic_four_3, new RoundBottomLeftTransform(getContext(), 10));
        loadPic(pics.get(3), imageView4, fourSize, R.drawable.pic_four_4, new RoundBottomRightTransform(getContext(), 10));
        imageView1.setOnClickListener(v -> onPicClick(v, 0));
        imageView2.setOnClickListener(v -> onPicClick(v, 1));
        imageView3.setOnClickListener(v -> onPicClick(v, 2));
        imageView4.setOnClickListener(v -> onPicClick(v, 3));
        // For example, seven URLs show four tiles, and the last one is labelled "+3".
        if (pics.size() > 4) {
            imageView4.setShowInfo("+" + (pics.size() - 4));
        }
    }

    /**
     * Unlike showOnePic, the cover is always cropped to the fixed landscape size, whatever the
     * image's shape.
     */
    private void showVideoPic() {
        LayoutInflater.from(getContext()).inflate(R.layout.pic_video, this);
        ImageView imageView = (ImageView) findViewById(R.id.imageView);
        loadPic(pics.get(0), imageView, oneHorizontalSize, R.drawable.pic_one_horizontal, new RoundedCornerTransform(getContext(), 10));
        imageView.setOnClickListener(v -> {
            if (picClickListener != null) {
                picClickListener.onPositionClick(v, 0);
            }
        });
    }

    private void onPicClick(View v, int position) {
        if (picClickListener != null) {
            picClickListener.onPositionClick(v, position);
        }
    }

    /**
     * The drawable passed as error is used as the placeholder while loading. The image is cropped
     * to fill the size and then its corners are rounded by the given transform.
     */
    private void loadPic(String url, ImageView imageView, Point size, int error, BitmapTransformation transform) {
        GlideHelper.with(getContext()).load(url).placeholder(error).override(size.x, size.y)
                .transforms(new Transformation[]{new CenterCrop(), transform}).into(imageView);
    }
}
