/*
 * Shows credit records as rows of name, score and time, and reuses recycled rows through a holder
 * kept in each view's tag. The list comes from setRecords, and the fragment type given to the
 * constructor is stored but not read by getView.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnovia.lib.utils.DateUtil;
import com.obnovia.lib.xxcnt.model.CreditRecord;
import com.obnovia.xunxin.cnt.R;

import java.util.List;

public class CreditsAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Null until setRecords runs; getCount then reports zero rows.
	 */
	private List<CreditRecord> records = null;
	private int type;

	public CreditsAdapter(Context c, int fragmentType) {
		this.context = c;
		this.type = fragmentType;
	}

	public void setRecords(List<CreditRecord> cs) {
		this.records = cs;
		refresh();
	}

	private void refresh() {

	}

	@Override
	public int getCount() {
		return records == null ? 0 : records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CreditsViewHolder holder = null;
		// A null convertView means there is no row to recycle, so one is inflated and its holder
		// built; otherwise the holder comes from the tag.
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.creditsperson_listitem, null);
			holder = new CreditsViewHolder();
			holder.creditsName = (TextView) convertView.findViewById(R.id.credits_name);
			holder.creditsScore = (TextView) convertView.findViewById(R.id.credits_score);
			holder.creditsTime = (TextView) convertView.findViewById(R.id.credits_time);
			convertView.setTag(holder);
		} else {
			holder = (CreditsViewHolder) convertView.getTag();
		}
		CreditRecord item = records.get(position);
		holder.creditsScore.setText(String.valueOf(item.score));
		String time = DateUtil.formatSeconds(item.createTime,
				"yyyy-MM-dd HH:mm");
		// Dropping the first five characters removes the four-digit year and its dash, so the row
		// shows MM-dd HH:mm.
		String shortTime = time.substring(5, time.length());
		holder.creditsTime.setText(shortTime);
		holder.creditsName.setText(item.creditsName);
		return convertView;
	}

	static class CreditsViewHolder {
		TextView creditsName;
		TextView creditsScore;
		TextView creditsTime;
	}
}
