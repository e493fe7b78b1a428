/*
 * Loads a homework's questions for answering, uploads each question's local photo answers, and
 * submits all answers to the server. initData takes the work packages from DataCaChe when the
 * shared-preferences value keyed by the work id is positive, otherwise from WorkDAO. It flattens
 * the packages' nested questions into the shared list mSelectBeen and records in DataCaChe where
 * the first unanswered question sits, which noticeScroll then broadcasts. upLoadImg starts a
 * callback-driven chain in which subImg walks mSelectBeen by index and uploadImg sends one image
 * at a time. subMitData reads mSelectBeen built by initData, and its error path uses the view
 * stored by upLoadImg.
 */
package garrirex.etcom.com.garrirex.model;

import android.view.View;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.AnswerBean;
import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.bean.SheetBean;
import garrirex.etcom.com.garrirex.bean.SheetNextBean;
import garrirex.etcom.com.garrirex.bean.WorkPackageBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.response.EtResponse;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.FileUtil;
import garrirex.etcom.com.garrirex.common.util.L;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.MySort;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.DAO.WorkDAO;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.work.DoHomeworkFragment;
import garrirex.etcom.com.garrirex.module.fragment.work.SubMitFragment;
import garrirex.etcom.com.garrirex.view.IUserSubmitView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserSubMitModel implements IUserSubMitModel {

    /**
     * Packages loaded by initData; each package's subject list is replaced by its flattened
     * version.
     */
    private List<WorkPackageBean> packageBeen;
    /**
     * Flat list of every question across all packages. Both the submission and the upload chain
     * read it, and initData reuses and clears it on each call.
     */
    private List<SelectBean> mSelectBeen;
    private int subSeq;
    /**
     * View stored by upLoadImg; it receives upload progress and the failure prompt from both
     * uploads and subMitData.
     */
    private IUserSubmitView upLoadImgListener;
    /**
     * Position in mSelectBeen of the question being uploaded; it also serves as the finished count
     * in the progress text.
     */
    private int index;
    /**
     * Position in imgs of the next image to send; reset to 0 for each question.
     */
    private int indexOf = 0;
    /**
     * Local file paths of the current question, split on commas; the files are deleted once that
     * question's uploads end.
     */
    private String[] imgs;
    /**
     * Question whose images are being uploaded; the upload callbacks write the server paths into
     * it.
     */
    private SelectBean selectBean;
    /**
     * Attach id of the first unanswered question when that question has a positive serial;
     * noticeScroll sends it.
     */
    private int subId;
    private List<Map> subList;

    /**
     * Both DataCaChe position values are reset to 0 first, because the scan below writes a
     * position only while getSeq() is still 0. That makes the first unanswered question win.
     */
    @Override
    public void initData(final InitDataListener initDataListener) {
        DataCaChe.setUnIdex(0);
        DataCaChe.setSeq(0);
        // A positive value saved under the work id (set by the cancel button in upLoadImg) means
        // the packages come from memory instead of the local database.
        if (SPTool.getInt(DataCaChe.getWorkId() + "", 0) > 0) {
            packageBeen = DataCaChe.getmPages();
        } else {
            packageBeen = WorkDAO.qryWorkPackages(DataCaChe.getClassId(), DataCaChe.getWorkId(),0);
        }
        MySort.sortList(packageBeen,"pkSeq","ASC");
        ArrayList<SelectBean> mSelects;
        if (mSelectBeen == null) {
            mSelectBeen = new ArrayList<>();
        }
        mSelectBeen.clear();
        if(packageBeen!=null){
            // A question that has children is replaced by those children, and a childless question
            // stays as itself. Example: subjects [A(a1,a2), B] become [a1, a2, B].
            for (WorkPackageBean wp : packageBeen) {
                ArrayList<SelectBean> subjects = wp.getSubjects();
                mSelects=null;
                if (subjects != null) {
                    for (int i = 0; i < subjects.size(); i++) {
                        List<SelectBean> selects = subjects.get(i).getSubjects();
                        if(mSelects == null){
                            mSelects = new ArrayList<>();
                        }
                        if (selects != null) {
                            mSelects.addAll(selects);
                        } else {
                            mSelects.add(subjects.get(i));
                        }
                    }
                    // mSelects stays null only when subjects is an empty list; the package then
                    // keeps its original list.
                    if (mSelects != null) {
                        wp.setSubjects(mSelects);
                    }
                    mSelectBeen.addAll(wp.getSubjects());
                }

            }
        }
        // complete counts questions with a positive isWork. isWork stays true only when no
        // question is unfinished, which includes an empty list.
        int complete = 0;
        boolean isWork = true;
        MySort.sortList(mSelectBeen,"seq","ASC");
        if(mSelectBeen!=null){
            for (SelectBean sb: mSelectBeen) {
                if(sb.getIsWork()>0){
                    complete++;
                }else{
                    if(isWork){
                        isWork = false;
                        if(DataCaChe.getSeq()==0){
                            // A positive serial marks a sub-item: its outline seq goes to unIdex,
                            // its serial to seq and its attach id to subId. Otherwise the outline
                            // seq goes to seq and unIdex stays 0.
                            if(sb.getSerial()>0){
                                subId = sb.getAttachId();
                                DataCaChe.setUnIdex(sb.getOutlineSeq());
                                DataCaChe.setSeq(sb.getSerial());
                            }else{
                                DataCaChe.setSeq(sb.getOutlineSeq());
                            }
                        }
                    }
                }
            }
        }
        // The listener receives the packages, the all-finished flag, the finished count and the
        // total question count.
        initDataListener.finish(packageBeen,isWork,complete,mSelectBeen.size());

    }

    @Override
    public void noticeScroll() {
        SheetNextBean sheetNextBean = new SheetNextBean();
        // A positive unIdex means the first unanswered question is a sub-item, so the subject id
        // and attach seq are sent along with the serial.
        if(DataCaChe.getUnIdex()>0){
            sheetNextBean.setSubId(subId);
            sheetNextBean.setAttachSeq(DataCaChe.getUnIdex());
            sheetNextBean.setSerial(DataCaChe.getSeq());
        }else{
            sheetNextBean.setSerial(DataCaChe.getSeq());
        }
        EventBus.getDefault().post(sheetNextBean);
    }

    @Override
    public void subMitData(final SubMitDataListener subMitDataListener) {
        // The request carries the login ticket, user id, work id and class id, plus one map per
        // question holding its id, type, optional analysis, answer list and uploaded picture
        // paths.
        Map dataMap = new HashMap<>();
        dataMap.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        dataMap.put("userId", SPTool.getInt("idUserNo", 0));
        dataMap.put("workId", DataCaChe.getWorkId());
        dataMap.put("classId", DataCaChe.getClassId());
        subList = new ArrayList<>();
        for (SelectBean selectBean: mSelectBeen) {
            Map map = new HashMap();
            map.put("subId",selectBean.getSubId());
            map.put("type",selectBean.getType());
            if(selectBean.getArtAnalysis()!=null){
                map.put("artAnalysis",selectBean.getArtAnalysis());
            }
            String userAnswer = selectBean.getUserAnswer();
            if(StringUtil.isEmpty(userAnswer)){
                userAnswer = "";
            }
            // An answer containing "§" after its first character is split on "§". Otherwise a type
            // "7" question takes each AnswerBean's user answer, and any other type is split on
            // commas. Example: "A,C" gives ["A","C"], and an empty answer gives [""].
            int indexOf = userAnswer.indexOf("§");
            List<String> ansers = new ArrayList<>();
            if(indexOf>0){
                String[] answer = userAnswer.split("§");
                if(answer!=null){
                    for(int j=0;j<answer.length;j++){
                        ansers.add(answer[j]);
                    }
                }
            }else{
                if("7".equals(selectBean.getType())){
                    List<AnswerBean> answers = selectBean.getAnswers();
                    for (AnswerBean an: answers ) {
                        ansers.add(an.getUserAnswer());
                    }
                }else{
                    String [] answer = userAnswer.split(",");
                    ansers = new ArrayList<>();
                    if(answer!=null){
                        for(int j=0;j<answer.length;j++){
                            ansers.add(answer[j]);
                        }
                    }
                }
            }
            map.put("answers",ansers);
            // These are the server paths collected by uploadImg, so pics is sent only after at
            // least one image was uploaded.
            List<String> images = selectBean.getImages();
            if(images!=null){
                map.put("pics",images);
            }
            subList.add(map);
        }
        dataMap.put("subjects", subList);
        // Saved before the request is sent, so the flag is true even when the request fails.
        SPTool.saveBoolean("isSubWork", true);
        HttpMethods.getInstance().submitProblem(new ProgressSubscriber<SheetBean>(new SubscriberOnNextListener<SheetBean>() {
            @Override
            public void onNext(SheetBean sheetBean) {
                if (sheetBean != null) {
                    // The local package rows for this class and work are deleted on a new thread,
                    // keeping the database work off the callback.
                    Observable.just("").subscribeOn(Schedulers.newThread()).forEach(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            WorkDAO.deleteWorkPackages(DataCaChe.getClassId(),DataCaChe.getWorkId(),0);
                        }
                    });
                    DataCaChe.setSheetData(sheetBean);
                    SPTool.saveBoolean("isSubWork", true);
                    subMitDataListener.success();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed submission shows the prompt through the view stored by the last
                // upLoadImg call.
                upLoadImgListener.showPromptLayout();
            }
        }, MainActivity.getMainActivity(), false), dataMap);
    }


    /**
     * Does nothing when there are no questions. Otherwise it installs the popup's click handler,
     * sets progress to 0/total and starts the chain at index 0.
     */
    @Override
    public void upLoadImg(final IUserSubmitView upLoadImgListene) {
        upLoadImgListener = upLoadImgListene;
        if (mSelectBeen != null && mSelectBeen.size() > 0) {
            upLoadImgListener.showPushWindow(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.tv_cancel:
                            upLoadImgListener.dismissPop();
                            // Cancel either calls black() when the work's flag is already
                            // positive, or sets the flag to 1 and messages DoHomeworkFragment.
                            // With the flag set, the next initData reads packages from DataCaChe.
                            if (SPTool.getInt(DataCaChe.getWorkId() + "", 0) > 0) {
                                upLoadImgListener.black();
                            } else {
                                SPTool.saveInt(DataCaChe.getWorkId() + "", 1);
                                MessageHandlerList.sendMessage(DoHomeworkFragment.class,6,"");
                            }
                            break;
                        case R.id.tv_retry:
                            // Retry calls uploadImg with the current imgs and indexOf, so it
                            // resends the image that failed rather than starting over.
                            upLoadImgListener.showProgresLayout();
                            uploadImg();
                            break;
                    }
                }
            });
            upLoadImgListener.setProgreMax(mSelectBeen.size());
            upLoadImgListener.setProgreText("正在上传 0/"+mSelectBeen.size());
            index = 0;
            subImg();
        }

    }

    /**
     * Advances through mSelectBeen one question per call, recursing past questions without images.
     * After the last question it deletes any remaining files and messages SubMitFragment. Example
     * with three questions where only the second has "a.jpg,b.jpg": index 0 is skipped, index 1
     * uploads a then b, index 2 is skipped, and the chain then finishes.
     */
    private void subImg() {
        if (index < mSelectBeen.size()) {
            selectBean = mSelectBeen.get(index);
            if(StringUtil.isNotEmpty(selectBean.getImage())){
                imgs = selectBean.getImage().split(",");
                // The image string is cleared so that uploadImg can rebuild it from server paths
                // only.
                selectBean.setImage(null);
                // A string made only of commas splits to an empty array, so that question is
                // skipped like one with no image.
                if (imgs.length>0) {
                    indexOf = 0;
                    uploadImg();
                }else{
                    index ++;
                    upLoadImgListener.setIndexCount(index);
                    upLoadImgListener.setProgreText("正在上传 "+index+"/"+mSelectBeen.size());
                    subImg();
                }
            }else{
                index ++;
                upLoadImgListener.setIndexCount(index);
                upLoadImgListener.setProgreText("正在上传 "+index+"/"+mSelectBeen.size());
                subImg();
            }
        } else {
            if(imgs!=null){
                for (String str:imgs) {
                    FileUtil.deleteFile(str);
                }
            }
            MessageHandlerList.sendMessage(SubMitFragment.class,1,"");
        }
    }

    /**
     * Sends imgs[indexOf] for the current question, and on success recurses to the next image.
     * When the images are used up, or imgs is null, it deletes the local files and hands control
     * back to subImg with the next index.
     */
    private void uploadImg() {
        String mimeType = "image/*";
        Map<String, Object> requestBodyMap = new HashMap<>();
        if(imgs!=null&&indexOf<imgs.length){
            L.e("正在上传的图片==> ",imgs[indexOf]);
            File file = new File(imgs[indexOf]);
            RequestBody avatarFile = RequestBody.create(MediaType.parse(mimeType), file);
            // The map key carries the part name together with a filename attribute taken from the
            // file.
            String requestBodyHeader = "images\"; filename=\"" + file.getName();
            requestBodyMap.put(requestBodyHeader, avatarFile);
            HttpMethods.getInstance().uploadImg(new ProgressSubscriber<EtResponse>(new SubscriberOnNextListener<EtResponse>() {
                @Override
                public void onNext(EtResponse respons) {
                    if (respons.getCode() > -1) {
                        List<String> t = respons.getDatas();
                        if (t != null && t.size() > 0) {
                            String imag = "";
                            boolean flag = false;
                            List<String> imgList = new ArrayList<>();
                            for (int i = 0; i < t.size(); i++) {
                                if (flag) {
                                    imag += ",";
                                } else {
                                    flag = true;
                                }
                                String s = t.get(i);
                                // Each returned entry keeps only the text before its last "|".
                                // Example: "p/1.jpg|x" becomes "p/1.jpg".
                                int lastIndexOf = s.lastIndexOf("|");
                                String substring = s.substring(0, lastIndexOf);
                                imag += substring;
                                imgList.add(substring);
                                L.e("上传成功==> ",imag);
                            }
                            // New paths are appended to any the question already has, both in the
                            // list and in the comma-joined string.
                            List<String> images = selectBean.getImages();
                            if (images != null) {
                                images.addAll(imgList);
                            } else {
                                selectBean.setImages(imgList);
                            }
                            String image = selectBean.getImage();
                            if (StringUtil.isEmpty(image)) {
                                selectBean.setImage(imag);
                            } else {
                                image += "," + imag;
                                selectBean.setImage(image);
                            }
                            mSelectBeen.set(index, selectBean);
                            indexOf ++;
                            uploadImg();
                        }
                    } else {
                        // A negative code, like a network error, shows the prompt and stops the
                        // chain until retry is pressed.
                        upLoadImgListener.showPromptLayout();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    upLoadImgListener.showPromptLayout();
                }
            }, UIUtils.getmContext(), false), requestBodyMap);
        }else{
            // Reached once every image of the question has been sent; imgs is cleared so that
            // subImg's final cleanup skips these files.
            if(imgs!=null){
                for (String str:imgs) {
                    FileUtil.deleteFile(str);
                }
                imgs = null;
            }
            index ++;
            upLoadImgListener.setIndexCount(index);
            upLoadImgListener.setProgreText("正在上传 "+index+"/"+mSelectBeen.size());
            subImg();
        }
    }


    /**
     * Numbers subSeq from 1 upward in list order, modifying the passed beans and returning the
     * same list.
     */
    @Override
    public List<SelectBean> getSorting(List<SelectBean> mDatas) {
        subSeq = 1;
        // 为子题作用 重新循环排序
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).setSubSeq(subSeq);
            subSeq++;
        }
        return mDatas;
    }
}
