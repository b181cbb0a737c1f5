/*
 * Fills an item_agc_list row for each AGCList.AGC entry in a load-more list: name, city, the user
 * number followed by 号, a badge that depends on is_gold, and the head image loaded into a
 * FilletImageView.
 */
package m.qch.yxwk.adapters;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.utils.GlideUtil;
import com.common.widgets.FilletImageView;

import java.util.List;

import m.qch.yxwk.R;
import m.qch.yxwk.models.AGCList;

public class AGCListAdapter extends BaseQuickAdapter<AGCList.AGC, BaseViewHolder> implements LoadMoreModule {

    public AGCListAdapter(List<AGCList.AGC> data) {
        super(R.layout.item_agc_list, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AGCList.AGC item) {
        holder.setText(R.id.tvName, item.getName());
        holder.setText(R.id.tvAddress, item.getCity_name());
        holder.setText(R.id.tvIndex, item.getUser_no()+"号");

        // Rows are recycled, so both branches set the badge state. Only the exact string "1" shows
        // it; any other value, including null, hides it.
        if("1".equals(item.getIs_gold())){
            holder.setGone(R.id.ivType, false);
        }else{
            holder.setGone(R.id.ivType, true);
        }

        FilletImageView ivPhoto = holder.getView(R.id.ivPhoto);
        GlideUtil.displayImage(getContext(), item.getW_head_img(), ivPhoto);
    }
}
