package com.selravik.photo.grid.art.frame.ui.components.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows an image fitted in the view, turned by quarter turns, with a crop window that starts as
 * the options give it (centred and as large as fits for a fixed ratio, the whole image when free).
 * A drag inside the window moves it; a drag at a corner resizes it, keeping a fixed ratio.
 */
public class CropImageView extends View {

    public enum CropShape {
        RECTANGLE,
        OVAL
    }

    // Larger bitmaps may not draw; the crop itself reads the image again at full size.
    private static final int MAX_DISPLAY_SIDE = 2048;
    // How near a corner a touch grabs it; a resize stops at about twice that, so no window collapses.
    private static final int CORNER_TOUCH_DP = 24;

    private Uri mUri;
    private Bitmap mBitmap;
    private int mDegrees;
    private CropShape mCropShape = CropShape.RECTANGLE;
    private boolean mFixAspectRatio;
    private int mRatioX = 1;
    private int mRatioY = 1;
    // The window moved or resized by touch, in the shown bitmap; null until then.
    private RectF mWindow;
    private boolean mDragging;
    private boolean mResizing;
    private boolean mDragRight;
    private boolean mDragBottom;
    private float mGrabX;
    private float mGrabY;
    private OnCropListener mOnCropListener;
    private Paint mImagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Paint mDimPaint = new Paint();
    private Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        super(context);
        mDimPaint.setColor(0x99000000);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setImageUri(Uri uri) {
        mUri = uri;
        mBitmap = decode(getContext(), uri, MAX_DISPLAY_SIDE);
        mWindow = null;
        invalidate();
    }

    public void setOnCropListener(OnCropListener listener) {
        mOnCropListener = listener;
    }

    public void setCropOptions(CropImageViewOptions options) {
        mCropShape = options.cropShape;
        mFixAspectRatio = options.fixAspectRatio;
        mRatioX = options.aspectRatio.first;
        mRatioY = options.aspectRatio.second;
        mWindow = null;
        invalidate();
    }

    public void rotateImage(int degrees) {
        mDegrees = (mDegrees + degrees) % 360;
        mWindow = null;
        invalidate();
    }

