/*
 * Callback delivering the image paths returned after assessment photos were uploaded.
 */
package garrirex.etcom.com.garrirex.module.Interface;

import java.util.List;

/**
 * 评测上传了照片返回的接口
 */

public interface PhotoBackListener {
    void UploadResult(List<String>  imgPath);
}
