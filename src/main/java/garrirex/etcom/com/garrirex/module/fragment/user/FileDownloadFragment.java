/*
 * Shows one file's name, type icon and size, all taken from the fragment arguments, and lets the
 * user either preview it online or download it to the external storage root. The download button
 * starts MyLoadAsyncTask, which streams the URL into a file named after its last path segment and
 * reports cumulative bytes to the progress bar and label. On success the button text becomes "预览",
 * and the next tap opens the saved copy by type. The shared conn field links the running task to
 * the cancel icon and to clear, and both of them disconnect it.
 */
package garrirex.etcom.com.garrirex.module.fragment.user;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.FileOpenIntentUtil;
import garrirex.etcom.com.garrirex.common.util.FileUtil;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.widget.percent.support.PercentLinearLayout;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.presenter.IUserBasePresenter;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserBaseView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * ${文件下载界面}
 */

public class FileDownloadFragment extends BaseFragment implements OnCodeBack, View.OnClickListener, IUserBaseView {

    private ImageView iv_icon;
    private ImageView iv_new_off;
    private TextView tv_file_name;
    private TextView tv_preview_online;
    private TextView tv_download;

    /**
     * Filled from the arguments in initData; filePath is both the download URL and the source of
     * the local file name.
     */
    private String fileName;
    private String filePath;
    /**
     * Set only on a successful download; the PDF branch of openFileByType passes it to the
     * preview.
     */
    private String fileAbsolutePath;
    private String fileType;
    private String fileSize;
    /**
     * Content length reported by the server. The background task writes it, and it is then used on
     * the main thread to size the bar.
     */
    private int maxProgress;

    private PercentLinearLayout ll_progress;
    private TextView tv_progress;
    private ProgressBar pb_progresss;

    /**
     * Opened by the running task; the cancel icon and clear disconnect it from the main thread.
     */
    private HttpURLConnection conn;

    @Override
    protected void initTitle() {
        getMainActivity()
                .isShowRadioGroup(View.GONE)
                .setTAG(getClass())
                .setCodeBack(this);
        titleManageUtil = new TitleManageUtil(getMainActivity(), 0);
        // Uses fileName as it stands when this runs; it stays null until initData reads the
        // arguments.
        titleManageUtil.setMainTitleText(fileName);
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        TAG = getMainActivity().getTAG();
        rootView = UIUtils.inflate(R.layout.file_download_fragment);
        iv_icon = (ImageView) rootView.findViewById(R.id.iv_icon);
        iv_new_off = (ImageView) rootView.findViewById(R.id.iv_new_off);
        tv_file_name = (TextView) rootView.findViewById(R.id.tv_file_name);
        tv_preview_online = (TextView) rootView.findViewById(R.id.tv_preview_online);
        tv_download = (TextView) rootView.findViewById(R.id.tv_download);
        ll_progress = (PercentLinearLayout) rootView.findViewById(R.id.ll_progress);
        tv_progress = (TextView) rootView.findViewById(R.id.tv_progress);
        pb_progresss = (ProgressBar) rootView.findViewById(R.id.pb_progress);

    }

