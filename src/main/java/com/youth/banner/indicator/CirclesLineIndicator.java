/*
 * Draws a row of page indicator dots for a banner, reading all sizes, colors, count and current
 * position from the inherited config. onMeasure sizes the view to fit the dots and onDraw paints
 * every dot in the normal color, then paints the selected marker on top. With one page or none,
 * both methods return early, so no dots are drawn.
 */
package com.youth.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 圆圈指示器
 */
public class CirclesLineIndicator extends BaseIndicator {


    private float mNormalRadius;
    private float mSelectedRadius;
    private float maxRadius;

    public CirclesLineIndicator(Context context) {
        this(context, null);
    }

    public CirclesLineIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclesLineIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mNormalRadius = config.getNormalWidth() / 2f;
        mSelectedRadius = config.getSelectedWidth() / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = config.getIndicatorSize();
        // With zero or one page, the measured size is left as set by the superclass.
        if (count <= 1) {
            return;
        }
        // Radii are re-read on every measure, so config changes made after construction take
        // effect.
        mNormalRadius = config.getNormalWidth() / 2f;
        mSelectedRadius = config.getSelectedWidth() / 2f;
        this.maxRadius = Math.max(mSelectedRadius, mNormalRadius);
        // Example: 3 pages, normal width 10, selected width 20, space 8 give radii 5 and 10, max
        // 10, so w = 16 + 20 + 20 = 56 and h = 20.
        float indicatorSpace = config.getIndicatorSpace() * (count - 1); //间距宽度
        float normalSpace = mNormalRadius * 2 * (count - 1);  //未选中的总宽度
        float circleSpace = maxRadius * 2;//空心圆的宽度
        int w = (int) (indicatorSpace + normalSpace + circleSpace);
        int h = (int) (maxRadius * 2);
        setMeasuredDimension(w, h);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }
        //画未选中
        mPaint.setColor(config.getNormalColor());
        // Each normal dot's center sits at maxRadius + (normalWidth + space) * i and is centered
        // vertically at maxRadius.
        for (int i = 0; i < count; i++) {
            int x = (config.getNormalWidth() + config.getIndicatorSpace()) * i;
            canvas.drawCircle(maxRadius + x, maxRadius, mNormalRadius, mPaint);
        }
        //画选中状态的
        mPaint.setColor(config.getSelectedColor());
        // The selected rounded rectangle is drawn after the dots, so it paints over whichever dot
        // it overlaps.
        int currentPosition = config.getCurrentPosition();
        int mLeft = (int) (currentPosition * config.getSelectedWidth());
        RectF rect = new RectF(mLeft, 0, mLeft + config.getSelectedWidth(), config.getHeight());
        canvas.drawRoundRect(rect, config.getRadius(), config.getRadius(), mPaint);
    }

}
