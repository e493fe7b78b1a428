/*
 * Shows the loading screen while the presenter fetches user info and downloads study files.
 * onCreate requests storage permission, sets the starting progress text, and starts the animation,
 * then asks the presenter for user info and the download. The presenter calls back through the
 * IUserDownView methods to set the maximum, index and text, to show a retry button, or to move on
 * to the main screen. Retry rebuilds the text from the last reported index and starts the download
 * again.
 */
package garrirex.etcom.com.garrirex.module.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.base.BaseActivity;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.util.GsonUtil;
import garrirex.etcom.com.garrirex.common.util.PermissionUtils;
import garrirex.etcom.com.garrirex.common.widget.ProgressView;
import garrirex.etcom.com.garrirex.presenter.UserDownPresenter;
import garrirex.etcom.com.garrirex.view.IUserDownView;

/**
 * 资料下载界面（加载进度界面）
 */

public class DownActivity extends BaseActivity implements IUserDownView {
    private ProgressView mProgressView;
    /**
     * Created in the field initializer with this activity as its view, so it exists before
     * onCreate runs.
     */
    private UserDownPresenter mDownPresenter = new UserDownPresenter(this);
    private DownActivity mDownActivity;
    /**
     * Last index the presenter reported; the retry handler uses it to rebuild the text.
     */
    private int indexOf;
    /**
     * Start offset passed to setTVprogress: one past the last "新" in the text. If the character is
     * absent, lastIndexOf gives -1, so the value is 0.
     */
    private int mLastIndexOf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.down_layout);

        mDownActivity = this;
        // The storage permission result is handed to the presenter's getUserInfo.
        boolean hasPremission = PermissionUtils.requestPermission(
                this, PermissionUtils.CODE_STORAGE);

        // The view id is resolved by name at runtime rather than through a constant from R.id.
        mProgressView = (ProgressView) findViewById(getResources().getIdentifier("mProgressView", "id", getPackageName()));
        //设置初始TextView信息
        String defaultInfo = getString(R.string.down_count, 0) + "%";
        // Example: if "新" sits at index 3, mLastIndexOf becomes 4, and the range 4 to the text
        // length is passed on.
        mLastIndexOf = defaultInfo.lastIndexOf("新") + 1;
        mProgressView.setTVprogress(this, mLastIndexOf, defaultInfo.length(), defaultInfo);
        //开始动画
        mProgressView.startAnimation();
        //获取用户信息
        mDownPresenter.getUserInfo(this, hasPremission);
        //开始下载文件
        mDownPresenter.downloadFile();

        //点击重新下载
        mProgressView.getRetry().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is rebuilt from indexOf so the retry shows the count reached before the
                // failure.
                String s = getString(R.string.down_count, indexOf) + "%";
                mLastIndexOf = s.lastIndexOf("新") + 1;
                mProgressView.setTVprogress(mDownActivity, mLastIndexOf, s.length(), s);
                // Starts the download again; the retry button is not hidden here.
                mDownPresenter.downloadFile();
            }
        });
    }

    @Override
    public void setProgressIndex(int index) {
        // Saved so a later retry can show the same count.
        indexOf = index;
        mProgressView.setProgressIndex(index);
    }

    @Override
    public void toMainActivity() {
        //(1)获取知识目录和推荐阅读文件目录
        GsonUtil.getknowledge();
        // These directory loads run before the main activity starts, so it can use their results.
        GsonUtil.getRead();
        //（2）获取同步课程文件目录
        GsonUtil.getSyncCourse();

        mProgressView.stopAnimation();
        startActivity(AppIntent.getMainActivity(this));
        // finish removes the loading screen, so Back from the main screen does not return here.
        this.finish();
    }

    @Override
    public void setProgressMax(int max) {
        mProgressView.setProgressMax(max);
    }

    @Override
    public void setProgressTv(String remindInfo) {
        // The offset computed earlier is reused, even though remindInfo may differ from the text
        // it was computed on.
        mProgressView.setTVprogress(this, mLastIndexOf, remindInfo.length(), remindInfo);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showRetry() {
        //下载出错,显示重新下载按钮, 并显示错误信息
        mProgressView.setTVprogress("资料加载失败，请检查网络!");
        // The button shown here is the one whose click handler was set in onCreate.
        mProgressView.getRetry().setVisibility(View.VISIBLE);
    }
}
