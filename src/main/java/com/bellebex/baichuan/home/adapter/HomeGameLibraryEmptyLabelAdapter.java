/*
 * Turns the list of active filters into grid chips, each forced into the selected state with
 * yellow text so it reads as chosen. A tap passes the entity's type straight to the listener. The
 * adapter keeps the caller's list reference, so changes to that list show after
 * notifyDataSetChanged.
 */
package com.bellebex.baichuan.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.listener.GenericListener;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.bean.entity.GameLibraryEmptyLabelEntity;

import java.util.List;

/**
 * The active filters shown over an empty game library result, one selected chip each. Tapping a
 * chip hands its type to the listener, which drops that filter.
 */
public class HomeGameLibraryEmptyLabelAdapter extends BaseAdapter {

    private Context mContext;
    private List<GameLibraryEmptyLabelEntity> list;
    private LayoutInflater layoutInflater;
    private GenericListener<Integer> mListener;

    public HomeGameLibraryEmptyLabelAdapter(Context context, List<GameLibraryEmptyLabelEntity> list, GenericListener<Integer> listener) {
        this.mContext = context;
        this.list = list;
        this.mListener = listener;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the item layout's root layout params are not
            // applied; recycled views skip this step.
            convertView = layoutInflater.inflate(R.layout.item_home_ganme_libray_grid, null);
        }
        GameLibraryEmptyLabelEntity entity = list.get(position);
        TextView text = convertView.findViewById(R.id.tv_name);
        // Background, text, selection, colour and listener are all set on every call because a
        // recycled view may still carry another chip's state.
        text.setBackgroundResource(R.drawable.selector_open_server_time);
        text.setText(entity.getLabelName());
        text.setSelected(true);
        text.setTextColor(mContext.getResources().getColor(R.color.yellow_fff7d8));
        // Each call replaces the listener with one bound to this position's entity, so a recycled
        // view never reports an earlier chip's type.
        text.setOnClickListener(v -> mListener.clickListener(entity.getType()));
        return convertView;
    }
}
