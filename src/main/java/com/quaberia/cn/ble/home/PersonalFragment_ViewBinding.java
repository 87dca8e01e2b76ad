/*
 * Connects PersonalFragment's fields and click handlers to views found in the inflated source
 * view. For each bound id it looks the view up, checks it has the expected widget type, and stores
 * it in the fragment. Seven of the views also get a debounced click listener that calls a fragment
 * method. Those seven views are kept in this binding's own fields so that unbind can remove their
 * listeners later. unbind may run only once, after which the fragment holds no view references.
 */
package com.quaberia.cn.ble.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberia.cn.ble.R;

public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind. A null value marks the binding as
   * released, which is how unbind rejects a second call.
   */
  private PersonalFragment target;

  /**
   * Each clickable view is held here as well as in the fragment, so unbind can still clear its
   * listener after the fragment's fields have been nulled.
   */
  private View kefuClickView;
  private View headerClickView;
  private View inventClickView;
  private View huodongClickView;
  private View shareClickView;
  private View mallClickView;
  private View exitClickView;

  @UiThread
  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting this description, if source has no view with the id, so the
    // layout and the fragment must stay in step. One lookup serves both the field and the click
    // handler.
    view = Utils.findRequiredView(source, R.id.image_personal_kefu, "field 'mImagePersonalKefu' and method 'entryKefu'");
    // castView throws if the found view is not an ImageView, so changing the widget type in the
    // layout needs a matching change to the field.
    target.mImagePersonalKefu = Utils.castView(view, R.id.image_personal_kefu, "field 'mImagePersonalKefu'", ImageView.class);
    kefuClickView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not open the
    // customer-service entry twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.entryKefu();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_header, "field 'mLayoutHeader' and method 'modifyUserHeader'");
    target.mLayoutHeader = Utils.castView(view, R.id.layout_header, "field 'mLayoutHeader'", RelativeLayout.class);
    headerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyUserHeader();
      }
    });
    // These two views are bound by type only and have no click handler, so unbind just nulls their
    // fields.
    target.mImageHeader = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'mImageHeader'", ImageView.class);
    target.mTextPersonalName = Utils.findRequiredViewAsType(source, R.id.text_personal_name, "field 'mTextPersonalName'", TextView.class);
    // The invent layout is the help centre row.
    view = Utils.findRequiredView(source, R.id.layout_invent, "field 'mLayoutInvent' and method 'helpCenter'");
    target.mLayoutInvent = Utils.castView(view, R.id.layout_invent, "field 'mLayoutInvent'", RelativeLayout.class);
    inventClickView = view;
    // A tap on this row runs helpCenter on the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.helpCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_huodong, "field 'mLayoutHuodong' and method 'openHuoDong'");
    target.mLayoutHuodong = Utils.castView(view, R.id.layout_huodong, "field 'mLayoutHuodong'", RelativeLayout.class);
    huodongClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openHuoDong();
      }
    });
    // The share layout is the share row.
    view = Utils.findRequiredView(source, R.id.layout_share, "field 'mLayoutShare' and method 'shareFriends'");
    target.mLayoutShare = Utils.castView(view, R.id.layout_share, "field 'mLayoutShare'", RelativeLayout.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareFriends();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_mall, "field 'mLayoutMall' and method 'openMall'");
    target.mLayoutMall = Utils.castView(view, R.id.layout_mall, "field 'mLayoutMall'", RelativeLayout.class);
    mallClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMall();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_exit, "field 'mLayoutExit' and method 'exitUser'");
    target.mLayoutExit = Utils.castView(view, R.id.layout_exit, "field 'mLayoutExit'", RelativeLayout.class);
    exitClickView = view;
    // A tap on this row runs exitUser on the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitUser();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalFragment target = this.target;
    // A second unbind call fails here rather than calling setOnClickListener on view fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all nine bound fields, including the two that have no listener.
    target.mImagePersonalKefu = null;
    target.mLayoutHeader = null;
    target.mImageHeader = null;
    target.mTextPersonalName = null;
    target.mLayoutInvent = null;
    target.mLayoutHuodong = null;
    target.mLayoutShare = null;
    target.mLayoutMall = null;
    target.mLayoutExit = null;

    // Removing each listener drops the anonymous class's reference to the fragment, in case the
    // view outlives this binding.
    kefuClickView.setOnClickListener(null);
    kefuClickView = null;
    headerClickView.setOnClickListener(null);
    headerClickView = null;
    inventClickView.setOnClickListener(null);
    inventClickView = null;
    huodongClickView.setOnClickListener(null);
    huodongClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    mallClickView.setOnClickListener(null);
    mallClickView = null;
    exitClickView.setOnClickListener(null);
    exitClickView = null;
  }
}
