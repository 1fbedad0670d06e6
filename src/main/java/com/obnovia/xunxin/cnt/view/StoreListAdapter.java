/*
 * Feeds an expandable list in which each group is a store type and its children are that type's
 * stores, ordered by sort value and then by distance. The constructor computes each store's
 * distance from the location in PreferenceStore and buckets the stores into storesByGroup by
 * storeType. Group rows look up their bucket by storeTypeId, so the two ids must match for stores
 * to appear. updateStores adds to the same buckets, and the pinned-header list calls
 * getHeaderState and configureHeader to draw the floating group title.
 */
package com.obnovia.xunxin.cnt.view;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obnovia.lib.xxcnt.model.Store;
import com.obnovia.lib.xxcnt.model.StoreTypeBean;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @Description: 店面列表，以商家分类当组，分类下的商家当子项
 */
public class StoreListAdapter extends BaseExpandableListAdapter implements PinnedHeaderExpandableListView.PinnedHeaderAdapter {

    /**
     * Store types in display order; group positions index this list.
     */
    public List<StoreTypeBean> groups;
    private List<Store> stores;
    private Context context;
    private PinnedHeaderExpandableListView expandableListView;
    private LayoutInflater inflater;
    private DisplayImageOptions imageOptions;
    /**
     * Per-group state values, seeded to 0 by the constructor and accessed through getGroupState
     * and setGroupState.
     */
    private SparseIntArray groupStates = new SparseIntArray();
    
    /**
     * Stores keyed by storeType, each list kept sorted by DistanceComparator; a type with no
     * stores has no entry.
     */
    public Map<Integer, List<Store>> storesByGroup;
    
    
    /**
     * Sorts the given list in place.
     */
    public void sortStores(List<Store> children) {  
        Collections.sort(children, new DistanceComparator());
    }
    
    
    public class DistanceComparator implements Comparator {  
                
              
        public int compare(Object arg0, Object arg1) {  
            Store user0 = (Store) arg0;  
            Store user1 = (Store) arg1;  
            return compareXinzhengquhua(user0, user1);  
        }    
                
          
        /**
         * Orders by ascending sort value and breaks ties by ascending distance, e.g. two stores
         * with sort 1 at 300 and 120 order as 120 then 300.
         */
        public  int compareXinzhengquhua(Store user0, Store user1) {    
            int Xinzhengquhua_0=user0.sort;    
            int Xinzhengquhua_1=user1.sort;    
            if(Xinzhengquhua_0 > Xinzhengquhua_1){  
               return 1;  
            }else if( Xinzhengquhua_0 < Xinzhengquhua_1){  
                 return -1;  
            }else{  
                return user0.distance - user1.distance;   
            }  
        }   
    }  
    
