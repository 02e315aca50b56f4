package com.cyneria.airportview;

public final class R {
    public static final class attr {
        public static final int backgroundColor = 2130771968;
        public static final int keywords = 2130771971;
        public static final int primaryTextColor = 2130771969;
        public static final int refreshInterval = 2130771972;
        public static final int secondaryTextColor = 2130771970;
    }
    public static final class color {
        public static final int colors = 2131034113;
        public static final int line = 2131034112;
    }
    public static final class drawable {
        public static final int child_divider = 2130837504;
        public static final int ic_launcher = 2130837505;
        public static final int icon = 2130837506;
        public static final int line9 = 2130837507;
        public static final int progress = 2130837508;
    }
    public static final class id {
        public static final int LinearLayout01 = 2131165186;
        public static final int LinearLayout03 = 2131165195;
        public static final int LinearLayout04 = 2131165202;
        public static final int LinearLayout15 = 2131165190;
        public static final int LinearLayout21 = 2131165194;
        public static final int LinearLayout31 = 2131165196;
        public static final int LinearLayout41 = 2131165203;
        public static final int ProBarId = 2131165230;
        public static final int ProBarId2 = 2131165231;
        public static final int airport = 2131165189;
        public static final int airport_title = 2131165188;
        public static final int arrow = 2131165200;
        public static final int autoCompleteTextView1 = 2131165223;
        public static final int button_search = 2131165225;
        public static final int change = 2131165201;
        public static final int change_title = 2131165193;
        public static final int checkBox1 = 2131165216;
        public static final int checkBox2 = 2131165219;
        public static final int checkBox3 = 2131165222;
        public static final int description = 2131165229;
        public static final int errstat = 2131165207;
        public static final int finish = 2131165234;
        public static final int flight = 2131165187;
        public static final int flight_ad = 2131165185;
        public static final int gate = 2131165204;
        public static final int gatespace = 2131165205;
        public static final int gatetitle = 2131165198;
        public static final int linearLayout1 = 2131165209;
        public static final int linearLayout2 = 2131165215;
        public static final int linearLayout3 = 2131165218;
        public static final int linearLayout4 = 2131165221;
        public static final int linearLayout5 = 2131165224;
        public static final int linearLayout6 = 2131165226;
        public static final int listView1 = 2131165227;
        public static final int main = 2131165208;
        public static final int radiobutton_chaku = 2131165214;
        public static final int radiobutton_hatsu = 2131165213;
        public static final int radiogroup = 2131165212;
        public static final int relativeLayout1 = 2131165211;
        public static final int relativeLayout2 = 2131165210;
        public static final int reload = 2131165232;
        public static final int reloadinProgress = 2131165235;
        public static final int return_main = 2131165236;
        public static final int schedule = 2131165199;
        public static final int schedule_title = 2131165192;
        public static final int search = 2131165233;
        public static final int spinner1 = 2131165217;
        public static final int spinner2 = 2131165220;
        public static final int status = 2131165206;
        public static final int term_title = 2131165191;
        public static final int terminal = 2131165197;
        public static final int text = 2131165228;
        public static final int webview = 2131165184;
    }
    public static final class layout {
        public static final int flight = 2130903040;
        public static final int list_row = 2130903041;
        public static final int list_row_arr = 2130903042;
        public static final int list_row_err = 2130903043;
        public static final int main = 2130903044;
        public static final int radio_sel = 2130903045;
        public static final int search = 2130903046;
        public static final int spinner = 2130903047;
        public static final int spinner_dropdown = 2130903048;
        public static final int title = 2130903049;
    }
    public static final class menu {
        public static final int menu = 2131099648;
        public static final int menu_no_search = 2131099649;
        public static final int menu_search = 2131099650;
    }
    public static final class string {
        public static final int app_name = 2130968577;
        public static final int dpt_arr_button = 2130968591;
        public static final int dpt_arr_chg_title = 2130968590;
        public static final int finish = 2130968586;
        public static final int hello = 2130968576;
        public static final int no_data = 2130968588;
        public static final int radio_arr = 2130968592;
        public static final int radio_dpt = 2130968593;
        public static final int reload = 2130968578;
        public static final int reloadinProgress = 2130968589;
        public static final int return_main = 2130968587;
        public static final int search = 2130968579;
        public static final int search_go = 2130968585;
        public static final int search_result = 2130968583;
        public static final int search_result_hint = 2130968584;
        public static final int search_title1 = 2130968580;
        public static final int search_title2 = 2130968581;
        public static final int search_title3 = 2130968582;
    }
    public static final class styleable {
        public static final int[] com_admob_android_ads_AdView = { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972 };
        public static final int com_admob_android_ads_AdView_backgroundColor = 0;
        public static final int com_admob_android_ads_AdView_keywords = 3;
        public static final int com_admob_android_ads_AdView_primaryTextColor = 1;
        public static final int com_admob_android_ads_AdView_refreshInterval = 4;
        public static final int com_admob_android_ads_AdView_secondaryTextColor = 2;
    }
}
