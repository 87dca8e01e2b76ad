/*
 * Binds a HomePageFragment's views from a root view. The constructor looks up four required views
 * by id and stores them in the fragment's fields. It also attaches debounced click listeners to
 * two of them, calling the fragment's scanDevices and linkKeFu. The constructor must run on the UI
 * thread once the layout exists. unbind reverses all of this by nulling the fields and removing
 * the two listeners, and it throws if called a second time.
 */
package com.quaberia.cn.ble.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberia.cn.ble.R;
import com.quaberia.cn.ble.views.BannerLayout;

public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  /**
   * Kept, like view2131624084 below, so that unbind can detach the click listener set on it.
   */
  private View view2131624082;

  private View view2131624084;

  @UiThread
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the layout lacks this id. castView
    // likewise reports a view of the wrong type.
    view = Utils.findRequiredView(source, R.id.layout_search_light, "field 'mLayoutSearchLight' and method 'scanDevices'");
    target.mLayoutSearchLight = Utils.castView(view, R.id.layout_search_light, "field 'mLayoutSearchLight'", RelativeLayout.class);
    view2131624082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanDevices();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_light_menu_ke_fu, "field 'mImageLightMenuKeFu' and method 'linkKeFu'");
    target.mImageLightMenuKeFu = Utils.castView(view, R.id.image_light_menu_ke_fu, "field 'mImageLightMenuKeFu'", ImageView.class);
    view2131624084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.linkKeFu();
      }
    });
    target.mLightRecycleViewList = Utils.findRequiredViewAsType(source, R.id.light_list, "field 'mLightRecycleViewList'", RecyclerView.class);
    target.mProjectBannerLayout = Utils.findRequiredViewAsType(source, R.id.project_banner_layout, "field 'mProjectBannerLayout'", BannerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutSearchLight = null;
    target.mImageLightMenuKeFu = null;
    target.mLightRecycleViewList = null;
    target.mProjectBannerLayout = null;

    view2131624082.setOnClickListener(null);
    view2131624082 = null;
    view2131624084.setOnClickListener(null);
    view2131624084 = null;
  }
}
