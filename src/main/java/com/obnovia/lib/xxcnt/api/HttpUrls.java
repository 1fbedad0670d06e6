/*
 * Holds the server action strings used to build store requests, plus a formatted update-check URL,
 * numbered command codes and a broadcast action name. Almost every entry is a query fragment of
 * the form act=<module>&op=<operation>. The interface classes pass one to StoreRequest and later
 * compare the reply's url with the same constant using ==. Because these are compile-time literals
 * they are interned, so two constants with equal text are also the same object.
 */
package com.obnovia.lib.xxcnt.api;

import com.obnovia.lib.config.AppConfig;

public class HttpUrls {
    /**
     * Filled once at class load from AppConfig.getUpdateServer(), so the value reflects the server
     * at that moment. The two positional placeholders take the version and the channel id, in that
     * order, e.g. through String.format. It is not final, so it can be reassigned at runtime.
     */
    public static String checkVersionUrl = AppConfig.getUpdateServer() + "/update/checkversion.php?app=" + "xunxincnt" + "&version=%1$s&channelid=%2$s";
    /**
     * Key name for a command value. The commandCode constants below are the plain integers 0 to
     * 13, each equal to its own suffix.
     */
    public static final String commandKey = "command";      
    public static final int commandCode0 = 0;  //任务命令
	public static final int commandCode1 = 1;  //任务命令
	public static final int commandCode2 = 2;  //任务命令
	public static final int commandCode3 = 3;  //任务命令
	public static final int commandCode4 = 4;  //任务命令
	public static final int commandCode5 = 5;  //任务命令
	public static final int commandCode6 = 6;  //任务命令
	public static final int commandCode7 = 7;  //任务命令
	public static final int commandCode8 = 8;  //任务命令
	public static final int commandCode9 = 9;  //任务命令
	public static final int commandCode10 = 10;  //任务命令
	public static final int commandCode11 = 11;  //任务命令
	public static final int commandCode12 = 12;  //任务命令
	public static final int commandCode13 = 13;  //任务命令
    
    /**
     * The login and registration actions share the cntlogin module, except cntsLoginIndex, which
     * uses cntslogin.
     */
    public static final String cntLogin = "act=cntlogin"; //登陆
    public static final String cntsLoginIndex = "act=cntslogin&op=index";
    public static final String cntLoginYzm = "act=cntlogin&op=yzm"; // 获取验证码
    public static final String cntLoginRegister = "act=cntlogin&op=register";
        
    // 短信验证管理
    public static final String smsGet = "act=sms_verification&op=get_sms";//获取验证码
    public static final String smsChangePassword = "act=sms_verification&op=change_mm";//通过找回密码 修改密码
    
    public static final String telForgetPassword = "act=cntlogin&op=tel_forgetps";//忘记密码
    /**
     * registerUrl has no op part, so it carries only the act value.
     */
    public static final String registerUrl = "act=register";  
    /**
     * Store lookups and update. The op values are sent exactly as written, including their case.
     */
    public static final String getMyStoresNew = "act=store&op=getMyStoresNew";
    public static final String getStore = "act=store&op=get_store";
    public static final String getStoreName = "act=store&op=get_storename";    
    public static final String getMainStore = "act=store&op=get_mainstore";    
    public static final String getStoreVip = "act=storevip&op=get_storevip"; 
    public static final String getStoreGrade = "act=store&op=get_storegrade";    
    public static final String updateStore = "act=store&op=update_store";
    public static final String syncPresent = "act=present&op=syncdata";
    public static final String addPresent = "act=present&op=addpresent";
    public static final String deletePresent = "act=present&op=delete";
    public static final String updatePresent = "act=present&op=update";
    
    /**
     * GoodsHttpInterface sends syncGoods and syncExp with a "version" parameter and branches on
     * both in its onResult.
     */
    public static final String syncGoods = "act=goods&op=syncgoods";
    public static final String createGoods = "act=goods&op=create";
    public static final String deleteGoods = "act=goods&op=delete";
    public static final String deleteGoodsList = "act=goods&op=deletelist";
    public static final String changeGoods = "act=goods&op=change";    
    /**
     * Progress of the syncExp reply is saved under the version key "goodsexp", separate from
     * "goods".
     */
    public static final String syncExp = "act=goods&op=syncexp";
    public static final String changeExp = "act=goods&op=changeexp";
    
