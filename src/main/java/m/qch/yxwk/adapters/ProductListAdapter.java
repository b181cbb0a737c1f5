/*
 * Binds each Product into a list row by filling in its name and description and loading its logo
 * into the photo view.
 */
package m.qch.yxwk.adapters;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.utils.GlideUtil;

import java.util.List;

import m.qch.yxwk.R;
import m.qch.yxwk.models.Product;

public class ProductListAdapter extends BaseQuickAdapter<Product, BaseViewHolder> implements LoadMoreModule {

    public ProductListAdapter(List<Product> data) {
        super(R.layout.item_product_list, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final Product data) {
        holder.setText(R.id.tvName,data.getProduct_name());
        holder.setText(R.id.tvDesc,data.getMiaoshu());

        ImageView ivPhoto=holder.getView(R.id.ivPhoto);

        // GlideUtil loads the image from the w_logo value using the adapter's context.
        GlideUtil.displayImage(getContext(),data.getW_logo(),ivPhoto);

    }
}
