/*
 * Shows a settings list for the car at AppConfig.carIndex and turns row clicks into screen
 * launches, dialogs or stored toggles. Each onResume reloads every value from three
 * SharedPreferences files and the selected car entry in loadSettings, which then builds a fresh
 * CarStatusAdapter through refreshAdapter. onListItemClick later pushes the same fields back
 * through adapter.updateData so toggled rows redraw. What a row position does depends first on the
 * car's path string and then on its flags value, so the same position can open different screens
 * for different cars. The activity needs launching extras that hold USERID and a parent activity
 * that holds the bottom-right button.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvevia.aeri.caranywhere.adapter.CarStatusAdapter;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Settings list for the vehicle selected by AppConfig.carIndex; the list rows and their click
 * actions depend on the model name and car type.
 */
public class MySettings extends ListActivity {

    /**
     * Accepts only a 7-character plate whose first character occurs inside some entry of the
     * chinese_province string array. The other six must be an uppercase ASCII letter, four ASCII
     * letters or digits, then a letter, a digit or the single escaped character in the pattern.
     * Null or any other length returns false before resources are read.
     */
    private boolean isValidPlate(String licenseNumberT) {

        if (licenseNumberT == null || licenseNumberT.length() != 7) {
            return false;
        }

        // Both substrings cannot go out of range here because the length was just checked to be
        // exactly 7.
        String prefixProvincetName = licenseNumberT.substring(0, 1);
        String suffixLicenseNumber = licenseNumberT.substring(1, 7);

        String provinceArray[] = getResources().getStringArray(
                R.array.chinese_province);
        boolean hasProvince = false;
        for (int i = 0; i < provinceArray.length; i++) {
            // indexOf finds the character anywhere inside an entry, so a longer entry that
            // contains it also counts; the loop stops at the first hit.
            if (provinceArray[i].indexOf(prefixProvincetName) != -1) {
                hasProvince = true;
                break;
            }
        }
        if (!hasProvince)
            return false;

        // matches() requires the whole six-character suffix to fit, so a suffix starting with a
        // lowercase letter, such as "a12345", fails while "A12345" passes.
        Pattern p = Pattern.compile("[A-Z][A-Za-z0-9]{4}[A-Za-z0-9\u8b66]");
        Matcher m = p.matcher(suffixLicenseNumber);
        if (m.matches())
            return true;
        return false;
    }


    /**
     * Keeps characters 0-1 and 5-6 of a valid plate and replaces 2-4 with three asterisks, so p0
     * p1 p2 p3 p4 p5 p6 becomes p0 p1 *** p5 p6, still seven characters long. A plate that fails
     * isValidPlate, null included, comes back as the same literal that loadSettings searches
     * titles for.
     */
    private String maskPlate(String plateNumber) {
        if (isValidPlate(plateNumber)) {
            return new StringBuilder(plateNumber.substring(0, 2))
                    .append("***").append(plateNumber.substring(5, 7))
                    .toString();
        }
        return "临牌";
    }

    /**
     * Screen copies of stored settings. loadSettings refills them on each resume, and
     * refreshAdapter and onListItemClick both hand them to CarStatusAdapter in one fixed argument
     * order.
     */
    private String mnickname = "";
    private int mIsNotify, mTireUnit, mTheme, mPasswordChoose,
            mserial;

    private Boolean isautologin = false; //是否自动登录

    private Boolean mPrompt = false;    //是否提示

    /**
     * Replaced by a new instance on each refreshAdapter call; onListItemClick needs it set, which
     * holds once onResume has run loadSettings.
     */
    private CarStatusAdapter adapter;

    /**
     * The selected car's path string. onListItemClick compares it with equals, so it must be
     * non-null before any row is clicked.
     */
    private String modelName;
    private String mCarNum = null;

