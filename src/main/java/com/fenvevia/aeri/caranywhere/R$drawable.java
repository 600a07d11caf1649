/*
 * Maps each drawable name to a fixed Android resource identifier packed as 0xPPTTEEEE: a package
 * byte, a type byte, then a 16-bit entry index. Every constant here has the upper half 0x7f02, so
 * the values differ only in the low 16 bits, which run from 0x0000 to 0x01d3 with no gaps. The
 * entry index rises by one per field, and the fields sit in ASCII order of their names, so a
 * name's place in that order is its index. Android resource lookups such as Resources.getDrawable
 * take ints of this form and resolve them against the resource table built together with these
 * numbers.
 */
package com.fenvevia.aeri.caranywhere;

/**
 * Each field is a static final int with a constant initializer, so javac copies the literal into
 * every class that reads it instead of loading it at run time. A class compiled against these
 * numbers keeps them even if this table is later regenerated with shifted entries. Such classes
 * must be rebuilt together with it, or they will fetch a different drawable than their source
 * names. The class is final and holds no instance state.
 */
public final class R$drawable {
    /**
     * Lowest value and base of the range. 0x7f020000 is 2130837504 in decimal, which fits in a
     * signed int with the sign bit clear because the package byte 0x7f is below 0x80. Entry index
     * is 0x0000, and each following field adds exactly one.
     */
    public static final int a = 0x7f020000;
    public static final int a1 = 0x7f020001;
    public static final int a2 = 0x7f020002;
    public static final int a3 = 0x7f020003;
    public static final int a4 = 0x7f020004;
    public static final int a5 = 0x7f020005;
    /**
     * The five names sharing the prefix abnormal_ take consecutive entries 0x0006 to 0x000a.
     * Within them left_down precedes left_up because 'd' sorts before 'u', and abnormal_tire comes
     * last since 't' follows 'r'.
     */
    public static final int abnormal_left_down = 0x7f020006;
    public static final int abnormal_left_up = 0x7f020007;
    public static final int abnormal_right_down = 0x7f020008;
    public static final int abnormal_right_up = 0x7f020009;
    public static final int abnormal_tire = 0x7f02000a;
    public static final int about_bg = 0x7f02000b;
    public static final int about_logo = 0x7f02000c;
    public static final int abs_indicator = 0x7f02000d;
    public static final int ac_b_d = 0x7f02000e;
    /**
     * A name that is a prefix of another sorts first, so ac_b_d at entry 0x000e is followed
     * directly by ac_b_d_light at 0x000f.
     */
    public static final int ac_b_d_light = 0x7f02000f;
    public static final int addcar_normal = 0x7f020010;
    public static final int auth_cb = 0x7f020011;
    public static final int auth_follow_bg = 0x7f020012;
    public static final int auth_follow_cb_chd = 0x7f020013;
    public static final int auth_follow_cb_unc = 0x7f020014;
    public static final int auth_title_back = 0x7f020015;
    public static final int award = 0x7f020016;
    public static final int b = 0x7f020017;
    public static final int back = 0x7f020018;
    public static final int back_d = 0x7f020019;
    public static final int backbox = 0x7f02001a;
    public static final int battery = 0x7f02001b;
    public static final int battery_body = 0x7f02001c;
    public static final int battery_frame = 0x7f02001d;
    public static final int battery_temperature = 0x7f02001e;
    /**
     * bg at 0x001f is a prefix of bg_direction, so bg comes first, and bitmap_repeat comes next at
     * 0x0021 because 'g' < 'i' at the second character.
     */
    public static final int bg = 0x7f02001f;
    public static final int bg_direction = 0x7f020020;
    public static final int bitmap_repeat = 0x7f020021;
    public static final int blue_bg = 0x7f020022;
    public static final int brake_system = 0x7f020023;
    public static final int btn_back_nor = 0x7f020024;
    public static final int btn_cancel_back = 0x7f020025;
    public static final int btn_more_blue = 0x7f020026;
    public static final int btn_more_green = 0x7f020027;
    public static final int btn_more_purple = 0x7f020028;
    public static final int btnok = 0x7f020029;
    public static final int btnok_d = 0x7f02002a;
    public static final int butt = 0x7f02002b;
    public static final int butt_d = 0x7f02002c;
    public static final int button = 0x7f02002d;
    public static final int button_d = 0x7f02002e;
    public static final int buttonnormal = 0x7f02002f;
    public static final int buttonpressed = 0x7f020030;
    public static final int c_c = 0x7f020031;
    /**
     * Underscore (0x5f) sorts below every lowercase letter. So the 25 names starting with car_
     * fill entries 0x0033 to 0x004b, decimal 51 to 75, between car at 0x0032 (50) and cardoor_left
     * at 0x004c (76).
     */
    public static final int car = 0x7f020032;
    /**
     * A stem with _d and _m variants stays adjacent because the suffixes sort right after the bare
     * name: car_appointment 0x0033, car_appointment_d 0x0034, car_appointment_m 0x0035. The same
     * triple repeats for car_location, find_car, lock_door, powerac_on and unlock_door.
     */
    public static final int car_appointment = 0x7f020033;
    public static final int car_appointment_d = 0x7f020034;
    public static final int car_appointment_m = 0x7f020035;
    public static final int car_behind = 0x7f020036;
    public static final int car_bg = 0x7f020037;
    public static final int car_carbtn_d = 0x7f020038;
    public static final int car_close = 0x7f020039;
    public static final int car_coordinate1 = 0x7f02003a;
    public static final int car_location = 0x7f02003b;
    public static final int car_location_d = 0x7f02003c;
    public static final int car_location_m = 0x7f02003d;
    public static final int car_normal = 0x7f02003e;
    public static final int car_open = 0x7f02003f;
    public static final int car_pressed = 0x7f020040;
    public static final int car_reporter = 0x7f020041;
    /**
     * The suffixes _blue, _d, _green and _purple interleave by plain ASCII order rather than
     * grouping: car_reporter_blue 0x0042, car_reporter_d 0x0043, car_reporter_green 0x0044,
     * car_reporter_purple 0x0045, because 'b' < 'd' < 'g' < 'p'.
     */
    public static final int car_reporter_blue = 0x7f020042;
    public static final int car_reporter_d = 0x7f020043;
    public static final int car_reporter_green = 0x7f020044;
    public static final int car_reporter_purple = 0x7f020045;
    public static final int car_status = 0x7f020046;
    public static final int car_status_blue = 0x7f020047;
    public static final int car_status_d = 0x7f020048;
    public static final int car_status_green = 0x7f020049;
    /**
     * car_status_ok at 0x004a lands between car_status_green (0x0049) and car_status_purple
     * (0x004b), since 'o' falls between 'g' and 'p'. The _blue, _green and _purple variants of
     * this stem are therefore not contiguous.
     */
    public static final int car_status_ok = 0x7f02004a;
    public static final int car_status_purple = 0x7f02004b;
    public static final int cardoor_left = 0x7f02004c;
    public static final int cardoor_right = 0x7f02004d;
    public static final int champion = 0x7f02004e;
    public static final int changeandadd_pressed = 0x7f02004f;
    public static final int changecar_normal = 0x7f020050;
    public static final int charging_icon = 0x7f020051;
    public static final int charging_system = 0x7f020052;
    public static final int checkbox_background_normal = 0x7f020053;
    public static final int checkbox_background_pressed = 0x7f020054;
    public static final int checkbox_no = 0x7f020055;
    public static final int checkbox_yes = 0x7f020056;
    public static final int clock_hour = 0x7f020057;
    public static final int clock_minute = 0x7f020058;
    public static final int close_cueinfo = 0x7f020059;
    public static final int cloud = 0x7f02005a;
    /**
     * cloud_h and cloud_v (0x005b, 0x005c) precede cloudbg (0x005d) because '_' is below 'b' at
     * the sixth character.
     */
    public static final int cloud_h = 0x7f02005b;
    public static final int cloud_v = 0x7f02005c;
    public static final int cloudbg = 0x7f02005d;
    public static final int cmpt_detail_selector = 0x7f02005e;
    public static final int cmpt_dotline = 0x7f02005f;
    public static final int cmpt_down_arrow = 0x7f020060;
    public static final int cmpt_line1 = 0x7f020061;
    public static final int cmpt_line2 = 0x7f020062;
    public static final int cmpt_summary_normal = 0x7f020063;
    public static final int cmpt_summary_pressed = 0x7f020064;
    public static final int constructing = 0x7f020065;
    public static final int coulometer_origin = 0x7f020066;
    public static final int d = 0x7f020067;
    public static final int d_d = 0x7f020068;
    public static final int dashboard = 0x7f020069;
    public static final int date_normal = 0x7f02006a;
    public static final int date_pressed = 0x7f02006b;
    public static final int deal_normal = 0x7f02006c;
    public static final int deal_pressed = 0x7f02006d;
    public static final int deal_selector = 0x7f02006e;
    public static final int delete_normal = 0x7f02006f;
    public static final int delete_pressed = 0x7f020070;
    public static final int detail_1 = 0x7f020071;
    public static final int detail_2 = 0x7f020072;
    public static final int directionarea = 0x7f020073;
    public static final int door_left = 0x7f020074;
    public static final int door_right = 0x7f020075;
    public static final int dott_line = 0x7f020076;
    public static final int down = 0x7f020077;
    public static final int down_arrow = 0x7f020078;
    public static final int drop_down_arrow = 0x7f020079;
    public static final int e = 0x7f02007a;
    public static final int e6 = 0x7f02007b;
    /**
     * edittext at 0x007c follows the digit-suffixed name before it because digits (0x30 to 0x39)
     * sort below lowercase letters.
     */
    public static final int edittext = 0x7f02007c;
    public static final int edittext_back = 0x7f02007d;
    public static final int edittext_focus = 0x7f02007e;
    public static final int el_cur_selector = 0x7f02007f;
    public static final int el_last_normal = 0x7f020080;
    public static final int el_last_selector = 0x7f020081;
    public static final int el_next_normal = 0x7f020082;
    public static final int el_next_selector1 = 0x7f020083;
    public static final int el_next_selector2 = 0x7f020084;
    public static final int el_no_normal = 0x7f020085;
    public static final int el_pressed = 0x7f020086;
    /**
     * el_pressed takes 0x0086 and electronically_controlled_brake takes 0x0087. The comparison is
     * settled at the third character, where '_' sorts before 'e', so all eight el_ names come
     * first.
     */
    public static final int electronically_controlled_brake = 0x7f020087;
    /**
     * energy_1 (0x0088) precedes energy_cmpt_selector (0x0089) because '1' is below 'c'. Both come
     * before engine (0x008a) because 'r' < 'g' is false and 'e' < 'g' at the third character
     * decides it.
     */
    public static final int energy_1 = 0x7f020088;
    public static final int energy_cmpt_selector = 0x7f020089;
    public static final int engine = 0x7f02008a;
    public static final int engine_coolant_temperature = 0x7f02008b;
    public static final int engine_oil_pressure = 0x7f02008c;
    public static final int enter = 0x7f02008d;
    public static final int enter1 = 0x7f02008e;
    public static final int epc = 0x7f02008f;
    public static final int eps = 0x7f020090;
    public static final int esc = 0x7f020091;
    public static final int find_car = 0x7f020092;
    public static final int find_car_d = 0x7f020093;
    public static final int find_car_m = 0x7f020094;
    public static final int findcar_map = 0x7f020095;
    public static final int findcar_map_d = 0x7f020096;
    public static final int gasoline_needle = 0x7f020097;
    public static final int gasoline_panel = 0x7f020098;
    /**
     * The gb_ block spans 31 consecutive entries, 0x0099 to 0x00b7 (153 to 183). A trailing digit
     * sorts below '_', so gb_battery1 at 0x009a comes before gb_battery_temperature1 at 0x009b,
     * and gb_engine1 comes before gb_engine_coolant1.
     */
    public static final int gb_abs_indicator1 = 0x7f020099;
    public static final int gb_battery1 = 0x7f02009a;
    public static final int gb_battery_temperature1 = 0x7f02009b;
    public static final int gb_brake_system1 = 0x7f02009c;
    public static final int gb_car_charger1 = 0x7f02009d;
    public static final int gb_charging_cabinet1 = 0x7f02009e;
    public static final int gb_charging_gun_connection1 = 0x7f02009f;
    public static final int gb_charging_system1 = 0x7f0200a0;
    public static final int gb_elec_lack1 = 0x7f0200a1;
    public static final int gb_electronically_controlled_brake_system1 = 0x7f0200a2;
    public static final int gb_engine1 = 0x7f0200a3;
    public static final int gb_engine_coolant1 = 0x7f0200a4;
    public static final int gb_engine_coolant_temperature1 = 0x7f0200a5;
    public static final int gb_engine_oil_pressure1 = 0x7f0200a6;
    /**
     * gb_epc_system has no trailing 1, unlike its neighbours, yet still lands at 0x00a7 between
     * them. The order is decided earlier in the name: 'n' < 'p' against gb_engine_oil_pressure1
     * and 'c' < 's' against gb_eps_system1.
     */
    public static final int gb_epc_system = 0x7f0200a7;
    public static final int gb_eps_system1 = 0x7f0200a8;
    public static final int gb_esc_system1 = 0x7f0200a9;
    public static final int gb_exchange_charge_equipment1 = 0x7f0200aa;
    public static final int gb_fuel_lack1 = 0x7f0200ab;
    public static final int gb_generator1 = 0x7f0200ac;
    public static final int gb_high_handed_system1 = 0x7f0200ad;
    public static final int gb_low_voltage_battery_system1 = 0x7f0200ae;
    public static final int gb_motor_coolant_temperature1 = 0x7f0200af;
    public static final int gb_not_disconnect_charging_gun1 = 0x7f0200b0;
    public static final int gb_oil_detection_system1 = 0x7f0200b1;
    public static final int gb_ok_system1 = 0x7f0200b2;
    public static final int gb_srs_indicator1 = 0x7f0200b3;
    public static final int gb_svs_system1 = 0x7f0200b4;
    public static final int gb_tire_pressure1 = 0x7f0200b5;
    public static final int gb_tire_system1 = 0x7f0200b6;
    public static final int gb_vehicle_network_system1 = 0x7f0200b7;
    public static final int generator = 0x7f0200b8;
    public static final int gray_point = 0x7f0200b9;
    public static final int green_bg = 0x7f0200ba;
    public static final int green_tyre = 0x7f0200bb;
    /**
     * h_code2 at 0x00bc precedes header_blue at 0x00bd: at the second character '_' is compared
     * with 'e' and is lower.
     */
    public static final int h_code2 = 0x7f0200bc;
    public static final int header_blue = 0x7f0200bd;
    public static final int header_green = 0x7f0200be;
    public static final int header_purple = 0x7f0200bf;
    public static final int historylines_normal = 0x7f0200c0;
    public static final int historylines_pressed = 0x7f0200c1;
    public static final int hr = 0x7f0200c2;
    public static final int icon = 0x7f0200c3;
    public static final int img_cancel = 0x7f0200c4;
    public static final int indicator_code_lock_drag_direction_green_up = 0x7f0200c5;
    public static final int indicator_code_lock_drag_direction_red_up = 0x7f0200c6;
    public static final int indicator_code_lock_point_area_default_holo = 0x7f0200c7;
    public static final int indicator_code_lock_point_area_green_holo = 0x7f0200c8;
    public static final int indicator_code_lock_point_area_red_holo = 0x7f0200c9;
    public static final int left = 0x7f0200ca;
    public static final int left_behind_gray = 0x7f0200cb;
    public static final int left_behind_green = 0x7f0200cc;
    public static final int left_behind_red = 0x7f0200cd;
    public static final int left_front_gray = 0x7f0200ce;
    public static final int left_front_green = 0x7f0200cf;
    public static final int left_front_red = 0x7f0200d0;
    public static final int left_gray = 0x7f0200d1;
    public static final int left_green = 0x7f0200d2;
    public static final int left_red = 0x7f0200d3;
    /**
     * line, line1, line2 and line3 occupy 0x00d4 to 0x00d7. linkman_button_normal follows at
     * 0x00d8 because 'e' sorts before 'k' at the fourth character.
     */
    public static final int line = 0x7f0200d4;
    public static final int line1 = 0x7f0200d5;
    public static final int line2 = 0x7f0200d6;
    public static final int line3 = 0x7f0200d7;
    public static final int linkman_button_normal = 0x7f0200d8;
    public static final int linkman_button_pressed = 0x7f0200d9;
    public static final int linkman_del_selector = 0x7f0200da;
    public static final int linkman_divideline = 0x7f0200db;
    public static final int linkman_info_selector = 0x7f0200dc;
    public static final int loading = 0x7f0200dd;
    /**
     * location_close_service sits between loading (0x00dd) and lock_door (0x00df), because 'loa' <
     * 'loc' and then 'loca' < 'lock'.
     */
    public static final int location_close_service = 0x7f0200de;
    public static final int lock_door = 0x7f0200df;
    public static final int lock_door_d = 0x7f0200e0;
    public static final int lock_door_m = 0x7f0200e1;
    public static final int login_bg = 0x7f0200e2;
    public static final int login_bg_landscape = 0x7f0200e3;
    /**
     * login_bg_landscape (0x00e3) precedes login_btn_ok (0x00e4). The two names first differ at
     * 'login_b', where 'g' < 't' decides the order.
     */
    public static final int login_btn_ok = 0x7f0200e4;
    public static final int login_guide = 0x7f0200e5;
    public static final int login_table_bg = 0x7f0200e6;
    public static final int login_table_raido = 0x7f0200e7;
    public static final int login_table_raido_d = 0x7f0200e8;
    public static final int logo = 0x7f0200e9;
    public static final int logo_sinaweibo = 0x7f0200ea;
    public static final int logo_wechat = 0x7f0200eb;
    public static final int logo_wechatmoments = 0x7f0200ec;
    public static final int lower_power = 0x7f0200ed;
    public static final int map_carbtn = 0x7f0200ee;
    public static final int map_end = 0x7f0200ef;
    public static final int map_start = 0x7f0200f0;
    public static final int message_icon = 0x7f0200f1;
    public static final int missed = 0x7f0200f2;
    public static final int morebtn = 0x7f0200f3;
    public static final int morebtn_d = 0x7f0200f4;
    public static final int msg_count = 0x7f0200f5;
    public static final int msgbtn_blue = 0x7f0200f6;
    public static final int msgbtn_default = 0x7f0200f7;
    public static final int msgbtn_green = 0x7f0200f8;
    public static final int msgbtn_purple = 0x7f0200f9;
    public static final int new_icon = 0x7f0200fa;
    public static final int no = 0x7f0200fb;
    public static final int nocar = 0x7f0200fc;
    public static final int normal = 0x7f0200fd;
    public static final int normal_left_down = 0x7f0200fe;
    public static final int normal_left_up = 0x7f0200ff;
    /**
     * Entry 0x00ff (normal_left_up, 255) rolls over to 0x0100 (256) here. The carry stays inside
     * the 16-bit entry field, so the type byte remains 0x02. That field has room for 65536
     * entries, while 468 are used.
     */
    public static final int normal_power = 0x7f020100;
    public static final int normal_right_down = 0x7f020101;
    public static final int normal_right_up = 0x7f020102;
    public static final int normal_tire = 0x7f020103;
    public static final int off = 0x7f020104;
    public static final int ok_system = 0x7f020105;
    public static final int on = 0x7f020106;
    public static final int over_left_down = 0x7f020107;
    public static final int over_left_up = 0x7f020108;
    public static final int over_right_down = 0x7f020109;
    public static final int over_right_up = 0x7f02010a;
    public static final int over_tire = 0x7f02010b;
    public static final int page_gray = 0x7f02010c;
    public static final int page_green = 0x7f02010d;
    public static final int pause_normal = 0x7f02010e;
    public static final int pause_pressed = 0x7f02010f;
    public static final int person_car_normal = 0x7f020110;
    public static final int person_car_pressed = 0x7f020111;
    public static final int phone_coordinate1 = 0x7f020112;
    public static final int phone_location = 0x7f020113;
    public static final int pin = 0x7f020114;
    public static final int play_normal = 0x7f020115;
    public static final int play_pressed = 0x7f020116;
    public static final int powerac_on = 0x7f020117;
    public static final int powerac_on_d = 0x7f020118;
    public static final int powerac_on_m = 0x7f020119;
    public static final int progressbar = 0x7f02011a;
    public static final int progressbar_active = 0x7f02011b;
    public static final int qin = 0x7f02011c;
    public static final int qin_cmpt_entry = 0x7f02011d;
    public static final int question_mark = 0x7f02011e;
    public static final int quit_icon = 0x7f02011f;
    public static final int rank_list = 0x7f020120;
    /**
     * rank_list and rank_selectorbtn (0x0120, 0x0121) come before ranking_selected (0x0122), since
     * '_' sorts below 'i' at the fifth character.
     */
    public static final int rank_selectorbtn = 0x7f020121;
    public static final int ranking_selected = 0x7f020122;
    /**
     * record_bg (0x0123) precedes red_tyre (0x0124) because 'c' < 'd' at the third character.
     */
    public static final int record_bg = 0x7f020123;
    public static final int red_tyre = 0x7f020124;
    public static final int right = 0x7f020125;
    public static final int right_behind_gray = 0x7f020126;
    public static final int right_behind_green = 0x7f020127;
    public static final int right_behind_red = 0x7f020128;
    public static final int right_front_gray = 0x7f020129;
    public static final int right_front_green = 0x7f02012a;
    public static final int right_front_red = 0x7f02012b;
    public static final int right_gray = 0x7f02012c;
    public static final int right_green = 0x7f02012d;
    public static final int right_red = 0x7f02012e;
    public static final int rmt_bg = 0x7f02012f;
    public static final int rmt_control = 0x7f020130;
    public static final int rmt_control_blue = 0x7f020131;
    public static final int rmt_control_d = 0x7f020132;
    public static final int rmt_control_green = 0x7f020133;
    public static final int rmt_control_purple = 0x7f020134;
    public static final int rmt_dialog_bg = 0x7f020135;
    public static final int rmt_dialog_cancle = 0x7f020136;
    public static final int rmt_dialog_edit_bg = 0x7f020137;
    public static final int rmt_dialog_ok = 0x7f020138;
    /**
     * s6dm at 0x0139 comes before the next field at 0x013a because '6' is below '7' at the second
     * character.
     */
    public static final int s6dm = 0x7f020139;
    public static final int s7 = 0x7f02013a;
    public static final int second_place = 0x7f02013b;
    public static final int selector_btn_carlocation = 0x7f02013c;
    public static final int selector_btn_cloud = 0x7f02013d;
    public static final int selector_btn_date = 0x7f02013e;
    public static final int selector_btn_findcar = 0x7f02013f;
    public static final int selector_btn_lock = 0x7f020140;
    public static final int selector_btn_logout = 0x7f020141;
    public static final int selector_btn_mapfindcar = 0x7f020142;
    public static final int selector_btn_mapzoomin = 0x7f020143;
    public static final int selector_btn_mapzoomout = 0x7f020144;
    public static final int selector_btn_more = 0x7f020145;
    public static final int selector_btn_ok = 0x7f020146;
    public static final int selector_btn_pause = 0x7f020147;
    public static final int selector_btn_play = 0x7f020148;
    public static final int selector_btn_powerac = 0x7f020149;
    public static final int selector_btn_refresh = 0x7f02014a;
    public static final int selector_btn_return = 0x7f02014b;
    public static final int selector_btn_tocar = 0x7f02014c;
    public static final int selector_btn_unlock = 0x7f02014d;
    /**
     * selector_but_add at 0x014e follows the 18 selector_btn_ names (0x013c to 0x014d), because
     * 't' < 'u' at the eleventh character.
     */
    public static final int selector_but_add = 0x7f02014e;
    public static final int selector_but_appointment = 0x7f02014f;
    public static final int selector_but_changecar = 0x7f020150;
    public static final int selector_checkbox = 0x7f020151;
    public static final int selector_edittext = 0x7f020152;
    public static final int selector_image_cueingo = 0x7f020153;
    public static final int selector_reporter = 0x7f020154;
    public static final int selector_rmt = 0x7f020155;
    public static final int selector_setting = 0x7f020156;
    public static final int selector_status = 0x7f020157;
    /**
     * The suffixed variants of this stem are mixed in with other suffixes by ASCII order: setting
     * 0x0158, _blue 0x0159, _d 0x015a, _green 0x015b, _group 0x015c, _logout 0x015d, _logout_p
     * 0x015e, _purple 0x015f. Here 'e' < 'r' places green before group.
     */
    public static final int setting = 0x7f020158;
    public static final int setting_blue = 0x7f020159;
    public static final int setting_d = 0x7f02015a;
    public static final int setting_green = 0x7f02015b;
    public static final int setting_group = 0x7f02015c;
    public static final int setting_logout = 0x7f02015d;
    public static final int setting_logout_p = 0x7f02015e;
    public static final int setting_purple = 0x7f02015f;
    public static final int share_vp_back = 0x7f020160;
    public static final int show_c = 0x7f020161;
    public static final int sign_up_selector = 0x7f020162;
    public static final int signup_normal = 0x7f020163;
    public static final int signup_pressed = 0x7f020164;
    public static final int sirui = 0x7f020165;
    public static final int skyblue_actionbar_back_btn = 0x7f020166;
    public static final int skyblue_actionbar_ok_btn = 0x7f020167;
    public static final int skyblue_editpage_bg = 0x7f020168;
    public static final int skyblue_editpage_close = 0x7f020169;
    public static final int skyblue_editpage_divider = 0x7f02016a;
    public static final int skyblue_editpage_image_bg = 0x7f02016b;
    public static final int skyblue_editpage_image_remove = 0x7f02016c;
    public static final int skyblue_logo_sinaweibo = 0x7f02016d;
    public static final int skyblue_logo_sinaweibo_checked = 0x7f02016e;
    public static final int skyblue_logo_wechat = 0x7f02016f;
    public static final int skyblue_logo_wechat_checked = 0x7f020170;
    public static final int skyblue_logo_wechatmoments = 0x7f020171;
    public static final int skyblue_logo_wechatmoments_checked = 0x7f020172;
    public static final int skyblue_platform_checked = 0x7f020173;
    public static final int skyblue_platform_checked_disabled = 0x7f020174;
    public static final int skyblue_platform_list_item = 0x7f020175;
    public static final int skyblue_platform_list_item_selected = 0x7f020176;
    public static final int skyblue_platform_list_selector = 0x7f020177;
    public static final int splash_bg = 0x7f020178;
    public static final int srs = 0x7f020179;
    public static final int ssdk_auth_title_back = 0x7f02017a;
    public static final int ssdk_back_arr = 0x7f02017b;
    public static final int ssdk_logo = 0x7f02017c;
    public static final int ssdk_oks_ptr_ptr = 0x7f02017d;
    public static final int ssdk_oks_shake_to_share_back = 0x7f02017e;
    public static final int ssdk_title_div = 0x7f02017f;
    public static final int state = 0x7f020180;
    public static final int state_error = 0x7f020181;
    public static final int state_less = 0x7f020182;
    public static final int state_right = 0x7f020183;
    /**
     * status_green at 0x0184 follows state_right at 0x0183, since 'e' < 'u' at the fifth
     * character.
     */
    public static final int status_green = 0x7f020184;
    public static final int status_grey = 0x7f020185;
    public static final int status_red = 0x7f020186;
    public static final int svs = 0x7f020187;
    public static final int switch_back = 0x7f020188;
    public static final int tab_blue = 0x7f020189;
    public static final int tab_green = 0x7f02018a;
    public static final int tab_indicator = 0x7f02018b;
    public static final int tab_one_normal = 0x7f02018c;
    public static final int tab_purple = 0x7f02018d;
    public static final int tab_rmtctrl = 0x7f02018e;
    public static final int textarea = 0x7f02018f;
    public static final int textfield = 0x7f020190;
    public static final int textfield_pressed = 0x7f020191;
    /**
     * the_final at 0x0192 precedes the theme_ names because '_' sorts below 'm' at the fourth
     * character. third_place at 0x0198 follows them since 'e' < 'i' at the third character.
     */
    public static final int the_final = 0x7f020192;
    public static final int theme_blue = 0x7f020193;
    public static final int theme_check = 0x7f020194;
    public static final int theme_default = 0x7f020195;
    public static final int theme_green = 0x7f020196;
    public static final int theme_violet = 0x7f020197;
    public static final int third_place = 0x7f020198;
    public static final int time_left = 0x7f020199;
    public static final int tire = 0x7f02019a;
    public static final int tire_car = 0x7f02019b;
    public static final int tire_car_l = 0x7f02019c;
    public static final int tire_car_r = 0x7f02019d;
    public static final int tire_pressure = 0x7f02019e;
    public static final int title_back = 0x7f02019f;
    public static final int title_bg = 0x7f0201a0;
    public static final int title_bg_px = 0x7f0201a1;
    public static final int title_bydi_bule = 0x7f0201a2;
    public static final int title_bydi_green = 0x7f0201a3;
    public static final int title_bydi_normal = 0x7f0201a4;
    public static final int title_bydi_pressed = 0x7f0201a5;
    public static final int title_bydi_pure = 0x7f0201a6;
    public static final int title_msg_bule = 0x7f0201a7;
    public static final int title_msg_green = 0x7f0201a8;
    public static final int title_msg_n = 0x7f0201a9;
    public static final int title_msg_pure = 0x7f0201aa;
    public static final int title_refersh = 0x7f0201ab;
    public static final int title_refersh_blue = 0x7f0201ac;
    public static final int title_refersh_d = 0x7f0201ad;
    public static final int title_refersh_green = 0x7f0201ae;
    public static final int title_refersh_purple = 0x7f0201af;
    public static final int title_shadow = 0x7f0201b0;
    /**
     * titleinit (0x01b1) comes after every title_ name because '_' is below 'i'; title_shadow at
     * 0x01b0 is the last name with the underscore.
     */
    public static final int titleinit = 0x7f0201b1;
    public static final int titlenormal = 0x7f0201b2;
    public static final int tocar = 0x7f0201b3;
    public static final int tocar_d = 0x7f0201b4;
    public static final int trip_map = 0x7f0201b5;
    public static final int unlock_door = 0x7f0201b6;
    public static final int unlock_door_d = 0x7f0201b7;
    public static final int unlock_door_m = 0x7f0201b8;
    public static final int up = 0x7f0201b9;
    public static final int video_image_default = 0x7f0201ba;
    public static final int violet_bg = 0x7f0201bb;
    public static final int wait = 0x7f0201bc;
    public static final int white_point = 0x7f0201bd;
    /**
     * Digits compare as characters, not as numbers. xiu1 is 0x01be (446), xiu10 through xiu18 take
     * 0x01bf to 0x01c7 (447 to 455), and xiu2 only appears at 0x01c8 (456), ten entries later.
     * xiu9 ends the run at 0x01cf (463).
     */
    public static final int xiu1 = 0x7f0201be;
    public static final int xiu10 = 0x7f0201bf;
    public static final int xiu11 = 0x7f0201c0;
    public static final int xiu12 = 0x7f0201c1;
    public static final int xiu13 = 0x7f0201c2;
    public static final int xiu14 = 0x7f0201c3;
    public static final int xiu15 = 0x7f0201c4;
    public static final int xiu16 = 0x7f0201c5;
    public static final int xiu17 = 0x7f0201c6;
    public static final int xiu18 = 0x7f0201c7;
    public static final int xiu2 = 0x7f0201c8;
    public static final int xiu3 = 0x7f0201c9;
    public static final int xiu4 = 0x7f0201ca;
    public static final int xiu5 = 0x7f0201cb;
    public static final int xiu6 = 0x7f0201cc;
    public static final int xiu7 = 0x7f0201cd;
    public static final int xiu8 = 0x7f0201ce;
    public static final int xiu9 = 0x7f0201cf;
    public static final int zoomin = 0x7f0201d0;
    public static final int zoomin_d = 0x7f0201d1;
    public static final int zoomout = 0x7f0201d2;
    /**
     * Highest entry, 0x01d3 or 467, so the 468 fields use indices 0 through 467 with none skipped.
     * The bare-then-suffix pattern holds to the end: zoomin 0x01d0, zoomin_d 0x01d1, zoomout
     * 0x01d2, zoomout_d 0x01d3.
     */
    public static final int zoomout_d = 0x7f0201d3;
}
