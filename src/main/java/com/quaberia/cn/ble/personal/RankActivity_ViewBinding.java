/*
 * Binds the views of RankActivity's layout into its fields and wires the back area's click to
 * backPage, then undoes both in unbind. The one-argument constructor searches the window's decor
 * view, and the two-argument one searches any root it is given. Each lookup throws an exception
 * naming the field when the id is absent or the view has another type. unbind may run only once,
 * after construction.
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

public class RankActivity_ViewBinding implements Unbinder {
  private RankActivity target;

  /**
   * Holds the back area so that unbind can detach its click listener; it is the same view that is
   * stored in mLayoutBackRank.
   */
  private View view2131624172;

  @UiThread
  public RankActivity_ViewBinding(RankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankActivity_ViewBinding(final RankActivity target, View source) {
    this.target = target;

    View view;
    target.mImagePhoto = Utils.findRequiredViewAsType(source, R.id.image_photo, "field 'mImagePhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_back_rank, "field 'mLayoutBackRank' and method 'backPage'");
    target.mLayoutBackRank = Utils.castView(view, R.id.layout_back_rank, "field 'mLayoutBackRank'", RelativeLayout.class);
    view2131624172 = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // pending, so a double tap does not call backPage twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backPage();
      }
    });
    target.mRankValue = Utils.findRequiredViewAsType(source, R.id.rank_value, "field 'mRankValue'", TextView.class);
    target.mTextReckon = Utils.findRequiredViewAsType(source, R.id.text_reckon, "field 'mTextReckon'", TextView.class);
    target.mImageRandomMall = Utils.findRequiredViewAsType(source, R.id.image_random, "field 'mImageRandomMall'", ImageView.class);
    target.rela_photo = Utils.findRequiredViewAsType(source, R.id.rela_photo, "field 'rela_photo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind fail the check above and throw.
    this.target = null;

    target.mImagePhoto = null;
    target.mLayoutBackRank = null;
    target.mRankValue = null;
    target.mTextReckon = null;
    target.mImageRandomMall = null;
    target.rela_photo = null;

    view2131624172.setOnClickListener(null);
    view2131624172 = null;
  }
}
