/*
 * Shows a phone-number form whose background and button drawables follow the stored theme index,
 * and starts background request threads on demand. onCreate reads the theme, binds the views,
 * loads the contratnum strings and the selected car's id bytes, then creates the two click
 * listeners and attaches them. showProgress opens a spinner before starting the activation thread,
 * while startRequest starts the check thread without any dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PhoneNumber extends Activity {
    private Button backButton, submitButton;
    Button sendButton;

    EditText phoneEditText1, phoneEditText2, phoneEditText3, phoneEditText4;
    private TextView titleText;
    /**
     * Static, so every instance shares the array, and each onCreate overwrites it with the
     * contratnum resource.
     */
    static String[] content = null;
    byte[] imsi;
    String userImsi;
    ProgressDialog dialog;
    int userId, requestCode = -1;
    private View.OnClickListener submitListener,sendListener;
    String phone1, passwd, acname, phone2;
    String inputPhone, inputCode, inputName, inputPassword;
    int counter;
    private SharedPreferences settings;
    private int themeid;
    /**
     * Both drawable arrays have four entries indexed by themeid, so the stored theme must be 0 to
     * 3. Index 1 uses the thm_2 drawables and index 3 the thm_1 ones.
     */
    private static int[] imgid = {R.drawable.thm_0_background, R.drawable.thm_2_background,
            R.drawable.thm_3_background, R.drawable.thm_1_background};
    private RelativeLayout r1;

    int retryCnt;

    private int[] imgid1 = {R.drawable.thm_0_imgbtn, R.drawable.thm_2_imgbtn,
            R.drawable.thm_3_imgbtn, R.drawable.thm_1_imgbtn};
    int clickCount = 0;
    Handler mHandler = new PhoneNumberHandler(this);

    /**
     * Must run after themeid is read, because the submit button's drawable is picked by it.
     */
    private void bindViews() {
        submitButton = (Button) findViewById(R.id.p_button2);
        submitButton.setBackgroundResource(imgid1[themeid]);
        submitButton.setText(R.string.str_save);
        sendButton = (Button) findViewById(R.id.p_send);
        phoneEditText1 = (EditText) findViewById(R.id.p_editText1);
        phoneEditText2 = (EditText) findViewById(R.id.p_editText2);
        phoneEditText3 = (EditText) findViewById(R.id.p_editText3);
        phoneEditText4 = (EditText) findViewById(R.id.p_editText4);
    }

    /**
     * setOnClickListener takes the field values at call time, so this must follow the creation of
     * both listeners in onCreate; calling it earlier would attach null.
     */
    private void bindListeners() {
        submitButton.setOnClickListener(submitListener);
        sendButton.setOnClickListener(sendListener);
    }

    public void showProgress() {
        // The new dialog replaces the dialog field and is shown before the activation thread
        // starts.
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置风格为圆形进度条
        dialog.setMessage(getString(R.string.str_progress_content));
        dialog.show();
        new PhoneActivationThread(this).start(); // 启动请求

    }

    public void startRequest() {
        new PhoneNumberCheckThread(this).start(); // 启动请求

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.email);
        getWindow()
                .setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.wintitle1);
        AppConfig.activityStack.add(this);
        titleText = (TextView) findViewById(R.id.main_sinwintitle);
        titleText.setText(R.string.phone_title);

        settings = getSharedPreferences("settings", 0);
        themeid = settings.getInt("theme", 0);
        r1 = (RelativeLayout) findViewById(R.id.r_layout);
        r1.setBackgroundResource(imgid[themeid]);
        backButton = (Button) findViewById(R.id.p_back);
        backButton.setBackgroundResource(imgid1[themeid]);
        backButton.setOnClickListener(new ClosePhoneNumberListener(PhoneNumber.this));
        bindViews();
        content = getResources().getStringArray(R.array.contratnum);
        Bundle extras = getIntent().getExtras();
        // getBytes() uses the platform default charset. userImsi below always takes the label,
        // even when imsi came from the url.
        if (AppConfig.cars.get(AppConfig.carIndex).getOffsetY() == 1)
            imsi = AppConfig.cars.get(AppConfig.carIndex).getUrl().getBytes();
        else
            imsi = AppConfig.cars.get(AppConfig.carIndex).getLabel().getBytes();
        userImsi = AppConfig.cars.get(AppConfig.carIndex).getLabel();
        // Requires launching extras with USERID, since getExtras() returns null without them and
        // this call would throw.
        userId = extras.getInt("USERID");
        requestCode = 100;
        submitListener =new PhoneNumberSubmitListener(PhoneNumber.this);
        sendListener = new PhoneNumberSubmitListener2(PhoneNumber.this);
        bindListeners();
    }
}
