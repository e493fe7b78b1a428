/*
 * Lists documents of five kinds (doc/docx, xls/xlsx, ppt/pptx, pdf and txt) in sections that
 * expand and collapse when their header rows are tapped. Each header tap flips that section's open
 * flag, swaps its arrow image, shows or hides its RecyclerView and, on opening, fills the list
 * from DataCaChe or from a storage scan before building the section's adapter the first time. The
 * label for the selected size is updated from FileTotalSizeBean events delivered on the main
 * thread. Submit and back both lead to onCodeBack, which restores the fragment named by TAG.
 * Submit also sends an "update" broadcast. clear() undoes initListener and initView and drops
 * every list and adapter.
 */
package garrirex.etcom.com.garrirex.module.fragment.user;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.FileBean;
import garrirex.etcom.com.garrirex.bean.FileTotalSizeBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.FileUtil;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.widget.percent.support.PercentLinearLayout;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.holder.SelectFileHolder;
import garrirex.etcom.com.garrirex.presenter.IUserBasePresenter;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserBaseView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择文件
 * doc/docx, xls/xlsx, ppt/pptx, pdf, txt
 */

public class SelectFileFragment extends BaseFragment implements OnCodeBack,View.OnClickListener,OnRecyclerViewItemClickListener,IUserBaseView{

    /**
     * 布局
     */
    private PercentLinearLayout ll_word;
    /**
     * Header rows; initListener makes this fragment their click handler, and onClick dispatches on
     * their view ids.
     */
    private PercentLinearLayout ll_excel;
    private PercentLinearLayout ll_ppt;
    private PercentLinearLayout ll_pdf;
    private PercentLinearLayout ll_text;
    /**
     * 用于展开的图片
     */
    private ImageView iv_slide_word;
    /**
     * Arrow images; onClick shows news_slide_1 while a section is open and news_slide_2 while it
     * is closed.
     */
    private ImageView iv_slide_excel;
    private ImageView iv_slide_ppt;
    private ImageView iv_slide_pdf;
    private ImageView iv_slide_text;
    /**
     * Each RecyclerView gets a vertical LinearLayoutManager in initView, and its adapter is
     * attached only on the first opening of its section.
     */
    private RecyclerView rv_word;
    private RecyclerView rv_excel;
    private RecyclerView rv_ppt;
    private RecyclerView rv_pdf;
    private RecyclerView rv_text;

    /**
     * 展开状态
     */
    private boolean isWordOpen;
    /**
     * Open flags start false, so the first tap on a header opens its section.
     */
    private boolean isExcleOpen;
    private boolean isPPtOpen;
    private boolean isPdfOpen;
    private boolean isTextOpen;
    /**
     * 选中文件大小 - 提交
     */
    private TextView tv_select_size;
    private TextView tv_submit;
    /**
     * Each list holds whatever the section's set*Adapter call last fetched from the cache or the
     * scan.
     */
    private List<FileBean> wordList;
    private List<FileBean> excelList;
    private List<FileBean> pptList;
    private List<FileBean> pdfList;
    private List<FileBean> textList;
    /**
     * Adapters are created lazily and only once while the field is null; clear() resets them to
     * null.
     */
    private BaseRecyclerAdapter<FileBean> wordAdapter;
    private BaseRecyclerAdapter<FileBean> excelAdapter;
    private BaseRecyclerAdapter<FileBean> pptAdapter;
    private BaseRecyclerAdapter<FileBean> pdfAdapter;
    private BaseRecyclerAdapter<FileBean> textAdapter;

