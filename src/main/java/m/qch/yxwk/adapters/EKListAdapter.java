/*
 * Binds EK items into item_ek_list rows of a load-more list. Each row gets a cover image, text
 * fields, an optional 1-based rank number, a struck-through zd_price beside price_three, and two
 * membership icons. getBitmap draws each icon, and toGray grays it depending on the price fields.
 */
package m.qch.yxwk.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.utils.GlideUtil;

import java.util.List;

import m.qch.yxwk.R;
import m.qch.yxwk.models.EK;

public class EKListAdapter extends BaseQuickAdapter<EK, BaseViewHolder> implements LoadMoreModule {

  /**
   * When true, every row shows its 1-based position in tvIndex; otherwise that view is hidden. It
   * is fixed at construction.
   */
  private boolean isShowIndex = false;

  public EKListAdapter(List<EK> data) {
    super(R.layout.item_ek_list, data);
  }

  public EKListAdapter(List<EK> data, boolean isShowIndex) {
    super(R.layout.item_ek_list, data);
    this.isShowIndex = isShowIndex;
  }

  @Override protected void convert(@NonNull BaseViewHolder holder, EK item) {

    // Uses the layout position so the divider logic matches the index numbering below. Only the
    // row at size minus 1 keeps lineBottom visible.
    if (holder.getLayoutPosition() == getData().size() - 1) {
      holder.setGone(R.id.lineBottom, false);
    } else {
      holder.setGone(R.id.lineBottom, true);
    }

    if(isShowIndex){
      holder.setGone(R.id.tvIndex, false);
    }else{
      holder.setGone(R.id.tvIndex, true);
    }

    ImageView ivType = holder.getView(R.id.ivType);
    GlideUtil.displayImage(getContext(), item.getW_fm_img(), ivType);

    holder.setText(R.id.tvTitle, item.getTitle());
    holder.setText(R.id.tvType, item.getType());
    holder.setText(R.id.tvType1, item.getCate_name());
    holder.setText(R.id.tvPrice1, "¥" + item.getZd_price());
    holder.setText(R.id.tvPrice, "¥" + item.getPrice_three());
    // Numbering starts at 1: the row at layout position 0 shows "1". The text is set even when
    // tvIndex is hidden.
    holder.setText(R.id.tvIndex, (holder.getLayoutPosition() + 1) + "");

    TextView tvPrice1 =
        holder.getView(R.id.tvPrice1);//在代码里面设置Paint 为 STRIKE_THRU_TEXT_FLAG （中划线）
    // setFlags overwrites all paint flags, so ANTI_ALIAS_FLAG is repeated with the strike-through
    // flag to keep the text smooth.
    tvPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

    // iv1 (vip) stays in color only when price_two is exactly "0.00", and iv2 (qyvip) only when
    // price_one is. For example, price_two "0.00" with price_one "9.90" takes the third branch:
    // vip in color, qyvip gray.
    if ("0.00".equals(item.getPrice_two()) && "0.00".equals(item.getPrice_one())) {
      holder.setImageBitmap(R.id.iv1, getBitmap(getContext(), R.mipmap.ic_wk_vip));
      holder.setImageBitmap(R.id.iv2, getBitmap(getContext(), R.mipmap.ic_wk_qyvip));
    } else if (!"0.00".equals(item.getPrice_two()) && !"0.00".equals(item.getPrice_one())) {
      holder.setImageBitmap(R.id.iv1, toGray(getBitmap(getContext(), R.mipmap.ic_wk_vip), true));
      holder.setImageBitmap(R.id.iv2, toGray(getBitmap(getContext(), R.mipmap.ic_wk_qyvip), true));
    } else if ("0.00".equals(item.getPrice_two()) && !"0.00".equals(item.getPrice_one())) {
      holder.setImageBitmap(R.id.iv1, getBitmap(getContext(), R.mipmap.ic_wk_vip));
      holder.setImageBitmap(R.id.iv2, toGray(getBitmap(getContext(), R.mipmap.ic_wk_qyvip), true));
    } else {
      holder.setImageBitmap(R.id.iv1, toGray(getBitmap(getContext(), R.mipmap.ic_wk_vip), true));
      holder.setImageBitmap(R.id.iv2, getBitmap(getContext(), R.mipmap.ic_wk_qyvip));
    }
  }

  /**
   * Paints the source through a saturation-0 ColorMatrix onto a new bitmap of equal size and
   * config. With recycle set to true it then frees the source, which callers here always pass
   * freshly made. A null or zero-sized source returns null.
   */
  public static Bitmap toGray(Bitmap bitmap, boolean recycle) {
    if (bitmap != null && bitmap.getWidth() != 0 && bitmap.getHeight() != 0) {
      Bitmap output =
          Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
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
   * Draws the drawable at its intrinsic bounds onto a new ARGB_8888 bitmap. This works for vector
   * or other non-bitmap drawables as well as bitmap resources.
   */
  public static Bitmap getBitmap(Context context, int drawableId) {
    Drawable drawable = ContextCompat.getDrawable(context, drawableId);
    Canvas canvas = new Canvas();
    Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
        Bitmap.Config.ARGB_8888);
    canvas.setBitmap(bitmap);
    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    drawable.draw(canvas);
    return bitmap;
  }
}
