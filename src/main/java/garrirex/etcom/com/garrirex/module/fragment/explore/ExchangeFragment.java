/*
 * Points-exchange catalog. The presenter fills a product grid, and adding a product plays an icon
 * animation that flies toward the selection badge. When the animation ends, addProduct raises the
 * badge count and merges the product into the selection list shared through DataCaChe: it
 * increments the select number of a matching product or appends the product with number 1.
 * onResume recounts the badge from the cached list, so changes made on other screens show on
 * return. Tapping the badge opens ExchangeListFragment only when the selection is non-empty.
 */
package garrirex.etcom.com.garrirex.module.fragment.explore;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.ProductsBean;
import garrirex.etcom.com.garrirex.common.adapter.ProductAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.presenter.UserExchangePresenter;
import garrirex.etcom.com.garrirex.view.IUserExchangeView;

import java.util.ArrayList;
import java.util.List;

public class ExchangeFragment extends BaseFragment<IUserExchangeView, UserExchangePresenter>
        implements OnCodeBack, View.OnClickListener, IUserExchangeView {

    private GridView mProductGridView;
    private LinearLayout mView_seletedCount;
    private TextView mTv_seletedCount;
    /**
     * Selected products with their per-item counts. onResume and addProduct refetch it from
     * DataCaChe, so it follows the cached list.
     */
    private List<ProductsBean> mList_productSelected;
    private ProductAdapter mAdapter_productGrid;
    /**
     * Running total, incremented once per animated add and reset to the summed total in onResume.
     */
    public int mCount_ProductSelected_add;
    /**
     * The number shown on the badge, either copied from the running total or summed from the list.
     */
    private int mCount_productSelected;
    /**
     * Overlay layer of the most recent animation.
     */
    private ViewGroup anim_mask_layout;
    private int page = 1;
    /**
     * Position of the match found by containsTheProduct. It is meaningful only right after that
     * call has returned true.
     */
    private int index = 0;


    @Override
    protected void initTitle() {
        getMainActivity().isShowRadioGroup(View.GONE).setTAG(this.getClass()).setCodeBack(this);
        titleManageUtil = new TitleManageUtil(getMainActivity(), View.VISIBLE);
        titleManageUtil.setMainTitleText("积分兑换");
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.fragment_explore_exchange);
        TAG = getMainActivity().getTAG();
        mProductGridView = (GridView) rootView.findViewById(R.id.gv_change);
        mView_seletedCount = (LinearLayout) rootView.findViewById(R.id.selected);
        mTv_seletedCount = (TextView) rootView.findViewById(R.id.select_count);
        // A transparent ColorDrawable as selector, so tapped cells show no highlight.
        mProductGridView.setSelector(new ColorDrawable(0));
    }

    @Override
    protected void initListener() {
        mView_seletedCount.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Starts with an empty selection; onResume replaces it with the cached list.
        mList_productSelected = new ArrayList<ProductsBean>();
        // The presenter answers through setContent.
        getPresenter().getContent(page);
    }


    @Override
    public void onResume() {
        super.onResume();
        // For example, a cached list holding product A with 2 and product B with 1 gives a badge
        // of 3, and both counters become 3.
        mList_productSelected = DataCaChe.getExchangeProductList();
        if (mList_productSelected == null || mList_productSelected.isEmpty()) {
            mTv_seletedCount.setText("0");
            mCount_productSelected = 0;
        } else {
            mCount_productSelected = 0;
            for (int i = 0; i < mList_productSelected.size(); i++) {
                mCount_productSelected += mList_productSelected.get(i).getSelectNum();
            }
        }
        // Syncs the running total so the next add continues from the summed count.
        mCount_ProductSelected_add = mCount_productSelected;
        mTv_seletedCount.setText(String.valueOf(mCount_productSelected));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:// 点击返回事件
                onCodeBack();
                break;
            case R.id.selected:
                // The list must be non-empty before the detail screen opens; otherwise a toast
                // asks the user to add items.
                if (mList_productSelected != null && mList_productSelected.size() > 0) {
                    FragmentFactory.startFragment(getMainActivity(), ExchangeListFragment.class);
                } else {
                    ToastUtil.showShort(getContext(), "请添加商品。");
                }
                break;
        }
    }

    @Override
    public void onCodeBack() {
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(ExchangeFragment.class);
    }

    @Override
    public void setContent(List<ProductsBean> productsBeen) {
        // Each response builds a new adapter that replaces the grid's previous one. The adapter
        // receives this fragment, which is how it reaches setAnimData.
        mAdapter_productGrid = new ProductAdapter(
                MainActivity.getMainActivity(), productsBeen, this);
        mProductGridView.setAdapter(mAdapter_productGrid);

    }

    @Override
    public void setAnimData(View view, final ProductsBean product, int position) {
        // Window coordinates of the tapped view, used as the animation's start point.
        int[] start_location = new int[2];
        view.getLocationInWindow(start_location);
        // A new add icon is animated, not the tapped view itself.
        final ImageView imageView = new ImageView(UIUtils.getmContext());
        imageView.setImageResource(R.mipmap.btn_add);
        anim_mask_layout = null;
        // Each call adds a new full-window transparent layer to the decor view; the animation's end
        // removes it again.
        anim_mask_layout = createAnimLayout();
        // The final copy lets the end callback remove this call's own layer, even after
        // anim_mask_layout points to a newer one.
        final ViewGroup layer = anim_mask_layout;
        anim_mask_layout.addView(imageView);
        // Uses margins to place the icon at the start point inside the full-window layer, and
        // returns the same view.
        View view2 = addViewToAnimLayout(imageView, start_location);
        int[] end_location = new int[2];
        mView_seletedCount.getLocationInWindow(end_location);
        // Moves from the start x to x = 40 in the window. For example, a start x of 300 gives
        // -260.
        int endX = 0 - start_location[0] + 40;
        // Vertical distance to the badge. For example, a start y of 500 and a badge y of 1200 give
        // 700.
        int endY = end_location[1] - start_location[1];
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);
        // This part also moves right by the badge's x. With a start of (300, 500) and a badge at
        // (100, 1200), the total x offset is -260 + 100 = -160, so the icon ends at x 140 (badge x
        // + 40) and y 1200. Linear x combined with accelerating y draws a falling curve.
        TranslateAnimation translateAnimationY = new TranslateAnimation(0, end_location[0], 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);
        // With false, each child keeps its own interpolator, while the 800 ms duration applies to
        // both.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(800);
        view2.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                imageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the icon, then removes the layer in a posted task.
                imageView.setVisibility(View.GONE);
                // Posted, as the layer can't leave the decor view while it is being drawn.
                layer.post(new Runnable() {
                    @Override
                    public void run() {
                        ((ViewGroup) layer.getParent()).removeView(layer);
                    }
                });
                // The product is counted only when the icon arrives, so the badge changes at the
                // end of the flight.
                addProduct(product);

            }
        });
    }

    /**
     * For example, adding product A twice to an empty selection stores A once with a select number
     * of 2, and the badge goes from 0 to 2.
     */
    private void addProduct(ProductsBean product) {
        mCount_ProductSelected_add++;
        mCount_productSelected = mCount_ProductSelected_add;
        mTv_seletedCount.setText(String.valueOf(mCount_productSelected));
        // Refetches the cached list so selections made elsewhere are kept; a null cache starts a
        // new list.
        mList_productSelected = DataCaChe.getExchangeProductList();
        if (mList_productSelected == null) {
            mList_productSelected = new ArrayList<ProductsBean>();
        }
        if (mList_productSelected.size() == 0) {
            product.setSelectNum(1);
            mList_productSelected.add(product);
        } else {
            // Products match by getP_id, and index points at the match that gets incremented.
            if (containsTheProduct(product)) {
                mList_productSelected.get(index).setSelectNum(mList_productSelected.get(index).getSelectNum() + 1);
            } else {
                product.setSelectNum(1);
                mList_productSelected.add(product);
            }
        }
        // Writes the list back to the cache, where onResume reads it for its recount.
        DataCaChe.setExchangeProductList(mList_productSelected);
    }

    /**
     * Linear scan that stops at the first matching id.
     */
    private boolean containsTheProduct(ProductsBean product) {
        boolean tag = false;
        for (int i = 0; i < mList_productSelected.size(); i++) {
            if (mList_productSelected.get(i).getP_id() == product.getP_id()) {
                tag = true;
                index = i;
                break;
            }
        }
        return tag;
    }

    /**
     * Adds a full-screen transparent LinearLayout to the window's decor view, so the icon can
     * travel over all content in the window.
     */
    private ViewGroup createAnimLayout() {
        ViewGroup rootView = (ViewGroup) MainActivity.getMainActivity().getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(UIUtils.getmContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * In a LinearLayout, the left and top margins act as the x and y position.
     */
    private View addViewToAnimLayout(View view, int[] location) {
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }


    @Override
    public UserExchangePresenter createPresenter() {
        return new UserExchangePresenter(getContext());
    }

    /**
     * Drops the grid's adapter and the view references, clears the product adapter, and empties
     * and drops this fragment's selection list before the base class clear runs.
     */
    @Override
    public void clear() {
        if (mProductGridView != null) {
            mProductGridView.setAdapter(null);
            mProductGridView = null;
        }
        mView_seletedCount = null;
        anim_mask_layout = null;
        if (mView_seletedCount != null) {
            mView_seletedCount.setOnClickListener(null);
        }
        if (mAdapter_productGrid != null) {
            mAdapter_productGrid.clear();
            mAdapter_productGrid = null;
        }
        if (mList_productSelected != null) {
            mList_productSelected.clear();
            mList_productSelected = null;
        }
        super.clear();
    }
}
