/*
 * Stand-in for MZBannerView's com.zhouwei.mzbanner.MZBannerView (not served by any registry
 * here): a ViewPager of banner pages built by the caller's holders, with a row of indicator dots
 * at the bottom (the row sits in a RelativeLayout) and, once started, a page turn every
 * delayed-time milliseconds, wrapping from the last page to the first when it may loop.
 */
package com.zhouwei.mzbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MZBannerView<T> extends RelativeLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ViewPager viewPager;
    private LinearLayout indicatorContainer;
    private final List<T> pages = new ArrayList<>();
    private BannerPageClickListener pageClickListener;
    private int unselectedRes;
    private int selectedRes;
    private boolean canLoop = true;
    private int delayedTime = 3000;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            int count = pages.size();
            if (count > 1) {
                int next = viewPager.getCurrentItem() + 1;
                if (next >= count) {
                    next = 0;
                }
                // With canLoop on, the library's adapter reports many copies of the pages and
                // keeps scrolling forward through them. This stub's adapter reports only
                // pages.size(), so wrapping from the last page jumps straight to page 0 without a
                // smooth scroll (next != 0 is false). For example, with 3 pages the turns go 0 to
                // 1 to 2, then jump back to 0.
                viewPager.setCurrentItem(next, next != 0);
                handler.postDelayed(this, delayedTime);
            }
        }
    };

    public MZBannerView(Context context) {
        super(context);
        init(context);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        RelativeLayout indicatorHolder = new RelativeLayout(context);
        LayoutParams holderParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        holderParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(indicatorHolder, holderParams);

        indicatorContainer = new LinearLayout(context);
        indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rowParams.addRule(CENTER_HORIZONTAL);
        indicatorHolder.addView(indicatorContainer, rowParams);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators();
            }
        });
    }

    public void setPages(List<T> data, final MZHolderCreator creator) {
        pages.clear();
        if (data != null) {
            pages.addAll(data);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                MZViewHolder<T> holder = creator.createViewHolder();
                Context context = container.getContext();
                View page = holder.createView(context);
                holder.onBind(context, position, pages.get(position));
                page.setOnClickListener(v -> {
                    if (pageClickListener != null) {
                        pageClickListener.onPageClick(v, position);
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        buildIndicators();
    }

    private void buildIndicators() {
        indicatorContainer.removeAllViews();
        int margin = (int) (4 * getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            indicatorContainer.addView(dot, lp);
        }
        updateIndicators();
    }

    private void updateIndicators() {
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
            int res = i == current ? selectedRes : unselectedRes;
            // Both resources start at 0 in this stub, so the dots show no image until
            // setIndicatorRes is called; the library starts with its own default dot drawables.
            if (res != 0) {
                ((ImageView) indicatorContainer.getChildAt(i)).setImageResource(res);
            }
        }
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIndicatorRes(int unSelectRes, int selectRes) {
        unselectedRes = unSelectRes;
        selectedRes = selectRes;
        updateIndicators();
    }

    public LinearLayout getIndicatorContainer() {
        return indicatorContainer;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        pageClickListener = listener;
    }

    /** Starts turning the pages (only when it may loop and has more than one page). */
    public void start() {
        handler.removeCallbacks(turnPage);
        if (canLoop && pages.size() > 1) {
            handler.postDelayed(turnPage, delayedTime);
        }
    }

    public void pause() {
        handler.removeCallbacks(turnPage);
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }
}
