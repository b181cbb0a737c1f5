/*
 * Shows each CityList.City in an item_city_hot row, setting only its area name on tvName; the
 * adapter itself sets no listener and has no load-more support.
 */
package m.qch.yxwk.adapters;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import m.qch.yxwk.R;
import m.qch.yxwk.models.CityList;

public class CityHotAdapter extends BaseQuickAdapter<CityList.City, BaseViewHolder> {

    public CityHotAdapter(List<CityList.City> data) {
        super(R.layout.item_city_hot, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CityList.City item) {
        holder.setText(R.id.tvName, item.getArea_name());
    }
}