    public static final String goodsClassGetAll = "act=goods_class&op=getall";//获取所有商品分类
    public static final String goodsClassUpdate = "act=goods_class&op=update";//修改商品分类
    
    
    /**
     * Member actions. StoreMemberHttpInterface sends addStoreMember, addXxStoreMember,
     * scanAddStoreMember, sousouAddStoreMember and deleteStoreMember. Its updateStoreMember()
     * method sends updateSMember below rather than the updateStoreMember constant.
     */
    public static final String updateMember = "act=members&op=update_member";  
    public static final String updateMemberMb = "act=members&op=update_membermb";  
    public static final String checkMemberMb = "act=members&op=check_membermb";
    public static final String syncStoreMember = "act=members&op=syn_storemember";
    public static final String updateStoreMember = "act=members&op=update_storemember";
    public static final String addStoreMember = "act=members&op=add_storemember";  
    public static final String addXxStoreMember = "act=members&op=add_xxstoremember";  
    public static final String scanAddStoreMember = "act=members&op=scan_add_storemember";  
    public static final String sousouAddStoreMember = "act=members&op=sousou_add_storemember";  
    public static final String deleteStoreMember = "act=members&op=delete_storemember";
    public static final String syncChangeMember = "act=members&op=syn_changemember";      
    public static final String updateChangeMember = "act=members&op=update_changemember";       
    /**
     * checkMember and checkMemberUpdate use the checkmember module while updateMember uses
     * members, so the op text update_member appears in both modules.
     */
    public static final String checkMember = "act=checkmember&op=check_member";   
    public static final String checkMemberUpdate = "act=checkmember&op=update_member";  
    public static final String updateSMember = "act=members&op=update_smember";    
    public static final String syncMember = "act=members&op=syn_member";
    public static final String deletePhrase = "act=phrase&op=del_phrase";
    public static final String addPhrase = "act=phrase&op=add_phrase";
    public static final String syncPhrase = "act=phrase&op=syn_phrase";
    public static final String updatePhrase = "act=phrase&op=update_phrase";   

    //订单相关

    public static final String deliveryUrl = "act=order&op=delivery";
    public static final String syncOrder = "act=order&op=syncdata";

    public static final String confirmOrder = "act=order&op=confirm";
    public static final String exchangeOrderPayState = "act=order&op=exchangeOrderPayState";
    public static final String exchangeOrderPayTypeState = "act=order&op=exchangeOrderPayTypeState";
    /**
     * The op text sent here is not the same as the constant's name.
     */
    public static final String refundOrder = "act=order&op=tuikuan";
    public static final String closeOrder = "act=order&op=close";
    public static final String deleteOrder = "act=order&op=delete";
    public static final String addOrder = "act=order&op=addorder";

    
    //系统消息相关
    public static final String syncNotice = "act=notice&op=syncdata";
    public static final String addNotice = "act=notice&op=addnotice";
    public static final String updateNotice = "act=notice&op=update";
    public static final String deleteNotice = "act=notice&op=delete";

    public static final String syncSales = "act=sales&op=syncdata";
        
    public static final String addSales = "act=sales&op=addsales";
        
    public static final String updateSales = "act=sales&op=update";
    
    public static final String deleteSales = "act=sales&op=delete";
    
    public static final String syncAdvertise = "act=advertise&op=syncdata";    
    public static final String updateAdvertise = "act=advertise&op=update";
    
    public static final String syncCredits = "act=credits&op=syncdata";    
    public static final String addCredits = "act=credits&op=addcredits";
    public static final String deleteCredits = "act=credits&op=delete";
    /**
     * syncCreditsType uses its own creditstype module with the same syncdata op.
     */
    public static final String syncCreditsType = "act=creditstype&op=syncdata";
    
    
    /**
     * The sign, seller and exchange groups use syn_, del_, add_ and update_ op prefixes rather
     * than syncdata.
     */
    public static final String syncSign = "act=sign&op=syn_sign";    
    public static final String deleteSign = "act=sign&op=del_sign";
    public static final String addSign = "act=sign&op=add_sign";
    public static final String questSign = "act=sign&op=quest_sign";
    
    public static final String syncSeller = "act=seller&op=syn_seller";    
    public static final String deleteSeller = "act=seller&op=del_seller";
    public static final String addSeller = "act=seller&op=add_seller";
    public static final String updateSeller = "act=seller&op=update_seller";    
    public static final String updateSellerMember = "act=seller&op=update_sellermember";     
    
    public static final String syncExchange = "act=exchange&op=syn_exchange";    
    public static final String deleteExchange = "act=exchange&op=del_exchange";
    public static final String addExchange = "act=exchange&op=add_exchange";
    /**
     * addCoupons lives in the exchange module, not in member_coupons.
     */
    public static final String addCoupons = "act=exchange&op=add_coupons";
    public static final String updateExchange = "act=exchange&op=update_exchange";
    
