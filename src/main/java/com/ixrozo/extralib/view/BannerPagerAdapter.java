package com.ixrozo.extralib.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * One image a page, loaded from its URL; a click goes to the banner.
 */
final class BannerPagerAdapter extends PagerAdapter {
    private final BannerView banner;
    private final Context context;
    private final List urls;

    BannerPagerAdapter(BannerView banner, Context context, List urls) {
        this.banner = banner;
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Every page shares banner.touchListener, so the URL in the tag is what tells the pages
        // apart.
        image.setTag(urls.get(position));
        image.setOnClickListener(banner.touchListener);
        // urls must hold Strings; anything else fails this cast.
        ImageLoader.getInstance().displayImage((String) urls.get(position), image);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added, which is the page object itself.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's object is its own view, as instantiateItem returns it.
        return view == object;
    }
}
