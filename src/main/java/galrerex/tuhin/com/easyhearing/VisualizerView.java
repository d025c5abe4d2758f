/*
 * Custom view that draws the latest waveform buffer as a polyline across its full size.
 * setWaveform stores the buffer and requests a redraw. onDraw turns each pair of neighbouring
 * samples into one line segment, scaled to the view's width and height.
 */
package galrerex.tuhin.com.easyhearing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * A simple class that draws waveform data received from a
 * {@link android.media.audiofx.Visualizer.OnDataCaptureListener#onWaveFormDataCapture }
 */
public class VisualizerView extends View {
    private byte[] waveform;
    private float[] points;
    private Rect bounds = new Rect();
    private Paint paint = new Paint();

    public VisualizerView(Context context) {
        super(context);
        init();

    }

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VisualizerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        waveform = null;
        paint.setStrokeWidth(6.8f);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#4485B84F"));
    }

    /**
     * Sets the data to display and redraws the view.
     */
    public void setWaveform(byte[] waveform) {
        this.waveform = waveform;
        invalidate();
    }

    /**
     * Call {@link View#invalidate()} when you want to update the wavedata you are viewing.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (waveform == null) {
            return;
        }


        // The float buffer is kept between frames and is only reallocated when it is too small.
        // That needs four floats per sample for the x0, y0, x1, y1 segment format that drawLines
        // expects.
        if (points == null || points.length < waveform.length * 4) {
            points = new float[waveform.length * 4];
        }

        bounds.set(0, 0, getWidth(), getHeight());

        // With zero or one sample the loop never runs, so there is no division by zero. The width
        // arithmetic is integer: width 1000 and 1024 samples give x 0 for i = 1.
        for (int i = 0; i < waveform.length - 1; i++) {
            points[i * 4] = bounds.width() * i / (waveform.length - 1);
            // Adding 128 and casting back to byte re-centres the unsigned sample. With height 200:
            // sample 0 gives -128, so y is 0 (top). Sample -128 gives 0, so y is 100 (middle).
            // Sample -1 gives 127, so y is 199.
            points[i * 4 + 1] = bounds.height() / 2 +
                    (((byte) (waveform[i] + 128)) *
                            (bounds.height() / 2)) / 128;
            points[i * 4 + 2] = bounds.width() * (i + 1) / (waveform.length - 1);
            points[i * 4 + 3] = bounds.height() / 2 +
                    (((byte) (waveform[i + 1] + 128)) *
                            (bounds.height() / 2)) / 128;
        }

        canvas.drawLines(points, paint);
    }
}
