/*
 * Supplies the 31 fixed rows of a province picker, each row showing a one-character plate
 * abbreviation and the full province name. The row count is hard-coded and getView maps each
 * position to its pair with a switch. No data list backs the adapter, so getItem and getItemId
 * return placeholders. The UserPIN reference passed in is only stored.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 用来生成省份选择表格的数据适配器
 * 
 */
class ProvinceAdapter extends BaseAdapter
{

    final UserPIN           userPin;
    /**
     * Created once from the constructor's context and used for every row inflation.
     */
    private LayoutInflater  inflater;
    private Context         context;

    /**
     * context must be non-null, because LayoutInflater.from asks it for a system service straight
     * away.
     */
    public ProvinceAdapter(UserPIN userPin, Context context)
    {
        super();
        this.userPin = userPin;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount()
    {
        // Must equal the number of cases in getView (0 to 30). A larger count would add rows that
        // keep the layout's default text.
        return 31;
    }

    @Override
    public Object getItem(int position)
    {
        // No item objects exist and callers get null, so a selection has to be resolved by its
        // position.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0, so ids cannot tell rows apart. Listeners use the position
        // argument instead, as UserPinItemSelectListener does.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new row is inflated on each call and convertView is not reused. With a null root, the
        // item layout is inflated without layout params from a parent.
        View view = inflater.inflate(R.layout.province_list_item, null);
        // The holder lives only for this call and is not set as the view's tag; it just groups the
        // two TextViews.
        ProvinceViewHolder holder = new ProvinceViewHolder(ProvinceAdapter.this);
        holder.cityName = (TextView) view.findViewById(R.id.province_city_name);
        holder.provinceName = (TextView) view.findViewById(R.id.province_name);

        // Positions follow a fixed order; for example, position 18 shows 粤 and 广东. If this adapter
        // feeds the list that UserPinItemSelectListener handles, that listener reads
        // UserPIN.plateProvinces[position], so this order must match that array.
        switch (position)
        {
            case 0:
                holder.cityName.setText("京");
                holder.provinceName.setText("北京");
                break;
            case 1:
                holder.cityName.setText("津");
                holder.provinceName.setText("天津");
                break;
            case 2:
                holder.cityName.setText("冀");
                holder.provinceName.setText("河北");
                break;
            case 3:
                holder.cityName.setText("晋");
                holder.provinceName.setText("山西");
                break;
            case 4:
                holder.cityName.setText("蒙");
                holder.provinceName.setText("内蒙古");
                break;
            case 5:
                holder.cityName.setText("辽");
                holder.provinceName.setText("辽宁");
                break;
            case 6:
                holder.cityName.setText("吉");
                holder.provinceName.setText("吉林");
                break;
            case 7:
                holder.cityName.setText("黑");
                holder.provinceName.setText("黑龙江");
                break;
            case 8:
                holder.cityName.setText("沪");
                holder.provinceName.setText("上海");
                break;
            case 9:
                holder.cityName.setText("苏");
                holder.provinceName.setText("江苏");
                break;
            case 10:
                holder.cityName.setText("浙");
                holder.provinceName.setText("浙江");
                break;
            case 11:
                holder.cityName.setText("皖");
                holder.provinceName.setText("安徽");
                break;
            case 12:
                holder.cityName.setText("闽");
                holder.provinceName.setText("福建");
                break;
            case 13:
                holder.cityName.setText("赣");
                holder.provinceName.setText("江西");
                break;
            case 14:
                holder.cityName.setText("鲁");
                holder.provinceName.setText("山东");
                break;
            case 15:
                holder.cityName.setText("豫");
                holder.provinceName.setText("河南");
                break;
            case 16:
                holder.cityName.setText("鄂");
                holder.provinceName.setText("湖北");
                break;
            case 17:
                holder.cityName.setText("湘");
                holder.provinceName.setText("湖南");
                break;
            case 18:
                holder.cityName.setText("粤");
                holder.provinceName.setText("广东");
                break;
            case 19:
                holder.cityName.setText("桂");
                holder.provinceName.setText("广西");
                break;
            case 20:
                holder.cityName.setText("琼");
                holder.provinceName.setText("海南");
                break;
            case 21:
                holder.cityName.setText("渝");
                holder.provinceName.setText("重庆");
                break;
            case 22:
                holder.cityName.setText("川");
                holder.provinceName.setText("四川");
                break;
            case 23:
                holder.cityName.setText("贵");
                holder.provinceName.setText("贵州");
                break;
            case 24:
                holder.cityName.setText("云");
                holder.provinceName.setText("云南");
                break;
            case 25:
                holder.cityName.setText("藏");
                holder.provinceName.setText("西藏");
                break;
            case 26:
                holder.cityName.setText("陕");
                holder.provinceName.setText("陕西");
                break;
            case 27:
                holder.cityName.setText("甘");
                holder.provinceName.setText("甘肃");
                break;
            case 28:
                holder.cityName.setText("青");
                holder.provinceName.setText("青海");
                break;
            case 29:
                holder.cityName.setText("宁");
                holder.provinceName.setText("宁夏");
                break;
            case 30:
                holder.cityName.setText("新");
                holder.provinceName.setText("新疆");
                break;
            // Not reached for positions below getCount. Any other position returns the row with
            // its layout's default text.
            default:
                break;
        }

        return view;
    }

}
