/*
 * A SurfaceView that follows its surface lifecycle: creation opens the camera and attaches the
 * preview, each size change reapplies picture size and focus mode and restarts the preview, and
 * destruction releases the camera. takePicture saves one JPEG under the app directory plus
 * CACHE_ROAD, restarts the preview, and passes the path and the camera's orientation to the
 * listener.
 */
package garrirex.etcom.com.garrirex.common.widget;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import garrirex.etcom.com.garrirex.common.album.util.AlbumUtils;
import garrirex.etcom.com.garrirex.common.util.Utils;
import garrirex.etcom.com.garrirex.module.Interface.PhotoRoadListener;

/**
 * 拍照预览：界面出现时打开后置摄像头预览，takePicture 拍一张存到应用目录下的缓存文件夹
 * （getCacheRoad），再把路径和需要旋转的角度交给 PhotoRoadListener。
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String CACHE_ROAD = "/camera_cache";

    private Camera mCamera;
    /**
     * Defaults to 90 and is replaced by the camera's reported orientation. The same value rotates
     * the preview and is passed along with each photo.
     */
    private int mRotation = 90;
    /**
     * Blocks overlapping takePicture calls until the current photo is saved or fails. It is also
     * cleared on release, so a new camera is not left blocked.
     */
    private boolean isTaking;
    private PhotoRoadListener mPhotoRoadListener;

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /**
     * 拍照缓存文件夹，相对于 Utils.getAppDir
     */
    public static String getCacheRoad() {
        return CACHE_ROAD;
    }

    public void setPhotoRoadListener(PhotoRoadListener listener) {
        mPhotoRoadListener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera = Camera.open();
            if (mCamera == null) {
                return;
            }
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
            mRotation = info.orientation;
            mCamera.setDisplayOrientation(mRotation);
            mCamera.setPreviewDisplay(holder);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while opening or attaching releases the camera and leaves mCamera null,
            // so the later callbacks and takePicture do nothing.
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mCamera == null) {
            return;
        }
        try {
            // The preview is stopped while parameters change, then restarted.
            mCamera.stopPreview();
            Camera.Parameters parameters = mCamera.getParameters();
            Camera.Size size = largest(parameters.getSupportedPictureSizes());
            if (size != null) {
                parameters.setPictureSize(size.width, size.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            mCamera.setParameters(parameters);
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * Picks the largest size by pixel count; for example, 4000×3000 (12,000,000) beats 1920×1080.
     * A null list gives null, and the camera's own size is kept.
     */
    private static Camera.Size largest(List<Camera.Size> sizes) {
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (best == null || size.width * size.height > best.width * best.height) {
                    best = size;
                }
            }
        }
        return best;
    }

    /**
     * 拍照；上一张还没存完时忽略
     */
    public void takePicture() {
        if (mCamera == null || isTaking) {
            return;
        }
        isTaking = true;
        try {
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    String path = savePicture(data);
                    isTaking = false;
                    try {
                        // The Camera API stops the preview after a capture, so it is restarted
                        // here to let the user take the next photo.
                        camera.startPreview();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (path != null && mPhotoRoadListener != null) {
                        mPhotoRoadListener.CameraSuccessful(path, mRotation);
                    }
                }
            });
        } catch (Exception e) {
            isTaking = false;
            e.printStackTrace();
        }
    }

    private String savePicture(byte[] data) {
        File dir = new File(Utils.getAppDir(getContext()) + CACHE_ROAD);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The file name includes milliseconds, so photos taken in the same second get different
        // names.
        File file = new File(dir, "IMG_" + AlbumUtils.getNowDateTime("yyyyMMdd_HHmmssSSS") + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
            // The path is returned only after a write with no IOException. Any failure returns
            // null, and the listener is not called.
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mCamera.release();
            mCamera = null;
            isTaking = false;
        }
    }

    /**
     * 释放摄像头
     */
    public void clear() {
        // Removing the callback first stops later surface events from opening the camera again.
        getHolder().removeCallback(this);
        releaseCamera();
    }
}
