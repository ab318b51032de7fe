// Stand-in for ViewPagerIndicator's CirclePageIndicator (the served apklib needs the old support
// ViewPager): draws one dot per page of an androidx ViewPager, the current page filled.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CirclePageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius = 4 * getResources().getDisplayMetrics().density;
    private ViewPager pager;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    /**
     * Style attributes in attrs are not read, so dot color, size and spacing stay fixed, unlike
     * the library's view.
     */
    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(radius / 3);
    }

    /**
     * Takes a pager that has no adapter, where the library's view throws IllegalStateException.
     */
    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    private int count() {
        return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(
                resolveSize((int) (count() * radius * 4) + getPaddingLeft() + getPaddingRight(), widthSpec),
                resolveSize((int) (radius * 4) + getPaddingTop() + getPaddingBottom(), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        float step = radius * 4, x = (getWidth() - n * step) / 2 + step / 2, y = getHeight() / 2f;
        for (int i = 0; i < n; i++, x += step) {
            paint.setStyle(i == pager.getCurrentItem() ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
