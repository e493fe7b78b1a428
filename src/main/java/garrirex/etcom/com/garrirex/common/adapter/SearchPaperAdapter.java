/*
 * Shows searched exam papers in a RecyclerView and opens SimulateExamFragment for a tapped paper.
 * Each row gets an icon whose mipmap name is built from the paper category, the stored grade and a
 * color that cycles with the row position. The row also shows the title and the view, like and
 * study counts. toSubFragment records the chosen paper id in SPTool and its title in DataCaChe,
 * then passes title, id and status in the fragment arguments. setDatas replaces the list, addData
 * appends to it and clear empties and drops it, each followed by a refresh.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.ExaminationBean;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.explore.SimulateExamFragment;

import java.util.List;

/**
 * 搜索试卷列表适配器
 */
public class SearchPaperAdapter extends RecyclerView.Adapter<SearchPaperAdapter.SearchPaperHolder> {
    private Context context;
    /**
     * Held by reference, so addData and clear change the list the caller passed in. addData needs
     * it non-null, so after clear a list has to be set again with setDatas.
     */
    private List<ExaminationBean> datas;

    public SearchPaperAdapter(Context context, List<ExaminationBean> datas){
        this.context=context;
        this.datas=datas;
    }

    @Override
    public SearchPaperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_paper, parent, false);
        return new SearchPaperHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchPaperHolder holder, int position) {
        holder.invalidate(position);
    }

    @Override
    public int getItemCount() {
        return datas==null ? 0 :datas.size();
    }

    /**
     * Empties the list, drops it and the context, then refreshes so the view shows zero rows.
     */
    public void clear(){
        if(datas!=null) {
            datas.clear();
            datas=null;
        }
        context=null;
        notifyDataSetChanged();
    }

    class SearchPaperHolder extends RecyclerView.ViewHolder{
        ImageView mICon;
        TextView mContent;
        TextView mBrowseNum;
        TextView mLikeNum;
        TextView mStudyNum;
        View contentLayout;

        public SearchPaperHolder(View itemView) {
            super(itemView);
            contentLayout=itemView.findViewById(R.id.content_layout);
            mICon= (ImageView) itemView.findViewById(R.id.iv_icon);
            mContent= (TextView) itemView.findViewById(R.id.tv_name);
            mBrowseNum= (TextView) itemView.findViewById(R.id.tv_browse_num);
            mLikeNum= (TextView) itemView.findViewById(R.id.tv_like_num);
            mStudyNum= (TextView) itemView.findViewById(R.id.tv_comment_num);
        }

        public void invalidate(final int position){
            // Name template for the icon, whose %s gets a color letter below. Categories other
            // than 5, 6 and 8 keep this default, as does category 8 with a stored grade other than
            // P, J or S.
            String strResou="s_explore_dy_%s_2x";
            switch (datas.get(position).getCategory()){
                case "5":{
                    strResou = "s_explore_mn_%s_2x";
                    break;
                }
                case "6":{
                    strResou=  "s_explore_zt_%s_2x";
                    break;
                }
                case "8":
                    switch (SPTool.getString("grade", "")) {
                        case "P":
                            //小学
                            strResou = "s_explore_xsc_%s_2x";
                            break;
                        case "J":
                            // 初中
                            strResou = "s_explore_zk_%s_2x";
                            break;
                        case "S":
                            // 高中
                            strResou = "s_explore_gk_%s_2x";
                            break;
                    }
                    break;
            }
            // Colors cycle b, g, y down the list: position 0 gives 1 and "b", position 1 gives
            // "g", and position 2 gives 0 and "y". For example, category "6" at position 2 yields
            // s_explore_zt_y_2x.
            int flag=(position+1)%3;
            switch (flag){
                case 0:
                    strResou = String.format(strResou, "y");
                    break;
                case 1:
                    strResou = String.format(strResou, "b");
                    break;
                case 2:
                    strResou = String.format(strResou, "g");
                    break;
            }

            int mipmap = UIUtils.getResources(strResou, "mipmap");
            mICon.setImageResource(mipmap);
            mContent.setText(datas.get(position).getTitle());
            // Counts are turned into strings first, because TextView.setText with an int would
            // read it as a string resource id.
            mBrowseNum.setText(datas.get(position).getvCount()+"");
            mLikeNum.setText(datas.get(position).getlCount()+"");
            mStudyNum.setText(datas.get(position).getsCount()+"");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    toSubFragment(position);
                }
            });
        }
    }

    /**
     * 通过点击itemView跳转到相应的Fragment的方法
     *
     * @param position View所在的position
     */
    public void toSubFragment(int position) {
        // The paper id is saved both in SPTool and in the fragment arguments under the same key,
        // Constants.EXAM_WORKID.
        SPTool.saveInt(Constants.EXAM_WORKID, datas.get(position).getId());
        DataCaChe.setIsDoes(false);
        DataCaChe.setShareTitle(datas.get(position).getTitle());
        BaseFragment examFragment;
        examFragment = FragmentFactory.getFragment(SimulateExamFragment.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", datas.get(position).getTitle());
        bundle.putString("fromFragment", "searchPaper");
        bundle.putInt(Constants.EXAM_WORKID, datas.get(position).getId());
        bundle.putString("parament",datas.get(position).getcStatus());
        examFragment.setArguments(bundle);
        // The fragment is started on the activity returned by MainActivity.getMainActivity, not on
        // this adapter's context.
        FragmentFactory.startFragment(MainActivity.getMainActivity(), examFragment);
    }

    /**
     * Appends to the current list and redraws every row.
     */
    public void addData(List<ExaminationBean> moreDatas){
        datas.addAll(moreDatas);
        notifyDataSetChanged();
    }

    public void setDatas(List<ExaminationBean> dataList){
        datas=dataList;
        notifyDataSetChanged();
    }
}