    @Override
    protected void initTitle() {
        // Hides the activity's radio group, records this class through setTAG and passes this
        // fragment as the OnCodeBack handler.
        getMainActivity().isShowRadioGroup(View.GONE)
                .setTAG(getClass()).setCodeBack(this);
        titleManageUtil = new TitleManageUtil(getMainActivity(), 0);
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.setMainTitleText("选择文件");
        titleManageUtil.setRightText("取消");
        titleManageUtil.isShowRightText(View.VISIBLE);
        // The left back image has id left_img, which onClick routes to onCodeBack.
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        // TAG is taken from the main activity here and is later the fragment that onCodeBack
        // starts again.
        TAG = getMainActivity().getTAG();
        rootView = UIUtils.inflate(R.layout.select_file_fragment);
        iv_slide_word = (ImageView) rootView.findViewById(R.id.iv_slide_word);
        iv_slide_excel = (ImageView) rootView.findViewById(R.id.iv_slide_excel);
        iv_slide_ppt = (ImageView) rootView.findViewById(R.id.iv_slide_ppt);
        iv_slide_pdf = (ImageView) rootView.findViewById(R.id.iv_slide_pdf);
        iv_slide_text = (ImageView) rootView.findViewById(R.id.iv_slide_text);
        ll_word = (PercentLinearLayout) rootView.findViewById(R.id.ll_word);
        ll_excel = (PercentLinearLayout) rootView.findViewById(R.id.ll_excel);
        ll_ppt = (PercentLinearLayout) rootView.findViewById(R.id.ll_ppt);
        ll_pdf = (PercentLinearLayout) rootView.findViewById(R.id.ll_pdf);
        ll_text = (PercentLinearLayout) rootView.findViewById(R.id.ll_text);
        tv_select_size = (TextView) rootView.findViewById(R.id.tv_select_size);
        tv_submit = (TextView) rootView.findViewById(R.id.tv_submit);
        rv_word = (RecyclerView) rootView.findViewById(R.id.rv_word);
        rv_excel = (RecyclerView) rootView.findViewById(R.id.rv_excel);
        rv_ppt = (RecyclerView) rootView.findViewById(R.id.rv_ppt);
        rv_pdf = (RecyclerView) rootView.findViewById(R.id.rv_pdf);
        rv_text = (RecyclerView) rootView.findViewById(R.id.rv_text);
        // Each list needs a layout manager before its adapter can lay out rows, so all five get
        // one up front, even though adapters come later.
        rv_word.setLayoutManager(new LinearLayoutManager(getMainActivity()));
        rv_excel.setLayoutManager(new LinearLayoutManager(getMainActivity()));
        rv_ppt.setLayoutManager(new LinearLayoutManager(getMainActivity()));
        rv_pdf.setLayoutManager(new LinearLayoutManager(getMainActivity()));
        rv_text.setLayoutManager(new LinearLayoutManager(getMainActivity()));
    }

    @Override
    protected void initListener() {
        ll_word.setOnClickListener(this);
        ll_excel.setOnClickListener(this);
        ll_ppt.setOnClickListener(this);
        ll_pdf.setOnClickListener(this);
        ll_text.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        //清空文件消息
        List<FileBean> fileMessages = new ArrayList<>();
        // Puts an empty list into DataCaChe as the files messages, so nothing from an earlier
        // selection is carried into this screen.
        DataCaChe.setFilesMessages(fileMessages);
    }

