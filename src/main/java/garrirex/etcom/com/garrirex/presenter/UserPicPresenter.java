/*
 * Drives the profile-picture change flow. The constructor inflates a chooser layout and binds its
 * three buttons to cancel, camera and album. showPopupWindow displays that layout in a bottom
 * popup, and the button handlers either dismiss it or ask the view to open the camera or album.
 * When an image path comes back, setPic uploads the file as a multipart POST through uploadImage
 * and keeps the response in the shared result field. It then posts a task that parses the
 * response, notifies the personal picture fragment, saves the new icon URL for the logged-in user
 * and shows a toast.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import garrirex.etcom.com.garrirex.common.http.HttpRestService;
import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.LoginUserInfo;
import garrirex.etcom.com.garrirex.bean.PicBean;
import garrirex.etcom.com.garrirex.common.album.task.Poster;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.module.DAO.LoginUserDao;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.fragment.user.PersonalPicFragment;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserPicView;

import com.google.gson.Gson;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 修改头像P层
 */

public class UserPicPresenter extends MvpBasePresenter<IUserPicView> {

    /**
     * Null until the first showPopupWindow call; after that the same popup is reused for every
     * later show.
     */
    private PopupWindow popupWindow = null;
    private LayoutInflater layoutInflater = null;
    /**
     * Chooser layout inflated once in the constructor; it serves both as the ButterKnife binding
     * source and as the popup content.
     */
    private View parentView;

    /**
     * 相片选择完成
     */
    public final static int ALBUM_FINISH = 1;

    public final static int CROP_FINISH = 4;
    /**
     * Raw response of the last upload, or null when the upload failed; setPic writes it and the
     * Runnable it posts reads it.
     */
    private String result;

    public UserPicPresenter(Context context) {
        super(context);
        layoutInflater = MainActivity.getMainActivity().getLayoutInflater();
        parentView = layoutInflater.inflate(R.layout.change_pic_layout, null);
        ButterKnife.bind(this, parentView);
    }

