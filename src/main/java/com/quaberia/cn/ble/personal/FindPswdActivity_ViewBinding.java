/*
 * Wires FindPswdActivity to its layout. The three input fields and the resend control are looked
 * up by id and stored on the activity. Clicks on the resend control, the back layout and the next
 * button call sendSmsReq, closeActivity and reset. unbind nulls the activity's fields, removes the
 * three listeners and throws IllegalStateException on a second call.
 */
package com.quaberia.cn.ble.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberia.cn.ble.R;
import com.quaberia.cn.ble.utils.SmsCountTimerText;

public class FindPswdActivity_ViewBinding implements Unbinder {
  private FindPswdActivity target;

  private View view2131624096;

  private View view2131624091;

  private View view2131624097;

  @UiThread
  public FindPswdActivity_ViewBinding(FindPswdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPswdActivity_ViewBinding(final FindPswdActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from the layout or the view is not the
    // declared class, so the layout must contain every one of these views.
    target.edit_txt_phone = Utils.findRequiredViewAsType(source, R.id.edit_txt_phone, "field 'edit_txt_phone'", EditText.class);
    target.edit_text_sms = Utils.findRequiredViewAsType(source, R.id.edit_text_sms, "field 'edit_text_sms'", EditText.class);
    target.edit_txt_password = Utils.findRequiredViewAsType(source, R.id.edit_txt_password, "field 'edit_txt_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mTextResetSmsCode, "field 'mTextResetSmsCode' and method 'sendSmsReq'");
    // The resend control must be a SmsCountTimerText, since sendSMS and reset call its countdown
    // methods.
    target.mTextResetSmsCode = Utils.castView(view, R.id.mTextResetSmsCode, "field 'mTextResetSmsCode'", SmsCountTimerText.class);
    view2131624096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendSmsReq();
      }
    });
    // layout_login_back and btn_next have no field on the activity, so only a listener is bound
    // and the view is kept here just for unbind.
    view = Utils.findRequiredView(source, R.id.layout_login_back, "method 'closeActivity'");
    view2131624091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'reset'");
    view2131624097 = view;
    // Debouncing drops further clicks until clicks are re-enabled, so a fast double tap on next
    // calls reset and sends findPassword once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPswdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_txt_phone = null;
    target.edit_text_sms = null;
    target.edit_txt_password = null;
    target.mTextResetSmsCode = null;

    view2131624096.setOnClickListener(null);
    view2131624096 = null;
    view2131624091.setOnClickListener(null);
    view2131624091 = null;
    view2131624097.setOnClickListener(null);
    view2131624097 = null;
  }
}
