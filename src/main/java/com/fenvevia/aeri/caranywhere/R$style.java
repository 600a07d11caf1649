/*
 * Holds one int constant per style resource name. The fields appear in alphabetical order with
 * capitalised names first, but their values follow a different order. Together the 46 values fill
 * every number from 2131361792 to 2131361837 exactly once, so no two styles share an ID.
 */
package com.fenvevia.aeri.caranywhere;

public final class R$style {
    public static final int StatusBarBackground = 2131361795;
    public static final int XTheme = 2131361794;
    public static final int XWindowTitle = 2131361796;
    public static final int addcar_but = 2131361808;
    /**
     * animloginStyle holds the lowest value, 2131361792, and theme_notitle, XTheme,
     * StatusBarBackground and XWindowTitle take the next four, 2131361793 to 2131361796.
     */
    public static final int animloginStyle = 2131361792;
    public static final int appointment_car_btn = 2131361806;
    public static final int button = 2131361818;
    public static final int button_bar = 2131361817;
    public static final int carlocation_door_btn = 2131361804;
    public static final int changecar_but = 2131361809;
    public static final int cmpt_style1 = 2131361833;
    public static final int edittext = 2131361827;
    public static final int empty = 2131361816;
    public static final int find_car_btn = 2131361805;
    public static final int image = 2131361812;
    public static final int image_cueingo = 2131361798;
    public static final int imagebutton_back = 2131361807;
    public static final int imagebutton_more = 2131361800;
    public static final int imagebutton_refersh = 2131361799;
    public static final int layout = 2131361810;
    public static final int layout_dialog = 2131361821;
    public static final int layout_dialog_input = 2131361822;
    public static final int layout_list = 2131361814;
    public static final int listview = 2131361813;
    public static final int lock_door_btn = 2131361801;
    public static final int logout_btn = 2131361797;
    public static final int menu = 2131361811;
    /**
     * The four msg_receive_style fields take the top of the range, 2131361834 to 2131361837,
     * directly after cmpt_style1 at 2131361833.
     */
    public static final int msg_receive_style1 = 2131361834;
    public static final int msg_receive_style2 = 2131361835;
    public static final int msg_receive_style3 = 2131361836;
    public static final int msg_receive_style4 = 2131361837;
    public static final int powerac_door_btn = 2131361803;
    public static final int radiogroup = 2131361825;
    public static final int scrollview = 2131361819;
    public static final int spinner = 2131361826;
    public static final int system_settings = 2131361820;
    /**
     * textStyle1 to textStyle5 are consecutive, 2131361828 to 2131361832, and follow edittext at
     * 2131361827.
     */
    public static final int textStyle1 = 2131361828;
    public static final int textStyle2 = 2131361829;
    public static final int textStyle3 = 2131361830;
    public static final int textStyle4 = 2131361831;
    public static final int textStyle5 = 2131361832;
    public static final int textview_dialog_content = 2131361824;
    public static final int textview_dialog_title = 2131361823;
    public static final int textview_list = 2131361815;
    public static final int theme_notitle = 2131361793;
    public static final int unlock_door_btn = 2131361802;
}
