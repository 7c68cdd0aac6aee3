package com.syritix.studentapp;

public final class R {
    public static final class anim {
        public static final int fragment_slide_left_enter=2130968576;
        public static final int fragment_slide_left_exit=2130968577;
        public static final int fragment_slide_right_enter=2130968578;
        public static final int fragment_slide_right_exit=2130968579;
        public static final int left_in=2130968580;
        public static final int out_left=2130968581;
        public static final int out_right=2130968582;
        public static final int right_in=2130968583;
    }
    public static final class attr {
        /**  card view background color.
         */
        public static final int cardBackgroundColor=2130771968;
        /**  card view corner radius.
         */
        public static final int cardCornerRadius=2130771969;
        /**  card view elevation.
         */
        public static final int cardElevation=2130771970;
        /**  card view maximum elevation.
         */
        public static final int cardMaxElevation=2130771971;
        /**  add padding to CardView on v20 and before to prevent intersections between
         the Card content and rounded corners.
         */
        public static final int cardPreventCornerOverlap=2130771973;
        public static final int cardUseCompatPadding=2130771972;
        /** Inner padding between the edges of the Card and children of the
         CardView.
         */
        public static final int contentPadding=2130771974;
        /**  Inner padding between the edges of the Card and children of the
         CardView.
         */
        public static final int contentPaddingBottom=2130771978;
        /**  Inner padding between the edges of the Card and children of the
         CardView.
         */
        public static final int contentPaddingLeft=2130771975;
        /**  Inner padding between the edges of the Card and children of the
         CardView.
         */
        public static final int contentPaddingRight=2130771976;
        /**  Inner padding between the edges of the Card and children of the
         CardView.
         */
        public static final int contentPaddingTop=2130771977;
        public static final int switchMinWidth=2130771985;
        public static final int switchPadding=2130771986;
        public static final int switchStyle=2130771987;
        /**  Specify a style resource to use when styling the text on the
         thumb - intended for employing the textOff/textOn attributes
         */
        public static final int switchTextAppearance=2130771984;
        public static final int textAllCaps=2130771995;
        public static final int textColor=2130771988;
        public static final int textColorHighlight=2130771992;
        public static final int textColorHint=2130771993;
        public static final int textColorLink=2130771994;
        /**  Specify text to use when the track is in the "off" position
         */
        public static final int textOff=2130771982;
        /**  Specify text to use when the track is in the "on" position
         */
        public static final int textOn=2130771981;
        public static final int textSize=2130771989;
        public static final int textStyle=2130771990;
        /**  Specify drawable used for the switch "thumb" - the piece that moves w.r.t.
         the "track"
         */
        public static final int thumb=2130771979;
        public static final int thumbTextPadding=2130771983;
        /**  Specify drawable used for the switch track - the body upon which the
         switch thumb moves
         */
        public static final int track=2130771980;
        public static final int typeface=2130771991;
    }
    public static final class color {
        public static final int activity_bg=2131099648;
        public static final int bg_color=2131099649;
        public static final int black=2131099650;
        public static final int blue=2131099651;
        public static final int calendar_already_exist=2131099652;
        public static final int calendar_class_current=2131099653;
        public static final int calendar_class_current_day=2131099654;
        public static final int calendar_class_normal=2131099655;
        public static final int calendar_class_not_begin=2131099656;
        public static final int calendar_class_pass=2131099657;
        public static final int calendar_class_private=2131099658;
        public static final int calendar_class_title_current=2131099659;
        public static final int calendar_class_title_not_begin=2131099660;
        public static final int calendar_class_title_pass=2131099661;
        public static final int calendar_class_title_private=2131099662;
        public static final int calendar_day_current=2131099663;
        public static final int calendar_day_default=2131099664;
        public static final int calendar_day_weekend=2131099665;
        public static final int calendar_selected_tip=2131099666;
        public static final int calendar_time_current=2131099667;
        public static final int cardview_dark_background=2131099668;
        public static final int cardview_light_background=2131099669;
        public static final int cardview_shadow_end_color=2131099670;
        public static final int cardview_shadow_start_color=2131099671;
        public static final int contents_text=2131099672;
        public static final int encode_view=2131099673;
        public static final int gray=2131099674;
        public static final int gray_font=2131099675;
        public static final int gray_frame=2131099676;
        public static final int gray_layout_background=2131099677;
        public static final int gray_textview_bg=2131099678;
        public static final int green=2131099679;
        public static final int green_btn_background=2131099680;
        public static final int grgray=2131099681;
        public static final int header=2131099682;
        public static final int help_button_view=2131099683;
        public static final int help_view=2131099684;
        public static final int intro_bg=2131099685;
        public static final int light_blue=2131099686;
        public static final int light_gray=2131099687;
        public static final int light_green=2131099688;
        public static final int no_color=2131099689;
        public static final int orange=2131099690;
        public static final int popup_bg=2131099691;
        public static final int possible_result_points=2131099692;
        public static final int red=2131099693;
        public static final int result_image_border=2131099694;
        public static final int result_minor_text=2131099695;
        public static final int result_points=2131099696;
        public static final int result_text=2131099697;
        public static final int result_view=2131099698;
        public static final int sbc_header_text=2131099699;
        public static final int sbc_header_view=2131099700;
        public static final int sbc_layout_view=2131099701;
        public static final int sbc_list_item=2131099702;
        public static final int sbc_page_number_text=2131099703;
        public static final int sbc_snippet_text=2131099704;
        public static final int share_text=2131099705;
        public static final int share_view=2131099706;
        public static final int slider_bar_bg=2131099707;
        public static final int status_text=2131099708;
        public static final int status_view=2131099709;
        public static final int switchtextcolor=2131099710;
        public static final int tabbar_line=2131099711;
        public static final int time_blue=2131099712;
        public static final int time_green=2131099713;
        public static final int transparent=2131099714;
        public static final int viewfinder_frame=2131099715;
        public static final int viewfinder_laser=2131099716;
        public static final int viewfinder_mask=2131099717;
        public static final int weight_blue=2131099718;
        public static final int weight_light_blue=2131099719;
        public static final int white=2131099720;
        public static final int white_background=2131099721;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=2131165184;
        public static final int activity_vertical_margin=2131165185;
        public static final int address_list_layout_height=2131165186;
        public static final int bar_text_size=2131165187;
        public static final int big_text_size=2131165188;
        public static final int calendar_class_title_height=2131165189;
        public static final int calendar_height=2131165190;
        public static final int calendar_time_height=2131165191;
        public static final int calendar_time_width=2131165192;
        public static final int calendar_title_height=2131165193;
        /**  Compatibility shadow extends around the card
         */
        public static final int cardview_compat_inset_shadow=2131165194;
        /**  Default CardView elevation
         */
        public static final int cardview_default_elevation=2131165195;
        /**  Default CardView corner radius
         */
        public static final int cardview_default_radius=2131165196;
        public static final int edittext_height=2131165197;
        public static final int icon_size=2131165198;
        public static final int line_width=2131165199;
        public static final int margin=2131165200;
        public static final int margin_title=2131165201;
        public static final int middle_text_size=2131165202;
        public static final int navigation_bar_button_height=2131165203;
        public static final int navigation_bar_button_magin=2131165204;
        public static final int navigation_button_right=2131165205;
        public static final int padding=2131165206;
        public static final int part_plus_text_size=2131165207;
        public static final int separator_height=2131165208;
        public static final int small_btn_height=2131165209;
        public static final int small_text_size=2131165210;
        public static final int ss_text_size=2131165211;
        public static final int textview_title=2131165212;
        public static final int title_text_size=2131165213;
        public static final int view_height=2131165214;
    }
    public static final class drawable {
        public static final int add=2130837504;
        public static final int add_person_img=2130837505;
        public static final int addask=2130837506;
        public static final int back2=2130837507;
        public static final int back3=2130837508;
        public static final int bg_calendar_view=2130837509;
        public static final int bg_edittext=2130837510;
        public static final int bg_edittext_down=2130837511;
        public static final int bg_edittext_noframe=2130837512;
        public static final int bg_edittext_up=2130837513;
        public static final int bg_green_line=2130837514;
        public static final int bg_layout_edit=2130837515;
        public static final int bg_layout_edit_up_down=2130837516;
        public static final int bg_list_border=2130837517;
        public static final int bg_orange_line=2130837518;
        public static final int bg_part_btn=2130837519;
        public static final int bg_white_withframe=2130837520;
        public static final int bgd_relatly_line=2130837521;
        public static final int bianji=2130837522;
        public static final int blue_rating_bar=2130837523;
        public static final int booking_blue=2130837524;
        public static final int booking_checked=2130837525;
        public static final int booking_gray=2130837526;
        public static final int booking_history=2130837527;
        public static final int booking_wait=2130837528;
        public static final int bottom1=2130837529;
        public static final int bottom2=2130837530;
        public static final int bottom3=2130837531;
        public static final int bottom4=2130837532;
        public static final int bottom5=2130837533;
        public static final int bt_queding=2130837534;
        public static final int bt_quxiao=2130837535;
        public static final int bt_shanchu=2130837536;
        public static final int btn_back=2130837537;
        public static final int calendar_month_left=2130837538;
        public static final int calendar_month_right=2130837539;
        public static final int calendar_status1=2130837540;
        public static final int calendar_status2=2130837541;
        public static final int calendar_status3=2130837542;
        public static final int camera_big=2130837543;
        public static final int camera_img=2130837544;
        public static final int check_disable=2130837545;
        public static final int checkbox_iphone=2130837546;
        public static final int checkbox_off=2130837547;
        public static final int checkbox_on=2130837548;
        public static final int checked=2130837549;
        public static final int checkout=2130837550;
        public static final int checkout_darkgray=2130837551;
        public static final int checkout_nocolor=2130837552;
        public static final int checkswitch_bottom=2130837553;
        public static final int checkswitch_btn_pressed=2130837554;
        public static final int checkswitch_btn_unpressed=2130837555;
        public static final int checkswitch_frame=2130837556;
        public static final int checkswitch_mask=2130837557;
        public static final int chengshi=2130837558;
        public static final int circle_bg=2130837559;
        public static final int circle_bg_add_motion=2130837560;
        public static final int circle_dot_blue=2130837561;
        public static final int circle_dot_white=2130837562;
        public static final int circle_half=2130837563;
        public static final int circle_notice_tip=2130837564;
        public static final int circle_red=2130837565;
        public static final int circle_red_point=2130837566;
        public static final int circle_tab_student_tip=2130837567;
        public static final int close=2130837568;
        public static final int coach_progressbar=2130837569;
        public static final int contact01=2130837570;
        public static final int contact02=2130837571;
        public static final int contact03=2130837572;
        public static final int count_icon=2130837573;
        public static final int divider_section_bottom=2130837574;
        public static final int divider_section_top=2130837575;
        public static final int dot_red=2130837576;
        public static final int edit=2130837577;
        public static final int editimg0=2130837578;
        public static final int editimg1=2130837579;
        public static final int editimg2=2130837580;
        public static final int editimg3=2130837581;
        public static final int emotionstore_progresscancelbtn=2130837582;
        public static final int expandable_image=2130837583;
        public static final int expandable_image2=2130837584;
        public static final int gender=2130837585;
        public static final int gengduo0=2130837586;
        public static final int gengduo1=2130837587;
        public static final int gengduo2=2130837588;
        public static final int gengduo3=2130837589;
        public static final int gengduo4=2130837590;
        public static final int gengduo5=2130837591;
        public static final int gray_line=2130837592;
        public static final int gray_line_v=2130837593;
        public static final int green_frame_btn_bg=2130837594;
        public static final int green_line=2130837595;
        public static final int gym=2130837596;
        public static final int head_default=2130837597;
        public static final int head_photo=2130837598;
        public static final int ic_launcher=2130837599;
        public static final int icon=2130837600;
        public static final int icon_addpic_focused=2130837601;
        public static final int icon_addpic_unfocused=2130837602;
        public static final int icon_data_select=2130837603;
        public static final int icon_queding_focused=2130837604;
        public static final int icon_queding_unfocused=2130837605;
        public static final int icon_quxiao_focused=2130837606;
        public static final int icon_quxiao_unfocused=2130837607;
        public static final int icon_shanchu_focused=2130837608;
        public static final int icon_shanchu_unfocused=2130837609;
        public static final int inbody_add=2130837610;
        public static final int info1=2130837611;
        public static final int info2=2130837612;
        public static final int info3=2130837613;
        public static final int info4=2130837614;
        public static final int info5=2130837615;
        public static final int intro_bg_1=2130837616;
        public static final int intro_bg_2=2130837617;
        public static final int intro_bg_3=2130837618;
        public static final int intro_title_1=2130837619;
        public static final int intro_title_2=2130837620;
        public static final int intro_title_3=2130837621;
        public static final int ios7_btn=2130837622;
        public static final int ios7_switch_off=2130837623;
        public static final int ios7_switch_on=2130837624;
        public static final int launch_bg=2130837625;
        public static final int launch_icon=2130837626;
        public static final int launch_retina=2130837627;
        public static final int launch_title=2130837628;
        public static final int location=2130837629;
        public static final int logo_qq=2130837630;
        public static final int logo_sinaweibo=2130837631;
        public static final int logo_wechat=2130837632;
        public static final int more_photo_icon=2130837633;
        public static final int morecell00=2130837634;
        public static final int morecell05=2130837635;
        public static final int morecell10=2130837636;
        public static final int morecell11=2130837637;
        public static final int morecell12=2130837638;
        public static final int morecell13=2130837639;
        public static final int morecell14=2130837640;
        public static final int morecellcode=2130837641;
        public static final int moreset=2130837642;
        public static final int navbar=2130837643;
        public static final int ok=2130837644;
        public static final int other=2130837645;
        public static final int phone=2130837646;
        public static final int place_holder_img=2130837647;
        public static final int qrcode=2130837648;
        public static final int qrcode_green=2130837649;
        public static final int qvxian=2130837650;
        public static final int refresh_yue_ke=2130837651;
        public static final int rightaw=2130837652;
        public static final int rizhiicon=2130837653;
        public static final int room_rating_bar=2130837654;
        public static final int search=2130837655;
        public static final int select_course1=2130837656;
        public static final int select_course2=2130837657;
        public static final int select_course3=2130837658;
        public static final int shape=2130837659;
        public static final int smile=2130837660;
        public static final int star_gray=2130837661;
        public static final int star_green=2130837662;
        public static final int switch_btn=2130837663;
        public static final int switch_btn_off=2130837664;
        public static final int switch_btn_on=2130837665;
        public static final int switch_btn_slipper=2130837666;
        public static final int tab1=2130837667;
        public static final int tab1_image=2130837668;
        public static final int tab1s=2130837669;
        public static final int tab2=2130837670;
        public static final int tab2_image=2130837671;
        public static final int tab2s=2130837672;
        public static final int tab3=2130837673;
        public static final int tab3_image=2130837674;
        public static final int tab3s=2130837675;
        public static final int tab4=2130837676;
        public static final int tab4_image=2130837677;
        public static final int tab4s=2130837678;
        public static final int three_point=2130837679;
        public static final int tianjiashijian=2130837680;
        public static final int toggle_btn=2130837681;
        public static final int toggle_btn_checked=2130837682;
        public static final int toggle_btn_unchecked=2130837683;
        public static final int triangle=2130837684;
        public static final int upload_head=2130837685;
        public static final int weighticon=2130837686;
        public static final int white_alert=2130837687;
        public static final int white_arrow=2130837688;
        public static final int xue_tip=2130837689;
        public static final int yindao_01=2130837690;
        public static final int yindao_02=2130837691;
        public static final int yindao_03=2130837692;
        public static final int yindao_04=2130837693;
        public static final int yindao_05=2130837694;
        public static final int yindao_06=2130837695;
        public static final int youyang=2130837696;
    }
    public static final class id {
        public static final int acf_add_student_btn=2131231064;
        public static final int acf_begin_time_tv=2131231057;
        public static final int acf_commit_btn=2131231061;
        public static final int acf_date_tv=2131231056;
        public static final int acf_end_time_tv=2131231058;
        public static final int acf_student_lv=2131231063;
        public static final int action_settings=2131231360;
        public static final int activity_big_photo_layout=2131230784;
        public static final int addSkillGv=2131230783;
        public static final int add_btn=2131231226;
        public static final int add_class_cursor=2131231081;
        public static final int add_class_fragment_layout=2131231049;
        public static final int add_class_guid_tv1=2131231078;
        public static final int add_class_guid_tv2=2131231079;
        public static final int add_class_guid_tv3=2131231080;
        public static final int add_class_item_tv=2131231065;
        public static final int add_class_layout_1=2131231050;
        public static final int add_class_layout_2=2131231055;
        public static final int add_class_layout_3=2131231059;
        public static final int add_list_cancel=2131231069;
        public static final int add_list_et=2131231068;
        public static final int add_student_layout=2131231062;
        public static final int address_list=2131231070;
        public static final int address_list_add_layout=2131231066;
        public static final int address_list_layout=2131231341;
        public static final int address_list_name_tv=2131231107;
        public static final int address_list_phone_tv=2131231109;
        public static final int address_list_tv=2131231343;
        public static final int address_value=2131230922;
        public static final int age=2131230918;
        public static final int areaNp=2131231316;
        public static final int areaTv=2131230992;
        public static final int area_layout=2131231193;
        public static final int area_lv=2131231087;
        public static final int area_tv=2131231195;
        public static final int arrow=2131230920;
        public static final int assAgeTv=2131231009;
        public static final int assHeadImg=2131231007;
        public static final int assNameTv=2131231008;
        public static final int assRecentlyClassLayout=2131231010;
        public static final int assRecentlyClassTimeTv=2131231012;
        public static final int assRecentlyClassTv=2131231011;
        public static final int assRecentlyPhotoClickLayout=2131231014;
        public static final int assRecentlyPhotoLayout=2131231015;
        public static final int auto_focus=2131230720;
        public static final int badge=2131230955;
        public static final int badge_alert=2131231161;
        public static final int badge_coun2=2131230830;
        public static final int badge_count=2131231174;
        public static final int bmi=2131230919;
        public static final int bodyHeightTV=2131231170;
        public static final int bold=2131230732;
        public static final int bookingLabel=2131231309;
        public static final int booking_btn=2131230797;
        public static final int bottomPb=2131231114;
        public static final int bottomTv=2131231113;
        public static final int bottom_layout=2131230861;
        public static final int bpViewPager=2131230785;
        public static final int bt=2131230933;
        public static final int btn_accept=2131230995;
        public static final int btn_add=2131230828;
        public static final int btn_add_coach=2131231001;
        public static final int btn_add_friend=2131230758;
        public static final int btn_add_motion=2131230879;
        public static final int btn_add_qrcode=2131231358;
        public static final int btn_add_student=2131230759;
        public static final int btn_cancel=2131231333;
        public static final int btn_cancel_scan=2131231354;
        public static final int btn_close=2131231090;
        public static final int btn_delete=2131230769;
        public static final int btn_delete_class=2131230876;
        public static final int btn_delete_friend=2131230931;
        public static final int btn_delete_part=2131230880;
        public static final int btn_ok=2131231091;
        public static final int btn_reject=2131230996;
        public static final int btn_scan_barcode=2131231355;
        public static final int btn_sync=2131230808;
        public static final int btn_yueke=2131231332;
        public static final int btns=2131231329;
        public static final int button_delete=2131231232;
        public static final int button_left=2131231322;
        public static final int button_right=2131231321;
        public static final int calendar=2131231071;
        public static final int calendar_add_class_main_layout=2131231077;
        public static final int calendar_month=2131231072;
        public static final int calendar_time=2131231075;
        public static final int calendar_week=2131231073;
        public static final int calendar_week_class=2131231076;
        public static final int catalog=2131231236;
        public static final int ccBtn=2131230849;
        public static final int ccCoachPointRb=2131230848;
        public static final int ccConfirmTv=2131230847;
        public static final int ccEt=2131230846;
        public static final int certificateAddBtn=2131230811;
        public static final int certificateAddEt=2131230809;
        public static final int certificateLayout=2131230983;
        public static final int certificateList=2131230810;
        public static final int ciBeGoodLayout=2131231153;
        public static final int ciBegoodGv=2131231154;
        public static final int ciCertificateLayout=2131231151;
        public static final int ciCertificateLv=2131231152;
        public static final int ciGymAddrLayout=2131231149;
        public static final int ciGymAddrTv=2131231150;
        public static final int ciGymNameLayout=2131231147;
        public static final int ciGymNameTv=2131231148;
        public static final int cityNp=2131231315;
        public static final int city_layout=2131231190;
        public static final int city_lv=2131231086;
        public static final int city_tv=2131231192;
        public static final int class_canvas=2131231099;
        public static final int class_history=2131231100;
        public static final int class_status=2131231105;
        public static final int class_title=2131231106;
        public static final int class_value=2131231017;
        public static final int cmCoachStarLayout=2131230824;
        public static final int cmCursor=2131230802;
        public static final int cmGuidTv1=2131230799;
        public static final int cmGuidTv2=2131230800;
        public static final int cmGuidTv3=2131230801;
        public static final int cmHeadImg=2131230822;
        public static final int cmNameTv=2131230823;
        public static final int cmPointTv=2131230825;
        public static final int cmViewPager=2131230827;
        public static final int codeImg=2131231250;
        public static final int code_icon=2131230989;
        public static final int commitTv=2131231311;
        public static final int contacts_checked_img=2131231108;
        public static final int content=2131231089;
        public static final int count=2131231240;
        public static final int course_icon=2131230873;
        public static final int course_image=2131231234;
        public static final int course_info=2131231281;
        public static final int course_text=2131231235;
        public static final int course_title=2131230872;
        public static final int course_type_list_view=2131230856;
        public static final int csHeadImg=2131230834;
        public static final int csHistoryPointLabelTv=2131230842;
        public static final int csHistoryPointLayout=2131230841;
        public static final int csHistoryPointTv=2131230843;
        public static final int csNameLayout=2131230833;
        public static final int csNameTv=2131230835;
        public static final int csPointRuleLayout=2131230844;
        public static final int csPointRuleTv=2131230845;
        public static final int csRecentlyPointLabelTv=2131230839;
        public static final int csRecentlyPointLayout=2131230838;
        public static final int csRecentlyPointTv=2131230840;
        public static final int csStarRb=2131230837;
        public static final int csStarTv=2131230836;
        public static final int ctBeginTimeLayout=2131230815;
        public static final int ctBeginTimeTv=2131230816;
        public static final int ctDateLayout=2131230812;
        public static final int ctDateTv=2131230813;
        public static final int ctEndTimeLayout=2131230818;
        public static final int ctEndTimeTv=2131230819;
        public static final int currentWeightTV=2131231168;
        public static final int cursor=2131230854;
        public static final int dateLabel=2131230789;
        public static final int dateLayout=2131230788;
        public static final int dateTv=2131230790;
        public static final int date_bt_inbody=2131230738;
        public static final int date_picker=2131231115;
        public static final int date_text=2131231331;
        public static final int dayNp=2131231103;
        public static final int day_number=2131231084;
        public static final int day_weekday=2131231085;
        public static final int decode=2131230721;
        public static final int decode_failed=2131230722;
        public static final int decode_succeeded=2131230723;
        public static final int default_times=2131230767;
        public static final int default_times_label=2131230768;
        public static final int default_value=2131230765;
        public static final int default_value_picker=2131231116;
        public static final int delete_inbody_bt=2131230750;
        public static final int delete_student=2131231030;
        public static final int dialyEt=2131230850;
        public static final int dot=2131231134;
        public static final int dot1=2131230937;
        public static final int dot2=2131230938;
        public static final int dot3=2131230939;
        public static final int dt_inbody=2131231223;
        public static final int dt_tv_inbody=2131230748;
        public static final int edit_class=2131230857;
        public static final int edit_class_container=2131231104;
        public static final int encode_failed=2131230724;
        public static final int encode_succeeded=2131230725;
        public static final int endTimeLabel=2131230795;
        public static final int endTimeLayout=2131230794;
        public static final int endTimeTv=2131230796;
        public static final int epiBirthdayIv=2131230891;
        public static final int epiBirthdayLabelTv=2131230890;
        public static final int epiBirthdayLayout=2131230889;
        public static final int epiBirthdayTv=2131230892;
        public static final int epiHeightIv=2131230907;
        public static final int epiHeightLabelTv=2131230906;
        public static final int epiHeightLayout=2131230905;
        public static final int epiHeightTv=2131230908;
        public static final int epiImagePhotoIv=2131230916;
        public static final int epiImagePhotoLabelTv=2131230914;
        public static final int epiImagePhotoLayout=2131230913;
        public static final int epiPhotoLayout=2131230915;
        public static final int epiQrcodeIv=2131230904;
        public static final int epiQrcodeLabelTv=2131230902;
        public static final int epiQrcodeLayout=2131230901;
        public static final int epiQrcodeTv=2131230903;
        public static final int epiSexIv=2131230896;
        public static final int epiSexLabelTv=2131230894;
        public static final int epiSexLayout=2131230893;
        public static final int epiSexTv=2131230895;
        public static final int epiSignIv=2131230900;
        public static final int epiSignLabelTv=2131230898;
        public static final int epiSignLayout=2131230897;
        public static final int epiSignTv=2131230899;
        public static final int epiTargetWeightIv=2131230912;
        public static final int epiTargetWeightLabelTv=2131230910;
        public static final int epiTargetWeightLayout=2131230909;
        public static final int epiTargetWeightTv=2131230911;
        public static final int eptHeadImg=2131230884;
        public static final int eptHeadLayout=2131230881;
        public static final int eptHeadTv=2131230882;
        public static final int esClassDoneBtn=2131230875;
        public static final int esMotionLayout=2131230874;
        public static final int esTimeBegin=2131230863;
        public static final int esTimeEnd=2131230864;
        public static final int esTimeLayout=2131230862;
        public static final int esWeightLayout=2131230867;
        public static final int esWeightTv=2131230870;
        public static final int et_qr_string=2131231357;
        public static final int expandable_image=2131231231;
        public static final int fakeCalendarView=2131231165;
        public static final int fake_weight_tv=2131231166;
        public static final int femaleRb=2131231209;
        public static final int finish_layout=2131231027;
        public static final int finish_value=2131231028;
        public static final int first_calendar_arrow=2131231023;
        public static final int first_calendar_layout=2131231021;
        public static final int first_calendar_value=2131231022;
        public static final int forgetPwLayout=2131231296;
        public static final int fragment_add_class=2131231082;
        public static final int fragment_booking=2131230947;
        public static final int fragment_calendar=2131230949;
        public static final int fragment_more=2131230950;
        public static final int friend_dialog=2131231156;
        public static final int friend_layout=2131231302;
        public static final int friend_lv=2131231155;
        public static final int friend_sidrbar=2131231157;
        public static final int friend_type=2131231237;
        public static final int gg_inbody=2131231218;
        public static final int gg_tv_inbody=2131230743;
        public static final int grayLine=2131231308;
        public static final int gridview=2131230932;
        public static final int gym=2131230756;
        public static final int gymTypeImg=2131230988;
        public static final int gym_et=2131231196;
        public static final int gym_info_done_btn=2131231199;
        public static final int gym_list_et=2131231179;
        public static final int gym_list_layout=2131231178;
        public static final int gym_list_lv=2131231181;
        public static final int gym_list_search_iv=2131231180;
        public static final int gym_search_iv=2131231197;
        public static final int gym_value=2131230921;
        public static final int headButton=2131231227;
        public static final int headImg=2131230990;
        public static final int header=2131230754;
        public static final int header_image_view=2131231162;
        public static final int height_arrow=2131231039;
        public static final int height_et=2131231202;
        public static final int height_layout=2131231038;
        public static final int height_picker=2131231119;
        public static final int height_value=2131231033;
        public static final int history=2131230853;
        public static final int history_pager=2131230860;
        public static final int home_layout=2131231182;
        public static final int homeview=2131231188;
        public static final int hscroll_inbody=2131230752;
        public static final int icon=2131231249;
        public static final int icon1=2131231342;
        public static final int icon2=2131231345;
        public static final int icon3=2131231349;
        public static final int image=2131231238;
        public static final int improve_btn=2131231210;
        public static final int improve_gym_info_layout=2131231189;
        public static final int improve_personal_info_layout=2131231200;
        public static final int inbody_container_layout=2131230753;
        public static final int inbody_list_item=2131231211;
        public static final int inbody_title_list=2131231212;
        public static final int info1=2131231191;
        public static final int info2=2131231194;
        public static final int info3=2131231203;
        public static final int info4=2131231207;
        public static final int info5=2131231205;
        public static final int info_layout=2131230917;
        public static final int initWeightTV=2131231167;
        public static final int intro1=2131230940;
        public static final int intro2=2131230941;
        public static final int intro3=2131230942;
        public static final int ipGv=2131230935;
        public static final int ipMainGv=2131231158;
        public static final int ipTv=2131230934;
        public static final int isselected=2131231239;
        public static final int italic=2131230733;
        public static final int itemIpNiv=2131231242;
        public static final int itemPartName=2131231246;
        public static final int itemPartWeight=2131231247;
        public static final int itemPhDateTv=2131231255;
        public static final int itemPhIv=2131231259;
        public static final int itemPhLayout=2131231258;
        public static final int itemPhPhotoGv=2131231257;
        public static final int itemPhWeekTv=2131231256;
        public static final int itemProfileTv=2131231264;
        public static final int itemSetText=2131231248;
        public static final int itemSide=2131231254;
        public static final int item_grida_image=2131231266;
        public static final int item_grida_layout=2131231265;
        public static final int item_image_grid_text=2131231241;
        public static final int item_popupwindows_Photo=2131231262;
        public static final int item_popupwindows_camera=2131231261;
        public static final int item_popupwindows_cancel=2131231263;
        public static final int iv_back_icon=2131231183;
        public static final int iv_qr_image=2131231359;
        public static final int iv_right_icon=2131231185;
        public static final int iv_right_icon_image=2131231186;
        public static final int jc_inbody=2131231215;
        public static final int jc_tv_inbody=2131230740;
        public static final int label_default_times=2131230766;
        public static final int label_default_weight=2131230764;
        public static final int launch_product_query=2131230726;
        public static final int layout_calendar=2131231164;
        public static final int lcClassHistory=2131230821;
        public static final int lcConfirmBtn=2131230865;
        public static final int lcMotionLayout=2131230946;
        public static final int lcPartLv=2131230945;
        public static final int lcTimeTv=2131230944;
        public static final int linearLayout1=2131230826;
        public static final int list_item_tv=2131231301;
        public static final int ll_popup=2131231260;
        public static final int load_tv=2131231290;
        public static final int location=2131230757;
        public static final int login_btn=2131230943;
        public static final int login_forget_pw_tv=2131231300;
        public static final int login_head_img=2131231292;
        public static final int login_layout=2131231291;
        public static final int login_phone_et=2131231293;
        public static final int login_pw_et=2131231294;
        public static final int mainLayout=2131231138;
        public static final int maleRb=2131231208;
        public static final int message_layout=2131231288;
        public static final int minute_picker=2131231117;
        public static final int monospace=2131230735;
        public static final int monthNp=2131231102;
        public static final int motionNameTv=2131231243;
        public static final int motion_checked=2131231253;
        public static final int motion_list=2131230878;
        public static final int motion_name=2131230761;
        public static final int motion_section=2131231252;
        public static final int motion_tip=2131231269;
        public static final int name=2131230755;
        public static final int nameIv=2131230887;
        public static final int nameLabel=2131230886;
        public static final int nameLayout=2131230885;
        public static final int nameTv=2131230991;
        public static final int navigation_bar=2131231003;
        public static final int navigation_left_btn=2131231110;
        public static final int navigation_right_btn=2131231112;
        public static final int navigation_title=2131231111;
        public static final int nextBtn=2131231046;
        public static final int nickname=2131230888;
        public static final int nickname_et=2131231201;
        public static final int noScrollgridview=2131231004;
        public static final int no_coach_layout=2131231136;
        public static final int no_history_tip=2131230859;
        public static final int normal=2131230734;
        public static final int notice_layout=2131231173;
        public static final int notice_layout2=2131230829;
        public static final int notice_tip=2131231175;
        public static final int notice_tip2=2131230831;
        public static final int notice_tv=2131231350;
        public static final int ny_inbody=2131231213;
        public static final int o2EditLayout=2131230959;
        public static final int o2Icon=2131230956;
        public static final int o2SuggestHeartRateLabel=2131230964;
        public static final int o2SuggestHeartRateTv=2131230965;
        public static final int o2SuggestTimeLabel=2131230962;
        public static final int o2SuggestTimeTv=2131230963;
        public static final int o2Text=2131230957;
        public static final int o2TypeLabel=2131230960;
        public static final int o2TypeTv=2131230961;
        public static final int o2Weitch=2131230958;
        public static final int ok_image_time=2131231132;
        public static final int ok_image_weight=2131231130;
        public static final int pBegoodGv=2131231198;
        public static final int pCertificateLv=2131230984;
        public static final int pCoachNoStarTv=2131230977;
        public static final int pCoachStarLayout=2131230975;
        public static final int pCoachStarRb=2131230978;
        public static final int pCoachStarTv=2131230976;
        public static final int pCompleteTv=2131230974;
        public static final int pGymAddrLayout=2131230981;
        public static final int pGymAddrTv=2131230982;
        public static final int pGymNameLayout=2131230979;
        public static final int pGymNameTv=2131230980;
        public static final int pGymTypeLabelTv=2131230986;
        public static final int pGymTypeLayout=2131230985;
        public static final int pGymTypeTv=2131230987;
        public static final int pHeadImg=2131230883;
        public static final int pNameLayout=2131230972;
        public static final int pNameTv=2131230973;
        public static final int page=2131230936;
        public static final int page_history=2131230858;
        public static final int page_today=2131230855;
        public static final int part_id=2131231271;
        public static final int part_line=2131231230;
        public static final int part_list=2131231002;
        public static final int part_name=2131230770;
        public static final int part_name_label=2131230877;
        public static final int part_ok=2131231272;
        public static final int part_section=2131231270;
        public static final int phLv=2131230971;
        public static final int phone=2131230999;
        public static final int phoneTv=2131231307;
        public static final int phone_add_layout=2131231344;
        public static final int phone_add_tv=2131231346;
        public static final int photoEditIv=2131230786;
        public static final int photoNumTv=2131230787;
        public static final int photo_bt_del=2131230969;
        public static final int photo_bt_enter=2131230970;
        public static final int photo_bt_exit=2131230968;
        public static final int photo_layout=2131230930;
        public static final int photo_relativeLayout=2131230967;
        public static final int picker1=2131231133;
        public static final int picker2=2131231135;
        public static final int popCameraBtn=2131231317;
        public static final int popCancelBtn=2131231313;
        public static final int popDeletePhotoBtn=2131231312;
        public static final int popGpsBtn=2131231314;
        public static final int popPhoneCallCancelBtn=2131231325;
        public static final int popPhoneCallCommitBtn=2131231324;
        public static final int popPhoneCallTv=2131231323;
        public static final int popPhotoBtn=2131231318;
        public static final int popSexFemaleTv=2131231327;
        public static final int popSexMaleTv=2131231326;
        public static final int popSignEt=2131231328;
        public static final int pop_content_tv=2131231320;
        public static final int pop_title_tv=2131231319;
        public static final int preview_view=2131231352;
        public static final int profile_layout=2131231159;
        public static final int progress=2131231127;
        public static final int progress_tv=2131231128;
        public static final int qqIv=2131231297;
        public static final int qrcodeIv=2131230832;
        public static final int qrcode_layout=2131231347;
        public static final int qrcode_tv=2131231348;
        public static final int quit=2131230727;
        public static final int rcViewPager=2131230993;
        public static final int recent_calendar_arrow=2131231020;
        public static final int recent_calendar_layout=2131231018;
        public static final int recent_calendar_value=2131231019;
        public static final int recyclerView=2131231139;
        public static final int refuseTv=2131231310;
        public static final int register_btn=2131231295;
        public static final int register_code_btn=2131231339;
        public static final int register_code_et=2131231337;
        public static final int register_head_img=2131231045;
        public static final int register_layout=2131231334;
        public static final int register_phone_et=2131231335;
        public static final int register_pw_et=2131231336;
        public static final int reload=2131231067;
        public static final int remain_arrow=2131231026;
        public static final int remain_layout=2131231024;
        public static final int remain_value=2131231025;
        public static final int remark=2131231031;
        public static final int remark_arrow=2131231037;
        public static final int remark_layout=2131231035;
        public static final int remark_value=2131231036;
        public static final int reps=2131231122;
        public static final int reps_picker=2131231121;
        public static final int request_content=2131230994;
        public static final int request_list=2131230997;
        public static final int request_title=2131231267;
        public static final int rest_seconds_tv=2131231338;
        public static final int restart_preview=2131230728;
        public static final int return_scan_result=2131230729;
        public static final int rightArraw1=2131231013;
        public static final int rightArrow1=2131230814;
        public static final int rightArrow2=2131230817;
        public static final int rightArrow3=2131230820;
        public static final int sans=2131230736;
        public static final int sb_inbody=2131231220;
        public static final int sb_tv_inbody=2131230745;
        public static final int sblArrow=2131231280;
        public static final int sblLayout=2131231276;
        public static final int sblName=2131231277;
        public static final int sblRedPoint=2131231279;
        public static final int sblTime=2131231278;
        public static final int scBeginTimeIv=2131230777;
        public static final int scBeginTimeLabelTv=2131230776;
        public static final int scBeginTimeLayout=2131230775;
        public static final int scBeginTimeTv=2131230778;
        public static final int scDalteIv=2131230773;
        public static final int scDateLabelTv=2131230772;
        public static final int scDateLayout=2131230771;
        public static final int scDateTv=2131230774;
        public static final int scEndTimeIv=2131230781;
        public static final int scEndTimeLabelTv=2131230780;
        public static final int scEndTimeLayout=2131230779;
        public static final int scEndTimeTv=2131230782;
        public static final int scoreFinishRb=2131231006;
        public static final int scoreRuleWebview=2131230998;
        public static final int scoreStatusRb=2131231005;
        public static final int search=2131231000;
        public static final int search_book_contents_failed=2131230730;
        public static final int search_book_contents_succeeded=2131230731;
        public static final int second_picker=2131231118;
        public static final int section=2131231225;
        public static final int select1=2131230806;
        public static final int select2=2131230807;
        public static final int seperate_line=2131231251;
        public static final int serif=2131230737;
        public static final int setGridView=2131231245;
        public static final int setWeightTv1=2131230804;
        public static final int setWeightTv2=2131230805;
        public static final int set_info=2131231244;
        public static final int set_name=2131231233;
        public static final int setting_list_view=2131231163;
        public static final int signature=2131231032;
        public static final int signature_value=2131230923;
        public static final int skillImageIv=2131231273;
        public static final int skillNameTv=2131231275;
        public static final int skillSelectIv=2131231274;
        public static final int ssItemAgeTv=2131231284;
        public static final int ssItemBmiTv=2131231285;
        public static final int ssItemHeadImg=2131231282;
        public static final int ssItemNameTv=2131231283;
        public static final int ssItmeClassTv=2131231286;
        public static final int ssStudentLv=2131231177;
        public static final int startTimeLabel=2131230792;
        public static final int startTimeLayout=2131230791;
        public static final int startTimeTv=2131230793;
        public static final int statButtomLayout=2131231142;
        public static final int statCalendar=2131231141;
        public static final int statCalendarFinishLv=2131231146;
        public static final int statCalendarFinishTv=2131231145;
        public static final int statCalendarLv=2131231144;
        public static final int statCalendarTv=2131231143;
        public static final int status=2131231268;
        public static final int status_image=2131231351;
        public static final int studentGuidTv1=2131231171;
        public static final int studentGuidTv2=2131231172;
        public static final int studentViewPager=2131231176;
        public static final int student_add_search_layout=2131231340;
        public static final int student_calendar_arrow=2131230926;
        public static final int student_calendar_layout=2131230924;
        public static final int student_calendar_value=2131230925;
        public static final int student_dialog=2131231305;
        public static final int student_layout=2131231303;
        public static final int student_lv=2131231304;
        public static final int student_sidrbar=2131231306;
        public static final int student_weight_arrow=2131230929;
        public static final int student_weight_layout=2131230927;
        public static final int student_weight_value=2131230928;
        public static final int swTargetWeightTv=2131231048;
        public static final int swTopWeightTv=2131231047;
        public static final int switcher=2131231029;
        public static final int tab=2131230851;
        public static final int tab1_add_student_tv=2131231052;
        public static final int tab1_top_tv=2131231051;
        public static final int tab2_top_tv=2131231053;
        public static final int tab3_remark_et=2131231060;
        public static final int tab3_top_et=2131231054;
        public static final int tab_calendar=2131230953;
        public static final int tab_line=2131230948;
        public static final int tab_more=2131230954;
        public static final int tab_stat=2131230952;
        public static final int tabbar=2131230951;
        public static final int targetWightTV=2131231169;
        public static final int target_weight_arrow=2131231044;
        public static final int target_weight_et=2131231206;
        public static final int target_weight_layout=2131231043;
        public static final int target_weight_value=2131231034;
        public static final int text=2131231229;
        public static final int textTv=2131231140;
        public static final int textTv2=2131231137;
        public static final int timeTv=2131231228;
        public static final int time_canvas=2131231092;
        public static final int time_icom=2131230866;
        public static final int time_layout=2131231330;
        public static final int time_text=2131231083;
        public static final int tip=2131230760;
        public static final int title_bar=2131231088;
        public static final int title_includ=2131230751;
        public static final int title_progress=2131231289;
        public static final int today=2131230852;
        public static final int topLayout=2131230798;
        public static final int tv_back_icon=2131231184;
        public static final int tv_scan_result=2131231356;
        public static final int tv_title=2131231187;
        public static final int tw_inbody=2131231222;
        public static final int tw_tv_inbody=2131230747;
        public static final int tz_inbody=2131231214;
        public static final int tz_tv_inbody=2131230739;
        public static final int tzl_inbody=2131231216;
        public static final int tzl_tv_inbody=2131230741;
        public static final int value=2131231287;
        public static final int value_time=2131231131;
        public static final int value_type=2131230763;
        public static final int value_type_layout=2131230762;
        public static final int value_weight=2131231129;
        public static final int viewPager=2131230803;
        public static final int viewfinder_view=2131231353;
        public static final int viewpager=2131230966;
        public static final int wechatIv=2131231298;
        public static final int week_day1=2131231093;
        public static final int week_day2=2131231094;
        public static final int week_day3=2131231095;
        public static final int week_day4=2131231096;
        public static final int week_day5=2131231097;
        public static final int week_day6=2131231098;
        public static final int week_divider=2131231074;
        public static final int weiboIv=2131231299;
        public static final int weightChartLayout=2131231016;
        public static final int weightIcon=2131230868;
        public static final int weightText=2131230869;
        public static final int weight_arrow=2131231042;
        public static final int weight_et=2131231204;
        public static final int weight_icon=2131230871;
        public static final int weight_layout=2131231040;
        public static final int weight_picker=2131231120;
        public static final int weight_value=2131231041;
        public static final int white_alert=2131231160;
        public static final int xiuxi_minute_picker=2131231125;
        public static final int xiuxi_second_picker=2131231126;
        public static final int xt_inbody=2131231224;
        public static final int xt_tv_inbody=2131230749;
        public static final int xunlian_minute_picker=2131231123;
        public static final int xunlian_second_picker=2131231124;
        public static final int xw_inbody=2131231219;
        public static final int xw_tv_inbody=2131230744;
        public static final int yearNp=2131231101;
        public static final int yw_inbody=2131231221;
        public static final int yw_tv_inbody=2131230746;
        public static final int zf_inbody=2131231217;
        public static final int zf_tv_inbody=2131230742;
    }
    public static final class layout {
        public static final int activity_activity_inbody_add=2130903040;
        public static final int activity_activity_inbody_main=2130903041;
        public static final int activity_add_friend=2130903042;
        public static final int activity_add_motion=2130903043;
        public static final int activity_add_part=2130903044;
        public static final int activity_add_self_class=2130903045;
        public static final int activity_add_skill=2130903046;
        public static final int activity_add_tag_student_tip=2130903047;
        public static final int activity_big_photo=2130903048;
        public static final int activity_booking=2130903049;
        public static final int activity_booking_history=2130903050;
        public static final int activity_calendar_set_weight=2130903051;
        public static final int activity_calendar_sync=2130903052;
        public static final int activity_certificate_add=2130903053;
        public static final int activity_certificate_list=2130903054;
        public static final int activity_change_time=2130903055;
        public static final int activity_class_history=2130903056;
        public static final int activity_coach_home=2130903057;
        public static final int activity_coach_main=2130903058;
        public static final int activity_coach_main_more=2130903059;
        public static final int activity_coach_no=2130903060;
        public static final int activity_coach_star=2130903061;
        public static final int activity_confirm_class=2130903062;
        public static final int activity_daily=2130903063;
        public static final int activity_define_class=2130903064;
        public static final int activity_edit_class=2130903065;
        public static final int activity_edit_class_main=2130903066;
        public static final int activity_edit_class_main_more=2130903067;
        public static final int activity_edit_name=2130903068;
        public static final int activity_edit_part=2130903069;
        public static final int activity_edit_personal_info=2130903070;
        public static final int activity_friend_detail=2130903071;
        public static final int activity_friend_detail_more=2130903072;
        public static final int activity_image_bucket=2130903073;
        public static final int activity_image_grid=2130903074;
        public static final int activity_image_photo=2130903075;
        public static final int activity_intro=2130903076;
        public static final int activity_intro1=2130903077;
        public static final int activity_intro2=2130903078;
        public static final int activity_intro3=2130903079;
        public static final int activity_launch=2130903080;
        public static final int activity_logout=2130903081;
        public static final int activity_look_class=2130903082;
        public static final int activity_main=2130903083;
        public static final int activity_my_stat=2130903084;
        public static final int activity_o2=2130903085;
        public static final int activity_photo=2130903086;
        public static final int activity_photo_history=2130903087;
        public static final int activity_profile=2130903088;
        public static final int activity_qrcode=2130903089;
        public static final int activity_recently_class=2130903090;
        public static final int activity_request_add_friend=2130903091;
        public static final int activity_request_add_student=2130903092;
        public static final int activity_request_detail=2130903093;
        public static final int activity_request_list=2130903094;
        public static final int activity_score_rule=2130903095;
        public static final int activity_search_friend=2130903096;
        public static final int activity_select_motion=2130903097;
        public static final int activity_select_part=2130903098;
        public static final int activity_selectimg=2130903099;
        public static final int activity_set_score=2130903100;
        public static final int activity_star_student=2130903101;
        public static final int activity_student_detail=2130903102;
        public static final int activity_student_detail_more=2130903103;
        public static final int activity_student_edit_remark=2130903104;
        public static final int activity_student_history_class=2130903105;
        public static final int activity_student_profile=2130903106;
        public static final int activity_tag_student_detail=2130903107;
        public static final int activity_tag_student_detail_more=2130903108;
        public static final int activity_upload_head_image=2130903109;
        public static final int activity_weight_change=2130903110;
        public static final int add_class_fragment=2130903111;
        public static final int add_class_student_list_item=2130903112;
        public static final int address_list_add=2130903113;
        public static final int calendar=2130903114;
        public static final int calendar_add_class_main=2130903115;
        public static final int calendar_time_item=2130903116;
        public static final int calendar_week_class_page=2130903117;
        public static final int calendar_week_day=2130903118;
        public static final int calendar_week_page=2130903119;
        public static final int city_menu=2130903120;
        public static final int component_bottom_dialog=2130903121;
        public static final int component_calendar_time=2130903122;
        public static final int component_calendar_week=2130903123;
        public static final int component_calendar_week_class=2130903124;
        public static final int component_class_history=2130903125;
        public static final int component_date_picker=2130903126;
        public static final int component_edit_class=2130903127;
        public static final int component_week_class=2130903128;
        public static final int contacts_list_select_item=2130903129;
        public static final int default_navigation=2130903130;
        public static final int dialog_bottom_load=2130903131;
        public static final int dialog_date_picker=2130903132;
        public static final int dialog_default_value=2130903133;
        public static final int dialog_default_value_time=2130903134;
        public static final int dialog_height_picker=2130903135;
        public static final int dialog_set_picker=2130903136;
        public static final int dialog_time_picker=2130903137;
        public static final int dialog_update=2130903138;
        public static final int dialog_value_type=2130903139;
        public static final int dialog_weight_picker=2130903140;
        public static final int fragment_booking_calendar=2130903141;
        public static final int fragment_booking_history=2130903142;
        public static final int fragment_booking_no_coach=2130903143;
        public static final int fragment_calendar=2130903144;
        public static final int fragment_coach_intruduction=2130903145;
        public static final int fragment_friend=2130903146;
        public static final int fragment_image_photo=2130903147;
        public static final int fragment_more=2130903148;
        public static final int fragment_stat=2130903149;
        public static final int fragment_stat_inbody=2130903150;
        public static final int fragment_stat_weight=2130903151;
        public static final int fragment_student=2130903152;
        public static final int fragment_student_show=2130903153;
        public static final int gym_list=2130903154;
        public static final int home=2130903155;
        public static final int improve_gym_info=2130903156;
        public static final int improve_personal_info=2130903157;
        public static final int inbody_title=2130903158;
        public static final int item_address_list=2130903159;
        public static final int item_booking_history=2130903160;
        public static final int item_calendar=2130903161;
        public static final int item_calendar_part=2130903162;
        public static final int item_calendar_part_footer=2130903163;
        public static final int item_class_edit_motion=2130903164;
        public static final int item_class_edit_set=2130903165;
        public static final int item_class_edit_set_add=2130903166;
        public static final int item_course_type=2130903167;
        public static final int item_edit_class_motion_footer=2130903168;
        public static final int item_friend_list=2130903169;
        public static final int item_image_bucket=2130903170;
        public static final int item_image_grid=2130903171;
        public static final int item_image_photo=2130903172;
        public static final int item_look_class_motion=2130903173;
        public static final int item_look_class_part=2130903174;
        public static final int item_look_class_set=2130903175;
        public static final int item_more=2130903176;
        public static final int item_motion_list=2130903177;
        public static final int item_photo_history=2130903178;
        public static final int item_photo_history_gridview=2130903179;
        public static final int item_popupwindows=2130903180;
        public static final int item_profile=2130903181;
        public static final int item_published_grida=2130903182;
        public static final int item_request_list=2130903183;
        public static final int item_select_motion=2130903184;
        public static final int item_select_motion_footer=2130903185;
        public static final int item_select_part=2130903186;
        public static final int item_select_part_footer=2130903187;
        public static final int item_skill_add=2130903188;
        public static final int item_skill_list=2130903189;
        public static final int item_stat_buttom_listview=2130903190;
        public static final int item_student_list=2130903191;
        public static final int item_student_show=2130903192;
        public static final int item_tab_student_detail_info=2130903193;
        public static final int load=2130903194;
        public static final int login=2130903195;
        public static final int one_tv_list_item=2130903196;
        public static final int page_friend_list=2130903197;
        public static final int page_student_list=2130903198;
        public static final int personal_event_fragment=2130903199;
        public static final int personal_workout_fragment=2130903200;
        public static final int pop_booking=2130903201;
        public static final int pop_delete_photo_menu=2130903202;
        public static final int pop_gps_set=2130903203;
        public static final int pop_gym_address_choose=2130903204;
        public static final int pop_head_chage=2130903205;
        public static final int pop_menu=2130903206;
        public static final int pop_phone_call=2130903207;
        public static final int pop_sex_change=2130903208;
        public static final int pop_sign=2130903209;
        public static final int popup_yueke=2130903210;
        public static final int register=2130903211;
        public static final int student_add_search=2130903212;
        public static final int test=2130903213;
        public static final int week_class=2130903214;
        public static final int zxing_camera=2130903215;
        public static final int zxing_main=2130903216;
    }
    public static final class menu {
        public static final int menu_main=2131427328;
        public static final int menu_my_stat=2131427329;
    }
    public static final class raw {
        public static final int beep=2131034112;
        public static final int motion=2131034113;
        public static final int notification=2131034114;
        public static final int realm_properties=2131034115;
        public static final int region=2131034116;
    }
    public static final class string {
        public static final int action_settings=2131296256;
        public static final int addBeGood=2131296257;
        public static final int addCertificate=2131296258;
        public static final int addSkillTitle=2131296259;
        public static final int add_class_choose_student=2131296260;
        public static final int add_class_load=2131296261;
        public static final int add_class_student=2131296262;
        public static final int add_class_title=2131296263;
        public static final int add_class_toast=2131296264;
        public static final int add_coach_tip=2131296265;
        public static final int add_friend_tip=2131296266;
        public static final int add_motion=2131296267;
        public static final int add_part_default_text=2131296268;
        public static final int add_student=2131296269;
        public static final int address_list=2131296270;
        public static final int address_list_title1=2131296271;
        public static final int address_list_title2=2131296272;
        public static final int address_search_hint=2131296273;
        public static final int album=2131296274;
        public static final int alreadyConfirm=2131296275;
        public static final int app_name=2131296276;
        public static final int areaToast=2131296277;
        public static final int area_choose=2131296278;
        public static final int baidutieba=2131296279;
        public static final int baidutieba_client_inavailable=2131296280;
        public static final int beGood=2131296281;
        public static final int begin_time=2131296282;
        public static final int birthday=2131296283;
        public static final int birthdayTitle=2131296284;
        public static final int birthdayUpdateLoad=2131296285;
        public static final int birthdayUpdateToast=2131296286;
        public static final int bluetooth=2131296287;
        public static final int btn_accept_request=2131296288;
        public static final int btn_add_coach=2131296289;
        public static final int btn_add_define_motion=2131296290;
        public static final int btn_add_motion=2131296291;
        public static final int btn_add_part=2131296292;
        public static final int btn_contact_reload=2131296293;
        public static final int btn_delete_class=2131296294;
        public static final int btn_delete_class2=2131296295;
        public static final int btn_delete_coach=2131296296;
        public static final int btn_delete_friend=2131296297;
        public static final int btn_reject_request=2131296298;
        public static final int button_delete=2131296299;
        public static final int calendar=2131296300;
        public static final int calendar_add_setting_loading=2131296301;
        public static final int calendar_edit_class_add_set=2131296302;
        public static final int calendar_month=2131296303;
        public static final int calendar_save_class_tip=2131296304;
        public static final int call=2131296305;
        public static final int camera=2131296306;
        public static final int cancel=2131296307;
        public static final int certificate=2131296308;
        public static final int certificateAddLoad=2131296309;
        public static final int certificateAddToast=2131296310;
        public static final int changeTImeFailToast=2131296311;
        public static final int changeTimeLoad=2131296312;
        public static final int changeTimeTitle=2131296313;
        public static final int changeTimeToast=2131296314;
        public static final int checkSD=2131296315;
        public static final int choosePhoto=2131296316;
        public static final int chooseWeight=2131296317;
        public static final int cityTitle=2131296318;
        public static final int cityToast=2131296319;
        public static final int city_choose=2131296320;
        public static final int classAlreadyDone=2131296321;
        public static final int classCount=2131296322;
        public static final int classDone=2131296323;
        public static final int classExist=2131296324;
        public static final int classFinishLoad=2131296325;
        public static final int classO2=2131296326;
        public static final int clear=2131296327;
        public static final int coachClass=2131296328;
        public static final int coachDialy=2131296329;
        public static final int coachInfoLoad=2131296330;
        public static final int coachIntruduction=2131296331;
        public static final int coachNoStar=2131296332;
        public static final int coachPoint=2131296333;
        public static final int coachStar=2131296334;
        public static final int coachStarTitle=2131296335;
        public static final int comment=2131296336;
        public static final int commit=2131296337;
        public static final int commit_ok=2131296338;
        public static final int committing=2131296339;
        public static final int confirmLoad=2131296340;
        public static final int confirm_class=2131296341;
        public static final int contact_no_permission=2131296342;
        public static final int contacts_list_select_title=2131296343;
        public static final int countInMinute=2131296344;
        public static final int course_type1=2131296345;
        public static final int course_type2=2131296346;
        public static final int course_type3=2131296347;
        public static final int daily=2131296348;
        public static final int dailyHint=2131296349;
        public static final int dailyLoad=2131296350;
        public static final int dailyTitle=2131296351;
        public static final int date=2131296352;
        public static final int dateErr=2131296353;
        public static final int date_pick=2131296354;
        public static final int day=2131296355;
        public static final int daysTopWeight=2131296356;
        public static final int deletePhoto=2131296357;
        public static final int deletePhotoLoad=2131296358;
        public static final int deletePhotoToast=2131296359;
        public static final int delete_ok=2131296360;
        public static final int delete_part=2131296361;
        public static final int deleting=2131296362;
        public static final int dialog_message_clear_request=2131296363;
        public static final int dialog_message_delete_coach=2131296364;
        public static final int dialog_message_delete_friend=2131296365;
        public static final int dialog_tip=2131296366;
        public static final int done=2131296367;
        public static final int douban=2131296368;
        public static final int dropbox=2131296369;
        public static final int edit=2131296370;
        public static final int editClass=2131296371;
        public static final int editHelp=2131296372;
        public static final int editPersonalInfoTitle=2131296373;
        public static final int edit_class_title=2131296374;
        public static final int email=2131296375;
        public static final int empty=2131296376;
        public static final int end_time=2131296377;
        public static final int evernote=2131296378;
        public static final int facebook=2131296379;
        public static final int facebookmessenger=2131296380;
        public static final int female=2131296381;
        public static final int finish=2131296382;
        public static final int finished=2131296383;
        public static final int flickr=2131296384;
        public static final int for_self=2131296385;
        public static final int foursquare=2131296386;
        public static final int friend=2131296387;
        public static final int friend_list=2131296388;
        public static final int fromPhoto=2131296389;
        public static final int google_plus_client_inavailable=2131296390;
        public static final int googleplus=2131296391;
        public static final int gps_set=2131296392;
        public static final int gym=2131296393;
        public static final int gymNameHint=2131296394;
        public static final int gymUpdateLoad=2131296395;
        public static final int gym_search_load=2131296396;
        public static final int gym_search_toast=2131296397;
        public static final int gym_toast=2131296398;
        public static final int gym_type=2131296399;
        public static final int head=2131296400;
        public static final int headPhotoLoad=2131296401;
        public static final int head_is_empty=2131296402;
        public static final int heartRate=2131296403;
        public static final int height=2131296404;
        public static final int heightUpdateLoad=2131296405;
        public static final int heightUpdateToast=2131296406;
        public static final int hello_world=2131296407;
        public static final int historyPoint=2131296408;
        public static final int imagePhoto=2131296409;
        public static final int imagePhotoAdd=2131296410;
        public static final int imagePhotoLoad=2131296411;
        public static final int imagePhotoPostLoad=2131296412;
        public static final int imagePhotolimit=2131296413;
        public static final int improve_personal_info_title=2131296414;
        public static final int input_nickname=2131296415;
        public static final int input_part_name=2131296416;
        public static final int instagram=2131296417;
        public static final int instagram_client_inavailable=2131296418;
        public static final int instapager_email_or_password_incorrect=2131296419;
        public static final int instapaper=2131296420;
        public static final int instapaper_email=2131296421;
        public static final int instapaper_login=2131296422;
        public static final int instapaper_logining=2131296423;
        public static final int instapaper_pwd=2131296424;
        public static final int jie=2131296425;
        public static final int kaixin=2131296426;
        public static final int kakaostory=2131296427;
        public static final int kakaostory_client_inavailable=2131296428;
        public static final int kakaotalk=2131296429;
        public static final int kakaotalk_client_inavailable=2131296430;
        public static final int line=2131296431;
        public static final int line_client_inavailable=2131296432;
        public static final int linkedin=2131296433;
        public static final int listCertificate=2131296434;
        public static final int list_friends=2131296435;
        public static final int load_fail=2131296436;
        public static final int login_forget_pw=2131296437;
        public static final int login_login=2131296438;
        public static final int login_phone=2131296439;
        public static final int login_phone_toast=2131296440;
        public static final int login_pw=2131296441;
        public static final int login_pw_toast=2131296442;
        public static final int login_register=2131296443;
        public static final int lookClass=2131296444;
        public static final int male=2131296445;
        public static final int message_delete_class=2131296446;
        public static final int message_delete_class2=2131296447;
        public static final int mingdao=2131296448;
        public static final int mingdao_share_content=2131296449;
        public static final int minute=2131296450;
        public static final int month=2131296451;
        public static final int more=2131296452;
        public static final int motion_list=2131296453;
        public static final int multi_share=2131296454;
        public static final int myAnswer=2131296455;
        public static final int my_area=2131296456;
        public static final int my_gym=2131296457;
        public static final int name=2131296458;
        public static final int navigation_title_calendar=2131296459;
        public static final int navigation_title_edit_class=2131296460;
        public static final int navigation_title_friend=2131296461;
        public static final int navigation_title_function=2131296462;
        public static final int navigation_title_more=2131296463;
        public static final int navigation_title_select_part=2131296464;
        public static final int navigation_title_stat=2131296465;
        public static final int neteasemicroblog=2131296466;
        public static final int nickname=2131296467;
        public static final int noCertificate=2131296468;
        public static final int noClass=2131296469;
        public static final int noStar=2131296470;
        public static final int no_class_history=2131296471;
        public static final int notice=2131296472;
        public static final int o2=2131296473;
        public static final int o2DialogSuggestHeartRate=2131296474;
        public static final int o2DialogSuggestTime=2131296475;
        public static final int o2DialogType=2131296476;
        public static final int o2Finish=2131296477;
        public static final int o2Load=2131296478;
        public static final int o2SuggestHeartRate=2131296479;
        public static final int o2SuggestTime=2131296480;
        public static final int o2Time=2131296481;
        public static final int o2Toast=2131296482;
        public static final int o2Type=2131296483;
        public static final int ordered=2131296484;
        public static final int other=2131296485;
        public static final int part_can_not_be_same=2131296486;
        public static final int part_name=2131296487;
        public static final int personalEventEdit=2131296488;
        public static final int phone_add=2131296489;
        public static final int photo=2131296490;
        public static final int photoLoad=2131296491;
        public static final int pinterest=2131296492;
        public static final int pinterest_client_inavailable=2131296493;
        public static final int please_add_certificate=2131296494;
        public static final int please_delete_motion=2131296495;
        public static final int please_input_certificate=2131296496;
        public static final int plus=2131296497;
        public static final int pocket=2131296498;
        public static final int point=2131296499;
        public static final int pointLoad=2131296500;
        public static final int pointRule=2131296501;
        public static final int postPhotoErr=2131296502;
        public static final int pull_to_refresh=2131296503;
        public static final int qq=2131296504;
        public static final int qq_client_inavailable=2131296505;
        public static final int qzone=2131296506;
        public static final int read_ok=2131296507;
        public static final int reading=2131296508;
        public static final int recentlyClass=2131296509;
        public static final int recentlyClassLoad=2131296510;
        public static final int recentlyPhoto=2131296511;
        public static final int recentlyPoint=2131296512;
        public static final int refreshing=2131296513;
        public static final int register_code=2131296514;
        public static final int register_code_toast=2131296515;
        public static final int register_code_wrong_toast=2131296516;
        public static final int register_last_step=2131296517;
        public static final int register_load=2131296518;
        public static final int register_phone_toast=2131296519;
        public static final int register_send_code=2131296520;
        public static final int register_send_code_toast=2131296521;
        public static final int release_to_refresh=2131296522;
        public static final int remark=2131296523;
        public static final int remark_toast=2131296524;
        public static final int renren=2131296525;
        public static final int request_add_coach_btn=2131296526;
        public static final int request_add_friend_btn=2131296527;
        public static final int request_add_friend_tip=2131296528;
        public static final int request_url=2131296529;
        public static final int save=2131296530;
        public static final int saveImg=2131296531;
        public static final int save_fail=2131296532;
        public static final int save_ok=2131296533;
        public static final int score=2131296534;
        public static final int selectImage=2131296535;
        public static final int select_a_friend=2131296536;
        public static final int select_one_plat_at_least=2131296537;
        public static final int selfClass=2131296538;
        public static final int send_ok=2131296539;
        public static final int sending=2131296540;
        public static final int setWeightTitle=2131296541;
        public static final int sex=2131296542;
        public static final int sexUpdateLoad=2131296543;
        public static final int sexUpdateToast=2131296544;
        public static final int shake2share=2131296545;
        public static final int share=2131296546;
        public static final int share_canceled=2131296547;
        public static final int share_completed=2131296548;
        public static final int share_failed=2131296549;
        public static final int share_to=2131296550;
        public static final int share_to_baidutieba=2131296551;
        public static final int share_to_mingdao=2131296552;
        public static final int share_to_qq=2131296553;
        public static final int share_to_qzone=2131296554;
        public static final int share_to_qzone_default=2131296555;
        public static final int sharing=2131296556;
        public static final int shortmessage=2131296557;
        public static final int showSelf=2131296558;
        public static final int sign=2131296559;
        public static final int signUpdateLoad=2131296560;
        public static final int signUpdateNotNullToast=2131296561;
        public static final int signUpdateToast=2131296562;
        public static final int sinaweibo=2131296563;
        public static final int skill1=2131296564;
        public static final int skill2=2131296565;
        public static final int skill3=2131296566;
        public static final int skill4=2131296567;
        public static final int skill5=2131296568;
        public static final int skill6=2131296569;
        public static final int skillAddLoad=2131296570;
        public static final int skillAddToast=2131296571;
        public static final int sohumicroblog=2131296572;
        public static final int sohusuishenkan=2131296573;
        public static final int starStudent=2131296574;
        public static final int starStudentLoad=2131296575;
        public static final int stat=2131296576;
        public static final int stat_load=2131296577;
        public static final int status=2131296578;
        public static final int student=2131296579;
        public static final int studentAddSkillTitle=2131296580;
        public static final int studentClass=2131296581;
        public static final int studentListLoad=2131296582;
        public static final int studentShow=2131296583;
        public static final int student_list=2131296584;
        public static final int student_search_title=2131296585;
        public static final int sui=2131296586;
        public static final int switch_off=2131296587;
        public static final int switch_on=2131296588;
        public static final int sync_calendar_btn_sync=2131296589;
        public static final int sync_calendar_end_time=2131296590;
        public static final int sync_calendar_please_choose=2131296591;
        public static final int sync_calendar_please_input_begin_time=2131296592;
        public static final int sync_calendar_please_input_end_time=2131296593;
        public static final int sync_calendar_start_time=2131296594;
        public static final int sync_calendar_sync_ok=2131296595;
        public static final int targetWeight=2131296596;
        public static final int tencentweibo=2131296597;
        public static final int tip_add_student=2131296598;
        public static final int tip_has_coach=2131296599;
        public static final int tip_input_phone=2131296600;
        public static final int tip_no_class=2131296601;
        public static final int tip_tag_student=2131296602;
        public static final int title_activity_activity_inbody_add=2131296603;
        public static final int title_activity_activity_inbody_main=2131296604;
        public static final int title_activity_coach_no=2131296605;
        public static final int title_activity_my_stat=2131296606;
        public static final int title_add_friend=2131296607;
        public static final int title_add_motion=2131296608;
        public static final int title_add_part=2131296609;
        public static final int title_add_tag_student_tip=2131296610;
        public static final int title_class_history=2131296611;
        public static final int title_coach_main_more=2131296612;
        public static final int title_define_class=2131296613;
        public static final int title_edit_class_main_more=2131296614;
        public static final int title_edit_class_main_more2=2131296615;
        public static final int title_edit_part=2131296616;
        public static final int title_friend_detail=2131296617;
        public static final int title_friend_detail_more=2131296618;
        public static final int title_hint=2131296619;
        public static final int title_inbody=2131296620;
        public static final int title_myData=2131296621;
        public static final int title_nickname=2131296622;
        public static final int title_profile=2131296623;
        public static final int title_request_detail=2131296624;
        public static final int title_request_list=2131296625;
        public static final int title_search_friend=2131296626;
        public static final int title_send_request=2131296627;
        public static final int title_student_detail=2131296628;
        public static final int title_student_detail_more=2131296629;
        public static final int title_sync_calendar=2131296630;
        public static final int title_tag_student_detail=2131296631;
        public static final int title_toast=2131296632;
        public static final int topWeight=2131296633;
        public static final int tumblr=2131296634;
        public static final int twitter=2131296635;
        public static final int unSet=2131296636;
        public static final int undefined=2131296637;
        public static final int upload_haed_title=2131296638;
        public static final int use_login_button=2131296639;
        public static final int userMain=2131296640;
        public static final int user_complete_load=2131296641;
        public static final int user_height=2131296642;
        public static final int user_height_toast=2131296643;
        public static final int user_nickname=2131296644;
        public static final int user_nickname_toast=2131296645;
        public static final int user_target_weight=2131296646;
        public static final int user_target_weight_toast=2131296647;
        public static final int user_weight=2131296648;
        public static final int user_weight_toast=2131296649;
        public static final int vkontakte=2131296650;
        public static final int wave_line=2131296651;
        public static final int website=2131296652;
        public static final int wechat=2131296653;
        public static final int wechat_client_inavailable=2131296654;
        public static final int wechatfavorite=2131296655;
        public static final int wechatmoments=2131296656;
        public static final int weibo_oauth_regiseter=2131296657;
        public static final int weibo_upload_content=2131296658;
        public static final int weight=2131296659;
        public static final int weightChange=2131296660;
        public static final int weightUpdateLoad=2131296661;
        public static final int weightUpdateToast=2131296662;
        public static final int whatsapp=2131296663;
        public static final int whatsapp_client_inavailable=2131296664;
        public static final int year=2131296665;
        public static final int yixin=2131296666;
        public static final int yixin_client_inavailable=2131296667;
        public static final int yixinmoments=2131296668;
        public static final int youdao=2131296669;
        public static final int back=2131296670;
    }
    public static final class style {
        public static final int AnimationActivity=2131361792;
        public static final int AppTheme=2131361793;
        public static final int CardView=2131361794;
        public static final int CardView_Dark=2131361795;
        public static final int CardView_Light=2131361796;
        public static final int Linearlayout_style=2131361797;
        public static final int RelativeLayout_style=2131361798;
        public static final int Switch=2131361799;
        public static final int add_class_item_tv=2131361800;
        public static final int address_list=2131361801;
        public static final int address_list_add_et=2131361802;
        public static final int address_list_name_tv=2131361803;
        public static final int address_list_phone_tv=2131361804;
        public static final int address_list_title_tv=2131361805;
        public static final int blueRatingBar=2131361806;
        public static final int blue_btn=2131361807;
        public static final int contacts_checked_img=2131361808;
        public static final int contacts_list_phone_tv=2131361809;
        public static final int date_pick_tv=2131361810;
        public static final int dialog=2131361811;
        public static final int edittext=2131361812;
        public static final int edittext_down=2131361813;
        public static final int edittext_down_left=2131361814;
        public static final int edittext_noframe=2131361815;
        public static final int edittext_up=2131361816;
        public static final int grayTextView=2131361817;
        public static final int greenbutton=2131361818;
        public static final int gym_big_tv=2131361819;
        public static final int gym_tv=2131361820;
        public static final int load_view=2131361821;
        public static final int main_bar_text_style=2131361822;
        public static final int navigation=2131361823;
        public static final int navigation_left_btn=2131361824;
        public static final int navigation_right_btn=2131361825;
        public static final int navigation_title=2131361826;
        public static final int roomRatingBar=2131361827;
        public static final int student_search_tv=2131361828;
        public static final int style_student_detail_item_arrow=2131361829;
        public static final int style_student_detail_item_label=2131361830;
        public static final int style_student_detail_item_value=2131361831;
        public static final int style_tab_student_detail_item_layout=2131361832;
        public static final int whitebutton=2131361833;
        public static final int widget=2131361834;
        public static final int with_frame_green_btn=2131361835;
    }
    public static final class styleable {
        /** Attributes that can be used with a CardView.
         @see #CardView_cardBackgroundColor
         @see #CardView_cardCornerRadius
         @see #CardView_cardElevation
         @see #CardView_cardMaxElevation
         @see #CardView_cardPreventCornerOverlap
         @see #CardView_cardUseCompatPadding
         @see #CardView_contentPadding
         @see #CardView_contentPaddingBottom
         @see #CardView_contentPaddingLeft
         @see #CardView_contentPaddingRight
         @see #CardView_contentPaddingTop
         */
        public static final int[] CardView={
                0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
                        0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
                        0x7f010008, 0x7f010009, 0x7f01000a
        };
        /**  card background color.
         @attr name com.syritix.studentapp:cardBackgroundColor
         */
        public static final int CardView_cardBackgroundColor=0;
        /**  card corner radius.
         @attr name com.syritix.studentapp:cardCornerRadius
         */
        public static final int CardView_cardCornerRadius=1;
        /**  card elevation.
         @attr name com.syritix.studentapp:cardElevation
         */
        public static final int CardView_cardElevation=2;
        /**  card maximum elevation.
         @attr name com.syritix.studentapp:cardMaxElevation
         */
        public static final int CardView_cardMaxElevation=3;
        /**  add padding to CardView on v20 and before to prevent intersections between
         the Card content and rounded corners.
         @attr name com.syritix.studentapp:cardPreventCornerOverlap
         */
        public static final int CardView_cardPreventCornerOverlap=5;
        /**
         @attr name com.syritix.studentapp:cardUseCompatPadding
         */
        public static final int CardView_cardUseCompatPadding=4;
        /**  Inner padding between the edges of the Card and children of the
         CardView.
         @attr name com.syritix.studentapp:contentPadding
         */
        public static final int CardView_contentPadding=6;
        /**  Inner padding between the edges of the Card and children of the
         CardView.
         @attr name com.syritix.studentapp:contentPaddingBottom
         */
        public static final int CardView_contentPaddingBottom=10;
        /**  Inner padding between the edges of the Card and children of the
         CardView.
         @attr name com.syritix.studentapp:contentPaddingLeft
         */
        public static final int CardView_contentPaddingLeft=7;
        /**  Inner padding between the edges of the Card and children of the
         CardView.
         @attr name com.syritix.studentapp:contentPaddingRight
         */
        public static final int CardView_contentPaddingRight=8;
        /**  Inner padding between the edges of the Card and children of the
         CardView.
         @attr name com.syritix.studentapp:contentPaddingTop
         */
        public static final int CardView_contentPaddingTop=9;
        /** Attributes that can be used with a SwitchButton.
         @see #SwitchButton_switchMinWidth
         @see #SwitchButton_switchPadding
         @see #SwitchButton_switchTextAppearance
         @see #SwitchButton_textOff
         @see #SwitchButton_textOn
         @see #SwitchButton_thumb
         @see #SwitchButton_thumbTextPadding
         @see #SwitchButton_track
         */
        public static final int[] SwitchButton={
                0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
                        0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012
        };
        /**
         @attr name com.syritix.studentapp:switchMinWidth
         */
        public static final int SwitchButton_switchMinWidth=6;
        /**
         @attr name com.syritix.studentapp:switchPadding
         */
        public static final int SwitchButton_switchPadding=7;
        /**  Specify a style resource to use when styling the text on the
         thumb - intended for employing the textOff/textOn attributes
         @attr name com.syritix.studentapp:switchTextAppearance
         */
        public static final int SwitchButton_switchTextAppearance=5;
        /**  Specify text to use when the track is in the "off" position
         @attr name com.syritix.studentapp:textOff
         */
        public static final int SwitchButton_textOff=3;
        /**  Specify text to use when the track is in the "on" position
         @attr name com.syritix.studentapp:textOn
         */
        public static final int SwitchButton_textOn=2;
        /**  Specify drawable used for the switch "thumb" - the piece that moves w.r.t.
         the "track"
         @attr name com.syritix.studentapp:thumb
         */
        public static final int SwitchButton_thumb=0;
        /**
         @attr name com.syritix.studentapp:thumbTextPadding
         */
        public static final int SwitchButton_thumbTextPadding=4;
        /**  Specify drawable used for the switch track - the body upon which the
         switch thumb moves
         @attr name com.syritix.studentapp:track
         */
        public static final int SwitchButton_track=1;
        /** Attributes that can be used with a Switch_Style.
         @see #Switch_Style_switchStyle
         */
        public static final int[] Switch_Style={
                0x7f010013
        };
        /**
         @attr name com.syritix.studentapp:switchStyle
         */
        public static final int Switch_Style_switchStyle=0;
        /** Attributes that can be used with a TextAppearance.
         @see #TextAppearance_textAllCaps
         @see #TextAppearance_textColor
         @see #TextAppearance_textColorHighlight
         @see #TextAppearance_textColorHint
         @see #TextAppearance_textColorLink
         @see #TextAppearance_textSize
         @see #TextAppearance_textStyle
         @see #TextAppearance_typeface
         */
        public static final int[] TextAppearance={
                0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017,
                        0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b
        };
        /**
         @attr name com.syritix.studentapp:textAllCaps
         */
        public static final int TextAppearance_textAllCaps=7;
        public static final int TextAppearance_textColor=0;
        public static final int TextAppearance_textColorHighlight=4;
        public static final int TextAppearance_textColorHint=5;
        public static final int TextAppearance_textColorLink=6;
        public static final int TextAppearance_textSize=1;
        public static final int TextAppearance_textStyle=2;
        public static final int TextAppearance_typeface=3;
    }
}
