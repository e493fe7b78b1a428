/*
 * Builds the answer sheet and submit button for a simulated exam. startUI flattens the exam's
 * packages into a list of question JSON objects. It also stores the first unfinished question's
 * position in DataCaChe and gives the packages to a one-column adapter. Tapping a package cell
 * reaches mHandler, which posts a SheetNextBean jump on EventBus. The submit button calls
 * initSubMit, which turns each stored question into an answer map, sends it, and on success opens
 * the finish page with the exam work id.
 */
package garrirex.etcom.com.garrirex.common.widget.subjects;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.AnswerBean;
import garrirex.etcom.com.garrirex.bean.HomeSelectBean;
import garrirex.etcom.com.garrirex.bean.SheetNextBean;
import garrirex.etcom.com.garrirex.bean.SimulateExamSubmitResult;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.GsonUtil;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.explore.SimulateSubmitFinishFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SimulateSubmitView extends SubjectView {

    private AdapterSubmit mSubmitAdapter;
    private RecyclerView MaterRecyclerView;
    private Context mContext;
    private TextView count;
    private Button btSub;

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:// 大题跳转
                    // Jumps are refused once timeOut is set or while the SPTool int under the
                    // current work id is 1 or more.
                    if(!timeOut && SPTool.getInt(""+DataCaChe.getWorkId(),0)<1) {
                        JSONObject json = (JSONObject) msg.obj;
                        try {
                            SheetNextBean sheetNextBean = new SheetNextBean();
                            // A missing attachId, serial or outlineSeq key throws, and no event is
                            // posted.
                            sheetNextBean.setSubId(json.getInt("attachId"));
                            if (json.getInt("serial") > 0) {
                                sheetNextBean.setAttachSeq(json.getInt("outlineSeq"));
                                sheetNextBean.setSerial(json.getInt("serial"));
                            } else {
                                sheetNextBean.setSerial(json.getInt("outlineSeq"));
                            }
                            EventBus.getDefault().post(sheetNextBean);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Flattened question JSON from startUI, with compound items replaced by their children.
     */
    private ArrayList<JSONObject> subJsons;
    private ArrayList<Map> subList;

    public SimulateSubmitView(Context context) {
        super(context);
    }

    public SimulateSubmitView(Context context, Handler handler) {
        this(context, handler, null);
    }

    public SimulateSubmitView(Fragment fragment, Handler handler) {
        super(fragment, handler);
    }

    /**
     * The layout, the hidden progress text and the button listener are set up here. The Context,
     * Handler constructor also comes through here; the Context-only and Fragment constructors do
     * not.
     */
    public SimulateSubmitView(Context context, Handler handler, AttributeSet attrs) {
        super(context, handler, attrs);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(
                R.layout.submit_layout, this, true);
        count = (TextView) view.findViewById(R.id.count);
        count.setVisibility(View.GONE);
        btSub = (Button) view.findViewById(R.id.bt_Sibmit);
        btSub.setText("提交试卷");

        MaterRecyclerView = (RecyclerView) view.findViewById(R.id.MaterRecyclerView);
        MaterRecyclerView.setLayoutManager(new LinearLayoutManager(MaterRecyclerView.getContext()));
        MaterRecyclerView.setHasFixedSize(true);
        //如果不添加这两句的话 内容就无法全部显示
        //同时将recycleView嵌套在scrollview里面归根结底就是全部显示内容和可以延伸滑动抉择
        MaterRecyclerView.setNestedScrollingEnabled(false);

        btSub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                initSubMit();
            }
        });

    }

    public SimulateSubmitView(Fragment fragment, Handler handler, AttributeSet attrs) {
        super(fragment, handler, attrs);
    }

    // 提交
    @Override
    public void initSubMit() {
        // subJsons is filled by startUI, so that call has to come first. Any exception here, such
        // as a null answers list on a type 7 item, is printed and nothing is sent.
        try {
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
            dataMap.put("userId", SPTool.getInt("idUserNo", 0));
            // The work id comes from shared preferences under EXAM_WORKID, and 0 is sent when
            // nothing is stored.
            dataMap.put("workId",SPTool.getInt(Constants.EXAM_WORKID,0));
            subList = new ArrayList<>();
            HomeSelectBean selectBean;
            for (int i = 0; i < subJsons.size(); i++) {
                selectBean = GsonUtil.parseJson(subJsons.get(i).toString(),HomeSelectBean.class);
                Map<String, Object> map = new HashMap<>();
                map.put("subId", selectBean.getSubId());
                map.put("type", selectBean.getType());
                List<String> userAnswer = selectBean.getUserAnswer();
                // A judge question keeps each row's choice on the row, as the other sheets read it.
                if ("7".equals(selectBean.getType())) {
                    userAnswer = new ArrayList<>();
                    for (AnswerBean an : selectBean.getAnswers()) {
                        userAnswer.add(an != null && StringUtil.isNotEmpty(an.getUserAnswer()) ? an.getUserAnswer() : "");
                    }
                }
                // A null answer list is sent as an empty list, so every question map has an
                // answers entry.
                if (userAnswer == null) {
                    userAnswer = new ArrayList<>();
                }
                map.put("answers", userAnswer);
                // pics is added only for questions that carry images.
                if(selectBean.getImages()!=null){
                    map.put("pics", selectBean.getImages());
                }
                subList.add(map);
            }
            dataMap.put("subjects", subList);
            HttpMethods.getInstance().submitExamAnswer(new ProgressSubscriber<>(new SubscriberOnNextListener<SimulateExamSubmitResult>() {
                @Override
                public void onNext(SimulateExamSubmitResult submitResult) {
                    // The finish fragment gets the same EXAM_WORKID that was submitted, read again
                    // from preferences.
                    if (submitResult!=null) {
                        /**直接跳转*/
                        DataCaChe.setSimulateExamSubmitResult(submitResult);
                        MainActivity.getMainActivity().dismissWaitDialog();
                        BaseFragment fragment = FragmentFactory.getFragment(SimulateSubmitFinishFragment.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putInt(Constants.EXAM_WORKID, SPTool.getInt(Constants.EXAM_WORKID,0));
                        fragment.setArguments(mBundle);
                        FragmentFactory.startFragment(MainActivity.getMainActivity(), fragment);
                    }
                }

                @Override
                public void onError(Throwable e) {
                }
            },getContext()),dataMap);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void startUI() {
        try {
            // Resetting both cache values lets the loop below pick a new target for this exam, not
            // one left over from earlier.
            DataCaChe.setUnIdex(0);
            DataCaChe.setSeq(0);
            JSONArray pkgs = HomeWorkManager.objWork.getJSONArray("pkgs");
            JSONArray subjects;
            if (pkgs != null) {
                subJsons=new ArrayList<>();
                for(int i=0;i<pkgs.length();i++){
                    subjects = pkgs.getJSONObject(i).getJSONArray("subjects");
                    // A package's nested subjects are added child by child, so subJsons is flat
                    // and in package order.
                    if (subjects != null) {
                        for(int j=0;j<subjects.length();j++){
                            if (subjects.getJSONObject(j).has("subjects")) {//把复合题拆分开来
                                JSONArray childSubjects = subjects.getJSONObject(j).getJSONArray("subjects");
                                if(childSubjects!=null){
                                    for(int x=0;x<childSubjects.length();x++){
                                        subJsons.add(childSubjects.getJSONObject(x));
                                    }
                                }
                            }else{
                                subJsons.add(subjects.getJSONObject(j));
                            }
                        }
                    }
                }
                if(subJsons!=null){
                    int isWork;
                    for(int i=0;i<subJsons.size();i++){
                        isWork=subJsons.get(i).getInt("isWork");
                        if(isWork==0){
                            // The check holds only while both values are still 0. Normally the
                            // first unfinished question sets them; one whose seq is 0 leaves the
                            // check open for the next.
                            if(DataCaChe.getUnIdex()==0&&DataCaChe.getSeq()==0){
                                int serial = subJsons.get(i).getInt("serial");
                                if (serial > 0) {//如果是拆分题型则 serial 为子题跳转的顺序
                                    DataCaChe.setUnIdex(subJsons.get(i).getInt("outlineSeq"));
                                    DataCaChe.setSeq(serial);
                                } else {
                                    DataCaChe.setSeq(subJsons.get(i).getInt("seq"));
                                }
                            }
                        }
                    }
                }

                // The adapter gets the package array itself, not the flattened list.
                if (mSubmitAdapter == null) {
                    mSubmitAdapter = new AdapterSubmit(mContext, pkgs, mHandler);
                    MaterRecyclerView.setAdapter(mSubmitAdapter);
                } else {
                    mSubmitAdapter.setmPackageBeen(pkgs);
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
