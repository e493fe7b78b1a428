/*
 * Loads pages of the user's stored favourites filtered by type, and deletes either one favourite
 * or all of them, reporting each result through listener callbacks. getType turns the type label
 * into a code before the list request. A delete is chosen by the isClearAll flag, and the same
 * flag decides which success or failure callback fires.
 */
package garrirex.etcom.com.garrirex.model;

import garrirex.etcom.com.garrirex.bean.StoreBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserStoreModel implements IUserStoreModel{

    @Override
    public void getStoreData(int page, String type, boolean isShowLoad, GetStoreDataListener getStoreDataListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        // An unknown label maps to "0", the same code as "全部".
        map.put("type", getType(type));
        // page is sent unchanged as currpage.
        map.put("currpage", page);
        HttpMethods.getInstance().folderLists(new ProgressSubscriber<List<StoreBean>>(new SubscriberOnNextListener<List<StoreBean>>() {
            @Override
            public void onNext(List<StoreBean> storeBeen) {
                // A null page gets no callback, and errors are not passed on to the listener.
                if (storeBeen != null){
                    getStoreDataListener.success(storeBeen);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        },MainActivity.getMainActivity(),isShowLoad),map);
    }

    @Override
    public void deleteData(final DeleteDataListener listener, List<StoreBean> mList_collection, final int position, final int isClearAll) {
        Map<String, Object> map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("singleOrAll", isClearAll);
        // With isClearAll 0, only the item at position is sent, by its idFavorNo; position must be
        // a valid index into mList_collection or get throws before any request is made. Any other
        // value sends no id.
        if(isClearAll == 0){ //删除单条
            map.put("idFavorNo", mList_collection.get(position).getIdFavorNo());
        }
        HttpMethods.getInstance().deleteCollection(new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // A single delete reports back with its position so that the caller can drop that
                // row; a clear-all reports without one.
                if(isClearAll == 0){
                    listener.deleteItemSuccess(position);
                }else{
                    listener.clearSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                if(isClearAll == 0){
                    listener.deleteItemFailed();
                }else{
                    listener.clearFailed();
                }
            }
        },MainActivity.getMainActivity()),map);
    }

    /**
     * Chained conditionals: "练习" gives "3", "期刊" gives "11", and a label that matches nothing
     * falls through to "0". A null type throws.
     */
    public String getType(String type){
        return type.equals("全部")?"0":type.equals("试卷")?"1":type.equals("题包")?"2":type.equals("练习")?"3":type.equals
                ("题目")?"4":type.equals("课程")?"5":type.equals("讲义")?"6":type.equals("教案")?"7":type.equals("课件")?"8":type.equals
                ("微课")?"9":type.equals("作文")?"10":type.equals("期刊")?"11":"0";
    }
}
