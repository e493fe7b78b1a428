/*
 * Builds one explicit Intent for each screen of the app, plus one for the chat service. Every
 * screen method hands its target class to the shared helper, so all screens follow one rule for
 * when a new task is started. The service method builds its Intent directly and adds no flags.
 * None of the methods put extras on the Intent, so a caller that passes data adds it to the
 * returned Intent before starting the screen.
 */
package garrirex.etcom.com.garrirex.common.constant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import garrirex.etcom.com.garrirex.common.service.AsMackService;
import garrirex.etcom.com.garrirex.module.activity.AssessmentActivity;
import garrirex.etcom.com.garrirex.module.activity.CameraActivity;
import garrirex.etcom.com.garrirex.module.activity.CaptureActivity;
import garrirex.etcom.com.garrirex.module.activity.CommentActivity;
import garrirex.etcom.com.garrirex.module.activity.CourseDetailPlayer;
import garrirex.etcom.com.garrirex.module.activity.DetailPlayer;
import garrirex.etcom.com.garrirex.module.activity.EditThesisActivity;
import garrirex.etcom.com.garrirex.module.activity.GetArticleActivity;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.activity.MyCourseActivity;
import garrirex.etcom.com.garrirex.module.activity.OfflineActivity;
import garrirex.etcom.com.garrirex.module.activity.OfflineTopicActivity;
import garrirex.etcom.com.garrirex.module.activity.OrderActivity;
import garrirex.etcom.com.garrirex.module.activity.PayResultActivity;
import garrirex.etcom.com.garrirex.module.activity.PreviewPictureActivity;
import garrirex.etcom.com.garrirex.module.activity.PreviewPushActivity;
import garrirex.etcom.com.garrirex.module.activity.SaveAddrActivity;
import garrirex.etcom.com.garrirex.module.activity.SheetActivity;
import garrirex.etcom.com.garrirex.module.activity.StatisticsActivity;
import garrirex.etcom.com.garrirex.module.activity.TopicParsingActivity;
import garrirex.etcom.com.garrirex.module.activity.UpTeachMaterialActivity;
import garrirex.etcom.com.garrirex.module.activity.VolumeParsingActivity;
import garrirex.etcom.com.garrirex.module.activity.login.ForgetPwdActivity;
import garrirex.etcom.com.garrirex.module.activity.login.LoginActivity;
import garrirex.etcom.com.garrirex.module.activity.login.RegisterActivity;
import garrirex.etcom.com.garrirex.module.activity.login.UserArgeeMentActivity;
import garrirex.etcom.com.garrirex.module.activity.login.WelcomeActivity;

/**
 * 描述：页面跳转的 Intent 工厂，每个页面一个方法
 * An intent built from a context that is not an Activity (the application context) starts a new
 * task, as Android requires.
 */
public class AppIntent {

