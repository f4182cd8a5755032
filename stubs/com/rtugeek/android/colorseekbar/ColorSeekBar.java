// Stand-in for the ColorSeekBar library (com.rtugeek.android.colorseekbar): a
// horizontal bar drawn as a colour gradient; dragging along it picks a colour
// and notifies an OnColorChangeListener.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {

    /**
     * Called whenever the colour changes. colorBarPosition is the position on
     * the bar 0..100 (or -1 when set via setColor); alphaBarPosition is always
     * 255 (fully opaque, this stand-in has no alpha bar).
     */
    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    private static final int[] COLORS = {
        Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
        Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE
    };

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = Color.BLACK;
    private float position = 0f;
    private OnColorChangeListener listener;

    public ColorSeekBar(Context context) {
        super(context);
        init();
    }

    /**
     * Layout attributes go only to View here; the real bar reads its own, such as its colour seeds
     * and whether to show an alpha bar, so this stub always draws the fixed COLORS gradient with
     * no alpha bar.
     */
    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(4f);
        thumbPaint.setColor(Color.GRAY);
        setMinimumHeight(48);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
        if (listener != null) {
            listener.onColorChangeListener(-1, 255, color);
        }
    }

    public void setOnColorChangeListener(OnColorChangeListener l) {
        this.listener = l;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        barPaint.setShader(new LinearGradient(0, 0, w, 0, COLORS, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, h / 4f, w, h * 3 / 4f, barPaint);
        float x = position * w;
        canvas.drawCircle(x, h / 2f, h / 3f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int w = getWidth();
            float p = w > 0 ? event.getX() / w : 0f;
            position = Math.max(0f, Math.min(1f, p));
            color = colorAt(position);
            invalidate();
            if (listener != null) {
                listener.onColorChangeListener(Math.round(position * 100), 255, color);
            }
            return true;
        }
        return action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || super.onTouchEvent(event);
    }

    private static int colorAt(float p) {
        float scaled = p * (COLORS.length - 1);
        int i = Math.min((int) scaled, COLORS.length - 2);
        float f = scaled - i;
        int a = COLORS[i];
        int b = COLORS[i + 1];
        int r = Math.round(Color.red(a) + (Color.red(b) - Color.red(a)) * f);
        int g = Math.round(Color.green(a) + (Color.green(b) - Color.green(a)) * f);
        int bl = Math.round(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * f);
        return Color.argb(255, r, g, bl);
    }
}
