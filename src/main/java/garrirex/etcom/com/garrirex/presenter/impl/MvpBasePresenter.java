package garrirex.etcom.com.garrirex.presenter.impl;

import android.content.Context;

import garrirex.etcom.com.garrirex.presenter.IUserBasePresenter;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 描述：Presenter 基类
 * Holds the context and a weak reference to the attached view. getProxyView() hands out a proxy
 * of the view's interfaces: while the view is attached every call goes to it, after dettachView
 * (or once the view is gone) calls do nothing and return the type's default value, so a server
 * reply that arrives after the screen was cleared does no harm.
 */
public class MvpBasePresenter<V> implements IUserBasePresenter<V> {

    private Context mContext;
    private WeakReference<V> mViewRef;
    private V mProxyView;

    public MvpBasePresenter(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public void attachView(V view) {
        mViewRef = view == null ? null : new WeakReference<>(view);
        mProxyView = view == null ? null : createProxy(view);
    }

    @Override
    public void dettachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    /**
     * The attached view, or null when none is attached.
     */
    public V getView() {
        return mViewRef == null ? null : mViewRef.get();
    }

    /**
     * A view that is always safe to call; null only when no view was ever attached.
     */
    public V getProxyView() {
        return mProxyView;
    }

    @Override
    public void start() {
    }

    /**
     * Drops the view; subclasses release their own data and call super.
     */
    public void clear() {
        dettachView();
    }

    @SuppressWarnings("unchecked")
    private V createProxy(V view) {
        Set<Class<?>> interfaces = new LinkedHashSet<>();
        for (Class<?> c = view.getClass(); c != null; c = c.getSuperclass()) {
            collectInterfaces(c, interfaces);
        }
        if (interfaces.isEmpty()) {
            return view;
        }
        return (V) Proxy.newProxyInstance(view.getClass().getClassLoader(),
                interfaces.toArray(new Class<?>[interfaces.size()]), new ViewHandler());
    }

    private static void collectInterfaces(Class<?> c, Set<Class<?>> out) {
        for (Class<?> i : c.getInterfaces()) {
            // A proxy can only take public interfaces from other packages.
            if (Modifier.isPublic(i.getModifiers()) && out.add(i)) {
                collectInterfaces(i, out);
            }
        }
    }

    private class ViewHandler implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return "ProxyView(" + getView() + ")";
                }
            }
            V view = getView();
            if (view == null) {
                return defaultValue(method.getReturnType());
            }
            try {
                return method.invoke(view, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }

    private static Object defaultValue(Class<?> type) {
        if (!type.isPrimitive() || type == void.class) {
            return null;
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == char.class) {
            return '\0';
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == double.class) {
            return 0d;
        }
        if (type == byte.class) {
            return (byte) 0;
        }
        if (type == short.class) {
            return (short) 0;
        }
        return 0;
    }
}
