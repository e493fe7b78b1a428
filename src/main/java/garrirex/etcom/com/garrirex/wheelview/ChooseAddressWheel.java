/*
 * Three wheels in a bottom popup cascade. A province change reloads the cities and puts the city
 * wheel on its first entry, which in turn reloads the districts; a city change reloads only the
 * districts. setProvince must run before the popup is used, since it fills the province wheel and
 * restores the last saved indexes. saveCode is separate from confirm, so the caller decides when a
 * choice is remembered. clear closes the popup and releases the views, listener and activity.
 */
package garrirex.etcom.com.garrirex.wheelview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.util.ParseXmlUtil;
import garrirex.etcom.com.garrirex.common.util.SPTool;

/**
 * 省、市、区三级地址选择弹窗（从底部弹出）。省份由 setProvince 给出，市、区按所选上级从 assets/area.xml 读取。
 * 确定时回调 OnAddressChangeListener：省、市、区名称，地区编码（省_市_区，均为从 1 起的序号）和城市编码（省_市）。
 * saveCode 记下这次的选择，下次打开时停在这里。
 */
public class ChooseAddressWheel implements MyOnWheelChangedListener {

    /**
     * Preference keys for the three saved wheel indexes, read in setProvince and written in
     * saveCode.
     */
    private static final String KEY_PROVINCE = "address_wheel_province";
    private static final String KEY_CITY = "address_wheel_city";
    private static final String KEY_DISTRICT = "address_wheel_district";

    @BindView(R.id.province_wheel)
    MyWheelView provinceWheel;
    @BindView(R.id.city_wheel)
    MyWheelView cityWheel;
    @BindView(R.id.district_wheel)
    MyWheelView districtWheel;

    private Activity context;
    private PopupWindow popupWindow;
    private Unbinder unbinder;
    private OnAddressChangeListener onAddressChangeListener;

    /**
     * After each update these lists hold the entries now on the wheels, with an empty list in
     * place of missing data.
     */
    private List<String> provinces = new ArrayList<>();
    private List<String> cities = new ArrayList<>();
    private List<String> districts = new ArrayList<>();

    public ChooseAddressWheel(Activity context) {
        this.context = context;
        init();
    }

    private void init() {
        View parentView = LayoutInflater.from(context).inflate(R.layout.choose_address_wheel, null);
        unbinder = ButterKnife.bind(this, parentView);
        popupWindow = new PopupWindow(parentView, WindowManager.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background set, focusable and outside-touchable let a tap outside or the back key
        // dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        districtWheel.setVisibleItems(7);
        // The district wheel needs no listener, since nothing depends on it.
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
    }

    public void setOnAddressChangeListener(OnAddressChangeListener listener) {
        this.onAddressChangeListener = listener;
    }

    /**
     * 设置省份列表，并停在上次保存的位置
     */
    public void setProvince(List<String> provinceList) {
        provinces = provinceList == null ? new ArrayList<String>() : provinceList;
        provinceWheel.setViewAdapter(new ProvinceWheelAdapter(context, provinces));
        // A saved index outside the current list falls back to 0: a saved 5 with 3 provinces opens
        // at the first one.
        int province = clamp(SPTool.getInt(KEY_PROVINCE, 0), provinces.size());
        provinceWheel.setCurrentItem(province);
        updateCities();
        // The saved city is set only after updateCities, which resets the city wheel to 0.
        // updateDistricts then reloads districts for that city before the saved district is
        // applied.
        cityWheel.setCurrentItem(clamp(SPTool.getInt(KEY_CITY, 0), cities.size()));
        updateDistricts();
        districtWheel.setCurrentItem(clamp(SPTool.getInt(KEY_DISTRICT, 0), districts.size()));
    }

    private static int clamp(int index, int size) {
        return index < 0 || index >= size ? 0 : index;
    }

    /**
     * 按所选省份读出城市，城市滚轮回到第一项
     */
    private void updateCities() {
        // Cleared first, so an empty province list leaves no stale cities behind.
        cities = null;
        if (!provinces.isEmpty()) {
            cities = ParseXmlUtil.getCitys(provinces.get(provinceWheel.getCurrentItem()), context);
        }
        // A null result from the XML lookup becomes an empty list, so updateDistricts and confirm
        // can test isEmpty without a null check.
        if (cities == null) {
            cities = new ArrayList<>();
        }
        cityWheel.setViewAdapter(new CityWheelAdapter(context, cities));
        cityWheel.setCurrentItem(0);
        updateDistricts();
    }

    /**
     * 按所选城市读出区县，区县滚轮回到第一项
     */
    private void updateDistricts() {
        districts = null;
        if (!cities.isEmpty()) {
            districts = ParseXmlUtil.getRegions(cities.get(cityWheel.getCurrentItem()), context);
        }
        if (districts == null) {
            districts = new ArrayList<>();
        }
        districtWheel.setViewAdapter(new AreaWheelAdapter(context, districts));
        districtWheel.setCurrentItem(0);
    }

    @Override
    public void onChanged(MyWheelView wheel, int oldValue, int newValue) {
        if (wheel == provinceWheel) {
            updateCities();
        } else if (wheel == cityWheel) {
            updateDistricts();
        }
    }

    public void show(View v) {
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 确定：回调所选地址后关闭
     */
    public void confirm() {
        // With no listener or no provinces nothing is reported, but the popup still closes.
        if (onAddressChangeListener != null && !provinces.isEmpty()) {
            int p = provinceWheel.getCurrentItem();
            int c = cityWheel.getCurrentItem();
            int d = districtWheel.getCurrentItem();
            String province = provinces.get(p);
            String city = cities.isEmpty() ? "" : cities.get(c);
            String district = districts.isEmpty() ? "" : districts.get(d);
            // Codes are 1-based indexes: wheel indexes 2, 0, 4 give code 3_1_5 and cityCode 3_1.
            String code = (p + 1) + "_" + (c + 1) + "_" + (d + 1);
            String cityCode = (p + 1) + "_" + (c + 1);
            onAddressChangeListener.onAddressChange(province, city, district, code, cityCode);
        }
        cancel();
    }

    public void cancel() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 保存当前选择，下次打开停在这里
     */
    public void saveCode() {
        // Once clear has unbound the views, the wheel fields are null and nothing is saved.
        if (provinceWheel == null) {
            return;
        }
        SPTool.saveInt(KEY_PROVINCE, provinceWheel.getCurrentItem());
        SPTool.saveInt(KEY_CITY, cityWheel.getCurrentItem());
        SPTool.saveInt(KEY_DISTRICT, districtWheel.getCurrentItem());
    }

    public void clear() {
        cancel();
        // Listeners are removed before unbind, which nulls the wheel fields they are removed from.
        if (provinceWheel != null) {
            provinceWheel.removeChangingListener(this);
            cityWheel.removeChangingListener(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        onAddressChangeListener = null;
        popupWindow = null;
        context = null;
    }
}
