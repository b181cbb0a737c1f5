/*
 * Fills one menu cell per EKType item: the name goes into a text view and the fm_img image is
 * loaded through GlideUtil.
 */
package m.qch.yxwk.adapters;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.utils.GlideUtil;

import java.util.List;

import m.qch.yxwk.R;
import m.qch.yxwk.models.EKTypeList;

public class Tab1FMenuAdapter extends BaseQuickAdapter<EKTypeList.EKType, BaseViewHolder> {

    public Tab1FMenuAdapter(List<EKTypeList.EKType> data) {
        super(R.layout.item_tab1_menu, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final EKTypeList.EKType data) {
        
        holder.setText(R.id.tvName,data.getName());
        
        ImageView ivImage=holder.getView(R.id.ivImage);

        // The adapter's context is used for the load, so the image follows the list's lifecycle.
        GlideUtil.displayImage(getContext(),data.getFm_img(),ivImage);
        
    }

}
