/*
 * Main-thread handler for the cart fragment's checkout and WeChat payment steps, switched on
 * msg.what. The HttpResponse2 under "result" is read before the switch for every message; for the
 * empty message 22 it is null and unused. A successful checkout (R.id.jiesuan_bt) saves the order
 * locally, clears the cart, and broadcasts refreshes. It then either completes at once (payType 0)
 * or requests a WeChat prepay, whose reply arrives as what 10. What 10 launches the WeChat payment
 * and schedules 22 to hide the progress overlay. What 11 checks a payment query reply and
 * re-queries for up to five minutes.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.xxcnt.api.StoreClient;
import com.obnovia.lib.xxcnt.api.WxPayHttpInterface;
import com.obnovia.lib.xxcnt.dao.CouponsDao;
import com.obnovia.lib.xxcnt.dao.GoodsDao2;
import com.obnovia.lib.xxcnt.dao.OrderDao;
import com.obnovia.lib.xxcnt.dao.SalesDao;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.model.Order;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.CartCounter;
import com.obnovia.xunxin.cnt.XunXinApplication;
import com.obnovia.xunxin.cnt.wxapi.WXPayEntryActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class CartPayHandler extends Handler {
    final MainGouWuFragment fragment;

    CartPayHandler(MainGouWuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
  public void handleMessage(Message msg) {
      HttpResponse2 resp;
      resp =(HttpResponse2)msg.getData().getSerializable("result");
      switch (msg.what) {
          case R.id.jiesuan_bt:
              // Reset on every checkout reply, whether it succeeded or not.
              fragment.isLocating = 0;
              if (resp.isSuccess()) {
                  JSONObject respJson = resp.getJson();
                  try {
                      JSONObject dataObj = respJson.getJSONObject("datas");
                      // isok 1 means the order was accepted and "mylist" is an object. Any other
                      // value means "mylist" is an array of items that exceed stock.
                      if (dataObj.getInt("isok") == 1) {
                          JSONObject temp = dataObj.getJSONObject("mylist");
                          fragment.order = new Order(temp);
                          // The coupon is marked used locally only when couponType is 1 and a
                          // coupon object is present.
                          if (fragment.order.couponType == 1 
                        		  && fragment.order.coupon != null) {
                        	  CouponsDao.getInstance().markCouponUsed(
                        			  fragment.getStoreId(), String.valueOf(fragment.order.coupon.id));
                          }
                          // saveOrders takes a list, so the single new order is wrapped in one.
                          ArrayList<Order> orders = new ArrayList<Order>();
                          orders.add(fragment.order);
                          OrderDao.getInstance().saveOrders(fragment.getStoreId(), orders);
                          // 在本地更新购物车，销量统计
                          SalesDao.getInstance().addSalesNum(fragment.getStoreId(),
                                  GoodsDao2.getInstance().checkoutGoods(fragment.getStoreId()));
                          CartCounter.getInstance().clear();
                          
                          // 发送广播修改要货和销售的界面
                          Intent nowGoodsIntent = fragment.createDefaultStoreIntent();
                          nowGoodsIntent.setAction(
                          		"com.obnovia.xunxin.cnt.intent.action.refreshNowGoods");
          				  fragment.context.sendBroadcast(nowGoodsIntent);
          				  Intent salesIntent = fragment.createDefaultStoreIntent();
          				  salesIntent.setAction(
          				  		"com.obnovia.xunxin.cnt.intent.action.refreshSales");
          				  fragment.context.sendBroadcast(salesIntent);
          				  Intent shopCartIntent = fragment.createDefaultStoreIntent();
          				  shopCartIntent.setAction(
          						  "com.obnovia.xunxin.cnt.intent.action.refreshShopCart");
          				  fragment.context.sendBroadcast(shopCartIntent);
          				  Intent shopListIntent = fragment.createDefaultStoreIntent();
          				  shopListIntent.setAction(
          				          "com.obnovia.xunxin.cnt.intent.action.refreshShopList");
          				  fragment.context.sendBroadcast(shopListIntent);
          				  Intent downOrderIntent = fragment.createDefaultStoreIntent();
          				  downOrderIntent.setAction(
          						  "com.obnovia.xunxin.cnt.intent.action.DownOrderData");
          				  fragment.context.sendBroadcast(downOrderIntent);
          				  
          				  // payType 0 finishes immediately: order message, success dialog, overlay
          				  // hidden. Any other value keeps the overlay visible and starts WeChat
          				  // pay.
          				  if (fragment.order.payType == 0) {
          					  fragment.sendOrderMessage(fragment.order.orderId);
          					  fragment.showOrderSuccessDialog();
          					  MainActivity.getInstance().progressLayout.setVisibility(View.GONE);
                          }else {
                        	  MainActivity.getInstance().progressLayout.setVisibility(View.VISIBLE);
                        	  WXPayEntryActivity.payFrom = 1;
                        	  // The order id is kept as text. It is passed as the trade number
                        	  // here, reused by queryPay, and parsed back with Integer.valueOf in
                        	  // case 11.
                        	  fragment.pendingTitle = String.valueOf(fragment.order.orderId);
                        	  String subject = StorePrefs2.getInstance().getStoreName();
                        	  // The displayed total text is sent as the price. Case 11 later
                        	  // compares the paid amount against this same text.
                        	  String price = fragment.totalPriceText.getText().toString();
                        	  fragment.wxPayInterface = new WxPayHttpInterface(fragment.context, fragment.handler, 10, fragment.getStoreId());
              			      fragment.wxPayInterface.requestWxPay(subject, fragment.pendingTitle,
              			    		  price, "迅信购物");
                          }
                      } else {// 返回的不是1,表示失败
                          // Each entry adds its name and remaining stock, so two items give
                          // "购买数量超限: A 库存剩余:2 B 库存剩余:0".
                          JSONArray jsonarray = dataObj.getJSONArray("mylist");
                          String info = "购买数量超限:";
                          for (int i = 0; i < jsonarray.length(); i++) {
                              JSONObject o = (JSONObject) jsonarray.get(i);
                              info += " " + o.getString("name") + " 库存剩余:" + o.getInt("kucun");
                          }
                          MainActivity.getInstance().progressLayout.setVisibility(View.GONE);
                          Toast.makeText(fragment.getActivity(), info,
                                  Toast.LENGTH_SHORT).show();
                      }
                  } catch (Exception e) {
                      // Reached on a missing JSON key or a failure in the local DAO calls. The
                      // order may already be partly saved when this happens.
                      e.printStackTrace();
                      MainActivity.getInstance().progressLayout.setVisibility(View.GONE);
                      Toast.makeText(fragment.getActivity(), "本地操作失败",
                              Toast.LENGTH_SHORT).show();
                  }
              } else {
                  // 同步更新店铺数据
                  new StoreClient(fragment.context, null, 0, fragment.getStoreId()).fetchStore();
                  // After a refused checkout the store data is refetched, the overlay is hidden,
                  // and the server message is shown.
                  MainActivity.getInstance().progressLayout.setVisibility(View.GONE);
                  XunXinApplication.sendCount(fragment.getStoreId(), 6);
                  Toast.makeText(fragment.getActivity(), resp.getMessage(),
                          Toast.LENGTH_SHORT).show();
              }
              break;
          case 10:
              // All seven PayReq fields must be present. A missing key makes getString throw,
              // which is caught below with a parse-error toast.
              if (resp.isSuccess()) {
                  JSONObject respJson = resp.getJson();
                  try {
                      JSONObject js = respJson.getJSONObject("datas");
                      PayReq req = new PayReq();
                      req.appId = js.getString("appid");
                      req.partnerId = js.getString("partnerid");
                     req.prepayId= js.getString("prepayid");
                     req.nonceStr= js.getString("noncestr");
                     req.timeStamp= js.getString("timestamp");
                     req.packageValue = js.getString("package");
                     req.sign= js.getString("sign");
                      // sendReq only hands the request to the WeChat app. The payment result does
                      // not come back through this case.
                      fragment.wxApi.sendReq(req);
                      // Message 22 hides the overlay after 5000 ms, whatever the payment outcome.
                      fragment.handler.sendEmptyMessageDelayed(22,
                      		5000L);
                  } catch (Exception e) {
                      Toast.makeText(fragment.context,
                       "JSON解析错误",
                       Toast.LENGTH_SHORT).show();
                      MainActivity.getInstance().progressLayout.setVisibility(View.GONE);
                  }
              }else {
            	  Toast.makeText(fragment.context, "返回错误" + resp.getCode(),
                          Toast.LENGTH_SHORT).show();
            	  MainActivity.getInstance().progressLayout.setVisibility(View.GONE);
            	  break;
              }			
              break;
          case 22:
        	  // 超时后隐藏支付界面
        	  if (MainActivity.getInstance() != null) {
        		  MainActivity.getInstance().progressLayout.setVisibility(View.GONE);
        	  }            	
        	  break;
          case 11:
              if (resp.isSuccess()) {
                  JSONObject respJson = resp.getJson();
                  try {
                      JSONObject js = respJson.getJSONObject("datas");
                      // The displayed total becomes whole cents with truncation, for example
                      // "12.50" gives 1250. It is compared as a string with total_fee, so "1250"
                      // must match exactly.
                      int money= (int)(Double.valueOf(
                    		  fragment.totalPriceText.getText().toString()) * 100);
                      String amount = js.getString("total_fee");
                      String code = js.getString("result_code");
                      String transactionId = js.getString("transaction_id");
                      // Both a SUCCESS result code and an equal amount are required. Otherwise the
                      // order stays unpaid locally.
                      if (code.equals("SUCCESS") && amount.equals(String.valueOf(money))) {
                    	  // 支付成功，更新订单并显示付款成功提示
                    	  String jiejibanma = StorePrefs2.getInstance().getStoreName();
                    	  String myjid = PreferenceStore.getInstance().getUsername();
                    	  // This WxPayHttpInterface gets a null handler, so the bind-trade reply
                    	  // is not handled here.
                    	  fragment.wxPayInterface = new WxPayHttpInterface(fragment.context, null, 0, fragment.getStoreId());
           			      fragment.wxPayInterface.requestBindTrade(fragment.pendingTitle,
           			    		  fragment.order.orderId, jiejibanma, fragment.order.buyerId, myjid);
           			      // pendingTitle is parsed as the order id. A non-numeric value throws and
           			      // lands in the catch below as a parse-error toast.
           			      OrderDao.getInstance().updateOrderPayment(
           			       fragment.getStoreId(),
                                 Integer.valueOf(fragment.pendingTitle), 0, transactionId);
           			      fragment.sendOrderMessage(Integer.valueOf(fragment.pendingTitle));
                    	  fragment.showOrderSuccessDialog();
                      }else {
                    	  Toast.makeText(fragment.context, "支付失败或金额不对",
                              Toast.LENGTH_SHORT).show();
                      }
                  } catch (Exception e) {
                      Toast.makeText(fragment.context, "JSON解析错误",
                       Toast.LENGTH_SHORT).show();
                  } finally {
                	  // The overlay is hidden on every outcome of a successful query reply.
                	  MainActivity.getInstance().progressLayout.setVisibility(View.GONE);
                  } 
                  
              }else {
            	  // 5分钟之内再次查询，否则显示错误
            	  long nowTime = System.currentTimeMillis();
            	  // Whole minutes since lastActionTime, truncated: 4 min 59 s gives 4 and
            	  // re-queries, 5 min gives 5 and shows the error. A re-query replies as what 11
            	  // again, so this repeats until success or five minutes.
            	  int dis = (int) ((nowTime - fragment.lastActionTime) / (1000 * 60));
            	  if (dis < 5) {
            		  fragment.wxPayInterface = new WxPayHttpInterface(fragment.context, fragment.handler,
            				  11, fragment.getStoreId());
        			  fragment.wxPayInterface.queryPay(fragment.pendingTitle);  
            	  }else {
            		  Toast.makeText(fragment.context, resp.getMessage(),
                              Toast.LENGTH_SHORT).show();
            	  }
            	  
              }           	
        	  
        	  break;
          default:
              break;
              
      }

  }
}
