/*
 * Backs the member-center list of placed orders: each row shows one order's number, time, state
 * text, item count, total, payment or refund icon and coupon, with a nested goods list sized by
 * adjustListHeight. getView picks the row's wording and its action button from orderState,
 * payType, payFinished and closeReason, then attaches listener objects that get this adapter and
 * the row's Order. The dialog helpers (message, confirm/cancel, pay choice) and gotoShop are
 * package-private so those listeners can call back into the adapter. The adapter must be built
 * while MemberOrderActivity has an instance, because the constructor reads its waiting layout.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.obnovia.lib.utils.DateUtil;
import com.obnovia.lib.utils.PrefUtils;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxcnt.api.WxPayHttpInterface;
import com.obnovia.lib.xxcnt.dao.OrderDao;
import com.obnovia.lib.xxcnt.database.CntDbManager;
import com.obnovia.lib.xxcnt.model.Order;
import com.obnovia.lib.xxcnt.service.OrderCenterService;
import com.obnovia.srv.cntim.contract.ImDatabaseHelper;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.activity.MainActivity;
import com.obnovia.xunxin.cnt.activity.MallMainActivity;
import com.obnovia.xunxin.cnt.activity.MemberOrderActivity;
import com.obnovia.xunxin.cnt.intent.StoreIntents;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 会员中心的已下单的Adapter
 */
public class OrderListAdapter extends BaseAdapter {
    /**
     * Holds the caller's list itself, so appendOrders adds straight into the list that was passed
     * to setOrders.
     */
    public List<Order> orders = null;

    /**
     * Pixel height of each order's nested goods list, keyed by the Order, so the height is
     * computed once per order and reused when its row is rebound.
     */
    public Hashtable<Order, Integer> heightCache = new Hashtable<Order, Integer>();
    public static int selectedPosition = -1;
    Context context = null;

    OrderCenterService service = null;
    private OrderDao dataCache = null;
    /**
     * Computed when the adapter is created, while orders is still null, so it starts at 0;
     * getCount returns this field, not orders.size().
     */
    public int count = orders == null ? 0 : orders.size();
    private int pendingCount = 0;
    public String mode;

    IWXAPI wxApi;
    public static View currentView;
    public AlertDialog confirmDialog = null;
    AlertDialog payDialog;
    /**
     * Each code is one more than the previous, giving distinct values 100 to 107 for the handler
     * messages.
     */
    private final int MSG_ORDER_LOADED = 100;
    private final int MSG_ORDER_CLOSED = MSG_ORDER_LOADED + 1;
    private final int MSG_REFUND = MSG_ORDER_CLOSED + 1;
    private final int MSG_PAY_ALI = MSG_REFUND + 1;
    private final int MSG_PAY_WX = MSG_PAY_ALI + 1;
    private final int MSG_PAY_CASH = MSG_PAY_WX + 1;
    private final int MSG_ORDER_REFRESH = MSG_PAY_CASH + 1;
    private final int MSG_ORDER_DELETE = MSG_ORDER_REFRESH + 1;
    private Handler handler = null;
    static final int PAGE_LIMIT = 1000;

    Order selectedOrder = null;

    public String title;
    WxPayHttpInterface queryHelper;
    String source;

