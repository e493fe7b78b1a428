/*
 * Full-screen camera screen. The button asks for camera permission and calls
 * CameraSurfaceView.takePicture; the view reports back through CameraSuccessful, which returns the
 * path as the "img_result" list plus "degree" with RESULT_OK and finishes. The button label
 * depends on whether a "status" extra was passed. imgPathList holds collected paths, with taking
 * limited while it has 4 or more, and onActivityResult updates it or closes the screen for request
 * codes 1 to 3. onDestroy calls clear to detach listeners and empty the lists.
 */
package garrirex.etcom.com.garrirex.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.album.Album;
import garrirex.etcom.com.garrirex.common.base.BaseActivity;
import garrirex.etcom.com.garrirex.common.util.BussinessUtil;
import garrirex.etcom.com.garrirex.common.util.PermissionUtils;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.Utils;
import garrirex.etcom.com.garrirex.common.widget.CameraSurfaceView;
import garrirex.etcom.com.garrirex.module.Interface.PhotoRoadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 照相界面
 */
public class CameraActivity extends BaseActivity implements PhotoRoadListener, View.OnClickListener {
    private CameraSurfaceView mCameraSurfaceView; // 定义系统所用的照相机
    private Button takePicBtn; //拍照按钮
    /**
     * Created in initView; request code 1 can replace it, request code 3 can add to it, and
     * CameraSuccessful swaps it for a single-path list.
     */
    private ArrayList<String> imgPathList;
    private List<String> listPath;
    private String status;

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
        // Full-screen flags are set before the content view is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.camera_activity);
        // initView must come first, because initData writes to takePicBtn and initListener uses
        // both views.
        initView();
        initData();
        initListener();
    }

    /**
     * 加载资料
     */
    private void initData() {
        Intent intent = getIntent();
        Bundle bundle = null;
        if (intent != null) {
            bundle = intent.getExtras();
        }
        if (bundle != null) {
            status = bundle.getString("status");
        }
        // Without a "status" extra the button reads "拍作业"; with one it reads "拍照".
        if (StringUtil.isEmpty(status)) {
            takePicBtn.setText("拍作业");
        } else {
            takePicBtn.setText("拍照");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1: result 2 closes the screen and result 1 replaces the list with the "parament"
        // extra. Code 2 always closes. Code 3 appends Album picks when the result is OK and
        // storage exists.
        switch (requestCode) {
            case 1:
                if (resultCode == 2) {
                    onBackPressed();
                } else if (resultCode == 1) {
                    imgPathList = data.getStringArrayListExtra("parament");
                }
                break;
            case 2:
                onBackPressed();
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    if (Utils.hasSdcard()) {
                        // The count is checked before adding, so 3 existing paths plus 2 picked
                        // gives 5.
                        if (imgPathList.size() < 4) {
                            listPath = Album.parseResult(data);
                            imgPathList.addAll(listPath);
                        }
                    } else {
                        ToastUtil.showShort(this, "未找到存储卡，无法存储照片！");
                    }
                }
                break;
        }
    }

    /**
     * 加载監聽
     */
    private void initListener() {
        this.findViewById(R.id.iv_back).setOnClickListener(this);
        takePicBtn.setOnClickListener(this);
        mCameraSurfaceView.setPhotoRoadListener(this);
    }

    /**
     * 加載控件
     */
    private void initView() {
        mCameraSurfaceView = (CameraSurfaceView) this.findViewById(R.id.cameraSurfaceView);
        takePicBtn = (Button) this.findViewById(R.id.takePic);
        imgPathList = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.takePic:
                // When fastClickLong returns true for the current time, the tap is ignored.
                if (BussinessUtil.getInstance().fastClickLong(System.currentTimeMillis())) {
                    return;
                }
                if (imgPathList.size() < 4) {
                    // takePicture runs only when requestPermission returns true; otherwise this
                    // tap does nothing further.
                    boolean isPermission = PermissionUtils.requestPermission(this, PermissionUtils.CODE_CAMERA);
                    if (isPermission) {
                        mCameraSurfaceView.takePicture();//拍照
                    }
                } else {
                    ToastUtil.showShort(this, "最多只能4张图片");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void CameraSuccessful(String imagePath, int degree) {
        // An empty path is ignored and the screen stays open.
        if (!StringUtil.isEmpty(imagePath)) {
            // The result holds only the new shot; paths gathered earlier are not returned.
            imgPathList = new ArrayList<>();
            imgPathList.add(imagePath);
            Intent intent = new Intent();
            intent.putStringArrayListExtra("img_result", imgPathList);
            intent.putExtra("degree", degree);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        clear();
        super.onDestroy();
    }

    /**
     * Detaches the click and photo listeners, empties and nulls both lists, clears the camera
     * view, then asks for garbage collection and finalization.
     */
    public void clear() {
        this.findViewById(R.id.iv_back).setOnClickListener(null);
        takePicBtn.setOnClickListener(null);
        if (imgPathList != null) {
            imgPathList.clear();
            imgPathList = null;
        }
        if (listPath != null) {
            listPath.clear();
            listPath = null;
        }
        if (mCameraSurfaceView != null) {
            mCameraSurfaceView.clear();
            mCameraSurfaceView.setPhotoRoadListener(null);
            mCameraSurfaceView = null;
        }
        System.gc();
        System.runFinalization();
    }
}
