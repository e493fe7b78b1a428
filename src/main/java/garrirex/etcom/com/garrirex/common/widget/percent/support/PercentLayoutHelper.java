/*
 * Shared logic for the percent layouts. getPercentLayoutInfo reads a child's XML attributes into
 * PercentVal values through parse. Each measure pass calls adjustChildren, which writes pixels
 * into the child's params, recording the original values first. Then handleMeasuredStateTooSmall
 * may switch sizes back to wrap_content. After layout, restoreOriginalParams writes the recorded
 * values back. The isFilled flag in each PercentLayoutInfo keeps the recorded originals from being
 * overwritten by repeated measures.
 */
package garrirex.etcom.com.garrirex.common.widget.percent.support;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import garrirex.etcom.com.garrirex.R;

/**
 * 百分比布局的公共逻辑。子控件可在布局里写
 * app:layout_widthPercent / layout_heightPercent / layout_marginPercent /
 * layout_marginLeftPercent / layout_marginTopPercent / layout_marginRightPercent / layout_marginBottomPercent，
 * 取值形如 "50%"（宽度类按父布局宽、高度类按父布局高）、"50%w"、"50%h"（父布局宽/高）、
 * "50%sw"、"50%sh"（屏幕宽/高）。
 * 测量前把百分比换成像素写进 LayoutParams，布局完再还原，下次测量按新的父布局尺寸重算。
 */
public class PercentLayoutHelper {

    /**
     * Matches a number with optional decimals, a percent sign and an optional basis suffix,
     * allowing spaces around each part; for example, " 12.5 % sh " matches with groups "12.5" and
     * "sh".
     */
    private static final Pattern PERCENT = Pattern.compile("^\\s*(\\d+(?:\\.\\d+)?)\\s*%\\s*(w|h|sw|sh)?\\s*$");

    private final ViewGroup mHost;

    public PercentLayoutHelper(ViewGroup host) {
        mHost = host;
    }

    /**
     * 读取 layout_width/height；写了百分比时可以不写 layout_width/height，缺省为 0
     */
    public static void fetchWidthAndHeight(ViewGroup.LayoutParams params, TypedArray array, int widthAttr, int heightAttr) {
        // The fallback of 0 lets a child give only a percentage; explicit values, including
        // match_parent and wrap_content, are kept as written.
        params.width = array.getLayoutDimension(widthAttr, 0);
        params.height = array.getLayoutDimension(heightAttr, 0);
    }

    /**
     * 按父布局的测量尺寸把各子控件的百分比换成像素
     */
    public void adjustChildren(int widthMeasureSpec, int heightMeasureSpec) {
        // Padding is taken off so percentages refer to the content area; a 1080 px spec with 20 px
        // padding on each side gives 1040, so "50%" becomes 520.
        int widthHint = View.MeasureSpec.getSize(widthMeasureSpec) - mHost.getPaddingLeft() - mHost.getPaddingRight();
        int heightHint = View.MeasureSpec.getSize(heightMeasureSpec) - mHost.getPaddingTop() - mHost.getPaddingBottom();
        DisplayMetrics dm = mHost.getResources().getDisplayMetrics();
        // Screen sizes come from the display metrics, for the sw and sh suffixes.
        Basis basis = new Basis(widthHint, heightHint, dm.widthPixels, dm.heightPixels);
        for (int i = 0, n = mHost.getChildCount(); i < n; i++) {
            ViewGroup.LayoutParams params = mHost.getChildAt(i).getLayoutParams();
            PercentLayoutInfo info = infoOf(params);
            if (info != null) {
                info.fillLayoutParams(params, basis);
            }
        }
    }

    /**
     * 测量后还原子控件原来的 LayoutParams
     */
    public void restoreOriginalParams() {
        for (int i = 0, n = mHost.getChildCount(); i < n; i++) {
            ViewGroup.LayoutParams params = mHost.getChildAt(i).getLayoutParams();
            PercentLayoutInfo info = infoOf(params);
            if (info != null) {
                info.restoreLayoutParams(params);
            }
        }
    }

