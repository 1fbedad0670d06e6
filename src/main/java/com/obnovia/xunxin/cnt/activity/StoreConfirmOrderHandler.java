/*
 * Handles the reply to the order-creation request, which arrives with what set to R.id.jiesuan_bt
 * and an HttpResponse2 under the bundle key "result". When the request succeeds and datas.isok
 * equals 1, it builds an Order from datas.mylist, saves it, adds the store's checked-out goods to
 * sales, clears CartCounter, sends four refresh broadcasts, and then sends the order message and
 * shows the success dialog. Any other isok value is treated as a stock rejection, and the
 * over-limit items are listed in a toast. On an HTTP failure or a parse exception, cartLayout is
 * hidden and a toast is shown.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.xxcnt.dao.GoodsDao2;
import com.obnovia.lib.xxcnt.dao.OrderDao;
import com.obnovia.lib.xxcnt.dao.SalesDao;
import com.obnovia.lib.xxcnt.model.Order;
import com.obnovia.xunxin.cnt.CartCounter;
import com.obnovia.xunxin.cnt.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class StoreConfirmOrderHandler extends Handler {
    final StoreConfirmOrderActivity activity;

    StoreConfirmOrderHandler(StoreConfirmOrderActivity val) {
        activity = val;
    }

    @Override
    public void handleMessage(Message message) {
        HttpResponse2 response2 = (HttpResponse2) message.getData().getSerializable("result");
        switch (message.what) {
        case R.id.jiesuan_bt:
            if (response2.isSuccess()) {
                JSONObject json = response2.getJson();

                try {
                    JSONObject datas = (JSONObject) json.getJSONObject("datas");
                    // When isok is anything other than 1, mylist is read as an array of objects
                    // with name and kucun fields, not as a single order object.
                    if (datas.getInt("isok") == 1) {
                        JSONObject jOrder = (JSONObject) datas.getJSONObject("mylist");
                        activity.orderDetail = new Order(jOrder);
                        List<Order> orders = new ArrayList<Order>();
                        orders.add(activity.orderDetail);
                        // The one order is wrapped in a list because saveOrders takes a list, and
                        // it is keyed by the same store id as the sales update.
                        OrderDao.getInstance().saveOrders(activity.getStoreId(), orders);
                        // checkoutGoods runs first with the same store id, and addSalesNum records
                        // whatever it returns.
                        SalesDao.getInstance().addSalesNum(activity.getStoreId(),
                                GoodsDao2.getInstance().checkoutGoods(activity.getStoreId()));
                        CartCounter.getInstance().clear();

                        // Each of the four broadcasts gets a fresh intent from createStoreIntent,
                        // so an action set on one intent never carries over to the next.
                        Intent intent = activity.createStoreIntent();
                        intent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshNowGoods");
                        activity.sendBroadcast(intent);

                        intent = activity.createStoreIntent();
                        intent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshSales");
                        activity.sendBroadcast(intent);

                        intent = activity.createStoreIntent();
                        intent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshShopCart");
                        activity.sendBroadcast(intent);

                        intent = activity.createStoreIntent();
                        intent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshShopList");
                        activity.sendBroadcast(intent);

                        // orderDetail is assigned above, so the order id sent here is the id of
                        // the order that was just saved.
                        activity.sendOrderMessage(activity.orderDetail.orderId);
                        activity.showOrderSuccessDialog();

                        MainActivity.getInstance().progressLayout.setVisibility(View.GONE);
                    } else {
                        JSONArray jsonArray = datas.getJSONArray("mylist");
                        // Message prefix for the toast. Each entry appends a space, its name, a
                        // label and its kucun value, so items A with kucun 3 and B with kucun 0
                        // add " A <label>3" and " B <label>0".
                        String msg = "\u8d2d\u4e70\u6570\u91cf\u8d85\u9650:";
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            msg = msg + " " + jsonObject.getString("name") + " \u5e93\u5b58\u5269\u4f59:"
                                    + jsonObject.getInt("kucun");
                        }
                        MainActivity.getInstance().progressLayout.setVisibility(View.GONE);
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any JSON or local-storage exception thrown in the try block ends up here,
                    // which means the success path may have stopped partway through its steps.
                    activity.cartLayout.setVisibility(View.GONE);
                    Toast.makeText(activity, "\u672c\u5730\u64cd\u4f5c\u5931\u8d25", Toast.LENGTH_SHORT).show();
                }

            } else {
                // On an HTTP-level failure, the server's message is shown as it is.
                activity.cartLayout.setVisibility(View.GONE);
                Toast.makeText(activity, response2.getMessage(), Toast.LENGTH_SHORT).show();
            }
            break;
        default:
            break;
        }
    }
}
