/*
 * Binds ShopBean goods to rows with name, point price, picture and a status badge chosen from the
 * goods state. Row views are cached in a holder stored as the view's tag, so a recycled row must
 * have every field reset on each bind.
 */
package com.ixvoto.tieren.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoto.tieren.R;
import com.ixvoto.tieren.model.ShopBean;
import com.welrerel.lib.app.MyImageLoader;

import java.util.List;

public class ShopListAdapter extends BaseAdapter {

	private LayoutInflater sInflater;
	private List<ShopBean> listItems;
	private Context context;


	public ShopListAdapter(Context c, List<ShopBean> listItems) {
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
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = sInflater.inflate(R.layout.item_list_shop, null);

			listItemView.tv_title = convertView.findViewById(R.id.tv_title);
			listItemView.txt_point = convertView.findViewById(R.id.txt_point);
			listItemView.img = convertView.findViewById(R.id.image);
			listItemView.img_state = convertView.findViewById(R.id.img_state);
			listItemView.flStatus = convertView.findViewById(R.id.fl_status);
			listItemView.tvStatus = convertView.findViewById(R.id.tv_status);


			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// An empty or "null" name is shown as "0", while the point text maps only "null" to empty.
		String tv_title =listItems.get(position).getGoodsName()
				.toString();
		if(tv_title.equals("null")||TextUtils.isEmpty(tv_title)){
			tv_title="0";
		}
		listItemView.tv_title.setText(tv_title);
		String txt_point=listItems.get(position).getGoodsPoint().toString();
		if(txt_point.equals("null")){
			txt_point="";
		}
		listItemView.txt_point.setText(txt_point);

		//图片
		String url=listItems.get(position).getGoodsPic().toString();
		// A missing URL sets the placeholder directly; otherwise the loader is given the same
		// placeholder resource.
		if(TextUtils.isEmpty(url)||url.equals("null")){
			listItemView.img.setImageResource(R.drawable.bg_null_pic);
		}else{
			MyImageLoader.loadImage(listItemView.img, url,R.drawable.bg_null_pic);
		}

		//商品状态： 1可兑换，2已兑完，3即将上架  4 下架
		String state=listItems.get(position).getGoodsState().toString();
		// An empty, "null" or unknown state hides the badge, like state 1.
		listItemView.flStatus.setVisibility(View.GONE);
		// Hiding first matters on recycled rows: a row reused from a state-2 item would otherwise
		// keep its badge.
		if(TextUtils.isEmpty(state)||state.equals("null")){
		}else if(state.equals("1")){//可兑换 -隐藏状态标识
			listItemView.flStatus.setVisibility(View.GONE);
		}else if(state.equals("2")){//已兑完 -显示状态标识
			listItemView.flStatus.setVisibility(View.VISIBLE);
			// Badge text is only set together with VISIBLE, so stale text sits on a hidden badge
			// and never shows.
			listItemView.tvStatus.setText("已兑完");
		}else if(state.equals("3")){//即将上架 -显示状态标识
			listItemView.flStatus.setVisibility(View.VISIBLE);
			listItemView.tvStatus.setText("即将上架");
		}else if(state.equals("4")){ //下架 -显示状态标识
			listItemView.flStatus.setVisibility(View.VISIBLE);
			listItemView.tvStatus.setText("下架");
		}

		return convertView;
	}

	/**
	 * Holder for one row's views, stored as the row's tag and fetched back on reuse.
	 */
	public final class ListItemView {
		public TextView tv_title;
		public TextView txt_point;
		public ImageView img;
		public ImageView img_state;
		public FrameLayout flStatus;
		public TextView tvStatus;
	}
}
