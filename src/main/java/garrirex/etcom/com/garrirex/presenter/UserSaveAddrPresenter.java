/*
 * Lets the user pick a province, city and area on three linked wheels in a bottom popup, and saves
 * a delivery address with that choice. The indices pItem, cItem and aItem are shared state.
 * initCityInfo seeds them from an existing address's area code, the wheel listeners update them,
 * the complete button reads them to show the chosen names, and saveAddr turns them back into a
 * one-based area code. The name lists must be loaded before the popup is built, because every
 * wheel is filled from them.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.OrderAddrBean;
import garrirex.etcom.com.garrirex.birthwheelview.ArrayWheelAdapter;
import garrirex.etcom.com.garrirex.birthwheelview.OnWheelChangedListener;
import garrirex.etcom.com.garrirex.birthwheelview.WheelView;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.ParseXmlUtil;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.popupwindow.BasePopupWindow;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserSaveAddrView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserSaveAddrPresenter extends MvpBasePresenter<IUserSaveAddrView> {

    private WheelView province;
    private WheelView city;
    private WheelView area;

    /**
     * Built on the first getAddress call and reused, so later calls only show it again.
     */
    private BasePopupWindow mPopupWindow;

    //市信息
    private List<String> provinces;
    /**
     * Names of the current province's cities and the current city's regions; the wheel listeners
     * replace these lists as the selection changes.
     */
    private List<String> citys;
    private List<String> regions;
    /**
     * Zero-based indices into provinces, citys and regions for the current choice; an area code of
     * 3_5_2 sets them to 2, 4 and 1.
     */
    private int pItem, cItem, aItem;

    /**
     * The complete button and saveAddr report to this view, and both check it for null first.
     */
    private IUserSaveAddrView mUserSaveAddrView;

    public UserSaveAddrPresenter(Context context,IUserSaveAddrView userSaveAddrView) {
        super(context);
        this.mUserSaveAddrView = userSaveAddrView;
    }

    /**
     * On first use this builds the popup. It loads the name lists if any is missing and sizes the
     * window to the full screen. It sets up three non-cyclic wheels with seven visible rows and
     * wires cancel and complete. Then it fills each wheel and selects the stored index.
     */
    public void getAddress(View view, OrderAddrBean mOrder) {
        if (mPopupWindow == null) {
            // Lists are loaded only when one is missing, so an earlier initCityInfo call keeps its
            // indices; with a null mOrder the indices keep their current values, which start at
            // zero.
            if (provinces == null || citys == null || regions == null) {
                initCityInfo(mOrder);
            }

            DisplayMetrics dm = UIUtils.getResources().getDisplayMetrics();
            mPopupWindow = new BasePopupWindow(UIUtils.getmContext(), dm.widthPixels);
            mPopupWindow.setHeight(dm.heightPixels);

            View mView = UIUtils.inflate(R.layout.city_picker);
            mPopupWindow.setContentView(mView);
            province = (WheelView) mView.findViewById(R.id.province);
            province.setVisibleItems(7);
            province.setCurrentItem(0);
            province.setCyclic(false);

            city = (WheelView) mView.findViewById(R.id.city);
            city.setVisibleItems(7);
            city.setCurrentItem(0);
            city.setCyclic(false);

            area = (WheelView) mView.findViewById(R.id.area);
            area.setVisibleItems(7);
            area.setCurrentItem(0);
            area.setCyclic(false);

            mView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                }
            });

            mView.findViewById(R.id.tv_complete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mUserSaveAddrView != null) {
                        mUserSaveAddrView.initArea( provinces.get(pItem), citys.get(cItem), regions.get(aItem));
                    }
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                }
            });

            //省份
            String[] pros = new String[provinces.size()];
            for (int i = 0; i < provinces.size(); i++) {
                pros[i] = provinces.get(i);
            }
            province.setAdapter(new ArrayWheelAdapter<String>(pros, 6));
            // The stored index is selected before the listener is attached, so restoring a saved
            // choice cannot start the cascade that resets city and area to their first rows.
            province.setCurrentItem(pItem);
            province.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    // A new province reloads that province's cities and the first city's regions,
                    // and moves both wheels back to their first row.
                    citys.clear();
                    pItem = newValue;
                    citys = ParseXmlUtil.getCitys(provinces.get(pItem), UIUtils.getmContext());

                    String[] cityStrings = new String[citys.size()];
                    for (int i = 0; i < citys.size(); i++) {
                        cityStrings[i] = citys.get(i);
                    }
                    city.setAdapter(new ArrayWheelAdapter<String>(cityStrings, 6));
                    city.setCurrentItem(0);

                    // Regions come from the first city because the city wheel was just set to row
                    // 0.
                    regions = ParseXmlUtil.getRegions(citys.get(0), UIUtils.getmContext());
                    String[] region = new String[regions.size()];
                    for (int i = 0; i < regions.size(); i++) {
                        region[i] = regions.get(i);
                    }
                    area.setAdapter(new ArrayWheelAdapter<String>(region, 6));
                    area.setCurrentItem(0);
                }

            });

            String[] cityStrings = new String[citys.size()];
            for (int i = 0; i < citys.size(); i++) {
                cityStrings[i] = citys.get(i);
            }
            city.setAdapter(new ArrayWheelAdapter<String>(cityStrings, 6));
            city.setCurrentItem(cItem);
            city.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    // A new city reloads only the regions, and the area wheel goes back to its
                    // first row.
                    regions.clear();
                    cItem = newValue;
                    regions = ParseXmlUtil.getRegions(citys.get(cItem), UIUtils.getmContext());
                    String[] region = new String[regions.size()];
                    for (int i = 0; i < regions.size(); i++) {
                        region[i] = regions.get(i);
                    }
                    area.setAdapter(new ArrayWheelAdapter<String>(region, 6));
                    area.setCurrentItem(0);
                }

            });
            area.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    aItem = newValue;
                }
            });
            String[] region = new String[regions.size()];
            for (int i = 0; i < regions.size(); i++) {
                region[i] = regions.get(i);
            }
            area.setAdapter(new ArrayWheelAdapter<String>(region, 6));
            area.setCurrentItem(aItem);
        }

        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 编辑进来初始化选中城市信息
     */
    public String initCityInfo(OrderAddrBean mOrder) {
        // Parses an area code such as 3_5_2 or 3-5-2 into zero-based indices, loads the province,
        // city and region lists along those indices, and returns the three names joined by spaces.
        if (mOrder != null && StringUtil.isNotEmpty(mOrder.getAreaCode())) {
            String[] split = null;
            // Both separators are accepted because saveAddr sends underscores in the request but
            // writes dashes into the saved bean.
            if (mOrder.getAreaCode().contains("_")) {
                split = mOrder.getAreaCode().split("_");
            } else if (mOrder.getAreaCode().contains("-")) {
                split = mOrder.getAreaCode().split("-");
            }

            // A code with neither separator leaves split null and the indices unchanged.
            if (split != null) {
                pItem = Integer.parseInt(split[0]) - 1;
                cItem = Integer.parseInt(split[1]) - 1;
                aItem = Integer.parseInt(split[2]) - 1;
            }
        }

        provinces = ParseXmlUtil.getProvinces(UIUtils.getmContext());
        // An index past the end of its list falls back to the first entry; for example, a city
        // index of 9 in a province with 4 cities becomes 0.
        if (pItem >= provinces.size()) {
            pItem = 0;
        }
        citys = ParseXmlUtil.getCitys(provinces.get(pItem), UIUtils.getmContext());
        if (cItem >= citys.size()) {
            cItem = 0;
        }
        regions = ParseXmlUtil.getRegions(citys.get(cItem), UIUtils.getmContext());
        if (aItem >= regions.size()) {
            aItem = 0;
        }
        return provinces.get(pItem) + " " + citys.get(cItem) + " " + regions.get(aItem);
    }

    /**
     * Sends the address with the login ticket from SPTool and an area code built from the current
     * indices; indices 2, 4 and 1 give 3_5_2.
     */
    public void saveAddr(final String name, final String mobile, final String area, final String address, Context mContext) {
        Map<String, String> map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("areaCode", ((pItem + 1) + "_" + (cItem + 1) + "_" + (aItem + 1)));
        map.put("address", address);
        map.put("mobile", mobile);
        map.put("name", name);
        map.put("areaName", area);
        HttpMethods.getInstance().saveAddr(new ProgressSubscriber<OrderAddrBean>(new SubscriberOnNextListener<OrderAddrBean>() {
            @Override
            public void onNext(OrderAddrBean mBean) {
                // A non-null result is filled from the submitted fields and the current indices,
                // with a dash-form area code and the three names joined without spaces, before the
                // view receives it.
                if (mBean != null) {
                    mBean.setAddress(address);
                    mBean.setMobile(mobile);
                    mBean.setAreaCode((pItem + 1) + "-" + (cItem + 1) + "-" + (aItem + 1));
                    mBean.setAreaName(provinces.get(pItem) + citys.get(cItem) + regions.get(aItem));
                    mBean.setName(name);
                    if (mUserSaveAddrView != null) {
                        mUserSaveAddrView.saveSucceed(mBean);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, mContext), map);
    }
}
