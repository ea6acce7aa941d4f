/*
 * Shows a camera preview behind a centred frame matching an ID-card mask, captures one JPEG, and
 * crops it to the frame. It saves the crop to the path passed in, and returns a content URI for it
 * as the activity result. initExtras reads the extras, inflates the layout, creates the lifecycle
 * registry and binds the camera to it. takePicture hands the captured frame to onCaptureSuccess on
 * the UI thread. That callback crops, saves and swaps the buttons to confirm and cancel. onClick
 * then either resets for a retry or finishes with the URI.
 */
package com.dalvedor.phwr.auth.identity.camera;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.camera.view.CameraView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

import unnamed.AuthIdentityCameraPresenter;
import unnamed.BaseView;
import unnamed.NetworkView;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ImageFileUtils;
import androidx.lifecycle.LifecycleOwner;
import unnamed.Logger;
import androidx.camera.core.ImageCapture;

public final class AuthIdentityCameraActivity extends BaseActivity<AuthIdentityCameraPresenter, NetworkView> implements LifecycleOwner {
    public CameraView mCameraView;
    public CIdentityMaskView mMaskView;

    public ImageView mIvBack;
    public ImageView mIvPreview;
    public ImageView mIvTakePicture;
    public ImageView mIvConfirm;
    public ImageView mIvCancel;

    public int mCameraHeight;
    public int mCameraWidth;

    /**
     * Drives the CameraView's binding: onStart, onResume and onDestroy move it to STARTED, RESUMED
     * and DESTROYED.
     */
    public LifecycleRegistry mLifecycleRegistry;

    private static final String KEY_ID_CARD_TYPE = "com.dalvedor.phwr.extra.ID_CARD";

    private static final String KEY_IMAGE_FILE = "com.dalvedor.phwr.extra.FILE";

    /**
     * Set only after a capture's crop is saved; confirm is ignored while it is null.
     */
    public Uri resultUri;

    /**
     * Destination path for the saved crop, read from the KEY_IMAGE_FILE extra.
     */
    public String mFilePath;

    public static final Companion Companion = new Companion(null);

    @Override
    public void initListeners() {
        // These views are assigned in initExtras, so that must run before this or each call throws
        // NullPointerException.
        mIvBack.setOnClickListener(this);
        mIvTakePicture.setOnClickListener(this);
        mIvConfirm.setOnClickListener(this);
        mIvCancel.setOnClickListener(this);
    }

