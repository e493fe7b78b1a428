package garrirex.etcom.com.garrirex.common.widget.FillBlank;

import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.UrlImageGetter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.XMLReader;

public class SpansManager implements OnEditorActionListener {

    private TextView mTv;
    private EditText mEt;
    private List<ReplaceSpan> mSpans ;
    public int mOldSpan = -1;
    public boolean isParse;   //是否显示解析标记

    private ReplaceSpan.OnClickListener mOnClickListener;

    private ReplaceSpan mCheckedSpan;
    public String[] userAnswers;
    public SpansManager(TextView tv, EditText et) {

        mTv = tv;

        mEt = et;

        mEt.setOnEditorActionListener(this);
        mSpans = new ArrayList<ReplaceSpan>();

    }

    public void setmSpans(List<ReplaceSpan> ss){
        this.mSpans = ss;
    }

    public void doFillBlank(String examStr){

        if (isParse) {
            mEt.setFocusable(false);
            mEt.setEnabled(false);
        }
        mTv.setMovementMethod(Method);

        String quesOptionAsksResult = examStr.replaceAll(SPILT_TAG, FILL_TAG);

        tagArray = new ArrayList<String>();

        Pattern pat = Pattern.compile(SPILT_TAG);
        Matcher matcher = pat.matcher(examStr);
        while (matcher.find()){
            tagArray.add(matcher.group());
        }

        Spanned result = Html.fromHtml(quesOptionAsksResult,
                new UrlImageGetter(mTv,UIUtils.getmContext()),new Html.TagHandler() {

                    int index = 0;
                    @Override
                    public void handleTag(boolean opening, String tag,
                                          Editable output, XMLReader xmlReader) {
                        if (tag.equalsIgnoreCase(FILL_TAG_NAME)) {

                            if(opening){
                                TextPaint paint = new TextPaint(mTv.getPaint());
                                paint.setColor(mTv.getResources().getColor(
                                        R.color.theme_bg_12));
                                ReplaceSpan span = new ReplaceSpan(mTv
                                        .getContext(), paint);
                                String curTag = tagArray.get(index);
                                System.out.println("(int)paint.measureText(curTag)=" + (int) paint.measureText(curTag) + ";tag=" + curTag);
                                span.setTextWidth((int) paint.measureText(curTag));

                                if (mOnClickListener == null) {

                                    throw new IllegalArgumentException(
                                            "unImplements ReplaceSpan.OnClickListener");
                                } else {

                                    span.mOnClick = mOnClickListener;
                                }
                                if(userAnswers !=null && userAnswers.length> index){
                                    span.mText = userAnswers[index];
                                }else{
                                    span.mText = "";
                                }
                                span.mIndex = index++;
                                span.isParse = isParse;

                                if (mSpans == null){
                                    mSpans = new ArrayList<>();
                                }
                                mSpans.add(span);

                                output.setSpan(span, output.length()-1, output.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                });

        mTv.setText(result);
    }


    /**
     * 设置被点击的span,并重画填空span为选中状态
     * @param position
     */
    public void setSpanChecked(int position) {

        mCheckedSpan = mSpans.get(position);
        for (int i = 0; i < mSpans.size(); i++) {
            ReplaceSpan replaceSpan = mSpans.get(i);
            //当前选中的span需要单独设置填充色和背景
            if (i == position) {
                replaceSpan.setDrawTextColor(R.color.white, true);
            } else {
                if(isParse){
                    replaceSpan.setDrawTextColor(R.color.theme_bg_12, true);
                }else{
                    replaceSpan.setDrawTextColor(R.color.theme_bg_12, false);
                }
            }
            mTv.invalidate();
        }
    }

    /***
     * 为某个位置的填空设置数据并重新绘制
     * @param content 要设置的数据
     * @param position 显示到第几个位置
     */
    public void setData(String content,Object object,int position) {

        if (mTv == null || mSpans == null || mSpans.size() == 0 || position < 0 || position > mSpans.size() -1) {
            return ;
        }

        ReplaceSpan span = mSpans.get(position);
        span.mText = content;
        span.mObject = object;
        mTv.invalidate();
    }

    private int mFontT,mFontB;
    private RectF mRf;
    //画填空span
    public RectF drawSpanRect(ReplaceSpan s) {

        Layout layout = mTv.getLayout();
        Spannable buffer = (Spannable) mTv.getText();
        int l = buffer.getSpanStart(s);
        int r = buffer.getSpanEnd(s);
        int line = layout.getLineForOffset(l);
        layout.getLineForOffset(r);

        if (mRf == null) {

            mRf = new RectF();
            Paint.FontMetrics fontMetrics = mTv.getPaint().getFontMetrics();
            mFontT = (int)fontMetrics.top;
            mFontB = (int)fontMetrics.bottom;
        }

        mRf.left = layout.getPrimaryHorizontal(l);
        mRf.right = layout.getSecondaryHorizontal (r);
        line = layout.getLineBaseline (line);
        mRf.top = mFontT + line;
        mRf.bottom = mFontB + line ;

        return mRf;
    }

    public void setEtXY(RectF rf) {

        ViewGroup.LayoutParams lp;
        if (isParse) {

            mEt.setVisibility(View.GONE);
        }else{

            lp = mEt.getLayoutParams();
            ((RelativeLayout.LayoutParams)lp).width = (int)(rf.right - rf.left);
            ((RelativeLayout.LayoutParams)lp).height = (int)(rf.bottom - rf.top);
            ((RelativeLayout.LayoutParams)lp).leftMargin = (int)(mTv.getLeft() + rf.left);
            ((RelativeLayout.LayoutParams)lp).topMargin = (int)(mTv.getTop() + rf.top);
            mEt.setLayoutParams(lp);
            if (mSpans.size()-1 > mCheckedSpan.mIndex) {
                mEt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            }else{
                mEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
            }

            mEt.setFocusable(true);
            mEt.requestFocus();
            mEt.setVisibility(View.VISIBLE);
            showImm(true,mEt);
        }

    }

    private ImmFocus mFocus = new ImmFocus();
    private void showImm(boolean bOn, View focus) {

        try {

            if (bOn) {

                if (focus != null) {
                    ImmFocus.show(true, focus);
                } else {

                    mFocus.setFocus(focus);
                }

            } else {
                ImmFocus.show(false, null);
            }

        } catch (Exception e) {


            e.printStackTrace();
        }
    }

    /**
     * 这里对我的答案进行拼装
     * @return
     */
    public List<String> getMyAnswer() {

        List<String> mAnswer = new ArrayList<String>();
        for (int i = 0;i<mSpans.size();i++) {

            if (StringUtil.isEmpty(mSpans.get(i).mText)) {

                mAnswer.add(" ");
            } else {

                mAnswer.add(mSpans.get(i).mText);
            }
        }

        return mAnswer;
    }

    public ReplaceSpan getCheckedReplaceSpan() {

        return mCheckedSpan;
    }

    public void setLastCheckedSpanText(String editText){

        if(mCheckedSpan != null){
            mCheckedSpan.mText = editText;
        }
    }

    private static final String SPILT_TAG = "\\[_*\\]";

    private static final String FILL_TAG_NAME = "edittext";
    private static final String FILL_TAG = "&nbsp;<" + FILL_TAG_NAME + ">&nbsp;";

    public void setmOnClickListener(ReplaceSpan.OnClickListener listener) {
        mOnClickListener = listener;
    }

    private ArrayList<String> tagArray = null;

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        boolean isOK = true;
        switch(actionId){
            case EditorInfo.IME_ACTION_NEXT:
                if(mSpans.size() > (mOldSpan + 1) && !isParse){
                    int next = mOldSpan + 1;
                    mOnClickListener.OnClick(v, (mOldSpan + 1), mSpans.get(mOldSpan + 1));
                    if (mSpans.size() - 1 > next) {
                        mEt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    }else{
                        mEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    }
                }
                break;
            case EditorInfo.IME_ACTION_DONE:
                break;
            default:
                isOK = false;
                break;
        }
        return isOK;
    }

    private LinkMovementMethod Method = new LinkMovementMethod() {

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();

            //按下和抬起时都把点击交给填空span处理
            boolean b = false;
            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                ReplaceSpan[] link = buffer.getSpans(off, off, ReplaceSpan.class);
                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget, buffer, false, x, y, line, off);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        link[0].onClick(widget, buffer, true, x, y, line, off);
                    }
                    b = true;
                }

            }

            return b;
        }
    };
}
