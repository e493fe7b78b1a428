/*
 * Shows one folder's name in a row that slides sideways to reveal a delete action. Taps on the
 * content area and on the delete view both go to the holder's item listener, which tells them
 * apart by the view it receives. The holder also listens to its SlidingButtonView. It remembers a
 * menu when it reports open, and closes that menu once a different sliding view is pressed or
 * dragged.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.FolderInfo;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.util.DisplayParams;
import garrirex.etcom.com.garrirex.common.widget.SlidingButtonView;

public class FolderNameHolder extends BaseHolder<FolderInfo> implements View.OnClickListener, SlidingButtonView.IonSlidingButtonListener {
    private TextView folder_class_name ;
    private TextView tv_delete;
    public SlidingButtonView sbView ;
    public ViewGroup layout_content ;
    /**
     * The sliding view whose menu was last reported open; null when none is remembered.
     */
    private SlidingButtonView mMenu = null;
    public FolderNameHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View v) {
        folder_class_name = (TextView)v.findViewById(R.id.folder_class_name);
        tv_delete = (TextView) v.findViewById(R.id.tv_delete);
        layout_content = (ViewGroup) itemView.findViewById(R.id.layout_content);
        // Forces the content area to the full screen width from DisplayParams, whatever width its
        // layout gave it.
        layout_content.getLayoutParams().width = DisplayParams.getInstance(mContext).screenWidth;
        sbView =(SlidingButtonView) itemView.findViewById(R.id.sbView);
        sbView.setSlidingButtonListener(this);
    }

    @Override
    public void setData(FolderInfo mData) {
        super.setData(mData);
        folder_class_name.setText(mData.getsFolderName());
        layout_content.setOnClickListener(this);
        sbView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning false leaves the touch unconsumed, so the sliding view still handles
                // it itself.
                return false ;
            }
        });
        tv_delete.setOnClickListener(this);

    }

    @Override
    public void onMenuIsOpen(View view) {
        mMenu = (SlidingButtonView) view;
    }

    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        // Pressing the view that is already open keeps it open; only a different view closes the
        // remembered menu and clears it.
        if (mMenu != null && mMenu != slidingButtonView) {
            mMenu.closeMenu();
            mMenu = null;
        }
    }

    @Override
    public void onClick(View view) {
        mOnItemClickListener.onItemClick(view,mData,position);
    }
}
