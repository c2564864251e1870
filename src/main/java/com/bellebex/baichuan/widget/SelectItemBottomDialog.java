/*
 * Shows a bottom sheet listing SelectType options above a cancel button. showPopupWindow supplies
 * the list and toggles the sheet. Tapping an option passes its type to the ItemListener, tapping
 * cancel calls the CancelListener, and both then dismiss the sheet. The adapter reads typeList
 * directly, and typeList is null until showPopupWindow sets it, so the sheet should be opened
 * through showPopupWindow rather than show() alone.
 */
package com.bellebex.baichuan.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.widget.ItemDecoration.MyItemDecoration;

import java.util.List;

public class SelectItemBottomDialog extends BottomSheetDialog {

    private Context mContext;
    private RecyclerView recyclerView;
    private TextView cancel;
    /**
     * Either listener may stay null; the matching tap then only dismisses the sheet.
     */
    private ItemListener mListener;
    private CancelListener mCancelListener;
    private List<SelectType> typeList;
    private MyAdapter myAdapter;
    private TextView title;

    public void setListener(ItemListener listener) {
        mListener = listener;
    }

    public void setmCancelListener(CancelListener CancelListener) {
        mCancelListener = CancelListener;
    }

    /**
     * Reveals the title with whatever text it already holds.
     */
    public void setTitle() {
        title.setVisibility(View.VISIBLE);
    }

    public void setTitleText(String titles) {
        title.setText(titles);
        title.setVisibility(View.VISIBLE);
    }

    public SelectItemBottomDialog(Context context) {
        super(context);
        mContext = context;


        // Inflated without a parent, so the root's layout params from the XML are not applied.
        View mContentView = LayoutInflater.from(context).inflate(R.layout.dialog_select_item_bottom, null);
        setContentView(mContentView);
        recyclerView = mContentView.findViewById(R.id.rv_list);
        cancel = mContentView.findViewById(R.id.tv_cancel);
        title = mContentView.findViewById(R.id.tv_title);
        // The cancel listener runs first, then the sheet closes even when no listener is set.
        cancel.setOnClickListener(v -> {
            if (null != mCancelListener) {
                mCancelListener.click();
            }
            dismiss();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new MyItemDecoration(mContext, R.dimen.line_1dp, R.color.color_f3f3f3));
        myAdapter = new MyAdapter();
        recyclerView.setAdapter(myAdapter);
    }

    /**
     * Acts as a toggle. If already showing, it only dismisses, and the new list is ignored. The
     * list is stored and the adapter told before show(), since it reads typeList when laying out.
     */
    public void showPopupWindow(View anchorView, List<SelectType> list) {
        if (isShowing()) {
            dismiss();
        } else {
            typeList = list;
            myAdapter.notifyDataSetChanged();
            show();//显示pop
        }
    }

    public interface CancelListener {
        void click();
    }

    public interface ItemListener {
        void click(SelectType type);
    }

    private static class MyHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;

        private MyHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_content);
        }
    }

    public enum SelectType {
        //置顶
        RECOMMENDED("置顶"),
        //取消置顶
        UNRECOMMENDED("取消置顶"),
        //删除
        DELETE("删除", R.color.text_ff3b30),
        //确定
        CONFIRE("确定", R.color.text_ff3b30),
        //保存
        SAVE("保存", R.color.text_007aff),
        //放弃
        CLEAR("放弃");

        //标题
        public String title;
        /**
         * 0 when built with the one-argument constructor, which the adapter reads as the default
         * text color.
         */
        public int color;

        SelectType(String title) {
            this.title = title;
        }

        SelectType(String title, int color) {
            this.title = title;
            this.color = color;
        }
    }

    private class MyAdapter extends RecyclerView.Adapter<MyHolder> {

        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent for its layout params but not attached; RecyclerView
            // attaches it itself.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_bottom, parent, false);
            MyHolder holder = new MyHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull MyHolder holder, int position) {
            // The type is read at bind time and captured by the click listener, so a tap reports
            // the type shown in that row.
            SelectType orgSelect = typeList.get(position);
            holder.tvTitle.setText(orgSelect.title);
            // A nonzero color overrides the text color; 0 puts back the layout's black_1c1c1c.
            if (orgSelect.color != 0) {
                holder.tvTitle.setTextColor(mContext.getResources().getColor(orgSelect.color));
            } else {
                // Needed because holders are recycled: without it, a row that last showed DELETE
                // would keep text_ff3b30 for a plain option.
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.black_1c1c1c));
            }
            holder.itemView.setOnClickListener(v -> {
                if (null != mListener) {
                    mListener.click(orgSelect);
                }
                // The item listener, if any, runs before the dismiss.
                dismiss();
            });
        }

        @Override
        public int getItemCount() {
            return typeList.size();
        }
    }
}
