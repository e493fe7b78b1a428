/*
 * A single callback that gives the assessment record screen its list of ArticleRecordBean entries.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.ArticleRecordBean;

import java.util.List;

public interface IUserAssessmentRecordView extends IUserBaseView{
    void initUI(List<ArticleRecordBean> list);
}
