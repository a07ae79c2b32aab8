/*
 * Binds a fixed list of drawer labels to rows and reports each tap along with the row's holder.
 * The action is left to the listener, which keys off the position.
 */
package com.ixvoto.tieren.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvoto.tieren.R;
import com.ixvoto.tieren.widget.OnItemClickListener;

/**
 * Rows of the home drawer. The position is what HomeFragment acts on, so the order is fixed.
 */
public class DrawerMenuAdapter extends RecyclerView.Adapter<DrawerMenuAdapter.ViewHolder> {

	/**
	 * Reordering these changes what each position triggers in the listener.
	 */
	private static final String[] MENUS = {
			"轨迹跟踪",   // 0 track tab
			"运动课程",   // 1 SportsCourseActivity
			"健康档案",   // 2 health records tab
			"活动排行",   // 3 HuodongActivity
			"健康视频",   // 4 HealthActivity
			"积分商城",   // 5 JFShopActivity
			"个人中心",   // 6 personal tab
			"步态介绍",   // 7 GaitIntroductionActivity
			"健康风险评估" // 8 HealthRiskActivity
	};

	private LayoutInflater sInflater;
	private OnItemClickListener mListener;

	public DrawerMenuAdapter(Context c) {
		sInflater = LayoutInflater.from(c);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mListener = listener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView adds the row itself.
		return new ViewHolder(sInflater.inflate(R.layout.layout_item_drawer_menu, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		holder.txtMenu.setText(MENUS[position]);
	}

	@Override
	public int getItemCount() {
		// The count always equals the number of fixed labels.
		return MENUS.length;
	}

	class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		TextView txtMenu;

		ViewHolder(View itemView) {
			super(itemView);
			txtMenu = itemView.findViewById(R.id.txtMenu);
			// The whole row is the click target, not just the label.
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// If no listener is set, taps are dropped.
			if (mListener != null) {
				// The holder is passed out, so the listener reads the tapped position from it.
				mListener.onItemClick(v, this);
			}
		}
	}
}
