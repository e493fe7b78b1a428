/*
 * Shows a four-column grid of the image paths passed in under "parament". From the grid the user
 * can preview an image, delete it, or submit all of them. Submitting uploads the images one at a
 * time: each successful upload stores a UrlsBean, moves index forward and calls pushImag again.
 * Once index reaches the list size, pushImag posts an OfflineWorkPushBean with every collected
 * URL. While uploading, isPull is true and onBackPressed does nothing; every failure path clears
 * isPull and shows the retry button, which resumes from the current index. Back returns the
 * possibly shortened list with result code 1, and a finished submit returns result code 2.
 */
package garrirex.etcom.com.garrirex.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.EventPushImg;
import garrirex.etcom.com.garrirex.bean.HttpError;
import garrirex.etcom.com.garrirex.bean.OfflineWorkPushBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseActivity;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.response.EtResponse;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.FileUtil;
import garrirex.etcom.com.garrirex.common.util.ProgressUpLoadBody;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.widget.ProgressView;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.holder.PreviewProblemPhotoHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 显示所有图片
 */

public class PreviewPictureActivity extends BaseActivity implements View.OnClickListener, OnRecyclerViewItemClickListener<String> {

    //设置adapter
    private RecyclerView mRecyclerView;
    //显示上传进度
    private ProgressView mProgressView;

    private BaseRecyclerAdapter mAdapter;

    //主activity
    private static PreviewPictureActivity mPictureActivity;

    public static PreviewPictureActivity getmPictureActivity() {
        return mPictureActivity;
    }

    /**
     * The same list instance is given to the adapter and returned to the caller, so deletions edit
     * it in place.
     */
    private ArrayList<String> imgPath;

    //当前需要推送的index
    private int index;
    //是否点击上传数据
    private boolean isPull;
    //推送到服务器的数据
    private ArrayList<OfflineWorkPushBean.UrlsBean> urls;

    @Override
    protected void scrollHeader(int scrollY) {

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
        setContentView(R.layout.preview_picture_activity);
        // Publishes this instance through the static field before any view setup.
        mPictureActivity = PreviewPictureActivity.this;
        //初始化控件
        initView();
        //设置标题
        initTitle();
        //初始化数据
        initData();
        //初始化事件
        initListener();
    }

    private void initListener() {
        mProgressView.getRetry().setOnClickListener(PreviewPictureActivity.this);
    }

    //展示图片
    private void initData() {
        // The adapter receives this exact list, so a removal here followed by setmDatas is enough
        // to refresh the grid.
        imgPath = getIntent().getStringArrayListExtra("parament");
        mAdapter = new BaseRecyclerAdapter(imgPath, R.layout.photo_item, PreviewProblemPhotoHolder.class, this);
        mRecyclerView.setAdapter(mAdapter);
    }


