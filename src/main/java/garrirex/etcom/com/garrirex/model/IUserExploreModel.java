/*
 * Two parameterless fetches: getContent yields a SearchByBean and getGralData an ExploreBean. Each
 * reports only through a success callback, with no failure path.
 */
package garrirex.etcom.com.garrirex.model;

import garrirex.etcom.com.garrirex.bean.ExploreBean;
import garrirex.etcom.com.garrirex.bean.SearchByBean;

/**
 * 我要报 探索
 */

public interface IUserExploreModel {
    interface GetContentListener {
        void success(SearchByBean searchBeen);
    }

    void getContent(GetContentListener getContentListener);

    //探索接口
    interface GetGralDataListener{
        void success(ExploreBean exploreBean);
    }
    void getGralData(GetGralDataListener getGralDataListener);
}
