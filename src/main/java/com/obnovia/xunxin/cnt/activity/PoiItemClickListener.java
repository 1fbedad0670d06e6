/*
 * Selecting a point of interest in the map editor's list highlights that row and stores its
 * location in the static selectedLatLng, which the confirm button reads. It then animates the map
 * to center on that location.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;

// adapter item选中事件监听
class PoiItemClickListener implements AdapterView.OnItemClickListener
{
    final BaiDuMapEditActivity activity;
    PoiItemClickListener(BaiDuMapEditActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id)
    {
        activity.poiAdapter.setSelectedIndex(position);
        activity.poiAdapter.notifyDataSetChanged();

        // position indexes poiList directly, so the adapter's rows must be in the same order as
        // poiList.
        BaiDuMapEditActivity.selectedLatLng = activity.poiList.get(position).location;
        // 将选中位置移动至屏幕中间
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(BaiDuMapEditActivity.selectedLatLng);
        activity.baiduMap.animateMapStatus(update);
    }
}
