/*
 * Downloads a file over HTTP GET into the root of external storage, named after the last path
 * segment of the URL, while a horizontal ProgressDialog tracks the bytes received. onPreExecute
 * creates and shows the dialog before doInBackground uses it, and onProgressUpdate feeds it the
 * running byte total. onPostExecute dismisses it and either opens the saved file with the package
 * installer or shows a failure toast. The URL given to execute is the one downloaded, but
 * installApk rebuilds the path from the constructor URL, so both must end in the same file name.
 */
package garrirex.etcom.com.garrirex.common.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyLoadAsyncTask extends AsyncTask<String,Integer, Boolean> {
    private Activity mActivity;
    private ProgressDialog mPd;
    /**
     * A running total across reads, so each published value is the bytes received so far, not the
     * size of one chunk.
     */
    private int downloadedBytes = 0;
    private String url;
    public MyLoadAsyncTask(Activity mActivity, String url){
        this.mActivity = mActivity;
        this.url = url;
    }
    @Override
    protected Boolean doInBackground(String... params) {
        try  {

            URL url = new URL(params[0]);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            int code = conn.getResponseCode();
            // Any status other than 200 skips the download and falls through to return false.
            if(code == 200){
                //获取总字节数
                int max = conn.getContentLength();
                //设置进度条最大值
                mPd.setMax(max);
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = conn.getInputStream();
                    File file = new File(Environment.getExternalStorageDirectory(), getFileName(params[0]));
                    fos = new FileOutputStream(file);
                    int len = -1;
                    byte[] bytes = new byte[1024*1024];
                    //旧进度在原来的基础上加新进度
                    while ((len = is.read(bytes)) >0){
                        downloadedBytes += len;
                        //执行进度更新
                        publishProgress(downloadedBytes);
                        fos.write(bytes,0,len);
                    }
                    fos.flush();
                    return true;
                } finally {
                    conn.disconnect();
                    // Closing is nested so the output stream is still closed when closing the
                    // input throws; disconnect runs first either way.
                    try {
                        if (is != null) is.close();
                    } finally {
                        if (fos != null) fos.close();
                    }
                }
            }
        }catch (Exception e) {
            // Any failure, such as a malformed URL or an I/O error mid-transfer, is logged and
            // reported as false, which leads to the failure toast.
            Log.e("MyLoadAsyncTask", "download failed", e);
            return false;
        }
        return false;
    }
    //更新进度 publishProgress(downloadedBytes);
    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        //进度设置为values[0]
        mPd.setProgress(values[0]);
    }

    @Override
    protected void onPreExecute() {
        mPd = new ProgressDialog(mActivity);
        mPd.setMessage("正在下载最新的apk!");
        //设置进度条形式为水平
        mPd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        //点击边缘不消失
        mPd.setCanceledOnTouchOutside(false);
        //点击返回键消失
        mPd.setCancelable(true);
        mPd.show();
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        mPd.dismiss();
        if(aBoolean ==true){
            //下载成功
            installApk();
        }else{
            ToastUtil.showShort(UIUtils.getmContext(),"下载失败");
        }
    }
    private void installApk() {
        //重新打开另一个应用程序
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        //添加新的任务栈
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String fileName = getFileName(url);
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        // The file URI is opened with the Android package MIME type so the system installer
        // handles it.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        mActivity.startActivity(intent);
    }
    /*
    根据下载地址获取文件
     */
    public String getFileName(String path){
        // Example: "dir/app.apk" gives index 3 and returns "app.apk"; a path with no slash gives
        // -1 and returns the whole string.
        int index = path.lastIndexOf("/");
        return path.substring(index+1);
    }

}
