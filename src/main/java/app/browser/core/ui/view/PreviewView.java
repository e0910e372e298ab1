package app.browser.core.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The viewfinder drawn over the camera preview: a square frame in the middle */
public final class PreviewView extends View {
    private final Paint paint = new Paint();

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF00FF00);
        paint.setStyle(Paint.Style.STROKE);
        // 4 dp in pixels, for example 12 px at density 3.
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Two thirds of the shorter side, centred. A 1080x1920 view gets a 720 px square with its
        // corner at (180, 600).
        int side = Math.min(getWidth(), getHeight()) * 2 / 3;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        canvas.drawRect(left, top, left + side, top + side, paint);
    }
}
