/*
 * Connects MapSearchActivity's annotated fields and cancel handler to views in a given layout. The
 * constructor finds the map and list views, failing if either is absent, and gives the cancel
 * button a debounced click listener that calls onClickCancel. Unbind clears those fields and the
 * listener, and throws if called a second time.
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

public class MapSearchActivity_ViewBinding implements Unbinder {
  private MapSearchActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View cancelView;

  @UiThread
  public MapSearchActivity_ViewBinding(final MapSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.txt_btn_cancel, "method 'onClickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes any repeated unbind fail at the check above.
    this.target = null;

    target.mMapView = null;
    target.mRecyclerview = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
