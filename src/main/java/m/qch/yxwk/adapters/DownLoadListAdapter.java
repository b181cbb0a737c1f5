/*
 * Binds DownLoadList.DownLoad entries in a load-more list: title, type, category, a struck-through
 * zd_price, the current price_three, and two membership icons. The helper getBitmap draws each
 * icon into a bitmap, and toGray desaturates it depending on the price fields. Only the final row
 * keeps its bottom divider.
 */
package m.qch.yxwk.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import m.qch.yxwk.R;
import m.qch.yxwk.models.DownLoadList;

public class DownLoadListAdapter extends BaseQuickAdapter<DownLoadList.DownLoad, BaseViewHolder> implements LoadMoreModule {

    public DownLoadListAdapter(List<DownLoadList.DownLoad> data) {
        super(R.layout.item_download_list, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DownLoadList.DownLoad item) {

        // Compares the adapter position with the last index: for 3 items, only position 2 leaves
        // lineBottom visible, because setGone(false) shows it.
        if (holder.getAdapterPosition() == getData().size() - 1) {
            holder.setGone(R.id.lineBottom, false);
        } else {
            holder.setGone(R.id.lineBottom, true);
        }

        holder.setText(R.id.tvTitle, item.getTitle());
        holder.setText(R.id.tvType, item.getType());
        holder.setText(R.id.tvType1, item.getCate_name());
        holder.setText(R.id.tvPrice1, "¥" + item.getZd_price());
        holder.setText(R.id.tvPrice, "¥" + item.getPrice_three());

        TextView tvPrice1 = holder.getView(R.id.tvPrice1);//在代码里面设置Paint 为 STRIKE_THRU_TEXT_FLAG （中划线）
        // Passing ANTI_ALIAS_FLAG alongside the strike-through matters because setFlags overwrites
        // the paint's existing flags rather than adding to them.
        tvPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // Taken together, the branches color iv1 (vip) exactly when price_two equals "0.00" and
        // iv2 (qyvip) exactly when price_one equals "0.00". A comparison with the literal string
        // means a value like "0" or null counts as nonzero and grays the icon.
        if("0.00".equals(item.getPrice_two()) && "0.00".equals(item.getPrice_one())){
            holder.setImageBitmap(R.id.iv1,getBitmap(getContext(), R.mipmap.ic_wk_vip));
            holder.setImageBitmap(R.id.iv2, getBitmap(getContext(), R.mipmap.ic_wk_qyvip));
        }else if(!"0.00".equals(item.getPrice_two()) && !"0.00".equals(item.getPrice_one())){
            holder.setImageBitmap(R.id.iv1, toGray(getBitmap(getContext(),R.mipmap.ic_wk_vip), true));
            holder.setImageBitmap(R.id.iv2, toGray(getBitmap(getContext(),R.mipmap.ic_wk_qyvip), true));
        }else if("0.00".equals(item.getPrice_two()) && !"0.00".equals(item.getPrice_one())){
            holder.setImageBitmap(R.id.iv1, getBitmap(getContext(), R.mipmap.ic_wk_vip));
            holder.setImageBitmap(R.id.iv2, toGray(getBitmap(getContext(),R.mipmap.ic_wk_qyvip), true));
        }else {
            holder.setImageBitmap(R.id.iv1, toGray(getBitmap(getContext(),R.mipmap.ic_wk_vip), true));
            holder.setImageBitmap(R.id.iv2, getBitmap(getContext(), R.mipmap.ic_wk_qyvip));
        }
    }

    /**
     * Produces a grayscale copy by painting the source through a ColorMatrix with saturation 0
     * onto a same-sized bitmap of the same config. When recycle is true the source is recycled, so
     * it must not be drawn again. A null or zero-sized input yields null.
     */
    public static Bitmap toGray(Bitmap bitmap, boolean recycle) {
        if (bitmap != null && bitmap.getWidth() != 0 && bitmap.getHeight() != 0) {
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            ColorMatrix mColorMatrix = new ColorMatrix();
            mColorMatrix.setSaturation(0);
            ColorMatrixColorFilter mColorMatrixFilter = new ColorMatrixColorFilter(mColorMatrix);
            paint.setColorFilter(mColorMatrixFilter);
            canvas.drawBitmap(bitmap, 0, 0, paint);
            if (recycle && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return output;
        } else {
            return null;
        }
    }

    /**
     * Converts any drawable into a new ARGB_8888 bitmap at its intrinsic width and height by
     * drawing it on a canvas; a fresh bitmap is allocated on each call.
     */
    public static Bitmap getBitmap(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
