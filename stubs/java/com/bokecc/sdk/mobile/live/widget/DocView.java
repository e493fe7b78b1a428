// Stand-in for the CC (bokecc) live-replay SDK: the document view of a replay, here a plain view
// (a replay holds no pages).
package com.bokecc.sdk.mobile.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DocView extends View {

    public DocView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
