/*
 * Shows the result of an offline piece of work. The presenter is started in onCreate and hands an
 * OfflineWorkBean back through initUI. When the work has free file parts, the screen fills in the
 * score fields, picks a grade image from the correct rate and lists the parts. Otherwise it opens
 * an OfflineTopicDialog, and dismissing that dialog closes the screen. DataCaChe's offline-parsing
 * flag is set on creation and cleared in onBackPressed, which the done button and the dialog's
 * dismissal both go through. onDestroy releases the presenter, the dialog, the adapter and the
 * view bindings.
 */
package garrirex.etcom.com.garrirex.module.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.OfflineFreeFileParts;
import garrirex.etcom.com.garrirex.bean.OfflineWorkBean;
import garrirex.etcom.com.garrirex.bean.SubjectBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseActivity;
import garrirex.etcom.com.garrirex.common.util.BussinessUtil;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.OfflineTopicDialog;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.holder.VolumeHolder;
import garrirex.etcom.com.garrirex.presenter.UserVolumeParsingPresenter;
import garrirex.etcom.com.garrirex.view.IUserVolumeParsingView;

import java.util.List;

public class VolumeParsingActivity extends BaseActivity implements IUserVolumeParsingView {
    @BindView(R.id.tv_topic_count)
    TextView tvTopicCount;
    @BindView(R.id.tv_topicTotal)
    TextView tvTopicTotal;
    @BindView(R.id.tv_correct)
    TextView tvCorrect;
    @BindView(R.id.tv_approval)
    TextView tvApproval;
    @BindView(R.id.tv_msum)
    TextView tvsum;
    @BindView(R.id.iv_correctTg)
    ImageView ivCorrectTg;
    @BindView(R.id.readingRecyclerView)
    RecyclerView readingRecyclerView;
    private UserVolumeParsingPresenter mVolumePresenter;
    private Unbinder unbinder;
    private OfflineWorkBean offlineWorkBean;//本地卷解析
    /**
     * Holds only the most recent dialog: each accepted error_parsing click replaces it, and
     * onDestroy clears only the one held here.
     */
    private OfflineTopicDialog topicDialog;

    public VolumeParsingActivity() {
        // The presenter is built before onCreate runs, so start() in onCreate and clear() in
        // onDestroy both find it.
        this.mVolumePresenter = new UserVolumeParsingPresenter(this, this);
    }

    @Override
    protected void setupAdapter() {

    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void scrollHeader(int scrollY) {

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.volume_sheet);
        // Binding has to come before the RecyclerView setup below, because the annotated view
        // fields are null until this call.
        this.unbinder = ButterKnife.bind(this);
        //做标记，处于离线解析状态
        DataCaChe.setIsOfflineParsing(true);
        readingRecyclerView.setLayoutManager(new LinearLayoutManager(UIUtils.getmContext()));
        readingRecyclerView.setHasFixedSize(true);
        readingRecyclerView.setNestedScrollingEnabled(false);
        initTitle();
        // Started last, after the views are bound and the layout manager is set, because the
        // presenter's result arrives in initUI, which writes into those views and sets the
        // adapter.
        this.mVolumePresenter.start();
    }

    private void initTitle() {
        TitleManageUtil titleManageUtil = new TitleManageUtil(this, 0);
        titleManageUtil.setMainTitleText(DataCaChe.getShareTitle());
    }

    @Override
    public void onBackPressed() {
        // Clears the flag set in onCreate. The done button and the dialog's dismiss listener also
        // end up here, so every exit path shown resets it.
        DataCaChe.setIsOfflineParsing(false);
        finish();
    }

    @Override
    public boolean isCorrecting() {
        // True only when the launching intent carries the int extra "object" equal to 3; a missing
        // extra reads as 0, giving false.
        return (getIntent() != null && getIntent().getIntExtra("object", 0) == 3);
    }

