/*
 * Shows a horizontally scrolling row of text tabs in which the selected tab is larger, bold,
 * recolored and marked by an indicator. A setup method builds the tabs from a title array and
 * links them to a ViewPager, ViewPager2 or RecyclerView. A tap moves the pager or list, and the
 * pager's page callback or the list's fling calls selectTab to restyle the old and new tab. White
 * mode swaps the color pair used for that styling.
 */
package com.bellebex.baichuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.common.listener.GenericListener;
import com.qmuiteam.qmui.util.QMUICollapsingTextHelper;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.STApplication;

/**
 * 自定义上滑TabLayout
 */

public class CustomTabLayout extends HorizontalScrollView {
    private LinearLayout mLinearLayout;
    private final int mSelectTabSize = 18;//选中TAB文字大小
    private final int mNormalTabSize = 14;//未选中TAB文字大小
    private int mSelectTab = 0;
    private boolean whiteMode;
    private String[] titles;
    /**
     * False until a setup method has run; until then selectTab only records the index.
     */
    private boolean isSetUp = false;


    private int normalTabColor = getResources().getColor(R.color.grey_595959);
    private int selectTabColor = getResources().getColor(R.color.black_1c1c1c);
    private int backgroundColor = getResources().getColor(R.color.transparent);
    private boolean isClickable=true;

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout(context);
    }

    public String[] getTitles() {
        return titles;
    }

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    private void initLayout(Context context) {
        mLinearLayout = new LinearLayout(context);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(mLinearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundColor(backgroundColor);
        // Keeps the padding from attributes except the bottom, which is forced to 5dp.
        setPadding(getPaddingLeft(),getPaddingTop(),getPaddingRight(), QMUIDisplayHelper.dpToPx(5));
    }

    public void setWhiteMode(boolean whiteMode) {
        this.whiteMode = whiteMode;
        // Only recomputes the colors. Tabs already built keep their colors until they are restyled
        // or changeColorStyle runs.
        resetTabColor();
    }

    @Override
    public void setClickable(boolean clickable) {
        // Only gates the tab click callbacks made in createItems. The view's own clickable flag is
        // left unchanged because super is not called.
        isClickable = clickable;
    }

    public boolean isWhiteMode() {
        return whiteMode;
    }

    public void selectTab(int index) {
        if (mSelectTab == index) {
            return;
        }
        // Before setup, or with no tabs yet, only the index is stored, and createItems highlights
        // it later. Otherwise the previous tab is set back to normal first, then the new one is
        // selected; the index must lie within the built tabs.
        if (mLinearLayout.getChildCount() == 0 || !isSetUp) {
            mSelectTab = index;
        } else {
            setNormalView(mSelectTab);
            setSelectView(index);
            mSelectTab = index;
        }
    }

    public void setupWithViewPager(@NonNull ViewPager viewPager, String[] titles) {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        isSetUp = true;
        // Read before createItems so the pager's current page is highlighted when the tabs are
        // built. A tap calls setCurrentItem, and the page listener below then moves the highlight.
        mSelectTab = viewPager.getCurrentItem();
        createItems(titles, viewPager::setCurrentItem);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    /**
     * 只能滚动才会高亮
     */
    public void setupWithRecyclerview(@NonNull RecyclerView recyclerView, String[] titles) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        isSetUp = true;
        mSelectTab = 0;
        // A tap only scrolls the list. scrollToPosition starts no fling, so the highlight moves on
        // the next fling, not on the tap.
        createItems(titles, recyclerView::scrollToPosition);
        // Replaces any fling listener already set on the RecyclerView. The position is read when
        // the fling starts, before the list has moved, and returning false lets the fling run as
        // usual.
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // No fully visible item (-1) or an item past the last tab leaves the highlight as is.
                int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (position >= 0 && position < mLinearLayout.getChildCount()) {
                    selectTab(position);
                }
                return false;
            }
        });
    }

    public void setupWithViewPager(@NonNull ViewPager2 viewPager, String[] titles) {
        RecyclerView.Adapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        isSetUp = true;
        // As in the ViewPager version, the current page is highlighted on build and taps go
        // through setCurrentItem.
        mSelectTab = viewPager.getCurrentItem();
        createItems(titles, viewPager::setCurrentItem);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                CustomTabLayout.this.selectTab(position);
            }
        });
    }

    private void createItems(String[] titles, GenericListener<Integer> callback) {
        this.titles = titles;
        mLinearLayout.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            // Inflating into mLinearLayout attaches the tab as its last child, so
            // getPositionTabView(i) returns the tab just made for titles[i].
            LayoutInflater.from(STApplication.getInstance()).inflate(R.layout.view_custom_tab, mLinearLayout);
            ViewGroup viewGroup = getPositionTabView(i);
            TabViewHolder tabViewHolder = new TabViewHolder(viewGroup);
            // The holder is kept as the view's tag and read back by every method that restyles a
            // tab.
            viewGroup.setTag(tabViewHolder);
            tabViewHolder.tvTabTitle.setText(titles[i]);
            // Only the selected tab is restyled here. The others keep the look from
            // view_custom_tab until setNormalView is applied to them.
            if (i == mSelectTab) {
                setSelectView(i);
            }
            int position = i;
            viewGroup.setOnClickListener(v -> {
                if (!isClickable) return;
                callback.clickListener(position);
            });
        }
    }

    private void setSelectView(int selectTab) {
        TabViewHolder tabViewHolder = (TabViewHolder) getPositionTabView(selectTab).getTag();
        tabViewHolder.tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, mSelectTabSize);
        tabViewHolder.tvTabTitle.setTextColor(selectTabColor);
        tabViewHolder.tvTabTitle.getPaint().setFakeBoldText(true);
        tabViewHolder.indicator.setVisibility(VISIBLE);
    }

    private void setNormalView(int selectTab) {
        TabViewHolder tabViewHolder = (TabViewHolder) getPositionTabView(selectTab).getTag();
        // INVISIBLE rather than GONE keeps the indicator's space, so the tab keeps its height when
        // deselected.
        tabViewHolder.indicator.setVisibility(INVISIBLE);
        tabViewHolder.tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, mNormalTabSize);
        tabViewHolder.tvTabTitle.setTextColor(normalTabColor);
        tabViewHolder.tvTabTitle.getPaint().setFakeBoldText(false);
    }

    private ViewGroup getPositionTabView(int layoutIndex) {
        return (ViewGroup) mLinearLayout.getChildAt(layoutIndex);
    }

    public void updateTabTextWithNotification(int postion, boolean showSign) {
        // Must be called after a setup method has built the tabs, with an index among them.
        // Showing the sign adds 5dp of right padding to the title; hiding it removes all title
        // padding and makes the sign GONE.
        TabViewHolder viewHolder = (TabViewHolder) getPositionTabView(postion).getTag();
        if (showSign) {
            viewHolder.tvTabTitle.setPadding(0, 0, QMUIDisplayHelper.dpToPx(5), 0);
            viewHolder.ivSign.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvTabTitle.setPadding(0, 0, 0, 0);
            viewHolder.ivSign.setVisibility(View.GONE);
        }
    }

    private static final class TabViewHolder {
        TextView tvTabTitle;
        View indicator;
        View ivSign;
        protected QMUICollapsingTextHelper mCollapsingTextHelper;

        TabViewHolder(@NonNull ViewGroup tabItemView) {
            indicator = tabItemView.findViewById(R.id.view_indicator);
            tvTabTitle = tabItemView.findViewById(R.id.tv_tab_title);
            ivSign=tabItemView.findViewById(R.id.iv_sign);
        }
    }

    public void changeColorStyle() {
        // Flips white mode and recolors the text of every built tab at once; size, boldness and
        // indicator stay as they are.
        whiteMode = !whiteMode;
        resetTabColor();
        for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
            TabViewHolder tabTextView = (TabViewHolder) getPositionTabView(i).getTag();
            if (mSelectTab == i) {
                tabTextView.tvTabTitle.setTextColor(selectTabColor);
            } else {
                tabTextView.tvTabTitle.setTextColor(normalTabColor);
            }
        }
    }

    private void resetTabColor() {
        // White mode uses gray_dbc4ba and yellow_fff5e8 for normal and selected text. Otherwise it
        // uses grey_595959 and black_1c1c1c, the same pair the fields start with.
        int normalRes = whiteMode ? R.color.gray_dbc4ba : R.color.grey_595959;
        int selectRes = whiteMode ? R.color.yellow_fff5e8 : R.color.black_1c1c1c;
        normalTabColor = getResources().getColor(normalRes);
        selectTabColor = getResources().getColor(selectRes);
    }
}
