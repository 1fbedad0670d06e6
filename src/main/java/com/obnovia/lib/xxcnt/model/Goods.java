/*
 * Represents a product built from an ActiveBean or a JSON object, and written back out to JSON by
 * toJson. Images are held in figure, a JSON array string of objects with a url and an optional
 * text. parseImageUrls expands figure into the parallel lists imageUrls and imageTexts.
 * getImageUrls and getImageTexts parse lazily when their list is empty, and getImagesJson turns
 * the lists back into an array. When saleState is positive, the sale price in priceInfo replaces
 * the base price in getPrice and toJson.
 */
package com.obnovia.lib.xxcnt.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Goods implements Serializable{
    private static final long serialVersionUID = 1L;
	public String beanType;	
	public int goodsId;
	public String goodsName;
	public int storeId;
	public double price;
	public String gcId;
	public String description;
	
	public String qrcode;
	public String barcode;
	public String attention;
	public String serve;
	public String link;
	public int onshelfTime;
	
	public double sort;
	public double top;
	public int goodsDrop;
	public String audio;
	public String figure;
	public int goodsState;
	public int isHot;
	public int browseVol;
	public int salesVol;
	public int storage;
	public int addTime;
	public int editTime;
	public int saleState;
	public int guoNum;
	
	public int flagB;
	public int flagC;
	
	public List<String> imageUrls;
	public List<String> subList;
	public List<String> imageTexts;

	public Sales priceInfo;
	

	/**
	 * The same block of defaults is repeated in the other two constructors, so a new field needs
	 * its default set in all three. storage and saleState start at -1 and goodsState at 1.
	 */
	public Goods(){		
	    beanType = "GoodsBean";	
	    goodsId = 0;
	    goodsName = "";
	    storeId = 0;
	    price = 0.00;
	    gcId = "";
	    description = "";
		
	    qrcode = "";
	    barcode = "";
	    attention = "";
	    serve = "";
	    link = "";
	    onshelfTime = 0;
		
	    sort = 0.00;
	    top = 0.00;
	    goodsDrop = 0;
	    audio = "";
	    figure = "";
	    goodsState = 1;
	    isHot = 0;
	    browseVol = 0;
	    salesVol = 0;
	    storage = -1;
	    addTime = 0;
	    editTime = 0;
	    saleState = -1;
	    guoNum = 0;
		
	    flagB = 0;
	    flagC = 0;
		
	    imageUrls = new ArrayList<String>();
	    subList = new ArrayList<String>();
	    imageTexts = new ArrayList<String>();

	    priceInfo = new Sales();
	}
	
	/**
	 * 从ActiveBean 转到 Goods
	 * @param active
	 */
	public Goods(ActiveBean active){
	    beanType = "GoodsBean";	
	    goodsId = 0;
	    goodsName = "";
	    storeId = 0;
	    price = 0.00;
	    gcId = "";
	    description = "";
		
	    qrcode = "";
	    barcode = "";
	    attention = "";
	    serve = "";
	    link = "";
	    onshelfTime = 0;
		
	    sort = 0.00;
	    top = 0.00;
	    goodsDrop = 0;
	    audio = "";
	    figure = "";
	    goodsState = 1;
	    isHot = 0;
	    browseVol = 0;
	    salesVol = 0;
	    storage = -1;
	    addTime = 0;
	    editTime = 0;
	    saleState = -1;
	    guoNum = 0;
		
	    flagB = 0;
	    flagC = 0;
		
	    imageUrls = new ArrayList<String>();
	    subList = new ArrayList<String>();
	    imageTexts = new ArrayList<String>();
	    priceInfo = new Sales();
     
	    // The ActiveBean values overwrite the defaults set above. onshelfTime, sort, top,
	    // goodsDrop, guoNum and both flags keep their defaults.
	    goodsId  = active.goodsId;
	    goodsName = active.goodsName; 
	    storeId = active.storeId;
	    price = active.goodsPrice;
	    gcId = active.gcId;
	    description = active.goodsDesc;
		
	    qrcode = active.goodsQrcode;
	    barcode = active.goodsBarcode;
	    attention = active.goodsTag;
	    serve = active.goodsServe;
	    link = active.goodsLink;
	    audio = active.goodsAudio;
	    figure = active.goodsFigure;
	    
	    try {
	        // figure must be assigned before this parse. A null figure gives an empty list, while
	        // a string that isn't a JSON array throws; the error is logged and the default lists
	        // stay.
	        imageUrls = parseImageUrls();
    } catch (JSONException e) {
        e.printStackTrace();
    }
	    
	    // Any positive activity status counts as on sale. activeStatus 3 gives saleState 1, while
	    // 0 or -2 give 0, which makes getPrice return the base price.
	    saleState = (active.activeStatus<=0) ? 0 : 1;
	    goodsState = active.goodsState;
	    isHot = active.isHot;
	    
	    browseVol = active.browseVol;
	    salesVol = active.salesVol;	    
	    storage = active.goodsStorage;
	    addTime = active.goodsExtra;
	    editTime = active.goodsEditTime;


     	// priceInfo is replaced last by one built from the same ActiveBean, which discards the
     	// empty one created above.
     	priceInfo = new Sales(active);
	}
	
	/**
	 * 从GoodsJson 转到 Goods
	 * @param json
	 */
	public Goods(JSONObject json){
	    beanType = "GoodsBean";	
	    goodsId = 0;
	    goodsName = "";
	    storeId = 0;
	    price = 0.00;
	    gcId = "";
	    description = "";
		
	    qrcode = "";
	    barcode = "";
	    attention = "";
	    serve = "";
	    link = "";
	    onshelfTime = 0;
		
	    sort = 0.00;
	    top = 0.00;
	    goodsDrop = 0;
	    audio = "";
	    figure = "";
	    goodsState = 1;
	    isHot = 0;
	    browseVol = 0;
	    salesVol = 0;
	    storage = -1;
	    addTime = 0;
	    editTime = 0;
	    saleState = -1;
	    guoNum = 0;
		
	    flagB = 0;
	    flagC = 0;
		
	    imageUrls = new ArrayList<String>();
	    subList = new ArrayList<String>();
	    imageTexts = new ArrayList<String>();

	    priceInfo = new Sales();
 
		// Keys are read in order inside one try block. A present value that can't be converted
		// throws, the error is logged, and every later key is skipped with its default kept.
		try {
			if(!json.isNull("goods_id")) goodsId = json.getInt("goods_id");
			if(!json.isNull("goods_name")) goodsName = json.getString("goods_name");
			if(!json.isNull("store_id")) storeId = json.getInt("store_id");
			// goods_price wins; goods_marketprice is used only when goods_price is absent or null.
			if(!json.isNull("goods_price")) price = json.getDouble("goods_price");
			else if(!json.isNull("goods_marketprice")) price = json.getDouble("goods_marketprice");
			if(!json.isNull("gc_id")) gcId = json.getString("gc_id");
			if(!json.isNull("goods_desc")) description = json.getString("goods_desc");
			
			if(!json.isNull("goods_qrcode")) qrcode = json.getString("goods_qrcode");
			if(!json.isNull("goods_barcode")) barcode = json.getString("goods_barcode");
			if(!json.isNull("goods_attention")) attention = json.getString("goods_attention");
			if(!json.isNull("goods_serve")) serve = json.getString("goods_serve");
			if(!json.isNull("goods_link")) link = json.getString("goods_link");			
			if(!json.isNull("onshelf_time")) onshelfTime = json.getInt("onshelf_time");
			
			if(!json.isNull("sort")) sort = json.getDouble("sort");
			if(!json.isNull("top")) top = json.getDouble("top");			
			if(!json.isNull("goods_audio")) audio = json.getString("goods_audio");
			if(!json.isNull("goods_figure")){
				figure = json.getString("goods_figure");
				// A malformed goods_figure is logged here and the later keys are still read.
				try {
					// Parsing here fills imageUrls and imageTexts at once, replacing the empty
					// default lists when the array has at least one entry.
					imageUrls = parseImageUrls();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if(!json.isNull("goods_state")) goodsState = json.getInt("goods_state");
			if(!json.isNull("is_hot")) isHot = json.getInt("is_hot");
			if(!json.isNull("browse_vol")) browseVol = json.getInt("browse_vol");
			if(!json.isNull("sales_vol")) salesVol = json.getInt("sales_vol");
			if(!json.isNull("goodsdrop")) goodsDrop = json.getInt("goodsdrop");
			
			if(!json.isNull("goods_storage")) storage = json.getInt("goods_storage");
			if(!json.isNull("goods_addtime")) addTime = json.getInt("goods_addtime");
			if(!json.isNull("goods_edittime")) editTime = json.getInt("goods_edittime");
			
			if(!json.isNull("gou_num")) guoNum = json.getInt("gou_num");

		} catch (JSONException e) {
			e.printStackTrace();
		}

 
	}
	
	/**
	 * 从Goods 转到 GoodsJson
	 * @param goods
	 */
	public JSONObject toJson(Goods goods){
	    // Reads from the goods argument, not from this object. The exported price follows the same
	    // rule as getPrice: saleState 1 exports priceInfo.newPrice, while 0 or -1 export price.
	    // goods_figure comes from getImagesJson, so when imageUrls has entries, each exported
	    // object carries only a url.
	    JSONObject json = new JSONObject();
	    
	    try {
	         json.put("goods_id", goods.goodsId);
	        json.put("goods_name", goods.goodsName);
	        if(goods.saleState >= 1)
	            json.put("goods_price",goods.priceInfo.newPrice);
            else{
                json.put("goods_price", goods.price);
            }
	        json.put("gou_num", goods.guoNum);
	        json.put("goods_figure", goods.getImagesJson());
	        json.put("gc_id", goods.gcId);
	        json.put("onshelf_time", goods.onshelfTime);
	        json.put("sort", goods.sort);
	        json.put("top", goods.top);
	        
	        json.put("goods_barcode", goods.barcode);
	        json.put("goods_audio", goods.audio);
	        json.put("goods_desc", goods.description);
	        json.put("goods_link", goods.link);
	        json.put("goods_qrcode", goods.qrcode);
	        json.put("goods_serve", goods.serve);
	        json.put("goods_storage", goods.storage);    
	       
	        
	        // saleState is written under the key state. The JSON constructor reads goods_state
	        // into goodsState and does not read state back.
	        json.put("state", goods.saleState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
	    
	    return json;
	}
	
	/**
	 * Clears the URL list in place and sets figure to null; imageTexts is left as it is. After
	 * this, getImageUrls finds an empty list, and parseImageUrls returns a fresh empty one because
	 * figure is null.
	 */
	public void clearImages(){
	    if (imageUrls != null)
	    {
	    	imageUrls.clear();
		}
	    
	    if (figure != null)
	    {
	    	figure = null;
		}	    
	  
	}
	
	
	/**
	 * URLs are matched with exact, case-sensitive equality, so the same URL is not added twice.
	 */
	public void addImage(String url){
	    if (imageUrls == null) 
	    {
	    	imageUrls = new ArrayList<String>();
		}
	    else {
			if (!imageUrls.contains(url)) 
			{
				imageUrls.add(url);
			}
			
		}
	}
	
	public List<String> getImageUrls(){
	    
	    // An empty list triggers a parse of figure, and the result replaces the field. If the
	    // parse fails, the error is logged and whatever imageUrls holds at that point is returned.
	    if (imageUrls.size() == 0 || imageUrls == null) 
	    {
	        try {
                imageUrls = parseImageUrls();
            } catch (JSONException e) {
                e.printStackTrace();
            }
	    }
	    
	    return imageUrls;
	}
	
	public List<String> getImageTexts(){
	    
	    // The return value of parseImageUrls is dropped here; the call is made only because it
	    // refills imageTexts along with imageUrls.
	    if (imageTexts.size() == 0 || imageTexts == null) 
	    {
	        try {
               parseImageUrls();
            } catch (JSONException e) {
                e.printStackTrace();
            }
	    }
	    
	    return imageTexts;
	}
	
	public JSONArray getImagesJson(){
	    JSONArray array = new JSONArray();
	    
	    // With no URLs in memory, the raw figure text is parsed and returned as it is, keeping any
	    // text keys. An empty figure gives an empty array, and an unparseable figure is logged and
	    // also gives an empty array.
	    if (imageUrls.size() == 0 || imageUrls == null) 
	    {
	        if (TextUtils.isEmpty(figure) ) 
	        {
				return array;
			}
	        
	        try {
                array = new JSONArray(figure);
            } catch (JSONException e) {
                e.printStackTrace();
            }
	    }
	    else {
		   
	        // Otherwise the array is rebuilt from imageUrls alone, with one {"url": ...} object
	        // per entry, so imageTexts is not written out.
	        for (int i = 0; i < imageUrls.size(); i++) {
	            JSONObject itemObject = new JSONObject();
	            
	            try {
                    itemObject.put("url", imageUrls.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
	            
	            array.put(itemObject);
		    } 
		}
	    
	    return array;
	}
	
	/**
	 * Parses figure into parallel lists. Example:
	 * [{"url":"a.jpg","text":"front"},{"url":"b.jpg","text":""}] gives urls [a.jpg, b.jpg] and
	 * texts [front, " "]. A missing or empty text becomes a single space, so both lists keep the
	 * same length and indexes.
	 */
	public List<String> parseImageUrls() throws JSONException{
		// Only null is checked here, so an empty figure string reaches the JSONArray parser and
		// throws JSONException.
		if (figure != null) 
		{				
			JSONArray array = new JSONArray(figure);
			int len = array.length();
			JSONObject jsonObject = null;
			// New lists are created only for a non-empty array. An empty array "[]" leaves both
			// fields untouched and returns the current imageUrls.
			if(len > 0){
				imageUrls = new ArrayList<String>();
				imageTexts = new ArrayList<String>();
				
			}
			for (int i = 0; i < len; i++) {
				jsonObject = array.getJSONObject(i);
				// An entry without url throws JSONException mid-loop, leaving the new lists
				// holding only the entries read so far.
				imageUrls.add(jsonObject.getString("url"));
				if (!jsonObject.isNull("text")) {
					if (jsonObject.getString("text").length() > 0) {
						String string = jsonObject.getString("text");

						imageTexts.add(string);
					}
					else{
						imageTexts.add(" ");
					}
				}
				else {
					imageTexts.add(" ");
				}
			}
		}
		else {
			return new ArrayList<String>();
		}
		
		return imageUrls;
	}
	
	
	public boolean hasNonHttpImage(){	    
	    boolean result = false;
	    for (int i = 0; i < imageUrls.size(); i++) {
			String imageUrl = imageUrls.get(i);
			if ((!TextUtils.isEmpty(imageUrl))
					&& (imageUrl.charAt(0) != 'h' && imageUrl.charAt(0) != 'H')) {
				result = true;
				break;
			}
		}	    
	    return result;	    
	}
	
	/**
	 * Compares case-insensitively, so "A.JPG" matches "a.jpg"; empty entries are skipped.
	 */
	public boolean containsImage(String imageName){
	    boolean result = false;
	    
	    for (int i = 0; i < imageUrls.size(); i++) {
			String imageUrl = imageUrls.get(i);
			if ((!TextUtils.isEmpty(imageUrl))
					&& (imageUrl.compareToIgnoreCase(imageName) == 0 )) {
				result = true;
				break;
			}
		}
	    
	    return result;	    
	}
	
	/**
	 * A saleState above 0 switches to the sale price held in priceInfo; 0 and the default -1 keep
	 * the base price.
	 */
	public double getPrice(){
	    double result = price;
	    
	    if (saleState > 0) //有普通特卖，就显示
	    	result =priceInfo.newPrice;
	    
	    return result;
	}
}
