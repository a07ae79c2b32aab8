/*
 * Shows a string-array resource as a full-screen, focusable popup list, and a tap on the
 * background view dismisses it. The inner adapter reads mData and highlights the row whose index
 * equals sPosition. select moves that highlight by refreshing only the old row and the new row.
 * Row taps go to the listener set by setOnItemClickListener, which receives the clicked view and
 * its ViewHolder. On API 24 and later, drop-down placement is done by hand with showAtLocation
 * just under the anchor instead of through the PopupWindow default.
 */
package com.ixvoto.tieren.popup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoto.tieren.R;
import com.ixvoto.tieren.widget.OnItemClickListener;
import com.welrerel.lib.app.ScreenUtils;

public class ListPopupWindow extends PopupWindow {

    /**
     * Items shown in the list; set to an empty array rather than left null when the array resource
     * cannot be found.
     */
    private String[] mData;
    private MyAdapter mAdapter;

    /**
     * Index of the highlighted row; -1 means no row is highlighted.
     */
    private int sPosition = -1;
    private OnItemClickListener onItemClickListener;

    private RecyclerView listView;

    public ListPopupWindow(Context context, int arrId, int animType) {
        super(context, null);
        // A missing array id leaves an empty list instead of failing construction.
        try {
            mData = context.getResources().getStringArray(arrId);
        } catch (Resources.NotFoundException e) {
            mData = new String[0];
        }

        View popupView = LayoutInflater.from(context).inflate(R.layout.layout_popup_list, null);
        setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(animType);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.colorBgDark)));

        // The popup fills the screen, so this background view catches taps outside the list and
        // closes the popup.
        popupView.findViewById(R.id.popupWinBg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        listView = popupView.findViewById(R.id.listView);
        mAdapter = new MyAdapter();
        listView.setAdapter(mAdapter);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Refreshes the previous row to clear its highlight, then the new row to set it. An index
     * outside the list is still stored but lights no row: with 4 items, the highlight on 2 and
     * select(5), row 2 is redrawn plain and nothing else changes. With an empty list the call
     * returns before storing anything.
     */
    public void select(int position) {
        if (mAdapter == null) {
            return;
        }
        int size = mAdapter.getItemCount();
        if (size <= 0) {
            return;
        }
        if (sPosition >= 0 && sPosition < size) {
            mAdapter.notifyItemChanged(sPosition);
        }
        sPosition = position;
        if (sPosition >= 0 && sPosition < size) {
            mAdapter.notifyItemChanged(sPosition);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        showAsDropDown(anchor, 0, 0);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Places the popup from the anchor's window position: for an anchor whose top is at y=200
        // and whose height is 100, the popup's top goes to 300 + yoff.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            // Only on API 25 is the height cut to the space below the anchor, e.g. a 1920-pixel
            // screen minus 300 gives 1620.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                setHeight(ScreenUtils.getScreenHeight(getContentView().getContext()) - location[1] - anchor.getHeight());
            }
            showAtLocation(anchor, Gravity.NO_GRAVITY, xoff, location[1] + anchor.getHeight() + yoff);
        } else {
            super.showAsDropDown(anchor, xoff, yoff);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.txtItem)
        TextView txtItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            txtItem.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passing the holder lets the listener look up which row was tapped.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, this);
            }
        }
    }

    private class MyAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_text_select, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.txtItem.setText(getItem(position));
            // The selected state is set both ways on every bind, because recycled views may still
            // carry an old highlight.
            if (position == sPosition) {
                holder.txtItem.setSelected(true);
            } else {
                holder.txtItem.setSelected(false);
            }
        }

        @Override
        public int getItemCount() {
            return mData == null ? 0 : mData.length;
        }

        /**
         * Returns null rather than throwing when mData is null or the position is out of range.
         */
        public String getItem(int position) {
            String item;
            try {
                if (mData != null) {
                    item = mData[position];
                } else {
                    item = null;
                }
            } catch (IndexOutOfBoundsException e) {
                item = null;
            }
            return item;
        }
    }
}
