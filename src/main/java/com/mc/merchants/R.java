package com.mc.merchants;

public final class R {
    public static final class anim {
        public static final int slide_in_from_bottom=0x7f040000;
        public static final int slide_in_from_top=0x7f040001;
        public static final int slide_out_to_bottom=0x7f040002;
        public static final int slide_out_to_top=0x7f040003;
    }
    public static final class attr {
        public static final int ptrAdapterViewBackground=0x7f010010;
        /**  Allows you to specify which animation style should be used when displaying the
         Refresh Header.
         
         */
        public static final int ptrAnimationStyle=0x7f01000c;
        public static final int ptrDrawable=0x7f010006;
        public static final int ptrDrawableBottom=0x7f010012;
        /**  The drawable to use as the Drawable on the end of the Refresh Header Text
         
         */
        public static final int ptrDrawableEnd=0x7f010008;
        /**  The drawable to use as the Drawable on the start of the Refresh Header Text
         
         */
        public static final int ptrDrawableStart=0x7f010007;
        public static final int ptrDrawableTop=0x7f010011;
        public static final int ptrHeaderBackground=0x7f010001;
        public static final int ptrHeaderSubTextColor=0x7f010003;
        /**  Theme attr to use when displaying the Refresh Header.
         
         */
        public static final int ptrHeaderTextAppearance=0x7f01000a;
        public static final int ptrHeaderTextColor=0x7f010002;
        public static final int ptrListViewExtrasEnabled=0x7f01000e;
        /**  Use this attribute to control the mode of Pull-to-Refresh that the View
         should use.
         
         */
        public static final int ptrMode=0x7f010004;
        public static final int ptrOverScroll=0x7f010009;
        public static final int ptrRefreshableViewBackground=0x7f010000;
        public static final int ptrRotateDrawableWhilePulling=0x7f01000f;
        /**  Controls whether the Scrolling View should be Scrolling while it is Refreshing.
         
         */
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f01000d;
        public static final int ptrShowIndicator=0x7f010005;
        /**  Theme attr to use for when displaying the Pull Sub Header text.
         
         */
        public static final int ptrSubHeaderTextAppearance=0x7f01000b;
    }
    public static final class color {
        public static final int black_word=0x7f080005;
        public static final int blue=0x7f080001;
        public static final int boder_start=0x7f080004;
        public static final int divider=0x7f080007;
        public static final int gray=0x7f08000b;
        public static final int gray_background=0x7f08000c;
        public static final int gray_word=0x7f080006;
        public static final int main_background=0x7f080003;
        public static final int onclick=0x7f08000d;
        public static final int overview=0x7f08000a;
        public static final int tab_divider=0x7f080002;
        public static final int transparent=0x7f080008;
        public static final int upload=0x7f080009;
        public static final int white=0x7f080000;
    }
    public static final class dimen {
        public static final int indicator_corner_radius=0x7f050001;
        public static final int indicator_internal_padding=0x7f050002;
        public static final int indicator_right_padding=0x7f050000;
        /**  Default Header/Footer Padding
         
         */
        public static final int header_footer_left_right_padding=0x7f050003;
        public static final int header_footer_top_bottom_padding=0x7f050004;
    }
    public static final class drawable {
        public static final int about_us=0x7f020000;
        public static final int agricultural_park=0x7f020001;
        public static final int arrow_right=0x7f020002;
        public static final int back=0x7f020003;
        public static final int city=0x7f020004;
        public static final int collect_selected=0x7f020005;
        public static final int collect_unselected=0x7f020006;
        public static final int collected=0x7f020007;
        public static final int company_profile=0x7f020008;
        public static final int consult=0x7f020009;
        public static final int consult_line_short=0x7f02000a;
        public static final int contact=0x7f02000b;
        public static final int contact_me=0x7f02000c;
        public static final int cost=0x7f02000d;
        public static final int default_ptr_flip=0x7f02000e;
        public static final int default_ptr_rotate=0x7f02000f;
        public static final int detail_btn=0x7f020010;
        public static final int dot_blur=0x7f020011;
        public static final int dot_focus=0x7f020012;
        public static final int economic=0x7f020013;
        public static final int edittext_rounded=0x7f020014;
        public static final int geography=0x7f020015;
        public static final int go_consult=0x7f020016;
        public static final int government=0x7f020017;
        public static final int home_selected=0x7f020018;
        public static final int home_unselected=0x7f020019;
        public static final int human=0x7f02001a;
        public static final int ic_launcher=0x7f02001b;
        public static final int icon=0x7f02001c;
        public static final int indicator_arrow=0x7f02001d;
        public static final int indicator_bg_bottom=0x7f02001e;
        public static final int indicator_bg_top=0x7f02001f;
        public static final int industrial_structure=0x7f020020;
        public static final int industrial_zone=0x7f020021;
        public static final int investment=0x7f020022;
        public static final int life_support=0x7f020023;
        public static final int line_consult=0x7f020024;
        public static final int line_contact_top=0x7f020025;
        public static final int liuhe=0x7f020026;
        public static final int loading=0x7f020027;
        public static final int loading_image=0x7f020028;
        public static final int main_click=0x7f020029;
        public static final int main_rounded=0x7f02002a;
        public static final int message=0x7f02002b;
        public static final int more_selected=0x7f02002c;
        public static final int more_unselected=0x7f02002d;
        public static final int my_collection=0x7f02002e;
        public static final int my_consulting=0x7f02002f;
        public static final int not_collected=0x7f020030;
        public static final int overview_rounded=0x7f020031;
        public static final int overview_title=0x7f020032;
        public static final int pic_delete=0x7f020033;
        public static final int price=0x7f020034;
        public static final int process=0x7f020035;
        public static final int question=0x7f020036;
        public static final int resort=0x7f020037;
        public static final int service_pack=0x7f020038;
        public static final int software_discription=0x7f020039;
        public static final int taicang=0x7f02003a;
        public static final int township=0x7f02003b;
        public static final int upload=0x7f02003c;
        public static final int upload_image_rounded=0x7f02003d;
        public static final int version_updates=0x7f02003e;
        public static final int welcome=0x7f02003f;
    }
    public static final class id {
        public static final int both=0x7f060003;
        public static final int disabled=0x7f060004;
        public static final int et_company=0x7f06001c;
        public static final int et_content=0x7f06004d;
        public static final int et_email=0x7f06001f;
        public static final int et_name=0x7f06001d;
        public static final int et_phone=0x7f06001e;
        public static final int et_theme=0x7f06004c;
        public static final int fl_inner=0x7f06006d;
        public static final int flip=0x7f06000a;
        public static final int gridview=0x7f060000;
        public static final int iv1=0x7f060028;
        public static final int iv2=0x7f06002a;
        public static final int iv3=0x7f06002c;
        public static final int iv4=0x7f06002f;
        public static final int iv6=0x7f060036;
        public static final int iv_city=0x7f060057;
        public static final int iv_collect=0x7f060040;
        public static final int iv_collection=0x7f060059;
        public static final int iv_consult=0x7f060055;
        public static final int iv_consulting=0x7f060062;
        public static final int iv_contact=0x7f060056;
        public static final int iv_contact_me=0x7f060026;
        public static final int iv_delete1=0x7f060021;
        public static final int iv_delete2=0x7f060023;
        public static final int iv_description=0x7f06005f;
        public static final int iv_go_consult=0x7f060016;
        public static final int iv_government=0x7f060053;
        public static final int iv_home=0x7f06003d;
        public static final int iv_investment=0x7f060052;
        public static final int iv_line=0x7f06004f;
        public static final int iv_line1=0x7f06000d;
        public static final int iv_line2=0x7f060011;
        public static final int iv_liuhe=0x7f060010;
        public static final int iv_more=0x7f060043;
        public static final int iv_overview=0x7f060044;
        public static final int iv_pic1=0x7f060020;
        public static final int iv_pic2=0x7f060022;
        public static final int iv_taicang=0x7f06000c;
        public static final int iv_update=0x7f060065;
        public static final int iv_us=0x7f06005c;
        public static final int kanner=0x7f060051;
        public static final int listview=0x7f060015;
        public static final int ll_bottom=0x7f060054;
        public static final int ll_collect=0x7f06003e;
        public static final int ll_dot=0x7f060068;
        public static final int ll_fragment=0x7f06003a;
        public static final int ll_home=0x7f06003b;
        public static final int ll_local=0x7f060024;
        public static final int ll_more=0x7f060041;
        public static final int ll_photo=0x7f060025;
        public static final int ll_submit=0x7f06004e;
        public static final int manualOnly=0x7f060005;
        public static final int pullDownFromTop=0x7f060006;
        public static final int pullFromEnd=0x7f060007;
        public static final int pullFromStart=0x7f060008;
        public static final int pullUpFromBottom=0x7f060009;
        public static final int pull_to_refresh_image=0x7f06006e;
        public static final int pull_to_refresh_progress=0x7f06006f;
        public static final int pull_to_refresh_sub_text=0x7f060071;
        public static final int pull_to_refresh_text=0x7f060070;
        public static final int rl_about_us=0x7f06005b;
        public static final int rl_agricultural_park=0x7f060034;
        public static final int rl_company_profile=0x7f060035;
        public static final int rl_cost=0x7f06002b;
        public static final int rl_economic=0x7f060046;
        public static final int rl_geography=0x7f060048;
        public static final int rl_human=0x7f060049;
        public static final int rl_industrial_zone=0x7f060033;
        public static final int rl_life=0x7f06004b;
        public static final int rl_my_collection=0x7f060058;
        public static final int rl_my_consulting=0x7f060061;
        public static final int rl_price=0x7f060029;
        public static final int rl_process=0x7f060027;
        public static final int rl_resort=0x7f060032;
        public static final int rl_service=0x7f06002e;
        public static final int rl_software_description=0x7f06005e;
        public static final int rl_titlebar=0x7f06006b;
        public static final int rl_township=0x7f060031;
        public static final int rl_version_update=0x7f060064;
        public static final int rotate=0x7f06000b;
        public static final int scrollview=0x7f060002;
        public static final int title_bar_back=0x7f06006c;
        public static final int title_bar_name=0x7f060038;
        public static final int title_bar_right=0x7f060039;
        public static final int tv1=0x7f06000e;
        public static final int tv1_en=0x7f060047;
        public static final int tv2=0x7f060012;
        public static final int tv3=0x7f06002d;
        public static final int tv4=0x7f060030;
        public static final int tv6=0x7f060037;
        public static final int tv_collection=0x7f06005a;
        public static final int tv_consult_phone=0x7f060050;
        public static final int tv_consulting=0x7f060063;
        public static final int tv_content=0x7f060018;
        public static final int tv_date=0x7f060019;
        public static final int tv_description=0x7f060060;
        public static final int tv_detail_liuhe=0x7f060013;
        public static final int tv_detail_taicang=0x7f06000f;
        public static final int tv_overview_title=0x7f060045;
        public static final int tv_reply_content=0x7f06001a;
        public static final int tv_reply_date=0x7f06001b;
        public static final int tv_title=0x7f060017;
        public static final int tv_update=0x7f060066;
        public static final int tv_us=0x7f06005d;
        public static final int v_collect=0x7f06003f;
        public static final int v_dot1=0x7f060069;
        public static final int v_dot2=0x7f06006a;
        public static final int v_home=0x7f06003c;
        public static final int v_more=0x7f060042;
        public static final int view=0x7f06004a;
        public static final int vp=0x7f060067;
        public static final int webview=0x7f060001;
        public static final int wv_content=0x7f060014;
    }
    public static final class layout {
        public static final int activity_city=0x7f030000;
        public static final int activity_city_detail=0x7f030001;
        public static final int activity_consult=0x7f030002;
        public static final int activity_consult_detail=0x7f030003;
        public static final int activity_contact=0x7f030004;
        public static final int activity_government=0x7f030005;
        public static final int activity_investment=0x7f030006;
        public static final int activity_main=0x7f030007;
        public static final int activity_main_detail=0x7f030008;
        public static final int activity_main_list=0x7f030009;
        public static final int activity_overview=0x7f03000a;
        public static final int activity_write_consult=0x7f03000b;
        public static final int fragment_collect=0x7f03000c;
        public static final int fragment_home=0x7f03000d;
        public static final int fragment_more=0x7f03000e;
        public static final int item_main_list=0x7f03000f;
        public static final int item_reply_list=0x7f030010;
        public static final int kanner_layout=0x7f030011;
        public static final int layout_title_bar=0x7f030012;
        public static final int pull_to_refresh_header_horizontal=0x7f030013;
        public static final int pull_to_refresh_header_vertical=0x7f030014;
        public static final int welcome_activity=0x7f030015;
    }
    public static final class string {
        public static final int about_us=0x7f07000b;
        public static final int about_us_en=0x7f07000c;
        public static final int agricultural_park=0x7f070019;
        public static final int agricultural_park_en=0x7f07001a;
        public static final int app_name=0x7f070006;
        public static final int cancel=0x7f07006b;
        public static final int cancel_collect_success=0x7f070063;
        public static final int card_upload=0x7f07002e;
        public static final int card_upload_en=0x7f07002f;
        public static final int collect=0x7f070007;
        public static final int collect_success=0x7f070062;
        public static final int company_name=0x7f070026;
        public static final int company_name_en=0x7f070027;
        public static final int company_profile=0x7f07001d;
        public static final int company_profile_en=0x7f07001e;
        public static final int confirm=0x7f07006a;
        public static final int consult=0x7f070036;
        public static final int consult_content=0x7f07005b;
        public static final int consult_phone=0x7f07003d;
        public static final int consult_phone_en=0x7f07003e;
        public static final int consult_phone_number=0x7f07003f;
        public static final int consult_phone_number_en=0x7f070040;
        public static final int consult_service=0x7f070035;
        public static final int contact_top=0x7f070025;
        public static final int contact_you=0x7f070034;
        public static final int content=0x7f070039;
        public static final int content_en=0x7f07003a;
        public static final int download_completed=0x7f07006d;
        public static final int downloading=0x7f07006c;
        public static final int email=0x7f07002c;
        public static final int email_error=0x7f07005d;
        public static final int enail_en=0x7f07002d;
        public static final int exit_hint=0x7f070061;
        public static final int geographical_advantage=0x7f07004c;
        public static final int geographical_advantage_en=0x7f07004d;
        public static final int government_services=0x7f070024;
        public static final int hint_company=0x7f070057;
        public static final int hint_content=0x7f070056;
        public static final int hint_email=0x7f070058;
        public static final int hint_name=0x7f070053;
        public static final int hint_phone=0x7f070054;
        public static final int hint_theme=0x7f070055;
        public static final int http_failure=0x7f070052;
        public static final int human_environment=0x7f07004e;
        public static final int human_environment_en=0x7f07004f;
        public static final int industrial_structure=0x7f07001b;
        public static final int industrial_structure_en=0x7f07001c;
        public static final int industrial_zone=0x7f070017;
        public static final int industrial_zone_en=0x7f070018;
        public static final int investment_cost=0x7f070064;
        public static final int investment_cost_en=0x7f070065;
        public static final int investment_environment=0x7f07001f;
        public static final int life_supporting=0x7f070050;
        public static final int life_supporting_en=0x7f070051;
        public static final int liuhe_economic=0x7f07004a;
        public static final int liuhe_economic_en=0x7f07004b;
        public static final int local_upload=0x7f070030;
        public static final int local_upload_en=0x7f070031;
        public static final int message=0x7f07006f;
        public static final int more=0x7f070008;
        public static final int my_collection=0x7f070009;
        public static final int my_collection_en=0x7f07000a;
        public static final int my_consulting=0x7f07000f;
        public static final int my_consulting_en=0x7f070010;
        public static final int name=0x7f070028;
        public static final int name_en=0x7f070029;
        public static final int newest_version_hint=0x7f070068;
        public static final int overview_city=0x7f070047;
        public static final int overview_liuhe=0x7f070043;
        public static final int overview_liuhe_en=0x7f070045;
        public static final int overview_taicang=0x7f070042;
        public static final int overview_taicang_en=0x7f070044;
        public static final int phone_error=0x7f07005c;
        public static final int photo_upload=0x7f070032;
        public static final int photo_upload_en=0x7f070033;
        public static final int pic_error=0x7f07005e;
        public static final int price=0x7f070022;
        public static final int price_en=0x7f070023;
        public static final int process=0x7f070020;
        public static final int process_en=0x7f070021;
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f070003;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f070005;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f070004;
        public static final int pull_to_refresh_pull_label=0x7f070000;
        public static final int pull_to_refresh_refreshing_label=0x7f070002;
        public static final int pull_to_refresh_release_label=0x7f070001;
        public static final int reply_content=0x7f07005a;
        public static final int resort=0x7f070015;
        public static final int resort_en=0x7f070016;
        public static final int sdcard_none=0x7f07006e;
        public static final int see_details=0x7f070046;
        public static final int service_pack=0x7f070066;
        public static final int service_pack_en=0x7f070067;
        public static final int software_discription=0x7f07000d;
        public static final int software_discription_en=0x7f07000e;
        public static final int submit=0x7f07003b;
        public static final int submit_en=0x7f07003c;
        public static final int submit_success=0x7f070059;
        public static final int taicang_economic=0x7f070048;
        public static final int taicang_economic_en=0x7f070049;
        public static final int telephone=0x7f07002a;
        public static final int telephone_en=0x7f07002b;
        public static final int theme=0x7f070037;
        public static final int theme_en=0x7f070038;
        public static final int township=0x7f070013;
        public static final int township_en=0x7f070014;
        public static final int update_tip=0x7f070069;
        public static final int upload_fail=0x7f07005f;
        public static final int upload_success=0x7f070060;
        public static final int version_updates=0x7f070011;
        public static final int version_updates_en=0x7f070012;
        public static final int want_consult=0x7f070041;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        /**  Application theme.
         */
        public static final int AppTheme=0x7f090001;
    }
    public static final class styleable {
        public static final int[] PullToRefresh={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011, 0x7f010012
        };
        public static final int PullToRefresh_ptrAdapterViewBackground=16;
        /**  Allows you to specify which animation style should be used when displaying the
         Refresh Header.
         
         */
        public static final int PullToRefresh_ptrAnimationStyle=12;
        public static final int PullToRefresh_ptrDrawable=6;
        public static final int PullToRefresh_ptrDrawableBottom=18;
        /**  The drawable to use as the Drawable on the end of the Refresh Header Text
         
         */
        public static final int PullToRefresh_ptrDrawableEnd=8;
        /**  The drawable to use as the Drawable on the start of the Refresh Header Text
         
         */
        public static final int PullToRefresh_ptrDrawableStart=7;
        public static final int PullToRefresh_ptrDrawableTop=17;
        public static final int PullToRefresh_ptrHeaderBackground=1;
        public static final int PullToRefresh_ptrHeaderSubTextColor=3;
        /**  Theme attr to use when displaying the Refresh Header.
         
         */
        public static final int PullToRefresh_ptrHeaderTextAppearance=10;
        public static final int PullToRefresh_ptrHeaderTextColor=2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled=14;
        /**  Use this attribute to control the mode of Pull-to-Refresh that the View
         should use.
         
         */
        public static final int PullToRefresh_ptrMode=4;
        public static final int PullToRefresh_ptrOverScroll=9;
        public static final int PullToRefresh_ptrRefreshableViewBackground=0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling=15;
        /**  Controls whether the Scrolling View should be Scrolling while it is Refreshing.
         
         */
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled=13;
        public static final int PullToRefresh_ptrShowIndicator=5;
        /**  Theme attr to use for when displaying the Pull Sub Header text.
         
         */
        public static final int PullToRefresh_ptrSubHeaderTextAppearance=11;
    }
}
