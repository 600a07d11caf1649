/*
 * Keeps GasCarStatus's indicator dots and currentPage in step with the ViewPager, and logs
 * scroll-state changes.
 */
package com.fenvevia.aeri.caranywhere;

import android.support.v4.view.ViewPager;
import android.util.Log;

class StatusPagerChangeListener
  implements ViewPager.OnPageChangeListener
{
  final GasCarStatus owner;

  StatusPagerChangeListener(GasCarStatus gascarstatus)
  {
    owner = gascarstatus;
  }

  public void onPageScrollStateChanged(int i)
  {
    // State 0 is ViewPager's idle state and 1 its dragging state; state 2, settling, is not
    // logged.
    if (i == 0)
    {
      Log.i("\u4e3a\u62d6\u52a8\u9875\u9762", "onPageScrollStateChanged().....");
    }
    else if (i == 1)
    {
      Log.i("\u6b63\u5728\u62d6\u52a8\u9875\u9762", "onPageScrollStateChanged().....");
      return;
    }
  }

  public void onPageScrolled(int i, float f, int j)
  {
  }

  public void onPageSelected(int position)
  {
	// currentPage is recorded first; with position 1 and three dots, dot 1 gets dot_cur and dots 0
	// and 2 get dot_normal.
	owner.currentPage = position;
    // Marks the selected dot current and every other dot normal; position must be less than
    // indicators.length.
    for (int j = 0; j < owner.indicators.length; j++)
    {
      owner.indicators[position].setBackgroundResource(R.drawable.dot_cur);
      if (position != j)
    	  owner.indicators[j].setBackgroundResource(R.drawable.dot_normal);
    }
    Log.i("\u4e0b\u6807\u4e3a position \u7684\u9875\u9762\u5df2\u5b8c\u6210\u88c5\u8f7d\u65f6\u5c06\u8c03\u7528\u6b64\u65b9\u6cd5", "onPageSelected().....");
  }
}