    /**
     * 创建PopupWindow
     */
    public void showPopupWindow(View v) {
        if (popupWindow == null) {
            // -1 for width and height is MATCH_PARENT, so the popup covers the whole window.
            popupWindow = new PopupWindow(parentView, -1, -1);
            //设置软键盘自适应
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setAnimationStyle(R.style.anim_push_bottom);
            //点击窗口外区域可以关闭窗口
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            //点击窗口外区域不可以关闭窗口
            popupWindow.setOutsideTouchable(false);
            //设置拦截返回键
            popupWindow.setFocusable(true);
        }
        // After the block above popupWindow is non-null, so it is always shown anchored to the
        // bottom of v's window with no offset.
        if (popupWindow != null) {
            popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 取消选择
     */
    @OnClick(R.id.btn_cancel)
    public void cancel() {
        // Assumes showPopupWindow has already run, since popupWindow is null before that.
        popupWindow.dismiss();
    }

    /**
     * 拍照
     */
    @OnClick(R.id.btn_camera)
    public void camera() {
        // From API 23 the camera permission is checked at run time; below that it is granted at
        // install and the camera opens directly.
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(MainActivity.getMainActivity(), Manifest.permission.CAMERA);
            if (checkCallPhonePermission == PackageManager.PERMISSION_GRANTED) {
                // The result comes back under request code ALBUM_FINISH; the status extra marks
                // the photo as being for the user icon.
                Intent intent = AppIntent.getCameraActivity(getContext());
                intent.putExtra("status", "userIcon");
                getProxyView().startForResult(intent, ALBUM_FINISH);
            } else if (checkCallPhonePermission == -1) {
                ActivityCompat.requestPermissions(MainActivity.getMainActivity(), new String[]{Manifest.permission.CAMERA}, 201);
            }
        } else {
            Intent intent = AppIntent.getCameraActivity(getContext());
            intent.putExtra("status", "userIcon");
            getProxyView().startForResult(intent, ALBUM_FINISH);
        }
        // Runs on every path, including the one where permission was only requested.
        getProxyView().setBitmapDegree(90);
        // Closes the chooser whichever branch was taken above.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * 跳转相册
     */
    @OnClick(R.id.btn_album)
    public void album() {
        // Opening the album is left to the view; the chooser is then closed if it is showing.
        getProxyView().startAlbum();

        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

        /**
         * Blocks the calling thread for the whole upload, because uploadImage runs synchronously
         * here; only the result handling is handed to Poster.
         */
        public void setPic(String imgPath) {

            // The query carries the stored sLoginTicket, or an empty string when none is stored.
            // new File(imgPath) + "" turns the path back into a string for uploadImage.
            result = uploadImage(HttpRestService.getBaseUrl() + "user/set_icon_1_3_1?chSetType=1&idTypeNo="
                    + SPTool.getString("sLoginTicket",""),
                    new File(imgPath) + "");

            Poster.getInstance().post(new Runnable() {
                public void run() {
                    // A null result means uploadImage caught an exception; a parsed response
                    // counts as success only when its code is 1.
                    if(result!=null){
                        PicBean picBean=  new Gson().fromJson(result, PicBean.class);
                        if(picBean.getCode()==1){
                            // Sends what=0 with the new URL to the handler registered for
                            // PersonalPicFragment. It then writes the URL into the stored login
                            // user record, so later reads of that record see the new icon.
                            MessageHandlerList.sendMessage(PersonalPicFragment.class,0,picBean.getUrl());
                            LoginUserInfo lg = LoginUserDao.queryLoginUserInfo();
                            lg.setSIconPortrait(picBean.getUrl());
                            LoginUserDao.insertLoginUserInfo(lg);
                            Toast.makeText(MainActivity.getMainActivity(),"上传图片成功",Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(MainActivity.getMainActivity(),"上传图片失败",Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(MainActivity.getMainActivity(),"上传图片失败",Toast.LENGTH_SHORT).show();
                    }

                    Log.e("nij", "" + "result " + result);

                }
            });


        }

    /*
		 * 上传文件至Server的方法
		 */
    public String uploadImage(String urlLoad, String filename) {
        // The multipart body is built by hand in this order: two hyphens plus the boundary and
        // CRLF, one Content-Disposition line for field sIconPortrait, a blank line, the raw file
        // bytes, CRLF, and finally the closing boundary with two trailing hyphens.
        String end = "\r\n";
        String twoHyphens = "--";
        String boundary = "*****";
        // The uploaded name ignores the local file name and appends the clock with no separator: a
        // clock reading of 42 ms would give image142.jpg.
        String newName = "image1" + System.currentTimeMillis() + ".jpg";
        Log.e("mmm", "" + "filename "+filename);

        HttpURLConnection con = null;
        DataOutputStream ds = null;
        FileInputStream fStream = null;
        InputStream is = null;
        try {
            URL url = new URL(urlLoad);

            con = (HttpURLConnection) url.openConnection();
            /* 允许Input、Output，不使用Cache */
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            /* 设定传送的method=POST */
            con.setRequestMethod("POST");
            /* setRequestProperty */
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Charset", "UTF-8");
            // This boundary must match the one written into the body below, or the parts cannot be
            // split.
            con.setRequestProperty("Content-Type",
                    "multipart/form-data;boundary=" + boundary);
            /* 设定DataOutputStream */
            ds = new DataOutputStream(con.getOutputStream());

            Log.i("response1", "1");

            /*
             * 以下为request的Http Head
             */
            ds.writeBytes(twoHyphens + boundary + end);

            Log.i("response1", "2");


            ds.writeBytes("Content-Disposition: form-data; " +
                    "name=\"sIconPortrait\"" + ";" +
                    "filename=\"" + newName + "\"" + end);


            Log.i("response1", "3");

            ds.writeBytes(end);
            //上传图片以二进制数据传送

            Log.i("response1", "4");

            // A missing or unreadable file throws here, after the part header was already written;
            // the catch then returns null.
            fStream = new FileInputStream(new File(filename));

            Log.i("response1", "5");


            /* 设定每次写入的长度 */
            int bufferSize = 1024;
            Log.i("response1", "6");
            byte[] buffer = new byte[bufferSize];

            int length = -1;
            /* 从文件读取数据至缓冲区 */
            while ((length = fStream.read(buffer)) != -1) {
                /* 将资料写入DataOutputStream中 */
                ds.write(buffer, 0, length);
            }
            ds.writeBytes(end);
            Log.i("response1", "7");
            ds.writeBytes(twoHyphens + boundary + twoHyphens + end);
            Log.i("response1", "8");

            /* close streams */
            fStream.close();
            Log.i("response1", "9");
            ds.flush();
            Log.i("response1", "10");

            Log.i("response1", "11");
            is = con.getInputStream();
            Log.i("response1", "12");

            Log.i("response1", "13");
            StringBuffer b = new StringBuffer();
            Log.i("response1", "14");

            int ch;
            // Appends each response byte as one char, with no charset decoding applied.
            while ((ch = is.read()) != -1) {
                b.append((char) ch);
            }
            Log.i("response", "上传成功" + b.toString().trim());
            ds.close();

            return b.toString();
        } catch (Exception e) {
            Log.i("response", "上传失败" + e);
            return null;
        } finally {
            closeQuietly(is);
            closeQuietly(fStream);
            closeQuietly(ds);
            if (con != null) {
                con.disconnect();
            }
        }
    }

    /**
     * Closes c if it is non-null and drops any exception from close, so cleanup cannot replace the
     * method's return value.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
