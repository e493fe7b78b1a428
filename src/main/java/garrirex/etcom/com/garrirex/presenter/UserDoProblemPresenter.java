/*
 * Records a student's answer to one problem in a SelectBean, decides whether the problem counts as
 * worked (isWork 1 or 0), and saves it. Each save method works out the user answer and isWork for
 * one kind of problem, then calls cacheProblem. cacheProblem writes the bean through
 * ProblemDAO.updataProblem and puts it into the shared DataCaChe submit map, keyed by subId. The
 * presenter also shows an image preview dialog and keeps at most one open, through
 * mAlbumPreviewDialog.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;
import android.view.View;

import garrirex.etcom.com.garrirex.bean.AnswerBean;
import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.view.MyAlbumPreviewDialog;
import garrirex.etcom.com.garrirex.module.DAO.ProblemDAO;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserDoProblemView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserDoProblemPresenter extends MvpBasePresenter<IUserDoProblemView>{
    /**
     * Preview dialog owned by this presenter; each showDailog call replaces it with a new
     * instance.
     */
    private MyAlbumPreviewDialog mAlbumPreviewDialog;

    public UserDoProblemPresenter(Context context) {
        super(context);
    }

    /**
     * Joins the image paths with commas, so ["a.jpg","b.jpg"] becomes "a.jpg,b.jpg"; a null or
     * empty list stores "" as the image.
     */
    public void saveData(List<String> parseResult, SelectBean mSelectBean,String etProblem) {
        // flag has two jobs: in the loop it means a comma is needed, and after the loop it is true
        // only if at least one path was joined, so any image counts as work.
        boolean flag=false;
        if(parseResult!=null && parseResult.size()>0) {
            String userImagePath = "";
            for (String itemPath : parseResult) {
                if(flag){
                    userImagePath+=",";
                }else{
                    flag = true;
                }
                userImagePath+=itemPath;
            }
            mSelectBean.setImage(userImagePath);
        }else{
            mSelectBean.setImage("");
        }

        // For type "6", a non-empty analysis content also counts as work, even with no image and
        // no text.
        if(StringUtil.isEqual("6", mSelectBean.getType())){
            if(mSelectBean.getArtAnalysis()!=null && StringUtil.isNotEmpty(mSelectBean.getArtAnalysis().getContent())) {
                flag = true;
            }
        }
        mSelectBean.setUserAnswer(etProblem);
        // isWork is 1 when the typed text is non-empty or flag is set, and 0 otherwise; the text
        // is stored either way.
        if( StringUtil.isNotEmpty(etProblem) ){
            mSelectBean.setIsWork(1);
        }else{
            if(flag){
                mSelectBean.setIsWork(1);
            }else {
                mSelectBean.setIsWork(0);
            }
        }
        cacheProblem(mSelectBean);
    }

    /**
     * Fill-blank answers keep the blanks separated by the section sign. If every part is empty the
     * stored answer becomes "" with isWork 0; otherwise it is stored as given with isWork 1. An
     * empty userAnser leaves the bean unchanged and uncached.
     */
    public void saveFillBlank(SelectBean mSelectBean,String userAnser) {
        if(StringUtil.isNotEmpty(userAnser)) {
            String[] split = userAnser.split("\u00a7");
            boolean flag = false;
            for (int i = 0; i < split.length; i++) {
                if (!StringUtil.isEmpty(split[i])) {
                    flag = true;
                    break;
                } else {
                    flag = false;
                }
            }
            if (flag == false) {
                userAnser = "";
            }
            mSelectBean.setUserAnswer(userAnser);
            mSelectBean.setIsWork(flag ? 1 : 0);
            cacheProblem(mSelectBean);
        }
    }

    /**
     * The answer is already on the bean, so only isWork is derived from it before caching.
     */
    public void saveSelect(SelectBean mSelectBean) {
        mSelectBean.setIsWork(StringUtil.isNotEmpty(mSelectBean.getUserAnswer()) ? 1 : 0);
        cacheProblem(mSelectBean);
    }

    /**
     * Joins each sub-answer with commas and uses "" for unanswered ones, so positions stay
     * aligned: "T", null, "F" gives "T,,F". isWork is set to 1 if any sub-answer is non-empty;
     * otherwise it is left as it was, not reset to 0.
     */
    public void saveJudgmentProblem(SelectBean mSelectBean) {
        boolean isDoWork=false;
        List<AnswerBean> answers = mSelectBean.getAnswers();
        boolean flag=false;
        String answer="";
        if(answers!=null) {
            for (int i = 0; i < answers.size(); i++) {
                if (!isDoWork && StringUtil.isNotEmpty(answers.get(i).getUserAnswer())) {
                    isDoWork = true;
                }
                if(flag){
                    answer+=",";
                }else if(!flag){
                    flag = true;
                }else{
                    flag = false;
                }
                answer+=StringUtil.isEmpty(answers.get(i).getUserAnswer())?"":answers.get(i).getUserAnswer();
            }
        }
        mSelectBean.setUserAnswer(answer);
        if(isDoWork){
            mSelectBean.setIsWork(1);
        }
        cacheProblem(mSelectBean);
    }

    /**
     * Any earlier preview is dismissed first, so only one is open. Clicking an item in the preview
     * clears its listener and closes it.
     */
    public void showDailog(List<String> parseResult, int position, Context context){
        dismissPreviewDialog();
        mAlbumPreviewDialog = new MyAlbumPreviewDialog(context,  parseResult,position);
        mAlbumPreviewDialog.setListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View mView, Object data, int position) {
                if(mAlbumPreviewDialog.isShowing()){
                    mAlbumPreviewDialog.setListener(null);
                    mAlbumPreviewDialog.dismiss();
                }
            }
        });
        mAlbumPreviewDialog.show();
    }

    private void dismissPreviewDialog(){
        if(mAlbumPreviewDialog!=null && mAlbumPreviewDialog.isShowing()){
            mAlbumPreviewDialog.dismiss();
        }
    }

    /**
     * 缓存到本地
     * @param subBean
     */
    private void cacheProblem(SelectBean subBean){
        // The cached map may be null before the first save; a new map is made and stored back at
        // the end.
        Map<String, SelectBean> subMap = DataCaChe.getSubMit();
        if(subMap==null)
            subMap = new HashMap<>();

        // Keyed by subId as a string, so a later save for the same problem replaces the earlier
        // bean.
        subMap.put(""+subBean.getSubId(),subBean);
        //每题改变的状态保存至数据库但不提交
        ProblemDAO.updataProblem(subBean);

        //缓存数据
        DataCaChe.setSubMit(subMap);
    }

}
