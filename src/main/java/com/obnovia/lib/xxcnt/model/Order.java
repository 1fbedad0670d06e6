/*
 * Holds one order as read from or sent to the server as JSON. The JSON constructor copies each
 * present, non-null key into a field, but keeps order_content only as JSON text. The goods list is
 * filled later from that text by setOrderContent, and the coupon comes from the "gou_info" key or
 * from setCouponInfo. buildOrderJson goes the other way: it serializes a goods list, prices it
 * using any sale price and applies a coupon discount. It then adds buyer, store and payment
 * details read from UserSession and StorePrefs2.
 */
package com.obnovia.lib.xxcnt.model;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obnovia.lib.xxcnt.dao.GoodsDao2;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.data.UserSession;

public class Order implements Serializable {
	public int orderId = 0;                    //订单id
	public int orderState = 0;                 //订单状态
	public int createTime = 0;                 //下单时间
    public int acceptTime = 0;                 //接单时间
    public int deliveryTime = 0;               //发货时间
	public int closeTime = 0;                  //关闭时间
	public int buyerId = 0;                    //下单人id
	public String orderMsg = "";               //订单留言
	public String closeReason = "";            //关闭订单原因
    public double totalPrice = 0.0;            //订单总价
    public String memberName = "";             //订单送货人或联系人
    public String memberTel = "";              //订单送货人或联系人的电话号码
    public String orderMemberName = "";        //下订单的人的姓名
    public String orderMemberTel = "";         //下订单的人的电话号码
    public String address = "";                //订单送货地址
	public int top = 0;                        //置顶标志
	public String orderContent = "";           //订单内容(商品json数组)
	public double longitude = 0.0;             //下单时送货人经度
    public double latitude = 0.0;              //下单时送货人纬度
    public int payType = -1;                   //支付方式
    public String payId = "";                  //线上支付需要的id信息
    public String payName = "";                //付款方式名称
    public int payFinished = -1;               //标志是否完成了线上支付
    
    public int storeId = 0;                    //店铺id
    
    /**
     * Starts empty rather than null, and the JSON constructor does not fill it. setOrderContent
     * and parseGoods replace it only when the parsed array has at least one item.
     */
    public List<Goods> goods = new ArrayList<Goods>(); //订单里的商品信息集合
    public String beanType = "OrderBean";
    
    /**
     * The -1 default matches what buildOrderJson writes as gou_type when no coupon is given; it
     * writes 1 when one is.
     */
    public int couponType = -1;                //优惠券类型：1有优惠券，-1无
    public String couponInfo = "";             //优惠券信息
    public Coupon coupon;
    public String storeName;
	
