/*
 * Looks up CommonWebActivity's back button, WebView, title text and toolbar by id under the
 * activity's decor view, assigns them to its fields, and wires the back button to webBack. unbind
 * clears those fields and the click listener, and throws IllegalStateException if it is called a
 * second time.
 */
package com.quaberia.cn.ble.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberia.cn.ble.R;

public class CommonWebActivity_ViewBinding implements Unbinder {
  private CommonWebActivity target;

  private View view2131624087;

  @UiThread
  public CommonWebActivity_ViewBinding(CommonWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonWebActivity_ViewBinding(final CommonWebActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.web_back, "field 'mWebBack' and method 'webBack'");
    target.mWebBack = Utils.castView(view, R.id.web_back, "field 'mWebBack'", RelativeLayout.class);
    // Only the clickable view is kept here, because unbind needs it to remove the listener after
    // the activity's fields are nulled.
    view2131624087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.webBack();
      }
    });
    target.mWebViewContent = Utils.findRequiredViewAsType(source, R.id.web_view_content, "field 'mWebViewContent'", WebView.class);
    target.mTextTitleWeb = Utils.findRequiredViewAsType(source, R.id.text_title_web, "field 'mTextTitleWeb'", TextView.class);
    // The toolbar lookup is required for every INDEX value, so the layout must contain
    // tool_bar_list even though only GUANGGAO changes it.
    target.tool_bar_list = Utils.findRequiredViewAsType(source, R.id.tool_bar_list, "field 'tool_bar_list'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebBack = null;
    target.mWebViewContent = null;
    target.mTextTitleWeb = null;
    target.tool_bar_list = null;

    view2131624087.setOnClickListener(null);
    view2131624087 = null;
  }
}