    /**
     * 宽或高按百分比给出、但内容放不下的子控件改为 wrap_content，返回是否需要重新测量
     */
    public boolean handleMeasuredStateTooSmall() {
        boolean needsSecondMeasure = false;
        for (int i = 0, n = mHost.getChildCount(); i < n; i++) {
            View view = mHost.getChildAt(i);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            PercentLayoutInfo info = infoOf(params);
            if (info == null) {
                continue;
            }
            // A percentage width falls back to wrap_content only if the child reported
            // MEASURED_STATE_TOO_SMALL and its original width was wrap_content; a child given a
            // fixed width stays at its percentage.
            if (info.widthPercent != null && params.width != ViewGroup.LayoutParams.WRAP_CONTENT
                    && (view.getMeasuredWidthAndState() & View.MEASURED_STATE_TOO_SMALL) != 0
                    && info.preservedParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                // This change is undone by restoreLayoutParams after layout, like the pixel
                // values.
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                needsSecondMeasure = true;
            }
            if (info.heightPercent != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT
                    && (view.getMeasuredHeightAndState() & View.MEASURED_STATE_TOO_SMALL) != 0
                    && info.preservedParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                needsSecondMeasure = true;
            }
        }
        return needsSecondMeasure;
    }

    /**
     * 子控件的百分比信息；不是百分比布局的 LayoutParams 或一个百分比也没写时为 null
     */
    private static PercentLayoutInfo infoOf(ViewGroup.LayoutParams params) {
        return params instanceof PercentLayoutParams ? ((PercentLayoutParams) params).getPercentLayoutInfo() : null;
    }

    /**
     * 读取子控件的百分比属性；一个也没写时返回 null
     */
    public static PercentLayoutInfo getPercentLayoutInfo(Context context, AttributeSet attrs) {
        // The TypedArray is recycled in the finally block, even if parsing throws.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PercentLayout_Layout);
        PercentLayoutInfo info = new PercentLayoutInfo();
        try {
            info.widthPercent = parse(array.getString(R.styleable.PercentLayout_Layout_layout_widthPercent), true);
            info.heightPercent = parse(array.getString(R.styleable.PercentLayout_Layout_layout_heightPercent), false);
            String margin = array.getString(R.styleable.PercentLayout_Layout_layout_marginPercent);
            // layout_marginPercent sets all four margins: left and right by width, top and bottom
            // by height.
            info.leftMarginPercent = parse(margin, true);
            info.rightMarginPercent = parse(margin, true);
            info.topMarginPercent = parse(margin, false);
            info.bottomMarginPercent = parse(margin, false);
            PercentVal value;
            // A per-side attribute, when valid, overrides the shared margin for that side only.
            if ((value = parse(array.getString(R.styleable.PercentLayout_Layout_layout_marginLeftPercent), true)) != null) {
                info.leftMarginPercent = value;
            }
            if ((value = parse(array.getString(R.styleable.PercentLayout_Layout_layout_marginRightPercent), true)) != null) {
                info.rightMarginPercent = value;
            }
            if ((value = parse(array.getString(R.styleable.PercentLayout_Layout_layout_marginTopPercent), false)) != null) {
                info.topMarginPercent = value;
            }
            if ((value = parse(array.getString(R.styleable.PercentLayout_Layout_layout_marginBottomPercent), false)) != null) {
                info.bottomMarginPercent = value;
            }
        } finally {
            array.recycle();
        }
        // Returning null for a child with no percentages lets the helper skip it entirely.
        return info.isEmpty() ? null : info;
    }

    /**
     * 解析 "50%"、"50%w"、"12.5%sh" 等；写错或为空时返回 null
     */
    static PercentVal parse(String text, boolean widthBased) {
        if (text == null) {
            return null;
        }
        Matcher matcher = PERCENT.matcher(text);
        if (!matcher.matches()) {
            return null;
        }
        // The number becomes a fraction, so "50" gives 0.5 and "12.5" gives 0.125.
        float percent = Float.parseFloat(matcher.group(1)) / 100f;
        String suffix = matcher.group(2);
        int basis;
        if ("w".equals(suffix)) {
            basis = PercentVal.PARENT_WIDTH;
        } else if ("h".equals(suffix)) {
            basis = PercentVal.PARENT_HEIGHT;
        } else if ("sw".equals(suffix)) {
            basis = PercentVal.SCREEN_WIDTH;
        } else if ("sh".equals(suffix)) {
            basis = PercentVal.SCREEN_HEIGHT;
        } else {
            // Without a suffix the basis follows the attribute, for example "50%" on a height
            // means half the parent's height.
            basis = widthBased ? PercentVal.PARENT_WIDTH : PercentVal.PARENT_HEIGHT;
        }
        return new PercentVal(percent, basis);
    }

    /**
     * 由布局的 LayoutParams 实现，交出它的百分比信息
     */
    public interface PercentLayoutParams {
        PercentLayoutInfo getPercentLayoutInfo();
    }

