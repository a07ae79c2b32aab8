/*
 * Shows a caller's list of DialogMenu rows in a RecyclerView and reports each tap with the tapped
 * item and its holder. The adapter is attached in onCreate, which the first show() triggers. For
 * that reason show(list) swaps in the list, shows the dialog, then tells the adapter to redraw.
 */
package com.ixvoto.tieren.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoto.tieren.R;
import com.ixvoto.tieren.bean.DialogMenu;
import com.welrerel.lib.app.MyImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单对话框: a list of DialogMenu rows, each an icon and a label.
 */
public class MenuDialog extends Dialog {

    private OnMenuClickListener mListener = null;
    /**
     * Stays empty until show(list) is called, so the adapter counts zero rows before then.
     */
    private List<DialogMenu> mMenus = new ArrayList<>();
    private final MenuAdapter mAdapter = new MenuAdapter();

    public MenuDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_menu);
        ((RecyclerView) findViewById(R.id.recyclerView)).setAdapter(mAdapter);
    }

    public void show(List<DialogMenu> menus) {
        // The caller's list itself is kept, not a copy.
        mMenus = menus;
        super.show();
        // Runs after super.show() because on the first show that call runs onCreate, which
        // attaches the adapter.
        mAdapter.notifyDataSetChanged();
    }

    public interface OnMenuClickListener {
        /**
         * holder.getAdapterPosition() is the row's index in the shown list.
         */
        void onMenuClick(View v, DialogMenu menu, RecyclerView.ViewHolder holder);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgMenu;
        TextView txtMenu;

        ViewHolder(View itemView) {
            super(itemView);
            imgMenu = itemView.findViewById(R.id.imgMenu);
            txtMenu = itemView.findViewById(R.id.txtMenu);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Position is NO_POSITION while a row is being removed or rebound; this check keeps
            // get() from receiving -1.
            if (mListener != null && position != RecyclerView.NO_POSITION) {
                // The item is looked up in the current list at the moment of the tap.
                mListener.onMenuClick(v, mMenus.get(position), this);
            }
        }
    }

    private class MenuAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dialog_menu, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            DialogMenu menu = mMenus.get(position);
            // a local icon when resId is set, else the image at img
            if (menu.resId != 0) {
                holder.imgMenu.setImageResource(menu.resId);
            } else {
                MyImageLoader.loadImage(holder.imgMenu, menu.img, 0);
            }
            holder.txtMenu.setText(menu.menu);
        }

        @Override
        public int getItemCount() {
            // Follows whichever list show() last set.
            return mMenus.size();
        }
    }
}
