/*
 * Holds one goods-and-activity record, filled from a JSON object whose snake_case keys map onto
 * public fields; absent or null keys keep their defaults. Parsing also expands the goods_figure
 * JSON text into parallel image URL and caption lists. It then derives activeStatus from the sale
 * fields and the current clock. getImageUrls re-runs the figure parsing on demand when the list is
 * empty.
 */
package com.obnovia.lib.xxcnt.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActiveBean implements Serializable
{

	public String beanType="ActiveBean";

	public int activeId=0;
	public int storeId=0;
	public int goodsId=0;
	public int channelId=0;
	//活动类型
	public int activeType=0;
	//active_state 当前活动状态
	public int activeState=0;
	//排序
	public double activeSort=0;
	//active_show
	public int activeShow=1;
	public int isDelMall=0;
	public int isDelBiz=0;
	public int activeCreate=0;
	//goods_snapshot 商品快照
	public String goodsSnapshot="";
	//goods_name 商品名称
	public String goodsName="";
	//商品价格
	public double goodsPrice=0;
	public String gcId="";
	public String goodsDesc = "";
	public String goodsQrcode = "";
	public String goodsBarcode = "";
	public String goodsTag = "";
	public String goodsServe = "";
	public String goodsLink = "";
	public int goodsType=0;
	public String goodsAudio="";
	//goods_figure 详情图片，JSON 格式数据
	public String goodsFigure="";
	//goods_state 商品状态
	public int goodsState=1;
	public int isHot=0;
	public int browseVol=0;
	public int salesVol = 0;
	public int goodsStorage = -1;
	public int goodsExtra = 0;
	//goods_edittime 商品编辑时间  int  时间戳
	public int goodsEditTime=0;

	//自定义
	public int activeStatus = -1;
	public int goodsFlagH = 1;
	public int goodsFlagI = 0;
	//goods_figure
	public List<String> imageUrls=new ArrayList<String>();
	public List<String> imageTexts=new ArrayList<String>();


	public int salesId=0;
	//newprice
	public double newPrice=0;
	public double unusedPrice=0;
	public int startTime=0;
	public int endTime=0;
	public int num=0;
	public int isLongTime=0;
	public int createTime=0;
	public int salesNum=0;

	public ActiveBean(){

	}

	/**
	 * Reads each key only when it is present and non-null. A JSONException, such as from a wrong
	 * value type or a malformed goods_figure, is printed and stops parsing there, so later fields
	 * keep their defaults and activeStatus stays -1.
	 */
	public ActiveBean(JSONObject jsonObject){
		try {
			if(!jsonObject.isNull("active_id")) activeId=jsonObject.getInt("active_id");
			if(!jsonObject.isNull("store_id")) storeId=jsonObject.getInt("store_id");
			if(!jsonObject.isNull("goods_id")) goodsId=jsonObject.getInt("goods_id");
			if(!jsonObject.isNull("active_type")) activeType=jsonObject.getInt("active_type");

			if (!jsonObject.isNull("channel_id")) channelId=jsonObject.getInt("channel_id");
			if(!jsonObject.isNull("active_state")) activeState=jsonObject.getInt("active_state");
			if(!jsonObject.isNull("active_sort")) activeSort=jsonObject.getDouble("active_sort");
			if(!jsonObject.isNull("active_show")) activeShow=jsonObject.getInt("active_show");

			if(!jsonObject.isNull("is_del_mall")) isDelMall=jsonObject.getInt("is_del_mall");
			if(!jsonObject.isNull("is_del_biz")) isDelBiz=jsonObject.getInt("is_del_biz");
			if(!jsonObject.isNull("active_creat")) activeCreate=jsonObject.getInt("active_creat");

			if(!jsonObject.isNull("goods_snapshot")) goodsSnapshot=jsonObject.getString("goods_snapshot");
			if(!jsonObject.isNull("goods_name")) goodsName=jsonObject.getString("goods_name");
			if(!jsonObject.isNull("goods_price")) goodsPrice=jsonObject.getDouble("goods_price");

			if(!jsonObject.isNull("gc_id")) gcId=jsonObject.getString("gc_id");
			if(!jsonObject.isNull("goods_desc")) goodsDesc=jsonObject.getString("goods_desc");
			if(!jsonObject.isNull("goods_qrcode")) goodsQrcode=jsonObject.getString("goods_qrcode");
			if(!jsonObject.isNull("goods_barcode")) goodsBarcode=jsonObject.getString("goods_barcode");

			if(!jsonObject.isNull("goods_serve")) goodsServe=jsonObject.getString("goods_serve");
			if(!jsonObject.isNull("goods_link")) goodsLink=jsonObject.getString("goods_link");
			if(!jsonObject.isNull("goods_audio")) goodsAudio=jsonObject.getString("goods_audio");

			if(!jsonObject.isNull("goods_figure")) {
				goodsFigure=jsonObject.getString("goods_figure");

				imageUrls=parseGoodsFigure();
			}

			if(!jsonObject.isNull("goods_state")) goodsState=jsonObject.getInt("goods_state");
			// Must follow the goods_state read, because an isdelete of 1 overrides whatever
			// goods_state gave with 0.
			if(!jsonObject.isNull("isdelete") && jsonObject.getInt("isdelete")==1) goodsState=0;

			if(!jsonObject.isNull("is_hot")) isHot=jsonObject.getInt("is_hot");
			if(!jsonObject.isNull("browse_vol")) browseVol=jsonObject.getInt("browse_vol");
			if(!jsonObject.isNull("sales_vol")) salesVol=jsonObject.getInt("sales_vol");
			if(!jsonObject.isNull("goods_storage")) goodsStorage=jsonObject.getInt("goods_storage");
			if(!jsonObject.isNull("goods_edittime")) goodsEditTime=jsonObject.getInt("goods_edittime");

			if(!jsonObject.isNull("sales_id")) salesId=jsonObject.getInt("sales_id");
			if(!jsonObject.isNull("newprice")) newPrice=jsonObject.getDouble("newprice");
			if(!jsonObject.isNull("start_time")) startTime=jsonObject.getInt("start_time");
			if(!jsonObject.isNull("end_time")) endTime=jsonObject.getInt("end_time");
			if(!jsonObject.isNull("num")) num=jsonObject.getInt("num");
			if(!jsonObject.isNull("create_time")) createTime=jsonObject.getInt("create_time");
			if(!jsonObject.isNull("islongtime")) isLongTime=jsonObject.getInt("islongtime");
			if(!jsonObject.isNull("sales_num")) salesNum=jsonObject.getInt("sales_num");
			// Times are compared in whole seconds, and both bounds are strict. With startTime 100,
			// endTime 200 and a clock of 150 seconds the status is 2, while at exactly 100 or 200
			// it is -1. An islongtime of 1 gives 1 regardless of the times, and a salesId of 0 or
			// less gives -1.
			if(salesId>0){
				if(isLongTime==1){
					activeStatus=1;
				}else{
					if(endTime>System.currentTimeMillis()/1000 && startTime<System.currentTimeMillis()/1000){
						activeStatus=2;
					}else{
						activeStatus=-1;
					}
				}
			}else{
				activeStatus=-1;
			}
		}catch (JSONException ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Expects a JSON array of objects with a required url and an optional text; a missing or empty
	 * text becomes a single space so captions stay aligned with URLs. The lists are replaced only
	 * for a non-empty array. An empty array therefore returns the existing imageUrls, while an
	 * empty goodsFigure returns a fresh empty list and leaves imageTexts untouched.
	 */
	private List<String> parseGoodsFigure() throws JSONException{
		if(!TextUtils.isEmpty(this.goodsFigure)) {
			JSONArray array = new JSONArray(this.goodsFigure);
			int length = array.length();
			if(length>0){
				imageUrls=new ArrayList<String>();
				imageTexts=new ArrayList<String>();
			}
			for(int i=0;i<length;i++){
				JSONObject item=array.getJSONObject(i);
				imageUrls.add(item.getString("url"));
				if(!item.isNull("text") && item.getString("text").length()>0){
					String text=item.getString("text");
					imageTexts.add(text);
				}else{
					imageTexts.add(" ");
				}
			}
			return imageUrls;
		}
		return new ArrayList<String>();
	}

	/**
	 * Lazily fills the list from goodsFigure when it is empty, so a bean made with the no-argument
	 * constructor and given goodsFigure later still yields URLs. Parse errors are printed, and
	 * whatever the field then holds is returned.
	 */
	public List<String> getImageUrls(){
		if(this.imageUrls.size()==0|| this.imageUrls==null){
			try {
				this.imageUrls=parseGoodsFigure();
			}catch (JSONException ex){
				ex.printStackTrace();
			}
		}
		return this.imageUrls;
	}

}
