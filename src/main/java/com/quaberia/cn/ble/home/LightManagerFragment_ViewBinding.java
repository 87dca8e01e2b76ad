/*
 * Wires a LightManagerFragment's view fields and click handlers to views found under a given root
 * view, and removes that wiring in unbind. The constructor looks up each required view by resource
 * id and casts it to the field's type before storing it on the fragment. For each clickable view
 * it also keeps a private reference and attaches a DebouncingOnClickListener that calls one
 * fragment method. unbind is meant to run once after the constructor: it nulls the fragment's view
 * fields and detaches every listener through the kept references, and a second call throws.
 */
package com.quaberia.cn.ble.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberia.cn.ble.R;

public class LightManagerFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the bindings. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private LightManagerFragment target;

  /**
   * Each viewNNN field holds a clickable view only so that unbind can later clear its listener.
   * The fragment's own fields are not used for this.
   */
  private View view2131624130;

  private View view2131624131;

  private View view2131624132;

  private View view2131624133;

  private View view2131624134;

  private View view2131624084;

  private View view2131624120;

  private View view2131624121;

  private View view2131624122;

  private View view2131624124;

  private View view2131624125;

  private View view2131624126;

  private View view2131624127;

  private View view2131624123;

  private View view2131624139;

  private View view2131624140;

  private View view2131624141;

  private View view2131624142;

  private View view2131624143;

  /**
   * Holds layout_back_light. It is the only kept view with no matching field on the fragment, so
   * this reference is the only way unbind can reach its listener.
   */
  private View view2131624116;

  /**
   * Must run on the UI thread. source is the root that every id is searched under. If an id is
   * missing or the view has the wrong class, the Utils lookups fail with an error that quotes the
   * description string passed with it.
   */
  @UiThread
  public LightManagerFragment_ViewBinding(final LightManagerFragment target, View source) {
    this.target = target;

    // One local reused for each lookup. It holds the raw View long enough to cast it, keep it and
    // attach its listener.
    View view;
    // findRequiredViewAsType finds and casts in one step. It is used for views that only need a
    // field and get no click handler.
    target.mImageSwitchWhite = Utils.findRequiredViewAsType(source, R.id.image_switch_white, "field 'mImageSwitchWhite'", ImageView.class);
    target.mImageWhiteSeekBar = Utils.findRequiredViewAsType(source, R.id.image_white_size, "field 'mImageWhiteSeekBar'", ImageView.class);
    // Clickable views are found and cast in two steps, because the same uncast View is also stored
    // for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.layout_white_zero, "field 'mLayoutWhiteZero' and method 'changeWhiteLightZero'");
    target.mLayoutWhiteZero = Utils.castView(view, R.id.layout_white_zero, "field 'mLayoutWhiteZero'", LinearLayout.class);
    view2131624130 = view;
    // The debouncing listener drops clicks that arrive while an earlier click is still being
    // handled, so a quick double tap produces a single changeWhiteLightZero call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the constructor's final target parameter rather than this.target. The listener
        // therefore keeps reaching the fragment even after unbind nulls the field, which is why
        // unbind must also detach each listener.
        target.changeWhiteLightZero();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_white_one, "field 'mLayoutWhiteOne' and method 'changeWhiteLightOne'");
    target.mLayoutWhiteOne = Utils.castView(view, R.id.layout_white_one, "field 'mLayoutWhiteOne'", LinearLayout.class);
    view2131624131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeWhiteLightOne();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_white_two, "field 'mLayoutWhiteTwo' and method 'changeWhiteLightTwo'");
    target.mLayoutWhiteTwo = Utils.castView(view, R.id.layout_white_two, "field 'mLayoutWhiteTwo'", LinearLayout.class);
    view2131624132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeWhiteLightTwo();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_white_three, "field 'mLayoutWhiteThree' and method 'changeWhiteLightThree'");
    target.mLayoutWhiteThree = Utils.castView(view, R.id.layout_white_three, "field 'mLayoutWhiteThree'", LinearLayout.class);
    view2131624133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeWhiteLightThree();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_white_full, "field 'mLayoutWhiteFull' and method 'changeWhiteLightFull'");
    target.mLayoutWhiteFull = Utils.castView(view, R.id.layout_white_full, "field 'mLayoutWhiteFull'", LinearLayout.class);
    view2131624134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeWhiteLightFull();
      }
    });
    // Same find, cast, keep and listen pattern as above, for image_light_menu_ke_fu calling
    // linkKeFu.
    view = Utils.findRequiredView(source, R.id.image_light_menu_ke_fu, "field 'mImageLightMenuKeFu' and method 'linkKeFu'");
    target.mImageLightMenuKeFu = Utils.castView(view, R.id.image_light_menu_ke_fu, "field 'mImageLightMenuKeFu'", ImageView.class);
    view2131624084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.linkKeFu();
      }
    });
    // Display-only image with no click handler.
    target.mImageChange = Utils.findRequiredViewAsType(source, R.id.image_change, "field 'mImageChange'", ImageView.class);
    // Areas a through g each call their own select method: layout_area_a calls selectA and
    // layout_area_g calls selectG. The fields for c and d are kept in an order that differs from
    // the letters.
    view = Utils.findRequiredView(source, R.id.layout_area_a, "field 'mLayoutAreaA' and method 'selectA'");
    target.mLayoutAreaA = Utils.castView(view, R.id.layout_area_a, "field 'mLayoutAreaA'", RelativeLayout.class);
    view2131624120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectA();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_area_b, "field 'mLayoutAreaB' and method 'selectB'");
    target.mLayoutAreaB = Utils.castView(view, R.id.layout_area_b, "field 'mLayoutAreaB'", RelativeLayout.class);
    view2131624121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectB();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_area_c, "field 'mLayoutAreaC' and method 'selectC'");
    target.mLayoutAreaC = Utils.castView(view, R.id.layout_area_c, "field 'mLayoutAreaC'", RelativeLayout.class);
    view2131624122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectC();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_area_d, "field 'mLayoutAreaD' and method 'selectD'");
    target.mLayoutAreaD = Utils.castView(view, R.id.layout_area_d, "field 'mLayoutAreaD'", RelativeLayout.class);
    view2131624124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectD();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_area_e, "field 'mLayoutAreaE' and method 'selectE'");
    target.mLayoutAreaE = Utils.castView(view, R.id.layout_area_e, "field 'mLayoutAreaE'", RelativeLayout.class);
    view2131624125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectE();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_area_f, "field 'mLayoutAreaF' and method 'selectF'");
    target.mLayoutAreaF = Utils.castView(view, R.id.layout_area_f, "field 'mLayoutAreaF'", RelativeLayout.class);
    view2131624126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectF();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_area_g, "field 'mLayoutAreaG' and method 'selectG'");
    target.mLayoutAreaG = Utils.castView(view, R.id.layout_area_g, "field 'mLayoutAreaG'", RelativeLayout.class);
    view2131624127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectG();
      }
    });
    target.mImageSize = Utils.findRequiredViewAsType(source, R.id.image_size, "field 'mImageSize'", ImageView.class);
    // The close area is bound after area g and calls selectClose. Its kept field sits between
    // those of areas c and d.
    view = Utils.findRequiredView(source, R.id.layout_area_close, "field 'mLayoutAreaClose' and method 'selectClose'");
    target.mLayoutAreaClose = Utils.castView(view, R.id.layout_area_close, "field 'mLayoutAreaClose'", RelativeLayout.class);
    view2131624123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectClose();
      }
    });
    target.mImageSmall = Utils.findRequiredViewAsType(source, R.id.image_small, "field 'mImageSmall'", ImageView.class);
    // These five layouts map to differently lettered handlers: layout_zero calls changeLightA,
    // layout_one changeLightB, layout_two changeLightC, layout_three changeLightD and layout_full
    // changeLightE.
    view = Utils.findRequiredView(source, R.id.layout_zero, "field 'mLayoutZero' and method 'changeLightA'");
    target.mLayoutZero = Utils.castView(view, R.id.layout_zero, "field 'mLayoutZero'", LinearLayout.class);
    view2131624139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLightA();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_one, "field 'mLayoutOne' and method 'changeLightB'");
    target.mLayoutOne = Utils.castView(view, R.id.layout_one, "field 'mLayoutOne'", LinearLayout.class);
    view2131624140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLightB();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_two, "field 'mLayoutTwo' and method 'changeLightC'");
    target.mLayoutTwo = Utils.castView(view, R.id.layout_two, "field 'mLayoutTwo'", LinearLayout.class);
    view2131624141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLightC();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_three, "field 'mLayoutThree' and method 'changeLightD'");
    target.mLayoutThree = Utils.castView(view, R.id.layout_three, "field 'mLayoutThree'", LinearLayout.class);
    view2131624142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLightD();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_full, "field 'mLayoutFull' and method 'changeLightE'");
    target.mLayoutFull = Utils.castView(view, R.id.layout_full, "field 'mLayoutFull'", LinearLayout.class);
    view2131624143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLightE();
      }
    });
    // Only a click handler is bound here, so the description names just the method and no fragment
    // field is assigned.
    view = Utils.findRequiredView(source, R.id.layout_back_light, "method 'backLight'");
    view2131624116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backLight();
      }
    });
  }

  /**
   * Subclasses that override this must call super, or the fields and listeners below stay
   * attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The fragment is copied to a local so its fields can still be cleared after this.target is
    // nulled.
    LightManagerFragment target = this.target;
    // A second unbind, or one after the first has finished, throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is marked as cleared before the work below. If clearing fails partway, a retry
    // still throws rather than running twice.
    this.target = null;

    // Nulls every view field the constructor assigned on the fragment, so the fragment no longer
    // refers to the views once the bindings are cleared.
    target.mImageSwitchWhite = null;
    target.mImageWhiteSeekBar = null;
    target.mLayoutWhiteZero = null;
    target.mLayoutWhiteOne = null;
    target.mLayoutWhiteTwo = null;
    target.mLayoutWhiteThree = null;
    target.mLayoutWhiteFull = null;
    target.mImageLightMenuKeFu = null;
    target.mImageChange = null;
    target.mLayoutAreaA = null;
    target.mLayoutAreaB = null;
    target.mLayoutAreaC = null;
    target.mLayoutAreaD = null;
    target.mLayoutAreaE = null;
    target.mLayoutAreaF = null;
    target.mLayoutAreaG = null;
    target.mImageSize = null;
    target.mLayoutAreaClose = null;
    target.mImageSmall = null;
    target.mLayoutZero = null;
    target.mLayoutOne = null;
    target.mLayoutTwo = null;
    target.mLayoutThree = null;
    target.mLayoutFull = null;

    // Each listener holds the fragment through its captured target. Removing the listener before
    // dropping the kept reference cuts that link from the view back to the fragment.
    view2131624130.setOnClickListener(null);
    view2131624130 = null;
    view2131624131.setOnClickListener(null);
    view2131624131 = null;
    view2131624132.setOnClickListener(null);
    view2131624132 = null;
    view2131624133.setOnClickListener(null);
    view2131624133 = null;
    view2131624134.setOnClickListener(null);
    view2131624134 = null;
    view2131624084.setOnClickListener(null);
    view2131624084 = null;
    view2131624120.setOnClickListener(null);
    view2131624120 = null;
    view2131624121.setOnClickListener(null);
    view2131624121 = null;
    view2131624122.setOnClickListener(null);
    view2131624122 = null;
    view2131624124.setOnClickListener(null);
    view2131624124 = null;
    view2131624125.setOnClickListener(null);
    view2131624125 = null;
    view2131624126.setOnClickListener(null);
    view2131624126 = null;
    view2131624127.setOnClickListener(null);
    view2131624127 = null;
    view2131624123.setOnClickListener(null);
    view2131624123 = null;
    view2131624139.setOnClickListener(null);
    view2131624139 = null;
    view2131624140.setOnClickListener(null);
    view2131624140 = null;
    view2131624141.setOnClickListener(null);
    view2131624141 = null;
    view2131624142.setOnClickListener(null);
    view2131624142 = null;
    view2131624143.setOnClickListener(null);
    view2131624143 = null;
    // layout_back_light is cleared last here, matching the order of binding even though it has no
    // fragment field to null above.
    view2131624116.setOnClickListener(null);
    view2131624116 = null;
  }
}
