/*
 * Butter Knife view binding for ImagePreviewActivity. It looks up the pager and the page counter
 * by id under a root view and assigns them to the activity's fields. unbind clears the fields and
 * can run only once.
 */
package com.bellebex.baichuan.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellebex.baichuan.R;

public class ImagePreviewActivity_ViewBinding implements Unbinder {

    private ImagePreviewActivity target;

    @UiThread
    public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target) {
        // Without an explicit root, the lookup searches the whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, so a
        // layout mismatch fails at bind time.
        target.vpPreview = Utils.findRequiredViewAsType(source, R.id.vp_preview, "field 'vpPreview'", ViewPager2.class);
        target.tvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tvPage'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImagePreviewActivity target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpPreview = null;
        target.tvPage = null;
    }
}
