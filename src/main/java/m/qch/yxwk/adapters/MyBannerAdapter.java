/*
 * Supplies pages to a youth banner from BannerData. Each page is a full-size, center-cropped
 * ImageView built in code, and its image is loaded from the item's URL through GlideUtil using the
 * context stored at construction. updateData replaces the adapter's list contents in place and
 * then redraws every page.
 */
package m.qch.yxwk.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.utils.GlideUtil;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import m.qch.yxwk.models.BannerData;

public class MyBannerAdapter extends BannerAdapter<BannerData, MyBannerAdapter.ImageHolder> {


    /**
     * Used for every Glide load in onBindView.
     */
    private Context mContext;

    // 更新数据
    public void updateData(List<BannerData> data) {
        // If data is the same list object as mDatas, clear empties it first and nothing is added
        // back.
        mDatas.clear();
        mDatas.addAll(data);
        // 刷新
        notifyDataSetChanged();
    }

    public MyBannerAdapter(List<BannerData> mDatas, Context mContext) {
        super(mDatas);
        this.mContext = mContext;
    }

    //创建ViewHolder
    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());

        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, BannerData data, int position, int size) {

        GlideUtil.displayImage(mContext,data.getImageUrl(),holder.imageView);
    }

    /**
     * The holder's root view is the ImageView itself, so the cast in the constructor relies on
     * onCreateHolder always passing an ImageView.
     */
    public static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageHolder(View view) {
            super(view);
            this.imageView = (ImageView) view;
        }
    }

}
