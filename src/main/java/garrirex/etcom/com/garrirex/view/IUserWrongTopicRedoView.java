/*
 * setPageUI takes TopicRedoBean pages, and submitComplete takes a value and a max as ints.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.TopicRedoBean;

import java.util.List;

public interface IUserWrongTopicRedoView extends IUserBaseView {
    void setPageUI(List<TopicRedoBean> data);
    void submitComplete(int value,int max);
}
