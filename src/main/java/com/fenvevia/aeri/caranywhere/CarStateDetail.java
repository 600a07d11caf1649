/*
 * Shows a list of car status entries in a custom-titled list screen. onCreate sets the window
 * feature and layout, binds the views and listeners, and attaches an empty-list message. onResume
 * then rebuilds the list adapter from a MenuBuilder each time the screen returns to the front.
 * Item selection goes to a CarSpinnerListener, and the left title button goes to a
 * CarStateFinishListener.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.ListActivity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvevia.aeri.caranywhere.adapter.StatusListAdapter;
import com.fenvevia.aeri.caranywhere.model.MenuBuilder;

public class CarStateDetail extends ListActivity
{
	private StatusListAdapter infoAdapter;
	private TextView emptyView;
	private TextView statusText;
	private Button actionButton;
	private void populateList()
	{
		MenuBuilder menuBuilder = new MenuBuilder(this);
		menuBuilder.setSelectedIndex(0);
		// 状态项定义：名称,取值,说明，各项以'|'分隔
		menuBuilder.buildItems(new char[] {'坏', '的', ',', '0', ',', '需', '修', '|', '好', '的', ',', '1', ',',
				'正', '常'});
		// A new adapter is created on every call, so each resume replaces the previous list
		// contents rather than appending to them.
		infoAdapter = new StatusListAdapter(this, menuBuilder);
		this.setListAdapter(infoAdapter);
		Log.i("CarStateDetail", "Succeed to show info list");
	}
	/**
	 * Sets the text before attaching the view. The ListView shows this view only while its adapter
	 * has no rows, so the message appears until populateList supplies items.
	 */
	public static void showEmptyMessage(ListView lv, TextView emptyView, String emptyText)
	{
		emptyView.setText(emptyText);
		lv.setEmptyView(emptyView);
	}

	private void bindViews()
	{
		emptyView = (TextView) findViewById(R.id.detail_warning_empty);
		statusText= (TextView) findViewById(R.id.status_detail_txt);
		actionButton = (Button) findViewById(R.id.leftbutton);
	}
	private void bindListeners()
	{
		this.getListView().setOnItemSelectedListener(new CarSpinnerListener(this));
		actionButton.setOnClickListener(new CarStateFinishListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The custom-title feature has to be requested before setContentView, or the framework
		// throws. The title layout can only be applied with setFeatureInt after the content view
		// is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.car_status_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
		R.layout.top_title);
		// bindViews has to run before bindListeners, because bindListeners dereferences
		// actionButton.
		bindViews();
		bindListeners();
		showEmptyMessage(getListView(), emptyView, this.getString(R.string.common_warning_nolist));
		statusText.setText(getString(R.string.common_info_status));
		actionButton.setBackgroundResource(R.drawable.status_return);
		Log.i("CarStateDetail", "CarStateDetail---Succeed to create activity");
	}

	@Override
	protected void onDestroy()
	{
		Log.i("CarStateDetail", "CarStateDetail---Succeed to destory activity");
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{

	}

	@Override
	protected void onPause()
	{
		Log.i("CarStateDetail", "CarStateDetail---Succeed to pause activity");
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The list is filled here rather than in onCreate, so it is rebuilt each time the activity
		// resumes.
		populateList();
		Log.i("CarStateDetail", "CarStateDetail---Succeed to resume activity");
	}
}
