/*
 * Builds a fixed lookup table that tells the EventBus library which handler methods each screen,
 * fragment or service class has, so the library can find them without scanning every class by
 * reflection. A static block fills one shared map, through putIndex, as soon as the class is
 * loaded. getSubscriberInfo then only reads that map when the bus registers a subscriber. Each
 * entry gives a handler's method name, the event class it accepts and the thread mode it is
 * delivered on.
 */
package com.study.sangerzhong.studyapp;

import android.widget.LinearLayout;

import garrirex.etcom.com.garrirex.bean.ChildNextBean;
import garrirex.etcom.com.garrirex.bean.CourseMsg;
import garrirex.etcom.com.garrirex.bean.EventPushImg;
import garrirex.etcom.com.garrirex.bean.FileTotalSizeBean;
import garrirex.etcom.com.garrirex.bean.HttpError;
import garrirex.etcom.com.garrirex.bean.LiveClass;
import garrirex.etcom.com.garrirex.bean.NextProblem;
import garrirex.etcom.com.garrirex.bean.QuestionFragmentData;
import garrirex.etcom.com.garrirex.bean.RemoveBean;
import garrirex.etcom.com.garrirex.bean.SaveTopic;
import garrirex.etcom.com.garrirex.bean.ScrollCoordinates;
import garrirex.etcom.com.garrirex.bean.SheetNextBean;
import garrirex.etcom.com.garrirex.bean.ShowPopBean;
import garrirex.etcom.com.garrirex.bean.SystemNewsBean;
import garrirex.etcom.com.garrirex.bean.TitleStatus;
import garrirex.etcom.com.garrirex.bean.TopicSubBean;
import garrirex.etcom.com.garrirex.bean.XMPPWorkBean;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Subscriber index mapping each subscriber class to its event handler methods.
 */
