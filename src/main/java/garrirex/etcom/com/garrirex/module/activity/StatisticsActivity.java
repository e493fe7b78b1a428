/*
 * Shows per-class homework statistics for the logged-in user. onCreate sets up the title bar and
 * back handling, then initData sends one request with the stored login ticket and user id. The
 * reply, or a failure, goes to showStatistics, which rebuilds the list from scratch. Each row
 * counts that class's works by status code against STATUS_NAMES. Back, from the title image or
 * through onCodeBack, simply finishes the activity.
 */
package garrirex.etcom.com.garrirex.module.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.ClasseBean;
import garrirex.etcom.com.garrirex.bean.WorkBean;
import garrirex.etcom.com.garrirex.common.base.BaseActivity;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/************************************************************
 <p>
 作业统计：按班级统计作业，各状态（新作业、待批改、已批改、催作业、逾期未交、重做）各有几份
 </p>
 ************************************************************/

public class StatisticsActivity extends BaseActivity implements View.OnClickListener, OnCodeBack {

    /**
     * Work status codes 1..6, as the homework rows name them.
     */
    private static final String[] STATUS_NAMES = {"新作业", "待批改", "已批改", "催作业", "逾期未交", "重做"};

    private LinearLayout statisticsList;
    private TextView tvEmpty;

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
        setContentView(R.layout.statistics_activity);
        statisticsList = (LinearLayout) findViewById(R.id.statistics_list);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        // The back image set here has id left_img, and initTitleClickListener sends its clicks to
        // onClick.
        TitleManageUtil.getInstance(this, 0).setMainTitleText("作业统计")
                .setLeftImage(R.mipmap.back).isShowLeftImage(0)
                .initTitleClickListener(this);
        // Passes this activity to BaseActivity as the OnCodeBack handler.
        setCodeBack(this);
        initData();
    }

    /**
     * 请求各班级的作业
     */
    private void initData() {
        // Request parameters come from saved preferences; the user id falls back to 0 when none
        // was stored.
        Map<String, Object> map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("userId", SPTool.getInt("idUserNo", 0));
        HttpMethods.getInstance().getClassBean(new ProgressSubscriber<>(new SubscriberOnNextListener<ArrayList<ClasseBean>>() {
            @Override
            public void onNext(ArrayList<ClasseBean> classeBeen) {
                showStatistics(classeBeen);
            }

            @Override
            public void onError(Throwable e) {
                // A failed request is shown the same way as an empty reply: no rows and the empty
                // hint.
                showStatistics(null);
            }
        }, this), map);
    }

    /**
     * 每个班级一行：班级名、作业总数和各状态的份数；没有班级时显示提示
     */
    private void showStatistics(List<ClasseBean> classes) {
        // Old rows are removed first, so calling this again replaces the list instead of appending
        // to it.
        statisticsList.removeAllViews();
        if (classes == null || classes.isEmpty()) {
            tvEmpty.setVisibility(View.VISIBLE);
            return;
        }
        tvEmpty.setVisibility(View.GONE);
        for (ClasseBean classeBean : classes) {
            int[] counts = new int[STATUS_NAMES.length];
            int total = 0;
            if (classeBean.getWorks() != null) {
                for (WorkBean work : classeBean.getWorks()) {
                    // total counts every work, but only codes 1..6 land in counts, so the two can
                    // differ: statuses 1, 1, 3, 7 give total 4 with 新作业2 and 已批改1, and the 7 is
                    // counted in total only.
                    total++;
                    int status = work.getStatus();
                    if (status >= 1 && status <= STATUS_NAMES.length) {
                        counts[status - 1]++;
                    }
                }
            }
            // For those numbers the row reads 共4份  新作业2  待批改0  已批改1  催作业0  逾期未交0  重做0.
            StringBuilder builder = new StringBuilder("共" + total + "份");
            for (int i = 0; i < STATUS_NAMES.length; i++) {
                builder.append("  ").append(STATUS_NAMES[i]).append(counts[i]);
            }
            View item = UIUtils.inflate(R.layout.statistics_activity_item);
            ((TextView) item.findViewById(R.id.tv_class_name)).setText(classeBean.getClassName());
            ((TextView) item.findViewById(R.id.tv_work_counts)).setText(builder.toString());
            statisticsList.addView(item);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title's back image is handled; other clicks do nothing.
        switch (v.getId()) {
            case R.id.left_img:
                onCodeBack();
                break;
        }
    }

    @Override
    public void onCodeBack() {
        finish();
    }
}
