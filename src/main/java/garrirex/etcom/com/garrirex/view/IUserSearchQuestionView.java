/*
 * setContent takes an untyped Object, so caller and implementer must agree on its runtime type.
 * KnowledgeBean lists carry check data and tag clicks, and tag text arrives as strings.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.KnowledgeBean;

import java.util.List;

public interface IUserSearchQuestionView extends IUserBaseView {
    void setContent(Object bean);
    void setKeyContent(String value);
    void setChecked(String key,int value);
    void setCheckData(List<KnowledgeBean> data);
    void setShowTagData(String data);
    void setLastShowTagData(String data);
    void setTagClick(List<KnowledgeBean> select);
}