    /**
     * The car's flags value. When the path matches neither model tested first in onListItemClick,
     * the value 1 selects the longer row layout and any other value selects the default layout.
     */
    private int mCarType;
    SharedPreferences settings;
    /**
     * acsetting is a file named by the decimal user id and offsetloginsettings a file named by the
     * car label. Values read from them are therefore kept per user and per car, unlike the shared
     * "settings" file.
     */
    private SharedPreferences acsetting, offsetloginsettings;
    String language;
    /**
     * Read from the USERID int extra in onCreate. It becomes part of preference keys and file
     * names and is passed on to several screens.
     */
    int userId;
    private Button button, switchbutton;
    private ImageView img1;
    /**
     * cTemperature and isChoose come from the per-user file, and alarmStatus from the per-car
     * file.
     */
    int cTemperature;
    int alarmStatus;
    boolean isChoose;
    /**
     * The array is sized from AppConfig.cars when the activity object is created, so later
     * changes to that list do not resize it.
     */
    private String[] name = new String[AppConfig.cars.size()];
    String msgFlow = null;
    int fcState;
    int fcLevel;

    /**
     * Header backgrounds indexed by userIndex in loadSettings: 0 for an unrecognized path and 1 to
     * 5 for the recognized ones. Adding a model means extending both this array and that if-chain.
     */
    private int[] imgid = {R.drawable.thm_0_setting_bg, R.drawable.cmf_main_bg, R.drawable.main_bg_x7,

            R.drawable.main_00_bg, R.drawable.main_01_bg, R.drawable.main_02_bg};
    int requestCode = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        AppConfig.activityStack.add(this);
        setContentView(R.layout.settings_activity);
        Bundle extras = getIntent().getExtras();

        // Maps the device language "zh" to "cn" and keeps any other code as is; for example, "en"
        // stays "en".
        String curlan = Locale.getDefault().getLanguage();
        if (curlan.equals("zh")) {
            language = "cn"; //中文
        } else {
            language = curlan;
        }

        // Requires the launching intent to carry extras, since getExtras() returns null otherwise
        // and this call would throw. A missing USERID key yields 0.
        userId = extras.getInt("USERID");

        requestCode = 100;
        new SettingsLoader(this).start();

