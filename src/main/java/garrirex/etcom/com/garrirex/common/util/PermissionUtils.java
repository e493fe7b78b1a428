package garrirex.etcom.com.garrirex.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions by request code: 2 login (phone state, storage), 4 camera (camera, storage),
 * 8 storage. The code is also the request code the activity's onRequestPermissionsResult gets.
 */
public class PermissionUtils {
    /**
     * 登录
     */
    public static final int CODE_LOGIN = 2;
    /**
     * 拍照
     */
    public static final int CODE_CAMERA = 4;
    /**
     * 存储
     */
    public static final int CODE_STORAGE = 8;

    private PermissionUtils() {
    }

    /**
     * @return true when every permission of the code is granted; otherwise requests the missing
     * ones and returns false
     */
    public static boolean requestPermission(Activity activity, int code) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions(code)) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), code);
        return false;
    }

    private static String[] permissions(int code) {
        switch (code) {
            case CODE_LOGIN:
                return new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case CODE_CAMERA:
                return new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case CODE_STORAGE:
            default:
                return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
    }
}
