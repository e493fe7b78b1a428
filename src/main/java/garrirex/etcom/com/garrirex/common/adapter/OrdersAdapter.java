/*
 * Lists orders in a RecyclerView from its own copy of the order list, which setOrderBeans replaces
 * and addOrderBeans extends. Each bind fills a row from the OrderBean at its position: picture,
 * name, price with two decimals, pay flag text, a pay button when canPay is 1, and a
 * minutes:seconds countdown while the order is unpaid, of type 1 or 4 and still inside its pay
 * window. setOrderStatus copies a payment result left in SPTool storage onto one order and then
 * removes it. Taps on the row and on the pay button go to the same listener with the order and its
 * position.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.request.OrderBean;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.glide.GlideUtil;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 我的订单: one row per order with its picture, name, price and pay state. An unpaid order that can
 * still be paid shows the time left and a pay button; a tap on the row reports the order.
 */
public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.OrderViewHolder> {

    private Context mContext;
    private OnRecyclerViewItemClickListener mListener;
    private List<OrderBean> mOrderBeans = new ArrayList<>();

    public OrdersAdapter(Context context, OnRecyclerViewItemClickListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    public void setOrderBeans(List<OrderBean> orderBeans) {
        // A fresh list each time, so later calls to addOrderBeans never modify the caller's list.
        mOrderBeans = new ArrayList<>();
        if (orderBeans != null) {
            mOrderBeans.addAll(orderBeans);
        }
        notifyDataSetChanged();
    }

    public void addOrderBeans(List<OrderBean> orderBeans) {
        if (orderBeans != null) {
            mOrderBeans.addAll(orderBeans);
        }
        // The whole list is redrawn, even for an appended page or a null one.
        notifyDataSetChanged();
    }

    public List<OrderBean> getOrderBeans() {
        // Returns the live internal list; changes made through it show only after notifyData.
        return mOrderBeans;
    }

    public void notifyData() {
        notifyDataSetChanged();
    }

    /**
     * After the payment screen: a successful payment has left can_pay and pay_flag in SP, which
     * are copied to the order at this position and then removed. Without them nothing changes.
     */
    public void setOrderStatus(int position) {
        String payFlag = SPTool.getString("pay_flag", "");
        // An invalid position or an empty pay_flag returns before the store is touched, so the
        // saved result stays for a later call.
        if (position < 0 || position >= mOrderBeans.size() || StringUtil.isEmpty(payFlag)) {
            return;
        }
        OrderBean orderBean = mOrderBeans.get(position);
        // can_pay defaults to 0 when absent, which hides the pay button on the next bind.
        orderBean.setCanPay(SPTool.getInt("can_pay", 0));
        orderBean.setPayFlag(payFlag);
        // Removing both keys applies the result once; a later call for another position finds
        // pay_flag empty and changes nothing.
        SPTool.remove("can_pay");
        SPTool.remove("pay_flag");
        notifyItemChanged(position);
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        holder.invalidate(position);
    }

    @Override
    public int getItemCount() {
        return mOrderBeans.size();
    }

    class OrderViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivIcon;
        private TextView tvName;
        private TextView tvPrice;
        private TextView tvPayFlag;
        private TextView tvPayTime;
        private TextView tvPay;

        OrderViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_order_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_order_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_order_price);
            tvPayFlag = (TextView) itemView.findViewById(R.id.tv_pay_flag);
            tvPayTime = (TextView) itemView.findViewById(R.id.tv_pay_time);
            tvPay = (TextView) itemView.findViewById(R.id.tv_go_pay);
        }

        void invalidate(final int position) {
            // Reads the adapter's list at bind time, so position must be below getItemCount.
            final OrderBean orderBean = mOrderBeans.get(position);
            GlideUtil.setImageView(mContext, orderBean.getImgUrl(), ivIcon);
            tvName.setText(orderBean.getOrderName());
            // Locale.CHINA fixes the decimal point, e.g. a price of 12.5 shows as ¥12.50.
            tvPrice.setText(String.format(Locale.CHINA, "¥%.2f", orderBean.getPrice()));
            tvPayFlag.setText(orderBean.getPayFlag());
            // Only exactly 1 shows the pay button; any other value hides it.
            boolean canPay = orderBean.getCanPay() == 1;
            tvPay.setVisibility(canPay ? View.VISIBLE : View.GONE);
            // The fragment's timer refreshes the rows every second while such an order is open.
            long left = orderBean.getEndPayDate() - System.currentTimeMillis();
            // All four conditions must hold for the countdown; otherwise the line is hidden so a
            // recycled row does not keep another order's countdown.
            if (canPay && StringUtil.isEqual(orderBean.getPayFlag(), "未支付")
                    && (orderBean.getOrderType() == 1 || orderBean.getOrderType() == 4) && left > 0) {
                // Milliseconds are truncated to whole seconds and split, e.g. 125,900 ms gives 125
                // s and shows 02:05; minutes are not capped, so 3,600 s shows 60:00.
                long seconds = left / 1000;
                tvPayTime.setText(String.format(Locale.CHINA, "剩余支付时间 %02d:%02d", seconds / 60, seconds % 60));
                tvPayTime.setVisibility(View.VISIBLE);
            } else {
                tvPayTime.setVisibility(View.GONE);
            }
            // One listener serves both the row and the pay button; the callback receives the
            // clicked view, which tells them apart, plus the order and position of this bind.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onItemClick(view, orderBean, position);
                    }
                }
            };
            itemView.setOnClickListener(clickListener);
            tvPay.setOnClickListener(clickListener);
        }
    }
}
