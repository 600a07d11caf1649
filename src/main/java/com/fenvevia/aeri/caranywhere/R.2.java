package com.fenvevia.aeri.caranywhere;

public final class R {
	public static final class anim {
		public static final int anim_login=0x7f040000;
	}
	public static final class array {
		public static final int arrayitems=0x7f080007;
		public static final int car=0x7f080000;
		public static final int placeName=0x7f08000e;
		public static final int rankChargeText=0x7f08000b;
		public static final int rankConsumeText=0x7f08000a;
		public static final int rankingAppraise=0x7f080009;
		public static final int rankingText=0x7f08000c;
		public static final int settingGroup=0x7f080002;
		public static final int strArrayCommCode=0x7f080003;
		public static final int strArrayError=0x7f080005;
		public static final int strArrayRmtCtr=0x7f080001;
		public static final int strArrayRmtCtrOK=0x7f080004;
		public static final int strArrayWEBError=0x7f080006;
		public static final int tireunit_array=0x7f080008;
		public static final int totalRankCons=0x7f08000d;
	}
	public static final class attr {
		public static final int aspect=0x7f010009;
		public static final int battery_alarmValue=0x7f010008;
		public static final int battery_marginBottom=0x7f010006;
		public static final int battery_marginTop=0x7f010005;
		public static final int cell_demoMode=0x7f010007;
		public static final int gasoline_demoMode=0x7f010003;
		public static final int maxMiles=0x7f010001;
		public static final int minMiles=0x7f010002;
		public static final int ratioIndicator=0x7f010004;
		public static final int remainFuel=0x7f010000;
	}
	public static final class color {
		public static final int black=0x7f060008;
		public static final int blue=0x7f06000f;
		public static final int cmpt_dgreen=0x7f060017;
		public static final int cmpt_ltgreen=0x7f060019;
		public static final int cmpt_mgreen=0x7f060018;
		public static final int cmptlist_area11=0x7f060021;
		public static final int cmptlist_area12=0x7f060022;
		public static final int cmptlist_area21=0x7f06001f;
		public static final int cmptlist_area22=0x7f060020;
		public static final int cmptlist_area31=0x7f06001d;
		public static final int cmptlist_area32=0x7f06001e;
		public static final int cyan=0x7f060011;
		public static final int dkgray=0x7f060009;
		public static final int gray=0x7f06000a;
		public static final int gray_l=0x7f060016;
		public static final int green=0x7f06000e;
		public static final int ltgray=0x7f06000b;
		public static final int magenta=0x7f060012;
		public static final int new_white=0x7f06001a;
		public static final int orange=0x7f06001c;
		public static final int rank_yellow=0x7f06001b;
		public static final int red=0x7f06000d;
		public static final int tab_focus=0x7f060002;
		public static final int tab_font_focus=0x7f060006;
		public static final int tab_font_press=0x7f060007;
		public static final int tab_font_selected=0x7f060005;
		public static final int tab_font_selector=0x7f060023;
		public static final int tab_font_unselected=0x7f060004;
		public static final int tab_press=0x7f060003;
		public static final int tab_selected=0x7f060001;
		public static final int tab_unselected=0x7f060000;
		public static final int tpmstxtcolor=0x7f060014;
		public static final int transparent=0x7f060013;
		public static final int white=0x7f06000c;
		public static final int white_color=0x7f060015;
		public static final int yellow=0x7f060010;
	}
	public static final class dimen {
		public static final int about_textsize=0x7f090006;
		public static final int common_textsize=0x7f090002;
		public static final int controller_textsize=0x7f090001;
		public static final int door_textsize=0x7f090005;
		public static final int tyreS_textsize=0x7f090003;
		public static final int tyreV_textsize=0x7f090004;
		public static final int tyre_textSize=0x7f090000;
	}
}
