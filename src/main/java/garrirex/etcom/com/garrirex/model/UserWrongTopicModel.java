/*
 * Sends the network requests behind the wrong-topic list screen and hands each result back to an
 * IUserWrongTopicView. Every method builds a parameter map that starts with the login ticket
 * stored in SPTool under "sLoginTicket", adds its own keys, and passes the map with a
 * ProgressSubscriber to a call on the HttpMethods singleton. Each listener's onNext forwards the
 * response to the view. The list, count and delete requests build their subscriber with the stored
 * Context, while like, favorite and redo-record use the context passed in. Like and favorite
 * success also update a counter TextView that is found by tag under the root view of the given
 * view.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.bean.NewWrongTopicBean;
import garrirex.etcom.com.garrirex.bean.RedoRecordBean;
import garrirex.etcom.com.garrirex.bean.WrongTopicBean;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.widget.percent.support.PercentRelativeLayout;
import garrirex.etcom.com.garrirex.view.IUserWrongTopicView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserWrongTopicModel implements IUserWrongTopicModel {
    /**
     * Context given to the subscribers of the list, count and delete requests.
     */
    private Context mContext;

    public UserWrongTopicModel(Context context){
        this.mContext = context;
    }

    @Override
    public void getProblemList(final IUserWrongTopicView mIUserWrongTopicView, boolean isShowLoad, int page,int pageSize) {
        Map<String,Object> params = new HashMap<>();
        // With no stored ticket, an empty string is sent as the ticket.
        params.put("sLoginTicket", SPTool.getString("sLoginTicket",""));
        params.put("page",page);

        // isShowLoad is passed straight to ProgressSubscriber as its third argument.
        HttpMethods.getInstance().qryProblemList(new ProgressSubscriber<>(new SubscriberOnNextListener<List<WrongTopicBean>>() {
            @Override
            public void onNext(List<WrongTopicBean> wrongTopicBeen) {
                // The list is forwarded only when both the response and the view are non-null.
                if(wrongTopicBeen!=null && mIUserWrongTopicView!=null){
                    mIUserWrongTopicView.setmWrongData(wrongTopicBeen);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only this request reports failures to the view; the other requests here ignore
                // errors.
                mIUserWrongTopicView.onError();
            }
        },mContext,isShowLoad),params);
    }

    /**
     * 获取重作和新加的问题数量
     * @param mIUserWrongTopicView
     */
    @Override
    public void qryCnt(final IUserWrongTopicView mIUserWrongTopicView) {
        Map<String,Object> params = new HashMap<>();
        params.put("sLoginTicket", SPTool.getString("sLoginTicket",""));

        // The subscriber is built with false as its third argument, which getProblemList takes
        // from isShowLoad.
        HttpMethods.getInstance().qryCnt(new ProgressSubscriber<>(new SubscriberOnNextListener<NewWrongTopicBean>() {
            @Override
            public void onNext(NewWrongTopicBean newWrongTopicBean) {
                // A null response is dropped, but the view itself is used without a null check.
                if(newWrongTopicBean!=null){
                    mIUserWrongTopicView.setNewTopic(newWrongTopicBean);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        },mContext,false),params);

    }

    @Override
    public void delProblem(final IUserWrongTopicView view, int idRecordNo, PercentRelativeLayout viewWithTag, final int position) {
        Map<String,Object> params = new HashMap<>();
        params.put("sLoginTicket", SPTool.getString("sLoginTicket",""));
        // The server deletes by record number, while the view below is told the list position.
        params.put("idRecordNo",idRecordNo);


        HttpMethods.getInstance().delProblem(new ProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                // The view receives the adapter position, not the record number, so it can remove
                // the row directly.
                view.deleSuccess(position);
            }

            @Override
            public void onError(Throwable e) {

            }
        },mContext),params);


    }

    @Override
    public void setCsliked(final IUserWrongTopicView iUserWrongTopicView, Context context, final View view, int subId, final int chUnsetStatus,final int position,final int idRecordNo) {
        Map<String,Object> params = new HashMap<>();
        params.put("sLoginTicket", SPTool.getString("sLoginTicket",""));
        params.put("nClassId",subId);
        // The same CONTENT_TYPE_TAG entry is sent as chFavorType by saveFolder.
        params.put("gtype",Constants.CONTENT_TYPE_TAG[4]);
        // Sends the opposite of the current status as a string: a current status of 1 sends "0",
        // and any other value sends "1".
        params.put("chUnsetStatus",chUnsetStatus==1?0+"":1+"");

        HttpMethods.getInstance().csliked(new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                // Searches the whole window hierarchy for the counter, so the passed view only
                // needs to be attached somewhere in it.
                View pView = view.getRootView();
                // The tag is the record number plus "liked", for example "42liked" for record 42.
                TextView textView = (TextView) pView.findViewWithTag(idRecordNo + "liked");
                if (textView != null) {
                    // With status 1 the label is deselected and its count goes down, otherwise it
                    // is selected and goes up: "5" becomes "4" for status 1 and "6" for status 0.
                    // An empty label is left as it is.
                    textView.setSelected(chUnsetStatus!=1);
                    String count = textView.getText().toString();
                    if (!StringUtil.isEmpty(count)){
                        textView.setText(chUnsetStatus==1? Integer.valueOf(count)-1+"":(Integer.valueOf(count)+1)+"");
                    }
                }
                // The view is notified even when no counter TextView was found.
                iUserWrongTopicView.pariseSucces(chUnsetStatus,position);
            }

            @Override
            public void onError(Throwable e) {

            }
        },context),params);


    }

    @Override
    public void saveFolder(IUserWrongTopicView iUserWrongTopicView, Context context, final View view, int subId, final int position, final int idRecordNo) {
        Map<String,Object> params = new HashMap<>();
        params.put("sLoginTicket", SPTool.getString("sLoginTicket",""));
        params.put("idCourseNo",subId);
        params.put("chFavorType",Constants.CONTENT_TYPE_TAG[4]);

        HttpMethods.getInstance().saveFolder(new ProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
              View pView = view.getRootView();
              // The tag is the record number plus "collect", for example "42collect".
              TextView textView = (TextView) pView.findViewWithTag(idRecordNo + "collect");
              if (textView != null) {
                  // Success always marks the label selected and adds one, so "3" becomes "4".
                  textView.setSelected(true);
                  String collectCount = textView.getText().toString();
                  if (!StringUtil.isEmpty(collectCount)){
                      int count = Integer.valueOf(collectCount)+1;
                      textView.setText(count+"");
                  }
              }
              iUserWrongTopicView.folderSuccess(position);
            }

            @Override
            public void onError(Throwable e) {

            }
        },context),params);

    }

    @Override
    public void redoRecord(Context context, final IUserWrongTopicView userWrongTopicView) {
        Map<String,Object> params = new HashMap<>();
       params.put("sLoginTicket", SPTool.getString("sLoginTicket",""));

       // Built with false as the third argument, and the popup is requested only when the response
       // is non-null.
       HttpMethods.getInstance().redoRecord(new ProgressSubscriber<RedoRecordBean>(new SubscriberOnNextListener<RedoRecordBean>() {
           @Override
           public void onNext(RedoRecordBean redoRecordBean) {
               if (redoRecordBean != null) {
                   userWrongTopicView.isShowPopWindow(redoRecordBean);
               }
           }

           @Override
           public void onError(Throwable e) {

           }
       },context,false),params);
    }
}