    public static final String syncAddress = "act=cntaddress&op=syncdata";
    public static final String addAddress = "act=cntaddress&op=addaddress";
    public static final String updateAddress = "act=cntaddress&op=update";
    public static final String deleteAddress = "act=cntaddress&op=delete";
        
    /**
     * wxPayIndex and the wxPay group further down share the wxpay module.
     */
    public static final String wxPayIndex = "act=wxpay&op=index";
    
    public static final String cntLoginGetStore = "act=cntlogin&op=getstore";      //获取店铺

    /**
     * Same text as updateMember but not final, so it can be reassigned at runtime while
     * updateMember cannot. Until then the two compare equal even with ==.
     */
    public static String updateMemberCopy = "act=members&op=update_member";
    
    /**
     * An intent action string rather than an act= fragment.
     */
    public final static String refreshStoreAction = "cnt.action.refreshStore";  //刷新集合小店


    public static final String getStoreTypeMall = "act=store&op=getStoreTypeMall";//按分类获取商城门店

    public static final String getAllStoreMall = "act=store&op=getAllStoreMall";//获取所有商城门店


    public static final String getOftenChannelStore = "act=store&op=oftenchannelstore";


    public static final String telRegisterNew = "act=cntlogin&op=telregisternew";  //新的手机注册开店
    public static final String setMibao = "act=cntlogin&op=setmibao";  //设置找回密码安全码
    
    /**
     * MemberCouponsHttpInterface sends syncMemberCoupons with "version" and deleteMemberCoupons
     * with "id", and branches on both in its onResult.
     */
    public static final String syncMemberCoupons = "act=member_coupons&op=syncdata";     //同步积分优惠券
    public static final String deleteMemberCoupons = "act=member_coupons&op=delete";       //删除积分优惠券

    public static final String addYijian = "act=yijian&op=addyijian";     //意见反馈


    public static final String getAllGoodsCollect = "act=goods_collect&op=getall";
    public static final String updateGoodsCollect = "act=goods_collect&op=update";    //操作商品


    //活动相关
    public static final String findActiveRule = "act=active_rule&op=find_activerule";    //查询所有规则
    /**
     * The rule actions use the active_rule module. syncActive and its goods and search siblings
     * use active_case.
     */
    public static final String syncActiveRule = "act=active_rule&op=sync_activerule";    //同步规则表
    public static final String updateActiveRule = "act=active_rule&op=update_activerule";    //添加修改 规则表



    public static final String syncActive = "act=active_case&op=sync_active";    //同步活动
    public static final String syncActiveGoods = "act=active_case&op=sync_goods"; //同步活动商品
    public static final String searchActiveGoods = "act=active_case&op=search_goods";    //搜索活动商品



    public static final String rockSync = "act=rock&op=synrock";
    public static final String rockYaoyao = "act=rock&op=yaoyao";
    public static final String getNowTime = "act=time&op=getnowtime";


    /**
     * Sent by GoodsHttpInterface.searchHouse with a "search" parameter. createToHouseUrl is sent
     * with "goods_id".
     */
    public static final String searchHouseUrl = "act=goods_house&op=search";   //搜索商品列表

    public static final String createToHouseUrl = "act=goods_house&op=create_to_house";


    /**
     * Sent by checkStorage with "goods_id". The op text chack_storage is sent exactly as written.
     */
    public static final String checkStorageUrl = "act=goods&op=chack_storage";  //查询库存

    /**
     * Sent by getGoodsByBarcode with a "barcode" parameter.
     */
    public static final String getGoodsLibrary = "act=goods_library&op=get_goods";

    /**
     * The area group uses the same sync, create, delete and change op names as the goods group, in
     * its own module.
     */
    public static final String syncArea = "act=area&op=sync";   //同步分区表数据


    public static final String createArea = "act=area&op=create";   //添加分区表数据


    public static final String deleteArea = "act=area&op=delete";   //删除分区表数据

    public static final String changeArea = "act=area&op=change";  //修改分区表数据



    //微信相关
    public static final String wxPayReturn = "act=wxpay&op=return";    //微信返回连接
    public static final String wxPayQuestPay = "act=wxpay&op=questpay";    //查询支付结果
    public static final String wxPayBindTrade = "act=wxpay&op=bindtrade";    //wap机绑定交易记录
    public static final String wxPayCompanyPay = "act=wxpay&op=companypay";

}
