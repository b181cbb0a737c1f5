/*
 * A plain LinearLayout subclass with only the code-only constructor, and it adds no behaviour.
 */
package m.qch.yxwk.widgets;

import android.content.Context;
import android.widget.LinearLayout;

public class MRatingBar extends LinearLayout {

    public MRatingBar(Context context) {
        super(context);
    }

}
