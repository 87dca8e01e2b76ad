/*
 * Finds the logo ImageView in LogoActivity's layout and stores it in mImageLogo; the one-argument
 * constructor searches the window's decor view. unbind clears the field and the stored target, so
 * a second call throws IllegalStateException.
 */
package com.quaberia.cn.ble.start;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaberia.cn.ble.R;

public class LogoActivity_ViewBinding implements Unbinder {
  private LogoActivity target;

  @UiThread
  public LogoActivity_ViewBinding(LogoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogoActivity_ViewBinding(LogoActivity target, View source) {
    this.target = target;

    target.mImageLogo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'mImageLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogoActivity target = this.target;
    // A null target means unbind has already run on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageLogo = null;
  }
}
