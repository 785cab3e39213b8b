/*
 * Shows a drawable under a fixed square crop frame, lets the user pan, pinch-zoom, double-tap zoom
 * and rotate it, and renders the framed area to a bitmap. Every gesture and rotate() edits the
 * shared imageMatrix, calls clampMatrix to grow and shift it until the image's bounding box covers
 * cropRect, then applies it with setImageMatrix. centerImage runs on each size change and from
 * reset(); it rebuilds cropRect from the view size and the matrix from the drawable's intrinsic
 * size. onDraw paints the dimmed surround, border and grid over the image, and getCroppedImage
 * redraws the view without them and cuts out the frame area.
 */
package com.zendevan.takephoto.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class CropImageView extends AppCompatImageView {

    // 图片变换相关
    private RectF imageRect = new RectF();  // 原始图片区域
    /**
     * In view pixels; centerImage makes it a centered square three quarters of the shorter view
     * side, and it stays empty until the view has a size.
     */
    private RectF cropRect = new RectF();   // 裁剪框区域
    private Matrix imageMatrix = new Matrix();  // 用于处理图片变换
    /**
     * Snapshot taken at ACTION_DOWN and whenever a finger lifts; ACTION_MOVE rebuilds the matrix
     * as snapshot plus total finger travel since then, instead of adding small per-event steps.
     */
    private Matrix savedMatrix = new Matrix();  // 保存的矩阵状态

    // 手势检测
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    // 缩放限制
    private static final float MIN_SCALE = 0.8f;  // 最小缩放比例
    /**
     * Only onScale checks these bounds; clampMatrix may still push the zoom outside them to keep
     * the frame covered.
     */
    private static final float MAX_SCALE = 3.0f;  // 最大缩放比例

    private float lastTouchX, lastTouchY;  // 上一次触摸位置
    /**
     * Set to -1 once every finger is up or the gesture is cancelled.
     */
    private int activePointerId;           // 当前活动的触点ID

    // 添加旋转相关变量
    private float rotationDegrees = 0;  // 当前旋转角度
    private Paint borderPaint;          // 裁剪框画笔
    private Paint gridPaint;            // 网格线画笔
    private Paint overlayPaint;         // 遮罩层画笔

    // 添加显示控制标志
    private boolean showCropFrame = true;  // 默认显示裁剪框

    public CropImageView(Context context) {
        super(context);
        initialize(context);
    }

    public CropImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public CropImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    // 初始化
    private void initialize(Context context) {
        // Without MATRIX the ImageView computes its own matrix and ignores the one passed to
        // setImageMatrix.
        setScaleType(ScaleType.MATRIX);  // 使用矩阵变换，保持图片原始比例

        // 初始化画笔
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(3f);

        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.WHITE);
        gridPaint.setStrokeWidth(1f);

        overlayPaint = new Paint();
        overlayPaint.setStyle(Paint.Style.FILL);
        overlayPaint.setColor(Color.parseColor("#88000000")); // 半透明黑色

        // 创建缩放手势检测器
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());

        // 创建双击手势检测器
        gestureDetector = new GestureDetector(context, new DoubleTapListener());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs here because centerImage needs the real width and height, which are 0 before
        // layout.
        centerImage();  // 当视图大小改变时，居中显示图片
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event before the pan logic, and returning true below keeps the
        // whole touch stream coming to this view.
        scaleDetector.onTouchEvent(event);    // 处理缩放
        gestureDetector.onTouchEvent(event);  // 处理双击

        // 处理平移
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                final int pointerIndex = 0;
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                activePointerId = event.getPointerId(pointerIndex);
                savedMatrix.set(imageMatrix);
                break;

            case MotionEvent.ACTION_MOVE:
                // No panning while a pinch is in progress, so the scale focus and the drag do not
                // both move the image.
                if (!scaleDetector.isInProgress()) {
                    final int pointerIndex2 = event.findPointerIndex(activePointerId);
                    if (pointerIndex2 != -1) {
                        final float x = event.getX(pointerIndex2);
                        final float y = event.getY(pointerIndex2);
                        final float dx = x - lastTouchX;
                        final float dy = y - lastTouchY;
                        // Example: down at (100,100) and now at (130,90) gives snapshot plus
                        // (30,-10), however many move events came between.
                        imageMatrix.set(savedMatrix);
                        imageMatrix.postTranslate(dx, dy);
                        clampMatrix();  // 限制平移范围
                        setImageMatrix(imageMatrix);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Index of the finger that lifted, taken from the packed action bits.
                final int pointerIndex3 = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex3);
                if (pointerId == activePointerId) {
                    // The tracked finger lifted, so tracking moves to another one (index 1 if
                    // index 0 lifted, else 0); its position and a fresh snapshot become the new
                    // anchor so the image does not jump.
                    final int newPointerIndex = pointerIndex3 == 0 ? 1 : 0;
                    lastTouchX = event.getX(newPointerIndex);
                    lastTouchY = event.getY(newPointerIndex);
                    activePointerId = event.getPointerId(newPointerIndex);
                    savedMatrix.set(imageMatrix);
                } else {
                    // Another finger lifted; re-anchoring on the current matrix keeps any zoom
                    // from the pinch, which rebuilding from the older snapshot on the next move
                    // would undo.
                    final int trackedIndex = event.findPointerIndex(activePointerId);
                    lastTouchX = event.getX(trackedIndex);
                    lastTouchY = event.getY(trackedIndex);
                    savedMatrix.set(imageMatrix);
                }
                break;
        }
        return true;
    }

    // 缩放监听器
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();

            // 获取当前缩放比例
            float[] values = new float[9];
            imageMatrix.getValues(values);
            // The length of the first column is the uniform zoom factor, whatever the rotation.
            float currentScale = (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);

            // 只有在未超过限制时才应用缩放
            if ((scaleFactor > 1 && currentScale * scaleFactor <= MAX_SCALE) ||
                    (scaleFactor < 1 && currentScale * scaleFactor >= MIN_SCALE)) {
                // Scaling about the pinch focus keeps the point between the fingers still.
                imageMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
                clampMatrix();
                setImageMatrix(imageMatrix);
            }
            return true;
        }
    }

    // 双击监听器
    private class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            float[] values = new float[9];
            imageMatrix.getValues(values);
            float currentScale = (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);

            // 在1倍和2倍缩放之间切换
            float targetScale = currentScale < 1.5f ? 2.0f : 1.0f;
            float scaleFactor = targetScale / currentScale;

            imageMatrix.postScale(scaleFactor, scaleFactor, e.getX(), e.getY());
            clampMatrix();
            setImageMatrix(imageMatrix);
            return true;
        }
    }

    // 限制矩阵变换，防止图片移出裁剪框
    private void clampMatrix() {
        // Only edits imageMatrix; every caller must call setImageMatrix afterwards for the change
        // to show.
        float[] values = new float[9];
        imageMatrix.getValues(values);

        // 原始图片尺寸
        float imgWidth = imageRect.width();
        float imgHeight = imageRect.height();

        // 图片四个角的位置
        float[] corners = new float[8];
        corners[0] = 0; corners[1] = 0; // 左上
        corners[2] = imgWidth; corners[3] = 0; // 右上
        corners[4] = imgWidth; corners[5] = imgHeight; // 右下
        corners[6] = 0; corners[7] = imgHeight; // 左下

        // Maps the drawable's intrinsic corners into view space; with rotation the image is judged
        // by the axis-aligned box around these four points.
        imageMatrix.mapPoints(corners);

        // 计算变换后的图片边界
        float minX = Float.MAX_VALUE, maxX = Float.MIN_VALUE;
        float minY = Float.MAX_VALUE, maxY = Float.MIN_VALUE;

        for (int i = 0; i < 8; i += 2) {
            minX = Math.min(minX, corners[i]);
            maxX = Math.max(maxX, corners[i]);
            minY = Math.min(minY, corners[i + 1]);
            maxY = Math.max(maxY, corners[i + 1]);
        }

        // 计算图片宽度
        float width = maxX - minX;
        float height = maxY - minY;

        // 如果图片宽度或高度小于裁剪框，调整缩放以填满裁剪框
        if (width < cropRect.width() || height < cropRect.height()) {
            // The larger ratio makes both sides reach the frame: a 400x900 box against a 600x600
            // frame gives max(1.5, 0.667) = 1.5.
            float scale = Math.max(cropRect.width() / width, cropRect.height() / height);
            // Multiplying only the four linear entries scales about the view origin and leaves
            // translation alone, which is why the bounds are recomputed and the shift below
            // re-centres coverage.
            values[Matrix.MSCALE_X] *= scale;
            values[Matrix.MSCALE_Y] *= scale;
            values[Matrix.MSKEW_X] *= scale;
            values[Matrix.MSKEW_Y] *= scale;
            imageMatrix.setValues(values);

            // 重新计算边界
            imageMatrix.mapPoints(corners, new float[]{0, 0, imgWidth, 0, imgWidth, imgHeight, 0, imgHeight});
            minX = minY = Float.MAX_VALUE;
            maxX = maxY = Float.MIN_VALUE;

            for (int i = 0; i < 8; i += 2) {
                minX = Math.min(minX, corners[i]);
                maxX = Math.max(maxX, corners[i]);
                minY = Math.min(minY, corners[i + 1]);
                maxY = Math.max(maxY, corners[i + 1]);
            }
        }

        // 限制平移，确保图片完全覆盖裁剪框
        float dx = 0, dy = 0;

        // 水平方向
        if (minX > cropRect.left) {
            dx = cropRect.left - minX;
        } else if (maxX < cropRect.right) {
            dx = cropRect.right - maxX;
        }

        // 垂直方向
        if (minY > cropRect.top) {
            dy = cropRect.top - minY;
        } else if (maxY < cropRect.bottom) {
            dy = cropRect.bottom - maxY;
        }

        values[Matrix.MTRANS_X] += dx;
        values[Matrix.MTRANS_Y] += dy;
        imageMatrix.setValues(values);
    }

    // 居中显示图片
    private void centerImage() {
        // 计算裁剪框大小，保持正方形
        int width = getWidth();
        int height = getHeight();
        // Example: a 1080x1920 view gives cropSize 810, left 135, top 555.
        int cropSize = Math.min(width, height) * 3 / 4;

        // 设置裁剪框位置和大小
        int left = (width - cropSize) / 2;
        int top = (height - cropSize) / 2;
        cropRect.set(left, top, left + cropSize, top + cropSize);

        // 获取图片原始尺寸
        Drawable drawable = getDrawable();
        // The frame is still set without a drawable, but the matrix is left as it was.
        if (drawable == null) return;

        imageRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        // 重置矩阵
        imageMatrix.reset();

        // 计算缩放比例，确保图片能完全覆盖裁剪框
        float scaleWidth = cropRect.width() / imageRect.width();
        float scaleHeight = cropRect.height() / imageRect.height();
        float scale;

        // With a square frame this picks the scale that makes the image's shorter side equal the
        // frame side: a 4000x3000 image and an 810 frame gives 810/3000 = 0.27, so 1080x810.
        if (imageRect.width() / imageRect.height() > cropRect.width() / cropRect.height()) {
            // 图片更宽，按高度缩放
            scale = scaleHeight;
            // 确保宽度也足够
            if (imageRect.width() * scale < cropRect.width()) {
                scale = cropRect.width() / imageRect.width();
            }
        } else {
            // 图片更高，按宽度缩放
            scale = scaleWidth;
            // 确保高度也足够
            if (imageRect.height() * scale < cropRect.height()) {
                scale = cropRect.height() / imageRect.height();
            }
        }

        // 计算居中需要的平移
        float dx = (width - imageRect.width() * scale) * 0.5f;
        float dy = (height - imageRect.height() * scale) * 0.5f;

        // 设置矩阵
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate(dx, dy);

        setImageMatrix(imageMatrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first through the matrix, so the overlay and grid below land on top
        // of it.
        super.onDraw(canvas);

        // 如果不需要显示裁剪框，直接返回
        if (!showCropFrame) {
            // getCroppedImage turns this flag off while it renders, so the decorations are not
            // baked into the result.
            return;
        }

        // 保存画布状态
        canvas.save();

        // 创建裁剪框路径
        Path outerPath = new Path();

        // 添加裁剪框矩形
        outerPath.addRect(cropRect, Path.Direction.CW);

        // 剪切掉裁剪框区域，这样裁剪框内部就不会被遮罩覆盖
        canvas.clipOutPath(outerPath);

        // 绘制半透明遮罩（只在裁剪框以外的区域）
        canvas.drawColor(Color.parseColor("#88000000"));

        // 恢复画布状态
        canvas.restore();

        // 绘制边框
        canvas.drawRect(cropRect, borderPaint);

        // 绘制网格线（3x3）
        float cellWidth = cropRect.width() / 3;
        // Two lines each way split the frame into a 3x3 grid of equal cells.
        float cellHeight = cropRect.height() / 3;

        // 水平线
        canvas.drawLine(cropRect.left, cropRect.top + cellHeight, cropRect.right, cropRect.top + cellHeight, gridPaint);
        canvas.drawLine(cropRect.left, cropRect.top + cellHeight * 2, cropRect.right, cropRect.top + cellHeight * 2, gridPaint);

        // 垂直线
        canvas.drawLine(cropRect.left + cellWidth, cropRect.top, cropRect.left + cellWidth, cropRect.bottom, gridPaint);
        canvas.drawLine(cropRect.left + cellWidth * 2, cropRect.top, cropRect.left + cellWidth * 2, cropRect.bottom, gridPaint);
    }

    /**
     * 旋转图片
     * @param degrees 旋转角度(正值为顺时针旋转,负值为逆时针旋转)
     */
    public void rotate(float degrees) {
        // Java % keeps the sign, so the angle stays within (-360, 360): 300 + 90 gives 30, while
        // -90 stays -90.
        rotationDegrees = (rotationDegrees + degrees) % 360;

        // 获取视图中心点
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;

        // 应用旋转变换
        imageMatrix.postRotate(degrees, centerX, centerY);

        // 确保图片在裁剪框内
        clampMatrix();

        // 更新ImageView
        setImageMatrix(imageMatrix);
    }

    /**
     * 重置图片位置和旋转
     */
    public void reset() {
        // centerImage rebuilds the matrix from scratch, discarding rotation, pan and zoom
        // together.
        rotationDegrees = 0;
        centerImage();
    }

    /**
     * 获取裁剪后的图片
     */
    public Bitmap getCroppedImage() {
        // Returns null without a drawable, and also when any step below throws.
        if (getDrawable() == null) {
            return null;
        }

        try {
            // 裁剪框尺寸
            int cropWidth = (int) cropRect.width();
            int cropHeight = (int) cropRect.height();

            // 创建位图
            Bitmap output = Bitmap.createBitmap(
                    getWidth(), getHeight(),
                    Bitmap.Config.ARGB_8888
            );

            // 创建画布
            Canvas canvas = new Canvas(output);

            // 应用变换
            setImageMatrix(imageMatrix);
            boolean frameShown = showCropFrame;
            // The flag is saved and put back, so whatever it was before, onDraw draws only the
            // image during this call.
            showCropFrame = false;
            // draw renders the whole view, including any background, through the current matrix.
            draw(canvas);
            showCropFrame = frameShown;

            // 裁剪图片
            int x = (int) cropRect.left;
            int y = (int) cropRect.top;

            // 确保裁剪区域在位图范围内
            if (x < 0) x = 0;
            if (y < 0) y = 0;
            if (x + cropWidth > output.getWidth()) cropWidth = output.getWidth() - x;
            if (y + cropHeight > output.getHeight()) cropHeight = output.getHeight() - y;

            Bitmap finalBitmap = Bitmap.createBitmap(output, x, y, cropWidth, cropHeight);
            output.recycle();

            return finalBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
