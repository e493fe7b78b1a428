/*
 * Runs a camera preview on the layout's SurfaceView, tries to read a QR code from every preview
 * frame, and sends each new code to the server through bandBook. The surface callbacks own the
 * camera: surfaceCreated opens it and starts the preview with this activity as the frame callback,
 * and surfaceDestroyed releases it. isChecking and lastCode are shared by the frame callback and
 * the server reply. A code that has been sent blocks decoding until the reply comes back. An
 * accepted code finishes the screen with a result, and a rejection or an error lets decoding
 * resume.
 */
package garrirex.etcom.com.garrirex.module.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.VideosBean;
import garrirex.etcom.com.garrirex.common.base.BaseActivity;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 扫一扫：扫书上的二维码解锁课程。解出的码交给服务器（bandBook），服务器认可才以 0xA1 返回
 * "qr_scan_result"="1"；否则提示服务器的消息（BaseActivity 的 HttpError）并继续扫。
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback,
        View.OnClickListener {
    /**
     * The only result code this screen ever sets, passed to setResult when the server accepts a
     * code.
     */
    private static final int RESULT_SCAN = 0xA1;
    private Camera mCamera;
    /**
     * Read from the "object" extra in onCreate and may be null; only the first element's tId is
     * ever sent.
     */
    private ArrayList<VideosBean> videos;
    private boolean isChecking; // 正在等服务器答复时不再解码
    private String lastCode; // 已交给服务器的码，同一码不再重发

    @Override
    protected void scrollHeader(int mOffset) {

    }

    @Override
    protected void setupAdapter() {

    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_activity);
        videos = getIntent().getParcelableArrayListExtra("object");
        TitleManageUtil titleManageUtil = new TitleManageUtil(this, 0);
        titleManageUtil.isShowLeftImage(0);
        titleManageUtil.setMainTitleText("扫一扫");
        titleManageUtil.initTitleClickListener(this);
        ((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
    }

    @Override
    public void onClick(View v) {
        // Only a click on left_img is acted on, and it closes the screen without setting a result.
        if (v.getId() == R.id.left_img) {
            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() with no argument opens the first back-facing camera and returns null
            // if there is none; a null here, or any later failure, falls into the catch below.
            mCamera = Camera.open();
            // This rotates only what is drawn on screen; the frames handed to onPreviewFrame keep
            // the sensor's own orientation.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            // Because the callback is registered before startPreview, frames reach onPreviewFrame
            // from the first one.
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            // Frees whatever was opened before the failure; releaseCamera does nothing when
            // mCamera is still null.
            releaseCamera();
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview has no surface after this, so the camera is stopped and released; it is
        // opened again if the surface is created again.
        releaseCamera();
    }

    /**
     * 每一帧预览（NV21）找二维码
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames keep arriving while a code is with the server, and they are dropped so that only
        // one request is in flight.
        if (isChecking || data == null) {
            return;
        }
        // The preview size describes the layout of the NV21 buffer that is decoded below.
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            // The luminance source reads the whole frame (crop at 0,0 with full width and height,
            // no mirroring), and the first width*height bytes of NV21 are the Y plane: for
            // example, 1280x720 gives 921600 luminance bytes. decode throws when it finds no code,
            // and the catch treats that as an empty frame.
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false))));
            // After a rejection, isChecking is false again but lastCode still holds the rejected
            // text, so holding the same code in view sends nothing; only a different code starts a
            // new request.
            if (!result.getText().equals(lastCode)) {
                onScanResult(result.getText());
            }
        } catch (Exception e) {
            // 这一帧里没有二维码
        }
    }

    /**
     * 把扫到的码交给服务器：认可（code>=0）才算解锁
     */
    public void onScanResult(String code) {
        // Set before the request so that frames arriving meanwhile are skipped; it is cleared
        // again only in onNext's rejection branch and in onError.
        isChecking = true;
        lastCode = code;
        Map<String, Object> map = new HashMap<>();
        map.put("sQrCode", code);
        // tId is added only when a non-empty video list came in with the intent; otherwise the
        // request carries the code alone.
        if (videos != null && !videos.isEmpty()) {
            map.put("tId", videos.get(0).gettId());
        }
        HttpMethods.getInstance().bandBook(new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // The reply is read as an integer from its string form: "0" or "5" counts as
                // accepted, while "-1" or a null reply counts as rejected.
                if (o != null && Integer.parseInt(String.valueOf(o)) >= 0) {
                    Intent intent = new Intent();
                    intent.putExtra("qr_scan_result", "1");
                    setResult(RESULT_SCAN, intent);
                    finish();
                } else {
                    isChecking = false;
                }
            }

            @Override
            public void onError(Throwable e) {
                isChecking = false;
            }
        }, this), map);
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // The preview callback is removed first so that no frame reaches onPreviewFrame while
            // the camera is stopping; setting mCamera to null makes a second call do nothing.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
