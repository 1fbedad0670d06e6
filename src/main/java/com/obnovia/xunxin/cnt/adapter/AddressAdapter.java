/*
 * List adapter for a user's saved addresses. getView recycles rows through a ViewHolder kept in
 * the row's tag and fills in the name, phone and address. It highlights the row whose addressId
 * equals the position stored in AddressPreference for the current username. When that stored value
 * is 0, row 0 is highlighted as well. Each bind attaches new select and edit listeners carrying
 * the adapter and the row position. setItems must be called before the list is shown, because
 * getCount calls size() on the list and a null list throws.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.model.AddressBean;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.intent.AddressPreference;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends BaseAdapter{
	
	/**
	 * Backing list. setItems keeps the caller's reference rather than a copy, so later changes to
	 * it show after notifyDataSetChanged.
	 */
	List<AddressBean> setItems;
	Context context;
	String sourceTag;
	int selectedIndex = -1;
	private StorePrefs2 cartManager;
	
	public AddressAdapter(Context context,String sourceTag) {
		this.context =context;
		this.sourceTag = sourceTag;
		this.cartManager = StorePrefs2.getInstance();
	}
	
	public void setItems(List<AddressBean> setItems){
		this.setItems = new ArrayList<AddressBean>();
		this.setItems = setItems;
	}
	
	public void setSelectedIndex(int selectedIndex){
		this.selectedIndex = selectedIndex; 
	}
	
	

	@Override
	public int getCount() {
		return setItems.size();
	}

	@Override
	public Object getItem(int position) {
		return setItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are looked up only when a row is first inflated. Recycled rows take the
		// cached holder from their tag.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.address_listitem, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.member_name_tv);
			holder.telView = (TextView) convertView.findViewById(R.id.member_tel_tv);
			holder.addressView = (TextView) convertView.findViewById(R.id.member_address_tv);
			holder.topView = (View)convertView.findViewById(R.id.top_view);
			holder.itemLayout = (LinearLayout)convertView.findViewById(R.id.list_item_ll);
			holder.rightIcon = (ImageView)convertView.findViewById(R.id.address_right_iv);
			holder.editorLayout = (LinearLayout)convertView.findViewById(R.id.address_editor_ll);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		AddressBean item = new AddressBean();
		item = setItems.get(position);
		
		// A stored value of 0 selects row 0 whatever that row's addressId is.
		if(AddressPreference.getInstance(
				PreferenceStore.getInstance().getUsername())
				.getPosition() == 0 && position == 0){
			holder.itemLayout.setSelected(true);
			// A selected row gets an orange background and a checked box. An unselected row gets
			// white and an empty box, so recycled rows lose any stale highlight.
			holder.itemLayout.setBackgroundColor(Color.rgb(255, 152, 54));
			holder.rightIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.address_box_true));
		}
		else if(item.addressId == AddressPreference.getInstance(
				PreferenceStore.getInstance().getUsername())
				.getPosition()){
			holder.itemLayout.setSelected(true);
			holder.itemLayout.setBackgroundColor(Color.rgb(255, 152, 54));
			holder.rightIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.address_box_true));
		}
		else{
			holder.itemLayout.setSelected(false);
			holder.itemLayout.setBackgroundColor(Color.rgb(255, 255, 255));
			holder.rightIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.address_box));
		}
		
		// Only the first row shows the top view, and every other row hides it again after
		// recycling.
		if(position == 0){
			holder.topView.setVisibility(View.VISIBLE);
		}
		else{
			holder.topView.setVisibility(View.GONE);
		}
		
		
		
		holder.nameView.setText(item.memberName);
		holder.telView.setText(item.memberTel);
		holder.addressView.setText(item.address);
		
		// Listeners are rebuilt on every bind so a recycled row reports its current position, not
		// an old one.
		holder.itemLayout.setOnClickListener(new ItemSelectListener(this,position));
		
		holder.editorLayout.setOnClickListener(new AddressEditClickListener(this,position));
		
		return convertView;
	}

	
	static class ViewHolder{
		View topView;
		TextView nameView;
		TextView telView;
		TextView addressView;
		LinearLayout editorLayout;
		LinearLayout itemLayout;
		ImageView rightIcon;
	}

}
