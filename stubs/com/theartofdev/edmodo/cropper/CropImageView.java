// Stand-in for Android-Image-Cropper's CropImageView (not served): shows the image with a crop
// window that is moved by dragging and resized from its lower right corner, and cuts the image to it.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    /**
     * Only RECTANGLE exists here; the library also offers OVAL.
     */
    public enum CropShape { RECTANGLE }

    public enum Guidelines { OFF, ON_TOUCH, ON }

    private final RectF window = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float cornerSize;
    private CropImageOptions options = new CropImageOptions();
    private Bitmap bitmap;
    private float lastX;
    private float lastY;
    private boolean resizing;
    private boolean touching;

    public CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        cornerSize = 32 * getResources().getDisplayMetrics().density;
    }

    public void setOptions(CropImageOptions options) {
        this.options = options;
        resetWindow();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
        resetWindow();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * With no image set this throws, where the library's method returns null.
     */
    public Bitmap getCroppedImage() {
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        RectF area = new RectF(window);
        area.offset(-getPaddingLeft(), -getPaddingTop());
        inverse.mapRect(area);
        int left = Math.max(0, Math.round(area.left));
        int top = Math.max(0, Math.round(area.top));
        int width = Math.max(1, Math.min(bitmap.getWidth() - left, Math.round(area.width())));
        int height = Math.max(1, Math.min(bitmap.getHeight() - top, Math.round(area.height())));
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(this::resetWindow);
    }

    private RectF imageBounds() {
        RectF bounds = new RectF(0, 0, bitmap == null ? 0 : bitmap.getWidth(), bitmap == null ? 0 : bitmap.getHeight());
        getImageMatrix().mapRect(bounds);
        bounds.offset(getPaddingLeft(), getPaddingTop());
        return bounds;
    }

    // The window starts as the largest one of the wanted aspect ratio inside 80% of the image.
    private void resetWindow() {
        RectF bounds = imageBounds();
        float width = bounds.width() * 0.8f;
        float height = bounds.height() * 0.8f;
        if (options.fixAspectRatio) {
            float ratio = (float) options.aspectRatioX / options.aspectRatioY;
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        window.set(bounds.centerX() - width / 2, bounds.centerY() - height / 2,
                bounds.centerX() + width / 2, bounds.centerY() + height / 2);
        invalidate();
    }

    /**
     * Only the window outline and guidelines are drawn here; the library also shades the image
     * outside the window and draws corner marks.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStrokeWidth(3);
        canvas.drawRect(window, paint);
        if (options.guidelines == Guidelines.ON || (options.guidelines == Guidelines.ON_TOUCH && touching)) {
            paint.setStrokeWidth(1);
            for (int i = 1; i < 3; i++) {
                float x = window.left + window.width() * i / 3;
                float y = window.top + window.height() * i / 3;
                canvas.drawLine(x, window.top, x, window.bottom, paint);
                canvas.drawLine(window.left, y, window.right, y, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // Only the lower right corner resizes the window here; the library's window
                // resizes from each edge and corner.
                resizing = Math.abs(x - window.right) < cornerSize && Math.abs(y - window.bottom) < cornerSize;
                break;
            case MotionEvent.ACTION_MOVE:
                RectF bounds = imageBounds();
                if (resizing) {
                    float width = Math.max(cornerSize, Math.min(window.width() + x - lastX, bounds.right - window.left));
                    float height = Math.max(cornerSize, Math.min(window.height() + y - lastY, bounds.bottom - window.top));
                    if (options.fixAspectRatio) {
                        float ratio = (float) options.aspectRatioX / options.aspectRatioY;
                        height = Math.min(width / ratio, bounds.bottom - window.top);
                        width = height * ratio;
                    }
                    window.right = window.left + width;
                    window.bottom = window.top + height;
                } else {
                    float dx = Math.max(bounds.left - window.left, Math.min(x - lastX, bounds.right - window.right));
                    float dy = Math.max(bounds.top - window.top, Math.min(y - lastY, bounds.bottom - window.bottom));
                    window.offset(dx, dy);
                }
                break;
            default:
                touching = false;
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
