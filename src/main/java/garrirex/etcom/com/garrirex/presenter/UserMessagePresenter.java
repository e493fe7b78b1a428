/*
 * Loads one page of messages through a message model and pushes the resulting list to the attached
 * view.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.MessageListBean;
import garrirex.etcom.com.garrirex.model.IUserMessageModel;
import garrirex.etcom.com.garrirex.model.UserMessageModel;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserMessageView;

import java.util.List;

public class UserMessagePresenter extends MvpBasePresenter<IUserMessageView> {

    private IUserMessageModel iUserMessageModel;


    public UserMessagePresenter(Context context) {
        super(context);
        iUserMessageModel=new UserMessageModel();
    }

    /**
     * Passes the page number and the base class's context to the model. Only a success callback is
     * supplied, so the view changes only when the model reports success.
     */
    public void getContent(int currentPage){
        iUserMessageModel.getContent(currentPage, getContext(), new IUserMessageModel.GetContentListener() {
            @Override
            public void success(List<MessageListBean> messageListBean) {
                // getProxyView comes from MvpBasePresenter; the list goes to setContent as
                // received.
                getProxyView().setContent(messageListBean);
            }
        });
    }

}
