/*
 * Supplies a ViewPager with one ImageView per page, each made fresh in instantiateItem and removed
 * in destroyItem. Pages map onto the drawable id list by position modulo its size, so with the
 * loop on the same images repeat without end.
 */
package com.cydedex.ridoapp.Adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * One drawable a page. With the infinite loop on, the page count is unbounded and pages repeat
 * the list.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    private List<Integer> imageIdList;
    /**
     * False until setInfiniteLoop is called, so by default the page count equals the list size.
     */
    private boolean isInfiniteLoop;

    public ImagePagerAdapter(Context context, List<Integer> imageIdList) {
        this.context = context;
        this.imageIdList = imageIdList;
    }

    @Override
    public int getCount() {
        // With the loop on, the count is Integer.MAX_VALUE, and positions wrap through the list
        // below.
        return isInfiniteLoop ? Integer.MAX_VALUE : imageIdList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the view itself, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Wraps the position into the list. With 3 images, position 7 gives 7 % 3 = 1, the second
        // image. The list must not be empty when the loop is on.
        imageView.setImageResource(imageIdList.get(position % imageIdList.size()));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }
}
