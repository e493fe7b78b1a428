/*
 * Keeps one fragment instance per class name in a shared static map and swaps it into the
 * activity's content_layout container. getFragment builds and caches an instance on first request.
 * Both startFragment variants replace the container's content through a fresh transaction from
 * getTransaction. removeFragment and clearFragment call clear() on cached fragments before
 * dropping them. The map is created lazily and set back to null by clearFragment, so any method
 * may be the first one to touch it.
 */
package garrirex.etcom.com.garrirex.common.factory;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class FragmentFactory {

    /**
     * Keyed by fully qualified class name; null until first use and again after clearFragment.
     */
    public static Map<String,BaseFragment> mFragmentCache;

    public static BaseFragment getFragment(Class cls){
        BaseFragment fragement=null;
        try {
            if(cls==null){
                ToastUtil.showShort(UIUtils.getmContext(),"无效业务操作");
            }else{
                if(mFragmentCache==null){
                    mFragmentCache=new HashMap<String, BaseFragment>();
                }
                // Lookup by class name, so repeated calls for the same class return the same
                // instance.
                fragement=mFragmentCache.get(cls.getName());
                if(fragement==null){
                    // newInstance needs an accessible no-argument constructor; the two reflective
                    // failures are caught below, show the toast and leave the result null.
                    fragement=(BaseFragment)cls.newInstance();
                    mFragmentCache.put(cls.getName(),fragement);
                }
            }
        } catch (InstantiationException e) {
            ToastUtil.showShort(UIUtils.getmContext(),"无效业务操作");
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            ToastUtil.showShort(UIUtils.getmContext(), "无效业务操作");
            e.printStackTrace();
        }finally {
            // Returning from finally yields whatever fragement holds, null when cls is null or
            // construction failed, and also ends any other exception thrown in the try.
            return fragement;
        }
    }

    private static FragmentTransaction getTransaction(FragmentActivity mActivity) {
        FragmentManager manager =mActivity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        return transaction;
    }

    /**
     * 启动fragment
     * @param cls 要启动的fragment
     */
    public static void startFragment(FragmentActivity mActivity, Class cls) {
        if (!mActivity.isDestroyed()) {
            FragmentTransaction transaction = getTransaction(mActivity);
            // commitAllowingStateLoss lets the replace go through even after the activity has
            // saved its state; only a destroyed activity skips it.
            transaction.replace(R.id.content_layout, getFragment(cls)).commitAllowingStateLoss();
        }
    }

    public static void startFragment(FragmentActivity mActivity,BaseFragment fragement) {
        if (!mActivity.isDestroyed()) {
            if (mFragmentCache == null) {
                mFragmentCache = new HashMap<String, BaseFragment>();
            }
            // Overwrites any cached instance of the same class, so later getFragment calls for
            // that class return this one.
            mFragmentCache.put(fragement.getClass().getName(), fragement);
            FragmentTransaction transaction = getTransaction(mActivity);
            transaction.replace(R.id.content_layout, fragement).commitAllowingStateLoss();
        }
    }


    public static void clearFragment() {
        if (mFragmentCache != null) {

            for (Map.Entry<String, BaseFragment> entry : mFragmentCache.entrySet()) {
                if ( entry.getValue() != null) {
                    entry.getValue().clear();
                }
            }
            mFragmentCache.clear();
            // Dropping the map means the next getFragment or startFragment call builds a new one.
            mFragmentCache= null;
        }
    }

    public static void removeFragment(Class cls) {
        if (mFragmentCache != null) {
            // remove hands back the cached instance so it can be cleared; nothing happens for a
            // class that was never cached.
            Object fragement = mFragmentCache.remove(cls.getName());
            if (fragement != null) {
                ((BaseFragment) fragement).clear();

            }
        }
    }
}
