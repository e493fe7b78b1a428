/*
 * Shows the items picked for a points exchange together with the delivery address, and submits the
 * order. setView reads the chosen products from DataCaChe, binds them to the list and totals the
 * item count and the points needed. onStart reloads the stored address into the three text fields
 * each time the fragment becomes visible. A submit reads those fields back, stores them in
 * DataCaChe, checks that none is empty and passes everything to the presenter. commitSuccess then
 * opens the finish screen with the results.
 */
package garrirex.etcom.com.garrirex.module.fragment.explore;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.AddressInfo;
import garrirex.etcom.com.garrirex.bean.BuyProductsBean;
import garrirex.etcom.com.garrirex.bean.ProductsBean;
import garrirex.etcom.com.garrirex.common.adapter.ProductListAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.ListViewCompat;
import garrirex.etcom.com.garrirex.module.DAO.AddressDao;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.presenter.UserExchangeListPresenter;
import garrirex.etcom.com.garrirex.view.IUserExchangeListView;

import java.util.List;

/**
 * Description 积分兑换（兑换清单）
 */

public class ExchangeListFragment extends BaseFragment<IUserExchangeListView,UserExchangeListPresenter> implements OnCodeBack, View.OnClickListener,IUserExchangeListView{

    private TextView address;
    private TextView contact;
    private TextView tel;
    private TextView product_sum;
    private TextView sum_point;
    private RelativeLayout info_layout;
    private ListViewCompat product_listView;
    private ProductListAdapter productListAdapter;
    private List<ProductsBean> productList;
    private TextView submit;
    private AddressDao addressDao;
    private AddressInfo addressInfo;

    private int count;
    private int creditCount;

