/*
 * Gives a ViewPager2 a peek effect. The inner RecyclerView gets 20 dp of padding on the right
 * without clipping, so part of the next page shows. Once an adapter is present, a page callback
 * moves the padding to the left on the last page, so the previous page shows instead. The adapter
 * must be set before the call; otherwise only the initial right padding is applied.
 */
package com.bellebex.baichuan.util;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.socks.library.KLog;

import java.lang.reflect.Field;

public class ViewPager2Util {

    public static void setPadding(ViewPager2 viewPager2) throws Exception {
        // ViewPager2 does not expose its inner RecyclerView, so it is read by reflection
        Field mRecyclerView = ViewPager2.class.getDeclaredField("mRecyclerView");
        // The field is private. If getDeclaredField cannot find it, it throws
        // NoSuchFieldException, which reaches the caller through throws Exception.
        mRecyclerView.setAccessible(true);
        RecyclerView recyclerView = (RecyclerView) mRecyclerView.get(viewPager2);
        int padding = QMUIDisplayHelper.dpToPx(20);
        recyclerView.setPadding(0,0,padding,0);
        recyclerView.setClipToPadding(false);

        RecyclerView.Adapter adapter = viewPager2.getAdapter();
        if (adapter == null){
            return;
        }

        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                KLog.i("onPageSelected : " + position );
               // With 5 items, positions 0 to 3 keep the right padding and position 4 switches to
               // left padding.
               if (position != adapter.getItemCount() - 1){
                   recyclerView.setPadding(0,0,padding,0);
                   recyclerView.invalidate();
               }else {
                   recyclerView.setPadding(padding,0,0,0);
                   recyclerView.invalidate();
               }
            }
        });
    }

}
