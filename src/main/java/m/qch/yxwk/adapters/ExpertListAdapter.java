/*
 * Fills expert rows in a load-more list with name, city, the 擅长领域: label followed by the specialty
 * text, a badge that depends on is_gold, and the head image loaded through GlideUtil.
 */
package m.qch.yxwk.adapters;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.utils.GlideUtil;

import java.util.List;

import m.qch.yxwk.R;
import m.qch.yxwk.models.ExpertList;

public class ExpertListAdapter extends BaseQuickAdapter<ExpertList.Expert, BaseViewHolder> implements LoadMoreModule {

    private boolean isShowIndex = false;

    public ExpertListAdapter(List<ExpertList.Expert> data) {
        super(R.layout.item_expert_list, data);
    }

    public ExpertListAdapter(List<ExpertList.Expert> data, boolean isShowIndex) {
        super(R.layout.item_ek_list, data);
        this.isShowIndex = isShowIndex;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ExpertList.Expert item) {
        holder.setText(R.id.tvName, item.getName());
        holder.setText(R.id.tvAddress, item.getCity_name());
        holder.setText(R.id.tvDesc, "擅长领域:"+item.getSc());

        // Both branches run because rows are recycled; only the exact string "1" shows the badge,
        // and null or any other value hides it.
        if("1".equals(item.getIs_gold())){
            holder.setGone(R.id.ivType, false);
        }else{
            holder.setGone(R.id.ivType, true);
        }

        // GlideUtil loads the head image URL into this view on every bind, so a reused row shows
        // the new item's photo.
        ImageView ivPhoto = holder.getView(R.id.ivPhoto);
        GlideUtil.displayImage(getContext(), item.getW_head_img(), ivPhoto);
    }
}
