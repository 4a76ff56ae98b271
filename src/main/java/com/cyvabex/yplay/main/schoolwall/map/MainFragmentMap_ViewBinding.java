/*
 * Binds MainFragmentMap to views found in a given root view: it assigns the map and recycler view
 * fields and wires the post and location buttons to onClickPostMsg and onClickMyLocation through
 * debouncing click listeners. unbind clears those fields and listeners and works once only.
 */
package com.cyvabex.yplay.main.schoolwall.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.cyvabex.yplay.R;

public class MainFragmentMap_ViewBinding implements Unbinder {
  private MainFragmentMap target;

  /**
   * Kept so unbind can detach the click listeners.
   */
  private View viewPostMsg;

  private View viewLocation;

  @UiThread
  public MainFragmentMap_ViewBinding(final MainFragmentMap target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the view is missing or of the wrong type, naming the field or method
    // given in the string.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_post_msg, "method 'onClickPostMsg'");
    viewPostMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickPostMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_location, "method 'onClickMyLocation'");
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickMyLocation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragmentMap target = this.target;
    // A second unbind throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mRecyclerView = null;

    viewPostMsg.setOnClickListener(null);
    viewPostMsg = null;
    viewLocation.setOnClickListener(null);
    viewLocation = null;
  }
}
