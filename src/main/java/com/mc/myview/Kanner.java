/*
 * setImagesUrl makes one ImageView per address, filled by ImageLoader, and one dot per address. It
 * hands the pictures to the ViewPager through an adapter that adds and removes those same views.
 * Each page selection, whether by swipe or by timer, redraws the dots so only the dot at that
 * position shows as focused. The next runnable moves the pager on by one page, wraps to the first
 * after the last, and posts itself again. It is posted only for more than one picture, and removed
 * on each new setImagesUrl and on detach, so at most one copy is pending.
 */
package com.mc.myview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mc.merchants.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of the home screen: pages through pictures loaded from their addresses, moving on by
 * itself every few seconds, with one dot per picture that marks the one shown.
 */
public class Kanner extends FrameLayout {
    /**
     * Milliseconds between automatic page turns.
     */
    private static final long INTERVAL = 3000;

    private final ViewPager viewPager;
    private final LinearLayout llDot;
    private final List<ImageView> images = new ArrayList<ImageView>();

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With 3 pictures the pages go 0, 1, 2, 0, because the modulo wraps the last page back
            // to the first. This runs only after more than one picture was set, so the divisor is
            // never zero.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size());
            postDelayed(this, INTERVAL);
        }
    };

    public Kanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.kanner_layout, this, true);
        viewPager = findViewById(R.id.vp);
        llDot = findViewById(R.id.ll_dot);
    }

    public void setImagesUrl(String[] urls) {
        // Cancels a turn still pending from the previous pictures before the list is emptied, so
        // that turn never pages over the new set.
        removeCallbacks(next);
        images.clear();
        llDot.removeAllViews();
        for (String url : urls) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(url, image);
            images.add(image);
            ImageView dot = new ImageView(getContext());
            dot.setPadding(4, 0, 4, 0);
            llDot.addView(dot);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key is its own view: instantiateItem returns the ImageView it added.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(images.get(position));
                return images.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
        // The pager starts on page 0, so the first dot is marked here.
        showDot(0);
        // A single picture has nowhere to move. An empty set would make the modulo in next divide
        // by zero.
        if (images.size() > 1) {
            postDelayed(next, INTERVAL);
        }
    }

    private void showDot(int position) {
        for (int i = 0; i < llDot.getChildCount(); i++) {
            ((ImageView) llDot.getChildAt(i)).setImageResource(
                    i == position ? R.drawable.dot_focus : R.drawable.dot_blur);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the repeating post, so the banner no longer pages once it has left the window.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
