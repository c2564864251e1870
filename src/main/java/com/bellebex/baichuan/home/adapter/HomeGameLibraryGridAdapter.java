/*
 * Backs a grid of game labels whose selection belongs to the caller. The constructor stores the
 * given selectList reference, so every toggle here changes the caller's list directly, and
 * getSelectList returns that same list. In single mode a click on an unselected label replaces the
 * whole selection with it; in multi mode the label is added. In both modes a click on a selected
 * label removes it, so the selection can become empty. After every toggle the whole grid is
 * redrawn, and the listener, when set, gets the clicked position.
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
import com.bellebex.baichuan.bean.entity.BcLabelDataEntity;

import java.util.List;

/**
 * 标签网格适配器
 */
public class HomeGameLibraryGridAdapter extends BaseAdapter {

    /**
     * Source labels in display order; positions passed to the listener index into this list.
     */
    private List<BcLabelDataEntity> list;
    private List<BcLabelDataEntity> selectList;
    private LayoutInflater layoutInflater;
    private GenericListener<Integer> mListener;
    private Context mContext;
    //是否单选
    private boolean isSingle;
    private String flag;

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * @param isSingle 是否单选
     */
    public HomeGameLibraryGridAdapter(Context context, List<BcLabelDataEntity> list, List<BcLabelDataEntity> selectList, boolean isSingle, GenericListener<Integer> listener) {
        this.list = list;
        this.selectList = selectList;
        this.isSingle = isSingle;
        this.mListener = listener;
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public List<BcLabelDataEntity> getSelectList() {
        return this.selectList;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The grid reuses rows: a new row caches its TextView in a ViewHolder tag, and a recycled
        // row reads it back.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_home_ganme_libray_grid, null);
            holder = new ViewHolder();
            holder.text = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text.setBackgroundResource(R.drawable.selector_open_server_time);

        final BcLabelDataEntity entity = list.get(position);
        if (entity != null) {
            holder.text.setText(entity.getLabelName());
        }
        // Selection and text color are set on every bind because a recycled row may still show the
        // previous label's state: yellow_fff7d8 when selected, yellow_ffe889 otherwise.
        if (selectList.size() > 0 && selectList.contains(entity)) {
            holder.text.setSelected(true);
            holder.text.setTextColor(mContext.getResources().getColor(R.color.yellow_fff7d8));
        } else {
            holder.text.setSelected(false);
            holder.text.setTextColor(mContext.getResources().getColor(R.color.yellow_ffe889));
        }
        final ViewHolder viewHolder = holder;
        // The click listener is replaced on every bind, so it always holds the current position
        // and entity.
        holder.text.setOnClickListener(v -> {
            if (isSingle) {
                //单选
                if (!selectList.contains(entity)) {
                    // Clearing first keeps single mode at one label; for example, with A selected,
                    // clicking B leaves only B.
                    if (selectList.size() > 0) {
                        selectList.clear();
                    }
                    selectList.add(entity);
                    viewHolder.text.setSelected(true);
                    viewHolder.text.setTextColor(mContext.getResources().getColor(R.color.yellow_fff7d8));
                    // The redraw removes the highlight from the previously selected row, which is
                    // a different view than viewHolder.
                    notifyDataSetChanged();
                    if (mListener != null) {
                        mListener.clickListener(position);
                    }
                } else {
                    selectList.remove(entity);
                    viewHolder.text.setSelected(false);
                    viewHolder.text.setTextColor(mContext.getResources().getColor(R.color.yellow_ffe889));
                    notifyDataSetChanged();
                    if (mListener != null) {
                        mListener.clickListener(position);
                    }
                }
            } else {
                //不是单选
                if (!selectList.contains(entity)) {
                    selectList.add(entity);
                    viewHolder.text.setSelected(true);
                    viewHolder.text.setTextColor(mContext.getResources().getColor(R.color.yellow_fff7d8));
                    notifyDataSetChanged();
                    if (mListener != null) {
                        mListener.clickListener(position);
                    }
                } else {
                    selectList.remove(entity);
                    viewHolder.text.setSelected(false);
                    viewHolder.text.setTextColor(mContext.getResources().getColor(R.color.yellow_ffe889));
                    notifyDataSetChanged();
                    if (mListener != null) {
                        mListener.clickListener(position);
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the label TextView so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView text;
    }

}
