/*
 * Lets the user pick a school stage, then an edition, then a textbook, and saves the choice
 * through UserUpTeachMaterialPresenter. The three stage tabs set a type code (P, J or S) and grade
 * text, then reuse edition lists the presenter already holds or request them. Picking an edition
 * fills the textbook grid, and picking a textbook resolves its id from the presenter's book list
 * for that stage. The "isSelectTeach" extra switches between a save mode and a guide mode, where
 * the save button appears only after the guide image is tapped; it also decides result codes and
 * whether toBack restarts MainActivity.
 */
package garrirex.etcom.com.garrirex.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.BooksBen;
import garrirex.etcom.com.garrirex.common.adapter.GridAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseActivity;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.widget.ProgressView;
import garrirex.etcom.com.garrirex.presenter.UserUpTeachMaterialPresenter;
import garrirex.etcom.com.garrirex.view.IUserUpTeachMaterialView;

import java.util.List;
import java.util.Map;

public class UpTeachMaterialActivity extends BaseActivity implements View.OnClickListener, IUserUpTeachMaterialView, AdapterView.OnItemClickListener {

    /**
     * type is the stage code, grade the stage text returned by getGrade; txtbookId is reset to
     * empty on each stage or edition change, so saving before a textbook is picked sends an empty
     * id.
     */
    private String type, txtbookId, grade;
    private LinearLayout ll1, ll2, ll3;
    TextView tv1, tv2, tv3;
    GridView gv, txtBook_gv;
    GridAdapter grideAdapter, materialAdapter;
    private ImageView more1, more2,ivGuide;
    private Button btSave;
    private ProgressView mProgressView;
    /**
     * editionPosition stays -1 until an edition is picked and is then the index into the stage's
     * book list.
     */
    private int editionPosition=-1,mLastIndexOf;
    /**
     * The field defaults to false, but an intent without the extra yields true, because the read
     * below uses true as its default.
     */
    private boolean booleanExtra=false;
    private UserUpTeachMaterialPresenter upTeachMaterialPresenter = new UserUpTeachMaterialPresenter(this);

    @Override
    protected void scrollHeader(int scrollY) {

    }

