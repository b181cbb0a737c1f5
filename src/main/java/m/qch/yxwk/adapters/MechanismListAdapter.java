/*
 * Binds each Mechanism into a list row: the name and description go into text views, the logo is
 * loaded through GlideUtil, a bottom divider is shown only on the last row, and a row of star
 * images is rebuilt on every bind from the level. The two constructors choose different row
 * layouts, and the second also stores a display flag. The static helpers stand apart from binding:
 * toGray draws a bitmap through a zero-saturation color matrix into a new bitmap, and getBitmap
 * rasterises a drawable resource at its intrinsic size.
 */
package m.qch.yxwk.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.utils.ConvertUtils;
import com.common.utils.GlideUtil;

import java.util.List;

import m.qch.yxwk.R;
import m.qch.yxwk.models.Mechanism;

public class MechanismListAdapter extends BaseQuickAdapter<Mechanism, BaseViewHolder> implements LoadMoreModule {


    /**
     * Set only by the two-argument constructor; it stays false when the one-argument constructor
     * is used.
     */
    private boolean isShowIndex = false;

    /**
     * Rows use the item_mechanism_list layout.
     */
    public MechanismListAdapter(List<Mechanism> data) {
        super(R.layout.item_mechanism_list, data);
    }

    /**
     * Rows use the item_ek_list layout instead.
     */
    public MechanismListAdapter(List<Mechanism> data,boolean isShowIndex) {
        super(R.layout.item_ek_list, data);
        this.isShowIndex=isShowIndex;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final Mechanism data) {

        // With 5 items only position 4 equals size-1, so that row passes false to setGone and
        // keeps lineBottom visible; every other row passes true and its divider becomes GONE.
        int pos= holder.getLayoutPosition();
        if (pos == getData().size()-1) {
            holder.setGone(R.id.lineBottom, false);
        } else {
            holder.setGone(R.id.lineBottom, true);
        }

        holder.setText(R.id.tvTitle,data.getName());
        holder.setText(R.id.tvContent,data.getMiaoshu());

        ImageView ivBanner=holder.getView(R.id.ivBanner);
        GlideUtil.displayImage(getContext(),data.getW_logo(),ivBanner);
        LinearLayout llRatingBar=holder.getView(R.id.llRatingBar);
        // Holders are recycled, so stars from an earlier bind must be cleared or they would pile
        // up with each rebind.
        llRatingBar.removeAllViews();
        // One star per level unit, so "3" gives three stars. Zero, a negative number or a missing
        // or non-numeric level adds none.
        int level = String.valueOf(data.getLevel()).matches("-?[0-9]{1,9}") ? Integer.parseInt(data.getLevel()) : 0;
        for (int i = 0; i < level; i++) {
            ImageView imgStar = new ImageView(getContext());
            // Each star is 12 by 11.5 dp, converted to pixels for the current screen density.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ConvertUtils.dp2px(getContext(), 12),
                    ConvertUtils.dp2px(getContext(), 11.5f));
            imgStar.setLayoutParams(params);
            imgStar.setImageResource(R.mipmap.ic_xx);
            llRatingBar.addView(imgStar);
        }

      }

    /**
     * 处理图片为灰色
     * @param bmpOriginal 传入的图片
     * @return 去色后的图片
     */
    public static Bitmap toGray(Bitmap bmpOriginal, boolean recycle)
    {
        // Null input or a bitmap with no area yields null rather than a new bitmap.
        if (bmpOriginal==null || bmpOriginal.getWidth()==0 || bmpOriginal.getHeight()==0)
        {
            return null;
        }
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();
        // The copy keeps the source's size and pixel config.
        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, bmpOriginal.getConfig());
        Canvas c = new Canvas(bmpGrayscale);
        Paint  p = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 makes the matrix map every color to its gray level.
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        p.setColorFilter(f);
        c.drawBitmap(bmpOriginal, 0, 0, p);
        // With recycle set, the source is recycled once drawn, so callers must not use it
        // afterwards.
        if (recycle)
        {
            // The isRecycled check keeps an already recycled source from being recycled a second
            // time.
            if (bmpOriginal!=null && !bmpOriginal.isRecycled())
            {
                bmpOriginal.recycle();
            }
        }
        return bmpGrayscale;
    }

    // 将资源图片绘制为Bitmap
    public static Bitmap getBitmap(Context context, int drawableId) {
        Bitmap bitmap = null;
        // The drawable must report positive intrinsic width and height, because createBitmap
        // rejects zero or negative sizes.
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        Canvas canvas = new Canvas();
        bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        // Without bounds the drawable would not know how large to draw; these bounds make it fill
        // the whole bitmap.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }


}
