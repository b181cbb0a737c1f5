/*
 * Binds views from a layout onto fields of a CityA instance and wires five of them to its
 * onViewClicked method, in the pattern of ButterKnife's generated binders. The constructor looks
 * up each view by id and casts it where the field needs a type. It keeps each clickable view in
 * its own viewSource field so that unbind can later detach that view's listener. unbind may be
 * called once, after the constructor; it clears the target's fields and listeners so the views
 * stop referring back to the target.
 */
package m.qch.yxwk.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import m.qch.yxwk.R;

public class CityA_ViewBinding implements Unbinder {
  private CityA target;

  /**
   * Holds the back view so unbind can remove its click listener; viewSource1 to viewSource4 do the
   * same for tvLocationCity and tvType1 to tvType3.
   */
  private View viewSource;

  private View viewSource1;

  private View viewSource2;

  private View viewSource3;

  private View viewSource4;

  /**
   * Uses the window's decor view as the search root, so the target's content view must already be
   * set or every required lookup fails.
   */
  public CityA_ViewBinding(CityA target) {
    this(target, target.getWindow().getDecorView());
  }

  public CityA_ViewBinding(final CityA target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this description when the id is absent
    // from source, so a layout missing ivBack fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    viewSource = view;
    // All five clickable views share target.onViewClicked, which must tell them apart by the view
    // it is given, such as by its id; the debouncing listener drops a click that arrives before an
    // earlier one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast together; a view of the wrong class
    // throws IllegalStateException rather than ClassCastException.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvLocationCity, "field 'tvLocationCity' and method 'onViewClicked'");
    target.tvLocationCity = Utils.castView(view, R.id.tvLocationCity, "field 'tvLocationCity'", TextView.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llLocationCity = Utils.findRequiredViewAsType(source, R.id.llLocationCity, "field 'llLocationCity'", LinearLayout.class);
    target.mHotRecyclerView = Utils.findRequiredViewAsType(source, R.id.mHotRecyclerView, "field 'mHotRecyclerView'", RecyclerView.class);
    target.llHotCity = Utils.findRequiredViewAsType(source, R.id.llHotCity, "field 'llHotCity'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvType1, "field 'tvType1' and method 'onViewClicked'");
    target.tvType1 = Utils.castView(view, R.id.tvType1, "field 'tvType1'", TextView.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvType2, "field 'tvType2' and method 'onViewClicked'");
    target.tvType2 = Utils.castView(view, R.id.tvType2, "field 'tvType2'", TextView.class);
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvType3, "field 'tvType3' and method 'onViewClicked'");
    target.tvType3 = Utils.castView(view, R.id.tvType3, "field 'tvType3'", TextView.class);
    viewSource4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The line views are bound as plain View with no cast, so any view class in the layout is
    // accepted for them.
    target.lineType1Top = Utils.findRequiredView(source, R.id.lineType1Top, "field 'lineType1Top'");
    target.lineType1Bottom = Utils.findRequiredView(source, R.id.lineType1Bottom, "field 'lineType1Bottom'");
    target.lineType1Left = Utils.findRequiredView(source, R.id.lineType1Left, "field 'lineType1Left'");
    target.lineType2Top = Utils.findRequiredView(source, R.id.lineType2Top, "field 'lineType2Top'");
    target.lineType2Bottom = Utils.findRequiredView(source, R.id.lineType2Bottom, "field 'lineType2Bottom'");
    target.lineType2Left = Utils.findRequiredView(source, R.id.lineType2Left, "field 'lineType2Left'");
    target.lineType3Top = Utils.findRequiredView(source, R.id.lineType3Top, "field 'lineType3Top'");
    target.lineType3Bottom = Utils.findRequiredView(source, R.id.lineType3Bottom, "field 'lineType3Bottom'");
    target.lineType3Left = Utils.findRequiredView(source, R.id.lineType3Left, "field 'lineType3Left'");
    target.lineType3Right = Utils.findRequiredView(source, R.id.lineType3Right, "field 'lineType3Right'");
  }

  @Override
  public void unbind() {
    CityA target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the steps below means any later call fails the check above, even if
    // one of those steps throws.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvLocationCity = null;
    target.llLocationCity = null;
    target.mHotRecyclerView = null;
    target.llHotCity = null;
    target.tvType1 = null;
    target.tvType2 = null;
    target.tvType3 = null;
    target.mRecyclerView = null;
    target.lineType1Top = null;
    target.lineType1Bottom = null;
    target.lineType1Left = null;
    target.lineType2Top = null;
    target.lineType2Bottom = null;
    target.lineType2Left = null;
    target.lineType3Top = null;
    target.lineType3Bottom = null;
    target.lineType3Left = null;
    target.lineType3Right = null;

    // Removing each listener drops the anonymous listener's reference to the target, so views that
    // outlive the target do not keep it reachable.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
    viewSource4.setOnClickListener(null);
    viewSource4 = null;
  }
}
