/*
 * Shows the answer-sheet submit panel for the work held in HomeWorkManager.objWork. startUI
 * flattens every question in "pkgs" into a seq-sorted HomeSelectBean list, in which material
 * questions contribute their children. It counts the answered questions, records the first
 * unanswered one in DataCaChe and gives the package array to AdapterSubmit. Tapping the count
 * posts a SheetNextBean through EventBus to jump to that question. The submit button asks for
 * confirmation and then runs subMitData, which sends every answer through
 * HttpMethods.submitStuAnswer. The adapter reports item taps to mHandler, which posts a
 * SheetNextBean for the tapped question.
 */
package garrirex.etcom.com.garrirex.common.widget.subjects;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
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
import garrirex.etcom.com.garrirex.module.fragment.confirm.LearnWorkFragment;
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

/**
 * @describe 作答的题目
 **/
public class LearnSubMitView extends SubjectView {
    private TextView count;
    private Button bt_Sibmit;
    private PromptDialog mDialog;
    private AdapterSubmit mSubmitAdapter;
    private RecyclerView MaterRecyclerView;
    private List<HomeSelectBean> mSelectBeen;
    /**
     * True only while every collected question has getIsWork() > 0; startUI sets it to true and
     * clears it at the first unanswered question.
     */
    private boolean isWork;

    /**
     * Set through setGid and sent as both workId and gtId; it stays 0 if setGid is never called.
     */
    private int gId;
    private ArrayList<Object> subList;
    /**
     * Attach id of the first unanswered question when that question sits inside a material; read
     * only when DataCaChe.getUnIdex() > 0.
     */
    private int subId;

    public LearnSubMitView(Context context, Handler handler) {
        this(context, handler, null);
    }

    public LearnSubMitView(Context context, Handler handler, AttributeSet attrs) {
        super(context, handler, attrs);
        this.context = context;
        this.handler = handler;
        // Inflates submit_layout with attachToRoot true, so initUI can find the count, button and
        // list among this view's children.
        View view = LayoutInflater.from(context).inflate(R.layout.submit_layout, this, true);
        initUI(view);
    }


