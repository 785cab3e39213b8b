/*
 * Draws a linear gradient across the view, clipped to a rounded rectangle once a size is known.
 * Start and end points are fractions of the view's width and height. The shader is therefore
 * rebuilt whenever the points, colors, locations, dither flag or size change. onSizeChanged stores
 * the size and rebuilds both the rounded path and the shader. onDraw then fills that path, or the
 * whole canvas if no path exists yet.
 */
package expo.modules.lineargradient;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.TypedValue;
import android.view.View;

import expo.modules.core.interfaces.DoNotStrip;

public class GradientView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private Path path;
    private RectF rect;
    /**
     * Fractional coordinates; the defaults run from top centre (0.5, 0) to bottom centre (0.5, 1),
     * which gives a vertical gradient.
     */
    private float[] startPoint = new float[]{0.5f, 0};
    private float[] endPoint = new float[]{0.5f, 1f};
    private float[] locations;
    private int[] size = {0, 0};
    private int[] colors;
    /**
     * Eight values, an x and y radius for each of the four corners, in pixels after setBorderRadii
     * converts them.
     */
    private float[] borderRadii = {0, 0, 0, 0, 0, 0, 0, 0};

    @DoNotStrip
    public GradientView(Context context) {
        super(context);
    }

    private void updateShader() {
        // The shader is rebuilt only when colors are set and locations are absent or equal in
        // count; otherwise the previous shader stays. Example: at size 200x100 with the default
        // points, the gradient runs from (100, 0) to (100, 100).
        if (colors != null && (locations == null || colors.length == locations.length)) {
            LinearGradient gradient = new LinearGradient(
                    startPoint[0] * size[0], startPoint[1] * size[1],
                    endPoint[0] * size[0], endPoint[1] * size[1],
                    colors, locations, Shader.TileMode.CLAMP
            );
            paint.setShader(gradient);

            invalidate();
        }
    }

    private float dpToPx(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                                         getContext().getResources().getDisplayMetrics());
    }

    /**
     * Path and rect are created lazily and reused, so onDraw draws the full canvas until the first
     * call here.
     */
    private void updatePath() {
        if (path == null) {
            path = new Path();
            rect = new RectF();
        }

        path.reset();
        rect.set(0, 0, size[0], size[1]);
        path.addRoundRect(rect, borderRadii, Path.Direction.CW);
    }

    public void setEndPoint(float x, float y) {
        endPoint = new float[]{x, y};
        updateShader();
    }

    public void setStartPoint(float x, float y) {
        startPoint = new float[]{x, y};
        updateShader();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (path == null) {
            canvas.drawPaint(paint);
        } else {
            canvas.drawPath(path, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        size = new int[]{w, h};

        updatePath();
        updateShader();
    }

    /**
     * Converts the passed array in place from dp to pixels and keeps that same array, so the
     * caller's array is modified too.
     */
    public void setBorderRadii(float[] radii) {
        for (int i = 0; i < radii.length; i++) {
            radii[i] = dpToPx(radii[i]);
        }
        borderRadii = radii;

        updatePath();
        updateShader();
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        updateShader();
    }

    public void setDither(boolean dither) {
        paint.setDither(dither);
        updateShader();
    }

    public void setLocations(float[] positions) {
        locations = positions;
        updateShader();
    }
}
