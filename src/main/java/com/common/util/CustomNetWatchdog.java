/*
 * Watches connectivity changes through a broadcast receiver and reports them to one listener; it
 * also offers static checks for Wi-Fi or mobile connection and a ping probe. The constructor only
 * prepares the filter for CONNECTIVITY_ACTION. startWatch registers the receiver on the given
 * context and stopWatch removes it, so the two must be paired on that context. On each broadcast
 * the receiver reads the Wi-Fi and mobile states and chooses a callback from their combination;
 * the static checks read the same states and keep no state of their own.
 */
package com.common.util;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.util.Log;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.socks.library.KLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 网络监听器
 */

public class CustomNetWatchdog {

    private IntentFilter intentFilter = new IntentFilter();

    private NetChangeListener netChangeListener;
    /**
     * The context the receiver is registered on; it is held for the life of this object.
     */
    private Context activity;

    @SuppressLint("MissingPermission")
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(
                            Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfoWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo networkInfo4G = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // A network type the device lacks gives null info, which counts as UNKNOWN and so as
            // not connected.
            State stateWifi = NetworkInfo.State.UNKNOWN;
            State state4G = NetworkInfo.State.UNKNOWN;
            if (networkInfoWifi != null) {
                stateWifi = networkInfoWifi.getState();
            }
            if (networkInfo4G != null) {
                state4G = networkInfo4G.getState();
            }
            // Each broadcast is judged by the current states alone, not by earlier ones. Mobile
            // only calls onWifiTo4G, Wi-Fi only calls on4GToWifi, neither calls onNetDisconnected,
            // and both connected calls nothing.
            if (State.CONNECTED != stateWifi && State.CONNECTED == state4G) {
                Log.d("sss", "onWifiTo4G()");
                // The listener is null until setNetChangeListener is called, and events before
                // that are dropped.
                if (netChangeListener != null) {
                    netChangeListener.onWifiTo4G();
                }
            } else if (State.CONNECTED == stateWifi && State.CONNECTED != state4G) {
                if (netChangeListener != null) {
                    netChangeListener.on4GToWifi();
                }
            } else if (State.CONNECTED != stateWifi && State.CONNECTED != state4G) {
                if (netChangeListener != null) {
                    netChangeListener.onNetDisconnected();
                }
            }
        }

    };

    public CustomNetWatchdog(Context activity) {
        this.activity = activity;
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    @SuppressLint("MissingPermission")
    public static boolean hasNet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfoWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo networkInfo4G = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        State stateWifi = NetworkInfo.State.UNKNOWN;
        State state4G = NetworkInfo.State.UNKNOWN;
        if (networkInfoWifi != null) {
            stateWifi = networkInfoWifi.getState();
        }
        if (networkInfo4G != null) {
            state4G = networkInfo4G.getState();
        }
        // True if either Wi-Fi or mobile reports CONNECTED; other transports are not checked.
        if (State.CONNECTED == stateWifi || State.CONNECTED == state4G) {
            return true;
        } else {
            return false;
        }

    }

    @SuppressLint("MissingPermission")
    public static boolean is4GConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        // Any mobile data connection counts, whatever its generation.
        NetworkInfo networkInfo4G = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        State state4G = NetworkInfo.State.UNKNOWN;
        if (networkInfo4G != null) {
            state4G = networkInfo4G.getState();
        }
        if (State.CONNECTED == state4G) {
            return true;
        } else {
            return false;
        }

    }

    public void setNetChangeListener(NetChangeListener netChangeListener) {
        this.netChangeListener = netChangeListener;
    }


    public void startWatch() {
        try {
            // Exceptions are swallowed, so a failed registration is silent.
            activity.registerReceiver(broadcastReceiver, intentFilter);
        } catch (Exception ex) {
        }

    }

    public void stopWatch() {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is swallowed here, so stopWatch can be called more than once.
            activity.unregisterReceiver(broadcastReceiver);
        } catch (Exception ex) {
        }
    }

    public static boolean ping() {

        String result = null;
        Process p = null;
        try {
            String ip = "www.baidu.com";// ping 的地址，可以换成任何一种可靠的外网
            // -c 3 asks for three echo requests and -w 100 sets a 100-second deadline, so this
            // blocks the caller until ping exits and belongs off the main thread.
            p = Runtime.getRuntime().exec("ping -c 3 -w 100 " + ip);// ping网址3次

            // ping的状态
            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer stringBuffer = new StringBuffer();
            String content = "";
            // The output is read in full before waitFor, so ping cannot stall on a full output
            // pipe; the text is only logged.
            while ((content = in.readLine()) != null) {
                stringBuffer.append(content);
            }
            KLog.i("result content : " + stringBuffer.toString());
            // ping的状态
            int status = p.waitFor();
            // Exit status 0 means ping succeeded; any other status, an IOException or an interrupt
            // ends in false.
            if (status == 0) {
                result = "success";
                return true;
            } else {
                result = "failed";
            }
        } catch (IOException e) {
            result = "IOException";
        } catch (InterruptedException e) {
            result = "InterruptedException";
        } finally {
            // destroy also closes the process's streams.
            if (p != null) p.destroy();
            // result only feeds this log line.
            KLog.i("result = " + result);
        }
        return false;
    }

    /**
     * Callbacks run on the thread that delivers the broadcast, which is the main thread for a
     * receiver registered without a handler.
     */
    public interface NetChangeListener {
        void onNetDisconnected();

        void onWifiTo4G();

        void on4GToWifi();
    }

}
