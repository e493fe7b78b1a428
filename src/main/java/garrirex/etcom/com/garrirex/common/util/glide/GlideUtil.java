/*
 * Static helpers load an image into an ImageView through Glide from a URL string, a resource id or
 * any other model Glide accepts. Each helper starts its load only when UIUtils.isOnMainThread()
 * returns true; otherwise it returns without touching the view. Most helpers build the same chain:
 * disk caching of the result, a reduced-size thumbnail, and a cross-fade. Variants add a fixed
 * size, a placeholder or error image, or one of the GlideCircleTransform, GlideRoundTransform and
 * GlideRoundBottomTransform bitmap transformations. The getGlide overloads return the bare
 * RequestManager so callers can build requests these helpers do not cover.
 */
package garrirex.etcom.com.garrirex.common.util.glide;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.util.DisplayParams;
import garrirex.etcom.com.garrirex.common.util.UIUtils;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideUtil {
    /**
     * String类型的url
     *
     * @param imageView
     */
    public static void setImageView(Context mContext, String Url, ImageView imageView) {
        // Off the main thread nothing is loaded and the view keeps its current image.
        // thumbnail(0.2f) first shows a copy at 20% of the target size. RESULT caches the decoded,
        // resized image rather than the source.
        if (UIUtils.isOnMainThread()) {
            Glide.with(mContext).load(Url)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .thumbnail(0.2f)
                    .crossFade()
                    .into(imageView);
        }
    }

    /**
     * 任意类型的图片来源
     *
     * @param Url
     * @param imageView
     */
    public static void setImageView(Context mContext, Object Url, ImageView imageView) {
        // Overload resolution sends String arguments to the String overload, and Integer or int
        // arguments to the Integer overload. This one therefore receives other models, such as
        // files or URIs. Its thumbnail is 10% of the target size.
        if (UIUtils.isOnMainThread()) {
            Glide.with(mContext)
                    .load(Url)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .thumbnail(0.1f)
                    .crossFade()
                    .into(imageView);
        }
    }

    /**
     * 带动画的Integer类型的
     *
     * @param resourceld
     * @param imageView
     */
    public static void setImageView(Context mContext, Integer resourceld, ImageView imageView) {
        if (UIUtils.isOnMainThread()) {
            Glide.with(mContext).load(resourceld)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .thumbnail(0.1f)
                    .crossFade()
                    .into(imageView);
        }
    }


    /**
     * Loads through UIUtils.getmContext() rather than a passed context. It requests the image at
     * width by height pixels instead of the view's measured size.
     */
    public static void setImageView(String Url, ImageView imageView, int width, int height) {
        if (UIUtils.isOnMainThread()) {
            Glide.with(UIUtils.getmContext()).load(Url)
                    .thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .override(width, height)
                    .crossFade()
                    .into(imageView);
        }

    }
    public static void setImageView(Fragment fragment, Integer resourceld, ImageView imageView) {
        if (UIUtils.isOnMainThread()) {
            // Binding to the fragment makes Glide follow the fragment's lifecycle. No disk cache
            // strategy is set here, so Glide's default applies.
            Glide.with(fragment).load(resourceld)
                    .thumbnail(0.1f)
                    .crossFade()
                    .into(imageView);
        }

    }

    /**
     * Activiy中网络加载动画和淡入
     *
     * @param activity
     * @param Url
     * @param imageView
     */
    public static void setImageView(Activity activity, String Url, ImageView imageView) {
        // A call with an Activity and a String picks this overload over the Context one, because
        // it is the more specific match.
        if (UIUtils.isOnMainThread()) {
            Glide.with(activity).load(Url)
                    .thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .crossFade()
                    .into(imageView);
        }
    }

    /**
     * 圆形的网络和本地图片
     *
     * @param mContext
     * @param path
     * @param view
     */

    public static void setCircleImage(Context mContext, String path, ImageView view) {
        if (UIUtils.isOnMainThread()) {
            // If the load fails, default_circle_pic is shown instead. The transformation is built
            // with UIUtils.getmContext(), not with mContext.
            Glide.with(mContext).load(path)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .error(R.mipmap.default_circle_pic)
                    .thumbnail(0.1f)
                    .transform(new BitmapTransformation[]{new GlideCircleTransform(UIUtils.getmContext())})
                    .into(view);
        }

    }

    public static void setRoundBottomImage(Context mContext, Object path, ImageView view){
        if (UIUtils.isOnMainThread()){
            Glide.with(mContext).load(path)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .error(R.mipmap.default_circle_pic)
                    .thumbnail(0.1f)
                    .transform(new BitmapTransformation[]{new GlideRoundBottomTransform(UIUtils.getmContext())})
                    .into(view);
        }
    }

    /**
     * This is the int overload of setCircleImage; unlike the String one, it sets no error image.
     */
    public static void setCircleImage(Context mContext, int path, ImageView view) {
        if (UIUtils.isOnMainThread()) {
            Glide.with(mContext).load(path)
                    .crossFade()
                    .thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .transform(new BitmapTransformation[]{new GlideCircleTransform(UIUtils.getmContext())})
                    .into(view);
        }

    }

    /**
     * 圆角的网络和本地图片
     *
     * @param mContext
     * @param path
     * @param view
     */

    public static void setRoundmage(Context mContext, String path, ImageView view) {
        if (UIUtils.isOnMainThread()) {
            // Only the GlideRoundTransform is applied, with argument 5 where the int overload
            // passes 4. Caching, thumbnail and cross-fade fall back to Glide's defaults.
            Glide.with(mContext).load(path)
                    .transform(new BitmapTransformation[]{new GlideRoundTransform(UIUtils.getmContext(), 5)})
                    .into(view);
        }

    }

    /**
     * 圆角的网络和本地图片
     *
     * @param mContext
     * @param path
     * @param view
     */
    public static void setRoundmage(Context mContext, int path, ImageView view) {
        if (UIUtils.isOnMainThread()) {
            Glide.with(mContext).load(path)
                    .transform(new BitmapTransformation[]{new GlideRoundTransform(UIUtils.getmContext(), 4)})
                    .placeholder(R.mipmap.study_default_img)
                    .crossFade()
                    .into(view);
        }

    }

    /**
     * The getGlide overloads return Glide's RequestManager for the given host, so the request
     * follows that host's lifecycle.
     */
    public static RequestManager getGlide(Context mContext) {
       return Glide.with(mContext);
    }
    public static RequestManager getGlide(Activity mActivity){
       return Glide.with(mActivity);
    }
    public static RequestManager getGlide(Fragment mFragment){
      return Glide.with(mFragment);
    }
    public static RequestManager getGlide(FragmentActivity mFragment){
      return Glide.with(mFragment);
    }

    /**
     * 缩略图
     * @param path  图片资源
     * @param view  显示的控件
     */
    public static void thumbnailImag(int path, ImageView view){
        // The thumbnail request is built before the main-thread check and loads the same resource.
        // Glide runs it alongside the main request and shows its result until the main request
        // completes. fitCenter scales the image to fit inside the view.
        DrawableTypeRequest<Integer> thumbnailRequest=Glide.with(UIUtils.getmContext()).load(path);
        if (UIUtils.isOnMainThread()){
            Glide.with(UIUtils.getmContext()).load(path)
                    .thumbnail(thumbnailRequest)
                    .fitCenter()
                    .into(view);
        }

    }

    /**
     * 缩略图.给定显示大小
     * @param path  图片路径
     * @param view  显示的控件
     */
    public static void thumbnailImag(String path, ImageView view){
        // The override size is a fraction of the screen width. For a 1080-pixel screen the image
        // is requested at 162 by 216 pixels, and the int casts drop any fraction. ALL caches both
        // the source and the resized result.
        int screenWidth= DisplayParams.getInstance(UIUtils.getmContext()).screenWidth;
        DrawableTypeRequest<String> thumbnailRequest=Glide.with(UIUtils.getmContext()).load(path);
        if (UIUtils.isOnMainThread()){

            Glide.with(UIUtils.getmContext()).load(path)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .thumbnail(thumbnailRequest)
                    .override((int) (screenWidth*0.15), (int) (screenWidth*0.20))
                    .fitCenter()
                    .into(view);
        }

    }
}
