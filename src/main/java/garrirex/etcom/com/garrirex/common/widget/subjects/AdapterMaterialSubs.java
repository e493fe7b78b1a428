/*
 * A pager adapter for the sub-questions of a material question, with paging inherited unchanged
 * from AdapterOnlineWorkMain.
 */
package garrirex.etcom.com.garrirex.common.widget.subjects;

import android.view.View;

import java.util.List;

/**
 * 材料题下的小题翻页适配器：每页是一道小题的 SubjectView（翻页同 AdapterOnlineWorkMain）
 */
public class AdapterMaterialSubs extends AdapterOnlineWorkMain {

    public AdapterMaterialSubs(List<? extends View> views) {
        super(views);
    }
}