    private void initUI(View view) {
        count = (TextView) view.findViewById(R.id.count);
        bt_Sibmit = (Button) view.findViewById(R.id.bt_Sibmit);
        MaterRecyclerView = (RecyclerView) view.findViewById(R.id.MaterRecyclerView);
        MaterRecyclerView.setLayoutManager(new LinearLayoutManager(MaterRecyclerView.getContext()));
        MaterRecyclerView.setHasFixedSize(true);
        MaterRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Needs HomeWorkManager.objWork to be set. If it has no "pkgs" array, getJSONArray throws
     * JSONException and the whole method is skipped, including the click listeners.
     */
    @Override
    public void startUI() {
        try {
            Gson gson = new Gson();
            JSONArray pkgs = HomeWorkManager.objWork.getJSONArray("pkgs");
            if (pkgs != null) {
                //收集所有题目
                if (mSelectBeen == null) mSelectBeen = new ArrayList<>();
                // Cleared so that repeated startUI calls rebuild the list instead of appending
                // duplicates.
                mSelectBeen.clear();
                for (int i = 0; i < pkgs.length(); i++) {
                    JSONObject pkg = pkgs.getJSONObject(i);
                    JSONArray subjects = pkg.optJSONArray("subjects");
                    for (int j = 0; subjects != null && j < subjects.length(); j++) {
                        JSONObject subject = subjects.getJSONObject(j);
                        // For a material question only its children are added, not the material
                        // itself. A package holding one plain question and one material with three
                        // children gives four beans.
                        if (subject.has("subjects")) {
                            JSONArray materJson = subject.getJSONArray("subjects");
                            List<HomeSelectBean> selectBeans = gson.fromJson(materJson.toString(), new TypeToken<List<HomeSelectBean>>() {
                            }.getType());
                            mSelectBeen.addAll(selectBeans);
                        } else {
                            HomeSelectBean selectBean = gson.fromJson(subject.toString(), HomeSelectBean.class);
                            mSelectBeen.add(selectBean);
                        }
                    }
                }
                int complete = 0;
                isWork = true;
                //根据seq排好顺序
                MySort.sortList(mSelectBeen, "seq", "ASC");
                if (mSelectBeen != null) {
                    for (HomeSelectBean sb : mSelectBeen) {
                        if (sb.getIsWork() > 0) {//已经作答
                            complete++;
                        } else {
                            if (isWork) {
                                isWork = false;
                                // When serial > 0 the question sits inside a material: the
                                // outline seq goes to unIdex, the serial to seq, and the attach
                                // id to subId.
                                if (sb.getSerial() > 0) {
                                    subId = sb.getAttachId();
                                    DataCaChe.setUnIdex(sb.getOutlineSeq());
                                    DataCaChe.setSeq(sb.getSerial());
                                } else {
                                    DataCaChe.setUnIdex(0);
                                    DataCaChe.setSeq(sb.getOutlineSeq());
                                }
                            }
                        }
                    }
                }
                // The string resource is formatted with the completed and total counts. The span
                // colours the characters after the first "成" up to the last "/"; if "成" is
                // missing, indexOf gives -1 and the span starts at 0.
                String comple = UIUtils.getmContext().getString(R.string.complete, complete, mSelectBeen.size());
                int indexOf = comple.indexOf("成") + 1;
                int lastIndexOf = comple.lastIndexOf("/");
                SpannableString sp = StringUtil.SpannableTextViewString(UIUtils.getmContext(), R.color.theme_bg_12, indexOf, lastIndexOf, comple);
                count.setText(sp);
                MaterRecyclerView.setVisibility(VISIBLE);
                // The adapter is created once. Later calls only hand it the new package array, so
                // the RecyclerView keeps the same adapter.
                if (mSubmitAdapter == null) {
                    mSubmitAdapter = new AdapterSubmit(context, pkgs, mHandler);
                    MaterRecyclerView.setAdapter(mSubmitAdapter);
                } else {
                    mSubmitAdapter.setmPackageBeen(pkgs);
                }
            }
            //跳到第一道未做的题
            count.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //未完成
                    if (!isWork) {
                        SheetNextBean sheetNextBean = new SheetNextBean();
                        // A positive unIdex marks a question inside a material, which needs the
                        // attach id, attach seq and serial. Otherwise the stored seq, the outline
                        // seq, alone identifies the question.
                        if (DataCaChe.getUnIdex() > 0) {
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
            //提交作业
            bt_Sibmit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is built on the first tap and reused; only its message changes,
                    // depending on whether unanswered questions remain.
                    if (mDialog == null) {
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
                                // The confirm button dismisses and then submits; the other button
                                // only dismisses.
                                subMitData();
                            }
                        });
                    }
                    if (!isWork) {
                        mDialog.setMsg("题目没有完成是否确认提交?");
                    } else {
                        mDialog.setMsg("是否确认提交作业?");
                    }
                    mDialog.show();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //提交学生试卷
    private void subMitData() {
        Map<String, Object> dataMap = new HashMap<>();
        // The login ticket and user id come from SPTool, not from HomeWorkManager.
        dataMap.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        dataMap.put("userId", SPTool.getInt("idUserNo", 0));
        dataMap.put("workId", gId);
        subList = new ArrayList<>();
        for (HomeSelectBean sb : mSelectBeen) {
            Map<String, Object> map = new HashMap<>();
            map.put("subId", sb.getSubId());
            map.put("type", sb.getType());
            List<String> userAnswer = new ArrayList<>();
            if (sb.getUserAnswer() != null) userAnswer.addAll(sb.getUserAnswer());
            if (Integer.valueOf(sb.getType()) == 7) {
                List<AnswerBean> answers = sb.getAnswers();
                if (answers != null && answers.size() > 0) {
                    for (AnswerBean answerBean : answers) {
                        if (StringUtil.isEmpty(answerBean.getUserAnswer()))
                            answerBean.setUserAnswer("未做");
                        userAnswer.add(answerBean.getUserAnswer());
                    }
                }
            }
            if (userAnswer.size() == 0) userAnswer.add(" ");
            map.put("answers", userAnswer);
            subList.add(map);
        }
        dataMap.put("subjects", subList);
        // gtList holds one entry with isBuy "0" and gtId equal to the workId already placed in
        // dataMap.
        Map<String, Object> map = new HashMap<>();
        map.put("isBuy", "0");
        map.put("gtId", dataMap.get("workId"));
        List<Map<String, Object>> gList = new ArrayList<>();
        gList.add(map);
        dataMap.put("gtList", gList);
        HttpMethods.getInstance().submitStuAnswer(
                new ProgressSubscriber<>(new SubscriberOnNextListener<ClassicStatisBean>() {
                    @Override
                    public void onNext(ClassicStatisBean classicStatisBean) {
                        // A non-null result sets "upCheckpoint", marks the work as submitted and
                        // caches the statistics. It then opens PracticeConfirmResultFragment and
                        // removes LearnWorkFragment.
                        if (classicStatisBean != null) {
                            SPTool.saveBoolean("upCheckpoint", true);
                            DataCaChe.setIsSub(true);
                            DataCaChe.setmClassicStatisBean(classicStatisBean);
                            FragmentFactory.startFragment(MainActivity.getMainActivity(),
                                    PracticeConfirmResultFragment.class);
                            FragmentFactory.removeFragment(LearnWorkFragment.class);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, MainActivity.getMainActivity()), dataMap);
    }

    /**
     * Handles what 0 from AdapterSubmit, with a question JSONObject in msg.obj. It acts only while
     * the SPTool int stored under the work id as a string is below 1. A positive serial means a
     * material child, located by outlineSeq and serial; otherwise outlineSeq becomes the serial.
     * If reading the JSON fails, the bean is still posted with whatever was set before the error.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (SPTool.getInt("" + DataCaChe.getWorkId(), 0) < 1) {
                        SheetNextBean sheetNextBean = new SheetNextBean();
                        JSONObject json = (JSONObject) msg.obj;
                        try {
                            if (json.getInt("serial") > 0) {
                                sheetNextBean.setAttachSeq(json.getInt("outlineSeq"));
                                sheetNextBean.setSerial(json.getInt("serial"));
                            } else {
                                sheetNextBean.setSerial(json.getInt("outlineSeq"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        EventBus.getDefault().post(sheetNextBean);
                    }
                    break;
            }
        }
    };

    public void setGid(int gid) {
        this.gId = gid;
    }
}
