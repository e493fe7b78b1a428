/*
 * Shows a full-height answer panel. The constructor inflates the layout and sizes the window,
 * initView fills the header and the title and content text from an ArtAnalysisBean, and backClick
 * attaches a listener to the back image. backClick depends on initView having run, because the
 * back image is looked up only there. The transparent background lets the layout's own drawing
 * show through, and the drop-down override uses the same height rule as the other popups in this
 * package.
 */
package garrirex.etcom.com.garrirex.common.view.popupwindow;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.ArtAnalysisBean;
import garrirex.etcom.com.garrirex.common.util.DisplayParams;
import garrirex.etcom.com.garrirex.common.util.UIUtils;

public class CheckAnswersPopWindow extends PopupWindow{

    private View v;
    private ImageView leftImg;
    public CheckAnswersPopWindow(Context context) {
           super(context);
           // The inflated view is kept so that later calls can look up its children.
           v = UIUtils.inflate(R.layout.check_answers_layout);
           setContentView(v);

           DisplayParams displayParams=DisplayParams.getInstance(context);
           setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
           setWidth(displayParams.screenWidth);
           setFocusable(true);
           setTouchable(true);
           ColorDrawable dw = new ColorDrawable(0x00000000);
           setBackgroundDrawable(dw);


    }

    /**
     * mAnalysis must be non-null; each view lookup is null-checked, so a layout without a given id
     * is skipped rather than failing.
     */
    public void initView(ArtAnalysisBean mAnalysis) {
        leftImg= (ImageView) v.findViewById(R.id.left_img);
        if(leftImg!=null){
            leftImg.setImageResource(R.mipmap.back);
            leftImg.setVisibility(View.VISIBLE);
        }
        View head_title_layout=v.findViewById(R.id.head_title_layout);
        if(head_title_layout!=null){
            head_title_layout.setVisibility(View.VISIBLE);
        }
        TextView content_tv= (TextView) v.findViewById(R.id.content_tv);
        if(content_tv!=null){
            content_tv.setText("文本答案");
        }

        TextView tv_composition_title= (TextView) v.findViewById(R.id.tv_composition_title);
        TextView tv_content= (TextView) v.findViewById(R.id.tv_content);

        if(tv_composition_title!=null)  tv_composition_title.setText(mAnalysis.getTitle());
        if(tv_content!=null)            tv_content.setText(mAnalysis.getContent());
    }

    /**
     * Before initView runs, leftImg is still null and the listener is silently not attached.
     */
    public void backClick(View.OnClickListener onClickListener) {
        if(leftImg!=null){
            leftImg.setOnClickListener(onClickListener);
        }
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
}
