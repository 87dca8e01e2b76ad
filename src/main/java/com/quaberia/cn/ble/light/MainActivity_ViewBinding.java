/*
 * Connects MainActivity's annotated fields and click handlers to the views under a given root
 * view. The constructor looks up each view by id and fails if a view is missing or has the wrong
 * type. It stores each view in the activity's field, and for the three menu layouts it also keeps
 * a reference and installs a click listener that calls the matching handler. unbind reverses all
 * of this: it nulls the activity's fields, removes the listeners and drops the references. A
 * second call to unbind throws IllegalStateException.
 */
package com.quaberia.cn.ble.light;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberia.cn.ble.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view2131624248;

  private View view2131624250;

  private View view2131624252;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // When no root view is given, the window's decor view is searched, so any view in the
    // activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mActivityMainContent = Utils.findRequiredViewAsType(source, R.id.activity_main_content, "field 'mActivityMainContent'", FrameLayout.class);
    target.mImageMenuIconHome = Utils.findRequiredViewAsType(source, R.id.image_menu_icon_home, "field 'mImageMenuIconHome'", ImageView.class);
    // The description names both the field and the handler, so the error for a missing view says
    // which binding failed.
    view = Utils.findRequiredView(source, R.id.layout_home, "field 'mLayoutHome' and method 'onClickHomeItem'");
    target.mLayoutHome = Utils.castView(view, R.id.layout_home, "field 'mLayoutHome'", RelativeLayout.class);
    view2131624248 = view;
    // DebouncingOnClickListener drops taps that arrive too soon after the previous one, so a quick
    // double tap on a menu item runs its handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHomeItem();
      }
    });
    target.mImageMenuIconNew = Utils.findRequiredViewAsType(source, R.id.image_menu_icon_new, "field 'mImageMenuIconNew'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_live, "field 'mLayoutLive' and method 'onClickLiveItem'");
    target.mLayoutLive = Utils.castView(view, R.id.layout_live, "field 'mLayoutLive'", RelativeLayout.class);
    view2131624250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLiveItem();
      }
    });
    target.mImageMenuIconPersonal = Utils.findRequiredViewAsType(source, R.id.image_menu_icon_personal, "field 'mImageMenuIconPersonal'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_personal, "field 'mLayoutPersonal' and method 'onClickPersonalItem'");
    target.mLayoutPersonal = Utils.castView(view, R.id.layout_personal, "field 'mLayoutPersonal'", RelativeLayout.class);
    view2131624252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPersonalItem();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target serves as the bound flag. It is cleared right after this check, so a repeated call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActivityMainContent = null;
    target.mImageMenuIconHome = null;
    target.mLayoutHome = null;
    target.mImageMenuIconNew = null;
    target.mLayoutLive = null;
    target.mImageMenuIconPersonal = null;
    target.mLayoutPersonal = null;

    // The saved views are kept so their listeners can be detached here. Each listener calls into
    // the activity, so leaving a listener attached would keep that link alive.
    view2131624248.setOnClickListener(null);
    view2131624248 = null;
    view2131624250.setOnClickListener(null);
    view2131624250 = null;
    view2131624252.setOnClickListener(null);
    view2131624252 = null;
  }
}
