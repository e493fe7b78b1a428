/*
 * Shows each class with its homework as one flat RecyclerView list, where a row may also carry its
 * class header. setData flattens the class list into per-row work entries in mData and per-class
 * counts in mClassSize, and keeps the class list in mOriginData for header and click data. The
 * private position helpers walk mClassSize to map a flat position back to its class, counting a
 * class with no work as one row. MyViewHolder.invalidate uses them to pick the header, body and
 * borders of each row. Its click handlers write the chosen work into DataCaChe and SPTool before
 * opening a screen chosen by the work's status. setData must run before binding.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.ClasseBean;
import garrirex.etcom.com.garrirex.bean.WorkBean;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.glide.GlideCircleTransform;
import garrirex.etcom.com.garrirex.common.widget.percent.support.PercentFrameLayout;
import garrirex.etcom.com.garrirex.common.widget.subjects.HomeWorkManager;
import garrirex.etcom.com.garrirex.module.DAO.WorkDAO;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.work.AllWorkFragment;
import garrirex.etcom.com.garrirex.module.fragment.work.DoHomeworkFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * HomeWorkAdapter
 *
 * @desc 作业适配器
 */
public class HomeWorkAdapter extends RecyclerView.Adapter<HomeWorkAdapter.MyViewHolder> {
    /**
     * 子数据集合
     */
    private List<WorkBean> mData;
    /**
     * 父数据集合
     */
    private List<ClasseBean> mOriginData;
    /**
     * 每个父类下作业集合的长度（即当前班级布置了多少作业）,注意：此集合元素若为0：则代表当前父类下暂时无作业
     */
    private List<Integer> mClassSize;
    /**
     * 实例
     */
    private Context mContext;

    /**
     * 构造方法
     * @param context ：上下文环境
     */
    public HomeWorkAdapter(Context context) {
        // The context is kept for Glide loads, text spans and starting activities from the click
        // handlers; clear() sets it to null.
        this.mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the layout params of the item's XML root
        // are kept.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_work, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // All layout choices and listeners live in the holder, which reads the adapter's lists
        // directly.
        holder.invalidate(position);
    }

    @Override
    public int getItemCount() {
        // Zero until setData has run with a non-null list, and again after clear() or setData(null).
        return mData == null ? 0 : mData.size();
    }

