/*
 * A small radar item that shows a name and a round avatar, built from an inflated layout. The
 * views are inflated in the constructors, and the setters return this so calls can be chained.
 * setName shortens long names, and loadAvatar picks a square target size from the bigAvatar flag
 * set at construction.
 */
package com.cyvabex.yplay.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.Transformation;
import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.image.AvatarTransformation;
import com.cyvabex.yplay.utils.DensityUtils;

public class RadarItemView extends RelativeLayout {

    private ImageView avatarView;

    private TextView nameText;

    /**
     * Field initializers run after the super constructor, so getContext() is already set here. The
     * value is 10dp in pixels, for example 20px at density 2.
     */
    private int avatarSize = DensityUtils.dp2px(getContext(), 10);

    private boolean bigAvatar;

    public RadarItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public RadarItemView(Context context, boolean bigAvatar) {
        this(context, null);
        // This is set after inflation, which is fine because only loadAvatar reads it.
        this.bigAvatar = bigAvatar;
    }

    public RadarItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.radar_item_view, this, true);
        nameText = (TextView) findViewById(R.id.txt_name);
        avatarView = (ImageView) findViewById(R.id.img_avatar);
    }

    public RadarItemView setName(String name) {
        if (!TextUtils.isEmpty(name)) {
            String nameTmp;
            // Names of seven or more characters keep their first five plus "...", so "Alexander"
            // becomes "Alexa...". A six-character name is shown whole, and an empty or null name
            // leaves the previous text in place.
            if (name.length() > 6) {
                nameTmp = name.substring(0, 5) + "...";
            } else {
                nameTmp = name;
            }
            nameText.setText(nameTmp);
        }
        return this;
    }

    public RadarItemView loadAvatar(String url) {
        // One override value means a square size. With a 20px base the size is 48px when bigAvatar
        // is set and 68px otherwise. The image is cropped to fill the square before the avatar
        // transformation runs.
        GlideHelper.with(getContext()).load(url)
                .override(bigAvatar ? (int) (avatarSize * 2.4) : (int) (avatarSize * 3.4))
                .transforms(new Transformation[]{new CenterCrop(), new AvatarTransformation(getContext())}).into(avatarView);
        return this;
    }
}
