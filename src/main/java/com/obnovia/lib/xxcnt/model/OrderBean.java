/*
 * Holds one node record parsed from JSON and also serves as a tree node for display. Its parent,
 * children, depth and expanded fields are left for other code to fill, and layoutView can hold the
 * view built for the node.
 */
package com.obnovia.lib.xxcnt.model;

import android.widget.LinearLayout;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderBean{
	public String beanType = "OrderBean";
	//gc_mb_id
	public int gcMbId;
	//gc_id
	public int gcId=-1;
	//gc_mb_parent_id
	public int gcMbParentId=0;
	//gc_parent_id
	public int gcParentId=-1;

	//store_id     店铺Id
	public int storeId;

	//gc_sort
	public int gcSort=0;

	//isdelete     是否删除
	public int isDelete=0;

	//gc_name
	public String gcName="";

    /**
     * The JSON constructor never sets these tree fields, and children starts as null. Code walking
     * the tree must therefore handle a node whose children list is null.
     */
    public int depth=1;
	public int tag = 0;
	public int tagId = 0;

    public List<OrderBean> children=null;
    public boolean expanded=false;
    public OrderBean parent=null;

	public LinearLayout layoutView=null;

	public OrderBean(){}

	/**
	 * Absent or null keys keep their defaults, so gcId and gcParentId stay -1. A JSONException is
	 * printed and ends parsing at that key.
	 */
	public OrderBean(JSONObject jsonObject){
        try {
            if(!jsonObject.isNull("gc_mb_id")) gcMbId=jsonObject.getInt("gc_mb_id");
            if(!jsonObject.isNull("gc_id")) gcId=jsonObject.getInt("gc_id");
            if(!jsonObject.isNull("gc_mb_parent_id")) gcMbParentId=jsonObject.getInt("gc_mb_parent_id");
            if(!jsonObject.isNull("gc_parent_id")) gcParentId=jsonObject.getInt("gc_parent_id");

            if(!jsonObject.isNull("store_id")) storeId=jsonObject.getInt("store_id");
            if(!jsonObject.isNull("gc_sort")) gcSort=jsonObject.getInt("gc_sort");
            if(!jsonObject.isNull("isdelete")) isDelete=jsonObject.getInt("isdelete");

            if(!jsonObject.isNull("gc_name")) gcName=jsonObject.getString("gc_name");
        }catch (JSONException ex){
			ex.printStackTrace();
		}
	}
}
