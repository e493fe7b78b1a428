/*
 * Adds nothing to TagGroup; it only passes the context and attributes through, so TagGroup decides
 * the layout.
 */
package garrirex.etcom.com.garrirex.common.view;

import android.content.Context;
import android.util.AttributeSet;

import garrirex.etcom.com.garrirex.common.widget.TagGroup;

/**
 * 自动换行的布局：子控件从左到右排列，一行放不下就换到下一行（搜索历史标签；排布同 TagGroup）
 */
public class WordWrapView extends TagGroup {

    public WordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
