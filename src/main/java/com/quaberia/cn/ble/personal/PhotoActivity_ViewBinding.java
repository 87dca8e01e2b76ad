/*
 * Connects PhotoActivity's annotated fields and click methods to the views of its layout. The
 * constructor finds each view by id and stores it in the matching field. For the five clickable
 * views it attaches a debouncing listener that calls finishPage, linkKeFu, entryBeauty, takePhoto
 * or entryRank. mImagePhoto and mTextTakePhoto are only looked up. unbind reverses this: it nulls
 * every field, removes the five listeners and refuses a second call.
 */
package com.quaberia.cn.ble.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberia.cn.ble.R;

public class PhotoActivity_ViewBinding implements Unbinder
{

    private PhotoActivity target;

    /**
     * These five view references exist only so that unbind can remove the click listeners set in
     * the constructor.
     */
    private View view2131624164;

    private View view2131624165;

    private View view2131624077;

    private View view2131624168;

    private View view2131624170;

    @UiThread
    public PhotoActivity_ViewBinding(PhotoActivity target)
    {
        // Uses the window's decor view so the lookups cover the whole screen.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhotoActivity_ViewBinding(final PhotoActivity target, View source)
    {
        this.target = target;

        View view;
        // findRequiredView requires the id to be present, and castView checks the view's type
        // before it is stored. The message names both the field and the click method for those
        // errors.
        view = Utils.findRequiredView(source, R.id.layout_back_photo, "field 'mLayoutBackPhoto' and method 'finishPage'");
        target.mLayoutBackPhoto = Utils.castView(view, R.id.layout_back_photo, "field 'mLayoutBackPhoto'", RelativeLayout.class);
        view2131624164 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.finishPage();
            }
        });
        view = Utils.findRequiredView(source, R.id.image_photo_menu_ke_fu, "field 'mImagePhotoMenuKeFu' and method 'linkKeFu'");
        target.mImagePhotoMenuKeFu = Utils.castView(view, R.id.image_photo_menu_ke_fu, "field 'mImagePhotoMenuKeFu'", ImageView.class);
        view2131624165 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.linkKeFu();
            }
        });
        // Views with no click method are found and cast in a single call.
        target.mImagePhoto = Utils.findRequiredViewAsType(source, R.id.image_photo, "field 'mImagePhoto'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_beauty, "field 'mLayoutBeauty' and method 'entryBeauty'");
        target.mLayoutBeauty = Utils.castView(view, R.id.layout_beauty, "field 'mLayoutBeauty'", RelativeLayout.class);
        view2131624077 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.entryBeauty();
            }
        });
        view = Utils.findRequiredView(source, R.id.get_other_photo, "field 'mGetOtherPhoto' and method 'takePhoto'");
        target.mGetOtherPhoto = Utils.castView(view, R.id.get_other_photo, "field 'mGetOtherPhoto'", RelativeLayout.class);
        view2131624168 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.takePhoto();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_rank, "field 'mLayoutRank' and method 'entryRank'");
        target.mLayoutRank = Utils.castView(view, R.id.layout_rank, "field 'mLayoutRank'", RelativeLayout.class);
        view2131624170 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.entryRank();
            }
        });
        target.mTextTakePhoto = Utils.findRequiredViewAsType(source, R.id.photo_take_start, "field 'mTextTakePhoto'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        PhotoActivity target = this.target;
        // target is nulled before the fields are cleared, so a repeated unbind throws here instead
        // of clearing fields again.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLayoutBackPhoto = null;
        target.mImagePhotoMenuKeFu = null;
        target.mImagePhoto = null;
        target.mLayoutBeauty = null;
        target.mGetOtherPhoto = null;
        target.mLayoutRank = null;
        target.mTextTakePhoto = null;

        // Removing the listeners drops the references to the activity held by their inner classes.
        view2131624164.setOnClickListener(null);
        view2131624164 = null;
        view2131624165.setOnClickListener(null);
        view2131624165 = null;
        view2131624077.setOnClickListener(null);
        view2131624077 = null;
        view2131624168.setOnClickListener(null);
        view2131624168 = null;
        view2131624170.setOnClickListener(null);
        view2131624170 = null;
    }
}
