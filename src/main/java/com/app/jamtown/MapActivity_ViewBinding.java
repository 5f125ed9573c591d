/*
 * Copies nine views of MapActivity into the activity's fields and clears them again. The
 * one-argument constructor passes the window's decor view as the root to the two-argument one,
 * which looks each id up under that root. unbind nulls the same nine fields and then drops the
 * activity.
 */
package com.app.jamtown;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds MapActivity's views by id. A missing id or a wrong view type fails inside Utils at bind
 * time, not later as a null field.
 */
public class MapActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is null after unbind, and that is how a second unbind is
   * detected.
   */
  private MapActivity target;

  @UiThread
  public MapActivity_ViewBinding(MapActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content view
    // lies under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapActivity_ViewBinding(MapActivity target, View source) {
    this.target = target;

    // Each lookup writes straight into the activity's field from this class, so those fields
    // cannot be private. The quoted string names the field in the error message that Utils raises.
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
    target.txtRestaurantname = Utils.findRequiredViewAsType(source, R.id.rest_name, "field 'txtRestaurantname'", TextView.class);
    target.btnMoredetails = Utils.findRequiredViewAsType(source, R.id.btn_moredetails, "field 'btnMoredetails'", Button.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtNo = Utils.findRequiredViewAsType(source, R.id.txt_no, "field 'txtNo'", TextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txtEmail'", TextView.class);
    target.txtWebsite = Utils.findRequiredViewAsType(source, R.id.txt_website, "field 'txtWebsite'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txt_distance, "field 'txtDistance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so this binding no longer holds the activity once unbind
    // returns.
    this.target = null;

    target.txtAddress = null;
    target.txtRestaurantname = null;
    target.btnMoredetails = null;
    target.imgBack = null;
    target.txtNo = null;
    target.txtEmail = null;
    target.txtWebsite = null;
    target.webview = null;
    target.txtDistance = null;
  }
}