public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber class. It is written only while the static block runs and only
     * read afterwards, so lookups need no locking once the class is initialised.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Must be created before any putIndex call below, since putIndex writes straight into this
        // field.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true flag lets the bus go on to the superclass and look up its handlers as well.
        // That is how a subclass can also receive what BaseActivity's own entry declares.
        putIndex(new SimpleSubscriberInfo(garrirex.etcom.com.garrirex.module.activity.login.LoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", HttpError.class, ThreadMode.MAIN),
        }));

        // Each method name and event class must match a real handler in the named class. If a
        // handler is renamed or its parameter type changes, resolving this entry fails when that
        // class registers.
        putIndex(new SimpleSubscriberInfo(garrirex.etcom.com.garrirex.module.fragment.work.DoMaterialFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", NextProblem.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", ChildNextBean.class, ThreadMode.MAIN),
        }));

        // One method name may appear several times with different event classes. Each pair is a
        // separate overload, and an event reaches only the overload whose class matches the posted
        // object.
        putIndex(new SimpleSubscriberInfo(garrirex.etcom.com.garrirex.module.fragment.live.LiveMainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", CourseMsg.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", LiveClass.class, ThreadMode.MAIN),
        }));

        // NextProblem, QuestionFragmentData and SheetNextBean are also listed for several other
        // classes. One posted event therefore reaches every registered instance of any of them,
        // not just this fragment.
        putIndex(new SimpleSubscriberInfo(garrirex.etcom.com.garrirex.module.fragment.work.DoHomeworkFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", NextProblem.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", QuestionFragmentData.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", SheetNextBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(garrirex.etcom.com.garrirex.module.fragment.work.ProblemSlidingFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", ShowPopBean.class, ThreadMode.MAIN),
        }));

        // BaseActivity, BaseFragment, LoginActivity, ReplayLoginService and PreviewPictureActivity
        // all take HttpError on the main thread. Every one of them that is registered gets the
        // same error event.
        putIndex(new SimpleSubscriberInfo(garrirex.etcom.com.garrirex.common.base.BaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", HttpError.class, ThreadMode.MAIN),
        }));

        // Here the event class is the platform's LinearLayout.LayoutParams, not one of the app's
        // bean classes. Any LayoutParams object posted to the bus reaches this fragment and
        // DoProblemFragment.
        putIndex(new SimpleSubscriberInfo(garrirex.etcom.com.garrirex.module.fragment.work.QuestionsAnswerFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", ShowPopBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", ScrollCoordinates.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", LinearLayout.LayoutParams.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", SaveTopic.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(garrirex.etcom.com.garrirex.module.activity.TopicParsingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", TopicSubBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", QuestionFragmentData.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", NextProblem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(garrirex.etcom.com.garrirex.module.fragment.explore.SimulateExamFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", NextProblem.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", SheetNextBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(garrirex.etcom.com.garrirex.module.fragment.explore.SearchQuetionAnalyzeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", TopicSubBean.class, ThreadMode.MAIN),
        }));

        // XMPPWorkBean is the only event here delivered in ASYNC mode, which runs on a background
        // thread separate from the poster. Its handler must not touch views directly, unlike the
        // MAIN handlers, which run on the Android main thread.
        putIndex(new SimpleSubscriberInfo(garrirex.etcom.com.garrirex.module.fragment.work.WorkMainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", XMPPWorkBean.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onMessageEvent", SystemNewsBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(garrirex.etcom.com.garrirex.module.activity.MyCourseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", TitleStatus.class, ThreadMode.MAIN),
        }));

        // Unlike most entries, this handler is not named onMessageEvent. The string here has to
        // track the method's actual name.
        putIndex(new SimpleSubscriberInfo(garrirex.etcom.com.garrirex.module.fragment.user.SelectFileFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFileTotalSizeBean", FileTotalSizeBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(garrirex.etcom.com.garrirex.module.fragment.work.MaterialFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", NextProblem.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", ChildNextBean.class, ThreadMode.MAIN),
        }));

        // SystemNewsBean also goes to WorkMainFragment's onMessageEvent. When both are registered,
        // both are called for one post.
        putIndex(new SimpleSubscriberInfo(garrirex.etcom.com.garrirex.module.fragment.user.MessageFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSystemNewsBean", SystemNewsBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(garrirex.etcom.com.garrirex.module.fragment.work.DoProblemFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", ShowPopBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", LinearLayout.LayoutParams.class, ThreadMode.MAIN),
        }));

        // The subscriber here is a service, not a UI class, yet HttpError is still handed to it on
        // the main thread.
        putIndex(new SimpleSubscriberInfo(garrirex.etcom.com.garrirex.module.activity.ReplayLoginService.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", HttpError.class, ThreadMode.MAIN),
        }));

        // Two handlers with different names live in one entry. RemoveBean events go only to
        // onRemoveTopic.
        putIndex(new SimpleSubscriberInfo(garrirex.etcom.com.garrirex.module.fragment.work.WrongTopicInfoFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", NextProblem.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRemoveTopic", RemoveBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(garrirex.etcom.com.garrirex.module.fragment.courses.CoursesMainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", CourseMsg.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(garrirex.etcom.com.garrirex.module.fragment.work.ProblemChildSlidingFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", ShowPopBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(garrirex.etcom.com.garrirex.module.fragment.work.WrongTopicRedoFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", NextProblem.class, ThreadMode.MAIN),
        }));

        // With the superclass flag true on the fragment entries, a fragment subclass picks up this
        // HttpError handler even if its own entry does not list it.
        putIndex(new SimpleSubscriberInfo(garrirex.etcom.com.garrirex.common.base.BaseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", HttpError.class, ThreadMode.MAIN),
        }));

        // Two unrelated event types share one overloaded name. The bus picks between them by the
        // parameter class alone.
        putIndex(new SimpleSubscriberInfo(garrirex.etcom.com.garrirex.module.activity.PreviewPictureActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", EventPushImg.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", HttpError.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(garrirex.etcom.com.garrirex.module.fragment.explore.ProblemsAnalyze.QuestionAnalyzeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", QuestionFragmentData.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", NextProblem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(garrirex.etcom.com.garrirex.module.fragment.work.ProblemFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", ShowPopBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(garrirex.etcom.com.garrirex.module.fragment.confirm.LearnWorkFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", NextProblem.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", QuestionFragmentData.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", SheetNextBean.class, ThreadMode.MAIN),
        }));

        // This is the last registration. A subscriber class missing from this block gets null from
        // getSubscriberInfo.
        putIndex(new SimpleSubscriberInfo(garrirex.etcom.com.garrirex.module.fragment.classification.PracticeWorkFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", NextProblem.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", QuestionFragmentData.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", SheetNextBean.class, ThreadMode.MAIN),
        }));
    }

    /**
     * Uses the class inside the info object as the key. Registering the same class twice keeps
     * only the later info and silently drops the earlier methods.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * The bus calls this for each class while it walks up a subscriber's hierarchy, passing the
     * exact runtime class or one of its superclasses.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // The match is on exact class identity, so a subclass that has no entry of its own gets
        // nothing here, even when its parent has one.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            // A null tells the bus this index does not know the class. EventBus then normally
            // falls back to finding that class's handlers by reflection.
            return null;
        }
    }
}
