/*
 * Serves as the image source for Html.fromHtml. Each img source gets an empty placeholder drawable
 * at once, and Glide then loads the source as a bitmap. When the bitmap arrives, it is scaled by
 * screen density, limited to the screen width, stored in the placeholder with matching bounds, and
 * the TextView text is set again so lines are measured with the new size. The placeholder draws
 * nothing until its bitmap is set.
 */
package garrirex.etcom.com.garrirex.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.common.album.task.Poster;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 加载 Html 文本中的网络图片，加载完成后刷新 TextView
 */
public class UrlImageGetter implements Html.ImageGetter {
    Context context;
    /**
     * The TextView that draws these drawables. It gives the font metrics used in draw and is
     * refreshed once each image arrives.
     */
    TextView container;
    public UrlImageGetter(TextView text, Context context) {
        this.context = context;
        this.container  = text;
    }


    @Override
    public Drawable getDrawable(String source) {
        // This object is returned before loading finishes. Its bounds stay empty until the Glide
        // callback sets them.
        final UrlDrawable urlDrawable = new UrlDrawable();
        Glide.with(context).load(source)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(){
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                        Bitmap bm = resource;
                        DisplayMetrics metric = new DisplayMetrics();    //屏幕设置管理器
                        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);    //获得窗体
                        wm.getDefaultDisplay().getMetrics(metric);         //获取基本显示信息
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        // Worked example: density 2 and a 300x200 image give rate 1.5, then
                        // 600x400. On a screen 1080 wide, 600 < 1080, so the size stays
                        // 600x400.
                        float rate = width * 1.0f / height * 1.0f;
                        System.out.println("屏幕密度 metric.density=" + metric.density);
                        width = (int) (width * metric.density);
                        height = (int) (height * metric.density);
                        int screenWidth = metric.widthPixels;
                        // Width limit: when the scaled width reaches the screen width, the width
                        // becomes 80% of the screen and the height follows the aspect ratio.
                        // Example: a 600x400 image at density 2 gives 1200x800; on a 1080-wide
                        // screen, 1200 >= 1080, so the width becomes 864 and the height 864 / 1.5
                        // = 576.
                        if (width >= screenWidth) {
                            width = (int) (screenWidth * 0.8);
                            height = (int) (width / rate);
                        }

                        urlDrawable.setBounds(0, 0, width, height);
                        urlDrawable.bitmap = Bitmap.createScaledBitmap(bm, width, height, true);
                        // The refresh is handed to Poster as a Runnable. Setting the same text
                        // again makes the TextView lay out its spans again with the placeholder's
                        // new bounds.
                        Poster.getInstance().post( new Runnable() {
                            @Override
                            public void run() {
                                container.invalidate();
                                container.setText(container.getText());
                            }
                        });
                    }
                });

        return urlDrawable;
    }

    public class UrlDrawable extends BitmapDrawable {
        protected Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            if (bitmap != null) {
                Paint.FontMetrics fontMetrics = container.getPaint()
                        .getFontMetrics();
                // The bitmap is drawn 2 px to the right, placed using the bottom and ascent values
                // from the container's text paint.
                canvas.translate(2, fontMetrics.bottom);
                canvas.drawBitmap(bitmap, 0, fontMetrics.ascent, getPaint());
                canvas.translate(0, 0);
            }
        }
    }

}