    @Override
    public void onCodeBack() {
        // Shows the fragment recorded in TAG first, then removes this fragment from
        // FragmentFactory.
        FragmentFactory.startFragment(getMainActivity(),TAG);
        FragmentFactory.removeFragment(SelectFileFragment.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_img:
                onCodeBack();
                break;
            case R.id.tv_submit:
                // onCodeBack runs only while the fragment is visible, but the broadcast below is
                // sent either way.
                if(this.isVisible()) {
                    onCodeBack();
                }
                // Receivers registered for this action get msgInfo "update".
                Intent intent = new Intent("etcom.com.garrirex.msgoper");
                intent.putExtra("msgInfo","update");
                UIUtils.getmContext().sendBroadcast(intent);
                break;
            case R.id.ll_word:
                // Example: isWordOpen false becomes true, the arrow becomes news_slide_1, rv_word
                // becomes VISIBLE and setWordAdapter fetches the list. A second tap reverses the
                // flag, image and visibility and does not touch the adapter.
                isWordOpen = isWordOpen ? false : true;
                iv_slide_word.setBackgroundResource(isWordOpen ? R.mipmap.news_slide_1 : R.mipmap.news_slide_2);
                rv_word.setVisibility(isWordOpen ? View.VISIBLE : View.GONE);
                if(isWordOpen) {
                    setWordAdapter();
                }
                break;
            case R.id.ll_excel:
                isExcleOpen = isExcleOpen ? false : true;
                iv_slide_excel.setBackgroundResource(isExcleOpen ? R.mipmap.news_slide_1 : R.mipmap.news_slide_2);
                rv_excel.setVisibility(isExcleOpen ? View.VISIBLE : View.GONE);
                if(isExcleOpen) {
                    setExcelAdapter();
                }
                break;
            case R.id.ll_ppt:
                isPPtOpen = isPPtOpen ? false : true;
                iv_slide_ppt.setBackgroundResource(isPPtOpen ? R.mipmap.news_slide_1 : R.mipmap.news_slide_2);
                rv_ppt.setVisibility(isPPtOpen ? View.VISIBLE : View.GONE);
                if(isPPtOpen) {
                    setPPtAdapter();
                }
                break;
            case R.id.ll_pdf:
                isPdfOpen = isPdfOpen ? false : true;
                iv_slide_pdf.setBackgroundResource(isPdfOpen ? R.mipmap.news_slide_1 : R.mipmap.news_slide_2);
                rv_pdf.setVisibility(isPdfOpen ? View.VISIBLE : View.GONE);
                if(isPdfOpen) {
                    setPdfAdapter();
                }
                break;
            case R.id.ll_text:
                isTextOpen = isTextOpen ? false : true;
                iv_slide_text.setBackgroundResource(isTextOpen ? R.mipmap.news_slide_1 : R.mipmap.news_slide_2);
                rv_text.setVisibility(isTextOpen ? View.VISIBLE : View.GONE);
                if(isTextOpen) {
                    setTextAdapter();
                }
                break;
        }
    }

    /**
     * Like the other four set*Adapter methods, this is called on every opening of its section, not
     * just the first.
     */
    private void setTextAdapter() {
        textList = DataCaChe.getTxtFileList();
        // Storage is scanned only when the cache returns no txt list and isSDCardMounted returns
        // non-null. A scan exception is printed and no adapter is built, so the next expand
        // scans again.
        if(textList == null && FileUtil.isSDCardMounted()!= null){
            try {
                textList = FileUtil.getSpecificTypeOfFile(UIUtils.getmContext(), new String[]{"txt"});
            } catch (Exception e) {
               e.printStackTrace();
               return;
            }
        }
        if(textAdapter == null){
            rv_text.setAdapter(textAdapter = new BaseRecyclerAdapter<>(textList,R.layout.item_select_file,
                    SelectFileHolder.class,this));
        }
    }

