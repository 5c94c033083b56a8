/*
 * Full-screen image browser. onCreate reads image_urls and image_index from the intent and feeds
 * the list to an inline PagerAdapter, which creates one ImageView per page and loads its url with
 * Glide. tv_indicator keeps showing the position as current/total. Pages are created on demand and
 * removed from the container when the pager drops them.
 */
package com.jx.dcfc2.attendant.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jx.dcfc2.MyApplication;
import com.jx.dcfc2.R;

import java.util.ArrayList;

/**
 * 图片浏览：image_urls 中的图片，从 image_index 开始
 */
public class ImagePagerActivity extends Activity {
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.pager) ViewPager pager;
    @BindView(R.id.tv_indicator) TextView tv_indicator;
    private ArrayList<String> urls;

    @OnClick(R.id.ib_breakhome)
    public void ib_breakhome() {
        Intent intent = new Intent();
        intent.setClass(this, Home.class);
        startActivity(intent);
    }

    @OnClick(R.id.ib_break)
    public void ib_break() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.image_pager_activity);
        ButterKnife.bind(this);
        tv_title.setText("查看图片");
        // The caller must send image_urls, since getCount and the indicator call urls.size() on
        // it.
        urls = getIntent().getStringArrayListExtra("image_urls");
        // The first image is shown when image_index is absent.
        int index = getIntent().getIntExtra("image_index", 0);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is keyed by the ImageView that instantiateItem returns.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new ImageView is made per page. Glide loads into it asynchronously, so the
                // view is added before the picture appears.
                ImageView imageView = new ImageView(ImagePagerActivity.this);
                Glide.with(ImagePagerActivity.this).load(urls.get(position)).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes a page the pager no longer keeps; object is the ImageView returned by
                // instantiateItem.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so one is added for display.
                tv_indicator.setText((position + 1) + "/" + urls.size());
            }
        });
        pager.setCurrentItem(index);
        // The indicator is set directly for the starting page; for example, image_index 2 with
        // five urls shows 3/5.
        tv_indicator.setText((index + 1) + "/" + urls.size());
        MyApplication.getInstance().addActivity(this);
    }
}
