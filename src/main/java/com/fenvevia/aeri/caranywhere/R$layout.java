/*
 * Holds one int constant per layout resource name; RankListActivity uses two of these names,
 * rankinglist and ranking_title, in onCreate. The values form one unbroken run: each field is
 * exactly one more than the field above it, from a1 at 2130903040 to wangjiang at 2130903144. The
 * class has no methods or state beyond these constants.
 */
package com.fenvevia.aeri.caranywhere;

/**
 * Every field is static final with a constant initializer, so Java copies its value into any class
 * that reads it, and a changed value only reaches those classes once they are rebuilt.
 */
public final class R$layout {
    /**
     * The seven fields a1 to a7 open the run at 2130903040 and end it at 2130903046.
     */
    public static final int a1 = 2130903040;
    public static final int a2 = 2130903041;
    public static final int a3 = 2130903042;
    public static final int a4 = 2130903043;
    public static final int a5 = 2130903044;
    public static final int a6 = 2130903045;
    public static final int a7 = 2130903046;
    /**
     * From activation onward the names follow alphabetical order, and each value equals the first
     * value plus the field's position: activation, the eighth field, is 2130903040 + 7 =
     * 2130903047.
     */
    public static final int activation = 2130903047;
    public static final int activity_lock = 2130903048;
    public static final int activity_lock_setup = 2130903049;
    public static final int app_row = 2130903050;
    public static final int applist = 2130903051;
    public static final int appointment = 2130903052;
    public static final int appointment_row = 2130903053;
    public static final int battery_status = 2130903054;
    public static final int bydi_row = 2130903055;
    public static final int car_state_detail = 2130903056;
    public static final int car_state_detail_list_row = 2130903057;
    public static final int car_state_record = 2130903058;
    public static final int car_state_record_list_row = 2130903059;
    public static final int car_status = 2130903060;
    public static final int carnumber_item = 2130903061;
    public static final int carnumber_layout = 2130903062;
    public static final int carreporter = 2130903063;
    public static final int change_phoneno = 2130903064;
    public static final int choose_car = 2130903065;
    public static final int choose_car_info = 2130903066;
    public static final int collision_title = 2130903067;
    public static final int collision_warning = 2130903068;
    public static final int cueinfo = 2130903069;
    public static final int energycmpt = 2130903070;
    public static final int energycmpt_list = 2130903071;
    public static final int energycmpt_summary = 2130903072;
    public static final int gas_and_battery = 2130903073;
    public static final int gasanddm_car_report = 2130903074;
    public static final int gasanddm_car_report_row = 2130903075;
    public static final int gascar_mileometer = 2130903076;
    public static final int gascardoor = 2130903077;
    public static final int gascarstatus = 2130903078;
    public static final int gesture_password = 2130903079;
    public static final int grid_item = 2130903080;
    public static final int gridview_item = 2130903081;
    public static final int historybooking = 2130903082;
    public static final int linkman = 2130903083;
    public static final int login = 2130903084;
    public static final int login_iservice = 2130903085;
    public static final int login_iservicenew = 2130903086;
    public static final int main = 2130903087;
    public static final int makeappointment = 2130903088;
    public static final int maps_date = 2130903089;
    public static final int mapview = 2130903090;
    public static final int more_carstatus = 2130903091;
    public static final int more_carstatus_row = 2130903092;
    public static final int operate_error_prompt = 2130903093;
    public static final int privacy_mapway = 2130903094;
    public static final int pwddialog = 2130903095;
    /**
     * ranking_title (2130903098) is the name onCreate installs as the custom window title, and
     * rankinglist (2130903099) is the name it passes to setContentView; the two sit next to each
     * other only because of alphabetical order.
     */
    public static final int ranking_main = 2130903096;
    public static final int ranking_model_check = 2130903097;
    public static final int ranking_title = 2130903098;
    public static final int rankinglist = 2130903099;
    public static final int refresh = 2130903100;
    public static final int rmtcontrol = 2130903101;
    public static final int rmtcontrol_cloud = 2130903102;
    public static final int rmtdialog = 2130903103;
    public static final int rmtdialog_gesture = 2130903104;
    public static final int setting_bydabout = 2130903105;
    public static final int setting_bydilog = 2130903106;
    public static final int setting_feedback = 2130903107;
    public static final int setting_item_tag = 2130903108;
    public static final int setting_row_logout = 2130903109;
    public static final int settings = 2130903110;
    public static final int settings_about = 2130903111;
    public static final int settings_choosepassword = 2130903112;
    public static final int settings_forgetpassword = 2130903113;
    public static final int settings_help = 2130903114;
    public static final int settings_help_row = 2130903115;
    public static final int settings_messsge = 2130903116;
    public static final int settings_notice = 2130903117;
    public static final int settings_privacy = 2130903118;
    public static final int settings_row = 2130903119;
    public static final int settings_user_name_row = 2130903120;
    /**
     * The six skyblue_ layouts sit together at 2130903121 to 2130903126 because their names sort
     * together, not because of any other grouping.
     */
    public static final int skyblue_editpage = 2130903121;
    public static final int skyblue_editpage_at_layout = 2130903122;
    public static final int skyblue_editpage_inc_image_layout = 2130903123;
    public static final int skyblue_share_actionbar = 2130903124;
    public static final int skyblue_share_platform_list = 2130903125;
    public static final int skyblue_share_platform_list_item = 2130903126;
    public static final int splash = 2130903127;
    public static final int status_tpms = 2130903128;
    public static final int switch_car = 2130903129;
    public static final int switch_carinfo = 2130903130;
    public static final int tab_content = 2130903131;
    public static final int temperature = 2130903132;
    public static final int test = 2130903133;
    public static final int theme_row = 2130903134;
    public static final int themesetting = 2130903135;
    public static final int title = 2130903136;
    public static final int titlemap = 2130903137;
    public static final int titlemessage = 2130903138;
    public static final int user_password = 2130903139;
    public static final int user_pin = 2130903140;
    public static final int video_row = 2130903141;
    public static final int videolist = 2130903142;
    public static final int videoweb = 2130903143;
    /**
     * wangjiang ends the run at 2130903144, which is 104 above a1, so the 105 fields hold 105
     * distinct values with no gap or repeat.
     */
    public static final int wangjiang = 2130903144;
}
