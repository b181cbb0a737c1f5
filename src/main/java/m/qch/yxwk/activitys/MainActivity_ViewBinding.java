/*
 * Connects MainActivity's twelve tab views to its fields and sends clicks on the four tab
 * containers to onViewClicked. The constructor finds each view by id in the source hierarchy,
 * casts it and stores it in the target's field. The four container views are also kept in the
 * view7f080111–view7f080114 fields so that unbind can clear their listeners. unbind nulls every
 * reference and works only once.
 */
package m.qch.yxwk.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import m.qch.yxwk.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view7f080111;

  private View view7f080112;

  private View view7f080113;

  private View view7f080114;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the source, so the activity's layout must already be set
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method when the id is not in the
    // hierarchy, so a layout missing a tab breaks binding straight away.
    view = Utils.findRequiredView(source, R.id.llTab1, "field 'llTab1' and method 'onViewClicked'");
    target.llTab1 = Utils.castView(view, R.id.llTab1, "field 'llTab1'", LinearLayout.class);
    view7f080111 = view;
    // A debouncing listener ignores rapid repeat clicks, so a quick double tap calls onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Icons and labels are only looked up and cast, with no listener attached.
    target.ivTab1 = Utils.findRequiredViewAsType(source, R.id.ivTab1, "field 'ivTab1'", ImageView.class);
    target.tvTab1 = Utils.findRequiredViewAsType(source, R.id.tvTab1, "field 'tvTab1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llTab2, "field 'llTab2' and method 'onViewClicked'");
    target.llTab2 = Utils.castView(view, R.id.llTab2, "field 'llTab2'", LinearLayout.class);
    view7f080112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivTab2 = Utils.findRequiredViewAsType(source, R.id.ivTab2, "field 'ivTab2'", ImageView.class);
    target.tvTab2 = Utils.findRequiredViewAsType(source, R.id.tvTab2, "field 'tvTab2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llTab3, "field 'llTab3' and method 'onViewClicked'");
    target.llTab3 = Utils.castView(view, R.id.llTab3, "field 'llTab3'", LinearLayout.class);
    view7f080113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivTab3 = Utils.findRequiredViewAsType(source, R.id.ivTab3, "field 'ivTab3'", ImageView.class);
    target.tvTab3 = Utils.findRequiredViewAsType(source, R.id.tvTab3, "field 'tvTab3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llTab4, "field 'llTab4' and method 'onViewClicked'");
    target.llTab4 = Utils.castView(view, R.id.llTab4, "field 'llTab4'", LinearLayout.class);
    view7f080114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivTab4 = Utils.findRequiredViewAsType(source, R.id.ivTab4, "field 'ivTab4'", ImageView.class);
    target.tvTab4 = Utils.findRequiredViewAsType(source, R.id.tvTab4, "field 'tvTab4'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is cleared before the views are released, so a second unbind finds it null and
    // throws.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTab1 = null;
    target.ivTab1 = null;
    target.tvTab1 = null;
    target.llTab2 = null;
    target.ivTab2 = null;
    target.tvTab2 = null;
    target.llTab3 = null;
    target.ivTab3 = null;
    target.tvTab3 = null;
    target.llTab4 = null;
    target.ivTab4 = null;
    target.tvTab4 = null;

    // Clearing each listener removes the anonymous listeners that still reference the activity.
    view7f080111.setOnClickListener(null);
    view7f080111 = null;
    view7f080112.setOnClickListener(null);
    view7f080112 = null;
    view7f080113.setOnClickListener(null);
    view7f080113 = null;
    view7f080114.setOnClickListener(null);
    view7f080114 = null;
  }
}
