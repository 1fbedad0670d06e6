/*
 * Binds Notice objects to list rows that show an icon, a "new" marker, a title, body text and a
 * publish time. getView inflates a fresh row on every call, fills the holder's views from the
 * notice at that position, and loads the first image URL through the shared ImageLoader with the
 * application's plain image options. The list can be swapped with setItems, and getCount treats a
 * null list as empty.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.utils.DateUtil;
import com.obnovia.lib.xxcnt.model.Notice;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;

import java.util.List;

public class NoticeAdapter extends BaseAdapter {
    
    /**
     * getCount guards against null, but getItem and getView index this list directly, so they need
     * a non-null list.
     */
    public List<Notice> items = null;
    
    private Context context=null;
    private Handler handler = null;
    
    public int initialCount = (items == null) ? 0 : items.size();
    public int selectedCount = 0;

    private int type;
    
    public NoticeAdapter(Context context, List<Notice> items,Handler handler,int type) {
        
        this.context=context;
        this.items = items;
        this.handler=handler;
        this.type=type;
    
    }

    /**
     * Only replaces the reference; the list view redraws after notifyDataSetChanged is called.
     */
    public void setItems(List<Notice> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	NoticeViewHolder viewHolder = null;
        
    	// every row is inflated afresh; the recycled view is not reused
    	if (true) {
    		 convertView = LayoutInflater.from(context).inflate(R.layout.notice_layout_listitem, parent, false);
    		 viewHolder = new NoticeViewHolder();
    		 viewHolder.noticeIcon = (ImageView)convertView.findViewById(R.id.notice_iv);
    		 viewHolder.newTag = (TextView) convertView.findViewById(R.id.new_tv);
    		 viewHolder.contentView  = (TextView) convertView.findViewById(R.id.content_tv);
    		 viewHolder.titleView = (TextView) convertView.findViewById(R.id.title_tv);
    		 viewHolder.timeView = (TextView) convertView.findViewById(R.id.time_tv);
    		 viewHolder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.noticeright_rl);
    		 convertView.setTag(viewHolder);
        } else {
        	viewHolder = (NoticeViewHolder) convertView.getTag();
        }
		final Notice item = items.get(position);

        // Only extraFlag 1 hides the "new" marker; any other value shows it.
        if(item.extraFlag == 1){
        	
        	viewHolder.newTag.setVisibility(View.GONE);
        	
        }else{
        	
        	viewHolder.newTag.setVisibility(View.VISIBLE);
        }
        
        // createTime goes to formatSeconds as a seconds value, is rendered to the minute, and is
        // shown after a fixed label.
        String timeText = DateUtil.formatSeconds(item.createTime, "yyyy-MM-dd HH:mm");
        viewHolder.timeView.setText("发布时间:  " + timeText);
        
        viewHolder.titleView.setText(item.title);
        // A null or empty title falls back to a fixed default heading, so the title is never
        // blank.
        if(!TextUtils.isEmpty(item.title)){
        	
        	viewHolder.titleView.setText(item.title);

		}
		else{
			
			viewHolder.titleView.setText("公告"); 
		}
        
        viewHolder.contentView.setText(item.content);
        
        // The placeholder drawable is used when the URL list is null or empty or its first entry
        // is an empty string; otherwise only the first URL is loaded asynchronously.
        if(item.getImageUrls() == null || item.getImageUrls().size() <=0 || "".equals(item.getImageUrls().get(0)))
        {
     	   viewHolder.noticeIcon.setImageResource(R.drawable.commom_goods);
        }
        else{
         				
				ImageLoader.getInstance().displayImage((String) item.getImageUrls().get(0), viewHolder.noticeIcon,XunXinApplication.getInstance().getPlainImageOptions());
				
			}
 

        return convertView;
    }
    
    
    static class NoticeViewHolder{
    	
    	TextView titleView;
    	ImageView noticeIcon;
    	TextView newTag;
    	TextView contentView;
    	TextView timeView;
    	RelativeLayout rightLayout;
    }
}