    /**
     * 一个百分比取值及其基准
     */
    public static class PercentVal {
        static final int PARENT_WIDTH = 0;
        static final int PARENT_HEIGHT = 1;
        static final int SCREEN_WIDTH = 2;
        static final int SCREEN_HEIGHT = 3;

        final float percent;
        final int basis;

        PercentVal(float percent, int basis) {
            this.percent = percent;
            this.basis = basis;
        }

        int toPixels(Basis size) {
            int base;
            switch (basis) {
                case PARENT_HEIGHT:
                    base = size.parentHeight;
                    break;
                case SCREEN_WIDTH:
                    base = size.screenWidth;
                    break;
                case SCREEN_HEIGHT:
                    base = size.screenHeight;
                    break;
                default:
                    base = size.parentWidth;
                    break;
            }
            // Rounded to the nearest pixel; 0.125 of a 1920 px screen height gives 240.
            return Math.round(base * percent);
        }
    }

    static class Basis {
        final int parentWidth;
        final int parentHeight;
        final int screenWidth;
        final int screenHeight;

        Basis(int parentWidth, int parentHeight, int screenWidth, int screenHeight) {
            this.parentWidth = parentWidth;
            this.parentHeight = parentHeight;
            this.screenWidth = screenWidth;
            this.screenHeight = screenHeight;
        }
    }

    /**
     * 子控件的百分比信息，以及换算前的原始尺寸和边距（用于还原）
     */
    public static class PercentLayoutInfo {
        public PercentVal widthPercent;
        public PercentVal heightPercent;
        public PercentVal leftMarginPercent;
        public PercentVal topMarginPercent;
        public PercentVal rightMarginPercent;
        public PercentVal bottomMarginPercent;

        /**
         * Holds the child's size and margins as they were before any conversion, so they can be
         * restored.
         */
        final ViewGroup.MarginLayoutParams preservedParams = new ViewGroup.MarginLayoutParams(0, 0);
        /** 已换算、尚未还原（布局前可能量多次，原值只在第一次记下） */
        private boolean isFilled;

        boolean isEmpty() {
            return widthPercent == null && heightPercent == null && leftMarginPercent == null
                    && topMarginPercent == null && rightMarginPercent == null && bottomMarginPercent == null;
        }

        void fillLayoutParams(ViewGroup.LayoutParams params, Basis basis) {
            // The originals are recorded only on the first fill; later measures before layout
            // would otherwise record pixel values as originals.
            if (!isFilled) {
                copySizeAndMargins(params, preservedParams);
                isFilled = true;
            }
            if (widthPercent != null) {
                params.width = widthPercent.toPixels(basis);
            }
            if (heightPercent != null) {
                params.height = heightPercent.toPixels(basis);
            }
            // Margin percentages are applied only when the params support margins; otherwise they
            // are ignored.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                if (leftMarginPercent != null) {
                    margins.leftMargin = leftMarginPercent.toPixels(basis);
                }
                if (topMarginPercent != null) {
                    margins.topMargin = topMarginPercent.toPixels(basis);
                }
                if (rightMarginPercent != null) {
                    margins.rightMargin = rightMarginPercent.toPixels(basis);
                }
                if (bottomMarginPercent != null) {
                    margins.bottomMargin = bottomMarginPercent.toPixels(basis);
                }
            }
        }

        void restoreLayoutParams(ViewGroup.LayoutParams params) {
            // Restoring twice, or before any fill, leaves the params untouched.
            if (!isFilled) {
                return;
            }
            isFilled = false;
            copySizeAndMargins(preservedParams, params);
        }

        /**
         * 记下原值和还原都用：宽高，两边都有边距时连同边距
         */
        private static void copySizeAndMargins(ViewGroup.LayoutParams from, ViewGroup.LayoutParams to) {
            to.width = from.width;
            to.height = from.height;
            // Margins are copied only when both sides are MarginLayoutParams; width and height are
            // always copied.
            if (from instanceof ViewGroup.MarginLayoutParams && to instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams source = (ViewGroup.MarginLayoutParams) from;
                ViewGroup.MarginLayoutParams target = (ViewGroup.MarginLayoutParams) to;
                target.leftMargin = source.leftMargin;
                target.topMargin = source.topMargin;
                target.rightMargin = source.rightMargin;
                target.bottomMargin = source.bottomMargin;
            }
        }
    }
}
