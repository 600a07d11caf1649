/*
 * Handles a tap in the province list. It dismisses provinceDialog, stores the prefix from
 * UserPIN.plateProvinces at the tapped position as provinceChar, and shows it in hintView. The
 * position indexes the array directly, so the list order must match it.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;
import android.widget.AdapterView;

/**
 * 这个类用于处理省份选择对话框的点击事件
 * 
 */
class UserPinItemSelectListener implements AdapterView.OnItemClickListener {

	final UserPIN userPin;

	UserPinItemSelectListener(UserPIN userPin) {
		this.userPin = userPin;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 关闭选择地方的对话框
		userPin.provinceDialog.dismiss();
		// 设置地名为文本的内容
		userPin.provinceChar = UserPIN.plateProvinces[position];
		userPin.hintView.setText(userPin.provinceChar);
	}
}
