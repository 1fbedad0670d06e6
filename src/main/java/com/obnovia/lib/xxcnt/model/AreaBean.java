/*
 * Holds one area record parsed from JSON, with helpers that classify the cover figure string and
 * that read and write its label list. The labels are stored as JSON array text in areaLabel.
 * setLabels writes them as an array of strings, and getLabelArray and getLabelList read them back,
 * both treating every element as the text of a JSON object.
 */
package com.obnovia.lib.xxcnt.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaBean implements Serializable
{

	private static final long VERSION = 1L;

	public String beanType="AreaBean";
	//area_id  专辑ID
	public int areaId=-1;
	//area_name 专辑名称  string
	public String areaName="";
	//area_figure 封面图片  string
	public String areaFigure="";
	//area_label 专辑标签  string  JSON 格式数据
	public String areaLabel="";
	//area_state 专辑状态  int
	public int areaState=0;
	//browse_vol 浏览量  int
	public int browseVol=0;
	//area_addtime 添加时间  int （时间戳）
	public int areaAddTime=0;
	//area_edittime int 最后编辑时间 (时间戳）
	public int areaEditTime=0;
	//sort 排序值  double
	public double sort=0;
	//top 排序值  double
	public double top=0;
	//drop 是否支持删除  int
	public int drop=0;
	//store_id 归属店铺ID int
	public int storeId=0;

	public AreaBean(){

	}

	/**
	 * Absent or null keys keep their defaults, so areaId stays -1. A JSONException is printed and
	 * ends parsing at that key.
	 */
	public AreaBean(JSONObject jsonObject){
		try {
			if(!jsonObject.isNull("area_id")) areaId=jsonObject.getInt("area_id");
			if(!jsonObject.isNull("area_name")) areaName=jsonObject.getString("area_name");
			if(!jsonObject.isNull("area_figure")) areaFigure=jsonObject.getString("area_figure");
			if(!jsonObject.isNull("area_label")) areaLabel=jsonObject.getString("area_label");

			if(!jsonObject.isNull("area_state")) areaState=jsonObject.getInt("area_state");
			if(!jsonObject.isNull("browse_vol")) browseVol=jsonObject.getInt("browse_vol");
			if(!jsonObject.isNull("area_addtime")) areaAddTime=jsonObject.getInt("area_addtime");
			if(!jsonObject.isNull("area_edittime")) areaEditTime=jsonObject.getInt("area_edittime");
			if(!jsonObject.isNull("sort")) sort=jsonObject.getDouble("sort");
			if(!jsonObject.isNull("top")) top=jsonObject.getDouble("top");

			if(!jsonObject.isNull("drop")) drop=jsonObject.getInt("drop");
			if(!jsonObject.isNull("store_id")) storeId=jsonObject.getInt("store_id");

		}catch (JSONException ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Null entries are dropped, so {"x", null, "y"} stores ["x","y"]. For getLabelArray to read
	 * them back, each string must itself be JSON object text containing type, word and murl.
	 */
	public void setLabels(String[] labels){
		JSONArray array=new JSONArray();
		for(int i=0;i<labels.length;i++){
			if(labels[i]!=null) array.put(labels[i]);
		}
		this.areaLabel=array.toString();
	}

	/**
	 * Copies type, word and murl of each element into a new object as strings. A null areaLabel
	 * gives an empty array, and a parse error or missing key is printed and returns the items
	 * gathered before it.
	 */
	public JSONArray getLabelArray(){
        JSONArray areaLabelArray=new JSONArray();
		JSONArray retLabelArray=new JSONArray();
		JSONObject labelItem=new JSONObject();
		if (this.areaLabel!=null){
            try {
                areaLabelArray = new JSONArray(this.areaLabel);
                for (int i = 0; i < areaLabelArray.length(); i++) {
                    JSONObject item = new JSONObject(areaLabelArray.getString(i));
                    JSONObject retLabelItem = new JSONObject();
                    retLabelItem.put("type", item.get("type").toString());
                    retLabelItem.put("word", item.get("word").toString());
                    retLabelItem.put("murl", item.get("murl").toString());
                    retLabelArray.put(retLabelItem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
		return retLabelArray;
	}



    /**
     * Returns null, not an empty list, when areaLabel is null or holds an empty array. Otherwise
     * each element is re-serialized as JSON object text, and malformed text throws to the caller.
     */
    public List<String> getLabelList() throws JSONException {
        List<String> list =null;
        if (this.areaLabel != null) {
                JSONArray array = new JSONArray(this.areaLabel);
                int length = array.length();
                if (length > 0) {
                    list = new ArrayList<String>();
                }
                for (int i = 0; i < length; i++) {
                    list.add(new JSONObject(array.getString(i)).toString());
                }
            return list;
        }
        return list;
    }

	/**
	 * True only for a non-empty figure whose first character is not h or H, so "h1.png" counts as
	 * not local and "img/cover.png" as local.
	 */
	public boolean isLocalFigure(){
		if(TextUtils.isEmpty(this.areaFigure)) return false;
		return this.areaFigure.charAt(0)=='h' || this.areaFigure.charAt(0)=='H'?false:true;
	}

	/**
	 * Returns false whenever this figure is empty, even if the other string is empty too.
	 */
	public boolean isFigureEqualIgnoreCase(String another){
		if(TextUtils.isEmpty(this.areaFigure)) return false;
		return this.areaFigure.compareToIgnoreCase(another)==0?true:false;
	}

}
