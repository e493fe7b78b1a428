/*
 * Shows one passage-style question. An HTML trunk sits above a ViewPager, and each pager page is a
 * child question view for one sub-question. setSubject must run before initView. initView builds
 * one child SubjectView per child subject, keeps it beside its subject in two parallel lists, and
 * wires page changes and the next button. A page change updates the current position and seq,
 * posts the child's id on EventBus and sends the child's image list to the shared Handler; moving
 * past the last page sends message 3 instead. The image accessors and scrollChild act on the child
 * at the current page, and clear tears all children down.
 */
package garrirex.etcom.com.garrirex.common.widget.subjects;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.TopicSubBean;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.util.UrlImageGetter;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

public class SubjectMaterialView extends SubjectView{

    /**
     * Parent question: its getSubjects list supplies the pager pages and its trunk supplies the
     * passage text.
     */
    private MaterialSubject subject;
    private TextView materail_content;
    private TextView mertail_next;
    private ViewPager materail_pager;
    private AdapterMaterialSubs adapter;
    /**
     * subjectViews and pageSubjects are filled together in initView, so index i in both lists is
     * pager page i.
     */
    private ArrayList<SubjectView> subjectViews;
    private ArrayList<BaseSubject> pageSubjects;
    private TextView tv_material_seq;
    private TextView tv_material_subCount;
    /**
     * seq of the child on the current page; 0 is treated as unset by getSubSeq.
     */
    private int curSeq = 0;
    private int curSerial;
    private Handler handler;
    /**
     * Index of the selected page; it starts at 0 and only onPageSelected changes it.
     */
    private int mPosition;
    /**
     * Passed to every child view in initView; the boolean constructors set it after inflation,
     * which is early enough because only initView reads it.
     */
    private boolean isDoes;
    public SubjectMaterialView(Context context,Handler handler) {
        this(context,handler,null);
    }

    public SubjectMaterialView(Context context, Handler handler,boolean isDoes) {
        this(context,handler,null);this.isDoes = isDoes;
    }
    public SubjectMaterialView(BaseFragment ctx, Handler ha) {
        this(ctx,ha,null);
    }
    public SubjectMaterialView(BaseFragment ctx, Handler ha,boolean isDoes) {
        this(ctx,ha,null);this.isDoes = isDoes;
    }
    /**
     * Context-based constructor: mFragment stays unset on this path, so initView builds analysis
     * and writing children from the Context.
     */
    public SubjectMaterialView(Context context, Handler handler, AttributeSet attrs ) {
        super(context,handler,attrs);
        this.context = context;
        this.handler = handler;
        View view = LayoutInflater.from(context).inflate(R.layout.subject_material_view, this, true);
        initUI(view);
    }
    /**
     * Fragment-based constructor: the Context is taken from the fragment, and keeping mFragment
     * lets initView build analysis and writing children against the fragment.
     */
    public SubjectMaterialView(BaseFragment ctx, Handler ha, AttributeSet attrs) {
        super(ctx,ha, attrs);
        mFragment = ctx;
        context = mFragment.getContext();
        this.handler = ha;
        View view = LayoutInflater.from(context).inflate(R.layout.subject_material_view, this, true);
        initUI(view);
    }
    private void initUI(View view) {
        materail_content = (TextView) view.findViewById(R.id.materail_content);
        mertail_next = (TextView) view.findViewById(R.id.mertail_next);
        materail_pager = (ViewPager) view.findViewById(R.id.materail_pager);
        tv_material_seq = (TextView) view.findViewById(R.id.tv_material_seq);
        tv_material_subCount = (TextView) view.findViewById(R.id.tv_material_subCount);

    }

    /**
     * Needs a MaterialSubject with at least one child, because the cast throws otherwise and
     * get(0) fails on an empty list; curSeq starts at the first child's seq.
     */
    @Override
    public void setSubject(BaseSubject baseSubject) {
        this.subject=(MaterialSubject)baseSubject;
        curSeq = subject.getSubjects().get(0).getSeq();
    }
    @Override
    public Integer getSubSeq() {
        // A curSeq of 0 is replaced by the first child's seq; if that seq is itself 0, the result
        // stays 0.
        if(curSeq == 0){
            curSeq = subject.getSubjects().get(0).getSeq();
        }
        return curSeq;
    }

