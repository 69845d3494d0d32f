/*
 * Shows a three-page swipeable intro whose pages are plain TextViews built in code from the
 * parallel TITLES and TEXTS arrays, then leaves for MainActivity. initView sets one click listener
 * on both the skip view and the start view, installs GuideAdapter, and shows or hides the start
 * view as pages change. goMain stores the first-open flag, starts MainActivity and finishes this
 * screen. The page count, the last-page index and each page's text all come from TITLES.length, so
 * the two arrays must stay the same length.
 */
package com.elrivia.app.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elrivia.app.MainActivity;
import com.elrivia.app.R;
import com.raldevan.base.app.base.BaseActivity;
import com.raldevan.base.app.listener.OnMultiClickListener;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.SpUtils;

/**
 * First-open guide, started by SplashActivity while "first_open" is unset. It pages through the
 * intro pages; "跳过" or "立即体验" on the last page stores first_open = false and opens
 * MainActivity, so the guide shows only once.
 */
public class WelcomeGuideActivity extends BaseActivity {

    /**
     * TEXTS is read with the same index as TITLES in instantiateItem, so a shorter TEXTS would
     * throw ArrayIndexOutOfBoundsException when that page is built.
     */
    private static final String[] TITLES = {"商标查询", "专利检索", "监控预警"};
    private static final String[] TEXTS = {"商标近似查询，注册风险早知道", "专利信息一搜即得", "商标专利动态实时提醒"};

    private ViewPager viewPager;
    private View startView;

    @Override
    protected int getLayoutId() {
        setStatusBarWhite(this);
        return R.layout.activity_welcome_guide;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        viewPager = findViewById(R.id.guide_view_pager);
        startView = findViewById(R.id.guide_start_tv);
        // A single listener instance serves both the skip view and the start view, so both lead to
        // the same goMain.
        OnMultiClickListener goMain = new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                goMain();
            }
        };
        findViewById(R.id.guide_skip_tv).setOnClickListener(goMain);
        startView.setOnClickListener(goMain);
        viewPager.setAdapter(new GuideAdapter());
        // ViewPager calls onPageSelected only when the page changes, so before the first swipe the
        // start view keeps its layout visibility; with three titles it turns visible only at
        // position 2.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The start button appears only on the last page.
                startView.setVisibility(position == TITLES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    private void goMain() {
        // The flag is written before navigating, so it is stored whatever MainActivity does next.
        SpUtils.getInstance().setValue("first_open", false);
        IntentUtil.startActivity(this, MainActivity.class);
        // finish takes the guide off the back stack, so pressing back in MainActivity does not
        // return here.
        finish();
    }

    private class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key object, so an identity check
            // is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            TextView page = new TextView(container.getContext());
            page.setGravity(Gravity.CENTER);
            page.setTextColor(Color.parseColor("#333333"));
            page.setTextSize(18);
            page.setLineSpacing(0, 1.6f);
            page.setText(TITLES[position] + "\n" + TEXTS[position]);
            // The page has to be added to the container here; ViewPager does not add the returned
            // object itself.
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The key object is the TextView added in instantiateItem, so removing it undoes that
            // add when ViewPager drops the page.
            container.removeView((View) object);
        }
    }
}