    /**
     * Any JSONException stops reading at the failing key. Fields read before it keep their new
     * values, the rest keep their defaults, and the stack trace is printed rather than thrown.
     */
    public Order(JSONObject jOb) {
        try {
            if (!jOb.isNull("order_id")) {
                orderId = jOb.getInt("order_id");
            }
            if (!jOb.isNull("order_state")) {
                orderState = jOb.getInt("order_state");
            }
            if (!jOb.isNull("create_time")) {
                createTime = jOb.getInt("create_time");
            }
            if (!jOb.isNull("buyer_id")) {
                buyerId = jOb.getInt("buyer_id");
            }
            if (!jOb.isNull("order_msg")) {
                orderMsg = jOb.getString("order_msg");
            }
            if (!jOb.isNull("close_reason")) {
                closeReason = jOb.getString("close_reason");
            }
            if (!jOb.isNull("totalprice")) {
                totalPrice = jOb.getDouble("totalprice");
            }
            if (!jOb.isNull("member_name")) {
                memberName = jOb.getString("member_name");
            }
            if (!jOb.isNull("member_tel")) {
                memberTel = jOb.getString("member_tel");
            }
            if (!jOb.isNull("address")) {
                address = jOb.getString("address");
            }
            if (!jOb.isNull("delivery_time")) {
                deliveryTime = jOb.getInt("delivery_time");
            }
            if (!jOb.isNull("jiedan_time")) {
            	acceptTime = jOb.getInt("jiedan_time");
            }
            if (!jOb.isNull("close_time")) {
                closeTime = jOb.getInt("close_time");
            }
            if (!jOb.isNull("top")) {
                top = jOb.getInt("top");
            }
            if (!jOb.isNull("order_content")) {
                // Kept as the array's JSON text; the goods list is not built here.
                orderContent = jOb.getJSONArray("order_content").toString();
            }
            if (!jOb.isNull("order_membername")) {
                orderMemberName = jOb.getString("order_membername");
            }
            if (!jOb.isNull("order_membertel")) {
                orderMemberTel = jOb.getString("order_membertel");
            }
            
            if (!jOb.isNull("longitude")) {
                longitude = jOb.getDouble("longitude");
            }
            if (!jOb.isNull("latitude")) {
                latitude = jOb.getDouble("latitude");
            }
            if (!jOb.isNull("pay_id")) {
                payId = jOb.getString("pay_id");
            }
            if (!jOb.isNull("pay_type")) {
                payType = jOb.getInt("pay_type");
            }
            if (!jOb.isNull("pay_name")) {
                payName = jOb.getString("pay_name");
            }
            if (!jOb.isNull("pay_isfinish")) {
                payFinished = jOb.getInt("pay_isfinish");
            }
            if (!jOb.isNull("storeid")) {
            	storeId = jOb.getInt("storeid");
            }
            
            if(!jOb.isNull("gou_type")) {
				couponType = jOb.getInt("gou_type");
			}
			if(!jOb.isNull("gou_info")) {
				String str = jOb.getString("gou_info");
				// An empty gou_info leaves coupon null and couponInfo empty. Otherwise the text
				// must parse as a JSON object, and couponInfo is re-serialized from the parsed
				// object rather than copied from the raw text.
				if(TextUtils.isEmpty(str)) {
					couponInfo = "";
				} else {
					JSONObject couponInfoJson = new JSONObject(str);
					coupon = new Coupon(couponInfoJson);
					couponInfo = couponInfoJson.toString();
				}
			}
			if(!jOb.isNull("store_name")) {
				storeName = jOb.getString("store_name");
			}
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    public Order() {
    	
    }
	
    /**
     * Returns a new JSON object for submitting an order; the fields of this instance are neither
     * read nor changed, because the parameters shadow them. Each goods item is converted with
     * Goods.toJson. The running total uses priceInfo.newPrice when saleState is 1 or more, else
     * price, and multiplies it by guoNum. Example: two items at 10.0 with guoNum 2 and 3 give 50.0
     * before any coupon.
     */
    public JSONObject buildOrderJson(List<Goods> goods,String memname,String memtel, String address, String msg, 
    		Double longitude, Double latitude, int paytype, String pay_id, String pay_name, Coupon coupon) {
        JSONObject orderJs = new JSONObject();
        JSONArray goodsArr = new JSONArray();
        double total_price = 0;
        for (Goods m_goods : goods) {
            Goods gos1 = new Goods();
            JSONObject jOb = gos1.toJson(m_goods);
            goodsArr.put(jOb);
            if(m_goods.saleState >= 1) { //有优惠
            	total_price += m_goods.priceInfo.newPrice*m_goods.guoNum;
            } else {
            	total_price += m_goods.price*m_goods.guoNum;
            }
        }

        try {
            orderJs.put("order_content", goodsArr);
            orderJs.put("buyer_id", UserSession.getInstance().getUserId());
            orderJs.put("order_msg", msg);
            orderJs.put("address", address);
            orderJs.put("order_membername", memname);
            orderJs.put("order_membertel", memtel);
            
            // Applies the coupon discount and clamps the total at 0. When limitMoney is at least
            // couponsMoney, the full couponsMoney is subtracted: a total of 50 with couponsMoney
            // 10 gives 40. Otherwise GoodsDao2 supplies the amount of goods in the coupon's limit
            // classes for the current store. If that amount is no more than couponsMoney, only
            // that amount is subtracted; otherwise couponsMoney is subtracted.
            if(coupon != null) {
            	if(coupon.limitMoney < coupon.couponsMoney) {
            		Double classMoneyAll = 0.0;
            		List<String> classs = coupon.getLimitClasses();
                	String classMoney = GoodsDao2.getInstance().getSummaryFiltered(String.valueOf(StorePrefs2.getInstance().getStoreId()), classs);
                	if(!TextUtils.isEmpty(classMoney)) {
                		// The summary string must hold at least two "/"-separated parts, with a
                		// number as the second part. With a total of 50, couponsMoney 10 and a
                		// summary whose second part is 8, the total becomes 42. An empty summary
                		// leaves the class amount at 0, so nothing is subtracted.
                		String[] arrs = classMoney.split("/");
                		classMoneyAll = Double.valueOf(arrs[1]);
                	}
                	if(classMoneyAll <= coupon.couponsMoney) {
                		total_price = total_price - classMoneyAll;
                		if(total_price < 0) {
                			total_price = 0;
                		}
                	} else {
                		if(total_price > coupon.couponsMoney) {
                    		total_price = total_price - coupon.couponsMoney;
                    	} else {
                    		total_price = 0;
                    	}
                	}
            	} else {
            		if(total_price > coupon.couponsMoney) {
                		total_price = total_price - coupon.couponsMoney;
                	} else {
                		total_price = 0;
                	}
            	}
            }

            // Written after the coupon step, so totalprice holds the discounted amount.
            orderJs.put("totalprice", total_price);
            orderJs.put("longitude", longitude);
            orderJs.put("latitude", latitude);
            orderJs.put("pay_type", paytype);
            orderJs.put("pay_id", pay_id);
            orderJs.put("pay_name", pay_name);
            orderJs.put("store_name",StorePrefs2.getInstance().getStoreName());
            
            // With a coupon, it is written as a nested object; an error inside the inner try still
            // attaches the partly filled couponObj. Without one, gou_type is -1 and gou_info an
            // empty string, which the JSON constructor reads back as an empty couponInfo and a
            // null coupon.
            if(coupon != null) {
            	orderJs.put("gou_type", 1);
            	JSONObject couponObj = new JSONObject();
            	try {
					couponObj.put("id", coupon.id);
					couponObj.put("coupons_id", coupon.couponsId);
	            	couponObj.put("coupons_name", coupon.couponsName);
	            	couponObj.put("coupons_money", coupon.couponsMoney);
	            	couponObj.put("limit_time", coupon.limitTime);
	            	couponObj.put("limit_money", coupon.limitMoney); 
	            	couponObj.put("create_time", coupon.createTime);
	            	couponObj.put("end_time", coupon.endTime);
				} catch (JSONException e) {
					e.printStackTrace();
				}
            	orderJs.put("gou_info", couponObj);
            } else {
            	orderJs.put("gou_type", -1);
            	orderJs.put("gou_info", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orderJs;
    }
    
    /**
     * Skips null or empty text; TextUtils.isEmpty treats both alike.
     */
    private void parseGoodsIfPresent(String goodsArray) {
    	if(!TextUtils.isEmpty(goodsArray)) {
    		parseGoods(goodsArray);
    	}
    }
    
    /**
     * Replaces goods with a fresh list only when the array has items, so an empty array keeps the
     * current list. A parse error is printed and logged under the beanType tag, and items added
     * before the error stay in the new list.
     */
    private void parseGoods(String goodsArray) {
    	try {
    		JSONArray jArray = new JSONArray(goodsArray);
    		int len = jArray.length();
    		if(len > 0) {
    			goods = new ArrayList<Goods>();
    			for(int i=0; i<len; ++i) {
    				Goods subGoods = new Goods(jArray.getJSONObject(i));
    				goods.add(subGoods);
    			}
    		}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e(beanType, "JSONException error");
		}
    }
    
    /**
     * Stores the raw text first, so orderContent is set even when the text is not a valid JSON
     * array. goods is then rebuilt the same way as in parseGoods, without the log line.
     */
    public void setOrderContent(String content) {
    	orderContent = content;
    	try {
    		JSONArray jArray = new JSONArray(content);
    		int len = jArray.length();
    		if(len > 0) {
    			goods = new ArrayList<Goods>();
    			for(int i=0; i<len; ++i) {
    				Goods subGoods = new Goods(jArray.getJSONObject(i));
    				goods.add(subGoods);
    			}
    		}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * couponInfo takes the text before parsing, so if the text is not valid JSON the previous
     * coupon object stays in place.
     */
    public void setCouponInfo(String couponInfoJson) {
    	couponInfo = couponInfoJson;
    	try {
    		JSONObject couponObj = new JSONObject(couponInfoJson);
    		coupon = new Coupon(couponObj);
    	} catch (JSONException e) {
			e.printStackTrace();
		}
    }
}
