/*
 * Finds the advert ImageView in AdManagerActivity's layout and stores it in mImageAd. The lookup
 * throws an exception naming the field when the id is absent or the view is not an ImageView.
 * unbind clears that field and may be called only once; a second call throws because target is
 * cleared first.
 */
package com.quaberia.cn.ble.start;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaberia.cn.ble.R;

public class AdManagerActivity_ViewBinding implements Unbinder {
  private AdManagerActivity target;

  @UiThread
  public AdManagerActivity_ViewBinding(AdManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdManagerActivity_ViewBinding(AdManagerActivity target, View source) {
    this.target = target;

    target.mImageAd = Utils.findRequiredViewAsType(source, R.id.image_ad, "field 'mImageAd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageAd = null;
  }
}
