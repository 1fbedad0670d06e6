/*
 * Keeps an in-memory shopping cart keyed by goods id, with one table of quantities and one of line
 * totals (quantity times unit price) that are updated together. addCount and subtractCount apply a
 * delta and write the new quantity back into the Goods item, while loadItems and syncCounts move
 * counts between a goods list and the tables. getTotalPrice rounds with a format that getInstance
 * sets up, so instances are meant to come from getInstance.
 */
package com.obnovia.xunxin.cnt;

import android.util.Log;

import com.obnovia.lib.xxcnt.model.Goods;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class CartCounter{
	static CartCounter instance;
	Hashtable<Integer,Integer> counts = new Hashtable<Integer, Integer>();
	Hashtable<Integer,Double> prices = new Hashtable<Integer, Double>();
	private static DecimalFormat priceFormat;
	public static CartCounter getInstance(){
		if(instance==null){
			instance = new CartCounter();
		}
		// Rebuilt on every getInstance call; US symbols give a '.' decimal separator, so the
		// string getTotalPrice builds always parses with Double.valueOf.
		priceFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
		return instance;
	}
	
	/**
	 * Adds a signed delta to an existing quantity and recomputes the line total from the price
	 * passed in now; for example, 3 in the cart plus -5 gives -2, which is clamped to 0 with a
	 * total of 0.0.
	 */
	protected int updateCount(int id, int number, double price){
		int val = 0;
		double totalPrice = 0;
		if(counts.containsKey(id)){
			val = counts.get(id) + number;
			if (val < 0) {
				Log.e("doNum", "error Number");
				val = 0;
			}
			counts.put(id, val);
			
			totalPrice = val * price;
			prices.put(id, totalPrice);
		}else{
			val = number;
			counts.put(id, val);
			totalPrice = val * price;
			prices.put(id, totalPrice);
		}
		return val;
	}
	
	public int addCount(Goods item, int number){
		// The assignment inside the return keeps the item's guoNum equal to the stored quantity.
		return (item.guoNum = this.updateCount(item.goodsId, number, item.getPrice()));
	}
	
	public int subtractCount(Goods item, int number){
		return (item.guoNum = this.updateCount(item.goodsId, -number, item.getPrice()));
	}
	
	public int getCount(Goods item){
		int count = 0;
		if(counts.containsKey(item.goodsId)){
			count = counts.get(item.goodsId);
		}
		return count;
	}
	
	public void removeItem(Goods item){
		if(counts.containsKey(item.goodsId)){
			counts.remove(item.goodsId);
			prices.remove(item.goodsId);
		}
	}
	
	public void clear(){
		counts.clear();
		prices.clear();
	}
	
	public void loadItems(List<Goods> items){
		clear();
		for(Goods g : items){
			counts.put(g.goodsId, g.guoNum);
			prices.put(g.goodsId, g.guoNum * g.getPrice());
		}
	}
	
	/**
	 * Overwrites each item's guoNum with the stored quantity, or 0 for ids not in the cart, and
	 * returns true if any item changed or the sizes differ, such as two stored ids against a
	 * one-item list. A null list returns true only when the cart holds any id.
	 */
	public boolean syncCounts(List<Goods> items){
		if(items!=null){
			boolean changed = false;
			for(Goods g : items){
				int gId = g.goodsId, guoNum = g.guoNum, nGuoNum = 0;
				if(counts.containsKey(gId)){
					nGuoNum = counts.get(gId);
				}
				if(guoNum!=nGuoNum){
					g.guoNum = nGuoNum;
					changed = true;
				}
			}
			if(counts.size() != items.size()){
				return true;
			}
			return changed;
		}else{
			if(counts!=null && counts.size()>0){
				return true;
			}
		}
		return false;
	}
	
	public int getTotalCount(){
		int count = 0;
		int includedVal = 0;	// 累加的数量
		Collection<Integer> values = counts.values();
		Iterator<Integer> iterator = values.iterator();
		while(iterator.hasNext()){
			includedVal = iterator.next();
			count += includedVal;
		}
		return count;
	}
	
	public double getTotalPrice(){
		double price = 0.0;
		double includedVal = 0.0;
		Collection<Double> values = prices.values();
		Iterator<Double> iterator = values.iterator();
		while(iterator.hasNext()){
			includedVal = iterator.next();
			price += includedVal;
		}
		// 保留2位格式化
		String prices = priceFormat.format(price);
		// Rounds by going through text: 12.3456 becomes "12.35" and then 12.35.
		return Double.valueOf(prices);
	}
	
	/**
	 * The order follows the Hashtable's key iteration, which is unspecified.
	 */
	public List<String> getItemIds(){
		List<String> ids = new ArrayList<String>();
		Set<Integer> keys = counts.keySet();
		Iterator<Integer> iterator = keys.iterator();
		while(iterator.hasNext()){
			Integer id = iterator.next();
			String strId = String.valueOf(id);
			ids.add(strId);
		}
		return ids;
	}
	
}
