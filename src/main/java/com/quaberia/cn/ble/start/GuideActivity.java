/*
 * Guide screen with one action: the enter button records that the first launch is over and
 * replaces the guide with MainActivity.
 */
package com.quaberia.cn.ble.start;

import android.view.View;

import com.quaberia.cn.ble.R;
import com.quaberia.cn.ble.base.BaseActivity;
import com.quaberia.cn.ble.light.MainActivity;
import com.quaberia.cn.ble.utils.SharedPreferencesUtils;

/**
 * First-launch guide. Entering marks the first launch done, so LogoActivity skips this screen
 * from then on.
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_guide;
    }

    @Override
    protected void intViews() {
        findViewById(R.id.btn_guide_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enterMain();
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void enterMain() {
        // The flag is stored as the text "false", not as a boolean, so readers of FIRSTLOGIN must
        // use getString.
        SharedPreferencesUtils.put("FIRSTLOGIN", "isFirstIn", "false");
        startActivity(MainActivity.class, null);
        // finish takes the guide off the back stack, so Back from MainActivity does not come here.
        finish();
    }
}
