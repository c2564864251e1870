/*
 * One preview page that shows a single image from a URL. getInstance stores the URL both in a
 * field and in the fragment arguments. initData takes the argument value when present, does
 * nothing for a null or empty URL, caps the PhotoView width at the screen width and loads the
 * image with Glide. A tap on the image or the root closes the whole hosting activity.
 */
package com.bellebex.baichuan.ui;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.common.base.BaseFragment;
import com.common.base.BasePresenter;
import com.github.chrisbanes.photoview.PhotoView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.STApplication;

public class ImgPreviewFragment extends BaseFragment<BasePresenter>{
    @BindView(R.id.photo_view)
    PhotoView photoView;
    private String mUrl;

    public static ImgPreviewFragment getInstance(String url) {
        ImgPreviewFragment previewFragment = new ImgPreviewFragment();
        previewFragment.setUrl(url);
        return previewFragment;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
        // Also kept in the arguments, which a fragment recreated by the system gets back.
        Bundle args = new Bundle();
        args.putString("url", url);
        setArguments(args);
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            // The arguments win over the field, so a fragment rebuilt with only its arguments
            // still finds its URL.
            mUrl = getArguments().getString("url");
        }
        // A null or empty URL leaves the view blank rather than starting a load.
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        // The screen width is taken from the application context, so it does not depend on the
        // fragment being attached.
        photoView.setMaxWidth(QMUIDisplayHelper.getScreenWidth(STApplication.getInstance()));
        Glide.with(this).load(mUrl).into(photoView);
    }

    @Override
    public void initObservers() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_preview_img;
    }

    @OnClick({R.id.view_root, R.id.photo_view})
    public void onViewClicked() {
        // Finishing the activity closes the whole preview from any page, not just this fragment.
        getActivity().finish();
    }
}
