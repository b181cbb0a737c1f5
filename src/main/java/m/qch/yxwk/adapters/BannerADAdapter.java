/*
 * Feeds AD items to a banner carousel. onCreateHolder inflates item_ad_banner_list, and the nested
 * holder looks up its image and two text views once. onBindView then fills the title, description
 * and cover image for each page.
 */
package m.qch.yxwk.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import m.qch.yxwk.R;
import m.qch.yxwk.models.AD;

public class BannerADAdapter extends BannerAdapter<AD, BannerADAdapter.BannerViewHolder> {

    public BannerADAdapter(List<AD> mDatas) {
        super(mDatas);
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad_banner_list, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, AD data, int position, int size) {
        holder.tvTitle.setText(data.getTitle());
        holder.tvDesc.setText(data.getMiaoshu());
        // The Glide request is tied to the item view. Loading into ivBanner replaces any earlier
        // request on that view, so a reused holder does not show the previous page's image.
        Glide.with(holder.itemView)
                .load(data.getW_fm_img())
                .into(holder.ivBanner);
    }

    /**
     * Caches the three child views at creation so that binding a page needs no repeated
     * findViewById lookups.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView ivBanner;
        TextView tvTitle;
        TextView tvDesc;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            ivBanner = view.findViewById(R.id.ivBanner);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvDesc = view.findViewById(R.id.tvDesc);
        }
    }
}