    /**
     * Builds an explicit Intent for the class. An Activity context, including any subclass such as
     * an AppCompatActivity, launches the screen onto the caller's own task. Any other context, for
     * example the application context or a Service, gets the new-task flag.
     */
    private static Intent getIntent(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // instanceof decides the case, so a context that wraps an Activity without being one, such
        // as a ContextWrapper, still takes the new-task branch.
        if (!(context instanceof Activity)) {
            // addFlags ORs the flag into whatever flags are already set. A caller that later calls
            // setFlags on the returned Intent replaces the flag instead. Android then refuses to
            // start the screen from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** 即时通讯服务 (bind/start) */
    public static Intent getAsMackService(Context context) {
        // Skips the helper because FLAG_ACTIVITY_NEW_TASK only has meaning for activities. The
        // same explicit Intent serves both startService and bindService.
        return new Intent(context, AsMackService.class);
    }

    /** 作文测评 */
    public static Intent getAssessmentActivity(Context context) {
        // Each screen method from here on is the same one-line delegation to the helper, with only
        // the target class differing. A new screen is added the same way.
        return getIntent(context, AssessmentActivity.class);
    }

    /** 拍照 */
    public static Intent getCameraActivity(Context context) {
        return getIntent(context, CameraActivity.class);
    }

    /** 扫一扫 */
    public static Intent getCaptureActivity(Context context) {
        return getIntent(context, CaptureActivity.class);
    }

    /** 评论列表 */
    public static Intent getCommentActivity(Context context) {
        return getIntent(context, CommentActivity.class);
    }

    /** 录播课程视频 */
    public static Intent getCourseDetailPlayer(Context context) {
        return getIntent(context, CourseDetailPlayer.class);
    }

    /** 微课视频 */
    public static Intent getDetailPlayer(Context context) {
        return getIntent(context, DetailPlayer.class);
    }

    /** 编辑作文 */
    public static Intent getEditThesisActivity(Context context) {
        return getIntent(context, EditThesisActivity.class);
    }

    /** 忘记密码 */
    public static Intent getForgetPwdActivity(Context context) {
        return getIntent(context, ForgetPwdActivity.class);
    }

    /** 测评结果 */
    public static Intent getGetArticleActivity(Context context) {
        return getIntent(context, GetArticleActivity.class);
    }

    /** 登录 */
    public static Intent getLoginActivity(Context context) {
        return getIntent(context, LoginActivity.class);
    }

    /** 主页 */
    public static Intent getMainActivity(Context context) {
        // Called from an Activity, the main screen is stacked on the caller's task. Called with
        // the application context, it opens in a new task instead, leaving existing screens in
        // place.
        return getIntent(context, MainActivity.class);
    }

    /** 我的课程 */
    public static Intent getMyCourseActivity(Context context) {
        return getIntent(context, MyCourseActivity.class);
    }

    /** 线下作业拍照 */
    public static Intent getOfflineActivity(Context context) {
        return getIntent(context, OfflineActivity.class);
    }

    /** 线下作业详情 */
    public static Intent getOfflineTopicActivity(Context context) {
        return getIntent(context, OfflineTopicActivity.class);
    }

    /** 订单 */
    public static Intent getOrderActivity(Context context) {
        return getIntent(context, OrderActivity.class);
    }

    /** 支付结果 */
    public static Intent getPayResultActivity(Context context) {
        return getIntent(context, PayResultActivity.class);
    }

    /** 图片预览 */
    public static Intent getPreviewPictureActivity(Context context) {
        return getIntent(context, PreviewPictureActivity.class);
    }

    /** 预览上传 */
    public static Intent getPreviewPushActivity(Context context) {
        return getIntent(context, PreviewPushActivity.class);
    }

    /** 注册 */
    public static Intent getRegisterActivity(Context context) {
        return getIntent(context, RegisterActivity.class);
    }

    /** 收货地址 */
    public static Intent getSaveAddrActivity(Context context) {
        return getIntent(context, SaveAddrActivity.class);
    }

    /** 答题卡 */
    public static Intent getSheetActivity(Context context) {
        return getIntent(context, SheetActivity.class);
    }

    /** 作业统计 */
    public static Intent getStatisticsActivity(Context context) {
        return getIntent(context, StatisticsActivity.class);
    }

    /** 题目解析 */
    public static Intent getTopicParsingActivity(Context context) {
        return getIntent(context, TopicParsingActivity.class);
    }

    /** 选择教材 */
    public static Intent getUpTeachMaterialActivity(Context context) {
        return getIntent(context, UpTeachMaterialActivity.class);
    }

    /** 用户协议 */
    public static Intent getUserArgeeMentActivity(Context context) {
        return getIntent(context, UserArgeeMentActivity.class);
    }

    /** 试卷解析 */
    public static Intent getVolumeParsingActivity(Context context) {
        return getIntent(context, VolumeParsingActivity.class);
    }

    /** 欢迎页 */
    public static Intent getWelcomeActivity(Context context) {
        // The same holds for the welcome screen. Whether a new task starts depends only on the
        // kind of context passed in, never on which screen is requested.
        return getIntent(context, WelcomeActivity.class);
    }
}