    @Override
    public void initUI(OfflineWorkBean offlineWork) {
        offlineWorkBean = offlineWork;
        List<OfflineFreeFileParts> freeFileParts = offlineWorkBean.getFreeFileParts();
        // A null or empty parts list skips all of this and falls to the dialog branch below.
        if (freeFileParts != null && freeFileParts.size() > 0) {
            tvCorrect.setText(offlineWorkBean.getRrate() + "");
            tvTopicCount.setText(offlineWorkBean.getRightCnt());
            tvTopicTotal.setText(offlineWorkBean.getSubCount() + "");
            if (isCorrecting()) {
                // tvsum is filled only in correcting mode; otherwise it keeps whatever text the
                // layout gives it.
                tvsum.setText(offlineWorkBean.getSubCount() + "");
            }
            int score = offlineWork.getRrate();
            int resId = 0;
            // Grade bands use the correct rate: 59 gives bad, 60 to 79 medium, 85 good, 90 and
            // above excellent. Together the bands cover every int, so resId never stays 0.
            if (score < 60) {
                resId = R.mipmap.bad;
            } else if (score >= 60 && score < 80) {
                resId = R.mipmap.medium;
            } else if (score >= 80 && score < 90) {
                resId = R.mipmap.good;
            } else if (score >= 90) {
                resId = R.mipmap.excellent;
            }
            ivCorrectTg.setImageResource(resId);
            // Each free file part is shown through VolumeHolder with the reading_item layout; the
            // item click listener is empty, so tapping a row does nothing.
            BaseRecyclerAdapter readingAdapter = new BaseRecyclerAdapter<>(freeFileParts, R.layout.reading_item,
                    VolumeHolder.class, new OnRecyclerViewItemClickListener<SubjectBean>() {
                @Override
                public void onItemClick(View mView, SubjectBean subjectBean, int position) {

                }
            });
            readingRecyclerView.setAdapter(readingAdapter);
        } else if ((offlineWorkBean != null && offlineWorkBean.getFreeFileParts() == null)//本地卷解析
                || offlineWorkBean.getFreeFileParts().size() <= 0) {
            // The parsing flag is set before the dialog is shown, in the same way as in the
            // error_parsing click path.
            DataCaChe.setIsParsing(true);
            topicDialog = new OfflineTopicDialog(this, offlineWorkBean);
            topicDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Media playing in the dialog is stopped before the activity closes through
                    // onBackPressed, so dismissing the dialog always ends this screen.
                    topicDialog.mediaStop();
                    onBackPressed();
                }
            });
            topicDialog.show();
            // tvApproval is made visible only in this no-parts branch.
            tvApproval.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.error_parsing, R.id.tv_done})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.error_parsing:
                // Goes on only when fastClick returns false for the current time. Each accepted
                // click builds a new dialog that replaces the reference held in topicDialog.
                if (!BussinessUtil.getInstance().fastClick(System.currentTimeMillis())) {
                    DataCaChe.setIsParsing(true);
                    topicDialog = new OfflineTopicDialog(this, offlineWorkBean);
                    topicDialog.show();
                }
                break;
            case R.id.tv_done:
                if (!BussinessUtil.getInstance().fastClick(System.currentTimeMillis())) {
                    onBackPressed();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown releases the presenter, data, dialog and adapter first, unbinds the views, and
        // calls super last.
        if (mVolumePresenter != null) {
            mVolumePresenter.clear();
            mVolumePresenter = null;
        }
        offlineWorkBean = null;
        if (topicDialog != null) {
            topicDialog.clear();
        }
        topicDialog = null;
        if (readingRecyclerView != null) {
            // The adapter is detached before the view reference is dropped, so the list no longer
            // holds the adapter.
            readingRecyclerView.setAdapter(null);
        }
        readingRecyclerView = null;
        // unbind nulls every bound view field; a second unbind on the same binding throws
        // IllegalStateException, so unbinder is dropped straight after.
        unbinder.unbind();
        unbinder = null;
        super.onDestroy();
    }
}
