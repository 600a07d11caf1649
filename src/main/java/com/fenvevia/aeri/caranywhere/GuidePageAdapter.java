/*
 * Pager adapter over a fixed list of page views: instantiateItem adds the view at a position to
 * the ViewPager and returns that view as the page key, isViewFromObject matches keys by identity,
 * and destroyItem removes the view again.
 */
package com.fenvevia.aeri.caranywhere;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class GuidePageAdapter extends PagerAdapter {

	/**
	 * Raw list whose elements must be Views, or the casts throw.
	 */
	private ArrayList pages;

	public GuidePageAdapter(ArrayList pages) {
		this.pages = pages;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) pages.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) pages.get(position));
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}

	@Override
	public int getItemPosition(Object object) {
		// The default answer marks every page as unchanged, so notifyDataSetChanged does not
		// rebuild pages already shown.
		return super.getItemPosition(object);
	}

}
