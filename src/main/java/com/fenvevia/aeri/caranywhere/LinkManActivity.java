/*
 * Edits a contact entry made of role, name and telephone, pre-filled from intent extras, and
 * submits it in the background. onCreate builds the views, reads the extras and sets the title
 * from the linkman extra. onResume fills the fields and creates LinkManHandler, so the handler
 * exists before any press of save can reach submitForm. Each input problem is reported as a
 * Message with what == 2 and an "info" string, sent to that handler.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvevia.aeri.caranywhere.energy.SoundPlayer;

public class LinkManActivity extends Activity {
	private EditText roleEdit;
	private EditText nameEdit;
	private EditText phoneEdit;
	/* user's information */
	String userId,sumUser;
	String commandPwd,imsiMd5;
	private TextView titleView;
	SoundPlayer helper = new SoundPlayer();
	private int[] backgroundIds={R.drawable.background_grey,R.drawable.background_bmw,R.drawable.background_benz,R.drawable.background_bluetooth};
	private int[] buttonIds={R.drawable.button_grey,R.drawable.button_bmw_drawable,R.drawable.button_benz_drawable,R.drawable.btn_blue_selector};
	boolean promptShown;
	private int theme;

	ProgressDialog progressDialog;
	
	String linkName;
	String linkRole;
	String linkTelephone;
	
	int index;
	
	private String linkman;
	
	LinkManHandler handler;
	
	//提示框
	AlertDialog nameAlert;
	AlertDialog roleAlert;
	AlertDialog phoneAlert;
	
	private void fillFields(){
		// In one case the role field is left untouched and keeps what it already shows: the role
		// equals the reminder text and both name and phone are empty. In every other case all
		// three fields are overwritten. linkRole must be non-null, because equals is called on it.
		if(!(linkRole.equals(getString(R.string.link_man_reminder_role)) && linkName.equals("") && linkTelephone.equals(""))){
			roleEdit.setText(linkRole);
		}
		nameEdit.setText(linkName);
		phoneEdit.setText(linkTelephone);
	}

	/**
	 * 验证手机号
	 * @param TelephoneStr
	 * @return 手机号是否有效
	 */
	private boolean validatePhone(String TelephoneStr) {
		boolean flag = true;
		Message message;
		Bundle bd;
		// 验证手机号
		if (!((TelephoneStr.length() == 11) && (TelephoneStr.substring(0, 1)
				.equals("1")))) {
		message = new Message();
		message.what = 2;
		bd = new Bundle();
		bd.putString("info",
				getString(R.string.string_alert_forget_password_phone));
		flag = false;
		message.setData(bd);
		handler.sendMessage(message);
		}
		return flag;
	}
	
	/**
	 * Maps a role code to its display text: b, c, d, a8 and a9 each get a resource string. Any
	 * other code, including an empty one, yields "". Every check runs, but at most one can match.
	 */
	final String getRoleName(String LinkRole) {
		String what_role = "";
		if (LinkRole.equals("b")) {
			what_role = getResources().getString(R.string.link_man_family);
		}
		if (LinkRole.equals("c")) {
			what_role = getResources().getString(R.string.link_man_friend);
		}
		if (LinkRole.equals("d")) {
			what_role = getResources().getString(R.string.link_man_itu);
		}
		if (LinkRole.equals("a8")) {
			what_role = getResources().getString(R.string.other);
		}
		if (LinkRole.equals("a9")) {
			what_role = getResources().getString(R.string.link_man_frequent_user);
		}
		return what_role;
	}
	
	private void readExtras() {
		Bundle bd = this.getIntent().getExtras();
		index = bd.getInt("index");
		linkman=bd.getString("linkman");
		userId=bd.getString("USERID");
		// Fixed value rather than taken from the bundle.
		sumUser="100";
		imsiMd5 = bd.getString("imsiMD5");
		commandPwd=bd.getString("commandPwd");
		

		linkName = bd.getString("linkName");
		linkRole = bd.getString("linkRole");
		
		linkTelephone = bd.getString("linkTelephone");
	}
	
	
	private void initViews() {
		RelativeLayout root = (RelativeLayout) findViewById(R.id.root_activity);
		root.setBackgroundResource(backgroundIds[theme]);
		// 关闭按钮
		Button close = (Button) findViewById(R.id.title_bar_bn_right);
		close.setBackgroundResource(buttonIds[theme]);
		close.requestFocus();
		close.setOnClickListener(new BackButtonListener(this));

		titleView = (TextView) findViewById(R.id.title_bar_tv);
		// 创建按钮
		Button submit = (Button) findViewById(R.id.title_bar_bn_save);
		submit.setBackgroundResource(buttonIds[theme]);
		submit.setVisibility(View.VISIBLE);
		submit.requestFocus();
		submit.setOnClickListener(new LinkManActionListener(this));

		roleEdit = (EditText) findViewById(R.id.link_role);
		nameEdit = (EditText) findViewById(R.id.link_name);
		phoneEdit = (EditText) findViewById(R.id.telephone);

	}

	/**
	 * The three fields are copied into linkName, linkRole and linkTelephone first, so they hold
	 * the user's input even when validation fails. Only the first failing check is reported: empty
	 * role, then empty name, then empty phone, then the phone format via validatePhone. The
	 * request thread starts only when all of them pass.
	 */
	final void submitForm() {
		linkName = nameEdit.getText().toString();
		linkRole = roleEdit.getText().toString();
		linkTelephone = phoneEdit.getText().toString();

		// 提交
		Message message = new Message();
		message.what = 2;
		Bundle bd = new Bundle();
		if (linkRole.equals("")) {
			bd.putString("info", getString(R.string.link_man_reminder_role_set_null));
			message.setData(bd);
			handler.sendMessage(message);
		} else if (linkName.equals("")) {
			bd.putString("info", getString(R.string.link_man_reminder_name_set_null));
			message.setData(bd);
			handler.sendMessage(message);
		} else if (linkTelephone.equals("")) { 
			bd.putString("info", getString(R.string.link_man_reminder_phone_set_null));
			message.setData(bd);
			handler.sendMessage(message);
		}else if (validatePhone(linkTelephone)) {
			// Created once and reused on later submits; the second setCancelable call wins, so the
			// dialog ends up not cancelable.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(LinkManActivity.this);
				progressDialog.setCancelable(true);
				progressDialog.setTitle(getResources().getString(R.string.info));
				progressDialog.setCancelable(false);
			}
			progressDialog.setMessage(getString(R.string.logining_now));
			progressDialog.show();
			// A new request thread starts for each submit that passes validation.
			new LinkManRequestThread(LinkManActivity.this).start();
		}
	}
	
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_linkman);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_drawable);
		theme = getSharedPreferences("settings", Context.MODE_PRIVATE).getInt(
				"theme", 0);
		// initViews runs before readExtras; the title is set afterwards because it needs the
		// linkman extra.
		initViews();
		
		readExtras();
		
		titleView.setText(linkman);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// fillFields relies on readExtras having run in onCreate. The handler is replaced on every
		// resume, before the user can press save.
		fillFields();
		handler=new LinkManHandler(LinkManActivity.this);
		// 获取提示设置信息
		promptShown = getSharedPreferences("settings", Context.MODE_PRIVATE)
				.getBoolean("prompt", false);
	}
}
