/*
 * Collapsible text block: setText shows at most maxLine lines (styleable attribute at index 0,
 * default 10). When the text has more lines, it reveals an expand label and a gradient mask.
 * Clicking the label animates the content height between the collapsed height and the full text
 * height, toggling the mask and the label text. The constructor must find the child views and the
 * mask before bindListener and any setText, because both use them.
 */
package garrirex.etcom.com.garrirex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;

/**
 * * 可展开或收起控件
 */
public class MoreTextView extends LinearLayout {

	public int defaultLine = 10;
	protected TextView contentView;
	protected TextView expandView;
	protected int lineHeight;
	protected int maxLine;
	private View mask;

	public MoreTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.more_text_layout, this);
		initalize();
		initWithAttrs(context, attrs);
        mask = findViewById(R.id.mask);
		bindListener();
	}

	protected void initWithAttrs(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MoreTextStyle);
		maxLine = a.getInt(0, defaultLine);
		a.recycle();
	}

	protected void initalize() {
		contentView = (TextView) findViewById(R.id.tv_content);
		expandView = (TextView) findViewById(R.id.iv);
	}

	/**
	 * 展示text
	 *
	 * @param line 至多展示的行数
	 * @param text 显示文本内容
	 */
	protected void bindTextView(final int line, final CharSequence text) {
		contentView.setText(text);
        //计算控件高度
		contentView.post(new Runnable() {
			@Override
			public void run() {
				// Runs after layout through post, so the height still covers every line; dividing
				// gives the height of one line, which the click animation reuses.
				lineHeight = contentView.getHeight() / contentView.getLineCount();
                //根据给定的行数绑定显示的高度
				contentView.setHeight(lineHeight  * line);
                //判断文本高度是否大于给定的高度
				if (contentView.getLineCount() > line) {
					//设置是否显示展开
					expandView.setVisibility(View.VISIBLE);
                    //添加背景渐变
					mask.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = mask.getLayoutParams();
                    // The mask covers two and a half lines, e.g. 40 px lines give a 100 px mask.
                    layoutParams.height = (int) (lineHeight * 2.5);
                    mask.setLayoutParams(layoutParams);
				} else {
					expandView.setVisibility(View.GONE);
                    mask.setVisibility(View.GONE);
				}
			}
		});
	}


	protected void bindListener() {
		expandView.setOnClickListener(new OnClickListener() {
			// The expanded state lives in the listener, starts collapsed and flips on every click.
			boolean isExpand;

			@Override
			public void onClick(View v) {
				isExpand = !isExpand;
				contentView.clearAnimation();
				final int startValue = contentView.getHeight();
				final int delta;
				int mDuration = 350;
				if (isExpand) {
					// Example: 40 px lines, 15 lines of text and maxLine 10 give a collapsed
					// height of 400; expanding gives delta 600 - 400 = 200, and collapsing back
					// gives 400 - 600 = -200.
					delta = lineHeight * contentView.getLineCount() - startValue;
					//设置全部收起
                    mask.setVisibility(GONE);
					expandView.setText("收起全部内容");
				} else {
                    delta = lineHeight * maxLine - startValue;
                    mask.setVisibility(VISIBLE);
					expandView.setText("展开全部内容");
				}
				Animation animation = new Animation() {
					@Override
					protected void applyTransformation(float interpolatedTime, Transformation t) {
						// Each frame sets the height to the start plus the elapsed fraction of
						// delta over 350 ms.
						contentView.setHeight((int) (startValue + delta * interpolatedTime));
					}
				};
				animation.setDuration(mDuration);
				contentView.startAnimation(animation);
			}
		});
	}

	public TextView getTextView() {
		return contentView;
	}

	public void setText(CharSequence charSequence) {
		bindTextView(maxLine, charSequence);
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 10.3 dp at density 2.0 gives
		// 21.1, so 21 px.
		return (int) (dpValue * scale + 0.5f);
	}
}
