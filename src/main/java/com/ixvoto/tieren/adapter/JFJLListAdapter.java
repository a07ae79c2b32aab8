/*
 * Binds a list of JFBean records to rows showing time, source and value, keeping each row's
 * TextViews in a holder stored as the view's tag so recycled rows skip the lookups.
 */
package com.ixvoto.tieren.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvoto.tieren.R;
import com.ixvoto.tieren.model.JFBean;

import java.util.List;

public class JFJLListAdapter extends BaseAdapter {

	private LayoutInflater sInflater;
	/**
	 * Kept by reference from the constructor, so changes to the caller's list show up after
	 * notifyDataSetChanged.
	 */
	private List<JFBean> listItems;
	private Context context;
	


	public JFJLListAdapter(Context c, List<JFBean> listItems) {
		super();
		this.context = c;
		this.listItems = listItems;
		sInflater = LayoutInflater.from(context);
		
	}

	public int getCount() {
		return this.listItems.size();
	}


	@Override
	public Object getItem(int position) {
		return this.listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView;
		// New rows inflate the layout and cache their three TextViews in a ListItemView tag;
		// recycled rows take the holder back from the tag.
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = sInflater.inflate(R.layout.item_list_jfjl, null);

			listItemView.time = convertView.findViewById(R.id.time);
			listItemView.laiyuan = convertView.findViewById(R.id.laiyuan);
			listItemView.jfsm = convertView.findViewById(R.id.jfsm);


			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// A literal "null" or an empty time is shown as "0".
		String time =listItems.get(position).getTime()
				.toString();
		if(time.equals("null")||TextUtils.isEmpty(time)){
			time="0";
		}
		listItemView.time.setText(time);
		// Source maps only the literal "null" to empty; an empty string is shown as is.
		String laiyuan=listItems.get(position).getPoint_source().toString();
		if(laiyuan.equals("null")){
			laiyuan="";
		}
		listItemView.laiyuan.setText(laiyuan);
		// The value falls back to "0" under the same rule as time.
		String jfsm=listItems.get(position).getPoint_val().toString();
		if(jfsm.equals("null")||TextUtils.isEmpty(jfsm)){
			jfsm="0";
		}
		listItemView.jfsm.setText(jfsm);
		return convertView;
	}

	public final class ListItemView {
		public TextView time;
		public TextView laiyuan;
		public TextView jfsm;
	}
}
