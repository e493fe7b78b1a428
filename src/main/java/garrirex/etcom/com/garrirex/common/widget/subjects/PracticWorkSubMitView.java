/*
 * Builds the answer-sheet view for a practice homework. startUI flattens the homework's question
 * list and counts finished questions. It also records in DataCaChe where the first unfinished one
 * is, then feeds the grid adapter. The progress text and the grid cells both post a SheetNextBean
 * on EventBus to jump to a question, and grid cells reach this class through mHandler. The submit
 * button confirms through a dialog and then calls subMitData, which sends every answer and opens
 * the result page on success. startUI must run before the submit click, since subMitData walks
 * mSelectBeen, which startUI fills.
 */
package garrirex.etcom.com.garrirex.common.widget.subjects;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.AnswerBean;
import garrirex.etcom.com.garrirex.bean.ClassicStatisBean;
import garrirex.etcom.com.garrirex.bean.HomeSelectBean;
import garrirex.etcom.com.garrirex.bean.SheetNextBean;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.MySort;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.PromptDialog;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.classification.PracticeWorkFragment;
import garrirex.etcom.com.garrirex.module.fragment.practice.PracticeConfirmResultFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PracticWorkSubMitView  extends SubjectView{

    private TextView count;

    private Button bt_Sibmit;

    private AdapterPractic mAdapterPractic;

    private RecyclerView MaterRecyclerView;

    /**
     * Flat, seq-sorted list of questions: the children of compound items take the place of their
     * parent.
     */
    private List<HomeSelectBean> mSelectBeen;

    private ArrayList<Object>  subList;

    /**
     * True only while no unfinished question has been seen in startUI. It stays true when every
     * question is done, and it drives both the jump on the progress text and the dialog wording.
     */
    private boolean isWork ;

    /**
     * Work id sent with the submission. It stays 0 unless setGtId is called before submitting.
     */
    private int gtId;

    /**
     * attachId of the first unfinished split question. It is set only when DataCaChe held no seq
     * yet, and it is used by the progress-text jump.
     */
    private int subId;

    private PromptDialog mDialog;


    /**
     * Receives what 0 messages from AdapterPractic with the tapped item's JSON in obj. It jumps
     * only while the SPTool int stored under the current work id is below 1.
     */
    private Handler mHandler=new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://大题跳转
                    if(SPTool.getInt(""+DataCaChe.getWorkId(), 0)<1){
                        SheetNextBean sheetNextBean = new SheetNextBean();
                        JSONObject json = (JSONObject) msg.obj;
                        try {
                            // A split child carries a serial: for outlineSeq 5 and serial 2 the
                            // bean gets attachSeq 5 and serial 2. A plain question with serial 0
                            // gets serial 5 and no attachSeq.
                            if(json.getInt("serial")>0){
                                sheetNextBean.setAttachSeq(json.getInt("outlineSeq"));
                                sheetNextBean.setSerial(json.getInt("serial"));
                            }else{
                                sheetNextBean.setSerial(json.getInt("outlineSeq"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        EventBus.getDefault().post(sheetNextBean);
                    }

                    break;
                default:
                    break;
            }
        };
    };




    /**
     * Sets the fragment, context and handler fields of SubjectView, then inflates submit_layout
     * straight into this view.
     */
    public PracticWorkSubMitView(Fragment fragment, Handler handler,
                                 AttributeSet attrs) {
        super(fragment, handler, attrs);
        this.mFragment = fragment;
        this.context = fragment.getContext();
        this.handler = handler;
        View view = LayoutInflater.from(context).inflate(
                R.layout.submit_layout, this, true);
        initUI(view);
    }

    public PracticWorkSubMitView(Fragment fragment, Handler handler) {
        this(fragment, handler, null);
    }

    private void initUI(View view) {
        count=(TextView) view.findViewById(R.id.count);
        bt_Sibmit=(Button) view.findViewById(R.id.bt_Sibmit);
        MaterRecyclerView=(RecyclerView) view.findViewById(R.id.MaterRecyclerView);
        // Five question cells per row.
        MaterRecyclerView.setLayoutManager(new GridLayoutManager(MaterRecyclerView.getContext(), 5));
        MaterRecyclerView.setHasFixedSize(true);
        //如果不添加这两句的话 内容就无法全部显示
        //同时将recycleView嵌套在scrollview里面归根结底就是全部显示内容和可以延伸滑动抉择
        MaterRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void startUI() {
        try {
            Gson gson=new Gson();
            // A missing subjects key throws JSONException, which skips the rest of startUI,
            // including the click listeners.
            JSONArray subjects=HomeWorkManager.objWork.getJSONArray("subjects");
            if(subjects!=null){
                if(mSelectBeen==null){
                    mSelectBeen=new ArrayList<>();
                }
                // Cleared on each call so that calling startUI again rebuilds the list instead of
                // appending to it.
                mSelectBeen.clear();
                for (int j=0;j<subjects.length();j++){
                    JSONObject subject=subjects.getJSONObject(j);
                    if(subject.has("subjects")){//把复合题拆分开来
                        JSONArray materJson = subject.getJSONArray("subjects");
                        List<HomeSelectBean> selectBeans =gson.fromJson(materJson.toString(), new TypeToken<List<HomeSelectBean>>(){}.getType());
                        mSelectBeen.addAll(selectBeans);
                    }else{
                        HomeSelectBean selectBean = gson.fromJson(subject.toString(), HomeSelectBean.class);
                        mSelectBeen.add(selectBean);
                    }
                }
                if (mSelectBeen != null) {
                    int complete=0;
                    isWork=true;
                    // Sorting by seq makes "first unfinished" mean the lowest seq whose isWork is
                    // 0.
                    MySort.sortList(mSelectBeen, "seq", "ASC");
                    for (HomeSelectBean sb : mSelectBeen) {
                        if (sb.getIsWork()>0) {
                            complete++;
                            continue;
                        }
                        // The flag flips once, so only the first unfinished question sets the jump
                        // target.
                        if(isWork){
                            isWork=false;
                            // A seq already held in DataCaChe is kept, so the target is written
                            // only when none has been stored yet.
                            if (DataCaChe.getSeq()==0) {
                                if (sb.getSerial() > 0) {//如果是拆分题型则 serial 为子题跳转的顺序
                                    subId=sb.getAttachId();
                                    DataCaChe.setUnIdex(sb.getOutlineSeq());
                                    DataCaChe.setSeq(sb.getSerial());
                                } else {
                                    DataCaChe.setSeq(sb.getOutlineSeq());
                                }
                            }
                        }
                    }
                    // The formatted text is split so that the span starts just after 成 and ends
                    // before the last slash. For text like 完成3/10 only 3 is coloured; if 成 is
                    // absent, indexOf gives -1 and the span starts at 0.
                    String comple=UIUtils.getmContext().getString(R.string.complete,complete,mSelectBeen.size());
                    int indexOf=comple.indexOf("成")+1;
                    int lastIndexOf=comple.lastIndexOf("/");
                    SpannableString sp= StringUtil.SpannableTextViewString(UIUtils.getmContext(), R.color.theme_bg_12,indexOf,lastIndexOf, comple);
                    count.setText(sp);
                    MaterRecyclerView.setVisibility(View.VISIBLE);
                    if (mAdapterPractic == null) {
                        // The adapter gets the raw subjects array, compound items unsplit, not the
                        // flattened list.
                        mAdapterPractic = new AdapterPractic(context, subjects, mHandler);
                        MaterRecyclerView.setAdapter(mAdapterPractic);
                    } else {
                        mAdapterPractic.setmPackageBeen(subjects);
                    }
                }
            }
            //点击进度跳转到第一道未完成的题
            count.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When isWork is true there is no unfinished question, so a tap does nothing.
                    if(!isWork){
                        SheetNextBean sheetNextBean = new SheetNextBean();
                        // A positive UnIdex marks a split question, so the sub id and parent
                        // sequence go with the serial.
                        if (DataCaChe.getUnIdex() > 0) {//UnIdex大于0时是拆分题型
                            sheetNextBean.setSubId(subId);
                            sheetNextBean.setAttachSeq(DataCaChe.getUnIdex());
                            sheetNextBean.setSerial(DataCaChe.getSeq());
                        } else {
                            sheetNextBean.setSerial(DataCaChe.getSeq());
                        }
                        EventBus.getDefault().post(sheetNextBean);
                    }

                }
            });

            //提交按钮点击
            bt_Sibmit.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The dialog is built on the first click only and reused; its message follows
                    // isWork at each click.
                    if(mDialog == null){
                        mDialog = new PromptDialog(MainActivity.getMainActivity());
                        mDialog.setTwoBtnOut();
                        mDialog.setRightTxt("确定");
                        mDialog.setLeftOnOkClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                            }
                        });
                        mDialog.setRightOnOkClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                                subMitData();
                            }
                        });
                    }
                    // Only the wording differs; confirming submits in both cases.
                    if(!isWork){
                        mDialog.setMsg("作业没有完成是否确认提交?");
                    }else{
                        mDialog.setMsg("是否确认提交作业?");
                    }
                    mDialog.show();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends login ticket, user id, gtId and one map per question holding subId, type and answers.
     * A fresh subList is built on each call, so resubmitting does not double the entries.
     */
    private void subMitData(){
        Map dataMap = new HashMap();
        dataMap.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        dataMap.put("userId",SPTool.getInt("idUserNo",0) );
        dataMap.put("workId", gtId);
        subList=new ArrayList<>();
        HomeSelectBean selectBean;
        for(HomeSelectBean sb:mSelectBeen){
            selectBean=sb;
            Map<String, Object> map = new HashMap<>();
            map.put("subId",sb.getSubId());
            map.put("type",sb.getType());
            List<String> userAnswer=sb.getUserAnswer();
            // For type 7 the answers come from each AnswerBean row in order. A null row or empty
            // answer becomes an empty string, so the list always has one entry per row.
            if(Integer.valueOf(selectBean.getType())==7){//复合题
                userAnswer=new ArrayList<>();
                List<AnswerBean> answers=selectBean.getAnswers();
                for(AnswerBean an:answers){
                    if((an!=null)&&StringUtil.isNotEmpty(an.getUserAnswer())){
                        userAnswer.add(an.getUserAnswer());
                    }else{
                        userAnswer.add("");
                    }
                }
            }
            map.put("answers",userAnswer);
            subList.add(map);
        }
        dataMap.put("subjects",subList);
        HttpMethods.getInstance().submitGtAnswer(new ProgressSubscriber<>(new SubscriberOnNextListener<ClassicStatisBean>() {
            @Override
            public void onNext(ClassicStatisBean classicStatisBean) {
                // On a non-null result it flags the checkpoint and submission state, caches the
                // statistics, and replaces the practice page with the result page.
                if(classicStatisBean!=null){
                    SPTool.saveBoolean("upCheckpoint",true);
                    DataCaChe.setIsSub(true);
                    DataCaChe.setmClassicStatisBean(classicStatisBean);
                    //移除当前作业详情页
                    FragmentFactory.removeFragment(PracticeWorkFragment.class);
                    FragmentFactory.startFragment(MainActivity.getMainActivity(), PracticeConfirmResultFragment.class);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, MainActivity.getMainActivity()),dataMap);
    }

    public void setGtId(int gtId) {
        this.gtId = gtId;
    }
}
