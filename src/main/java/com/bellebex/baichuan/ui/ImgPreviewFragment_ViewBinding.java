/*
 * Butter Knife binding for ImgPreviewFragment. It assigns photo_view to the fragment's field and
 * attaches debounced click listeners to photo_view and view_root, both calling onViewClicked. Both
 * views are kept so unbind can detach their listeners. Only a root-view constructor exists, so the
 * caller must supply the inflated fragment view.
 */
package com.bellebex.baichuan.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.bellebex.baichuan.R;

public class ImgPreviewFragment_ViewBinding implements Unbinder {

    private ImgPreviewFragment target;

    /**
     * Kept only so unbind can detach the listeners.
     */
    private View photoViewView;
    private View rootView;

    @UiThread
    public ImgPreviewFragment_ViewBinding(ImgPreviewFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.photo_view, "field 'photoView' and method 'onViewClicked'");
        // The view is found once and then cast, so the same instance serves as both the field and
        // the click source.
        target.photoView = Utils.castView(view, R.id.photo_view, "field 'photoView'", PhotoView.class);
        photoViewView = view;
        // Butter Knife's debouncing listener ignores taps that come in quick succession, so rapid
        // taps do not call finish repeatedly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });

        // view_root gets no fragment field; it is bound only for its click listener.
        view = Utils.findRequiredView(source, R.id.view_root, "method 'onViewClicked'");
        rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ImgPreviewFragment target = this.target;
        // A second unbind throws instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.photoView = null;

        // Listeners are removed so the views no longer call into the unbound fragment.
        photoViewView.setOnClickListener(null);
        photoViewView = null;
        rootView.setOnClickListener(null);
        rootView = null;
    }
}
