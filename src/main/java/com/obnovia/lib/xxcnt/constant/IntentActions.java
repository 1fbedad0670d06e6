/*
 * Central table of Intent action strings and integer request codes, so a sender and a listener
 * refer to the same constant. Actions match on the exact string value and never on the Java field
 * name. Editing a value therefore changes which receivers react, even though every caller still
 * compiles. Most actions share the prefix com.obnovia.xunxin.cnt.intent.action. The codes form two
 * runs, 101 to 109 and 200 to 202, and each value equals the number in its name.
 */
package com.obnovia.lib.xxcnt.constant;

public class IntentActions {
	/**
	 * These first three values are short strings without the shared prefix, so anything
	 * registering for them must use exactly these short forms.
	 */
	public static final String creditsRefreshAction="action.creditsrefresh"; //刷新会员积分
	public static final String takeOrdersAction="action.takeOrders";         //点餐
	public static final String returnOrdersAction="action.returnOrders";	//返回购物车
	public static final String refreshOrdersAction="com.obnovia.xunxin.cnt.intent.action.refreshOrders"; // 刷新我的订单
	public static final String syncSellerOverAction="com.obnovia.xunxin.cnt.intent.action.syncsellerover"; //同步业务员完毕
	public static final String refreshExchangeAction="com.obnovia.xunxin.cnt.intent.action.refreshexchange"; //刷新兑换订单
	public static final String syncAdvertiseOverAction="com.obnovia.xunxin.cnt.intent.action.syncadvertiseover"; //同步广告数据完毕
	public static final String syncAreaOverAction="com.obnovia.xunxin.cnt.intent.action.syncareaover"; //同步专区数据完毕
	public static final String syncPresnetOverAction="com.obnovia.xunxin.cnt.intent.action.syncpresnetover"; //同步礼品数据完毕
	public static final String refreshPresnetAction="com.obnovia.xunxin.cnt.intent.action.refreshpresnet"; //礼品商品有更新
	public static final String signSuccessAction="com.obnovia.xunxin.cnt.intent.action.signsuccess"; //签到成功
	
	/**
	 * 获取会员优惠券数据
	 */
	public static final String downMemberCouponsDataAction="com.obnovia.xunxin.cnt.intent.action.DownMemberCouponsData";
	
	/**
	 * 删除优惠券信息
	 */
	public static final String deleteCouponsAction="com.obnovia.xunxin.cnt.intent.action.DeleteCoupons";
	
	
	public static final String synchDataAction="com.obnovia.xunxin.cnt.intent.action.synchdata"; //更新数据
	/**
	 * The three payment actions differ only in their final digit, so each is a separate action and
	 * a receiver registered for one does not see the other two.
	 */
	public static final String wechatPay1Action="com.obnovia.xunxin.cnt.intent.action.wechat_pay1"; //微信支付
	public static final String wechatPay2Action="com.obnovia.xunxin.cnt.intent.action.wechat_pay2"; //微信支付
	public static final String wechatPay3Action="com.obnovia.xunxin.cnt.intent.action.wechat_pay3"; //微信支付
	
	
	public static final String downAllStoreAction="com.obnovia.xunxin.cnt.intent.action.DownAllStore";
	
	public static final String downAllStoreTypeAction="com.obnovia.xunxin.cnt.intent.action.DownAllStoreType"; //同步商家类型

	public static final String downActiveAction="com.obnovia.xunxin.cnt.intent.action.DownActive";
	
	public static final String memberShieldAction="com.obnovia.xunxin.cnt.intent.action.member.shield";
	
	/////////////////////////////////////////////////
	//    Intent request、return code
	///////////////////////////////////////////////////
	public static final int requestCode101=101;
	public static final int requestCode102=102;
	public static final int requestCode103=103;
	public static final int requestCode104=104;
	public static final int requestCode105=105;
	
	public static final int requestCode106=106;
	public static final int requestCode107=107;
	public static final int requestCode108=108;
	public static final int requestCode109=109;
	
	public static final int requestCode200=200;
	public static final int requestCode201=201;
	public static final int requestCode202=202;
	
	
	
	
	
	
	
