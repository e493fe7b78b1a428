/*
 * Binds one MonthSetBean to a gallery card with a level image, a date, the knowledge points, a
 * count and a lock. setData picks the image by position, joins the points into multi-line text and
 * compares the day of the item's date with today's day. Days up to today are unlocked and report
 * their real position on click; later days show the lock and report 9999 instead.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.view.View;

import garrirex.etcom.com.garrirex.bean.MonthSetBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.util.TimeUtils;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.BuyPromptDialog;
import garrirex.etcom.com.garrirex.common.widget.GalleryValue;

import java.util.List;

public class PracticeHolder extends BaseHolder<MonthSetBean> {
    private GalleryValue mGalleryValue;
    private boolean isEnough;
    private BuyPromptDialog dialog;
    public PracticeHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View v) {
        mGalleryValue = (GalleryValue) v.findViewById(UIUtils.getResources("galleryView", "id"));
    }

    @Override
    public void setData(final MonthSetBean mData) {
        super.setData(mData);
        index = (int)(1+Math.random()*31);
        // The level image cycles through 31 images: position 0 gives img_level_1, 29 gives
        // img_level_30, 30 gives 31%31 = 0, which is mapped to img_level_31, and 31 starts again
        // at img_level_1.
        int imgIndex = (position + 1) % 31;
        if (imgIndex == 0) {
            imgIndex = 31;
        }
        int mipmap = UIUtils.getResources("img_level_" + imgIndex, "mipmap");
        mGalleryValue.setImg(mipmap);
        mGalleryValue.setTime(mData.getDate());
        List<String> kPoint = mData.getKPoint();
        boolean flag = true;
        String point="";
        // flag is true only for the first point, so a newline goes before every point but the
        // first: ["a", "b", "c"] becomes "a\nb\nc", and an empty list gives "".
        for (int i = 0; i < kPoint.size(); i++) {
            if (!flag) {
                point+="\n";
            } else if (!flag) {
                flag = true;
            } else {
                flag = false;
            }
            point+=kPoint.get(i);
        }
        mGalleryValue.setDescribe(point);
        // Shown as the two counts separated by a slash, for example 4 and 10 give "4/10".
        mGalleryValue.setCloseNumb(mData.getEsum() + "/" + mData.getGtCnt());
        //获取当前日期的天数
        String currentDate = TimeUtils.getCurrentDate();
        // Only the text after the last "-" of each date is compared, that is the day of the month;
        // both parts must parse as integers, for example "05" parses as 5.
        String date = currentDate.substring(currentDate.lastIndexOf("-") + 1);
        //获取该项日期的天数
        String time = mData.getDate();
        time = time.substring(time.lastIndexOf("-") + 1);
        // Today being the 5th and the item the 12th gives 5 >= 12 false, so the card is locked;
        // the 3rd gives 5 >= 3 true, so it is open.
        if(Integer.parseInt(date) >= Integer.parseInt(time)) {
            mGalleryValue.isShowLock(View.GONE);
            mGalleryValue.setGallViewClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, mData, position);
                }
            });
        } else {
            mGalleryValue.isShowLock(View.VISIBLE);
            mGalleryValue.setGallViewClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A locked card still reports its click, but with 9999 in place of its
                    // position.
                    mOnItemClickListener.onItemClick(view, mData, 9999);
                }
            });
        }
    }
}
