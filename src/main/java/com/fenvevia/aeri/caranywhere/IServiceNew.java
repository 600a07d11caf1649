/*
 * Shows a service prompt with an activation button and a navigation button, whose listeners each
 * receive this activity. The intent extras are kept so they can be forwarded when leaving. Back
 * follows the same rules as IService: ChooseCar, Switch_Car or LoginActivity, chosen by car count
 * and AppConfig.isDataLoaded, then this screen finishes.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

public class IServiceNew extends Activity{
	
	Bundle extras;
	private TextView logView;
	private Button firstButton,secondButton;
	
	private void initViews() {
		logView = (TextView) findViewById(R.id.textView_IService_prompt);
		logView.setMovementMethod(ScrollingMovementMethod.getInstance());
		firstButton = (Button) findViewById(R.id.IService_activation);
		secondButton = (Button) findViewById(R.id.IService_navigation);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_new);
		initViews();
		
		// Kept in a field because onKeyDown forwards them to the next screen.
		extras = this.getIntent().getExtras();
		
		firstButton.setOnClickListener(new ServiceNewActivationListener(this));
		secondButton.setOnClickListener(new ServiceNewNavigateListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for Back, so the default handling never runs; the explicit finish() closes
		// this screen after the next one is started.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(AppConfig.cars.size()>1){
				if (!AppConfig.isDataLoaded) {

					Intent intent = new Intent();
					intent.setClass(this, ChooseCar.class);
					intent.putExtras(extras);
					startActivity(intent);
					this.finish();
				} else {
					if (AppConfig.isDataLoaded) {

						Intent intent = new Intent();
						intent.setClass(this, Switch_Car.class);
						intent.putExtras(extras);
						startActivity(intent);
						this.finish();

					}
				}
			}else{
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				intent.putExtras(extras);
				startActivity(intent);
				this.finish();
				
			}

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
