/*
 * A configurable top bar. Construction reads the styled attributes into fields, inflates
 * topbar_layout into this view, and then copies those values onto the title, the left back control
 * and the right text and image. The left control shows either the back icon or the back text,
 * never both, and either one calls onBackPressed on the hosting Activity. The public setters
 * change the child views directly after inflation and do not update the fields, so the fields only
 * ever hold the values read from XML.
 */
package com.bellebex.baichuan.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.bellebex.baichuan.R;

public class TopBarView extends FrameLayout {

    /**
     * 中间标题view
     */
    private TextView mTitleView;
    /**
     * 是否显示右侧的图片
     */
    private boolean mRightShowImg;
    /**
     * 是否显示右侧的文字
     */
    private boolean mRightShowText;
    /**
     * 是否显示左侧的文字 不是图片
     */
    private boolean mLeftShowText;
    /**
     * 是否显示顶部padding状态栏
     */
    private boolean mPaddingTop;

    /**
     * Sizes are in pixels, because getDimensionPixelSize already converts them (for example 18sp
     * at scaled density 3 gives 54px). They are applied with COMPLEX_UNIT_PX so the size is not
     * scaled a second time.
     */
    private int mTitleTextSize;
    private int mBackTextSize;
    private int mSubmitTextSize;

    /**
     * ARGB color ints; each one falls back to qmui_config_color_60_pure_black when its attribute
     * is absent.
     */
    private int mTitleTextColor;
    private int mBackTextColor;
    private int mSubmitTextColor;

    private int mBgColor;

    /**
     * These are null when the attribute is absent; setText(null) then shows empty text.
     */
    private String mTitleText;
    private boolean mTitleTextBold;
    private String mBackText;
    private String mSubmitText;

    /**
     * 左侧图片资源
     */
    private int mLeftBackDrawableRes;
    /**
     * 右侧图片的资源
     */
    private int mRightImgRes;

    /**
     * 最外层的背景
     */
    private FrameLayout mBgLayout;
    /**
     * The back icon, visible whenever mLeftShowText is false.
     */
    private ImageView mBackImageView;
    /**
     * 右侧的图片
     */
    private ImageView mRightImageView;

    /**
     * The back text takes the back icon's place; the submit text sits on the right and is
     * independent of the right image.
     */
    private TextView mBackTextView;
    private TextView mSubmitTextView;

    /**
     * 最外层的高度
     */
    private int mTopBarHeight;


    public TopBarView(Context context) {
        this(context, null);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors pass null attrs and/or defStyleAttr 0 here, so every instance
     * goes through init.
     */
    public TopBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * The attributes must be read before initView, because initView only copies field values onto
     * the inflated children. The TypedArray is recycled right away and is not touched again.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleRes is 0, so no default style resource supplies values; anything unset uses the
        // defaults in getCommonFieldFormTypedArray.
        final TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.TopBarView, defStyleAttr, 0);
        getCommonFieldFormTypedArray(context, arr);
        arr.recycle();
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the layout's children become children of this FrameLayout and
        // the findViewById calls below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.topbar_layout, this, true);
        mTitleView = findViewById(R.id.tv_top_bar_title);
        mBackTextView = findViewById(R.id.tv_top_bar_left_back);
        mSubmitTextView = findViewById(R.id.tv_top_bar_right_submit);
        mBackImageView = findViewById(R.id.iv_top_bar_left_back);
        mRightImageView = findViewById(R.id.iv_top_bar_right_image);
        // fl_layout is the inner bar that receives the height, status-bar padding and background
        // color; this outer view wraps it.
        mBgLayout = findViewById(R.id.fl_layout);
        // topbar_height, 44dp by default.
        mBgLayout.getLayoutParams().height = mTopBarHeight;