    /**
     * 设置数据
     * @param data 需要设置的数据
     */
    public void setData(List<ClasseBean> data) {
        // Flattens the classes into one row list. A class whose work list is null, or empty after
        // expired works are removed, still gets one null row so its header is drawn, while
        // mClassSize keeps its real count of 0. Example: classes with 2, 0 and 3 works give
        // mClassSize [2, 0, 3] and mData [w, w, null, w, w, w], six rows. With a null argument the
        // row lists are dropped as well.
        if (data != null) {
            // New lists are built on each call, so earlier lists are replaced rather than appended
            // to.
            mData = new ArrayList<>();
            mClassSize = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                ClasseBean classeBean = data.get(i);
                List<WorkBean> workBeanList = classeBean.getWorks();
                if (workBeanList != null) {
                    // Filtering happens before the count is stored, so mClassSize and mData agree
                    // on how many rows each class takes.
                    workBeanList = StringUtil.deleteTimeOutWork(workBeanList);    // 删除已过期作业
                }
                mClassSize.add(workBeanList == null ? 0 : workBeanList.size());
                if (workBeanList == null || workBeanList.size() == 0) mData.add(null);
                else mData.addAll(workBeanList);
            }
        } else {
            mData = null;
            mClassSize = null;
        }
        // The caller's list object itself is kept, so clear() empties that list too.
        this.mOriginData = data;
    }

    /**
     * 获得指定班级之前所有班级的条目总数
     * @param classPostion 班级位置
     * @return totalCount
     */
    private int getTotalCount(int classPostion) {
        // Sums the rows taken by classes 0 to classPostion - 1, which is the flat index of that
        // class's first row. With mClassSize [2, 0, 3], getTotalCount(2) = 2 + 1 = 3.
        int count = 0;
        for (int i = 0; i < classPostion; i++) {
            // An empty class still holds its one null header row, so it counts as 1, not 0.
            if (mClassSize.get(i) == 0) {
                count += 1;
            } else {
                count += mClassSize.get(i);
            }
        }
        return count;
    }

    /**
     * 判断当前条目是否为班级的第一个子条目
     *
     * @param position
     * @return
     */
    private boolean isPostionFirstInClass(int position) {
        // A row is first in its class when it sits at that class's starting index. With [2, 0, 3],
        // position 3 is in class 2 and getTotalCount(2) is 3, so it is first; position 2, the null
        // row of class 1, is also first.
        return position == getTotalCount(getCurrentClass(position)) ? true : false;
    }

    /**
     * 判断position位置是否为班级中最后一个子条目
     *
     * @param position
     * @return
     */
    private boolean isPositionLastInClass(int position) {
        // Last row means one before the next class's start. With [2, 0, 3], position 5 is in class
        // 2 and getTotalCount(3) - 1 = 5, so it is last. For the final class the loop runs over
        // the whole list, which is still in range.
        return position == (getTotalCount(getCurrentClass(position) + 1) - 1) ? true : false;
    }


    /**
     * 获得position条目处于mClassSize下标0开始的哪个组了
     *
     * @param postion
     * @return      groupIndex
     */
    private int getCurrentClass(int postion) {
        // Adds up row counts until the running total passes postion. With [2, 0, 3] and postion 3,
        // the totals are 2, 3 and then 6, and 6 > 3 returns class 2. A position beyond all rows
        // returns -1.
        int totalCount = 0;  //总的item计数
        for (int groupIndex = 0; groupIndex < mClassSize.size(); groupIndex++) {
            if (mClassSize.get(groupIndex) == 0) {   //每个组里面的item数量
                totalCount += 1;
            } else {
                totalCount += mClassSize.get(groupIndex);
            }
            if (totalCount > postion) {  //总计数大于当前条目位置的时候 说明 条目就在当前组里面,返回此对应的组
                return groupIndex;
            }
        }
        return -1;
    }

    /**
     * 对象销毁
     */
    public void clear() {
        // Clears and drops every list and the context, so the adapter holds nothing after this
        // call.
        if (mClassSize != null) mClassSize.clear();
        mClassSize = null;
        if (mData != null) mData.clear();
        mData = null;
        if (mOriginData != null) mOriginData.clear();
        mOriginData = null;
        mContext = null;
    }

    /**
     * ViewHolder
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * 头
         */
        private PercentFrameLayout mHeader;
        /**
         * 子布局
         */
        private LinearLayout mChildClass;
        /**
         * 当前班级icon
         */
        private ImageView ivClassIcon;
        /**
         * 当前班级背景
         */
        private ImageView ivBg;
        /**
         * 学校名称
         */
        private TextView tvClassNub;
        /**
         * 当前班级名称
         */
        private TextView tvClassName;
        /**
         * 当前班级id
         */
        private TextView tvClassId;
        /**
         * 线下作业
         */
        private TextView tvOffline;
        /**
         * 全部作业
         */
        private TextView tvAllWork;
        /**
         * 题目总数
         */
        private TextView tvStarDate;
        /**
         * 结束日期
         */
        private TextView tvEndDate;
        /**
         * 收入
         */
        private TextView tvMake;
        /**
         * 答题进度
         */
        private TextView tvSubmitCount;
        /**
         * 作业名称
         */
        private TextView tvWorkName;
        /**
         * 标签
         */
        private TextView tvTag;
        /**
         * 作业布局，背景随是否为班级最后一条而变化
         */
        private View workLayout;
        /**
         * 顶部布局，当作业记录第一条时需要
         */
        private View viewTop;
        /**
         * 底部布局，当作业记录最后一条时需要
         */
        private View lastView;
        /**
         * 子底部布局，当作业记录非最后一条时需要
         */
        private View bottom_line;

        /**
         * 构造方法
         * @param itemView ：item布局
         */
        public MyViewHolder(View itemView) {
            // Looks up every child view once, so each bind only sets values.
            super(itemView);
            mHeader = (PercentFrameLayout) itemView.findViewById(R.id.flHeader);
            mChildClass = (LinearLayout) itemView.findViewById(R.id.viewChildClass);
            ivClassIcon = (ImageView) itemView.findViewById(R.id.iv_class_icon);
            ivBg = (ImageView) itemView.findViewById(R.id.iv_bg);
            tvClassNub = (TextView) itemView.findViewById(R.id.tv_classNub);
            tvClassName = (TextView) itemView.findViewById(R.id.tv_className);
            tvClassId = (TextView) itemView.findViewById(R.id.tv_classId);
            tvOffline = (TextView) itemView.findViewById(R.id.tv_offline);
            tvAllWork = (TextView) itemView.findViewById(R.id.tv_allWork);
            tvStarDate = (TextView) itemView.findViewById(R.id.tv_starDate);
            tvEndDate = (TextView) itemView.findViewById(R.id.tv_endDate);
            tvMake = (TextView) itemView.findViewById(R.id.tv_make);
            tvSubmitCount = (TextView) itemView.findViewById(R.id.tv_submit_count);
            tvWorkName = (TextView) itemView.findViewById(R.id.tv_work_name);
            tvTag = (TextView) itemView.findViewById(R.id.tv_work_tag);
            bottom_line = itemView.findViewById(R.id.bottom_line);
            lastView = itemView.findViewById(R.id.last_view);
            viewTop = itemView.findViewById(R.id.viewTop);
            workLayout = itemView.findViewById(R.id.work_layout);
            // Replaces the body's XML layout params with full width and content height.
            mChildClass.setLayoutParams(new LinearLayout.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        }

        /**
         * 设置item
         * @param position
         */
        public void invalidate(final int position) {
            // A null entry marks a class with no work, for which only the header is drawn.
            final WorkBean workBean = mData.get(position);
            // The extra bottom view is shown only on the last row of the whole list. It is reset
            // on every bind because holders are recycled.
            if(getItemCount()-1==position){
                lastView.setVisibility(View.VISIBLE);
            }else{
                lastView.setVisibility(View.GONE);
            }
            if (workBean == null) {
                // A header-only row shows the alternate background through isChild false and hides
                // the work body.
                final int currentClass = getCurrentClass(position);
                mHeader.setVisibility(View.VISIBLE);
                mChildClass.setVisibility(View.GONE);
                viewTop.setVisibility(View.VISIBLE);
                setHeader(mOriginData.get(currentClass), false);
            } else {
                // The first work of a class carries its class header above the work body. Later
                // works in that class show only the body.
                if (isPostionFirstInClass(position)) {
                    mHeader.setVisibility(View.VISIBLE);//如果是组中第一条,顶布局显示,但显示的是子条目的内容
                    mChildClass.setVisibility(View.VISIBLE);
                    setHeader(mOriginData.get(getCurrentClass(position)), true);
                    viewTop.setVisibility(View.VISIBLE);
                    setItem(mData.get(position));
                } else {
                    mHeader.setVisibility(View.GONE);//如果不是组中第一条,顶布局隐藏
                    viewTop.setVisibility(View.GONE);
                    mChildClass.setVisibility(View.VISIBLE);
                    setItem(mData.get(position));
                }
                // For a corrected work the position + 1 is stored in DataCaChe. The body is tagged
                // with the class id and work id joined as text, so class 12 with work 7 gives
                // "127".
                if(mData.get(position).getStatus()==3){
                    DataCaChe.setCorrectingIndex(position+1);
                    mChildClass.setTag(mOriginData.get(getCurrentClass(position)).getClassId()+""+mData.get(position).getWorkId());
                }
                /**
                 * 判断是否为最后一条，是的话隐藏布局
                 */
                if (isPositionLastInClass(position)) {
                    // The last work of a class gets the rounded bottom background and no divider.
                    // Other rows get the other background plus a divider line.
                    bottom_line.setVisibility(View.GONE);
                    workLayout.setBackgroundResource(R.drawable.bottom_corners);
                }else{
                    workLayout.setBackgroundResource(R.drawable.bottom_angle_corners);
                    bottom_line.setVisibility(View.VISIBLE);
                }
            }

            /**
             * 作业布局点击监听
             */
            mChildClass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The shared DataCaChe state is written before the switch, so every status,
                    // even those the switch ignores (0 and 5), updates it.
                    final int classId = mOriginData.get(getCurrentClass(position)).getClassId();
                    DataCaChe.setWorkId(workBean.getWorkId());
                    DataCaChe.setClassId(classId);
                    DataCaChe.setShareTitle(workBean.getWorkName());
                    DataCaChe.setHistoryWorkResult(workBean);
                    DataCaChe.setSubMit(null);
                    DataCaChe.setIsWork(true);
                    Intent intent;
                    // Status 6 (redo) goes straight to the homework screen. Statuses 1 and 4 open
                    // the offline screen for offline work, and load packages for online work
                    // before opening it. Statuses 2 and 3 open review screens.
                    switch (workBean.getStatus()) {
                        case 6://重做
                            FragmentFactory.startFragment(MainActivity.getMainActivity(), DoHomeworkFragment.class);
                            break;
                        case 1://新作业
                        case 4://催作业
                            if(workBean.getOfflineWork()>0){//线下作业
                                mContext.startActivity(AppIntent.getOfflineActivity(mContext));
                            }else{//线上作业
                                // The package query and the HomeWorkManager call both run before
                                // the fragment is started, with the user number from SPTool
                                // (default 0).
                                WorkDAO.qryWorkPackages(classId,workBean.getWorkId(),0);     // 查询作业包
                                HomeWorkManager.doHomework(null,null, SPTool.getInt("idUserNo",0),classId,workBean.getWorkId(),6,false);
                                if(SPTool.getInt(workBean.getWorkId()+"",0)>0 && !HomeWorkManager.getHomeWork()){
                                }
                                FragmentFactory.startFragment(MainActivity.getMainActivity(), DoHomeworkFragment.class);
                            }
                            break;
                        case 2:// 待批改
                        case 3:// 已批改
                            // The "correcting" flag is true only for status 2, pending, and false
                            // for status 3, corrected.
                            SPTool.saveBoolean("correcting",workBean.getStatus()==2);
                            DataCaChe.setEndTime(workBean.getEndTime());
                            // Offline pending work opens the offline topic screen. Offline
                            // corrected work opens the parsing screen with extra "object" set to
                            // 3.
                            if(workBean.getOfflineWork()>0){//线下作业
                                if(workBean.getStatus()==2){//待批改
                                    mContext.startActivity(AppIntent.getOfflineTopicActivity(mContext));
                                }else{//已批改
                                    intent = AppIntent.getVolumeParsingActivity(mContext);
                                    intent.putExtra("object",3);
                                    mContext.startActivity(intent);
                                }
                            }else{//线上作业
                                DataCaChe.setIsWork(true);
                                DataCaChe.setClassId(classId);
                                DataCaChe.setEndTime(workBean.getEndTime());
                                // The stored "status" is 1 for pending (work status 2) and 2 for
                                // corrected (work status 3), before the answer sheet screen opens.
                                SPTool.saveInt("status",workBean.getStatus()==2?1:2);
                                intent = AppIntent.getSheetActivity(UIUtils.getmContext());
                                // The main activity's TAG is passed as the "tag" extra.
                                intent.putExtra("tag", MainActivity.getMainActivity().getTAG());
                                mContext.startActivity(intent);
                            }
                            break;
                        default:
                            break;
                    }

                }
            });
            /**
             * 全部作业点击监听
             */
            tvAllWork.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int classId = mOriginData.get(getCurrentClass(position)).getClassId();
                    DataCaChe.setClassId(classId);
                    ClasseBean classeBean = mOriginData.get(getCurrentClass(position));
                    // The class id travels as a string in the bundle, next to the class name.
                    BaseFragment fragment = FragmentFactory.getFragment(AllWorkFragment.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("classId", String.valueOf(classeBean.getClassId()));
                    bundle.putString("className", classeBean.getClassName());
                    fragment.setArguments(bundle);
                    FragmentFactory.startFragment(MainActivity.getMainActivity(), fragment);
                    // The seen flag is set on the stored class object after the fragment has been
                    // started.
                    mOriginData.get(getCurrentClass(position)).setSaw(true);
                }
            });
        }

        /**
         * 对布局或图片赋值
         *
         * @param classeBean : 班级数据实体
         * @param isChild    : 是否为孩子，这决定图片的显示
         */
        private void setHeader(ClasseBean classeBean, boolean isChild) {
            // An empty name or a class id of 0 leaves those views as they were, which may be text
            // from an earlier bind of a recycled holder.
            if (StringUtil.isNotEmpty(classeBean.getClassName())) {
                tvClassName.setText(classeBean.getClassName());
                tvClassName.setTag(classeBean.getClassName() + classeBean.getClassId());
            }
            if (classeBean.getClassId() != 0) {
                String classid = UIUtils.getString(R.string.class_id);
                classid = String.format(classid, classeBean.getClassId());
                tvClassId.setText(classid);
            }
            // The school text is always formatted, even when the school name is empty.
            String schoolName = String.format(UIUtils.getString(R.string.school), classeBean.getSchoolName());
            tvClassNub.setText(schoolName);
            String classImg = classeBean.getClassImg();
            // Images load only on the main thread. On any other thread the text is set but the
            // icon and background are left untouched.
            if (UIUtils.isOnMainThread()) {
                // Only a value starting with "http" (which covers "https") is loaded as a remote
                // image. Anything else shows the default round picture.
                if (StringUtil.isNotEmpty(classImg) && classImg.startsWith("http")) {
                    // The icon is requested as a square 15% of the display width, so a 1080 px
                    // screen gives 162 px. A preview at 0.2 of full size loads first, with no disk
                    // cache.
                    Glide.with(mContext).load(classImg).diskCacheStrategy(DiskCacheStrategy.NONE).override(UIUtils.getDisplayWidth() * 15 / 100, UIUtils.getDisplayWidth() * 15 / 100)
                            .transform(new GlideCircleTransform(mContext)).thumbnail(0.2F).into(ivClassIcon);
                } else {
                    Glide.with(mContext).load(R.mipmap.default_circle_pic).diskCacheStrategy(DiskCacheStrategy.NONE)
                            .transform(new GlideCircleTransform(mContext)).into(ivClassIcon);
                }
                // The first background is used when the header sits above a work body. The second
                // is used for a header-only row.
                Glide.with(mContext).load(isChild ? R.mipmap.s_task_bg1 : R.mipmap.s_task_bg2).into(ivBg);
            }
        }

        /**
         * 对作业布局赋值
         * @param workBean
         */
        private void setItem(WorkBean workBean) {
            // An empty end time clears the date text so a recycled holder does not keep the old
            // one.
            if (StringUtil.isNotEmpty(workBean.getEndTime())) {
                String asOf = UIUtils.getString(R.string.as_of);
                asOf = String.format(asOf, workBean.getEndTime());
                tvEndDate.setText(asOf);
            } else {
                tvEndDate.setText("");
            }
            tvWorkName.setText(workBean.getWorkName());
            String income = UIUtils.getString(R.string.income);
            income = String.format(income, workBean.getCredit());
            // Colours the formatted income string from index 5 up to two characters before its
            // end. This relies on the layout of the income string resource.
            SpannableString builder = StringUtil.SpannableTextViewString(mContext, R.color.theme_bg_12, 5, income.length() - 2, income);
            tvMake.setText(builder);
            String tag = "";
            String text = "共" + workBean.getSubCount() + "题";
            Drawable tagBg = null;
            // Offline work shows the offline label in place of the "N questions" count.
            if(workBean.getOfflineWork()>0){
                tvOffline.setVisibility(View.VISIBLE);
                tvStarDate.setVisibility(View.GONE);
            }else{
                tvStarDate.setText(text);
                tvStarDate.setVisibility(View.VISIBLE);
                tvOffline.setVisibility(View.GONE);
            }
            // Cleared first, so statuses that set no text (2, 5 and 6) show an empty submit count.
            tvSubmitCount.setText("");
            switch (workBean.getStatus()) {
                case 1:
                    tag = "新作业";
                    // Offline new work shows submitted over total. Online new work shows the fixed
                    // new-work text.
                    if(workBean.getOfflineWork()>0){//线下作业显示的是提交，线上作业显示的完成
                        String subCount = UIUtils.getString(R.string.sub_cont);
                        subCount = String.format(subCount, workBean.getSubmit(), workBean.getTotalCount());
                        tvSubmitCount.setText(subCount);
                        subCount = UIUtils.getString(R.string.sub_cont);
                        subCount = String.format(subCount, workBean.getSubmit(), workBean.getTotalCount());
                        tvSubmitCount.setText(subCount);
                    }else{
                        tvSubmitCount.setText(R.string.new_work_tag);
                    }
                    tagBg = UIUtils.getDrawable(R.drawable.tag_red_bg);
                    break;
                case 2:
                    tag = "待批改";
                    tagBg = UIUtils.getDrawable(R.drawable.tag_gray_bg);
                    break;
                // Status 0 is treated like status 3: both show the correct rate, passing "%" as a
                // format argument, and the corrected tag.
                case 0:
                case 3:
                    String right = UIUtils.getResources().getString(R.string.correct, workBean.getRight(), "%");
                    tvSubmitCount.setText(right);
                    tvSubmitCount.setVisibility(View.VISIBLE);
                    tag = "已批改";
                    tagBg = UIUtils.getDrawable(R.drawable.tag_blue_bg);
                    break;
                case 4:
                    tag = "催作业";
                    String subCount = UIUtils.getString(R.string.sub_cont);
                    subCount = String.format(subCount, workBean.getSubmit(), workBean.getTotalCount());
                    tvSubmitCount.setText(subCount);
                    subCount = UIUtils.getString(R.string.sub_cont);
                    subCount = String.format(subCount, workBean.getSubmit(), workBean.getTotalCount());
                    tvSubmitCount.setText(subCount);
                    tagBg = UIUtils.getDrawable(R.drawable.tag_red_bg);
                    break;
                case 5:
                    tag = "逾期未交";
                    tagBg = UIUtils.getDrawable(R.drawable.tag_orange_bg);
                    break;
                case 6:
                    tag = "重做";
                    tagBg = UIUtils.getDrawable(R.drawable.tag_red_bg);
                    break;
            }
            // An unknown status leaves the tag empty, and the tag view is then hidden.
            tvTag.setVisibility(StringUtil.isEmpty(tag) ? View.GONE : View.VISIBLE);
            if (tagBg != null) {
                // setBackground exists only from API 16, so on older levels the tag keeps its
                // background from the layout.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) tvTag.setBackground(tagBg);
            }
            tvTag.setText(tag);
        }
    }
}
