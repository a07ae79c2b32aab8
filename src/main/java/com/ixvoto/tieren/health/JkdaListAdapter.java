/*
 * Adapts a list of test records for a ListView: each row is inflated from one layout and its only
 * filled view is the time text, a fixed label followed by the record's creation time. The list is
 * kept by reference, not copied, so the caller's later changes show once the view is refreshed.
 */
package com.ixvoto.tieren.health;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvoto.tieren.R;
import com.ixvoto.tieren.jkdamode.JFBean;

import java.util.List;

/**
 * 体测记录列表: one row per test, showing when it was taken.
 */
public class JkdaListAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final List<JFBean> mItems;

    public JkdaListAdapter(Context context, List<JFBean> items) {
        mInflater = LayoutInflater.from(context);
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is and only its text is reset, which is enough because the
        // time is the sole value each row shows.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_jkda, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txtTime)).setText("检测时间：" + mItems.get(position).getCreateTime());
        return convertView;
    }
}
