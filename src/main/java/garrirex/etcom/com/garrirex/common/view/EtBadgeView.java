/*
 * Adds setTargetView as a second name for BadgeView's setTargetProxyView and changes nothing else.
 */
package garrirex.etcom.com.garrirex.common.view;

import android.content.Context;
import android.view.View;

/**
 * 角标：BadgeView 的另一种用法，用 setTargetView 指定目标
 */
public class EtBadgeView extends BadgeView {

    public EtBadgeView(Context context) {
        super(context);
    }

    public void setTargetView(View target) {
        setTargetProxyView(target);
    }
}
