/*
 * Represents a notice with text, voice and images, read from JSON or built empty. Images are held
 * in figure, a JSON array string of url/text objects, which the JSON constructor keeps unparsed.
 * getImageUrls and getImageTexts parse it on first use into parallel lists. getImagesJson writes
 * those lists back out with a text for every url.
 */
package com.obnovia.lib.xxcnt.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notice implements Serializable{	
	public String beanType = "NoticeBean";

	public int noticeId = 0;
	public int noticeType = -1;
	public String title = "";
	public int createTime = 0;
	
	public String content = "";
	
	public String voiceUrl = "";
	public int voiceLength = 0;
	public int sendFlag = 0;
	public int storeId = 0;
	public String figure = "";
	public List<String> imageUrls = new ArrayList<String>();
	public List<String> imageTexts = new ArrayList<String>();
	public int voiceAuto = 0;
	public int extraFlag = 0;

	
	public Notice(){
		voiceAuto = 0;
		noticeId = 0;
		noticeType = -1;
		title = "";
		createTime = 0;
		
		content = "";
		
		voiceUrl = "";
		voiceLength = 0;
		sendFlag = 0;
		storeId = 0;
		figure = "";
		imageUrls = new ArrayList<String>();
		imageTexts = new ArrayList<String>();
		extraFlag = 0;
	}
	
	/**
	 * sendFlag and extraFlag are not read here and stay 0. A conversion failure is logged, and the
	 * keys after it keep their defaults.
	 */
	public Notice(JSONObject json){

		try {
			if(!json.isNull("notice_id")) noticeId = json.getInt("notice_id");
			if(!json.isNull("notice_type")) noticeType = json.getInt("notice_type");
			if(!json.isNull("title")) title = json.getString("title");
			if(!json.isNull("create_time")) createTime = json.getInt("create_time");
			if(!json.isNull("content")) content = json.getString("content");
			
			if(!json.isNull("voicelong")) voiceLength = json.getInt("voicelong");
			if(!json.isNull("voiceurl")) voiceUrl = json.getString("voiceurl");
			if(!json.isNull("storeid")) storeId = json.getInt("storeid");
			
	        // figure is stored raw, and imageUrls stays empty until getImageUrls or getImageTexts
	        // parses it.
	        if (!json.isNull("notice_figure")) {
	        	figure = json.getString("notice_figure");
			}
			
			if(!json.isNull("voice_automatic")) voiceAuto = json.getInt("voice_automatic");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public List<String> getImageUrls(){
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
	
	
	
	public List<String> parseImageUrls() throws JSONException{
		// A null or empty figure returns a new empty list without touching the fields. A non-empty
		// array replaces both lists, while "[]" leaves them as they were. A missing or empty text
		// becomes a single space, so the two lists stay aligned by index.
		if (!TextUtils.isEmpty(figure) ) 
		{				
			JSONArray array = new JSONArray(figure);
			int len = array.length();
			JSONObject jsonObject = null;
			if(len > 0){
				imageUrls = new ArrayList<String>();
				imageTexts = new ArrayList<String>();
				
			}
			
			for (int i = 0; i < len; i++) {
				jsonObject = array.getJSONObject(i);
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
	
	
	/**
	 * Empties both lists in place and sets figure to null, so a later parse yields nothing.
	 */
	public void clearImages(){
	    if (imageUrls != null)
	    {
	    	imageUrls.clear();
	    }
	    
	    if (imageTexts != null)
	    {
	    	imageTexts.clear();
	    }
	    
	    if (figure != null)
	    {
	    	figure = null;
	    }	    
	  
	}
	
	public List<String> getImageTexts(){
	    
	    if (imageTexts.size() == 0 || imageTexts == null) 
	    {
	        try {
               parseImageUrls();
            } catch (JSONException e) {
                e.printStackTrace();
            }
	    }
	    
	    // When there are no images at all, a single-space text is added, so the returned list
	    // always has at least one entry.
	    if ((imageTexts.size() == 0 || imageTexts == null) 
	    		&& (imageUrls.size() == 0)) {
			
			imageTexts.add(" ");
		}
	    
	    // Pads with spaces up to the URL count: 3 URLs and 1 text end with 3 texts, the last two
	    // being " ". Texts beyond the URL count are kept.
	    while(imageTexts.size() < imageUrls.size())
	    {
	    	imageTexts.add(" ");
	    }
	    
	    // The field itself is returned and the padding above is written into it, so this call
	    // changes the notice's state.
	    return imageTexts;
	}
	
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
	
	public JSONArray getImagesJson(){
	    JSONArray array = new JSONArray();
	    
	    // With no URLs in memory, the raw figure is parsed and returned; an unparseable figure is
	    // logged and yields an empty array.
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
		   
	        for (int i = 0; i < imageUrls.size(); i++) {
	            JSONObject itemObject = new JSONObject();
	            
	            try {
                    itemObject.put("url", imageUrls.get(i));
                    
                    // Each object gets the text at the same index, or a single space when
                    // imageTexts is shorter, so every exported entry has both a url and a text.
                    if (imageTexts.size() > i) {
                    	itemObject.put("text", imageTexts.get(i));
					}
                    else {
                    	itemObject.put("text", " ");
					}
                    
                } catch (JSONException e) {
                    e.printStackTrace();
                }
	            
	            array.put(itemObject);
		    } 
		}
	    
	    return array;
	}
	
	
}
