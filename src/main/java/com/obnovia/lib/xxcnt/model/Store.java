/*
 * Maps one store record from JSON onto public fields, on top of whatever the parent StoreStatsBean
 * constructor reads from the same object. The constructor runs super(jOb) first, then Store's own
 * field initializers, then its body, which copies each present, non-null key. Several keys fill
 * inherited fields such as memberNum, goodsNum and price. The class is Serializable with a fixed
 * serialVersionUID.
 */
package com.obnovia.lib.xxcnt.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 店铺信息类
 */
public class Store extends StoreStatsBean implements Serializable {
	/**
	 * Fixed at 1 so serialized instances keep matching this class while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	public String beanType = "MemberBean";
	/**
	 * level0, alias, status and the three reserved fields have no key in the constructor, so they
	 * keep these defaults unless assigned elsewhere.
	 */
	public int level0 = 0;
	public int storeId = 0;
	public String storeName = "";
	public String companyName = "";
	public String memberName = "";
	public String storeTel = "";
	/**
	 * 店铺标签信息
	 */
	public String label = "";
	public String alias = "";//店铺别名
	public String storeAddress = "";
	public String description = "";//店铺描述
	public String workingTime = "";//营业时间
	public String sendTime = "";//配送时间
	public String position = "";
	public double longitude = 0.0;
	public double latitude = 0.0;
	public String storeImage = "";//店铺头像
	public int status = 0;
	public int sumScore = 0;
	public int presentNum = 0;
	public int orderNum = 0;
	/**
	 * 兑换积分说明
	 */
	public String exchangeRule = "";
	public int prizeTimes = 0;
	public int prizePeople = 0;
	/**
	 * 店铺距离
	 */
	public int distance = 0;
	/**
	 * Read through getInt, which keeps only the integer part of a numeric value.
	 */
	public int reserved = 0;
	public int reserved2 = 0;
	public int prizeMSwitch = 0;
	public double sendMoney = 0.0;
	public int isShown = 0;
	public int reserved3 = -1;
	public double sharkMoney = 0.0;
	public int sharkNum = 0;
	public int cashPay = 0;//现金支付开关
	public int wxPay = 0;//微信支付开关
	public int aliPay = 0;//支付宝支付开关

	/**
	 * 等级
	 */
	public int level = 0;
	
	public String storeExtra = "";
	/**
	 * 店铺成员数量
	 */
	public int extraMemberNum = 0;
	/**
	 * 总商品数量
	 */
	public int extraGoodsNum = 0;
	public int extraAdvertiseNum = 0;
	public int extraSellerNum = 0;
	public int extraGoodsCode = 0;
	
	public int verified = 0;
	public int confirm = 0;
	/**
	 * storeType, channelType and channelId stay -1 when their keys are absent or null.
	 */
	public int storeType = -1;
	public int channelType = -1;
	public int channelId = -1;
	public int sort = 0;//排序
	
	/**
	 * Left null, not empty, when discount is absent, unlike the other strings here.
	 */
	public String discount;
	
	public Store() {}
	