    @Override
    public void initView() {
        // The count covers every child, including unknown-type ones skipped below: with 4 children
        // of which 1 is unknown, the label reads /4 while the pager has 3 pages.
        tv_material_subCount.setText("/" + subject.getSubjects().size());
        subjectViews = new ArrayList<>();
        pageSubjects = new ArrayList<>();
        SubjectView subjectView = null;
        for(int i=0;i<subject.getSubjects().size();i++){
            BaseSubject sub = (BaseSubject) subject.getSubjects().get(i);
            // The child view class is chosen from the child's type; unknown types get no page and
            // no entry in either list.
            switch (sub.getType()){
                case HomeWorkManager.TYPE_UNKNOWN_SUB:
                    continue;
                case HomeWorkManager.TYPE_FILLBLANK_SUB:
                    subjectView = new SubjectFillBlankView(context,handler);
                    break;
                case HomeWorkManager.TYPE_RADIO_SELECT_SUB:
                    // Choosing an answer on a single-choice page moves to the next page, or on the
                    // last page sends message 3, the same as the next button.
                    subjectView = new SubjectRadioSelectView(context, handler, new OnRecyclerViewItemClickListener() {
                        @Override
                        public void onItemClick(View mView, Object item, int position) {
                            if(mPosition+1<adapter.getCount()){
                                materail_pager.setCurrentItem(mPosition+1);
                            }else{
                                Message msg=new Message();
                                msg.what=3;//完成答题
                                if(handler!=null){
                                    handler.sendMessage(msg);
                                }
                            }
                        }
                    });
                    break;
                case HomeWorkManager.TYPE_MULTI_SELECT_SUB:
                    subjectView = new SubjectMultiSelectView(context, handler);
                    break;
                case HomeWorkManager.TYPE_ANALYSIS_SUB:
                    // Analysis and writing children are built from the fragment when one was
                    // given, otherwise from the Context.
                    if( mFragment == null ) {
                        subjectView = new SubjectAnalysisView(context, handler);
                    }else {
                        subjectView = new SubjectAnalysisView(mFragment, handler);
                    }
                    break;
                case HomeWorkManager.TYPE_JUDGE_SUB:
                    subjectView = new SubjectJudgeView(context, handler);
                    break;
                case HomeWorkManager.TYPE_WRITING_SUB:
                    if( mFragment == null ) {
                        subjectView = new SubjectWritingView(context, handler);
                    }else {
                        subjectView = new SubjectWritingView(mFragment, handler);
                    }
                    break;
                default:
                    break;
            }
            // The analysis flag, subject and isDoes are set before initView because the child's
            // initView reads them.
            subjectView.setAnalysis(isAnalysis);
            subjectView.setSubject(sub);subjectView.setDoes(isDoes);
            subjectView.initView();
            subjectViews.add(subjectView);
            pageSubjects.add(sub);
        }
        adapter = new AdapterMaterialSubs(subjectViews);
        materail_pager.setAdapter(adapter);
        materail_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels ) {

            }

            @Override
            public void onPageSelected( int position ) {
                // Remembered so the next button, the radio listener and the image accessors act on
                // this page.
                mPosition=position;
                BaseSubject sub = pageSubjects.get(position);
                // Posts the child's id as a string on the default EventBus.
                TopicSubBean topicSubBean = new TopicSubBean();
                topicSubBean.setSubId(""+sub.getSubId());
                EventBus.getDefault().post(topicSubBean);

                curSerial = sub.getSubSerial();
                tv_material_seq.setText( "" + curSerial );
                curSeq = sub.getSeq();
                // Each entry of the child's image array is turned into a string, and entries that
                // fail to read are logged and skipped; a null or empty array gives an empty list.
                JSONArray jsonArray = sub.getImage();
                ArrayList<String> mapImag = new ArrayList<>();
                if(jsonArray != null && jsonArray.length() > 0){
                    for ( int i = 0; i < jsonArray.length(); i++ ) {
                        try {
                            mapImag.add(jsonArray.get(i).toString());
                        } catch ( JSONException e ) {
                            e.printStackTrace();
                        }
                    }
                }
                if(handler != null){
                    // Message 1 carries the image list in obj, the child's seq in arg1 and the
                    // page index in arg2.
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    message.obj = mapImag;
                    message.arg1 = curSeq;
                    message.arg2 = mPosition;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onPageScrollStateChanged( int state ) {

            }
        });

        // The passage is rendered from HTML, with images resolved through a UrlImageGetter bound
        // to materail_content.
        Spanned spanned = Html.fromHtml(subject.getTrunk(), new UrlImageGetter(materail_content, context), null);
        materail_content.setText(spanned);
        mertail_next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 3 pages, pages 0 and 1 advance to the next page; on page 2, mPosition+1
                // equals the count, so message 3 is sent instead.
                if(mPosition+1<adapter.getCount()){
                    materail_pager.setCurrentItem(mPosition+1);
                }else{
                    Message msg=new Message();
                    msg.what=3;//完成答题
                    if(handler!=null){
                        handler.sendMessage(msg);
                    }

                }
            }
        });
        // The base initView runs last, after the pager, listeners and passage are in place.
        super.initView();
    }

    @Override
    public void scrollChild( int childIndex ) {
        // childIndex counts from 1: childIndex 2 selects page 1 and re-runs that child's initView.
        if((childIndex - 1) < subjectViews.size() ) {
            materail_pager.setCurrentItem(childIndex - 1);
            subjectViews.get(childIndex - 1).initView();
        }
    }
    @Override
    public void setImags(ArrayList<String> imags ) {
        // Delegates to the child on the current page.
        subjectViews.get(mPosition).setImags(imags);
    }

    @Override
    public ArrayList<String> getImgs() {
        return subjectViews.get(mPosition).getImgs();
    }

    @Override
    public void clear(){
        // Listeners are dropped first so no page or click callback runs during teardown.
        materail_pager.clearOnPageChangeListeners();
        mertail_next.setOnClickListener( null );
        if ( materail_pager != null ) {
            materail_pager.clearOnPageChangeListeners();
            materail_pager.removeAllViews();
            materail_pager.setAdapter( null );
            materail_pager = null;
        }
        adapter = null;
        if ( subjectViews != null ) {
            // Each child is cleared before the list is emptied and released.
            for ( SubjectView subjectView : subjectViews ) {
                subjectView.clear();
            }
            subjectViews.clear();
        }
        subjectViews = null;
        // The handler is released and the base class is cleared last.
        handler=null;
        super.clear();
    }
}