    //返回按钮返回数据刷新
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean flag = true;
        // The back key always returns true, so the key is consumed even while an upload blocks
        // onBackPressed. The result with the current list is set first, so it is ready whenever
        // the activity does finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent mIntent = new Intent();
            mIntent.putExtra("parament", imgPath);
            setResult(1, mIntent);
            onBackPressed();
        } else {
            flag = super.onKeyUp(keyCode, event);
        }

        return flag;
    }

    private void initTitle() {
        TitleManageUtil mTitle = new TitleManageUtil(PreviewPictureActivity.this, 0);
        mTitle.setMainTitleText("全部图片");
        mTitle.setRightText("提交答案");
        mTitle.isShowRightText(View.VISIBLE);
        mTitle.setLeftImage(R.mipmap.back);
        mTitle.isShowLeftImage(View.VISIBLE);
        mTitle.initTitleClickListener(PreviewPictureActivity.this);
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Four images per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(mRecyclerView.getContext(), 4);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mProgressView = (ProgressView) findViewById(R.id.problemView);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked. A 2 from the preview screen (request 3) means the images
        // were already submitted there, so this screen passes 2 on and tries to close.
        if (resultCode == 2) {
            setResult(2);
            onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.left_img:
                //点击返回键
                Intent mIntent = new Intent();
                mIntent.putExtra("parament", imgPath);
                setResult(1, mIntent);
                onBackPressed();
                break;
            case R.id.retry:
                //点击再次重试按钮
                isPull = true;
                mProgressView.getRetry().setVisibility(View.GONE);
                pushImag();
                break;
            case R.id.right_tv:
                // Submitting restarts at image 0. An empty list only shows a toast and sends
                // nothing.
                if (imgPath.size() > 0) {
                    //图片数量大于0的时候
                    isPull = true;
                    mProgressView.startAnimation();
                    mProgressView.setProgressMax(imgPath.size());
                    index = 0;

                    setIndexProgress();
                    mProgressView.setVisibility(View.VISIBLE);
                    pushImag();
                } else {
                    ToastUtil.showShort(PreviewPictureActivity.this, "未上传图片答案");
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        //没有上传数据的时候进行回退
        if (!isPull) {
            finish();
        }
    }

    //设置当前进度条显示
    private void setIndexProgress() {
        mProgressView.setProgressIndex(index);
        // push_count is filled with uploaded and total counts; for example, after 2 of 5 uploads
        // it receives 2 and 5.
        String pushCount = getString(R.string.push_count, index, imgPath.size());
        mProgressView.setTVprogress(PreviewPictureActivity.this, 0, pushCount.length(), pushCount);
    }

    @Override
    public void onItemClick(View mView, String item, int position) {
        switch (mView.getId()) {
            case R.id.iv_photo:
                //预览图片
                Intent intent = AppIntent.getPreviewPushActivity(this);
                intent.putExtra("parament", imgPath);
                intent.putExtra("object", position);
                // Request code 3; the preview screen can submit on its own and answer with result
                // code 2.
                startActivityForResult(intent, 3);

                break;
            case R.id.iv_dele:
                if (mAdapter != null) {
                    // The path is read before removal so the file on disk can still be deleted
                    // afterwards; position must be a valid index into imgPath.
                    String path = imgPath.get(position);
                    imgPath.remove(position);
                    FileUtil.deleteFile(path);
                    mAdapter.setmDatas(imgPath);
                }
                break;
            default:
                break;

        }

    }


    private void pushImag() {
        //提交服务器获取图片地址
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        if (index < imgPath.size()) {
            // index picks the file; it counts the images already uploaded in this run.
            final File file = new File(imgPath.get(index));
            //获取body
            ProgressUpLoadBody body = new ProgressUpLoadBody(file, new ProgressUpLoadBody.UploadCallbacks() {
                @Override
                public void onProgressUpdate(int percentage) {

                }

                @Override
                public void onError() {
                    // A failure while writing the request body also stops the chain and offers
                    // retry.
                    isPull = false;
                    mProgressView.getRetry().setVisibility(View.VISIBLE);
                }

                @Override
                public void onFinish() {

                }
            });
            //获取名字
            String requestBodyHeader = "images\"; filename=\"" + file.getName();
            requestBodyMap.put(requestBodyHeader, body);
            /**
             * 上传图片
             */
            HttpMethods.getInstance().uploadImg(new ProgressSubscriber(new SubscriberOnNextListener<EtResponse>() {
                @Override
                public void onNext(EtResponse response) {
                    // Any code above -1 counts as success. An error code or a null or empty list
                    // stops the chain here, clears isPull and shows retry.
                    if (response.getCode() > -1) {
                        // The response data is cast unchecked to a list of strings.
                        List<String> imgs = (List<String>) response.getDatas();
                        if (imgs != null && imgs.size() > 0) {
                            String paths = "";
                            boolean flag = false;
                            // Each entry is cut at its last "|", keeping the part before it, and
                            // the parts are joined with commas: ["a.jpg|1","b.jpg|2"] gives
                            // "a.jpg,b.jpg". An entry without "|" makes lastIndexOf return -1, and
                            // substring then throws.
                            for (int i = 0; i < imgs.size(); i++) {
                                if (flag) {
                                    paths += ",";
                                } else flag = true;
                                String entry = imgs.get(i);
                                int lastPos = entry.lastIndexOf("|");
                                String path = entry.substring(0, lastPos);
                                paths += path;
                            }
                            OfflineWorkPushBean.UrlsBean mBean = new OfflineWorkPushBean.UrlsBean();
                            // seq is 1-based: the first image (index 0) gets seq 1.
                            mBean.setSeq(index + 1);
                            mBean.setUrl(paths);
                            if (urls == null) {
                                urls = new ArrayList<>();
                            }
                            urls.add(mBean);
                            // The next upload starts only from this callback, so images go up
                            // strictly in list order, one request at a time.
                            index++;
                            setIndexProgress();
                            pushImag();
                            // Returning skips the retry display below, which covers error codes
                            // and empty data.
                            return;
                        }
                    }
                    // The null checks cover callbacks that arrive after clear() has released the
                    // view.
                    if (mProgressView != null && mProgressView.getRetry() != null) {
                        isPull = false;
                        mProgressView.getRetry().setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (mProgressView != null && mProgressView.getRetry() != null) {
                        isPull = false;
                        mProgressView.getRetry().setVisibility(View.VISIBLE);
                    }
                }
            }, UIUtils.getmContext(), false), requestBodyMap);
        } else {
            //提交data数据到服务器
            OfflineWorkPushBean mPushBean = new OfflineWorkPushBean();
            // The ticket comes from preferences, defaulting to an empty string; the work and class
            // ids come from DataCaChe.
            mPushBean.setSLoginTicket(SPTool.getString("sLoginTicket", ""));
            mPushBean.setWorkId(DataCaChe.getWorkId());
            mPushBean.setClassId(DataCaChe.getClassId());
            // urls holds one bean per uploaded image, in upload order.
            mPushBean.setUrls(urls);
            HttpMethods.getInstance().pushOfflineWork(new ProgressSubscriber(new SubscriberOnNextListener() {
                @Override
                public void onNext(Object response) {
                    //通知页面刷新
                    SPTool.saveBoolean("isSubWork", true);
                    setResult(2);
                    if (imgPath.size() > 0) {
                        for (String path : imgPath) {
                            FileUtil.deleteFile(path);
                        }
                    }

                    // isPull must be cleared before onBackPressed, or the screen would stay open.
                    isPull = false;
                    onBackPressed();

                }

                // A failed submit clears isPull and shows retry, which submits again.
                @Override
                public void onError(Throwable e) {
                    if (mProgressView != null && mProgressView.getRetry() != null) {
                        isPull = false;
                        mProgressView.getRetry().setVisibility(View.VISIBLE);
                    }
                }
            }, PreviewPictureActivity.this, false), mPushBean);
        }
    }


    /**
     * Runs on the main thread for each EventPushImg and moves index forward, which changes the
     * file the next pushImag call sends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPushImg img) {
        //上传图片到服务器成功
        index++;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HttpError error) {

    }

    @Override
    protected void onDestroy() {
        //清空资源，避免内存泄漏
        clear();
        super.onDestroy();
    }

    /**
     * Releases the views, lists, adapter and static self-reference. Upload callbacks that arrive
     * later find null fields, which their null checks rely on.
     */
    public void clear() {
        if (mRecyclerView != null) {
            mRecyclerView.removeAllViews();
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }

        if (imgPath != null) {
            imgPath.clear();
            imgPath = null;
        }

        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter = null;
        }

        if (mProgressView != null) {
            // Detaches this activity from the retry button before the view reference is dropped.
            mProgressView.getRetry().setOnClickListener(null);
            mProgressView = null;
        }
        mPictureActivity = null;
        if (urls != null) {
            urls.clear();
            urls = null;
        }
    }
}