    /**
     * Cuts the window out of the full-size image on a worker thread and hands it to the listener
     * on the main thread (null when the image cannot be read).
     */
    public void getCroppedImageAsync() {
        final Context context = getContext().getApplicationContext();
        final Uri uri = mUri;
        final int degrees = mDegrees;
        final boolean oval = mCropShape == CropShape.OVAL;
        // The window in fractions of the shown bitmap, so that it fits the full-size image too.
        final RectF part = mBitmap == null ? null : getShownWindow();
        if (part != null) {
            Matrix toFraction = new Matrix();
            toFraction.setScale(1f / mBitmap.getWidth(), 1f / mBitmap.getHeight());
            toFraction.mapRect(part);
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap full = decode(context, uri, 0);
                Bitmap cropped = null;
                if (full != null && part != null) {
                    Rect window = new Rect(Math.round(part.left * full.getWidth()), Math.round(part.top * full.getHeight()),
                            Math.round(part.right * full.getWidth()), Math.round(part.bottom * full.getHeight()));
                    Matrix rotate = new Matrix();
                    rotate.setRotate(degrees);
                    cropped = Bitmap.createBitmap(full, window.left, window.top, window.width(), window.height(), rotate, true);
                    if (oval) {
                        cropped = clearOutsideOval(cropped);
                    }
                }
                final Bitmap result = cropped;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnCropListener != null) {
                            mOnCropListener.OnCropComplete(result);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        Matrix matrix = getImageMatrix();
        canvas.drawBitmap(mBitmap, matrix, mImagePaint);
        RectF window = getShownWindow();
        matrix.mapRect(window);
        // Even-odd fill darkens only what lies outside the window.
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (mCropShape == CropShape.OVAL) {
            outside.addOval(window, Path.Direction.CW);
            canvas.drawPath(outside, mDimPaint);
            canvas.drawOval(window, mBorderPaint);
        } else {
            outside.addRect(window, Path.Direction.CW);
            canvas.drawPath(outside, mDimPaint);
            canvas.drawRect(window, mBorderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        Matrix matrix = getImageMatrix();
        Matrix toBitmap = new Matrix();
        matrix.invert(toBitmap);
        float[] point = {event.getX(), event.getY()};
        toBitmap.mapPoints(point);
        float x = point[0];
        float y = point[1];
        float corner = CORNER_TOUCH_DP * getResources().getDisplayMetrics().density / matrix.mapRadius(1);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mWindow = getShownWindow();
            mDragRight = x > mWindow.centerX();
            mDragBottom = y > mWindow.centerY();
            mResizing = Math.abs(x - (mDragRight ? mWindow.right : mWindow.left)) < corner
                    && Math.abs(y - (mDragBottom ? mWindow.bottom : mWindow.top)) < corner;
            mGrabX = x - mWindow.left;
            mGrabY = y - mWindow.top;
            mDragging = mResizing || mWindow.contains(x, y);
            return mDragging;
        }
        if (!mDragging || event.getActionMasked() != MotionEvent.ACTION_MOVE) {
            return mDragging;
        }
        float width = mBitmap.getWidth();
        float height = mBitmap.getHeight();
        if (!mResizing) {
            mWindow.offsetTo(Math.max(0, Math.min(x - mGrabX, width - mWindow.width())),
                    Math.max(0, Math.min(y - mGrabY, height - mWindow.height())));
        } else {
            // The corner opposite the dragged one stays where it is.
            float anchorX = mDragRight ? mWindow.left : mWindow.right;
            float anchorY = mDragBottom ? mWindow.top : mWindow.bottom;
            float newWidth = Math.max(Math.min(Math.abs(x - anchorX), mDragRight ? width - anchorX : anchorX),
                    Math.min(2 * corner, mWindow.width()));
            float newHeight = Math.max(Math.min(Math.abs(y - anchorY), mDragBottom ? height - anchorY : anchorY),
                    Math.min(2 * corner, mWindow.height()));
            if (mFixAspectRatio) {
                float ratio = mDegrees % 180 != 0 ? (float) mRatioY / mRatioX : (float) mRatioX / mRatioY;
                newWidth = Math.min(newWidth, newHeight * ratio);
                newHeight = newWidth / ratio;
            }
            float left = mDragRight ? anchorX : anchorX - newWidth;
            float top = mDragBottom ? anchorY : anchorY - newHeight;
            mWindow.set(left, top, left + newWidth, top + newHeight);
        }
        invalidate();
        return true;
    }

    /**
     * The window in the shown bitmap: the one touch has shaped, else the one the options give.
     */
    private RectF getShownWindow() {
        if (mWindow != null) {
            return new RectF(mWindow);
        }
        return new RectF(getWindow(mBitmap.getWidth(), mBitmap.getHeight(), mFixAspectRatio, mRatioX, mRatioY, mDegrees));
    }

    /**
     * Turns the bitmap, then scales and centres it to fit the view.
     */
    private Matrix getImageMatrix() {
        Matrix matrix = new Matrix();
        matrix.setRotate(mDegrees);
        RectF bounds = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        matrix.mapRect(bounds);
        float scale = Math.min(getWidth() / bounds.width(), getHeight() / bounds.height());
        matrix.postTranslate(-bounds.left, -bounds.top);
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - bounds.width() * scale) / 2, (getHeight() - bounds.height() * scale) / 2);
        return matrix;
    }

    /**
     * The window in the unturned image of width x height. A centred window stays centred when
     * turned, so only the ratio swaps for odd quarter turns.
     */
    static Rect getWindow(int width, int height, boolean fixed, int ratioX, int ratioY, int degrees) {
        if (!fixed) {
            return new Rect(0, 0, width, height);
        }
        if (degrees % 180 != 0) {
            int swap = ratioX;
            ratioX = ratioY;
            ratioY = swap;
        }
        int w = width;
        int h = height;
        if ((long) width * ratioY > (long) height * ratioX) {
            w = Math.round((float) height * ratioX / ratioY);
        } else {
            h = Math.round((float) width * ratioY / ratioX);
        }
        int left = (width - w) / 2;
        int top = (height - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    private static Bitmap clearOutsideOval(Bitmap source) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawOval(new RectF(0, 0, source.getWidth(), source.getHeight()), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        return output;
    }

    /**
     * Reads the image of the Uri, halved until its longer side is at most maxSide (0: full size).
     */
    private static Bitmap decode(Context context, Uri uri, int maxSide) {
        int sample = 1;
        if (maxSide > 0) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            read(context, uri, bounds);
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > maxSide) {
                sample *= 2;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return read(context, uri, options);
    }

    private static Bitmap read(Context context, Uri uri, BitmapFactory.Options options) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