    @Override
    public AuthIdentityCameraPresenter createPresenter() {
        return new AuthIdentityCameraPresenter();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void initExtras(Bundle savedInstanceState) {
        // Defaults to 1 when the extra is missing; values other than 1 and 2 leave the mask view
        // without a bitmap, so it draws nothing.
        final int idCardType = this.getIntent().getIntExtra(KEY_ID_CARD_TYPE, 1);
        mFilePath = getIntent().getStringExtra(KEY_IMAGE_FILE);

        BaseView.DefaultImpls.setStatusBarTransparent$default(this, false, 1, null);

        setContentView(R.layout.activity_auth_identity_camera);
        // Must exist before bindToLifecycle, because binding reads getLifecycle, which returns
        // this registry.
        mLifecycleRegistry = new LifecycleRegistry(this);
        mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);

        mCameraView = findViewById(R.id.camera_view);
        mCameraView.bindToLifecycle(this);

        mMaskView = findViewById(R.id.mask_view);

        mCameraHeight = getResources().getDimensionPixelOffset(R.dimen.camera_height);
        mCameraWidth = getResources().getDimensionPixelOffset(R.dimen.camera_width);

        final Bitmap bitmap;

        switch (idCardType) {
            case 1:
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ps_1);
                // Camera height is passed as the mask width and camera width as its height;
                // onCaptureSuccess crops with the same swapped pair, so saved pixels match the
                // drawn frame.
                mMaskView.setMask(bitmap, mCameraHeight, mCameraWidth);
                break;
            case 2:
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ps_2);
                mMaskView.setMask(bitmap, mCameraHeight, mCameraWidth);
                break;
            default:
                break;
        }

        mIvBack = this.findViewById(R.id.iv_back);
        this.setFitSystemWindow(mIvBack);

        mIvPreview = this.findViewById(R.id.iv_preview);
        mIvTakePicture = this.findViewById(R.id.iv_take_picture);
        mIvConfirm = this.findViewById(R.id.iv_confirm);
        mIvCancel = this.findViewById(R.id.iv_cancel);
    }




    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    @Override
    public void onClick(@NonNull View v) {
        if (v.getId() == R.id.iv_back) {
            super.onLeftClick();
        } else if (v.getId() == R.id.iv_take_picture) {
            takePicture();
        } else if (v.getId() == R.id.iv_cancel) {
            // Back to the pre-capture state so another picture can be taken.
            mIvCancel.setVisibility(View.INVISIBLE);//拍照重试，图标先都恢复初始
            mIvConfirm.setVisibility(View.INVISIBLE);
            mIvPreview.setVisibility(View.INVISIBLE);
            mIvTakePicture.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.iv_confirm && resultUri != null) {
            Intent intent = new Intent();
            // The result reuses the extra key that carried the input path, but now holds a Uri
            // instead of a String.
            intent.putExtra(KEY_IMAGE_FILE, resultUri);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    public final void takePicture() {
        // Hidden until the capture ends, so a second capture cannot start while one is pending.
        mIvTakePicture.setVisibility(View.INVISIBLE);
        mCameraView.takePicture(new Executor() {
            @Override
            public void execute(@NonNull Runnable command) {
                // Posting through a view runs both callbacks on the main thread, which lets them
                // touch views directly.
                mIvTakePicture.post(command);
            }
        }, new ImageCapture.OnImageCapturedCallback() {
            @Override
            public void onError(@NonNull ImageCaptureException exception) {
                showToastRes(R.string.act_auth_identity_camera_capture_error_message);
                mIvTakePicture.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCaptureSuccess(@NonNull ImageProxy imageProxy) {
                Logger.Companion.debug("AuthIdentityCameraActivity", "图片大小 " + imageProxy.getWidth() + " * " + imageProxy.getHeight());

                // Only JPEG frames are processed; any other format is just closed, leaving the
                // shutter button hidden.
                if (imageProxy.getFormat() == ImageFormat.JPEG) {
                    ByteBuffer buffer = imageProxy.getPlanes()[0].getBuffer();
                    int size = buffer.limit();
                    ((Buffer) buffer).rewind();
                    byte[] data = new byte[size];
                    buffer.get(data, 0, size);
                    Logger.Companion.debug("AuthIdentityCameraActivity", "图片大小 size = " + size);
                    Rect srcRect = imageProxy.getCropRect();
                    Bitmap tmpBitmap = BitmapFactory.decodeByteArray(data, 0, size);
                    Bitmap srcBitmap = Bitmap.createBitmap(tmpBitmap, srcRect.left, srcRect.top, srcRect.width(), srcRect.height());
                    // A landscape crop is rebuilt from the full decode, rotated 90 degrees to
                    // portrait; for example a 4000 x 3000 crop becomes 3000 x 4000.
                    if (srcBitmap.getWidth() > srcBitmap.getHeight()) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(90);
                        srcBitmap = Bitmap.createBitmap(tmpBitmap, srcRect.left, srcRect.top, srcRect.width(), srcRect.height(), matrix, false);
                    }

                    mIvPreview.setImageBitmap(srcBitmap);

                    Logger.Companion.debug("AuthIdentityCameraActivity", "图片大小 size = " + srcBitmap.getWidth() + " * " + srcBitmap.getHeight());
                    Logger.Companion.debug("AuthIdentityCameraActivity", "Preview size = " + mIvPreview.getWidth() + " * " + mIvPreview.getHeight());

                    // 按遮罩区域居中裁剪
                    int x = (mIvPreview.getWidth() - mCameraHeight) / 2;
                    int y = (mIvPreview.getHeight() - mCameraWidth) / 2;

                    // Scaling to the preview's exact size makes preview coordinates valid pixel
                    // coordinates for the crop below.
                    Bitmap sized = Bitmap.createScaledBitmap(srcBitmap, mIvPreview.getWidth(), mIvPreview.getHeight(), false);

                    Matrix matrix = new Matrix();
                    matrix.postRotate(-90);
                    // Cuts the framed region (camera height wide, camera width tall) and rotates
                    // it back by -90 degrees, so the 900 x 600 region above is stored 600 wide and
                    // 900 tall.
                    Bitmap bitmap = Bitmap.createBitmap(sized, x, y, mCameraHeight, mCameraWidth, matrix, false);

                    Logger.Companion.debug("AuthIdentityCameraActivity", "图片大小 size = " + bitmap.getWidth() + " * " + bitmap.getHeight());
                    File file = ImageFileUtils.Companion.saveBitmapToFile(bitmap, mFilePath);


                    // srcBitmap is not recycled here because mIvPreview still displays it.
                    sized.recycle();
                    bitmap.recycle();

                    if (file != null) {
                        resultUri = ImageFileUtils.Companion.getUriForFile(AuthIdentityCameraActivity.this, file);
                    }

                    mIvPreview.setVisibility(View.VISIBLE);
                    mIvTakePicture.setVisibility(View.INVISIBLE);
                    mIvCancel.setVisibility(View.VISIBLE);
                    mIvConfirm.setVisibility(View.VISIBLE);
                }
                // Closing releases the frame's buffer back to the camera.
                imageProxy.close();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
    }

    @Override
    public void onResume() {
        super.onResume();
        mLifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
    }

    @Override
    public void onStart() {
        super.onStart();
        mLifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
