/*
 * Serves a caller-held list of views as ViewPager pages. The view at each position is attached on
 * demand and returned as its own page key, so isViewFromObject matches pages by identity.
 */
package com.zalvidor.bellebex.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class STPager extends PagerAdapter {
    private List<View> stViewList = new ArrayList<>();

    private STPager() {

    }

    public STPager(List<View> _views) {
        // Keeps the caller's list itself, so later edits to that list change the pages.
        this.stViewList = _views;
    }

    public void addView(View _view) {
        this.stViewList.add(_view);
    }

    @Override
    public int getCount() {
        return this.stViewList.size();
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(this.stViewList.get(position));
        return this.stViewList.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes nothing when the position is past the list's end. For example, after the list
        // shrinks to two views, destroying position 3 leaves the container untouched.
        if (this.stViewList.size() > position) container.removeView(this.stViewList.get(position));
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
