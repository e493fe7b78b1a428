/*
 * Binds a past homework assignment (HistoryHomeWork) into a swipeable list row. The row shows the
 * name, class, question count and deadline, a status badge, the accuracy rate and an icon whose
 * colour cycles by row. Taps on the root, the content area and the delete button all go to
 * onClick, which forwards them to mOnItemClickListener. The slide callbacks do nothing and
 * menuIsOpen is always false, so this row keeps no menu state.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.HistoryHomeWork;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.view.refreshview.utils.Utils;
import garrirex.etcom.com.garrirex.common.widget.SlidingButtonView;

public class HistoryHomeWorkHolder extends BaseHolder<HistoryHomeWork> implements View.OnClickListener ,SlidingButtonView.IonSlidingButtonListener{
    public View layout_content;
    TextView mName, mClass, mDesc, mState, mPercent;
    View v_line;
    ImageView icon;
    private SlidingButtonView mSlidingButtonView = null;

    public HistoryHomeWorkHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View view) {
        layout_content = view.findViewById(R.id.layout_content);
        // The content area is forced to exactly the screen width.
        layout_content.getLayoutParams().width = Utils.getScreenWidth(mContext);
        view.findViewById(R.id.tv_delete).setOnClickListener(this);
        view.setOnClickListener(this);
        layout_content.setOnClickListener(this);

        mName = (TextView) view.findViewById(R.id.tv_name);
        mClass = (TextView) view.findViewById(R.id.tv_class);
        mDesc = (TextView) view.findViewById(R.id.tv_content);
        icon = (ImageView) view.findViewById(R.id.iv_flag);
        mState = (TextView) view.findViewById(R.id.tv_state);
        mPercent = (TextView) view.findViewById(R.id.tv_percent);
        v_line = view.findViewById(R.id.v_line);
    }

    @Override
    public void setData(HistoryHomeWork data) {
        super.setData(data);
        // Only the last row hides its divider; with five items, position 4 hides it and positions
        // 0 to 3 show it.
        if (position == mDatas.size() - 1) {
            v_line.setVisibility(View.GONE);
        } else {
            v_line.setVisibility(View.VISIBLE);
        }
        // The icon cycles every three rows: position 0 gives index 1 and the g icon, and position
        // 1 gives the y icon. Position 2 gives 0, which is mapped to 3 and keeps the b default.
        int resId = R.mipmap.s_my_task_b_2x;
        int index = (position + 1) % 3;
        index = index == 0 ? 3 : index;
        if (index == 1) {
            resId = R.mipmap.s_my_task_g_2x;
        } else if (index == 2) {
            resId = R.mipmap.s_my_task_y_2x;
        }
        icon.setImageResource(resId);
        mName.setText(mData.getWorkName());
        mClass.setText("班级：" + mData.getClassName());
        // For example, a subCount of 10 produces "共10题  " followed by the end time and "截止".
        mDesc.setText("共" + mData.getSubCount() + "题  " + mData.getEndTime() + "截止");
        // Status 6 is shown on the red background. Codes outside 1 to 6
        // leave the label and background untouched.
        switch (data.getStatus()) {
            case 1:
                mState.setText("新作业");
                mState.setBackgroundResource(R.drawable.homework_red_bg);
                break;
            case 2:
                mState.setText("待批改");
                mState.setBackgroundResource(R.drawable.homework_gray_bg);
                break;
            case 3:
                mState.setText("已批改");
                mState.setBackgroundResource(R.drawable.homework_blue_bg);
                break;
            case 4:
                mState.setText("催作业");
                mState.setBackgroundResource(R.drawable.homework_red_bg);
                break;
            case 5:
                mState.setText("逾期未交");
                mState.setBackgroundResource(R.drawable.homework_yellow_bg);
                break;
            case 6:
                mState.setText("重做");
                mState.setBackgroundResource(R.drawable.homework_red_bg);
                break;
        }
        // A rate of 85 shows as "正确率： 85%".
        mPercent.setText("正确率： " + mData.getRrate() + "%");
    }

    @Override
    public void onMenuIsOpen(View view) {
    }

    /**
     * This always returns false because onMenuIsOpen records nothing.
     */
    public Boolean menuIsOpen() {
        return false;
    }

    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {

    }

    public void closeMenu() {
    }

    @Override
    public void onClick(View view) {
        // There is no null check, so the listener must be set before any tap.
        mOnItemClickListener.onItemClick(view, mData, position);
    }
}
