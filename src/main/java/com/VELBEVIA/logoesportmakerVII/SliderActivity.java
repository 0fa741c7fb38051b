/*
 * Opens a swipeable pager over the image URIs from ImageLister, starting at the index passed in
 * the "position" extra, or at 0 without it.
 */
package com.VELBEVIA.logoesportmakerVII;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.VELBEVIA.esportlogomakerVII.R;

import galnovan.ImageLister;

/**
 * Swipes through the saved images, starting at the "position" extra: the index in the gallery
 * grid, which lists them in the same order.
 */
public class SliderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slider_layout);

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new ImagePagerAdapter(this, new ImageLister(this).getImageUris()));
        // This comes after setAdapter, because ViewPager only moves to an item once it has an
        // adapter; an index past the end goes to the last page.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
