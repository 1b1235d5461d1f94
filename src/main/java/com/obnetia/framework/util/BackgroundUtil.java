package com.obnetia.framework.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

/**
 * 背景工具类
 */
public class BackgroundUtil {

    /**
     * 获取圆角背景图
     *
     * @param radius
     *            圆角弧度：set of 8 values, for the 4 corners (each x, y pair)
     * @param borderWidth
     *            边线粗细
     * @param borderColor
     *            边线颜色
     * @param fillColor
     *            填充颜色
     */
    public static LayerDrawable createRoundRect(Context context, float[] radius,
                                                float borderWidth, int borderColor, int fillColor) {
        // RoundRectShape needs at least 8 radius values or it throws. A null radius array gives
        // square corners. Null inner arguments make the shape solid rather than a ring.
        ShapeDrawable borderDrawable = new ShapeDrawable(new RoundRectShape(radius, null, null));
        borderDrawable.getPaint().setColor(borderColor);

        ShapeDrawable fillDrawable = new ShapeDrawable(new RoundRectShape(radius, null, null));
        fillDrawable.getPaint().setColor(fillColor);

        // The border width is passed through ScreenUtils.toDip, and the int result is the border
        // layer's padding, which insets the fill layer equally on all four sides.
        int dipborderWidth = ScreenUtils.toDip(context,borderWidth);
        borderDrawable.setPadding(dipborderWidth, dipborderWidth, dipborderWidth, dipborderWidth);

        // Layers draw in array order, so the border is painted first and the inset fill over it.
        Drawable[] array = new Drawable[]{borderDrawable, fillDrawable};
        return new LayerDrawable(array);
    }

    /**
     * 获取圆角背景图
     *
     * @param radius
     *            圆角弧度：set of 8 values, for the 4 corners (each x, y pair)
     * @param borderColor
     *            边线颜色
     * @param fillColor
     *            填充颜色
     */
    public static LayerDrawable createRoundRect(Context context, float[] radius,
                                                int borderColor, int fillColor) {
        // The default border width is 1 before conversion.
        float borderWidth = 1;
        return createRoundRect(context,radius, borderWidth, borderColor, fillColor);
    }

    /**
     * @param radius
     *            圆角弧度：set of 8 values, for the 4 corners (each x, y pair)
     * @param backgroundColor
     *            背景颜色
     */
    public static ShapeDrawable createRoundRect(Context context, float[] radius, int backgroundColor) {
        // This is a single layer with no border or padding.
        ShapeDrawable backgroundDrawable = new ShapeDrawable(new RoundRectShape(radius, null, null));
        backgroundDrawable.getPaint().setColor(backgroundColor);

        return backgroundDrawable;
    }
}
