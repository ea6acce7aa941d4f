// STAND-IN for androidx.camera.view.CameraView: a device (the phone's camera behind a preview
// widget; only camera-view's alpha releases had this class). Only what the app calls: it is bound
// to a lifecycle owner and, while that owner is started, takePicture delivers one plain placeholder
// JPEG frame (a grey card shape on a darker ground) through camera-core's real callback types
// (ImageCapture.OnImageCapturedCallback, ImageProxy, ImageCaptureException).
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.Image;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

public class CameraView extends FrameLayout {
    /** Size of the placeholder frame (landscape, as a phone sensor delivers it). */
    static final int FRAME_WIDTH = 1280;
    static final int FRAME_HEIGHT = 960;

    private LifecycleOwner lifecycleOwner;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only a dark grey background is painted here, unlike the library's CameraView, which
        // shows the live camera preview.
        setBackgroundColor(Color.DKGRAY);
    }

    public void bindToLifecycle(LifecycleOwner lifecycleOwner) {
        // Only keeps the owner for takePicture's started check, whereas the library opens the
        // camera and binds it to this lifecycle.
        this.lifecycleOwner = lifecycleOwner;
    }

    public void takePicture(Executor executor, final ImageCapture.OnImageCapturedCallback callback) {
        if (lifecycleOwner == null || !lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            executor.execute(() -> callback.onError(new ImageCaptureException(ImageCapture.ERROR_CAMERA_CLOSED,
                    "Camera is not bound to a started lifecycle", null)));
            return;
        }
        final byte[] jpeg = placeholderJpeg();
        executor.execute(() -> callback.onCaptureSuccess(new JpegProxy(jpeg, FRAME_WIDTH, FRAME_HEIGHT)));
    }

    static byte[] placeholderJpeg() {
        Bitmap bitmap = Bitmap.createBitmap(FRAME_WIDTH, FRAME_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(60, 60, 60));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(200, 200, 200));
        canvas.drawRect(FRAME_WIDTH / 8f, FRAME_HEIGHT / 4f, FRAME_WIDTH * 7 / 8f, FRAME_HEIGHT * 3 / 4f, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    /** One captured JPEG frame. */
    static final class JpegProxy implements ImageProxy {
        private final ByteBuffer buffer;
        private final int width;
        private final int height;
        private Rect cropRect;
        private final long timestamp = System.nanoTime();

        JpegProxy(byte[] jpeg, int width, int height) {
            this.buffer = ByteBuffer.wrap(jpeg);
            this.width = width;
            this.height = height;
            this.cropRect = new Rect(0, 0, width, height);
        }

        @Override
        public void close() {
        }

        @Override
        public Rect getCropRect() {
            return cropRect;
        }

        @Override
        public void setCropRect(Rect rect) {
            cropRect = rect == null ? new Rect(0, 0, width, height) : new Rect(rect);
        }

        @Override
        public int getFormat() {
            return ImageFormat.JPEG;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public PlaneProxy[] getPlanes() {
            return new PlaneProxy[]{new PlaneProxy() {
                @Override
                public int getRowStride() {
                    return 0;
                }

                @Override
                public int getPixelStride() {
                    return 0;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return buffer;
                }
            }};
        }

        @Override
        public ImageInfo getImageInfo() {
            return new ImageInfo() {
                @Override
                public TagBundle getTagBundle() {
                    return TagBundle.emptyBundle();
                }

                @Override
                public long getTimestamp() {
                    return timestamp;
                }

                @Override
                public int getRotationDegrees() {
                    // Always 0 here, so the frame is never turned upright, while CameraX reports
                    // the clockwise rotation the image needs.
                    return 0;
                }

                @Override
                public Matrix getSensorToBufferTransformMatrix() {
                    return new Matrix();
                }

                @Override
                public void populateExifData(ExifData.Builder exifBuilder) {
                }
            };
        }

        @Override
        public Image getImage() {
            return null;
        }
    }
}