    @Override
    protected void setupAdapter() {

    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_book_layout);
        Intent intent = getIntent();
        if(intent!=null){
            booleanExtra = intent.getBooleanExtra("isSelectTeach", true);
        }
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        ll3 = (LinearLayout) findViewById(R.id.ll3);
        mProgressView = (ProgressView) findViewById(R.id.mProgressView);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        gv = (GridView) findViewById(R.id.EDBook_gv);
        txtBook_gv = (GridView) findViewById(R.id.txtBook_gv);
        more1 = (ImageView) findViewById(R.id.more1);
        more2 = (ImageView) findViewById(R.id.more2);
        btSave = (Button) findViewById(R.id.bt_save);
        ivGuide = (ImageView) findViewById(R.id.iv_guide);
        initTitle();
        initListener();
        // Save mode labels the save button; guide mode hides it and shows the guide image until
        // that image is tapped.
        if(getBooleanExtra())
            btSave.setText("保存教材");
        else {
            ivGuide.setVisibility(View.VISIBLE);
            btSave.setVisibility(View.GONE);
        }
    }

    protected void initTitle(){
        TitleManageUtil util = new TitleManageUtil(UpTeachMaterialActivity.this,0);
        util.isShowLeftImage(0);
        util.setLeftImage(R.mipmap.back);
        util.setMainTitleText(R.string.change_txt_book);
        util.initTitleClickListener(this);
    }

    protected void initListener(){
        findViewById(R.id.ll1).setOnClickListener(this);
        findViewById(R.id.ll2).setOnClickListener(this);
        findViewById(R.id.ll3).setOnClickListener(this);
        btSave.setOnClickListener(this);
        ivGuide.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.left_img://返回
                back();
                break;

            case R.id.ll1://小学
                type = "P";
                txtbookId="";
                grade="小学";
                // Tapping an already selected tab does nothing; otherwise the tapped tab and its
                // label are passed first, the other two after.
                if(!ll1.isSelected()){
                    upTeachMaterialPresenter.getBookData(ll1,ll2,ll3,tv1,tv2,tv3);
                        // Reuses the primary edition list if the presenter holds one, else
                        // requests it for type P into the edition grid.
                        if(upTeachMaterialPresenter.getPriEditionArray()!=null )
                            grideAdapter=upTeachMaterialPresenter.init(upTeachMaterialPresenter.getPriEditionArray(),more1,gv,txtBook_gv,grideAdapter,this);
                        else
                            upTeachMaterialPresenter.request(type,gv);

                }
                break;
            case R.id.ll2://初中
                type = "J";
                txtbookId="";
                grade="初中";
                if(!ll2.isSelected()){
                    upTeachMaterialPresenter.getBookData(ll2,ll1,ll3,tv2,tv1,tv3);
                    // Same reuse-or-request step as the primary tab, using the middle school list
                    // and type J.
                    if(upTeachMaterialPresenter.getMidEditionArray()!=null)
                        grideAdapter=upTeachMaterialPresenter.init(upTeachMaterialPresenter.getMidEditionArray(),more1,gv,txtBook_gv,grideAdapter,this);
                    else
                        upTeachMaterialPresenter.request(type,gv);
                }
                break;
            case R.id.ll3://高中

                type = "S";
                txtbookId="";
                grade="高中";
                if(!ll3.isSelected()){
                    upTeachMaterialPresenter.getBookData(ll3,ll1,ll2,tv3,tv1,tv2);

                    // Same reuse-or-request step using the high school list and type S.
                    if(upTeachMaterialPresenter.getHighEditionArray()!=null )
                        grideAdapter=upTeachMaterialPresenter.init(upTeachMaterialPresenter.getHighEditionArray(),more1,gv,txtBook_gv,grideAdapter,this);
                    else
                        upTeachMaterialPresenter.request(type,gv);
                }
                break;
            case R.id.bt_save://保存教材
                // Saves whatever txtbookId holds, including the empty id when no textbook has been
                // picked since the last reset.
                upTeachMaterialPresenter.setBook(txtbookId);
                break;
            case R.id.iv_guide:
                ivGuide.setVisibility(View.GONE);
                btSave.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Edition grid: clears the textbook id, marks the tapped edition, records its index and
        // lets the presenter fill the textbook grid, keeping the adapter it returns.
        if(parent==gv){
            txtbookId="";
            grideAdapter.setClick(false);
            grideAdapter.setSeclection(position);
            grideAdapter.notifyDataSetInvalidated();
            editionPosition=position;
            materialAdapter=upTeachMaterialPresenter.setEDBook(type,position,more2,materialAdapter,txtBook_gv,this);

        }else if(parent == txtBook_gv){
                upTeachMaterialPresenter.setTxtBook(type,editionPosition,position);
                materialAdapter.setClick(false);
                materialAdapter.setSeclection(position);
                materialAdapter.notifyDataSetInvalidated();
                int key=-1;
                // Maps the stage code to a key that selects the book list: P uses getBooks, J
                // getMidBooks, S getHighBooks.
                switch (type){
                    case "J"://初中
                        key=1;
                        break;
                    case "P"://小学
                        key=0;
                        break;
                    case "S"://高中
                        key=2;
                        break;
                }
                switch (key){
                    case 0:
                        // Looks up the edition at editionPosition, then the textbook at position;
                        // for example type J, edition 2, position 0 reads
                        // getMidBooks().get(2).getTextbook().get(0).
                        txtbookId = upTeachMaterialPresenter.getBooks().get(editionPosition).getTextbook().get(position).getIdTxtbookNo();
                        break;
                    case 1:
                        txtbookId = upTeachMaterialPresenter.getMidBooks().get(editionPosition).getTextbook().get(position).getIdTxtbookNo();
                        break;
                    case 2:
                        txtbookId = upTeachMaterialPresenter.getHighBooks().get(editionPosition).getTextbook().get(position).getIdTxtbookNo();
                        break;
                }

        }
    }

    @Override
    public void setData(List<BooksBen> mData, List<String> editionArray, List<String> bookArray, Map<String, List<String>> dataMap) {
        // Only the edition array is used; the book list, book array and map are ignored here.
        grideAdapter=upTeachMaterialPresenter.init(editionArray,more1,gv,txtBook_gv,grideAdapter,this);
    }
    @Override
    public void showFailedError(String error) {

    }

    @Override
    public String getGrade() {
        return grade;
    }

    @Override
    public Context getContent() {
        return UpTeachMaterialActivity.this;
    }

    @Override
    public void setBookSuccess() {
        // Stores the stage code (P, J or S) under "grade", not the grade text.
        SPTool.saveString("grade",type);
    }

    @Override
    public void toBack() {
        // Only in select mode with a live MainActivity is it finished, fragments cleared and a new
        // MainActivity started; back() runs in every case.
        if(booleanExtra)
        if(MainActivity.getMainActivity()!=null &&!MainActivity.getMainActivity().isDestroyed())
        {
            MainActivity.getMainActivity().finish();
            FragmentFactory.clearFragment();
            Intent intent=new Intent(this,MainActivity.class);
            startActivity(intent);
        }
        back();
    }

    private void back(){
        // Guide mode clears the stored user code on leaving; the result is 1 in select mode and 2
        // otherwise.
        if(!booleanExtra)
            SPTool.saveString("user_code","");
        setResult(booleanExtra?1:2);
        finish();
    }

    @Override
    public void SuccessBook() {
        // A successful save always returns result 1, whatever the mode.
        setResult(1);
        finish();
    }

    @Override
    public void setProgressMax(int mProgressMax) {
        mProgressView.setProgressMax(mProgressMax);
    }

    @Override
    public void setProgressIndex(int progresIndex) {
        mProgressView.setProgressIndex(progresIndex);
    }

    @Override
    public boolean getBooleanExtra() {
        return booleanExtra;
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void showLoading() {
        showWaitDialog();
    }

    @Override
    public void hideLoading() {
        dismissWaitDialog();
    }
}
