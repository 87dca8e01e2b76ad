package com.quaberia.cn.ble.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.quaberia.cn.ble.R;

import java.util.List;

/**
 * Shows one banner image per URL, turning to the next every few seconds when there are several.
 * A tap reports the position of the image shown.
 */
public class BannerLayout extends ViewFlipper {

    private static final int FLIP_INTERVAL = 3000;

    private onBannerItemClickListener mBannerItemClickListener;

    public BannerLayout(Context context) {
        super(context);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the images shown by those of urls, in the same order.
     */
    public void setViewUrls(List<String> urls) {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < urls.size(); i++) {
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mBannerItemClickListener != null) {
                        mBannerItemClickListener.onItemClick(position);
                    }
                }
            });
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            Glide.with(getContext()).load(urls.get(i)).placeholder(R.drawable.pic).into(imageView);
        }
        if (urls.size() > 1) {
            setFlipInterval(FLIP_INTERVAL);
            startFlipping();
        }
    }

    public void setBannerOnItemClick(onBannerItemClickListener listener) {
        mBannerItemClickListener = listener;
    }

    public interface onBannerItemClickListener {
        void onItemClick(int position);
    }
}
