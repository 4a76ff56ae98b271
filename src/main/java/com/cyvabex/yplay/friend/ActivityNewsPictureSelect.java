/*
 * Shows a layout with a background image plus cancel and confirm text views, bound through
 * ButterKnife, and attaches no click handling itself.
 */
package com.cyvabex.yplay.friend;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvabex.yplay.R;
import com.cyvabex.yplay.base.BaseActivity;

public class ActivityNewsPictureSelect extends BaseActivity {

    @BindView(R.id.item_bg)
    ImageView bgView;

    @BindView(R.id.cancel)
    TextView cancelView;

    @BindView(R.id.confirm)
    TextView confirmView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_picture_select);

        // Must follow setContentView, because binding looks up the annotated views in the layout
        // just set.
        ButterKnife.bind(this);

    }
}
