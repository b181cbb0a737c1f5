/*
 * Binds EK items for the collection list: title, type, category, a struck-through zd_price and the
 * current price_three, plus two membership icons. getBitmap rasterizes each icon, and toGray
 * desaturates it according to the price fields. The bottom divider is shown only on the last row.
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
import m.qch.yxwk.models.EK;

public class CollectListAdapter extends BaseQuickAdapter<EK, BaseViewHolder> implements LoadMoreModule {


    public CollectListAdapter(List<EK> data) {
        super(R.layout.item_collect_list, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, EK item) {

        // setGone(false) makes the view visible. With 5 items, position 4 shows lineBottom and
        // positions 0 to 3 hide it.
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
        // setFlags replaces all paint flags, so anti-aliasing must be passed again together with
        // the strike-through.
        tvPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // Across the four branches, iv1 (vip) stays in color only when price_two is exactly
        // "0.00", and iv2 (qyvip) only when price_one is. Any other text, such as "0" or null,
        // grays the icon.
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
     * Draws the source onto a new bitmap of the same size and config through a zero-saturation
     * color matrix. With recycle set to true the source is freed afterwards, so callers must not
     * reuse it. A null or zero-sized input returns null.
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
     * Rasterizes the drawable at its intrinsic size into a new ARGB_8888 bitmap. Every call
     * allocates a new bitmap, so each bind creates two.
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
