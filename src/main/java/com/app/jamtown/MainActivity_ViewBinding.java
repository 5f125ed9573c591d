/*
 * Wires MainActivity's annotated fields to views in its layout and sends clicks from seven buttons
 * to one handler. The constructor finds each view under the root, casts it to the field's type and
 * stores it on the activity. For each button it also keeps its own reference and sets a debouncing
 * click listener that calls target.onViewClicked with the clicked view. unbind reverses this once:
 * it nulls the activity's fields, then removes the listeners through the references it kept.
 */
package com.app.jamtown;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * The button views are held here as well as on the activity because unbind nulls the activity's
   * fields before it detaches the listeners.
   */
  private View btnMapClickView;
  private View btnListClickView;
  private View btnWebClickView;
  private View btnArtistClickView;
  private View btnSongClickView;
  private View btnBarClickView;
  private View btnJoinClickView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no root given, lookups start at the window's decor view, so the activity's content must
    // already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout; castView then checks that the
    // view is a Button before storing it.
    view = Utils.findRequiredView(source, R.id.btn_map, "field 'btnMap' and method 'onViewClicked'");
    target.btnMap = Utils.castView(view, R.id.btn_map, "field 'btnMap'", Button.class);
    btnMapClickView = view;
    // The debouncing listener drops a repeat click that arrives too soon after the previous one,
    // then forwards the click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven buttons call this same method, so onViewClicked has to tell them apart by the
        // view it receives, for example by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_list, "field 'btnList' and method 'onViewClicked'");
    target.btnList = Utils.castView(view, R.id.btn_list, "field 'btnList'", Button.class);
    btnListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are only looked up and cast, so each of these ids must exist in
    // the layout with the field's type, or construction throws.
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    target.layoutMap = Utils.findRequiredViewAsType(source, R.id.layout_map, "field 'layoutMap'", LinearLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.layoutList = Utils.findRequiredViewAsType(source, R.id.layout_list, "field 'layoutList'", LinearLayout.class);
    target.notfoundlayout = Utils.findRequiredViewAsType(source, R.id.notfoundlayout, "field 'notfoundlayout'", LinearLayout.class);
    target.lauoutHomepage = Utils.findRequiredViewAsType(source, R.id.lauout_homepage, "field 'lauoutHomepage'", LinearLayout.class);
    target.layoutAdverdisment = Utils.findRequiredViewAsType(source, R.id.layout_adverdisment, "field 'layoutAdverdisment'", LinearLayout.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", SimpleExoPlayerView.class);
    target.linearAdd = Utils.findRequiredViewAsType(source, R.id.linear_add, "field 'linearAdd'", RelativeLayout.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.imageadv = Utils.findRequiredViewAsType(source, R.id.imageadv, "field 'imageadv'", ImageView.class);
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txtCount'", TextView.class);
    // The remaining buttons repeat the same find, cast, keep and listen steps as btn_map.
    view = Utils.findRequiredView(source, R.id.btn_web, "field 'btnWeb' and method 'onViewClicked'");
    target.btnWeb = Utils.castView(view, R.id.btn_web, "field 'btnWeb'", Button.class);
    btnWebClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_artist, "field 'btnArtist' and method 'onViewClicked'");
    target.btnArtist = Utils.castView(view, R.id.btn_artist, "field 'btnArtist'", Button.class);
    btnArtistClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_song, "field 'btnSong' and method 'onViewClicked'");
    target.btnSong = Utils.castView(view, R.id.btn_song, "field 'btnSong'", Button.class);
    btnSongClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bar, "field 'btnBar' and method 'onViewClicked'");
    target.btnBar = Utils.castView(view, R.id.btn_bar, "field 'btnBar'", Button.class);
    btnBarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_join, "field 'btnJoin' and method 'onViewClicked'");
    target.btnJoin = Utils.castView(view, R.id.btn_join, "field 'btnJoin'", Button.class);
    btnJoinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity stops referencing its views; any code that reads them
    // after unbind gets null.
    target.btnMap = null;
    target.btnList = null;
    target.linear = null;
    target.edtSearch = null;
    target.layoutMap = null;
    target.recyclerview = null;
    target.layoutList = null;
    target.notfoundlayout = null;
    target.lauoutHomepage = null;
    target.layoutAdverdisment = null;
    target.playerView = null;
    target.linearAdd = null;
    target.progressbar = null;
    target.imageadv = null;
    target.txtCount = null;
    target.btnWeb = null;
    target.btnArtist = null;
    target.btnSong = null;
    target.btnBar = null;
    target.btnJoin = null;

    // Clearing the listeners drops the anonymous objects that capture the activity, so the views
    // no longer reach it after unbinding.
    btnMapClickView.setOnClickListener(null);
    btnMapClickView = null;
    btnListClickView.setOnClickListener(null);
    btnListClickView = null;
    btnWebClickView.setOnClickListener(null);
    btnWebClickView = null;
    btnArtistClickView.setOnClickListener(null);
    btnArtistClickView = null;
    btnSongClickView.setOnClickListener(null);
    btnSongClickView = null;
    btnBarClickView.setOnClickListener(null);
    btnBarClickView = null;
    btnJoinClickView.setOnClickListener(null);
    btnJoinClickView = null;
  }
}