    @Override
    protected void initTitle() {
        // Hides the bottom radio group and registers this fragment as the back handler, so a back
        // press reaches onCodeBack.
        getMainActivity().isShowRadioGroup(View.GONE).setTAG(getClass()).setCodeBack(this);
        titleManageUtil = new TitleManageUtil(getMainActivity(),0);
        titleManageUtil.setMainTitleText("兑换物品");
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.fragment_exchange_list);
        // Records the tag MainActivity holds when the view is built. onCodeBack later starts the
        // fragment for that tag.
        TAG = getMainActivity().getTAG();
        address = (TextView) rootView.findViewById(R.id.address);
        contact = (TextView) rootView.findViewById(R.id.contact);
        tel = (TextView) rootView.findViewById(R.id.tel);
        product_sum = (TextView) rootView.findViewById(R.id.product_sum);
        sum_point = (TextView) rootView.findViewById(R.id.sum_point);
        info_layout = (RelativeLayout) rootView.findViewById(R.id.info_layout);
        product_listView = (ListViewCompat) rootView.findViewById(R.id.product_list);
        submit = (TextView) rootView.findViewById(R.id.submit);
        addressDao = new AddressDao(getActivity());
    }
    @Override
    protected void initListener() {
        info_layout.setOnClickListener(this);
        submit.setOnClickListener(this);
    }
    @Override
    protected void initData() {
        setView();
    }
    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so an address saved in ExchangeEditAddressFragment shows up on
        // return. When the query returns null, the fields keep their earlier text.
        addressInfo = addressDao.queryAddress();
        if(addressInfo != null){
            address.setText(addressInfo.getAddress());
            contact.setText(addressInfo.getName());
            tel.setText(addressInfo.getTelephone());
        }
    }

    @Override
    public void setView() {
        // productList is whatever DataCaChe currently holds. ExploreMainFragment.onResume clears
        // that cached list, and clear() below also empties it.
        productList = DataCaChe.getExchangeProductList();
        if(productList != null && productList.size()>0){
            productListAdapter = new ProductListAdapter(MainActivity.getMainActivity(),productList,this);
            product_listView.setAdapter(productListAdapter);
            // Both totals are reset before the loop so repeated calls don't add onto old sums.
            creditCount = 0;
            count = 0;
            for(int i=0;i<productList.size();i++){
                count += productList.get(i).getSelectNum();
                // Points are weighted by quantity. For example, an item with selectNum 2 and
                // credit 50 plus an item with selectNum 1 and credit 30 give count 3 and
                // creditCount 130.
                creditCount += productList.get(i).getSelectNum()*productList.get(i).getCredit();
            }
            product_sum.setText("商品总数："+count);
            sum_point.setText("所需积分："+creditCount);
        } else {
            product_sum.setText("商品总数："+0);
            sum_point.setText("所需积分："+0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_img:
                onCodeBack();
                break;
            case R.id.info_layout:
                FragmentFactory.startFragment(getActivity(),ExchangeEditAddressFragment.class);
                break;
            case R.id.submit:
                // Submitting does nothing without at least one product, and no message is shown in
                // that case.
                if(productList != null && productList.size()>=1){
                    AddressInfo addressInfo = new AddressInfo();
                    addressInfo.setAddress(getTextViewText(address));
                    addressInfo.setTelephone(getTextViewText(tel));
                    addressInfo.setName(getTextViewText(contact));
                    // The address is cached from the on-screen text before validation, so it is
                    // stored even when checkAddressInfo rejects it.
                    DataCaChe.setmAddressInfo(addressInfo);
                    if(checkAddressInfo()){
                        count = 0;
                        // Only count is recomputed here. creditCount is passed as last computed by
                        // setView or changeView.
                        for(int i=0;i<productList.size();i++){
                            count += productList.get(i).getSelectNum();
                        }
                        getPresenter().commit(productList,count, creditCount,getTextViewText(address),getTextViewText(contact),getTextViewText(tel));
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * 检查地址信息
     */
    private boolean checkAddressInfo(){
        // Checks run in order: address, contact, telephone, then the product list. Only the first
        // failing check shows its toast, and the method returns true only when every check passes.
        boolean flag = false;
        if(TextUtils.isEmpty(getTextViewText(address))){
            ToastUtil.showShort(MainActivity.getMainActivity(),"请完善收件人信息！");
        } else if(TextUtils.isEmpty(getTextViewText(contact))){
            ToastUtil.showShort(MainActivity.getMainActivity(),"请完善收件人信息！");
        }else if(TextUtils.isEmpty(getTextViewText(tel))){
            ToastUtil.showShort(MainActivity.getMainActivity(),"请完善收件人信息！");
        } else if(productList.size() <= 0){
            Toast.makeText(MainActivity.getMainActivity(),"还没有选择需要兑换的商品",Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }
    @Override
    public void onCodeBack() {
        // Returns to the fragment recorded in TAG, then removes this one from the factory.
        FragmentFactory.startFragment(getMainActivity(),TAG);
        FragmentFactory.removeFragment(ExchangeListFragment.class);
    }

    @Override
    public void changeView() {
        // Recomputes the same totals as setView over the already loaded productList without
        // rebinding the adapter, so the labels follow quantity changes.
        count = 0;
        creditCount = 0;
        for(int i=0;i<productList.size();i++){
            count += productList.get(i).getSelectNum();
            creditCount += productList.get(i).getSelectNum()*productList.get(i).getCredit();
        }
        product_sum.setText("商品总数："+count);
        sum_point.setText("所需积分："+creditCount);
    }

    @Override
    public void commitSuccess(BuyProductsBean buyProductsBean) {
        Bundle bundle = new Bundle();
        // count is the value from the last submit. credit and remain are taken as strings from the
        // server response and forwarded to ExchangeCommitFinishFragment.
        bundle.putInt("count",count);
        bundle.putString("credit",buyProductsBean.getCredit());
        bundle.putString("remain",buyProductsBean.getRemain());
        BaseFragment fragment = FragmentFactory.getFragment(ExchangeCommitFinishFragment.class);
        fragment.setArguments(bundle);
        FragmentFactory.startFragment(MainActivity.getMainActivity(),fragment);
    }

    public String getTextViewText(TextView textView){
        return textView.getText().toString();
    }

    @Override
    public UserExchangeListPresenter createPresenter() {
        return new UserExchangeListPresenter(getContext());
    }

    @Override
    public void clear() {
        // Drops view, adapter and data references before the base class cleanup. The product list
        // is cleared in place first, which also empties it for any other holder of the same list.
        info_layout = null;
        if(product_listView!=null){
            product_listView.setAdapter(null);
            product_listView=null;
        }
        if(productListAdapter!=null){
            productListAdapter.clear();
            productListAdapter=null;
        }
        if(productList!=null){
            productList.clear();
            productList=null;
        }
        addressDao=null;
        addressInfo=null;
        super.clear();
    }
}
