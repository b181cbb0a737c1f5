/*
 * Shows downloaded photos as full-width images. Each photo's stored width and height set the
 * view's height so the aspect ratio is kept, and the image is then loaded through GlideUtil.
 */
package m.qch.yxwk.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.utils.ConvertUtils;
import com.common.utils.GlideUtil;

import java.util.List;

import m.qch.yxwk.R;
import m.qch.yxwk.models.DownloadDetailPhoto;

public class PhotoListAdapter extends BaseQuickAdapter<DownloadDetailPhoto, BaseViewHolder> implements LoadMoreModule {

    public PhotoListAdapter(List<DownloadDetailPhoto> data) {
        super(R.layout.item_photo_list, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final DownloadDetailPhoto data) {

        ImageView ivPhoto=holder.getView(R.id.ivPhoto);

        int width, height;
        int screenWidth = ConvertUtils.getPhoneWidth(getContext());
        // A missing or non-numeric width or height falls back to 0, so the view keeps its layout
        // size.
        try {
            width = Integer.parseInt(data.getWidth());
            height = Integer.parseInt(data.getHeight());
        } catch (Exception e) {
            width = 0;
            height = 0;
        }
        if (width > 0 && height > 0) {
            // The cast needs ivPhoto's parent in item_photo_list to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivPhoto.getLayoutParams();
            params.width = screenWidth;
            // Multiplying before dividing keeps integer precision: on a 1080 px screen, an 800×600
            // photo gets 1080*600/800 = 810 px.
            params.height = screenWidth * height / width;
            ivPhoto.setLayoutParams(params);
        }

        GlideUtil.displayImage(getContext(),data.getPath(),ivPhoto);


    }




}
