/*
 * Binds each AD item into an item_ad_list row of a load-more list: title and description text,
 * then a cover image whose size is computed here from the screen width before GlideUtil loads it.
 */
package m.qch.yxwk.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.utils.ConvertUtils;
import com.common.utils.GlideUtil;

import java.util.List;

import m.qch.yxwk.R;
import m.qch.yxwk.models.AD;

public class ADListAdapter extends BaseQuickAdapter<AD, BaseViewHolder> implements LoadMoreModule {

    public ADListAdapter(List<AD> data) {
        super(R.layout.item_ad_list, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AD item) {
        holder.setText(R.id.tvTitle, item.getTitle());
        holder.setText(R.id.tvDesc, item.getMiaoshu());
        // Two cards share the screen width after 60dp of margins. For example, on a 1080px screen
        // where 60dp is 180px, width = (1080 - 180) / 2 = 450, and height = 450 * 124 / 165 = 338
        // after integer division.
        int width = (ConvertUtils.getPhoneWidth(getContext()) - ConvertUtils.dp2px(getContext(), 60)) / 2;
        //等比缩放,原始宽高：165*124
        int height = width * 124 / 165;

        ImageView ivBanner = holder.getView(R.id.ivBanner);
        ivBanner.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        GlideUtil.displayImage(getContext(), item.getW_fm_img(), ivBanner);

    }
}
