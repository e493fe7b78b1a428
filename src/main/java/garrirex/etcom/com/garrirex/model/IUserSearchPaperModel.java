/*
 * Contract for fetching examination entries by count, knowledge point, subject and a flag,
 * delivered to a listener that has only a success path.
 */
package garrirex.etcom.com.garrirex.model;

import garrirex.etcom.com.garrirex.bean.ExaminationBean;

import java.util.List;

public interface IUserSearchPaperModel {
    interface GetContentListener{
        void success(List<ExaminationBean> listResult);
    }
    void getContent(int number,String knowledge,int subject,boolean flag,GetContentListener listener);
}