    /**
     * super(jOb) must come first. Store's field initializers then run, so any value the parent
     * constructor might write into this class's own fields is reset to these defaults before the
     * body reads the JSON.
     */
    public Store(JSONObject jOb) {
		super(jOb);
        try {
            if (!jOb.isNull("store_id")) {
                storeId = jOb.getInt("store_id");
            }
            if (!jOb.isNull("store_name")) {
                storeName = jOb.getString("store_name"); 
            }
            if (!jOb.isNull("store_company_name")) {
            	companyName = jOb.getString("store_company_name");
            }
            
            if (!jOb.isNull("store_address")) {
                storeAddress = jOb.getString("store_address");
            }
            if (!jOb.isNull("store_tel")) {
            	storeTel = jOb.getString("store_tel");
            }
            if (!jOb.isNull("store_label")) {
                label = jOb.getString("store_label");
            }
            if (!jOb.isNull("description")) {
                description = jOb.getString("description");
            }
            if (!jOb.isNull("store_workingtime")) {
                workingTime = jOb.getString("store_workingtime");
            }
            if (!jOb.isNull("store_sendtime")) {
                sendTime = jOb.getString("store_sendtime");
            }
            if (!jOb.isNull("position")) {
                position = jOb.getString("position");
            }
            if (!jOb.isNull("longitude")) {
                longitude = jOb.getDouble("longitude");
            }
            if (!jOb.isNull("latitude")) {
                latitude = jOb.getDouble("latitude");
            }
            // storeGrade is not declared in this class, so it is inherited; a value read here
            // replaces any value the parent constructor set.
            if (!jOb.isNull("store_grade")) {
                storeGrade = jOb.getInt("store_grade");
            }
            // Without braces the check covers only the next statement; add braces before adding a
            // second one.
            if (!jOb.isNull("store_img"))
                storeImage = jOb.getString("store_img");
            if (!jOb.isNull("sum_score")) {
                sumScore = jOb.getInt("sum_score");
            }
            if (!jOb.isNull("present_num")) {
                presentNum = jOb.getInt("present_num");
            }
            if (!jOb.isNull("order_num")) {
                orderNum = jOb.getInt("order_num");
            }
            if (!jOb.isNull("prize_numtimes")) {
                prizeTimes = jOb.getInt("prize_numtimes");
            }
            if (!jOb.isNull("exchange_rule")) {
                exchangeRule = jOb.getString("exchange_rule");
            }
            if (!jOb.isNull("prize_people")) {
                prizePeople = jOb.getInt("prize_people");
            }
            if (!jOb.isNull("distance")) {
                distance = jOb.getInt("distance");
            }
            if (!jOb.isNull("sendmoney")) {
                sendMoney = jOb.getDouble("sendmoney");
            }
            // store_extra is kept as raw text; the extra_* counts below come from separate keys,
            // not from this text.
            if (!jOb.isNull("store_extra")) {
                storeExtra = jOb.getString("store_extra");
            }
            if (!jOb.isNull("extra_membernum")) {
                extraMemberNum = jOb.getInt("extra_membernum");
            }
            if (!jOb.isNull("extra_goodsnum")) {
                extraGoodsNum = jOb.getInt("extra_goodsnum");
            }
            if (!jOb.isNull("extra_advertisenum")) {
                extraAdvertiseNum = jOb.getInt("extra_advertisenum");
            }
            if (!jOb.isNull("extra_sellernum")) {
                extraSellerNum = jOb.getInt("extra_sellernum");
            }
            if (!jOb.isNull("extra_goodscode")) {
                extraGoodsCode = jOb.getInt("extra_goodscode");
            }
            if (!jOb.isNull("member_name"))
            	memberName = jOb.getString("member_name");
            if (!jOb.isNull("cashpay"))
            	cashPay = jOb.getInt("cashpay");
            if (!jOb.isNull("wxpay"))
            	wxPay = jOb.getInt("wxpay");
            if (!jOb.isNull("alipay"))
            	aliPay = jOb.getInt("alipay");
            // memberNum through goodscodeNum, and price below, are inherited fields. They are read
            // from keys without the extra_ prefix, separately from the extraMemberNum-style fields
            // filled above.
            if(!jOb.isNull("member_num")) {
            	memberNum = jOb.getInt("member_num");
            }
            if(!jOb.isNull("goods_num")) {
            	goodsNum = jOb.getInt("goods_num");
            }
            if(!jOb.isNull("shake")) {
            	shake = jOb.getInt("shake");
            }
            if(!jOb.isNull("notice")) {
            	notice = jOb.getInt("notice");
            }
            if(!jOb.isNull("advertise_num")) {
            	advertiseNum = jOb.getInt("advertise_num");
            }
            if(!jOb.isNull("member_map")) {
            	memberMap = jOb.getInt("member_map");
            }
            if(!jOb.isNull("seller_num")) {
            	sellerNum = jOb.getInt("seller_num");
            }
            if(!jOb.isNull("zhuanqu_num")) {
            	zhuanquNum = jOb.getInt("zhuanqu_num");
            }
            if(!jOb.isNull("goodscode_num")) {
            	goodscodeNum = jOb.getInt("goodscode_num");
            }
            
            // getInt drops any fractional part before the value is stored in the inherited price
            // field.
            if(!jOb.isNull("price")) {
            	price = jOb.getInt("price");
            }
            if(!jOb.isNull("level")) {
            	level = jOb.getInt("level");
            }
            if(!jOb.isNull("discount")) {
            	discount = jOb.getString("discount");
            }
            if(!jOb.isNull("store_yz")) {
            	verified = jOb.getInt("store_yz");
            }
            if(!jOb.isNull("confirm")) {
            	confirm = jOb.getInt("confirm");
            }
            
            if(!jOb.isNull("store_type")) {
            	storeType = jOb.getInt("store_type");
            }
            if(!jOb.isNull("channel_type")) { 
            	channelType = jOb.getInt("channel_type");
            }
            if(!jOb.isNull("channel_id")) {
            	channelId = jOb.getInt("channel_id");
            }
            if(!jOb.isNull("prize_mswitch")) { 
            	prizeMSwitch = jOb.getInt("prize_mswitch");
            }
            if(!jOb.isNull("isshow")) {
            	isShown = jOb.getInt("isshow");
            }
            if(!jOb.isNull("sort")) {
            	sort = jOb.getInt("sort");
            }
            if(!jOb.isNull("order_sharkmoney")) {
            	sharkMoney = jOb.getDouble("order_sharkmoney");
            }
            if(!jOb.isNull("order_sharknum")) {
            	sharkNum = jOb.getInt("order_sharknum");
            }
            
        } catch (Exception e) {
            // Catches every Exception, so a failing key ends parsing there. Values already read,
            // including any set by the parent constructor, remain, and later keys keep their
            // defaults.
            e.printStackTrace();
        }
    }
    
}
