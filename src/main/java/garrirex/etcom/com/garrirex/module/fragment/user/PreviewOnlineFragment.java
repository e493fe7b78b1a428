/*
 * Previews a document given by the filePath and fileType fragment arguments. initData reads both
 * values, shows either the MuPDF ReaderView or the WebView, and then calls previewFileByType to
 * pick the matching loader. A type of exactly "PDF" opens the file with MuPDFCore; any other type,
 * including null, is passed to an online Office document viewer in the WebView. clear() destroys
 * the MuPDF core and drops the view references.
 */
package garrirex.etcom.com.garrirex.module.fragment.user;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.presenter.IUserBasePresenter;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserBaseView;

import com.artifex.mupdfdemo.MuPDFCore;
import com.artifex.mupdfdemo.MuPDFPageAdapter;
import com.artifex.mupdfdemo.ReaderView;

public class PreviewOnlineFragment extends BaseFragment implements View.OnClickListener, OnCodeBack, IUserBaseView {
    private WebView webView;
    private ReaderView pdfView;
    private String filePath;
    private String fileType;
    private MuPDFCore mCore;
    private MuPDFPageAdapter mAdapter;
    @Override
    protected void initTitle() {
        getMainActivity().isShowRadioGroup(View.GONE).setTAG(getClass()).setCodeBack(this);
        titleManageUtil = new TitleManageUtil(getMainActivity(), View.VISIBLE);
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        TAG = getMainActivity().getTAG();
        rootView = UIUtils.inflate(R.layout.preview_online_fragment);
        webView = (WebView) rootView.findViewById(R.id.webView);
        pdfView = (ReaderView) rootView.findViewById(R.id.pdfview);
    }

    @Override
    protected void initListener() {

    }
    /**
     * 根据filetype类型调用相关方法
     */
    private void previewFileByType() {
        // The comparison is case-sensitive, so a type of "pdf" takes the WebView branch.
        if (TextUtils.equals(fileType,"PDF")) {
            previewByPDFView();
        } else {
            previewByWebView();
        }
    }
    /**
     * 内置pdfView预览方法
     */
    private void previewByPDFView() {
        // A constructor failure is only logged, which leaves mCore null for the checks below.
        try {
            mCore = new MuPDFCore(getActivity(), filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A document that opens with zero pages is destroyed and treated like a failed open, so
        // both cases end in the same toast.
        if (mCore != null && mCore.countPages() == 0) {
            mCore.onDestroy();
            mCore = null;
        }
        if (mCore == null) {
            Toast.makeText(getActivity(), "文件已损坏，无法打开", Toast.LENGTH_LONG).show();
        } else {
            // The page adapter wraps mCore, so the core must stay alive until clear() destroys it.
            mAdapter = new MuPDFPageAdapter(getActivity(), mCore);
            pdfView.setAdapter(mAdapter);
        }
    }

    /**
     * 通过pdfView预览不是pdf文件，使用webView预览
     */
    private void previewByWebView() {
        WebSettings settings = webView.getSettings();
        //支持缩放
        settings.setSupportZoom(true);
        //显示缩放控件
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);
        // Returning true after loadUrl keeps followed links inside this WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // filePath is appended directly as the viewer's src parameter. The online viewer fetches
        // the document itself, so the path must be a publicly reachable URL rather than a local
        // file.
        webView.loadUrl("https://view.officeapps.live.com/op/view.aspx?src=" + filePath);
    }

    @Override
    protected void initData() {
        // Without arguments both fields stay null, the layout's visibility is left unchanged, and
        // the WebView branch still runs.
        if (getArguments()!=null) {
            filePath = getArguments().getString("filePath");
            fileType = getArguments().getString("fileType");
            webView.setVisibility(TextUtils.equals("PDF",fileType) ? View.GONE : View.VISIBLE);
            pdfView.setVisibility(TextUtils.equals("PDF",fileType) ? View.VISIBLE : View.GONE);
        }
        previewFileByType();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:// 左侧返回
                onCodeBack();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCodeBack() {
        // Returns to the fragment named by TAG, which initView captured from the activity, and
        // removes this one.
        FragmentFactory.startFragment(getMainActivity(),TAG);
        FragmentFactory.removeFragment(getClass());
    }

    @Override
    public IUserBasePresenter createPresenter() {
        // Returns a plain MvpBasePresenter; nothing in this fragment calls getPresenter.
        return new MvpBasePresenter<>(getContext());
    }


    @Override
    public void clear() {
        webView = null;
        pdfView = null;
        if (mCore != null) {
            // onDestroy releases the MuPDF document before the reference is dropped.
            mCore.onDestroy();
        }
        mCore = null;
        mAdapter = null;
        super.clear();
    }
}
