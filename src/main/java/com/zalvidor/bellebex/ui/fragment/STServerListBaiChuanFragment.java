/*
 * Shows two server lists in one screen, a recently played list and a full list, lets the user pick
 * one server, and starts the resource download when the start button is pressed. onStart first
 * wires the views and creates fresh adapters in initView, then updateUI fills both adapters from
 * BCServerList on the UI thread and preselects an entry. selectServer keeps only one list
 * highlighted at a time and writes the chosen server's area id and resource type into
 * GlobalStatus. clickStartGameBtn reads those values to decide whether to proceed, and on success
 * sends two HTTP reports and an analytics event built from the stored selection.
 */
package com.zalvidor.bellebex.ui.fragment;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.common.base.BaseApplication;
import com.common.util.DeviceUtil;
import com.growingio.android.sdk.collection.GrowingIO;
import com.hzyotoy.base.util.UIUtil;
import com.hzyotoy.bellebex.baichuan.R;
import com.zalvidor.bellebex.MainApplication;
import com.zalvidor.bellebex.constants.Constants;
import com.zalvidor.bellebex.constants.GlobalStatus;
import com.zalvidor.bellebex.db.BCServerList;
import com.zalvidor.bellebex.db.OEMServerList;
import com.zalvidor.bellebex.db.SharedPreference;
import com.zalvidor.bellebex.eventbus.ChangeFragmentEvent;
import com.zalvidor.bellebex.manager.DataManager;
import com.zalvidor.bellebex.manager.DownloadManager;
import com.zalvidor.bellebex.model.BCServer;
import com.zalvidor.bellebex.model.Server;
import com.zalvidor.bellebex.ui.adapter.ServerListAdapter;
import com.zalvidor.bellebex.ui.dialog.SyncopeDialog;
import com.zalvidor.bellebex.ui.dialog.UserProtocolDialog;
import com.zalvidor.bellebex.util.OkHttpUtil;
import com.zalvidor.bellebex.util.Tools;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class STServerListBaiChuanFragment extends STBaseFragment {

    /**
     * Kept as a field because refreshServerListUseBC attaches the footer to this list after it has
     * been filled.
     */
    private ListView mRecentPlayList;
    private ServerListAdapter recentPlayAdapter;
    /**
     * Built once in onCreate and attached by refreshServerListUseBC only when the list has no
     * footer yet, so repeated refreshes never stack a second copy.
     */
    private TextView mFooterView;
    private final boolean useBcServerList = true;
    private ServerListAdapter serverListAdapter;
    /**
     * Stays null until selectServer finds a non-null entry at a valid index. clickStartGameBtn
     * reads the start time and the bacchus id from it.
     */
    private BCServer mSelectBCServer;
    /**
     * Copied from the selected server so the analytics event in clickStartGameBtn can send the
     * label without another list lookup.
     */
    private String selectServerName;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Created in onCreate rather than in initView, so the same view instance survives the
        // adapter rebuild on each onStart.
        mFooterView = new TextView(activity);
        mFooterView.setText("* 仅显示最近玩过的十个区服");
        mFooterView.setTextSize(9);
        mFooterView.setTextColor(activity.getResources().getColor(R.color.black_978D8C));
        mFooterView.setGravity(Gravity.END);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The third argument is false because the fragment manager attaches the returned view to
        // the container itself.
        return inflater.inflate(R.layout.st_fragment_multi_server_list_baichuan, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // initView runs on every onStart, so listeners and adapters are rebuilt each time the
        // fragment becomes visible. updateUI then fills the new, empty adapters.
        initView();
        updateUI();
    }

    @Override
    public void initView() {
        Button btn = activity.findViewById(UIUtil.getViewId(getContext(), "BtnStartGame"));
        ImageView ivBack = activity.findViewById(R.id.iv_server_back);
        if (btn != null) {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each press resets the inherited touch counters, as the list item clicks
                    // below also do.
                    touchCount = 0;
                    touchTime = 0;
                    // Both buttons are disabled only when clickStartGameBtn returns true, so a
                    // failed check such as an unticked agreement leaves the user able to retry or
                    // leave.
                    if (clickStartGameBtn()) {
                        btn.setClickable(false);
                        ivBack.setClickable(false);
                    }
                }
            });
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow exits the whole application instead of returning to a previous
                // screen.
                MainApplication.getInstance().exitApp();
            }
        });

        ListView serverListView = activity.findViewById(UIUtil.getViewId(getContext(), "LvServerList"));
        mRecentPlayList = activity.findViewById(R.id.LvServerList1);
        if (mRecentPlayList != null) {
            // The recent list gets an adapter built with the flag true, and the full list below
            // gets one built without it.
            recentPlayAdapter = new ServerListAdapter(activity, true);
            mRecentPlayList.setAdapter(recentPlayAdapter);
            mRecentPlayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The clicked position is passed on as an index into the history list, and the
                    // second argument tells selectServer which list and adapter to use.
                    selectServer(position, true);
                    touchTime = 0;
                    touchCount = 0;
                }
            });
        }

        if (serverListView != null) {
            serverListAdapter = new ServerListAdapter(activity);
            serverListView.setAdapter(serverListAdapter);
            serverListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectServer(position, false);
                    touchTime = 0;
                    touchCount = 0;
                }
            });
        }

        TextView view = activity.findViewById(UIUtil.getViewId(getContext(), "TvUserProtocol"));
        if (view != null) {
            // fromHtml renders the label in two colours, one for the agreement sentence and one
            // for the protocol title that opens the dialog when tapped.
            view.setText(Html.fromHtml("<font color='#e6e5e3'>我已经详细阅读并同意</font>" + "<font color='#fecb3c'>游戏用户服务协议</font>"));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new UserProtocolDialog(getContext()).show();
                }
            });
        }

        CheckBox cb = activity.findViewById(UIUtil.getViewId(getContext(), "CbUserProtocol"));

        if (cb != null) {
            // The box is re-ticked on every initView, so the agreement check in clickStartGameBtn
            // fails only if the user unticks it after the screen appears.
            cb.setChecked(true);
        }

        setCopyRight();
    }

    @Override
    public void updateUI() {
        refreshServerGroupList();
    }

    /**
     * Updates the highlight, the stored selection and the global server state for one row of
     * either list. The work is posted to the UI thread because it changes adapters, and it returns
     * early if the fragment has no activity or the views were never set up.
     */
    public void selectServer(final int selectIndex, final boolean recentPlay) {
        if (activity == null || serverListAdapter == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ServerListAdapter serverListAdapter;
                List<BCServer> servers = null;
                if (recentPlay) {
                    serverListAdapter = recentPlayAdapter;
                    servers = BCServerList.getInstance().getHistoryServerList();
                    // Clears the other list's highlight. Its index becomes -1, which
                    // clickStartGameBtn treats as "nothing selected" because it tests for a value
                    // below zero.
                    STServerListBaiChuanFragment.this.serverListAdapter.setSelectItem(-1);
                    STServerListBaiChuanFragment.this.serverListAdapter.notifyDataSetChanged();
                } else {
                    serverListAdapter = STServerListBaiChuanFragment.this.serverListAdapter;
                    recentPlayAdapter.setSelectItem(-1);
                    recentPlayAdapter.notifyDataSetChanged();
                    servers = BCServerList.getInstance().getServerList();
                }
                // A missing list or an index at or past the end returns before anything changes,
                // so the previous selection and GlobalStatus stay as they were.
                if (servers == null || servers.size() <= selectIndex) {
                    return;
                }
                BCServer bcServer = servers.get(selectIndex);
                if (bcServer == null) {
                    return;
                }
                mSelectBCServer = bcServer;
                selectServerName = bcServer.getGameServerName();
                serverListAdapter.setSelectItem(selectIndex);
                serverListAdapter.notifyDataSetChanged();

                // Looks up the matching server by game server id. If there is no match, the row
                // stays highlighted but sServerID becomes 0, so the start button then opens
                // SyncopeDialog instead of starting.
                Server server = OEMServerList.getInstance().getServerById(bcServer.getGameServerId());
                if (server == null) {
                    GlobalStatus.sServerID = 0;
                    return;
                }
                GlobalStatus.sServerID = server.getAreaId();
                GlobalStatus.sResourceType = server.getResType();
                // These two calls run only after both GlobalStatus fields hold the new server's
                // values.
                DataManager.getInstance().initResourcePath();
                DownloadManager.getInstance().changeServerID();
            }
        });
    }

    /**
     * Reloads both lists and then shows the protocol dialog if acceptance has not been stored. The
     * cast requires getContext to return an Activity.
     */
    public void refreshServerGroupList() {
        refreshServerList();
        if (!SharedPreference.getInstance().getAccptUserProtocol((Activity) getContext())) {
            UserProtocolDialog userProtocolDialog = new UserProtocolDialog(getContext());
            userProtocolDialog.show();
        }
    }

    /**
     * Appends each non-null server to the chosen adapter without clearing it first, so callers
     * must clear the adapter or the rows are duplicated. A null list only writes a log line.
     */
    public void refreshServerListUseBC(boolean recentPlay) {
        ServerListAdapter serverListAdapter;
        List<BCServer> servers = null;
        if (recentPlay) {
            serverListAdapter = recentPlayAdapter;
            servers = BCServerList.getInstance().getHistoryServerList();
        } else {
            serverListAdapter = this.serverListAdapter;
            servers = BCServerList.getInstance().getServerList();
        }
        if (servers != null) {
            for (int index = 0; index < servers.size(); ++index) {
                BCServer bcServer = servers.get(index);
                if (bcServer == null) {
                    continue;
                }
                serverListAdapter.addTitle(bcServer);
            }
            // For example, twelve history entries give a count of 12, so the footer note is
            // attached. Nine entries leave the list without it.
            if (recentPlay && recentPlayAdapter.getCount() >= 10) {
                if (mRecentPlayList.getFooterViewsCount() == 0) {
                    mRecentPlayList.addFooterView(mFooterView);
                }
            }
            serverListAdapter.notifyDataSetChanged();
        } else {
            Tools.log("servers = null");
        }
    }

    /**
     * Reads server group 0 from OEMServerList and refreshes the full list's adapter. If the group
     * has any servers, it selects the first row of the full list.
     */
    public void refreshServerListNotUseBC() {
        List<Server> servers = OEMServerList.getInstance().getServerListByGroupIndex(0);
        if (servers != null) {
            for (int index = 0; index < servers.size(); ++index) {
                Server server = servers.get(index);
            }
            serverListAdapter.notifyDataSetChanged();
            if (servers.size() > 0) {
                selectServer(0, false);
            }
        } else {
            Tools.log("servers = null");
        }
    }

    /**
     * Rebuilds both lists on the UI thread and picks a default selection. It does nothing if the
     * fragment has no activity or initView has not created the adapters yet.
     */
    public void refreshServerList() {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (serverListAdapter == null) {
                        return;
                    }
                    // Both adapters are emptied first because refreshServerListUseBC only appends.
                    serverListAdapter.clear();
                    recentPlayAdapter.clear();
                    refreshServerListUseBC(true);
                    refreshServerListUseBC(false);

                    // History takes priority. With three recent servers, recent row 0 is selected.
                    // With no history and a non-empty full list, full row 0 is selected. With
                    // neither, nothing is selected.
                    if (BCServerList.getInstance().getHistoryServerList().size() > 0) {
                        selectServer(0, true);
                    } else {
                        if (serverListAdapter.getCount() > 0) {
                            selectServer(0, false);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns true only when the start proceeds. The caller then disables the start and back
     * buttons.
     */
    public boolean clickStartGameBtn() {
        CheckBox cb = activity.findViewById(UIUtil.getViewId(getContext(), "CbUserProtocol"));

        if (cb != null && !cb.isChecked()) {
            activity.showToast("请勾选同意下方的服务协议, 才可进入游戏哦");
            return false;
        }

        // The flag is set before the server check, so it remains true even when one of the
        // branches below returns false.
        GlobalStatus.sEnterGame = true;

        // sServerID is 0 in two cases. If neither adapter has a highlighted row, the user is asked
        // to pick one. If a row is highlighted but had no matching server in selectServer,
        // SyncopeDialog is shown. Both cases return false.
        if (GlobalStatus.sServerID == 0) {
            if (serverListAdapter.getSelectItemIndex() < 0 && recentPlayAdapter.getSelectItemIndex() < 0) {
                activity.showToast("请先选择一个游戏版本");
                return false;
            } else {
                SyncopeDialog.showDialog(activity);
                return false;
            }
        }

        DownloadManager.getInstance().setDownloadStep(Constants.DownloadStep.UPDATEINFO);
        if (activity != null) {
            // If the current time is earlier than the server's start time, a layout change event
            // is posted, but the download dialog below is still shown.
            if (System.currentTimeMillis() < mSelectBCServer.getGameServerStart()) {
                // 服务器未开服
                EventBus.getDefault().post(new ChangeFragmentEvent(Constants.LayoutType.NO));
            }
            activity.showDownloadResourceDialog();
            activity.updateDownloadResourceDialog("正在下载版本文件", "进度:", 0, "更新阶段: 更新官方资料", "进度:", 0);
        }

        // Any exception from the reports or the event payload is printed and swallowed, so the
        // method still returns true once the download has been started.
        try {
            uploadPlayOperation();
            uploadBiPlay();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("gameId_var", BCServerList.getInstance().getBcId() + "");
            jsonObject.put("gameName_var", BCServerList.getInstance().getGameName());
            jsonObject.put("labelId_var", mSelectBCServer.getBacchusGameServerId() + "");
            jsonObject.put("labelName_var", selectServerName);
            jsonObject.put("agentId_var", BCServerList.getInstance().getAgentId() + "");
            jsonObject.put("agentName_var", BCServerList.getInstance().getAgentName());
            GrowingIO.getInstance().track("startGame", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Sends the chosen server's bacchus id and the bc id as JSON. The id comes from the recent
     * list's selection first. It falls back to the full list only when that gives 0, for example
     * when the recent index is -1 and the full index is 3, which reads getServerList().get(3). The
     * call does not wait for the response, and only a success is logged.
     */
    private void uploadPlayOperation() throws Exception {
        JSONObject jsonObject = new JSONObject();
        int index = recentPlayAdapter.getSelectItemIndex();
        int id = 0;
        if (index >= 0) {
            id = BCServerList.getInstance().getHistoryServerList().get(index).getBacchusGameServerId();
        }
        if (id == 0 && serverListAdapter.getSelectItemIndex() >= 0) {
            index = serverListAdapter.getSelectItemIndex();
            id = BCServerList.getInstance().getServerList().get(index).getBacchusGameServerId();
        }
        jsonObject.put("bacchusGameServerId", id);// 最近玩过 获取 bacchusGameServerId
        jsonObject.put("bcId", BCServerList.getInstance().getBcId());
        OkHttpUtil.getInstance().postJsonWithCookie("https://bc.example/api/bacchusResource/operationPlayCreate",
                jsonObject.toString(), new OkHttpUtil.OnOkHttpListener() {
                    @Override
                    public void onProcess(long progress, long total) {

                    }

                    @Override
                    public void onSuccess(long interfaceId, String json) {
                        Tools.log(json);
                    }

                    @Override
                    public void onFailed(String url, String msg) {

                    }
                });
    }

    /**
     * Sends a play report that uses the same recent-first, full-list-fallback id rule as
     * uploadPlayOperation, plus device, advert, agent, channel and trace fields. Like that method,
     * it logs the response only on success and ignores failures.
     */
    private void uploadBiPlay() throws Exception {
        JSONObject jsonObject = new JSONObject();
        JSONObject represent = new JSONObject();
        represent.put("bcId", BCServerList.getInstance().getBcId());
        int index = recentPlayAdapter.getSelectItemIndex();
        int id = 0;
        if (index >= 0) {
            id = BCServerList.getInstance().getHistoryServerList().get(index).getBacchusGameServerId();
        }
        if (id == 0 && serverListAdapter.getSelectItemIndex() >= 0) {
            index = serverListAdapter.getSelectItemIndex();
            id = BCServerList.getInstance().getServerList().get(index).getBacchusGameServerId();
        }
        jsonObject.put("serverId", id); // 最近玩过 获取 bacchusGameServerId
        jsonObject.put("appVersion", "1.3.1");
        jsonObject.put("clientType", 1);
        jsonObject.put("deviceId", DeviceUtil.getGameDeviceId());
        jsonObject.put("appType", 2);
        jsonObject.put("type", 2);
        jsonObject.put("subType", 1);
        jsonObject.put("advertId", BCServerList.getInstance().getAdvertId());
        jsonObject.put("gameAgentId", BCServerList.getInstance().getAgentId());
        jsonObject.put("channel", getChannel());
        // The nested object is stored as its JSON text, so the payload carries it as a string
        // value rather than as a nested object.
        jsonObject.put("represent", represent.toString());
        jsonObject.put("traceId", BCServerList.getInstance().getTraceId());
        OkHttpUtil.getInstance().postJsonWithCookie("https://bc.example/api/bacchusUser/bacchusReport", jsonObject.toString(),
                new OkHttpUtil.OnOkHttpListener() {
                    @Override
                    public void onProcess(long progress, long total) {

                    }

                    @Override
                    public void onSuccess(long interfaceId, String json) {
                        Tools.log(json);
                    }

                    @Override
                    public void onFailed(String url, String msg) {

                    }
                });
    }

    /**
     * Turns the manifest's CHANNEL meta-data string into a numeric channel code. For example,
     * "wechat" gives 4, and both "searchpromotion" and "promotion360" give 2.
     */
    private int getChannel() {
        int channel = 7;
        try {
            ApplicationInfo appInfo = BaseApplication.getInstance().getPackageManager()
                    .getApplicationInfo(BaseApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            // A null ApplicationInfo is handled the same way as an application with no meta-data
            // bundle, so it takes the else branch below.
            Bundle metaData = appInfo != null ? appInfo.metaData : null;
            if (metaData != null) {
                // The empty-string default keeps the switch from receiving null, which would
                // throw, when the key is absent.
                String channelName = metaData.getString("CHANNEL", "");
                // Unknown or missing channel names keep the default of 7. No meta-data gives 0, and a failed
                // package lookup also keeps 7.
                switch (channelName) {
                    case "searchpromotion":
                    case "promotion360":
                        channel = 2;
                        break;
                    case "toutiaopromotion":
                        channel = 8;
                        break;
                    case "wechatpromotion":
                        channel = 3;
                        break;
                    case "wechat":
                        channel = 4;
                        break;
                    case "xieshouneice":
                        channel = 1;
                        break;
                    case "kuaishoupromotion":
                        channel = 9;
                        break;
                    case "feedpromotion":
                        channel = 10;
                        break;
                    case "smsrecall":
                        channel = 5;
                        break;
                    case "ownweb":
                        channel = 6;
                        break;
                    case "share":
                        channel = 11;
                        break;
                }
            } else {
                // no meta-data at all
                channel = 0;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return channel;
    }
}