        // The lambda first reports the click through VdsAgent.lambdaOnClick. If the context is not
        // an Activity (for example a wrapped context), the click does nothing.
        mBackImageView.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (mBackImageView.getContext() instanceof Activity) {
                ((Activity) mBackTextView.getContext()).onBackPressed();
            }
        });

        mBackTextView.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (mBackTextView.getContext() instanceof Activity) {
                ((Activity) mBackTextView.getContext()).onBackPressed();
            }
        });


        //默认是Title
        mTitleView.setText(mTitleText);
        mTitleView.setTextColor(mTitleTextColor);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleTextSize);

        mBackTextView.setText(mBackText);
        mBackTextView.setTextColor(mBackTextColor);
        mBackTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mBackTextSize);

        mSubmitTextView.setText(mSubmitText);
        mSubmitTextView.setTextColor(mSubmitTextColor);
        mSubmitTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSubmitTextSize);

        // Fake bold makes the paint synthesize bold strokes on the current typeface instead of
        // switching to a bold font.
        mTitleView.getPaint().setFakeBoldText(mTitleTextBold);

        // The resource id defaults to icon_back, so the icon is set unless the attribute
        // explicitly resolves to 0, in which case the layout's own image stays.
        if (mLeftBackDrawableRes != 0) {
            mBackImageView.setImageResource(mLeftBackDrawableRes);
        }

        // mRightImgRes defaults to 0, so without right_img the right image keeps whatever the
        // layout gives it.
        if (mRightImgRes != 0) {
            mRightImageView.setImageResource(mRightImgRes);
        }
        // The right text and right image are toggled separately, so both can be visible at the
        // same time.
        if (mRightShowText) {
            mSubmitTextView.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(mSubmitTextView, VISIBLE);
        } else {
            mSubmitTextView.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(mSubmitTextView, GONE);
        }

        if (mRightShowImg) {
            mRightImageView.setVisibility(VISIBLE);
        } else {
            mRightImageView.setVisibility(GONE);
        }

        // Exactly one of the back icon and the back text ends up visible; setLeftShowText repeats
        // this same switch.
        if (mLeftShowText) {
            mBackImageView.setVisibility(GONE);
            mBackTextView.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(mBackTextView, VISIBLE);
        } else {
            mBackImageView.setVisibility(VISIBLE);
            mBackTextView.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(mBackTextView, GONE);
        }
        // Height becomes the bar height (44dp by default) plus the status bar, and the status bar
        // height is used as top padding so content sits below it; e.g. density 3 with a 72px
        // status bar gives 132 + 72 = 204px. The cast expects fl_layout's LayoutParams to be
        // FrameLayout.LayoutParams.
        if (mPaddingTop) {
            int statusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(getContext());
            mBgLayout.setPadding(0, statusbarHeight, 0, 0);
            ((LayoutParams) mBgLayout.getLayoutParams()).height = mTopBarHeight + statusbarHeight;
        }
    }

    /**
     * This listener goes on the right text only; the right image takes its own listener through
     * setRightImgListener.
     */
    public void setRightListener(OnClickListener listener) {
        mSubmitTextView.setOnClickListener(listener);
    }

    public void setRightImgListener(OnClickListener listener) {
        mRightImageView.setOnClickListener(listener);
    }

    /**
     * Like the other setters, this writes straight to the child view; mTitleText keeps the XML
     * value.
     */
    public void setTitleText(String titleText) {
        mTitleView.setText(titleText);
    }

    public void setLeftBackDrawableRes(int res) {
        mBackImageView.setImageResource(res);
    }

    /**
     * The size is taken as raw pixels, so convert sp or dp before calling (for example
     * QMUIDisplayHelper.sp2px).
     */
    public void setTitleTextSize(int pxSize) {
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pxSize);
    }

    public void setBackTextSize(int pxSize) {
        mBackTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pxSize);
    }

    public void setSubmitTextSize(int pxSize) {
        mSubmitTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pxSize);
    }

    public void setTitleTextColor(@ColorInt int textColor) {
        mTitleView.setTextColor(textColor);
    }


    public void setSubmitTextColor(@ColorInt int textColor) {
        mSubmitTextView.setTextColor(textColor);
    }

    public void setBackTextColor(@ColorInt int textColor) {
        mBackTextView.setTextColor(textColor);
    }

    /**
     * The color goes on fl_layout, which includes the status-bar padding area when padding_top was
     * set.
     */
    public void setBgColor(@ColorInt int color) {
        mBgLayout.setBackgroundColor(color);
    }

    /**
     * Height in pixels, written into the existing LayoutParams, which are then set again so the
     * bar is laid out anew.
     */
    public void setTopBarHeight(int height) {
        // The value replaces the whole height. If padding_top was set, the status-bar padding
        // stays, so the value must include the status bar height or the bar content is squeezed.
        LayoutParams layoutParams = (LayoutParams) mBgLayout.getLayoutParams();
        layoutParams.height = height;
        mBgLayout.setLayoutParams(layoutParams);
    }

    /**
     * Switches between the back icon and the back text at runtime, using the same rule as
     * initView.
     */
    public void setLeftShowText(boolean leftShowText) {
        if (leftShowText) {
            mBackImageView.setVisibility(GONE);
            mBackTextView.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(mBackTextView, VISIBLE);
        } else {
            mBackImageView.setVisibility(VISIBLE);
            mBackTextView.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(mBackTextView, GONE);
        }
    }

    /**
     * Only the submit text's visibility changes; the right image is left as it is.
     */
    public void setRightShowText(boolean rightShowText) {
        if (rightShowText) {
            mSubmitTextView.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(mSubmitTextView, VISIBLE);
        } else {
            mSubmitTextView.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(mSubmitTextView, GONE);
        }
    }


    public void setBackText(String backText) {
        mBackTextView.setText(backText);
    }

    public void setSubmitText(String submitText) {
        mSubmitTextView.setText(submitText);
    }

    /**
     * Fills every config field from the TypedArray. init calls it after obtaining the array and
     * before recycling it; any call after recycle is invalid.
     */
    void getCommonFieldFormTypedArray(Context context, TypedArray typedArray) {
        mLeftBackDrawableRes = typedArray.getResourceId(R.styleable.TopBarView_left_back_drawable_res, R.drawable.icon_back);
        mRightImgRes = typedArray.getResourceId(R.styleable.TopBarView_right_img, 0);
        mTitleTextSize = typedArray.getDimensionPixelSize(R.styleable.TopBarView_title_textSize, QMUIDisplayHelper.sp2px(context, 18));
        mBackTextSize = typedArray.getDimensionPixelSize(R.styleable.TopBarView_back_textSize, QMUIDisplayHelper.sp2px(context, 16));
        mSubmitTextSize = typedArray.getDimensionPixelSize(R.styleable.TopBarView_title_submit_textSize, QMUIDisplayHelper.sp2px(context, 16));

        mTitleTextColor = typedArray.getColor(R.styleable.TopBarView_title_color, context.getResources().getColor(R.color.qmui_config_color_60_pure_black));
        mBackTextColor = typedArray.getColor(R.styleable.TopBarView_back_color, context.getResources().getColor(R.color.qmui_config_color_60_pure_black));
        mSubmitTextColor = typedArray.getColor(R.styleable.TopBarView_submit_color, context.getResources().getColor(R.color.qmui_config_color_60_pure_black));
        // The default is 44dp, so 132px at density 3. initView later adds the status bar height
        // when padding_top is true.
        mTopBarHeight = typedArray.getDimensionPixelSize(R.styleable.TopBarView_topbar_height, QMUIDisplayHelper.dp2px(context, 44));

        // getString returns null for a missing attribute, which leaves the matching TextView
        // blank.
        mBackText = typedArray.getString(R.styleable.TopBarView_back_text);
        mSubmitText = typedArray.getString(R.styleable.TopBarView_submit_text);
        mTitleText = typedArray.getString(R.styleable.TopBarView_title_text);
        mTitleTextBold = typedArray.getBoolean(R.styleable.TopBarView_title_textBold, false);
        mLeftShowText = typedArray.getBoolean(R.styleable.TopBarView_left_show_text, false);
        mRightShowText = typedArray.getBoolean(R.styleable.TopBarView_right_show_text, false);
        mRightShowImg = typedArray.getBoolean(R.styleable.TopBarView_right_show_img, false);
        mPaddingTop = typedArray.getBoolean(R.styleable.TopBarView_padding_top, false);
    }
}
