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
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows an image fitted in the view, turned by quarter turns, with the crop window the options
 * give: centred and as large as fits for a fixed ratio, the whole image when free. The window
 * cannot be dragged.
 */
public class CropImageView extends View {

    public enum CropShape {
        RECTANGLE,
        OVAL
    }

    // Larger bitmaps may not draw; the crop itself reads the image again at full size.
    private static final int MAX_DISPLAY_SIDE = 2048;

    private Uri mUri;
    private Bitmap mBitmap;
    private int mDegrees;
    private CropShape mCropShape = CropShape.RECTANGLE;
    private boolean mFixAspectRatio;
    private int mRatioX = 1;
    private int mRatioY = 1;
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
        invalidate();
    }

    public void rotateImage(int degrees) {
        mDegrees = (mDegrees + degrees) % 360;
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
        final boolean fixed = mFixAspectRatio;
        final int ratioX = mRatioX;
        final int ratioY = mRatioY;
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap full = decode(context, uri, 0);
                Bitmap cropped = null;
                if (full != null) {
                    Rect window = getWindow(full.getWidth(), full.getHeight(), fixed, ratioX, ratioY, degrees);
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
        RectF window = new RectF(getWindow(mBitmap.getWidth(), mBitmap.getHeight(), mFixAspectRatio, mRatioX, mRatioY, mDegrees));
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
