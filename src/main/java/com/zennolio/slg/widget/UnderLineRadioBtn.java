/*
 * A radio button that, while checked, draws a filled bar along its bottom edge in the current text
 * color; setChecked forces a redraw so the bar follows the checked state.
 */
package com.zennolio.slg.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 选项卡按钮：选中时在底部画一条与文字同色的横线
 */
public class UnderLineRadioBtn extends RadioButton {

    /**
     * Reused for every draw; only its color is set each time.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public UnderLineRadioBtn(Context context) {
        super(context);
    }

    public UnderLineRadioBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnderLineRadioBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // 选中状态变了就重画，横线随之出现或消失
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isChecked()) {
            return;
        }
        // 线高 2dp，宽为去掉左右内边距的文字区域
        float height = 2 * getResources().getDisplayMetrics().density;
        // Follows getCurrentTextColor, so a color state list changes the bar together with the
        // text.
        paint.setColor(getCurrentTextColor());
        // At density 2.0 the bar is 4 px, from getHeight() - 4 to getHeight(), between the left
        // and right padding.
        canvas.drawRect(getPaddingLeft(), getHeight() - height,
                getWidth() - getPaddingRight(), getHeight(), paint);
    }
}
