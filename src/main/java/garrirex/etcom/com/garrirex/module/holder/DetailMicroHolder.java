/*
 * Shows the title of the course's micro class info and forwards taps on it to the item click
 * listener when one is set. getMiclassinfo must not return null, or the bind fails.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.CourseInfo;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;

public class DetailMicroHolder extends BaseHolder<CourseInfo> {
    private TextView item;

    public DetailMicroHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View v) {
        item = (TextView) v.findViewById(R.id.item);
    }

    @Override
    public void setData(CourseInfo courseInfo) {
        super.setData(courseInfo);
        item.setText(courseInfo.getMiclassinfo().getsTitle());
        // A new listener is made on each bind, and it reads mData and position at click time.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, mData, position);
                }

            }
        });
    }

}