    public StoreListAdapter(List<Store> Storesdata, List<StoreTypeBean> groups, Context context,
            PinnedHeaderExpandableListView exListView) {
        this.groups = groups;
        this.stores = Storesdata;
        this.context = context;
        this.expandableListView = exListView;
        inflater = LayoutInflater.from(this.context);
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.seller_member_icon)
                .showImageForEmptyUri(R.drawable.seller_member_icon)
                .showImageOnFail(R.drawable.seller_member_icon).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(20)).build();
        this.stores=Storesdata;
        storesByGroup = new HashMap<Integer,List<Store>>();
        for (int i = 0; i < stores.size(); i++) {
            Store store = new Store();
            store = Storesdata.get(i);    
            // The planar estimate is truncated to an int, and the store's latitude weights the
            // longitude difference because the store's coordinates are passed first.
            store.distance = (int)distance(store.longitude , store.latitude, PreferenceStore.getInstance().getLongitude(), PreferenceStore.getInstance().getLatitude());
            // A missing bucket is created here and stored by the put below.
            List<Store> childrens = storesByGroup.get(Storesdata.get(i).storeType);
            if (childrens == null) childrens = new ArrayList<Store>();
            childrens.add(store);
            // Re-sorting after each add keeps every bucket ordered; Collections.sort is stable, so
            // equal stores keep their insertion order.
            sortStores(childrens);
            storesByGroup.put(Storesdata.get(i).storeType, childrens);
        }
        // Runs groups.size()+1 times, e.g. 3 groups seed keys 0 to 3.
        for (int i = 0; i < groups.size() + 1; i++) {
            groupStates.append(i, 0);
        }
        
    }
    
    /**
     * Adds the given stores to the existing buckets with fresh distances and removes nothing, so a
     * store passed again is listed twice.
     */
    public void updateStores(List<Store> Storesdata) {
        this.stores=Storesdata;
        for (int i = 0; i < stores.size(); i++) {
            Store store = new Store();
            store = Storesdata.get(i);    
            store.distance = (int)distance(store.longitude , store.latitude, PreferenceStore.getInstance().getLongitude(), PreferenceStore.getInstance().getLatitude());
            List<Store> childrens = storesByGroup.get(Storesdata.get(i).storeType);
            if (childrens == null) childrens = new ArrayList<Store>();
            childrens.add(store);
            sortStores(childrens);
            storesByGroup.put(Storesdata.get(i).storeType, childrens);
        }
    }

    public Object getChild(int groupPosition, int childPosition) {
        // Maps group position to storeTypeId and then to its bucket; call it only for children
        // that getChildrenCount reports.
        return storesByGroup.get(groups.get(groupPosition).storeTypeId).get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        // Every id is 0, in line with hasStableIds returning false.
        return 0;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createChildView();
        }
        // A fresh holder is filled on each call and is not kept on the view, so every bind repeats
        // the view lookups.
        ViewHolder holder = new ViewHolder();
        holder.storeName = (TextView) convertView.findViewById(R.id.store_name_tv);
        holder.storeImage = (ImageView) convertView.findViewById(R.id.store_iv);
        holder.storeAddress = (TextView) convertView.findViewById(R.id.store_address_tv);
        holder.storeDistance = (TextView) convertView.findViewById(R.id.store_long_tv);
        
        Store student = storesByGroup.get(groups.get(groupPosition).storeTypeId).get(childPosition);
        holder.storeName.setText(student.storeName);
        ImageLoader.getInstance().displayImage(student.storeImage, holder.storeImage,imageOptions);
        holder.storeAddress.setText(student.storeAddress);
        // Distances above 1000 show in km with two decimals, e.g. 2346 shows as 2.35km; 1000 and
        // below show in metres, e.g. 1000m.
        if(student.distance > 1000){
            double dis = (double)student.distance/1000 * 1.0;
            String str = String.format("%.2f", dis);
            holder.storeDistance.setText(str+"km");
        }else{
            holder.storeDistance.setText(student.distance+"m");
        }
        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        // Returns 0 for a null groups list, a position past the end, or a type with no bucket.
        if(groups != null && groups.size() > groupPosition && groups.size() != 0){
            return storesByGroup.get(groups.get(groupPosition).storeTypeId) == null ? 0 : storesByGroup.get(groups.get(groupPosition).storeTypeId).size();
        }
        return 0;
    }

    public Object getGroup(int groupPosition) {
        // The group object is the type name, not the StoreTypeBean.
        return groups.get(groupPosition).storeTypeName;
    }

    public int getGroupCount() {
        return groups.size();
    }

    public long getGroupId(int groupPosition) {
        return 0;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        if (convertView == null) {
            convertView = createGroupView();
        }
        ImageView groupIcon = (ImageView) convertView.findViewById(R.id.groupIcon);
        // The arrow points up when the group is expanded and down when it is collapsed.
        if (isExpanded){
            groupIcon.setImageResource(R.drawable.storetype_up);
        }else{
            groupIcon.setImageResource(R.drawable.storetype_down);
        }
        
        TextView titleTextView = (TextView) convertView.findViewById(R.id.groupto);
        if(groups != null && groups.size() > groupPosition){
            // The title is the type name plus its store count, e.g. name (4); a type without a
            // bucket shows (0).
            int count = storesByGroup.get(groups.get(groupPosition).storeTypeId) == null ? 0 : storesByGroup.get(groups.get(groupPosition).storeTypeId).size();
            String title = groups.get(groupPosition).storeTypeName + " (" + count + ")";
            titleTextView.setText(title);
        }
        return convertView;
    }

    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private View createChildView() {
        return inflater.inflate(R.layout.store_child, null);
    }

    private View createGroupView() {
        return inflater.inflate(R.layout.store_group, null);
    }

    /**
     * Returns 2 at the last child of any group but the first, 0 at group 0's last child or at a
     * collapsed group row (childPosition -1), and 1 otherwise. For an expanded group with no
     * stores, childCount - 1 is -1, so its group row already takes the first branch.
     */
    public int getHeaderState(int groupPosition, int childPosition) {
        final int childCount = getChildrenCount(groupPosition);

        if (childPosition == childCount - 1) {
            if(groupPosition == 0){
                return 0;
            }
            return 2;
        } else if (childPosition == -1 && !expandableListView.isGroupExpanded(groupPosition)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
        // Builds the same name-and-count title as getGroupView, so the pinned header matches the
        // group row.
        int count = storesByGroup.get(groups.get(groupPosition).storeTypeId) == null ? 0 : storesByGroup.get(groups.get(groupPosition).storeTypeId).size();
        String title = groups.get(groupPosition).storeTypeName + " (" + count + ")";
        ((TextView) header.findViewById(R.id.groupto)).setText(title);
    }

    public void setGroupState(int groupPosition, int state) {
        groupStates.put(groupPosition, state);
    }

    public int getGroupState(int groupPosition) {
        // keyAt takes an index, not a key; because the constructor seeds keys from 0 in order,
        // index n holds key n for seeded positions.
        if (groupStates.keyAt(groupPosition) >= 0) {
            return groupStates.get(groupPosition);
        }
        return 0;
    }
    
    /**
     * Planar approximation from degree differences. The longitude difference is weighted by the
     * cosine of the first latitude, and the root is scaled by 3.6E06 / 32.87, about 109522. E.g. a
     * latitude difference of 0.01 gives about 1095, shown as metres.
     */
    public static double distance(double longitude1, double latitude1, double longitude2, double latitude2) {
        double x, y, distance, MATH_PI = 3.141592653589793;
        double cos = Math.cos(MATH_PI * latitude1 / 180);
        // Squares the longitude difference weighted by the cosine of the first latitude.
        x = cos * cos * ((longitude1 - longitude2) * (longitude1 - longitude2));
        y = (latitude2 - latitude1) * (latitude2 - latitude1);
        // E.g. at latitude 60, cos is 0.5, so a longitude difference of 0.01 with equal latitudes
        // gives 0.005 / 32.87 * 3.6E06, about 548.
        distance = Math.sqrt(x + y) / 32.87 * 3.6E06;
        return distance;
    }
    
    /**
     * Holds the four child-row views for one bind in getChildView.
     */
    static class ViewHolder {
        private TextView storeName;
        private ImageView storeImage;
        private TextView storeAddress;
        private TextView storeDistance;
    }
}
