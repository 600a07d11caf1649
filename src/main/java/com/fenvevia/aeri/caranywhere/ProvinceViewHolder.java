/*
 * Holds the two TextViews of one province row, which ProvinceAdapter.getView fills in, plus a
 * reference back to that adapter.
 */
package com.fenvevia.aeri.caranywhere;

import android.widget.TextView;

/**
 * 省份列表项的视图持有者，保存简称和省份名称的视图
 * 
 */
class ProvinceViewHolder
{
    final ProvinceAdapter adapter;

    TextView              cityName;
    TextView              provinceName;

    ProvinceViewHolder(ProvinceAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }
}
