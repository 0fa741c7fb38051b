/*
 * Pages through a list of image URIs, creating one ImageView per page when the pager asks for it
 * and loading the image into it with setImageURI.
 */
package com.VELBEVIA.logoesportmakerVII;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

	/**
	 * The caller's list is stored as is; getCount follows its size.
	 */
	private ArrayList<Uri> uris;
	private Context context;

	public ImagePagerAdapter(Context context, ArrayList<Uri> uris) {
		this.context = context;
		this.uris = uris;
	}

	@Override
	public int getCount() {
		return uris.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so a page matches its key
		// only by identity.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view that instantiateItem returned for this page.
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setImageURI(uris.get(position));
		// Index 0 puts the new view first among the container's children.
		container.addView(imageView, 0);
		return imageView;
	}
}
