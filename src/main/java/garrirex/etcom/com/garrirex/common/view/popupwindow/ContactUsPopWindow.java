/*
 * A bottom sheet that offers to save a QR code image to the gallery or to cancel. The constructor
 * inflates the layout, sizes the window to the screen width and content height, and wires both
 * buttons through initView. onClick then dismisses the window and, for the save button, calls
 * BitmapUtil with the stored context and shows a toast with the outcome. After clear, a save would
 * pass a null context to BitmapUtil and ToastUtil.
 */
package garrirex.etcom.com.garrirex.common.view.popupwindow;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.util.BitmapUtil;
import garrirex.etcom.com.garrirex.common.util.DisplayParams;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;

public class ContactUsPopWindow extends PopupWindow implements View.OnClickListener{

    /**
     * Kept for BitmapUtil and ToastUtil in onClick, and set to null by clear.
     */
    private Context mContext;
    private View v;
    public ContactUsPopWindow(Context context) {
           super(context);
        mContext=context;
           v = UIUtils.inflate(R.layout.contact_us_pop);
           setContentView(v);

           DisplayParams displayParams=DisplayParams.getInstance(context);
           setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
           setWidth(displayParams.screenWidth);
           setFocusable(true);
           setTouchable(true);
           ColorDrawable dw = new ColorDrawable(0x00000000);
           setBackgroundDrawable(dw);

           initView();


    }

    public void initView() {

        v.findViewById(R.id.tv_cancel).setOnClickListener(this);
        v.findViewById(R.id.tv_saveImg).setOnClickListener(this);
    }
    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
    @Override
    public void onClick(View v) {
        // The window is closed before the switch, so the later dismissPop calls find it not
        // showing and do nothing; a failed save also leaves the window closed.
        dismissPop();
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismissPop();
                break;
            case R.id.tv_saveImg:
                boolean isSuccess=BitmapUtil.saveImageToGallery(mContext,R.mipmap.qrcode);
                if(isSuccess){
                    ToastUtil.showShort(mContext,"二维码保存成功");
                    dismissPop();
                }else{
                    ToastUtil.showShort(mContext,"二维码保存失败");
                }
                break;
        }
    }

    private void dismissPop() {
        if (isShowing()) {
            dismiss();
        }
    }

    public void clear() {
        mContext = null;
    }
}
