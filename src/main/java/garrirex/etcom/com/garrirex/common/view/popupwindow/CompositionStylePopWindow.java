/*
 * A selection sheet of six composition-type items plus a cancel button. setClick must run before
 * anything else uses the items: it stores the listener, looks up the six TextViews and registers
 * this class as their click handler. A tap dismisses the window, marks the tapped item selected
 * and passes its text to the listener. setArtType lets the caller preselect the item that matches
 * a given type name before showing the sheet.
 */
package garrirex.etcom.com.garrirex.common.view.popupwindow;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.util.DisplayParams;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.listener.onCompositionStyleListener;

public class CompositionStylePopWindow extends PopupWindow implements View.OnClickListener{

    private View v;
    /**
     * item0 to item5 stay null until setClick runs, and both setArtType and onClick dereference
     * them.
     */
    private TextView item0;
    private TextView item1;
    private TextView item2;
    private TextView item3;
    private TextView item4;
    private TextView item5;

    /**
     * Set in setClick; onClick is only wired up there, so it is never reached while this is still
     * unset.
     */
    private onCompositionStyleListener styleListener;
    public CompositionStylePopWindow(Context context) {
           super(context);
           v = UIUtils.inflate(R.layout.composition_style_item);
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
     * Calling it again replaces the listener and re-registers the same handlers; the fields are
     * reassigned from the same inflated view.
     */
    public void setClick(onCompositionStyleListener styleListener) {
        this.styleListener=styleListener;
        v.findViewById(R.id.tv_cancel).setOnClickListener(this);
        item0= (TextView) v.findViewById(R.id.item0);
        item1= (TextView) v.findViewById(R.id.item1);
        item2= (TextView) v.findViewById(R.id.item2);
        item3= (TextView) v.findViewById(R.id.item3);
        item4= (TextView) v.findViewById(R.id.item4);
        item5= (TextView) v.findViewById(R.id.item5);
        item0.setOnClickListener(this);
        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        item3.setOnClickListener(this);
        item4.setOnClickListener(this);
        item5.setOnClickListener(this);
    }
    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Fills the space from the anchor's visible bottom to the bottom of the display,
            // replacing the MATCH_PARENT height set in the constructor.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
    @Override
    public void onClick(View v) {
        // Dismissing first means the sheet closes on every click, cancel included, before the
        // listener runs.
        dismissPop();
        switch (v.getId()) {
            case R.id.item0:
                item0.setSelected(true);
                // The listener receives the item's displayed text, not its index, so the value it
                // gets depends on the text in the layout.
                styleListener.onStypeClick(item0.getText().toString());
                break;
            case R.id.item1:
                item1.setSelected(true);
                styleListener.onStypeClick(item1.getText().toString());
                break;
            case R.id.item2:
                item2.setSelected(true);
                styleListener.onStypeClick(item2.getText().toString());
                break;
            case R.id.item3:
                item3.setSelected(true);
                styleListener.onStypeClick(item3.getText().toString());
                break;
            case R.id.item4:
                item4.setSelected(true);
                styleListener.onStypeClick(item4.getText().toString());
                break;
            case R.id.item5:
                item5.setSelected(true);
                styleListener.onStypeClick(item5.getText().toString());
                break;
            // Nothing happens beyond the dismissal already done above.
            case R.id.tv_cancel:

                break;
        }
    }

    private void dismissPop() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Clears all six selections, maps artType to an index from 0 to 5 and selects that item. A
     * null or empty string, or one matching none of the six cases, leaves every item unselected.
     * For example, "散文" maps to 1 and selects item1.
     */
    public void setArtType(String artType) {
        item0.setSelected(false);
        item1.setSelected(false);
        item2.setSelected(false);
        item3.setSelected(false);
        item4.setSelected(false);
        item5.setSelected(false);
        // -1 means no match; the second switch has no case for it.
        int orientation=-1;
        if(!StringUtil.isEmpty(artType)){
            switch (artType){
                case "读后感":
                    orientation=0;
                    break;
                case "散文":
                    orientation=1;
                    break;
                case "说明文":
                    orientation=2;
                    break;
                case "应用文":
                    orientation=3;
                    break;
                case "议论文":
                    orientation=4;
                    break;
                case "记叙文":
                    orientation=5;
                    break;
            }
            switch (orientation){
                case 0:
                    item0.setSelected(true);
                    break;
                case 1:
                    item1.setSelected(true);
                    break;
                case 2:
                    item2.setSelected(true);
                    break;
                case 3:
                    item3.setSelected(true);
                    break;
                case 4:
                    item4.setSelected(true);
                    break;
                case 5:
                    item5.setSelected(true);
                    break;
            }
        }
    }
}
