/*
 * Shows a homework submission screen: it flattens the work's packages into one list of items,
 * shows how many are done, lets the user jump to the first unfinished item, and submits
 * everything. Submitting runs as a chain of callbacks: upLoadImg opens a progress popup, subImg
 * walks the items by index, and subMitImg uploads each local image of the current item one at a
 * time, calling itself again from the network callback. Once every item is done, the uploaded
 * local files are deleted and subMitData posts all answers. The fields index, indexOf, imgs and
 * selectBean carry the position across these callbacks, so a retry resumes where a failure
 * stopped. startUI must run before any submit, because it fills mSelectBeen.
 */
package garrirex.etcom.com.garrirex.common.widget.subjects;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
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
import garrirex.etcom.com.garrirex.bean.HomeSelectBean;
import garrirex.etcom.com.garrirex.bean.SheetBean;
import garrirex.etcom.com.garrirex.bean.SheetNextBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.response.EtResponse;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.FileUtil;
import garrirex.etcom.com.garrirex.common.util.L;
import garrirex.etcom.com.garrirex.common.util.MySort;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.PromptDialog;
import garrirex.etcom.com.garrirex.common.view.PushImgDia;
import garrirex.etcom.com.garrirex.module.DAO.WorkDAO;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DoHomeWorkSubMitView extends SubjectView {

    /**
     * Shows the completed count with a coloured span; tapping it opens the first unfinished item.
     */
    private TextView         count;
    private Button           bt_Sibmit;
    private RecyclerView     MaterRecyclerView;
    private AdapterSubmit    mSubmitAdapter;
    /**
     * True while every item seen so far has getIsWork() > 0. startUI clears it at the first
     * unfinished item, so after the loop it is true only when all items are done.
     */
    private boolean          isWork;
    /**
     * Created once on the first submit tap and reused; only its message text changes per tap.
     */
    private PromptDialog     mDialog;
    /**
     * Upload progress popup, reused across submits; its cancel and retry buttons drive the upload
     * chain.
     */
    private PushImgDia       mPushImgPop;
    /**
     * Per-item request maps, rebuilt on each call to subMitData.
     */
    private ArrayList<Object> subList;

    /**
     * Inflates submit_layout directly into this view (attachToRoot true) and binds its widgets.
     */
    public DoHomeWorkSubMitView(Fragment pFragment, Handler pHandler,
                                AttributeSet attrs) {
        super(pFragment, pHandler, attrs);
        mFragment = pFragment;
        context = pFragment.getContext();
        handler = pHandler;
        View pView = LayoutInflater.from(context).inflate(R.layout.submit_layout, this, true);
        initUI(pView);
    }


    public DoHomeWorkSubMitView(Fragment pFragment, Handler pHandler) {
        this(pFragment, pHandler, null);
    }

    private void initUI(View pView) {
        count = (TextView) pView.findViewById(R.id.count);
        bt_Sibmit = (Button) pView.findViewById(R.id.bt_Sibmit);
        MaterRecyclerView = (RecyclerView) pView.findViewById(R.id.MaterRecyclerView);
        // Nested scrolling is turned off so the list moves with its enclosing scroll container
        // instead of scrolling on its own.
        MaterRecyclerView.setLayoutManager(new LinearLayoutManager(MaterRecyclerView.getContext()));
        MaterRecyclerView.setHasFixedSize(true);
        MaterRecyclerView.setNestedScrollingEnabled(false);
    }


    /**
     * Position of the image being uploaded within imgs. It is reset to 0 per item and advanced
     * after each successful upload.
     */
    private int                  indexOf;
    /**
     * Item whose images are being uploaded. It is the same object held in mSelectBeen at index.
     */
    private HomeSelectBean       selectBean;
    /**
     * All items of every package in one list, sorted by seq; submission walks it in this order.
     */
    private List<HomeSelectBean> mSelectBeen;
    /**
     * Receives messages from AdapterSubmit. Message 0 carries the tapped item's JSON and posts a
     * SheetNextBean to navigate to it.
     */
    private Handler              mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Reads the flag stored under the work id key. The cancel button in upLoadImg
                    // sets it to 1, after which taps from the list no longer post navigation
                    // events.
                    int subId = SPTool.getInt(DataCaChe.getWorkId() + "", 0);
                    if (subId < 1) {
                        SheetNextBean sheetNextBean = new SheetNextBean();
                        JSONObject json = (JSONObject) msg.obj;
                        try {
                            // A positive serial marks an attached sub-item. For one, outlineSeq
                            // becomes the attach sequence and serial the position; otherwise
                            // outlineSeq alone is the position.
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
                default:
                    break;
            }
        }
    };
    /**
     * Attach id of the first unfinished attached item found by startUI; the count click sends it
     * with the cached position.
     */
    private   int         subId;

    @Override
    public void startUI() {
        try {
            Gson gson = new Gson();
            // The package array comes from the shared work object in HomeWorkManager, so that
            // object must be loaded before the view starts.
            JSONArray pkgs = HomeWorkManager.objWork.getJSONArray("pkgs");
            if (pkgs == null) {
                return;
            }

            if (mSelectBeen == null) {
                mSelectBeen = new ArrayList<>();
            }
            mSelectBeen.clear();
            for (int i = 0; i < pkgs.length(); i++) {
                JSONObject pkg = pkgs.getJSONObject(i);
                JSONArray subjects = pkg.getJSONArray("subjects");
                for (int j = 0; j < subjects.length(); j++) {
                    JSONObject subjectsObj = subjects.getJSONObject(j);
                    // An entry with its own subjects array is a group, and its children are added
                    // instead of the entry itself. So a package holding one plain item and one
                    // group of three adds four items.
                    if (subjectsObj.has("subjects")) {
                        JSONArray materJson = subjectsObj.getJSONArray("subjects");
                        List<HomeSelectBean> selectBeans = gson.fromJson(materJson.toString(), new TypeToken<List<HomeSelectBean>>() {
                        }.getType());
                        mSelectBeen.addAll(selectBeans);
                    } else {
                        HomeSelectBean selectBean = gson.fromJson(subjectsObj.toString(), HomeSelectBean.class);
                        mSelectBeen.add(selectBean);
                    }
                }
            }
            int completeCount = 0;
            isWork = true;
            // Sorting happens before the counting loop, so the first unfinished item is the first
            // one in seq order.
            MySort.sortList(mSelectBeen, "seq", "ASC");
            if (mSelectBeen != null) {
                for (HomeSelectBean sb : mSelectBeen) {
                    if (sb.getIsWork() > 0) {
                        completeCount++;
                    } else {
                        if (isWork) {
                            isWork = false;
                            // Only writes a position when none is cached (seq 0), so a position
                            // already in DataCaChe is kept on later refreshes.
                            if (DataCaChe.getSeq() == 0) {
                                if (sb.getSerial() > 0) {
                                    subId = sb.getAttachId();
                                    DataCaChe.setUnIdex(sb.getOutlineSeq());
                                    DataCaChe.setSeq(sb.getSerial());
                                } else {
                                    DataCaChe.setSeq(sb.getOutlineSeq());
                                }
                            }
                        }
                    }
                }
            }
            String comple = UIUtils.getmContext().getString(R.string.complete, completeCount, mSelectBeen.size());
            // The colour span starts just after the first 成 and ends at the last /. If 成 is
            // absent, indexOf gives -1 and the start becomes 0.
            int indexOf = comple.indexOf("成") + 1;
            int lastIndexOf = comple.lastIndexOf("/");
            SpannableString sp = StringUtil.SpannableTextViewString(UIUtils.getmContext(), R.color.theme_bg_12, indexOf, lastIndexOf, comple);
            count.setText(sp);
            MaterRecyclerView.setVisibility(VISIBLE);
            // The adapter is built once with mHandler, so its messages come back to the handler
            // above. Later calls only hand it the new package array.
            if (mSubmitAdapter == null) {
                mSubmitAdapter = new AdapterSubmit(context, pkgs, mHandler);
                MaterRecyclerView.setAdapter(mSubmitAdapter);
            } else {
                mSubmitAdapter.setmPackageBeen(pkgs);
            }

            // Listeners are set again on every startUI call, replacing the earlier ones, so each
            // click reads the current isWork and cache values.
            count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isWork) {
                        SheetNextBean sheetNextBean = new SheetNextBean();
                        // A positive unIdex means the cached position is an attached sub-item, so
                        // the sub id and attach sequence go with the serial.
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
            bt_Sibmit.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The dialog's buttons are wired only once. The right button dismisses the
                    // dialog and starts the upload, the left one just dismisses it.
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
                                upLoadImg();
                            }
                        });
                    }
                    // The message is chosen from isWork on each tap, so the unfinished-work text
                    // appears whenever any item is still not done.
                    if (!isWork) {
                        mDialog.setMsg("作业没有完成是否确认提交?");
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

    private void upLoadImg() {

        // With no items loaded, nothing is uploaded or submitted and the popup never opens.
        if (mSelectBeen == null || mSelectBeen.size() <= 0) {
            return;
        }
        if (mPushImgPop == null) {
            mPushImgPop = new PushImgDia(context);
        }
        mPushImgPop.show();
        mPushImgPop.clickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_cancel:
                        dismissPop();
                        // Cancelling marks this work id with 1 if it had no flag, then tells the
                        // owning handler with message 6.
                        int subId = SPTool.getInt(DataCaChe.getWorkId() + "", 0);
                        if (subId == 0) {
                            SPTool.saveInt(DataCaChe.getWorkId() + "", 1);
                        }
                        Message message = new Message();
                        message.what = 6;
                        handler.sendMessage(message);
                        break;
                    case R.id.tv_retry:
                        // Retry calls subMitImg with index, indexOf and imgs unchanged, so the
                        // failed image is sent again. After a failed final submit, indexOf is past
                        // the end, so the else branch advances index and subImg calls subMitData
                        // again.
                        showProgresLayout();

                        subMitImg();
                        break;
                }
            }
        });
        mPushImgPop.show();
        // The progress maximum counts items, not images, so it advances once per item however many
        // images that item has.
        mPushImgPop.setProgressMax(mSelectBeen.size());
        setProgreText("正在上传 " + 0 + "/" + mSelectBeen.size());
        // Restarts at the first item. Items whose images were already uploaded have their image
        // list cleared, so a new run skips them.
        index = 0;
        subImg();

    }

    private void dismissPop() {
        if (mPushImgPop != null && mPushImgPop.isShowing()) {
            mPushImgPop.stopAnimation();
            mPushImgPop.dismiss();
        }
    }

    private int          index;
    /**
     * Copy of the current item's local image paths, indexed by indexOf.
     */
    private List<String> imgs;
    /**
     * Local files uploaded so far; they are deleted only after every item is done, just before the
     * answers are submitted.
     */
    private List<String> uploadedImgs = new ArrayList<>();

    /**
     * Each item without local images advances index and recurses at once. An item with images
     * hands control to subMitImg, which calls back here after its last image.
     */
    private void subImg() {
        if (index < mSelectBeen.size()) {
            selectBean = mSelectBeen.get(index);
            if (selectBean.getImage() != null && selectBean.getImage().size() > 0) {
                imgs = new ArrayList<>(selectBean.getImage());
                // imgs is a copy of the bean's local image list. Each uploaded path is removed from
                // the bean's list, so a later pass uploads only the images still left.
                if (imgs.size() > 0) {
                    indexOf = 0;
                    subMitImg();
                } else {
                    index++;
                    mPushImgPop.setProgressIndex(index);
                    setProgreText("正在上传 " + index + "/" + mSelectBeen.size());
                    subImg();
                }
            } else {
                index++;
                mPushImgPop.setProgressIndex(index);
                setProgreText("正在上传 " + index + "/" + mSelectBeen.size());
                subImg();
            }
        } else {
            // Deletion happens only when the whole walk ends, so an upload that fails midway
            // leaves the earlier local files in place for a retry.
            for (String str : uploadedImgs) {
                FileUtil.deleteFile(str);
            }
            uploadedImgs.clear();
            subMitData();
        }
    }

    private void subMitData() {
        Map<String, Object> dataMap = new HashMap<>();
        // Login ticket and user number come from stored preferences; work and class ids come from
        // DataCaChe.
        dataMap.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        dataMap.put("userId", SPTool.getInt("idUserNo", 0));
        dataMap.put("workId", DataCaChe.getWorkId());
        dataMap.put("classId", DataCaChe.getClassId());

        subList = new ArrayList<>();
        for (HomeSelectBean selectBean : mSelectBeen) {
            Map<String, Object> map = new HashMap<>();
            map.put("subId", selectBean.getSubId());
            map.put("type", selectBean.getType());

            if (selectBean.getArtAnalysis() != null) {
                map.put("artAnalysis", selectBean.getArtAnalysis());
            }

            List<String> userAnswer = selectBean.getUserAnswer();
            // Type 7 items send one answer per AnswerBean, with an empty string for a null or
            // empty answer so positions stay aligned. For answers x, null and an empty answer, the
            // list sent is x followed by two empty strings.
            if ("7".equals(selectBean.getType())) {
                userAnswer = new ArrayList<>();
                List<AnswerBean> answers = selectBean.getAnswers();
                for (AnswerBean an : answers) {
                    if (an != null && StringUtil.isNotEmpty(an.getUserAnswer())) {
                        userAnswer.add(an.getUserAnswer());
                    } else {
                        userAnswer.add("");
                    }
                }
            }
            map.put("answers", userAnswer);
            // pics holds the server paths gathered by subMitImg. It is left out when the item had
            // no uploaded images.
            List<String> images = selectBean.getImages();
            if (images != null) {
                map.put("pics", images);
            }
            subList.add(map);
        }
        dataMap.put("subjects", subList);

        // The flag is saved before the request is sent, so it stays true even if the request then
        // fails.
        SPTool.saveBoolean("isSubWork", true);
        HttpMethods.getInstance().submitProblem(new ProgressSubscriber<>(new SubscriberOnNextListener<SheetBean>() {
            @Override
            public void onNext(SheetBean sheetBean) {
                if (sheetBean != null) {
                    // Deleting the stored work packages runs on a new thread so it does not block
                    // the callback.
                    Observable.just("").subscribeOn(Schedulers.newThread()).forEach(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            WorkDAO.deleteWorkPackages(DataCaChe.getClassId(), DataCaChe.getWorkId(), 0);
                        }
                    });

                    DataCaChe.setSheetData(sheetBean);
                    SPTool.saveBoolean("isSubWork", true);
                    dismissPop();
                    Message msg = new Message();
                    msg.what = 5;
                    // Message 5 tells the owning handler that submission succeeded, after the
                    // sheet is cached and the popup is closed.
                    handler.sendMessage(msg);
                }

            }

            @Override
            public void onError(Throwable e) {
                // Switches the popup to its prompt layout, whose retry button reruns the chain
                // from the current position.
                showPromptLayout();
            }

        }, MainActivity.getMainActivity(), false), dataMap);
    }

    /**
     * The span runs from just after 传 to the end. For 正在上传 3/10, 传 is at 3, so the span covers
     * characters 4 to 9, the text " 3/10".
     */
    private void setProgreText(String progreIndex) {
        int indexOf = progreIndex.indexOf("传");
        mPushImgPop.setTVprogress(context, indexOf + 1, progreIndex.length(), progreIndex);
    }

    private void subMitImg() {
        String mimeType = "image/*";
        Map<String, Object> requestBodyMap = new HashMap<>();
        if (imgs != null && indexOf < imgs.size()) {
            L.e("正在上传的图片==> ", imgs.get(indexOf));
            File file = new File(imgs.get(indexOf));
            RequestBody avatarFile = RequestBody.create(MediaType.parse(mimeType), file);
            // The map key embeds the file name after the images field name, so the part name and
            // file name travel together in the one key.
            String requestBodyHeader = "images\"; filename=\"" + file.getName();
            requestBodyMap.put(requestBodyHeader, avatarFile);
            HttpMethods.getInstance().uploadImg(new ProgressSubscriber<>(new SubscriberOnNextListener<EtResponse>() {
                @Override
                public void onNext(EtResponse respons) {
                    // A code of 0 or more counts as success; a negative code switches the popup to
                    // its prompt layout.
                    if (respons.getCode() > -1) {
                        List<String> t = respons.getDatas();
                        if (t != null && t.size() > 0) {
                            String imag = "";
                            boolean flag = false;
                            List<String> imgList = new ArrayList<>();
                            for (int i = 0; i < t.size(); i++) {
                                if (flag) {
                                    imag = imag + ",";
                                } else {
                                    flag = true;
                                }
                                String s = t.get(i);
                                // Each returned entry is cut before its last |. For entries p1|a
                                // and p2|b, imag becomes p1,p2 and imgList holds p1 and p2.
                                int lastIndexOf = s.lastIndexOf("|");
                                String substring = s.substring(0, lastIndexOf);
                                imag = imag + substring;
                                imgList.add(substring);
                                L.e("上传成功==> ", imag);
                            }
                            // Server paths are added to any already on the item, so images
                            // uploaded in an earlier partial run are kept.
                            List<String> images = selectBean.getImages();
                            if (images != null) {
                                images.addAll(imgList);
                            } else {
                                selectBean.setImages(imgList);
                            }

                            if (imgs != null) {
                                // The local path is queued for deletion and removed from the item,
                                // so a rerun skips it.
                                uploadedImgs.add(imgs.get(indexOf));
                                selectBean.getImage().remove(imgs.get(indexOf));
                                // The local path at this position is replaced by the comma-joined
                                // uploaded paths, so later reads of imgs no longer see the local
                                // file name here.
                                imgs.set(indexOf, imag);
                            }

                            mSelectBeen.set(index, selectBean);
                            indexOf++;
                            // Moves on to the next image. The chain advances only from this
                            // success callback, never in parallel.
                            subMitImg();

                        }
                    } else {
                        showPromptLayout();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    showPromptLayout();
                }
            }, UIUtils.getmContext(), false), requestBodyMap);
        } else {
            // All images of the item are done, or it had none, so its local image list is cleared
            // before moving on to the next item.
            if (selectBean != null) {
                selectBean.setImage(null);
            }
            index++;
            mPushImgPop.setProgressIndex(index);
            setProgreText("正在上传 " + index + "/" + mSelectBeen.size());
            subImg();
        }
    }

    /**
     * Both layout switches act only while the popup is showing, so late callbacks after dismissal
     * change nothing.
     */
    private void showPromptLayout() {
        if (mPushImgPop != null && mPushImgPop.isShowing()) {
            mPushImgPop.ShowPromptLayout();
        }
    }

    private void showProgresLayout() {
        if (mPushImgPop != null && mPushImgPop.isShowing()) {
            mPushImgPop.ShowProgresLayout();
        }
    }


}