    /**
     * Uses the same steps as setTextAdapter, but for files with the pdf extension. Because the
     * scanned list is not written back to DataCaChe, every opening repeats the scan while the
     * cache keeps returning null.
     */
    private void setPdfAdapter() {
        pdfList = DataCaChe.getPdfFileList();
        if(pdfList == null && FileUtil.isSDCardMounted()!= null){
            try {
                pdfList = FileUtil.getSpecificTypeOfFile(UIUtils.getmContext(), new String[]{"pdf"});
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        if(pdfAdapter == null){
            rv_pdf.setAdapter(pdfAdapter = new BaseRecyclerAdapter<>(pdfList,R.layout.item_select_file,
                    SelectFileHolder.class,this));
        }
    }

    /**
     * Fetches ppt and pptx files. A list obtained on a later opening is not handed to an existing
     * pptAdapter, because the adapter is created only while the field is null.
     */
    private void setPPtAdapter() {
        pptList = DataCaChe.getPptFileList();
        if(pptList == null && FileUtil.isSDCardMounted()!= null){
            try {
                pptList = FileUtil.getSpecificTypeOfFile(UIUtils.getmContext(), new String[]{"ppt","pptx"});
            }catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        if(pptAdapter == null){
            rv_ppt.setAdapter(pptAdapter = new BaseRecyclerAdapter<>(pptList,R.layout.item_select_file,
                    SelectFileHolder.class,this));
        }
    }

    /**
     * Fetches xls and xlsx files. On a scan exception it returns before the adapter step, so
     * rv_excel keeps no adapter until a later opening succeeds.
     */
    private void setExcelAdapter() {
        excelList = DataCaChe.getExcelFileList();
        if(excelList == null && FileUtil.isSDCardMounted()!= null){
            try {
                excelList = FileUtil.getSpecificTypeOfFile(UIUtils.getmContext(), new String[]{"xls","xlsx"});
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        if(excelAdapter == null){
            rv_excel.setAdapter(excelAdapter = new BaseRecyclerAdapter<>(excelList,R.layout.item_select_file,
                    SelectFileHolder.class,this));
        }
    }

    /**
     * Fetches docx and doc files from the cache or, when the cache returns null and
     * isSDCardMounted returns non-null, from FileUtil.getSpecificTypeOfFile.
     */
    private void setWordAdapter() {
        wordList = DataCaChe.getWordFileList();
        if(wordList == null && FileUtil.isSDCardMounted()!= null){
            try {
                wordList = FileUtil.getSpecificTypeOfFile(UIUtils.getmContext(), new String[]{"docx","doc"});
            } catch (Exception e) {
               e.printStackTrace();
               return;
            }
        }
        // Each adapter uses the item_select_file row layout, SelectFileHolder as its holder and
        // this fragment as the click listener.
        if(wordAdapter == null){
            rv_word.setAdapter(wordAdapter = new BaseRecyclerAdapter<>(wordList,R.layout.item_select_file,
                    SelectFileHolder.class,this));
        }
    }

    @Override
    public void onItemClick(View mView, Object data, int position) {
    }
    @Override
    public IUserBasePresenter createPresenter() {
        // Builds the presenter with this fragment's context.
        return new MvpBasePresenter<>(getContext());
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, which is needed because the handler
     * sets TextView text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileTotalSizeBean(FileTotalSizeBean event){
        // FormetFileSize turns the event's total size into display text, which is shown after the
        // "已选:" prefix.
        tv_select_size.setText("已选:" + FileUtil.FormetFileSize(event.getTotalSize()));
    }

    @Override
    public void clear() {
        // The header rows and tv_submit are used without null checks, so clear() expects initView
        // to have run.
        ll_word.setOnClickListener(null);
        ll_excel.setOnClickListener(null);
        ll_ppt.setOnClickListener(null);
        ll_pdf.setOnClickListener(null);
        ll_text.setOnClickListener(null);
        tv_submit.setOnClickListener(null);

        // Each RecyclerView drops its child views and adapter before the field is nulled, so the
        // view no longer refers to an adapter.
        if(rv_word != null){
            rv_word.removeAllViews();
            rv_word.setAdapter(null);
            rv_word = null;
        }
        if(rv_excel != null){
            rv_excel.removeAllViews();
            rv_excel.setAdapter(null);
            rv_excel = null;
        }
        if(rv_ppt != null){
            rv_ppt.removeAllViews();
            rv_ppt.setAdapter(null);
            rv_ppt = null;
        }
        if(rv_pdf != null){
            rv_pdf.removeAllViews();
            rv_pdf.setAdapter(null);
            rv_pdf = null;
        }
        if(rv_text != null){
            rv_text.removeAllViews();
            rv_text.setAdapter(null);
            rv_text = null;
        }
        // Lists are emptied and then nulled, so a later set*Adapter call starts again from
        // DataCaChe or a scan.
        if(wordList != null){
            wordList.clear();
            wordList = null;
        }
        if(excelList != null){
            excelList.clear();
            excelList = null;
        }
        if(pptList != null){
            pptList.clear();
            pptList = null;
        }
        if(pdfList != null){
            pdfList.clear();
            pdfList = null;
        }
        if(textList != null){
            textList.clear();
            textList = null;
        }
        // Adapters are cleared and nulled, so the next opening of a section builds a new adapter.
        if(wordAdapter != null){
            wordAdapter.clear();
            wordAdapter = null;
        }
        if(excelAdapter != null){
            excelAdapter.clear();
            excelAdapter = null;
        }
        if(pptAdapter != null){
            pptAdapter.clear();
            pptAdapter = null;
        }
        if(pdfAdapter != null){
            pdfAdapter.clear();
            pdfAdapter = null;
        }
        if(textAdapter != null){
            textAdapter.clear();
            textAdapter = null;
        }
        ll_word = null;
        ll_excel = null;
        ll_ppt = null;
        ll_pdf = null;
        ll_text = null;
        // The base class's clear() runs last, after this fragment's own views and data have been
        // released.
        super.clear();
    }
}
