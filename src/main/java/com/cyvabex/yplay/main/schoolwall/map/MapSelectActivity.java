/*
 * Shows a map screen by placing a new MainFragmentMap in the layout_content container when views
 * are set up. Replace removes any fragment already in that container before adding the new one.
 */
package com.cyvabex.yplay.main.schoolwall.map;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cyvabex.yplay.R;
import com.cyvabex.yplay.base.BaseNewActivity;

public class MapSelectActivity extends BaseNewActivity {
    MainFragmentMap mapFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wall_map_select;
    }

    @Override
    public void initViews() {
        immersionBar.init();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        mapFragment = new MainFragmentMap();
        ft.replace(R.id.layout_content, mapFragment);
        ft.commit();
    }
}