        bindItemListener();
        Log.i("Settings", "Settings---Succeed to create activity");
    }

    @Override
    protected void onDestroy() {
        Log.i("Settings", "Settings---Succeed to destory activity");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted and true is returned, so the default back handling never runs.
        // Leaving depends on the positive button of the confirm dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder dia = new AlertDialog.Builder(this)
                    .setIcon(R.drawable.ic_launcher)
                    .setTitle(getString(R.string.str_popup_label))
                    .setNegativeButton(getString(R.string.stringCancel),
                            new NegativeCloseListener(this))
                    .setPositiveButton(getString(R.string.stringOK),
                            new PositiveExitListener(this));
            dia.show();

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // Rows 0-7 mean the same in all four layouts, but later positions differ. For example,
        // position 9 opens VideoList here, AppList in the second named branch, the temperature
        // screen when flags is 1, and toggles the AC flag otherwise.
        if (modelName.equals("e6先行者")) {
            switch (position) {
                case 0:
                    // When AppConfig.tabCount is 1 the user is treated as a guest, and account rows
                    // show a denial toast instead of opening a screen.
                    if (AppConfig.tabCount == 1) {
                        showGuestDenied();
                    } else {
                        Intent pswdIntent = new Intent();
                        pswdIntent.setClass(MySettings.this,
                                CollisionWarning.class);
                        Bundle data = new Bundle();
                        data.putInt("isNotify", mIsNotify);
                        // USERID goes in as a String in this new bundle, while rows 1-3 forward
                        // the original extras where it is an int; the receiving screen must read
                        // the matching type.
                        data.putString("USERID", userId + "");
                        // The id sent as imsiMD5 is the car's url when offsetY is 1 and its label
                        // otherwise. PhoneNumber chooses its imsi bytes by the same rule.
                        if (AppConfig.cars.get(AppConfig.carIndex)
                                .getOffsetY() == 1)
                            data.putString("imsiMD5",
                                    AppConfig.cars
                                            .get(AppConfig.carIndex).getUrl());
                        else
                            data.putString("imsiMD5",
                                    AppConfig.cars
                                            .get(AppConfig.carIndex)
                                            .getLabel());
                        pswdIntent.putExtras(data);
                        startActivity(pswdIntent);
                    }
                    break;
                case 1:
                    if (AppConfig.tabCount == 1) {
                        showGuestDenied();
                    } else {
                        // Forwards the extras this screen was started with unchanged, so the
                        // target screen gets the same USERID int.
                        Bundle bundle = getIntent().getExtras();
                        Intent pIntent = new Intent();
                        pIntent.setClass(MySettings.this, PhoneNumber.class);
                        pIntent.putExtras(bundle);
                        startActivity(pIntent);
                    }
                    break;
                case 2:
                    if (AppConfig.tabCount == 1) {
                        showGuestDenied();
                    } else {
                        Bundle bundle0 = getIntent().getExtras();
                        Intent pswdIntent = new Intent();
                        pswdIntent.setClass(MySettings.this,
                                UserPassword.class);
                        pswdIntent.putExtras(bundle0);
                        startActivity(pswdIntent);
                    }
                    break;
                case 3:
                    if (AppConfig.tabCount == 1) {
                        showGuestDenied();
                    } else {
                        Bundle bundle1 = getIntent().getExtras();
                        Intent bIntent = new Intent();
                        bIntent.setClass(MySettings.this,
                                Settings_forget.class);
                        bIntent.putExtras(bundle1);
                        startActivity(bIntent);
                    }
                    break;
                case 4:
                    // Rows 4 and 5 skip the guest check, so guests can still open the
                    // password-choice and gesture screens.
                    Bundle cpsswordbundle = getIntent().getExtras();
                    Intent cPaswordIntent = new Intent(MySettings.this,
                            Settings_ChoosePassword.class);
                    cPaswordIntent.putExtras(cpsswordbundle);
                    startActivity(cPaswordIntent);
                    break;
                case 5:
                    Bundle gesturebundle = getIntent().getExtras();
                    Intent gestureIntent = new Intent(MySettings.this,
                            GesturePassWord.class);
                    gestureIntent.putExtras(gesturebundle);
                    startActivity(gestureIntent);
                    break;
                case 6:
                    // Flips the in-memory flag and writes it with commit(), which blocks until the
                    // value is stored. The row redraws only through updateData after the switch.
                    mPrompt = !mPrompt;
                    settings.edit().putBoolean("prompt", mPrompt).commit();
                    break;
                case 7:
                    // The theme screen is started with no extras at all.
                    Intent tIntent = new Intent();
                    tIntent.setClass(MySettings.this,
                            Setting_Theme.class);
                    startActivity(tIntent);
                    break;
                case 8: // 应用程序
                    Intent appListIntent = new Intent();
                    appListIntent.setClass(MySettings.this, AppList.class);
                    Bundle creatorBundle = new Bundle();
                    // AppList and VideoList get a fresh bundle holding only USERID as an int, not
                    // the original extras.
                    creatorBundle.putInt("USERID", userId);
                    appListIntent.putExtras(creatorBundle);
                    startActivity(appListIntent);
                    break;
                case 9: // 视频监控
                    Intent videoListIntent = new Intent();
                    videoListIntent.setClass(MySettings.this, VideoList.class);
                    Bundle vBundle = new Bundle();
                    vBundle.putInt("USERID", userId);
                    videoListIntent.putExtras(vBundle);
                    startActivity(videoListIntent);
                    break;
                default:
                    break;
            }
        } else if (modelName.equals("思锐")) {
            // Same rows 0-7 as the branch above. The distance dialog at 8 moves AppList and
            // VideoList to 9 and 10.
            switch (position) {
                case 0:
                    if (AppConfig.tabCount == 1) {
                        showGuestDenied();
                    } else {
                        Intent pswdIntent = new Intent();
                        pswdIntent.setClass(MySettings.this,
                                CollisionWarning.class);
                        Bundle data = new Bundle();
                        data.putInt("isNotify", mIsNotify);
                        data.putString("USERID", userId + "");
                        if (AppConfig.cars.get(AppConfig.carIndex)
                                .getOffsetY() == 1)
                            data.putString("imsiMD5",
                                    AppConfig.cars
                                            .get(AppConfig.carIndex).getUrl());
                        else
                            data.putString("imsiMD5",
                                    AppConfig.cars
                                            .get(AppConfig.carIndex)
                                            .getLabel());
                        pswdIntent.putExtras(data);
                        startActivity(pswdIntent);
                    }
                    break;
                case 1:
                    if (AppConfig.tabCount == 1) {
                        showGuestDenied();
                    } else {
                        Bundle bundle = getIntent().getExtras();
                        Intent pIntent = new Intent(MySettings.this,
                                PhoneNumber.class);
                        pIntent.putExtras(bundle);
                        startActivity(pIntent);
                    }
                    break;
                case 2:
                    if (AppConfig.tabCount == 1) {
                        showGuestDenied();
                    } else {
                        Bundle bundle0 = getIntent().getExtras();
                        Intent pswdIntent = new Intent(MySettings.this,
                                UserPassword.class);
                        pswdIntent.putExtras(bundle0);
                        startActivity(pswdIntent);
                    }
                    break;
                case 3:
                    if (AppConfig.tabCount == 1) {
                        showGuestDenied();
                    } else {
                        Bundle bundle1 = getIntent().getExtras();
                        Intent bIntent = new Intent(MySettings.this,
                                Settings_forget.class);
                        bIntent.putExtras(bundle1);
                        startActivity(bIntent);
                    }
                    break;
                case 4:
                    Bundle cpsswordbundle = getIntent().getExtras();
                    Intent cPaswordIntent = new Intent(MySettings.this,
                            Settings_ChoosePassword.class);
                    cPaswordIntent.putExtras(cpsswordbundle);
                    startActivity(cPaswordIntent);
                    break;
                case 5:
                    Bundle gesturebundle = getIntent().getExtras();
                    Intent gestureIntent = new Intent(MySettings.this,
                            GesturePassWord.class);
                    gestureIntent.putExtras(gesturebundle);
                    startActivity(gestureIntent);
                    break;
                case 6:
                    mPrompt = !mPrompt;
                    settings.edit().putBoolean("prompt", mPrompt)
                            .commit();
                    break;
                case 7:
                    Intent tIntent = new Intent();
                    tIntent.setClass(MySettings.this,
                            Setting_Theme.class);
                    startActivity(tIntent);
                    break;
                case 8:
                    // Preselects the entry at index mTireUnit, the value loaded from the
                    // "tireunit" key, which defaults to 0.
                    AlertDialog.Builder distanceddg = new AlertDialog.Builder(
                            MySettings.this).setTitle(R.string.vehicle_distance)
                            .setNegativeButton(R.string.cancle, new AccountNegativeListener(MySettings.this))
                            .setSingleChoiceItems(R.array.tripdistanceentries,
                                    mTireUnit, new AccountChoiceListener(MySettings.this));

                    distanceddg.show();

                    break;
                case 9: // 应用程序
                    Intent appListIntent = new Intent();
                    appListIntent.setClass(MySettings.this, AppList.class);
                    Bundle creatorBundle = new Bundle();
                    creatorBundle.putInt("USERID", userId);
                    appListIntent.putExtras(creatorBundle);
                    startActivity(appListIntent);
                    break;
                case 10: // 视频监控
                    Intent videoListIntent = new Intent();
                    videoListIntent.setClass(MySettings.this, VideoList.class);
                    Bundle vBundle = new Bundle();
                    vBundle.putInt("USERID", userId);
                    videoListIntent.putExtras(vBundle);
                    startActivity(videoListIntent);
                    break;
                default:
                    break;
            }
        } else if (mCarType == 1) {
            // In this layout row 0 opens the collision screen without the guest check. Rows 8-10
            // add the distance dialog, the temperature screen and the AC toggle, which moves
            // AppList and VideoList to 11 and 12.
            switch (position) {
                case 0:
                    Intent pswdIntent = new Intent();
                    pswdIntent.setClass(MySettings.this,
                            CollisionWarning.class);
                    Bundle data = new Bundle();
                    data.putInt("isNotify", mIsNotify);
                    data.putString("USERID", userId + "");
                    if (AppConfig.cars.get(AppConfig.carIndex)
                            .getOffsetY() == 1)
                        data.putString("imsiMD5",
                                AppConfig.cars.get(AppConfig.carIndex)
                                        .getUrl());
                    else
                        data.putString("imsiMD5",
                                AppConfig.cars.get(AppConfig.carIndex)
                                        .getLabel());
                    pswdIntent.putExtras(data);
                    startActivity(pswdIntent);
                    break;
                case 1:
                    if (AppConfig.tabCount == 1) {
                        showGuestDenied();
                    } else {
                        Bundle bundle = getIntent().getExtras();
                        Intent pIntent = new Intent();
                        pIntent.setClass(MySettings.this, PhoneNumber.class);
                        pIntent.putExtras(bundle);
                        startActivity(pIntent);
                    }
                    break;
                case 2:
                    if (AppConfig.tabCount == 1) {
                        showGuestDenied();
                    } else {
                        Bundle bundle0 = getIntent().getExtras();
                        Intent passwordIntent = new Intent();
                        passwordIntent.setClass(MySettings.this,
                                UserPassword.class);
                        passwordIntent.putExtras(bundle0);
                        startActivity(passwordIntent);
                    }
                    break;
                case 3:
                    if (AppConfig.tabCount == 1) {
                        showGuestDenied();
                    } else {
                        Bundle bundle1 = getIntent().getExtras();
                        Intent bIntent = new Intent();
                        bIntent.setClass(MySettings.this,
                                Settings_forget.class);
                        bIntent.putExtras(bundle1);
                        startActivity(bIntent);
                    }
                    break;
                case 4:
                    Bundle cpsswordbundle = getIntent().getExtras();
                    Intent cPaswordIntent = new Intent(MySettings.this,
                            Settings_ChoosePassword.class);
                    cPaswordIntent.putExtras(cpsswordbundle);
                    startActivity(cPaswordIntent);
                    break;
                case 5:
                    Bundle gesturebundle = getIntent().getExtras();
                    Intent gestureIntent = new Intent(MySettings.this,
                            GesturePassWord.class);
                    gestureIntent.putExtras(gesturebundle);
                    startActivity(gestureIntent);
                    break;
                case 6:
                    mPrompt = !mPrompt;
                    settings.edit().putBoolean("prompt", mPrompt).commit();
                    break;
                case 7:
                    Intent tIntent = new Intent();
                    tIntent.setClass(MySettings.this,
                            Setting_Theme.class);
                    startActivity(tIntent);
                    break;
                case 8:
                    // Same distance dialog as row 8 of the second named branch, but wired to
                    // ThemeNegativeListener and ThemeChoiceListener.
                    AlertDialog.Builder dialog2 = new AlertDialog.Builder(
                            MySettings.this)
                            .setTitle(R.string.vehicle_distance)
                            .setNegativeButton(R.string.cancle,
                                    new ThemeNegativeListener(MySettings.this))
                            .setSingleChoiceItems(R.array.tripdistanceentries,
                                    mTireUnit, new ThemeChoiceListener(MySettings.this));
                    dialog2.show();
                    break;
                case 9:
                    Intent eLimitIntent = new Intent();
                    eLimitIntent.setClass(MySettings.this,
                            Temperature.class);
                    // The bundle is new, so Temperature receives only the USERID and KEY ints, not
                    // the original extras.
                    Bundle eLimitbundle = new Bundle();
                    eLimitbundle.putInt("USERID", userId);
                    eLimitbundle.putInt("KEY", 2);
                    eLimitIntent.putExtras(eLimitbundle);
                    startActivity(eLimitIntent);

                    break;
                case 10:
                    // The AC flag is stored in the per-user file under AC_ISCHOOSE, while the
                    // prompt flag lives in the shared "settings" file.
                    isChoose = !isChoose;

                    acsetting.edit().putBoolean("AC_ISCHOOSE", isChoose)
                            .commit();
                    break;
                case 11: // 应用程序
                    Intent appListIntent = new Intent();
                    appListIntent.setClass(MySettings.this, AppList.class);
                    Bundle creatorBundle = new Bundle();
                    creatorBundle.putInt("USERID", userId);
                    appListIntent.putExtras(creatorBundle);
                    startActivity(appListIntent);
                    break;
                case 12: // 视频监控
                    Intent videoListIntent = new Intent();
                    videoListIntent.setClass(MySettings.this, VideoList.class);
                    Bundle vBundle = new Bundle();
                    vBundle.putInt("USERID", userId);
                    videoListIntent.putExtras(vBundle);
                    startActivity(videoListIntent);
                    break;
                default:
                    break;
            }
        } else {
            // Default layout: like the flags-1 layout but without the distance dialog, so
            // temperature, the AC toggle, AppList and VideoList sit at 8 to 11.
            switch (position) {
                case 0:
                    Intent pswdIntent = new Intent();
                    pswdIntent.setClass(MySettings.this,
                            CollisionWarning.class);
                    Bundle data = new Bundle();
                    data.putInt("isNotify", mIsNotify);
                    data.putString("USERID", userId + "");
                    if (AppConfig.cars.get(AppConfig.carIndex)
                            .getOffsetY() == 1)
                        data.putString("imsiMD5",
                                AppConfig.cars.get(AppConfig.carIndex)
                                        .getUrl());
                    else
                        data.putString("imsiMD5",
                                AppConfig.cars.get(AppConfig.carIndex)
                                        .getLabel());
                    pswdIntent.putExtras(data);
                    startActivity(pswdIntent);
                    break;
                case 1:
                    if (AppConfig.tabCount == 1) {
                        showGuestDenied();
                    } else {
                        Bundle bundle = getIntent().getExtras();
                        Intent pIntent = new Intent();
                        pIntent.setClass(MySettings.this, PhoneNumber.class);
                        pIntent.putExtras(bundle);
                        startActivity(pIntent);
                    }
                    break;
                case 2:
                    if (AppConfig.tabCount == 1) {
                        showGuestDenied();
                    } else {
                        Bundle bundle0 = getIntent().getExtras();
                        Intent passwordIntent = new Intent();
                        passwordIntent.setClass(MySettings.this,
                                UserPassword.class);
                        passwordIntent.putExtras(bundle0);
                        startActivity(passwordIntent);
                    }
                    break;
                case 3:
                    if (AppConfig.tabCount == 1) {
                        showGuestDenied();
                    } else {
                        Bundle bundle1 = getIntent().getExtras();
                        Intent bIntent = new Intent();
                        bIntent.setClass(MySettings.this,
                                Settings_forget.class);
                        bIntent.putExtras(bundle1);
                        startActivity(bIntent);
                    }
                    break;
                case 4:
                    Bundle cpsswordbundle = getIntent().getExtras();
                    Intent cPaswordIntent = new Intent(MySettings.this,
                            Settings_ChoosePassword.class);
                    cPaswordIntent.putExtras(cpsswordbundle);
                    startActivity(cPaswordIntent);
                    break;
                case 5:
                    Bundle gesturebundle = getIntent().getExtras();
                    Intent gestureIntent = new Intent(MySettings.this,
                            GesturePassWord.class);
                    gestureIntent.putExtras(gesturebundle);
                    startActivity(gestureIntent);
                    break;
                case 6:
                    mPrompt = !mPrompt;
                    settings.edit().putBoolean("prompt", mPrompt).commit();
                    break;
                case 7:
                    Intent tIntent = new Intent();
                    tIntent.setClass(MySettings.this,
                            Setting_Theme.class);
                    startActivity(tIntent);
                    break;
                case 8:
                    Intent eLimitIntent = new Intent();
                    eLimitIntent.setClass(MySettings.this,
                            Temperature.class);
                    Bundle eLimitbundle = new Bundle();
                    eLimitbundle.putInt("USERID", userId);
                    eLimitbundle.putInt("KEY", 2);
                    eLimitIntent.putExtras(eLimitbundle);
                    startActivity(eLimitIntent);
                    break;
                case 9:
                    isChoose = !isChoose;
                    acsetting.edit().putBoolean("AC_ISCHOOSE", isChoose).commit();
                    break;
                case 10: // 应用程序
                    Intent appListIntent = new Intent();
                    appListIntent.setClass(MySettings.this, AppList.class);
                    Bundle creatorBundle = new Bundle();
                    creatorBundle.putInt("USERID", userId);
                    appListIntent.putExtras(creatorBundle);
                    startActivity(appListIntent);
                    break;
                case 11: // 视频监控
                    Intent videoListIntent = new Intent();
                    videoListIntent.setClass(MySettings.this, VideoList.class);
                    Bundle vBundle = new Bundle();
                    vBundle.putInt("USERID", userId);
                    videoListIntent.putExtras(vBundle);
                    startActivity(videoListIntent);
                    break;
                default:
                    break;
            }
        }
        // Runs after every click, including clicks that only started another screen. It passes the
        // current fields in the same order as the constructor in refreshAdapter, which is how the
        // prompt and AC toggles show up without rebuilding the list.
        adapter.updateData(alarmStatus, mIsNotify, isautologin, mnickname, mCarNum, mserial,
                mPasswordChoose, mPrompt, currentKey, mTireUnit, mTheme,
                cTemperature, isChoose, modelName, mCarType, fcLevel, fcState);
    }

    String currentKey = null;
    private TextView titleText, carplate;

    int clickCount = 0;

    /**
     * Created with the instance. onResume sends it message 4 only after loadSettings has filled
     * the fields.
     */
    Handler mHandler = new SettingsHandler(this);

    /**
     * Reads every displayed value, looks up the views, sets the header and replaces the adapter.
     * Because it runs from onResume, returning from a sub-screen rereads anything that screen
     * stored. The car is looked up in AppConfig.cars at carIndex on every call, so carIndex must
     * be a valid index into that list.
     */
    final void loadSettings() {
        settings = getSharedPreferences("settings", 0);
        // When the keys were never written, isNotify defaults to 1 and prompt to true, which
        // overrides the false the mPrompt field starts with.
        mIsNotify = settings.getInt("isNotify", 1);

        isautologin = settings.getBoolean("autologin", false);//是否自动登录

        // The nickname falls back to the stored "usr" value and then to an empty string.
        mnickname = settings.getString("nickname",
                settings.getString("usr", ""));

        mCarNum = AppConfig.cars.get(AppConfig.carIndex).getTitle();
        // The key includes the user id; for example, user 42 reads "choosepassword42", so each
        // user keeps a separate choice.
        mPasswordChoose = settings.getInt("choosepassword"
                + userId, 0);
        mPrompt = settings.getBoolean("prompt", true);
        mTireUnit = settings.getInt("tireunit", 0);
        mTheme = settings.getInt("theme", 0);
        mserial = AppConfig.cars.get(AppConfig.carIndex).getSortOrder();
        mCarType = AppConfig.cars.get(AppConfig.carIndex).getFlags();
        acsetting = getSharedPreferences("" + userId, 0);
        cTemperature = acsetting.getInt("AC_TEMPERATURE", 0);
        isChoose = acsetting.getBoolean("AC_ISCHOOSE", false);
        // This file is named by the car label, so the gesturepassword value, which defaults to 1,
        // is kept per car.
        offsetloginsettings = getSharedPreferences(AppConfig.cars.get(
                AppConfig.carIndex).getLabel(), 0);
        alarmStatus = offsetloginsettings.getInt("gesturepassword", 1);
        titleText = (TextView) findViewById(R.id.title_mycar);
        carplate = (TextView) findViewById(R.id.car_number);
        button = (Button) findViewById(R.id.main_account);
        switchbutton = (Button) findViewById(R.id.switch_account);
        // The switch button appears only when more than one car is listed.
        if (AppConfig.cars.size() > 1) {
            switchbutton.setVisibility(View.VISIBLE);
        } else {
            switchbutton.setVisibility(View.GONE);
        }
        img1 = (ImageView) findViewById(R.id.head_pic);
        String gtitle = AppConfig.cars.get(AppConfig.carIndex).getTitle();
        // Titles that contain the literal get the short-input string. Any other title is masked,
        // and if it is not a valid plate, maskPlate returns that same literal.
        if (!gtitle.contains("临牌")) {
            button.setText(maskPlate(gtitle));
        } else {
            button.setText(getString(R.string.str_shortuserinput));
        }
        modelName = AppConfig.cars.get(AppConfig.carIndex).getPath();
        carplate.setText(getString(R.string.str_account_label) + " "
                + cutImsi(AppConfig.cars.get(AppConfig.carIndex).getLabel()));
        // The five recognized path values map to 1 to 5 in the order tested. Any other value maps
        // to 0, and the raw path is used as the title.
        int userIndex;
        if (modelName.equals("e6先行者")) {
            titleText.setText(getString(R.string.str_e6));
            userIndex = 1;

        } else if (modelName.equals("思锐")) {
            userIndex = 2;
            titleText.setText(getString(R.string.str_B9));
        } else if (modelName.equals("秦")) {
            userIndex = 3;
            titleText.setText(getString(R.string.str_Qin));
        } else if (modelName.equals("S7")) {
            userIndex = 4;
            titleText.setText("S7");
        } else if (modelName.equals("唐")) {
            userIndex = 5;
            titleText.setText("唐");
        } else {
            titleText.setText(modelName);
            userIndex = 0;
        }
        img1.setBackgroundResource(imgid[userIndex]);
        // Must stay last, since refreshAdapter reads every field set above.
        refreshAdapter();
    }

    /**
     * Shows a fixed mask followed by characters 11 to 16 of the label. A label shorter than 17
     * characters shows the mask only.
     */
    private String cutImsi(String imsiT) {
        if (imsiT == null || imsiT.length() < 17)
            return "***********";
        // For a label longer than 17 characters the tail is never shown; a 20-character label
        // shows the mask plus indices 11 to 16, hiding its last three. Null also returns the mask
        // alone.
        return "***********" + imsiT.substring(11, 17);
    }

    /**
     * Builds a new CarStatusAdapter from the current fields and sets it on the list, dropping the
     * previous one. onListItemClick later updates this instance in place instead of rebuilding it.
     */
    final void refreshAdapter() {
        adapter = new CarStatusAdapter(this, alarmStatus, mIsNotify,
                isautologin, mnickname, mCarNum, mserial, mPasswordChoose,
                mPrompt, currentKey, mTireUnit, mTheme, cTemperature,
                isChoose, modelName, mCarType, fcLevel, fcState);
        setListAdapter(adapter);
    }

    private void bindItemListener() {
        // Only item selection, meaning keyboard or trackball focus, is listened for here; taps
        // reach onListItemClick through ListActivity.
        getListView().setOnItemSelectedListener(
                new ItemSelectedListener(MySettings.this));
    }

    /**
     * 模拟访客身份，不能使用的功能
     */
    public void showGuestDenied() {
        // The message is a fixed literal rather than a string resource, so it does not follow the
        // device language.
        Toast.makeText(this, "游客不能使用该功能", Toast.LENGTH_LONG)
                .show();
    }

    @Override
    protected void onPause() {
        Log.i("Settings", "Settings---Succeed to pause activity");
        super.onPause();
    }

    private Button parentbutton;

    // 每次重新回到Activity，需要把指定Key设置一下

    @Override
    protected void onResume() {
        super.onResume();
        // currentKey is taken from AppConfig.retryCount again on each resume, before loadSettings
        // rebuilds the adapter with it.
        currentKey = AppConfig.retryCount + "";
        loadSettings();
        Log.e("resume", "resume");
        Log.e("mIsNotify", mIsNotify + "");

        // Sent only after loadSettings has refreshed the fields and the adapter.
        mHandler.sendEmptyMessage(4);

        Bundle bundle = getIntent().getExtras();
        // Depends on running inside a parent activity; getParent() must not be null and must
        // contain the bottom_right_button view (TabManager's button shown on this tab).
        parentbutton = (Button) getParent().findViewById(R.id.bottom_right_button);
        // setOnClickListener replaces any earlier listener on these buttons, and each resume
        // rebuilds them with the current intent extras.
        parentbutton.setOnClickListener(new ParentButtonListener(
                MySettings.this, bundle));

        button.setOnClickListener(new AccountClickListener(MySettings.this,
                bundle));
        switchbutton.setOnClickListener(new SwitchAccountListener(
                MySettings.this));
        Log.i("Settings", "Settings---Succeed to resume activity");
    }
}