    /**
     * Built with this adapter so results it receives can update this adapter.
     */
    Handler refreshHandler = new OrderResultHandler(this);
    Handler mainHandler = new Handler();
    LinearLayout orderContainer;
    /**
     * context is used for inflating rows, resolving drawables, building dialogs and starting
     * activities; handler is the caller's handler.
     */
    public OrderListAdapter(Context context, Handler handler, String source) {
        this.context = context;
        this.service = new OrderCenterService(this.context);
        this.dataCache = new OrderDao();
        this.handler = handler;
        // Needs MemberOrderActivity to exist already; gotoShop hides this layout before it leaves
        // the page.
        orderContainer = MemberOrderActivity.getInstance().waitingLayout;
        this.source = source;
        // Registers the app with the WeChat SDK right after creating the API object, so the WeChat
        // pay path has a registered client.
        wxApi = WXAPIFactory.createWXAPI(this.context, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * The ViewGroup argument is not read; both overloads keep the given list as the data set.
     */
    public void setOrders(List<Order> o, ViewGroup list) {
        orders = new ArrayList<Order>();
        this.orders = o;
    }

    public void setOrders(List<Order> o) {
        orders = new ArrayList<Order>();
        this.orders = o;
    }

    /**
     * Returns the count field, so the list shows only as many rows as that field says, whatever
     * the list holds.
     */
    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one order row: reuses the ViewHolder of a recycled view, sets texts and visibility
     * from the order's state and fills the nested goods list. Listeners are made again on each
     * bind, so they always act on the order now shown in the row.
     */
    @Override
    public View getView(final int position, View convertView,
            final ViewGroup parent) {
        final Order order = (Order) getItem(position);
        ViewHolder holder = null;
        // A new row inflates the layout, looks up each child view once and gives it its own goods
        // adapter; a recycled row takes all of these from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.orderlist_one_item, parent, false);
            convertView.setClickable(true);
            holder = new ViewHolder();
            holder.goodsList = (ListView) convertView
                    .findViewById(R.id.orderlist_two);
            holder.goodsAdapter = new OrderListAdapter2(context);
            holder.goodsList.setAdapter(holder.goodsAdapter);
            holder.topDivider = convertView.findViewById(R.id.top_view);
            holder.orderIdText = (TextView) convertView
                    .findViewById(R.id.orderId_tv);
            holder.timeText = (TextView) convertView
                    .findViewById(R.id.ordertime_md_tv);
            holder.deleteLayout = (LinearLayout) convertView
                    .findViewById(R.id.order_delete_ll);
            holder.statusTwoLayout = (RelativeLayout) convertView
                    .findViewById(R.id.order_statetwo_rl);
            holder.statusOneLayout = (RelativeLayout) convertView
                    .findViewById(R.id.order_stateone_rl);
            holder.statusImage = (ImageView) convertView
                    .findViewById(R.id.order_qin_iv);
            holder.statusText = (TextView) convertView
                    .findViewById(R.id.order_state_tv);
            holder.resultText = (TextView) convertView
                    .findViewById(R.id.order_result_tv);
            holder.closeReasonText = (TextView) convertView
                    .findViewById(R.id.order_closereason_tv);
            holder.submitText = (TextView) convertView
                    .findViewById(R.id.order_tijiao_tv);
            holder.totalPriceText = (TextView) convertView
                    .findViewById(R.id.order_allprice_tv);
            holder.countText = (TextView) convertView
                    .findViewById(R.id.order_num_tv);
            holder.payTypeImage = (ImageView) convertView
                    .findViewById(R.id.paytype_img);
            holder.couponsLine = convertView.findViewById(R.id.coupons_line);
            holder.couponsLayout = (RelativeLayout) convertView
                    .findViewById(R.id.ordercoupons_rl);
            holder.couponsPriceText = (TextView) convertView
                    .findViewById(R.id.coupons_price);
            holder.couponsNameText = (TextView) convertView
                    .findViewById(R.id.coupons_name_tv);
            holder.closeStateText = (TextView) convertView
                    .findViewById(R.id.order_closestate_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the first row shows the top divider, so there is no double line between rows.
        if (position == 0) {
            holder.topDivider.setVisibility(View.VISIBLE);
        } else {
            holder.topDivider.setVisibility(View.GONE);
        }
        OpenOrderDetailListener detailListener = new OpenOrderDetailListener(
                OrderListAdapter.this, order);
        convertView.setOnClickListener(detailListener);

        holder.goodsAdapter.setOrders(order.goods);
        // Called after the goods adapter gets this order's goods, so a first-time height is based
        // on this order's item count.
        adjustListHeight(order, holder.goodsList);
        String orderId = String.valueOf(order.orderId);
        holder.orderIdText.setText(orderId);
        String time = DateUtil.formatSeconds(order.createTime, "yyyy-MM-dd HH:mm");
        holder.timeText.setText(time);
        // The delete control shows for states 2 to 6 and is hidden, but still takes up space, for
        // states 0 and 1.
        if (order.orderState > 1) {
            holder.deleteLayout.setVisibility(View.VISIBLE);
        } else {
            holder.deleteLayout.setVisibility(View.INVISIBLE);
        }

        // A closed order (state 5) that was paid and still has payFinished -1 hides delete again,
        // leaving only the refund request button.
        if (order.orderState == 5
                && order.payFinished == -1 && order.payType > 0) {
            holder.deleteLayout.setVisibility(View.INVISIBLE);
        }
        // An empty or null store name adds nothing; otherwise it becomes a prefix like "[ name ]
        // ".
        String storeName = order.storeName;
        if (TextUtils.isEmpty(storeName)) {
            storeName = "";
        } else {
            storeName = "[ " + storeName + " ] ";
        }

        // State 0: waiting for the seller to accept; the button offers to cancel the order.
        if (order.orderState == 0) {
            holder.statusOneLayout.setVisibility(View.VISIBLE);
            holder.statusTwoLayout.setVisibility(View.GONE);
            holder.resultText.setVisibility(View.GONE);
            holder.statusImage.setImageResource(R.drawable.order_sou);
            holder.statusText.setText(storeName + "亲`" + " 订单正在等待卖家接单，请稍候...");
            holder.submitText.setVisibility(View.VISIBLE);
            holder.submitText.setText("我要退单");
        } else if (order.orderState == 1) {
            holder.statusOneLayout.setVisibility(View.VISIBLE);
            holder.statusTwoLayout.setVisibility(View.GONE);
            holder.resultText.setVisibility(View.GONE);
            holder.statusImage.setImageResource(R.drawable.order_qin);
            holder.statusText
                    .setText(storeName + "亲`" + " 卖家已接单正在准备发货,请稍候...");
            holder.submitText.setVisibility(View.INVISIBLE);

        } else if (order.orderState == 2
                || (order.orderState == 3 && order.closeReason
                        .equals("正常关闭"))) {
            // State 2, or state 3 closed normally, counts as shipped and offers reordering.
            // closeReason must not be null when orderState is 3, because equals is called on it.
            holder.statusOneLayout.setVisibility(View.VISIBLE);
            holder.statusTwoLayout.setVisibility(View.GONE);
            holder.resultText.setVisibility(View.VISIBLE);
            holder.statusImage.setImageResource(R.drawable.order_dolls_normal);
            holder.statusText.setText(storeName + "亲`" + " 卖家已经完成发货");
            holder.submitText.setVisibility(View.VISIBLE);
            holder.submitText.setText("再次下单");
        } else if ((order.orderState == 3 && !order.closeReason
                .equals("正常关闭"))
                || order.orderState == 4
                || order.orderState == 5) {
            // Other closed states use the second layout with the close reason. The two checks
            // below split on the same condition: a paid state-5 order with payFinished -1 offers a
            // refund request, and every other case offers reordering.
            holder.statusOneLayout.setVisibility(View.GONE);
            holder.statusTwoLayout.setVisibility(View.VISIBLE);
            holder.closeStateText.setText(storeName + "亲`"
                    + " 此订单已关闭");
            holder.closeReasonText.setText("关闭原因："
                    + order.closeReason);
            holder.submitText.setVisibility(View.VISIBLE);
            if (order.orderState != 5
                    || order.payFinished != -1 || order.payType <= 0) {
                holder.submitText.setText("再次下单");
            }

            if (order.orderState == 5
                    && order.payFinished == -1 && order.payType > 0) {
                holder.submitText.setText("申请退款");
            }
        } else if (order.orderState == 6) {
            // State 6: order not yet paid, so the seller has not received it; the button offers
            // payment.
            holder.statusOneLayout.setVisibility(View.VISIBLE);
            holder.statusTwoLayout.setVisibility(View.GONE);
            holder.resultText.setVisibility(View.GONE);
            holder.statusImage.setImageResource(R.drawable.order_dolls_normal);
            holder.statusText.setText(storeName
                    + "亲`"
                    + " 该订单暂未完成支付，商家暂未收到您的订单");
            holder.submitText.setVisibility(View.VISIBLE);
            holder.submitText.setText("我要支付");
        }

        // Despite its name this sums item quantities, not money; trueHejiMoney sums quantity ×
        // unit price. For example, goods (2 × 3.5) and (1 × 5.0) give 3 items and 12.0.
        int peiSongHejiMoney = 0;
        double trueHejiMoney = 0;
        for (int i = 0; i < order.goods.size(); i++) {
            peiSongHejiMoney += order.goods.get(i).guoNum;
            trueHejiMoney += order.goods.get(i).guoNum * order.goods.get(i).price;
        }

        holder.countText.setText("共" + peiSongHejiMoney + "件商品");
        // The total is always shown with two decimals, e.g. 12.5 becomes "12.50".
        DecimalFormat df = new DecimalFormat("0.00");
        String totalPrice = df.format(order.totalPrice);
        holder.totalPriceText.setText("" + totalPrice);
        PayButtonListener listener = new PayButtonListener(OrderListAdapter.this, order);
        holder.submitText.setOnClickListener(listener);
        holder.deleteLayout.setOnClickListener(new DeleteOrderListener(OrderListAdapter.this, order));
        // Icon choice: paid and not in state 5 or 6 shows paid; paid and state 5 shows the refund
        // stage from payFinished (-1 refund available, 0 refunding, 1 refunded, 2 refund failed);
        // payType 0 shows unpaid; paid and state 6 shows awaiting payment. A negative payType
        // matches no branch and keeps the current icon.
        if (order.payType > 0 && order.orderState != 5
                && order.orderState != 6) {
            holder.payTypeImage.setImageDrawable(context.getResources()
                    .getDrawable(R.drawable.order_pay));
        } else if (order.payType > 0
                && order.orderState == 5) {
            if (order.payFinished == -1) {
                holder.payTypeImage.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.ontuikuan));
            } else if (order.payFinished == 0) {
                holder.payTypeImage.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.tuikuaning));
            } else if (order.payFinished == 1) {
                holder.payTypeImage.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.tuikuanover));
            } else if (order.payFinished == 2) {
                holder.payTypeImage.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.tuikuanerror));
            }
        } else if (order.payType == 0) {
            holder.payTypeImage.setImageDrawable(context.getResources()
                    .getDrawable(R.drawable.order_nopay));
        } else if (order.payType > 0
                && order.orderState == 6) {
            holder.payTypeImage.setImageDrawable(context.getResources()
                    .getDrawable(R.drawable.waitpay));
        }

        // Coupon type 1 shows the coupon row; limitMoney above 0 gives a threshold coupon name
        // such as "满50减5元优惠券", otherwise just the amount.
        if (order.couponType == 1) {
            holder.couponsLine.setVisibility(View.VISIBLE);
            holder.couponsLayout.setVisibility(View.VISIBLE);
            if (order.coupon.limitMoney > 0) {
                holder.couponsNameText.setText("满" + order.coupon.limitMoney + "减"
                        + order.coupon.couponsMoney + "元优惠券");
            } else {
                holder.couponsNameText.setText(order.coupon.couponsMoney + "元优惠券");
            }
            // The amount is written only when the order total is not above the goods sum, and
            // shows total minus goods sum: total 10.0 with goods worth 12.0 shows "￥-2.00".
            if (!(order.totalPrice > trueHejiMoney)) {
                holder.couponsPriceText.setText("￥"
                        + df.format(order.totalPrice - trueHejiMoney));
            }
        } else {
            holder.couponsLine.setVisibility(View.GONE);
            holder.couponsLayout.setVisibility(View.GONE);
        }

        return convertView;
    }
    
    /**
     * Caches a row's child views and its nested goods adapter on the row view, so recycled rows
     * skip findViewById and keep their goods adapter.
     */
    static class ViewHolder {
        OrderListAdapter2 goodsAdapter;
        ListView goodsList;
        View topDivider;
        TextView orderIdText;
        TextView timeText;
        LinearLayout deleteLayout;
        RelativeLayout statusTwoLayout;
        RelativeLayout statusOneLayout;
        ImageView statusImage;
        TextView statusText;
        TextView resultText;
        TextView closeReasonText;
        TextView totalPriceText;
        TextView countText;
        TextView submitText;
        ImageView payTypeImage;
        View couponsLine;
        RelativeLayout couponsLayout;
        TextView couponsPriceText;
        TextView couponsNameText;
        TextView closeStateText;
        public boolean selected;
    }

    /**
     * Adds to the list given by setOrders; needs setOrders called first, or orders is null.
     */
    public void appendOrders(List<Order> orders) {
        this.orders.addAll(orders);
    }

    /**
     * Gives the nested ListView a fixed height that fits every goods row, since a ListView inside
     * a list row cannot size itself to its content.
     */
    public void adjustListHeight(Order order, ListView list) {
        Integer height = 0;
        // A cached height is used as is, so goods added to an order after its first bind do not
        // change its row height.
        if (heightCache.containsKey(order)) {
            height = heightCache.get(order);
        } else {
            // With no adapter set, the list keeps its height and nothing is cached.
            ListAdapter adapter = list.getAdapter();
            if (adapter == null) {
                return;
            }
            // Each goods row counts as 126dp, plus one divider between each pair of rows: 3 goods
            // at 378px each with 2px dividers give 3 × 378 + 2 × 2 = 1138px.
            height = PrefUtils.dip2px(context, 126.0F) * adapter.getCount();
            int dividerHeight = list.getDividerHeight();
            height += (adapter.getCount() - 1) * dividerHeight;
            heightCache.put(order, height);
        }
        ViewGroup.LayoutParams layoutParams = list.getLayoutParams();
        layoutParams.height = height;
        list.setLayoutParams(layoutParams);
    }

    /**
     * Shows a one-button dialog with the message as its title; the button's listener gets the
     * dialog so it can close it.
     */
    void showMessageDialog(String message) {
        CommonDialog messageDialog = new CommonDialog(context, "", 1);
        messageDialog.setTitle(message);
        messageDialog.setMessage("");
        messageDialog.setConfirmButton(new DialogCancelListener(
                OrderListAdapter.this, messageDialog), "确定");
        messageDialog.showNextDialog();
    }

    /**
     * payFlag and order go to the confirm listener, which decides what confirming does; cancel
     * only gets the dialog.
     */
    final void showConfirmCancel(Order order, String title, int payFlag) {
        CommonDialog messageDialog = new CommonDialog(context, "", 1);
        messageDialog.setTitle(title);
        messageDialog.setMessage("");
        messageDialog.setConfirmButton(new DialogConfirmListener(
                OrderListAdapter.this, messageDialog, payFlag, order),"确定");
        messageDialog.setCancelButton(new DialogDismissListener(
                OrderListAdapter.this, messageDialog), "取消");
        messageDialog.showNextDialog();
    }

    /**
     * The inflated view holds cash, Alipay and WeChat rows; paymode goes to the listeners, and the
     * WeChat listener also gets the price.
     */
    void showPayDialog(int paymode, double price) {
        ContextThemeWrapper themeWrapper = new ContextThemeWrapper(context,
                R.style.AppBaseTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.payitem, null);
        RelativeLayout cashPay = (RelativeLayout) view
                .findViewById(R.id.cashpay);
        RelativeLayout alipay = (RelativeLayout) view
                .findViewById(R.id.alipay);
        RelativeLayout wxPay = (RelativeLayout) view.findViewById(R.id.wxpay);
        // Kept in a field so code outside this method can reach the open pay dialog.
        payDialog = new AlertDialog.Builder(themeWrapper).setView(view).show();

        cashPay.setOnClickListener(new PayOrderListener(
                OrderListAdapter.this, paymode));
        wxPay.setOnClickListener(new WxPayConfirmListener(
                OrderListAdapter.this, paymode, price));
    }

    /**
     * 进入商城
     */
    void gotoShop(String storeId) {
        // Hides the waiting layout of the member order page before it is finished below.
        orderContainer.setVisibility(View.GONE);
        
        // Finishes the mall and main activities and closes both database helpers before a new
        // MainActivity is started, so the new screen starts on fresh instances.
        MallMainActivity.finishMainActivity();
        MainActivity.finishMainActivity();
        ImDatabaseHelper.closeInstance();
        CntDbManager.getInstance().close();
        // The store intent is re-aimed at MainActivity with gotoshop set to "1".
        Intent orderIntent = StoreIntents.createIntent(storeId);
        orderIntent.putExtra("gotoshop", "1");
        orderIntent.setClass(context, MainActivity.class);
        context.startActivity(orderIntent);
        // Finishes the order page last, after the new activity has been started from this context.
        MemberOrderActivity.instance.finish();
    }
}
