/*
 * Connects CustomClusterRenderer's three annotated fields to views under a given root and later
 * clears them. unbind may run only once, because it drops its target reference and throws on a
 * second call.
 */
package com.app.jamtown;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CustomClusterRenderer_ViewBinding implements Unbinder {
  private CustomClusterRenderer target;

  @UiThread
  public CustomClusterRenderer_ViewBinding(CustomClusterRenderer target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.txtSchoolname = Utils.findRequiredViewAsType(source, R.id.txt_schoolname, "field 'txtSchoolname'", TextView.class);
    target.txtSchooladdress = Utils.findRequiredViewAsType(source, R.id.txt_schooladdress, "field 'txtSchooladdress'", TextView.class);
    target.linearText = Utils.findRequiredViewAsType(source, R.id.linear_text, "field 'linearText'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomClusterRenderer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSchoolname = null;
    target.txtSchooladdress = null;
    target.linearText = null;
  }
}
