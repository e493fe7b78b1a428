/*
 * Turns broadcasts that carry a string "type" extra and a "data" extra into EventBus events. Types
 * 1 and 2 also append an XMPPWorkBean to the shared list in DataCaChe, and type 2 first writes
 * each mark through ProblemDAO. Types 3, 4 and 5 only post the object they received. A type string
 * that matches no case does nothing.
 */
package garrirex.etcom.com.garrirex.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import garrirex.etcom.com.garrirex.bean.CorrectingBean;
import garrirex.etcom.com.garrirex.bean.CourseMsg;
import garrirex.etcom.com.garrirex.bean.LiveClass;
import garrirex.etcom.com.garrirex.bean.MarksBean;
import garrirex.etcom.com.garrirex.bean.XMPPWorkBean;
import garrirex.etcom.com.garrirex.common.util.L;
import garrirex.etcom.com.garrirex.module.DAO.ProblemDAO;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WorkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        L.e("广播","收到广播");
        // Locks on this receiver object, so two calls on the same instance cannot interleave their
        // read, add and store of the cached list.
        synchronized (this) {
            switch (intent.getStringExtra("type")) {
                case "1": {//作业

                    XMPPWorkBean workBean = intent.getParcelableExtra("data");
                    if (workBean != null) {
                        L.e("广播数据", workBean.toString());
                    } else {
                        // A homework broadcast without data stops here, and nothing is cached or
                        // posted.
                        break;
                    }
                    List<XMPPWorkBean> bean = DataCaChe.getmXmppWorkBean();
                    // An empty cache starts a new list, and storing it back afterwards makes that
                    // new list the cached one.
                    if (bean == null) {
                        bean = new ArrayList<>();
                    }
                    // Homework entries are tagged 1 here and correction entries 3 below, and both
                    // go into the same cached list.
                    workBean.setXmppType(1);
                    bean.add(workBean);
                    DataCaChe.setmXmppWorkBean(bean);
                    L.e("WorkReceiver---> workBean.getClassId" + workBean.getClassId());
                    EventBus.getDefault().post(workBean);
                    break;
                }case "2":{//批改
                    CorrectingBean correctingBean = intent.getParcelableExtra("data");
                    List<MarksBean> marksBeen = correctingBean.getMarks();
                    if (marksBeen != null && marksBeen.size() > 0) {
                        // Each mark updates one stored problem, keyed by the class id and student
                        // id turned to strings, plus the work id.
                        for (int i = 0; i < marksBeen.size(); i++) {
                           ProblemDAO.updateProblem(correctingBean.getClassId()+"", correctingBean.getWorkId(), correctingBean.getStudentId() + "", marksBeen.get(i));
                        }
                    }
                    // A fresh bean carries only the class id, the homework id and type 3 into the
                    // cache and onto EventBus; the marks are not included.
                    XMPPWorkBean workBean = new XMPPWorkBean();
                    workBean.setClassId(correctingBean.getClassId());
                    workBean.setHomeworkId(correctingBean.getHomeworkId());
                    workBean.setXmppType(3);
                    List<XMPPWorkBean> corrects = DataCaChe.getmXmppWorkBean();
                    if (corrects == null) {
                        corrects = new ArrayList<>();
                    }
                    corrects.add(workBean);
                    DataCaChe.setmXmppWorkBean(corrects);
                    EventBus.getDefault().post(workBean);
                    break;
                }case "3":{
                    XMPPWorkBean  xmppWorkBean = intent.getParcelableExtra("data");
                    EventBus.getDefault().post(xmppWorkBean);
                    break;
                }case "4":{//推送信息类
                    CourseMsg bean = intent.getParcelableExtra("data");
                    EventBus.getDefault().post(bean);
                    break;
                }case "5":{//直播课程
                        // Live class data arrives as a Serializable extra, unlike the Parcelable
                        // data of the other types, so it is read with getSerializableExtra and
                        // cast.
                        LiveClass liveClass = (LiveClass) intent.getSerializableExtra("data");
                        EventBus.getDefault().post(liveClass);
                        break;
                }

            }
        }
    }
}
