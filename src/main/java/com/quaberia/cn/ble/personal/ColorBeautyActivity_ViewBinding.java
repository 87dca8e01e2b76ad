/*
 * Connects ColorBeautyActivity's annotated fields and click handlers to the views of its layout,
 * and undoes that in unbind. The constructor looks up each required view by id under the source
 * view, casts it to the field's type and stores it on the activity. The three clickable views are
 * also kept in fields here so that unbind can remove their listeners. unbind may run only once,
 * because a second call throws IllegalStateException.
 */
package com.quaberia.cn.ble.personal;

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

public class ColorBeautyActivity_ViewBinding implements Unbinder {
  private ColorBeautyActivity target;

  private View view2131624075;

  private View view2131624080;

  private View view2131624081;

  @UiThread
  public ColorBeautyActivity_ViewBinding(ColorBeautyActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColorBeautyActivity_ViewBinding(final ColorBeautyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming this field and method, if the id is absent under the source
    // view, and castView throws if the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.layout_back_beauty, "field 'mLayoutBackBeauty' and method 'back'");
    target.mLayoutBackBeauty = Utils.castView(view, R.id.layout_back_beauty, "field 'mLayoutBackBeauty'", RelativeLayout.class);
    view2131624075 = view;
    // DebouncingOnClickListener ignores further clicks until clicks are re-enabled after the
    // current one, so a fast double tap calls back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.mImagePhotoReference = Utils.findRequiredViewAsType(source, R.id.image_photo_reference, "field 'mImagePhotoReference'", ImageView.class);
    target.mImageNetBeauty = Utils.findRequiredViewAsType(source, R.id.image_net_beauty, "field 'mImageNetBeauty'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.image_select_left, "field 'mImageSelectLeft' and method 'selectLeft'");
    target.mImageSelectLeft = Utils.castView(view, R.id.image_select_left, "field 'mImageSelectLeft'", ImageView.class);
    view2131624080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_select_right, "field 'mImageSelectRight' and method 'selectRight'");
    target.mImageSelectRight = Utils.castView(view, R.id.image_select_right, "field 'mImageSelectRight'", ImageView.class);
    view2131624081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectRight();
      }
    });
    target.mImageLabel = Utils.findRequiredViewAsType(source, R.id.text_image_label, "field 'mImageLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColorBeautyActivity target = this.target;
    // Clearing target first makes any later call fail here instead of touching fields on an
    // activity that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutBackBeauty = null;
    target.mImagePhotoReference = null;
    target.mImageNetBeauty = null;
    target.mImageSelectLeft = null;
    target.mImageSelectRight = null;
    target.mImageLabel = null;

    // Removing the listeners stops the views from holding anonymous listeners that still reference
    // the activity.
    view2131624075.setOnClickListener(null);
    view2131624075 = null;
    view2131624080.setOnClickListener(null);
    view2131624080 = null;
    view2131624081.setOnClickListener(null);
    view2131624081 = null;
  }
}
