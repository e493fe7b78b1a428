/*
 * Single-wheel picker that reuses time_layout but fills only the wheel with id city from a list
 * the caller supplies. The caller sets the list with setDataForList before calling init. Each stop
 * of the wheel updates sex and stores the shown text in SPTool under "sex".
 */
package garrirex.etcom.com.garrirex.birthwheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.util.SPTool;

import java.util.ArrayList;

/**
 * 性别选择器
 */
public class SexPicker extends LinearLayout {
    private static final int REFRESH_VIEW = 0x001;
    private ArrayList<String> data = new ArrayList<String>();
    /**
     * This is the default selection until setDataForList replaces it with the first entry, or with
     * an empty string for a null or empty list.
     */
    private String sex = "男";


    private ScrollerNumberPicker sexPicker;
    private Context context;

    public SexPicker(Context context) {
        super(context);
        this.context = context;
    }

    public SexPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    public void setDataForList(ArrayList<String> data) {
        this.data = data;
        if (data != null && data.size() > 0) {
            sex = data.get(0);
        } else {
            sex = "";
        }
    }

    /**
     * Must run after setDataForList, because the wheel gets the list held at that moment; the
     * first entry is preselected.
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.time_layout, this);
        sexPicker = (ScrollerNumberPicker) findViewById(R.id.city);
        sexPicker.setData(data);
        sexPicker.setDefault(0);
        sexPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

            @Override
            public void selecting(int id, String text) {
            }

            @Override
            public void endSelect(int id, String text) {
                saveStatus(text);
                // id is used as an index into the same list the wheel shows.
                sex = data.get(id);
            }


        });


    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void saveStatus(String sex) {
        SPTool.saveString("sex", sex);
    }

    public String getSex() {
        return sex;
    }


    /**
     * Drops the list and the view references; sex keeps its last value.
     */
    public void clear() {
        if (data != null) {
            data.clear();
            data = null;
        }
        sexPicker = null;
        context = null;
    }
}
