/*
 * Lists OpClasses topics in a RecyclerView whose first row is a header and whose other rows each
 * show one topic. getItemCount adds one for the header, and the holder's invalidate reads mDatas
 * at position minus one, so row 1 shows entry 0. Each topic row shows a tagged title, a
 * highlighted course count, a price with an enlarged amount and a sign-up count. Tapping a topic
 * row opens LiveCourseFragment for that topic.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.OpClasses;
import garrirex.etcom.com.garrirex.bean.OpenClassBean;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.widget.RoundBackgroundColorSpan;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.fragment.live.LiveCourseFragment;

import java.util.List;

public class LiveMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to resolve the theme colour for the tag and count spans.
     */
    private Context mContext;
    private List<OpClasses> mDatas;
    private OpenClassBean mOpen;

    public LiveMainAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setmDatas(List<OpClasses> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public void addAll(List<OpClasses> mDatas) {
        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row, header included, is inflated from live_foot_item; the viewType from
        // getItemViewType is not consulted here.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.live_foot_item, parent, false);// 这里加载的是布局文件
        return new LiveItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Position 0 is never bound, so the header row shows only what its layout defines.
        if (holder instanceof LiveItemViewHolder && position > 0) {
                LiveItemViewHolder mItemViewHolder = (LiveItemViewHolder) holder;
                mItemViewHolder.invalidate(position);

        }

    }

    @Override
    public int getItemCount() {
        // One extra row for the header; with no list, the adapter still shows the header alone.
        return mDatas != null ? mDatas.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        final int HEADER = 1;
        final int CONTENT = 2;

        return position == 0 ? HEADER : CONTENT;
    }

    /**
     * Stores the bean without calling notifyDataSetChanged.
     */
    public void setMinutes(OpenClassBean mOpen) {
        this.mOpen=mOpen;
    }

    class LiveItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvClassName;
        private TextView tvCourseCount;
        private TextView tvPrice;
        private TextView tvSignUpCount;

        public LiveItemViewHolder(View itemView) {
            super(itemView);
            tvClassName = (TextView) itemView.findViewById(R.id.tv_outlineName);
            tvCourseCount = (TextView) itemView.findViewById(R.id.tv_courseTime);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvSignUpCount = (TextView) itemView.findViewById(R.id.tv_signUpCount);

        }

        public void invalidate(int position) {
            // Offset by one for the header row.
            final  OpClasses classBean= mDatas.get(position-1);
            // The tag leads the string, so indexOf gives start 0 and the badge spans cover just
            // the tag, as in the course list.
            String str=classBean.getTag()+" "+classBean.getOcName();
            int start=str.indexOf(classBean.getTag());
            int end=start+classBean.getTag().length();
            SpannableString sb = new SpannableString(str);
            Integer color= mContext.getResources().getColor(R.color.theme_bg_12);
            sb.setSpan(new RoundBackgroundColorSpan(color,Color.WHITE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvClassName.setText(sb);

            // The count is coloured within the sentence. E.g. tCount 5 gives "本专题共有5期课程可选"; the
            // prefix holds no digits, so the first "5" is at index 5 and the span covers 5 to 6.
            String cCount="本专题共有"+classBean.gettCount()+"期课程可选";
            start=cCount.indexOf(String.valueOf(classBean.gettCount()));
            end=start+String.valueOf(classBean.gettCount()).length();
            SpannableString sb1 = new SpannableString(cCount);
            Integer countColor= mContext.getResources().getColor(R.color.theme_bg_12);
            sb1.setSpan(new ForegroundColorSpan(countColor),start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
            tvCourseCount.setText(sb1);

            // Only the amount is enlarged, to 20dip (the true flag makes the size dip); e.g. price
            // 99 gives "￥99起" with the span over indexes 1 to 3.
            String price="￥"+classBean.getPrice()+"起";
            start=price.indexOf(String.valueOf(classBean.getPrice()));
            end=start+String.valueOf(classBean.getPrice()).length();
            SpannableString sb2 = new SpannableString(price);
            sb2.setSpan(new AbsoluteSizeSpan(20, true), start, end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrice.setText(sb2);

            tvSignUpCount.setText("已报"+classBean.getSignCount()+"人");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures this bind's topic and passes its name under "object"
                    // and its id under "parament".
                    BaseFragment fragment= FragmentFactory.getFragment(LiveCourseFragment.class);
                    Bundle mBundle= new Bundle();
                    mBundle.putString("object",classBean.getOcName());
                    mBundle.putInt("parament",classBean.getOcId());
                    fragment.setArguments(mBundle);
                    FragmentFactory.startFragment(MainActivity.getMainActivity(),fragment);
                }
            });
        }


    }


}