	public static final String refreshNoticeAction="com.obnovia.xunxin.cnt.intent.action.refreshNotice"; //刷新公告

	public static final String downNoticeDataAction="com.obnovia.xunxin.cnt.intent.action.DownNoticeData";
	/**
	 * The Start variant is a separate action from downNoticeDataAction, differing only by the
	 * trailing Start, so listening for one does not catch the other.
	 */
	public static final String downNoticeDataStartAction="com.obnovia.xunxin.cnt.intent.action.DownNoticeDataStart";
	public static final String downSalesDataAction="com.obnovia.xunxin.cnt.intent.action.DownSalesData";
	public static final String updateSalesEditorSuccessAction="com.obnovia.xunxin.cnt.intent.action.upadte_sales_editor_success";
	public static final String refreshAreaAction="com.obnovia.xunxin.cnt.intent.action.refreshArea"; // 刷新专区
	public static final String downOrderDataAction="com.obnovia.xunxin.cnt.intent.action.DownOrderData"; //同步订单
	/**
	 * These two Start variants end in lowercase start, unlike DownNoticeDataStart above; actions
	 * compare case-sensitively, so the spelling must be copied exactly.
	 */
	public static final String downSalesDataStartAction="com.obnovia.xunxin.cnt.intent.action.DownSalesDatastart";
	public static final String downOrderDataStartAction="com.obnovia.xunxin.cnt.intent.action.DownOrderDatastart";
	public static final String downStoreDataAction="com.obnovia.xunxin.cnt.intent.action.DownStoreData"; //同步商家数据
	
	public static final String downMemberDataAction="com.obnovia.xunxin.cnt.intent.action.DownMemberData";
	
	
	public static final String refreshCollectGoodsAction="com.obnovia.xunxin.cnt.intent.action.refreshCollectGoods"; //刷新商品收藏
	public static final String refreshHotGoodsAction="com.obnovia.xunxin.cnt.intent.action.refreshHotGoods"; //刷新热销里面的商品
	public static final String refreshSalesAction="com.obnovia.xunxin.cnt.intent.action.refreshSales"; //刷新促销项目
	public static final String refreshClassAction="com.obnovia.xunxin.cnt.intent.action.refreshClass"; //刷新分类项目
	public static final String refreshGoodsAction="com.obnovia.xunxin.cnt.intent.action.refreshGoods"; //刷新列表项目
	public static final String refreshNowGoodsAction="com.obnovia.xunxin.cnt.intent.action.refreshNowGoods"; //刷新当前打开的商品详情
	/**
	 * As with updateSalesEditorSuccessAction, the value is not spelled like the field name;
	 * receivers see only the value, so copy the value rather than rebuild it from the name.
	 */
	public static final String refreshGoodsFirstAction="com.obnovia.xunxin.cnt.intent.action.refreshGoodsFrist";
	public static final String refreshLocalGoodsAction="com.obnovia.xunxin.cnt.intent.action.refreshLocalGoods"; //刷新本地商品
	/**
	 * The failtwo value is a separate action, so listening for the first failure action does not
	 * catch it.
	 */
	public static final String refreshGoodsFailAction="com.obnovia.xunxin.cnt.intent.action.refreshGoodsfail";
	public static final String refreshGoodsFailTwoAction="com.obnovia.xunxin.cnt.intent.action.refreshGoodsfailtwo";
	public static final String refreshShopCartAction="com.obnovia.xunxin.cnt.intent.action.refreshShopCart"; //刷新购物车
	public static final String refreshShopListAction="com.obnovia.xunxin.cnt.intent.action.refreshShopList"; //刷新购物车清单
	public static final String refreshMemberAction="com.obnovia.xunxin.cnt.intent.action.refreshMember"; //刷新会员
	public static final String refreshAddressAction="com.obnovia.xunxin.cnt.intent.action.refreshAddress"; //刷新地址
	public static final String refreshShopNumAndPriceAction="com.obnovia.xunxin.cnt.intent.action.refreshShopNumAndPrice"; //刷新总数量和价格
	
	

}