    @Override
    protected void initListener() {
        tv_preview_online.setOnClickListener(this);
        tv_download.setOnClickListener(this);
        iv_new_off.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            fileName = getArguments().getString("fileName");
            filePath = getArguments().getString("filePath");
            fileSize = getArguments().getString("fileSize");
            // The switches below compare fileType with WORD, EXCEL, PPT, PDF and TXT. Any other
            // value leaves the icon unset, and in preview mode the download tap then does nothing.
            fileType = FileUtil.getFileType(getArguments().getString("fileType"));
            tv_file_name.setText(fileName);
            // Example: a fileSize argument of "2.3MB" gives the label 下载（2.3MB).
            tv_download.setText("下载（" + fileSize + ")");

            String previewText = "大文件可用在线预览提前查阅";
            // 5 and 9 are character positions inside previewText, so changing that text means
            // rechecking them.
            SpannableString previewStr = StringUtil.SpannableTextViewString(UIUtils.getmContext(), R.color.theme_bg_12, 5, 9, previewText, 15);
            tv_preview_online.setText(previewStr);
            // PDFs hide the online-preview link; a downloaded PDF is shown through
            // PreviewOnlineFragment from openFileByType instead.
            tv_preview_online.setVisibility(TextUtils.equals("PDF", fileType) ? View.GONE : View.VISIBLE);
            setImageIcon();
        }
    }

    private void setImageIcon() {
        // Types outside the five cases leave the icon background as it was.
        switch (fileType) {
            case "WORD":
                iv_icon.setBackgroundResource(R.mipmap.news_download_word);
                break;
            case "EXCEL":
                iv_icon.setBackgroundResource(R.mipmap.news_download_excel);
                break;
            case "PPT":
                iv_icon.setBackgroundResource(R.mipmap.news_download_ppt);
                break;
            case "PDF":
                iv_icon.setBackgroundResource(R.mipmap.news_download_pdf);
                break;
            case "TXT":
                iv_icon.setBackgroundResource(R.mipmap.news_download_text);
                break;
        }
    }

    @Override
    public void onCodeBack() {
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(FileDownloadFragment.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                onCodeBack();
                break;

            case R.id.tv_preview_online:
                //PreviewOnlineFragment(预览)
                BaseFragment fragment = FragmentFactory.getFragment(PreviewOnlineFragment.class);
                Bundle args = new Bundle();
                // This preview receives the remote filePath, while the PDF branch of
                // openFileByType passes the local path of the downloaded copy.
                args.putString("filePath", filePath);
                args.putString("fileType", fileType);
                fragment.setArguments(args);
                FragmentFactory.startFragment(getMainActivity(), fragment);
                break;
            case R.id.tv_download:
                // The button's own text serves as state. After a successful download it reads 预览,
                // and a tap opens the local copy instead of downloading again.
                if (TextUtils.equals("预览", tv_download.getText().toString())) {
                    openFileByType();
                } else {
                    // Both actions are hidden while the progress row shows; only the success path
                    // in onPostExecute and the cancel icon make the download button visible again.
                    tv_preview_online.setVisibility(View.GONE);
                    tv_download.setVisibility(View.GONE);
                    ll_progress.setVisibility(View.VISIBLE);
                    // download only starts the task, so this catch sees only errors raised while
                    // creating or starting it.
                    try {
                        download(filePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            case R.id.iv_new_off:
                // conn is null until the task has opened a connection, so a tap before then only
                // resets the views.
                if (conn != null) {
                    conn.disconnect();
                }
                // Restores the download button and hides the label, the bar and this icon, but
                // leaves ll_progress itself visible.
                tv_download.setVisibility(View.VISIBLE);
                tv_progress.setVisibility(View.GONE);
                pb_progresss.setVisibility(View.GONE);
                iv_new_off.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Reached only once the button reads 预览, so the file written by MyLoadAsyncTask is expected at
     * the external storage root under getFileName(filePath).
     */
    private void openFileByType() {
        switch (fileType) {
            case "WORD":
                FileOpenIntentUtil.openWord(getMainActivity(), new File(Environment.getExternalStorageDirectory(), getFileName(filePath)));
                break;
            case "EXCEL":
                FileOpenIntentUtil.openExcel(getMainActivity(), new File(Environment.getExternalStorageDirectory(), getFileName(filePath)));
                break;
            case "PPT":
                FileOpenIntentUtil.openPPT(getMainActivity(), new File(Environment.getExternalStorageDirectory(), getFileName(filePath)));
                break;
            case "PDF":
                //PreviewOnlineFragment(预览)
                BaseFragment fragment = FragmentFactory.getFragment(PreviewOnlineFragment.class);
                Bundle args = new Bundle();
                args.putString("filePath", fileAbsolutePath);
                args.putString("fileType", fileType);
                fragment.setArguments(args);
                FragmentFactory.startFragment(getMainActivity(), fragment);
                break;
            case "TXT":
                // TXT is opened by its absolute path string, unlike the File objects passed for
                // the office types.
                File file = new File(Environment.getExternalStorageDirectory(), getFileName(filePath));
                FileOpenIntentUtil.openTxt(getMainActivity(), file.getAbsolutePath());
                break;
        }
    }

    /**
     * 根据输入的文件路径 下载文件并放在sdcard目录
     */
    public void download(final String path) throws Exception {
        // The path goes both to the constructor, which fixes the target file, and to execute,
        // which supplies the URL to doInBackground.
        new MyLoadAsyncTask(path)
                .execute(path);
    }

    /**
     * Inner class, so it can update the fragment's views and share conn and maxProgress with them.
     * Like any AsyncTask, each instance runs once.
     */
    class MyLoadAsyncTask extends AsyncTask<String, Integer, Boolean> {

        /**
         * Target file in the external storage root, named after the last path segment of the URL.
         */
        private File file;
        /**
         * Running byte total passed to publishProgress; it starts at zero for each task.
         */
        private int bytesRead = 0;

        public MyLoadAsyncTask(String url) {
            file = new File(Environment.getExternalStorageDirectory(), getFileName(url));
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                URL url = new URL(params[0]);
                conn = (HttpURLConnection) url.openConnection();
                // A 5000 ms limit applies to connecting.
                conn.setConnectTimeout(5000);
                conn.setRequestMethod("GET");
                // Any status other than 200 returns false without creating the file.
                if (conn.getResponseCode() == 200) {
                    // The bar's maximum is the byte count, so the progress bar and the
                    // onPostExecute check both work in bytes. It is set on the main thread ahead
                    // of the progress, which the bar would otherwise clamp to its old maximum.
                    maxProgress = conn.getContentLength();
                    pb_progresss.post(new Runnable() {
                        @Override
                        public void run() {
                            pb_progresss.setMax(maxProgress);
                        }
                    });
                    InputStream is = conn.getInputStream();
                    try {
                        // The nested finally blocks close the output and then the input even when
                        // a read or write throws; the outer catch then turns the exception into
                        // false.
                        FileOutputStream fos = new FileOutputStream(file);
                        try {
                            int readSize = 0;
                            // A 1 MB buffer, so each progress step adds at most 1048576 bytes.
                            byte[] buffer = new byte[1024 * 1024];

                            // read returns -1 at end of stream; the loop also stops on a
                            // zero-length read.
                            while ((readSize = is.read(buffer)) > 0) {
                                // bytesRead is cumulative, for example 1048576 after one full buffer and 1572864
                                // after a further 524288 bytes.
                                bytesRead += readSize;
                                publishProgress(bytesRead);
                                //文件的写入
                                fos.write(buffer, 0, readSize);
                            }
                            fos.flush();
                        } finally {
                            fos.close();
                        }
                    } finally {
                        is.close();
                    }
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                // Any exception thrown while connecting, reading or writing ends the task with
                // false.
                e.getMessage();
                return false;
            }

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Runs on the main thread with the cumulative byte count from publishProgress.
            super.onProgressUpdate(values[0]);
            pb_progresss.setProgress(values[0]);
            // Example: 1572864 bytes shows 1536KB followed by "/" and the fileSize text, so whole
            // kilobytes appear beside whatever unit fileSize uses.
            tv_progress.setText((values[0] / 1024) + "KB" + "/" + fileSize);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Example: with a content length of 1572864 the bar's maximum is 1572864, and a final
            // progress of 1572864 counts as success; a shorter stream leaves progress below the
            // maximum and reports failure.
            super.onPostExecute(result);
            // Success needs a true result and the bar reaching its maximum.
            if (result && pb_progresss.getProgress() == pb_progresss.getMax()) {
                ToastUtil.showShort(getMainActivity(), "下载完成");
                ll_progress.setVisibility(View.GONE);
                tv_download.setVisibility(View.VISIBLE);
                tv_download.setText("预览");
                // Recorded only here, so the PDF preview of the local copy works only after this
                // success path.
                fileAbsolutePath = file.getAbsolutePath();
            } else {
                ToastUtil.showShort(getMainActivity(), "下载失败");
            }
        }
    }

    /**
     * Example: "docs/a.pdf" gives "a.pdf". A path without a slash is returned whole, a trailing
     * slash gives an empty name, and a null path throws NullPointerException.
     */
    public static String getFileName(String path) {
        return path.contains("/") ? path.substring(path.lastIndexOf("/") + 1) : path;
    }

    @Override
    public IUserBasePresenter createPresenter() {
        return new MvpBasePresenter(getContext());
    }

    @Override
    public void clear() {
        // Releases the connection the task may still hold; the null check covers the case where no
        // download was started.
        if (conn != null) {
            conn.disconnect();
            conn = null;
        }
        super.clear();
    }
}
