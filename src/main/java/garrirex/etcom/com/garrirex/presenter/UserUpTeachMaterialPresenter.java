/*
 * Holds the state of a textbook picker with three grade stages, keyed "P", "J" and "S". request
 * fetches the editions of one stage, flattens them into a list of edition names and a map from
 * edition to textbook names, caches these with the raw beans in that stage's fields, and pushes
 * them to the view. setEDBook looks up an edition by grid position in those cached lists to fill
 * the textbook grid. setTxtBook records the chosen textbook's id and name, and setBook sends an id
 * to the server and stores the result locally. Every lookup needs request to have finished for the
 * same stage, otherwise the stage's fields are still null.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.bean.BookBen;
import garrirex.etcom.com.garrirex.bean.BooksBen;
import garrirex.etcom.com.garrirex.bean.LoginUserInfo;
import garrirex.etcom.com.garrirex.bean.SetBookInfo;
import garrirex.etcom.com.garrirex.common.adapter.GridAdapter;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.DAO.LoginUserDao;
import garrirex.etcom.com.garrirex.view.IUserUpTeachMaterialView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserUpTeachMaterialPresenter {

    /**
     * Edition name picked in setEDBook; setBook joins it with the grade and textbook name to build
     * the stored display name.
     */
    private String edition;
    private String txtbookId;
    private String classes;
    /**
     * Raw response for each stage, indexed by the same positions as the edition lists, which lets
     * setTxtBook resolve both grid indexes.
     */
    private List<BooksBen> books=null;
    private List<BooksBen> midBooks=null;
    private List<BooksBen> highBooks=null;
    /**
     * Keyed by edition name, each entry holds that edition's textbook names.
     */
    private Map<String, List<String>> highmap;
    private Map<String, List<String>> priMap;
    private Map<String, List<String>> middlemap;
    private IUserUpTeachMaterialView mUpTeachMaterialView;
    public UserUpTeachMaterialPresenter( IUserUpTeachMaterialView view) {
        this.mUpTeachMaterialView=view;
    }

    private List<String> midEditionArray;
    private List<String> highEditionArray;

    /**
     * Clears the selected state of all three tabs and their labels, then marks only the match tab
     * and its label as selected.
     */
    public void getBookData(LinearLayout ll_text_match, LinearLayout ll_text_synchro, LinearLayout ll_text_askanswer, TextView tv_text_match, TextView tv_txt_synchro, TextView tv_text_askanswer){
            tabSelect(ll_text_match,ll_text_synchro,ll_text_askanswer,tv_text_match,tv_txt_synchro,tv_text_askanswer);
        ll_text_match.setSelected(true);
        tv_text_match.setSelected(true);
    }


    private void tabSelect(LinearLayout ll_text_match, LinearLayout ll_text_synchro, LinearLayout ll_text_askanswer, TextView tv_text_match, TextView tv_txt_synchro, TextView tv_text_askanswer) {
        ll_text_askanswer.setSelected(false);
        ll_text_match.setSelected(false);
        ll_text_synchro.setSelected(false);
        tv_txt_synchro.setSelected(false);
        tv_text_askanswer.setSelected(false);
        tv_text_match.setSelected(false);
    }

    /**
     * The adapter argument is never reused. A new GridAdapter is always built over arrayList and
     * returned, so the caller must keep the returned one. The textbook grid, when given, is hidden
     * so that only the edition grid shows.
     */
    public  GridAdapter init(List<String> arrayList, ImageView more, GridView gv_more,GridView txtBook_gv,GridAdapter adapter,AdapterView.OnItemClickListener listener){
        more.setSelected(true);
        gv_more.setVisibility(View.VISIBLE);
        if (txtBook_gv!=null)txtBook_gv.setVisibility(View.GONE);
        adapter = new GridAdapter(arrayList);
        gv_more.setAdapter(adapter);
        gv_more.setOnItemClickListener(listener);
        return adapter;
    }

    /**
     * 获取数据
     * @param gv
     */
    public void request(final String type, GridView gv){
        if (gv!=null) {
            gv.setVisibility(View.GONE);
        }
        Map<String,Object> map=new HashMap<>();
        map.put("chGradeStage",type);
        HttpMethods.getInstance().getTextBook(new ProgressSubscriber<>(new SubscriberOnNextListener<List<BooksBen>>() {
            @Override
            public void onNext(List<BooksBen> booksBens) {
                // This map shadows the request map. Its keys are edition names, so two editions
                // with the same name keep only the last one's textbook list.
                Map<String, List<String>> map = new HashMap<>();
                List<String> strings = new ArrayList<>();
                List<String> txtBookNams=null;
                for (int i = 0; i <booksBens.size() ; i++) {
                    // A fresh list is made for each edition. After the loop, txtBookNams holds the
                    // last edition's names, or null when the response is empty, and that is what
                    // setData receives.
                    txtBookNams = new ArrayList<>();
                    BooksBen booksBen = booksBens.get(i);
                    strings.add(booksBen.getsEditionName());
                    for (int j = 0; j < booksBen.getTextbook().size(); j++) {
                        txtBookNams.add(booksBen.getTextbook().get(j).getsTxtbookName());
                    }
                    map.put(booksBen.getsEditionName(), txtBookNams);
                }
                // A type other than P, J or S caches nothing but still reaches the view.
                switch (type){
                    case "P":
                        books=booksBens;
                        priMap = map;
                        priEditionArray = strings;
                        break;
                    case "J":
                        midBooks=booksBens;
                        middlemap = map;
                        midEditionArray = strings;
                        break;
                    case "S":
                        highBooks =booksBens;
                        highmap = map;
                        highEditionArray = strings;
                        break;
                }
                mUpTeachMaterialView.setData(booksBens,strings,txtBookNams,map);
            }

            @Override
            public void onError(Throwable e) {

            }
        },mUpTeachMaterialView.getContent()),map);
    }

    /**
     * 设置教材版本
     * @param type
     * @param position
     * @return
     */
    public GridAdapter setEDBook(String type, int position,ImageView more_book,GridAdapter adapter,GridView txtBook_gv,AdapterView.OnItemClickListener listener){
        // position indexes the stage's cached edition list. For example, position 1 with type J
        // picks the second junior edition name and shows that name's textbook list. An unknown
        // type leaves arrayList null and edition unchanged.
        List<String> arrayList = null;
        switch (type) {
            case "P":
                arrayList = priMap.get(priEditionArray.get(position));
                edition = priEditionArray.get(position);
                break;
            case "J":
                arrayList = middlemap.get(midEditionArray.get(position));
                edition = midEditionArray.get(position);
                break;
            case "S":
                arrayList = highmap.get(highEditionArray.get(position));
                edition = highEditionArray.get(position);
                break;
        }
       return initBook(arrayList,more_book,adapter,txtBook_gv,listener);
    }

    /**
     * 初始化教材
     * @param arrayList
     * @param more_book
     */
    private GridAdapter initBook(List<String> arrayList,ImageView more_book,GridAdapter adapter,GridView txtBook_gv,AdapterView.OnItemClickListener listener){
        more_book.setSelected(true);
        // An existing adapter gets the new list and setClick(true). On the first call, a new
        // adapter is created and attached to the grid together with the listener.
        if (adapter != null) {
                adapter.setClick(true);
                adapter.setArrayList(arrayList);
        } else {
                adapter = new GridAdapter(arrayList);
                txtBook_gv.setAdapter(adapter);
                txtBook_gv.setOnItemClickListener(listener);
        }
        txtBook_gv.setVisibility(View.VISIBLE);
        return adapter;
    }

    /**
     * p1 is the edition position and p2 the textbook position within it, the same indexes the two
     * grids use. For p1=0 and p2=2, the third textbook of the first edition is stored.
     */
    public void setTxtBook(String type,int p1,int p2){
        switch (type) {
            case "P":
                txtbookId = books.get(p1).getTextbook().get(p2).getIdTxtbookNo();
                classes = books.get(p1).getTextbook().get(p2).getsTxtbookName();
                break;
            case "J":
                txtbookId = midBooks.get(p1).getTextbook().get(p2).getIdTxtbookNo();
                classes = midBooks.get(p1).getTextbook().get(p2).getsTxtbookName();
                break;
            case "S":
                txtbookId = highBooks.get(p1).getTextbook().get(p2).getIdTxtbookNo();
                classes = highBooks.get(p1).getTextbook().get(p2).getsTxtbookName();
                break;
        }
    }

    public String getTxtbookId() {
        return txtbookId;
    }

    public String getClasses() {
        return classes;
    }

    public List<String> getMidEditionArray() {
        return midEditionArray;
    }

    public List<String> getHighEditionArray() {
        return highEditionArray;
    }

    public List<String> getPriEditionArray() {
        return priEditionArray;
    }

    private List<String> priEditionArray;

    public List<BooksBen> getBooks() {
        return books;
    }

    public List<BooksBen> getMidBooks() {
        return midBooks;
    }

    public List<BooksBen> getHighBooks() {
        return highBooks;
    }

    /**
     *
     *  设置成功的用户教材
     * @param txtbookId 教材的ID
     */
    public void setBook(String txtbookId){
        // An empty id stops here with a toast and sends no request.
        if (StringUtil.isEmpty(txtbookId)) {
            ToastUtil.showShort(UIUtils.getmContext(), "请选择版本");
            return;
        }
        Map<String,Object> map=new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket",""));
        map.put("idTxtbookNo",txtbookId);
        HttpMethods.getInstance().setUserBook(new ProgressSubscriber<>(new SubscriberOnNextListener<SetBookInfo>() {
            @Override
            public void onNext(SetBookInfo setBookInfo) {
                mUpTeachMaterialView.setBookSuccess();
                // On success, the cover path, the upMaterial flag and the combined name are saved
                // to preferences. The same name and the id are also written back into the stored
                // login user record.
                SPTool.saveString("sTxtbookpicPath",setBookInfo.getsTxtbookPicpath());
                SPTool.saveBoolean("upMaterial",true);
                // The name joins edition, the view's grade and classes with no separator, so it
                // relies on setEDBook and setTxtBook having run first.
                SPTool.saveString("TextName", edition + mUpTeachMaterialView.getGrade() + classes);
                LoginUserInfo loginUserInfo = LoginUserDao.queryLoginUserInfo();
                loginUserInfo.setSTxtbookName(edition+mUpTeachMaterialView.getGrade()+classes);
                loginUserInfo.setIdTxtbookNo(txtbookId);
                LoginUserDao.insertLoginUserInfo(loginUserInfo);
                mUpTeachMaterialView.hideLoading();
                // The view's boolean extra decides between returning to the previous screen and
                // the success path.
                if (mUpTeachMaterialView.getBooleanExtra()) {
                    mUpTeachMaterialView.toBack();
                }else{
                    //选择教材成功
                    mUpTeachMaterialView.SuccessBook();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        },mUpTeachMaterialView.getContent()),map);
    }

}
