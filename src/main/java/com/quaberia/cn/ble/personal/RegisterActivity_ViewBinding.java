/*
 * Binds RegisterActivity's views by id. The one-argument constructor searches the window's decor
 * view, and the two-argument one searches any root it is given. Each lookup throws when its view
 * is missing or has another type. The register button is both a field and a click target, while
 * the back arrow is a click target only. unbind reverses every step and may run just once.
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

/**
 * Wires RegisterActivity's three view fields and its two click handlers; unbind() undoes all of
 * it.
 */
public class RegisterActivity_ViewBinding implements Unbinder {

    private RegisterActivity target;

    /**
     * Kept so that unbind can detach the register listener. It is the same view that
     * mBtnRegisterNext holds.
     */
    private View registerClickView;

    /**
     * No field of target holds the back arrow, so this reference is the only way to remove its
     * listener.
     */
    private View backClickView;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        target.edit_txt_phone = Utils.findRequiredViewAsType(source, R.id.edit_txt_phone, "field 'edit_txt_phone'", EditText.class);
        // The view is looked up as an EditText despite its id, so changing it in the layout to a
        // non-EditText type makes this constructor throw.
        target.pwd_input_layout = Utils.findRequiredViewAsType(source, R.id.pwd_input_layout, "field 'pwd_input_layout'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_register_next, "field 'mBtnRegisterNext' and method 'register'");
        target.mBtnRegisterNext = Utils.castView(view, R.id.btn_register_next, "field 'mBtnRegisterNext'", Button.class);
        registerClickView = view;
        // The debouncing listener drops a click that comes too soon after the one before, so a
        // fast double tap runs register once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.register();
            }
        });
        view = Utils.findRequiredView(source, R.id.arrow_back, "method 'loginBack'");
        backClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        // Clearing target before anything else makes a second unbind throw instead of touching
        // views already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edit_txt_phone = null;
        target.pwd_input_layout = null;
        target.mBtnRegisterNext = null;

        // Removing the listeners stops the views from holding the activity through these anonymous
        // classes.
        registerClickView.setOnClickListener(null);
        registerClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;
    }
}
