/*
 * Connects LoginActivity's annotated fields and click methods to the views of its layout. The
 * constructor looks up each view by id and fills the activity's fields. It then attaches
 * debouncing click listeners that call login, quickRegister and findassword. unbind clears those
 * fields and detaches the listeners.
 */
package com.quaberia.cn.ble.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberia.cn.ble.R;

public class LoginActivity_ViewBinding implements Unbinder {

    private LoginActivity target;

    /**
     * Each view2131624… field keeps a clicked view only so that unbind can remove its listener.
     */
    private View view2131624146;

    private View view2131624148;

    private View view2131624147;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Binding through the decor view lets the lookups search the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.edit_txt_phone = Utils.findRequiredViewAsType(source, R.id.edit_txt_phone, "field 'edit_txt_phone'", EditText.class);
        target.pwd_input_layout = Utils.findRequiredViewAsType(source, R.id.pwd_input_layout, "field 'pwd_input_layout'", EditText.class);
        // One lookup serves both the mBtnRegisterNext field and the login click, so its error
        // message names both.
        view = Utils.findRequiredView(source, R.id.btn_register_next, "field 'mBtnRegisterNext' and method 'login'");
        target.mBtnRegisterNext = Utils.castView(view, R.id.btn_register_next, "field 'mBtnRegisterNext'", Button.class);
        view2131624146 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
        view = Utils.findRequiredView(source, R.id.text_quick_register, "method 'quickRegister'");
        view2131624148 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.quickRegister();
            }
        });
        view = Utils.findRequiredView(source, R.id.text_find_password, "method 'findassword'");
        view2131624147 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.findassword();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // target is cleared first, so a second unbind finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edit_txt_phone = null;
        target.pwd_input_layout = null;
        target.mBtnRegisterNext = null;

        view2131624146.setOnClickListener(null);
        view2131624146 = null;
        view2131624148.setOnClickListener(null);
        view2131624148 = null;
        view2131624147.setOnClickListener(null);
        view2131624147 = null;
    }
}
