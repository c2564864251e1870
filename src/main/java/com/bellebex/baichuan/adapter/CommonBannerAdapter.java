/*
 * Subclasses the banner library's adapter without typed data; onCreateHolder returns null and
 * onBindView does nothing.
 */
package com.bellebex.baichuan.adapter;

import android.view.ViewGroup;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * T is an unused type parameter; BannerAdapter is extended raw.
 */
public class CommonBannerAdapter<T> extends BannerAdapter {

    public CommonBannerAdapter(List datas) {
        super(datas);
    }

    @Override
    public Object onCreateHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindView(Object holder, Object data, int position, int size) {

    }

}
