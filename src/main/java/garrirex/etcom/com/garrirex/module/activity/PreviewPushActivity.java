/*
 * Pages through the image paths passed under "parament", starting at the "object" position, and
 * shows a one-based page counter against the total. The submit button runs a sequential chain:
 * pushImag uploads the image at index, stores the returned URLs in a UrlsBean, moves index forward
 * and calls itself, then posts every bean in one OfflineWorkPushBean once all images are sent. Any
 * failure shows the retry button, which resumes from the current index. There is no upload guard,
 * so back always finishes; a successful submit sets result code 2 before closing.
 */
package garrirex.etcom.com.garrirex.module.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.OfflineWorkPushBean;
import garrirex.etcom.com.garrirex.common.adapter.VolumePreviewAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseActivity;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.response.EtResponse;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.ProgressUpLoadBody;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.widget.ProgressView;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 预览可推送图片
 */

public class PreviewPushActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    //图片地址集合
    private List<String> imgPathList;

    private ViewPager mViewPager;

    private TextView tvCurrentPage;
    //当前图片索引
    private int currentIndex;
    //显示上传进度
    private ProgressView mProgressView;
    /**
     * Position of the next image to upload, and so also the number already uploaded.
     */
    private int index;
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
        setContentView(R.layout.preview_push_activity);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        tvCurrentPage = (TextView) findViewById(R.id.tv_currentPage);
        mProgressView = (ProgressView) findViewById(R.id.problemView);
        // 初始化资料
        initData();
        initListener();
        //设置头部
        initTitle();
    }

    private void initTitle() {
        // topic_count receives the page number and total; opening at position 2 of 5 images shows
        // 3 and 5.
        String curPage = getString(R.string.topic_count, currentIndex, imgPathList.size());
        tvCurrentPage.setText(curPage);
    }

    private void initData() {
        //获取图片
        imgPathList = getImgPathList();
        //设置预览数量
        if (imgPathList.size() > 2) {
            mViewPager.setOffscreenPageLimit(2);
        }
        VolumePreviewAdapter mVolumePreviewAdapter = new VolumePreviewAdapter(imgPathList, true, PreviewPushActivity.this);
        mViewPager.setAdapter(mVolumePreviewAdapter);
        // setCurrentItem must use the 0-based value before the increment turns it into a page
        // number.
        mViewPager.setCurrentItem(currentIndex);
        currentIndex++;
    }

    private void initListener() {
        mProgressView.getRetry().setOnClickListener(PreviewPushActivity.this);
        findViewById(R.id.iv_back).setOnClickListener(PreviewPushActivity.this);
        findViewById(R.id.tv_submit).setOnClickListener(PreviewPushActivity.this);
        mViewPager.addOnPageChangeListener(PreviewPushActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                //返回按钮
                onBackPressed();
                break;
            case R.id.tv_submit:
                //提交按钮
                mProgressView.startAnimation();
                mProgressView.setProgressMax(imgPathList.size());
                // Each submit restarts at image 0; there is no empty-list check here.
                index = 0;
                setIndexProgress();
                mProgressView.setVisibility(View.VISIBLE);
                pushImag();
                break;
            case R.id.retry:
                // Retry continues from index; if every image is already uploaded, it repeats only
                // the final submit.
                mProgressView.getRetry().setVisibility(View.GONE);
                pushImag();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    //设置当前进度条显示
    private void setIndexProgress() {
        mProgressView.setProgressIndex(index);
        String pushCount = getString(R.string.push_count, index, imgPathList.size());
        mProgressView.setTVprogress(PreviewPushActivity.this, 0, pushCount.length(), pushCount);
    }

    private List<String> getImgPathList() {
        // Sets currentIndex as a side effect, so this must run before setCurrentItem in initData.
        currentIndex = getIntent().getIntExtra("object", 0);
        return getIntent().getStringArrayListExtra("parament");
    }

    private void pushImag() {
        //提交服务器获取图片地址
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        if (index < imgPathList.size()) {
            final File file = new File(imgPathList.get(index));
            //获取body
            ProgressUpLoadBody body = new ProgressUpLoadBody(file, new ProgressUpLoadBody.UploadCallbacks() {
                @Override
                public void onProgressUpdate(int percentage) {

                }

                @Override
                public void onError() {
                    // Body write errors show retry, as do failed or rejected requests below.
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
                    // Any code above -1 with a non-empty list counts as success; anything else
                    // falls through to show retry.
                    if (response.getCode() > -1) {
                        List<String> imgs = (List<String>) response.getDatas();
                        if (imgs != null && imgs.size() > 0) {
                            String paths = "";
                            boolean flag = false;
                            // Cuts each entry at its last "|" and joins the kept parts with
                            // commas: ["a.jpg|1","b.jpg|2"] gives "a.jpg,b.jpg". An entry without
                            // "|" makes substring throw.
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
                            // seq is 1-based, so index 0 is sent as seq 1.
                            mBean.setSeq(index + 1);
                            mBean.setUrl(paths);
                            if (urls == null) {
                                urls = new ArrayList<>();
                            }
                            urls.add(mBean);
                            index++;
                            setIndexProgress();
                            // The next upload starts only after this one succeeds, keeping
                            // requests in list order; return skips the retry display.
                            pushImag();
                            return;
                        }
                    }
                    if (mProgressView != null) {
                        mProgressView.getRetry().setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (mProgressView != null) {
                        mProgressView.getRetry().setVisibility(View.VISIBLE);
                    }
                }
            }, UIUtils.getmContext(), false), requestBodyMap);
        } else {
            //提交data数据到服务器
            OfflineWorkPushBean mPushBean = new OfflineWorkPushBean();
            // The ticket is read from preferences, defaulting to empty; the work and class ids
            // come from DataCaChe.
            mPushBean.setSLoginTicket(SPTool.getString("sLoginTicket", ""));
            mPushBean.setWorkId(DataCaChe.getWorkId());
            mPushBean.setClassId(DataCaChe.getClassId());
            mPushBean.setUrls(urls);
            HttpMethods.getInstance().pushOfflineWork(new ProgressSubscriber(new SubscriberOnNextListener() {
                @Override
                public void onNext(Object response) {
                    //通知页面刷新
                    SPTool.saveBoolean("isSubWork", true);
                    // The caller started this screen with request code 3, and on result code 2 it
                    // passes 2 on and closes as well.
                    setResult(2);
                    onBackPressed();
                }

                @Override
                public void onError(Throwable e) {
                    if (mProgressView != null) {
                        mProgressView.getRetry().setVisibility(View.VISIBLE);
                    }
                }
            }, PreviewPushActivity.this, false), mPushBean);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // ViewPager positions are 0-based; the counter shows 1-based pages.
        currentIndex = position + 1;
        initTitle();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        //清空资源，避免内存泄漏
        if (mViewPager != null) {
            // The page listener is removed before the pager is dropped, so it stops calling back
            // into this activity.
            mViewPager.clearOnPageChangeListeners();
            mViewPager.removeAllViews();
            mViewPager.setAdapter(null);
            mViewPager = null;
        }
        if (mProgressView != null) {
            mProgressView = null;
        }
        if (urls != null) {
            urls.clear();
            urls = null;
        }
        if (imgPathList != null) {
            imgPathList.clear();
            imgPathList = null;
        }
        super.onDestroy();
    }
}
