/*
 * Lays out tip names side by side, sizing each cell from the screen width so that up to four tips
 * share the screen equally.
 */
package m.qch.yxwk.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.utils.ConvertUtils;

import java.util.List;

import m.qch.yxwk.R;
import m.qch.yxwk.models.Tip;

public class TipAdapter extends BaseQuickAdapter<Tip, BaseViewHolder> {

    public TipAdapter(List<Tip> data) {
        super(R.layout.ad_tip_list, data);

    }

    @Override
    protected void convert(final BaseViewHolder holder, final Tip data) {
        holder.setText(R.id.tvName,data.getName());
        View v=holder.itemView;
        RecyclerView.LayoutParams lp=(RecyclerView.LayoutParams)v.getLayoutParams();
        int screenWidth=ConvertUtils.getPhoneWidth(getContext());
        // convert runs only for existing items, so itemNum is at least 1. Three tips on a 1080 px
        // screen get 360 px each, and six tips are capped at four, giving 270 px cells.
        int itemNum=getData().size()<=4? getData().size():4;
        lp.width=screenWidth/itemNum;
        v.setLayoutParams(lp);
    }


}
