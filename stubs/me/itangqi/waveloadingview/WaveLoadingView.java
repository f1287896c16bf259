// Stand-in for the WaveLoadingView library's view (me.itangqi.waveloadingview.WaveLoadingView):
// a plain view that fills its lower part up to the progress and draws the centre title.
package me.itangqi.waveloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class WaveLoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long animDuration;
    private int progress;
    private String centerTitle = "";

    public WaveLoadingView(Context context) {
        this(context, null);
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stored only: in the library this sets how fast the wave moves, but nothing here animates.
     */
    public void setAnimDuration(long duration) {
        animDuration = duration;
    }

    public void setProgressValue(int value) {
        progress = Math.max(0, Math.min(100, value));
        invalidate();
    }

    public void setCenterTitle(String title) {
        centerTitle = title == null ? "" : title;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        paint.setColor(Color.rgb(33, 150, 243));
        canvas.drawRect(0, height - height * progress / 100f, width, height, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(height / 6f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(centerTitle, width / 2f, height / 2f, paint);
    }
}
