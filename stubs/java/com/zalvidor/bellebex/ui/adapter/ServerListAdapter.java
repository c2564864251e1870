// Stand-in for the game client's server list adapter: one row per server showing its name, with
// the selected row highlighted.
package com.zalvidor.bellebex.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvidor.bellebex.model.BCServer;
import com.zalvidor.bellebex.ui.activity.STGameActivity;

import java.util.ArrayList;
import java.util.List;

public class ServerListAdapter extends BaseAdapter {

    private final STGameActivity mActivity;
    private final List<BCServer> mServers = new ArrayList<>();
    private int mSelectItem = -1;

    /** recentPlay marks the recently-played list; its rows look the same here. */
    public ServerListAdapter(STGameActivity activity, boolean recentPlay) {
        mActivity = activity;
    }

    public ServerListAdapter(STGameActivity activity) {
        this(activity, false);
    }

    /** -1 clears the selection. */
    public void setSelectItem(int index) {
        mSelectItem = index;
    }

    public int getSelectItemIndex() {
        return mSelectItem;
    }

    public void addTitle(BCServer server) {
        mServers.add(server);
    }

    /** Drops all rows and the selection. */
    public void clear() {
        mServers.clear();
        mSelectItem = -1;
    }

    @Override
    public int getCount() {
        return mServers.size();
    }

    @Override
    public BCServer getItem(int position) {
        return mServers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mActivity);
        int padding = (int) (12 * mActivity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(getItem(position).getGameServerName());
        view.setBackgroundColor(position == mSelectItem ? Color.DKGRAY : Color.TRANSPARENT);
        return view;
    }
}
