/*
 * A TagGroup with no behaviour of its own; measuring and layout are inherited unchanged.
 */
package garrirex.etcom.com.garrirex.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 标签布局：搜索历史标签，流式排布，放不下自动换行（排布同 TagGroup）
 */
public class TagLayout extends TagGroup {

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
