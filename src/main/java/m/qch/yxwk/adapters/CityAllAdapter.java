/*
 * Renders one row per letter group of CityInfo: the letter as a header, and a FlowLayout with one
 * generated TextView per city in that group. The city matching the application's current city is
 * colored orange and the others black. Tapping any city label passes that city to the
 * TextClickListener.
 */
package m.qch.yxwk.adapters;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.lib.flowlayout.FlowLayout;
import com.common.utils.ConvertUtils;
import com.common.utils.StringUtil;

import java.util.List;

import m.qch.yxwk.AApplication;
import m.qch.yxwk.R;
import m.qch.yxwk.models.CityInfo;

public class CityAllAdapter extends BaseQuickAdapter<CityInfo, BaseViewHolder> {

    /**
     * Receives taps on city labels; it is set only by the two-argument constructor.
     */
    private TextClickListener textClickListener;

    public CityAllAdapter(List<CityInfo> data) {
        super(R.layout.item_city_all, data);
    }

    public CityAllAdapter(List<CityInfo> data, TextClickListener textClickListener) {
        this(data);
        this.textClickListener = textClickListener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CityInfo item) {

        holder.setText(R.id.tvName, item.getZiMu());

        FlowLayout mFlowLayout = holder.getView(R.id.mFlowLayout);
        // The row view is recycled, so labels left from the group bound here earlier must be
        // cleared before this group's cities are added.
        mFlowLayout.removeAllViews();

        // A null or empty city list hides the flow area entirely instead of leaving an empty gap.
        if (item.getCitys() != null && item.getCitys().size() > 0) {
            mFlowLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < item.getCitys().size(); i++) {
                CityInfo.City city = item.getCitys().get(i);

                TextView tvItem = new TextView(getContext());

                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT);

                tvItem.setText(city.getCity());

                // Both names pass through StringUtil.substringCity before they are compared. The
                // "" + prefix turns a null name into the text "null" rather than passing null to
                // the call.
                if (StringUtil.substringCity("" + city.getCity()).equals(StringUtil.substringCity("" + AApplication.getInstance().getCity()))) {
                    tvItem.setTextColor(Color.parseColor("#ff6600"));
                } else {
                    tvItem.setTextColor(Color.parseColor("#000000"));
                }

                tvItem.setTextSize(16);

                // A gap of 10dp to the right and 5dp below separates the labels as the FlowLayout
                // wraps them onto new lines.
                lp.rightMargin = ConvertUtils.dp2px(getContext(), 10);
                lp.bottomMargin = ConvertUtils.dp2px(getContext(), 5);

                tvItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textClickListener.onTextClick(city);
                    }
                });

                mFlowLayout.addView(tvItem, lp);
            }
        } else {
            mFlowLayout.setVisibility(View.GONE);
        }
    }

    public interface TextClickListener {
        void onTextClick(CityInfo.City city);
    }
}
