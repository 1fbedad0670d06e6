/*
 * Holds named int constants in one nested holder class per resource kind, so code can name a
 * drawable, layout, view id, animation, color, dimension, raw file, string, style or attribute by
 * a field instead of writing its number. Every member is a static final field set from literals,
 * and there are no methods and no required call order. The same simple name can appear in several
 * holders with different numbers, so the holder is part of what a reference means.
 * StyleableResources ties back to AttrResources: each of its arrays lists attribute numbers, and
 * its companion int fields are positions in those arrays.
 */
package com.obnovia.xunxin.cnt;

/**
 * Acts only as a namespace: it declares no fields or methods of its own, and each nested holder is
 * public static final, so members are read as ResourceIds.Holder.name without creating anything.
 * Every int field here is a compile-time constant, so the Java compiler copies the number into
 * each class that reads it. After a value changes, each such class must be recompiled, or it keeps
 * using the old number.
 */
public final class ResourceIds {

	/**
	 * Names are listed alphabetically and, with four exceptions, numbered in that same order
	 * upward in steps of one: about_our_logo is 2130837504, about_store_info 2130837505 and ad_1
	 * 2130837506. The exceptions are address_ll_false, address_ll_true, menu_list_selector_color
	 * and title_list_selector_color, whose numbers come after the last in-order entry, zoom at
	 * 2130838360. That gives 857 in-order entries plus four, and the 861 fields fill 2130837504
	 * through 2130838364 with no gap.
	 */
	public static final class DrawableResources {
        public static final int about_our_logo = 2130837504;
        public static final int about_store_info = 2130837505;
        /**
         * ad_1 to ad_4 are consecutive, 2130837506 to 2130837509, so ad_1 + k is ad_(k+1) for k
         * from 0 to 3. The next number, 2130837510, already belongs to ad_bt, so the offset must
         * not go past 3.
         */
        public static final int ad_1 = 2130837506;
        public static final int ad_2 = 2130837507;
        public static final int ad_3 = 2130837508;
        public static final int ad_4 = 2130837509;
        public static final int ad_bt = 2130837510;
        public static final int ad_default = 2130837511;
        public static final int ad_right = 2130837512;
        public static final int ad_selected = 2130837513;
        public static final int ad_unselected = 2130837514;
        public static final int add_attachment = 2130837515;
        public static final int add_newaddress = 2130837516;
        public static final int add_present = 2130837517;
        public static final int add_seller_deit = 2130837518;
        public static final int add_to_shop_sign = 2130837519;
        public static final int address = 2130837520;
        public static final int address_add_bg = 2130837521;
        public static final int address_box = 2130837522;
        public static final int address_box_true = 2130837523;
        /**
         * Out of name order: 2130838363 lies after zoom (2130838360), while its neighbours in the
         * list, address_box_true and address_ll_selector, hold 2130837523 and 2130837524. No
         * offset from a neighbouring name reaches this entry.
         */
        public static final int address_ll_false = 2130838363;
        public static final int address_ll_selector = 2130837524;
        /**
         * One above address_ll_false at 2130838364, also outside the in-order run; it is the
         * highest number in this holder.
         */
        public static final int address_ll_true = 2130838364;
        public static final int address_right_selector = 2130837525;
        public static final int address_text_selector = 2130837526;
        public static final int address_write = 2130837527;
        public static final int advertise_normal = 2130837528;
        /**
         * The simple name alipay also exists in IdResources as 2131100458, while this drawable is
         * 2130837529. Both fields are plain ints, so code compiles with either; only the holder
         * class tells them apart.
         */
        public static final int alipay = 2130837529;
        public static final int app_panel_pic_icon = 2130837530;
        public static final int area_input = 2130837531;
        public static final int area_tilte = 2130837532;
        public static final int back_btn = 2130837533;
        public static final int background = 2130837534;
        public static final int begin_to_use_bt_seletor = 2130837535;
        public static final int bofang = 2130837536;
        public static final int bomtom_bg = 2130837537;
        public static final int bottom_line = 2130837538;
        public static final int bottom_line_store = 2130837539;
        public static final int bottom_member = 2130837540;
        public static final int bottom_notice = 2130837541;
        public static final int bottom_order = 2130837542;
        public static final int bottom_point = 2130837543;
        public static final int bottom_relativelayout = 2130837544;
        public static final int bottom_store = 2130837545;
        public static final int bottom_text = 2130837546;
        public static final int btn_add_attachment_normal = 2130837547;
        public static final int btn_add_attachment_press = 2130837548;
        public static final int btn_video_begin_record_seletor = 2130837549;
        public static final int btn_video_end_record_seletor = 2130837550;
        public static final int bucket_img_bg = 2130837551;
        public static final int camera = 2130837552;
        public static final int cashpay = 2130837553;
        public static final int chat_add_btn = 2130837554;
        public static final int chat_add_normal = 2130837555;
        public static final int chat_add_pressed = 2130837556;
        /**
         * chat_amp1 to chat_amp5 are consecutive from 2130837557, so chat_ampN is chat_amp1 + (N -
         * 1); for example chat_amp3 = 2130837557 + 2 = 2130837559.
         */
        public static final int chat_amp1 = 2130837557;
        public static final int chat_amp2 = 2130837558;
        public static final int chat_amp3 = 2130837559;
        public static final int chat_amp4 = 2130837560;
        public static final int chat_amp5 = 2130837561;
        public static final int chat_btn_send_voice = 2130837562;
        public static final int chat_clear = 2130837563;
        public static final int chat_date_bg = 2130837564;
        public static final int chat_expression = 2130837565;
        public static final int chat_expression_normal = 2130837566;
        public static final int chat_expression_pressed = 2130837567;
        public static final int chat_from_bg = 2130837568;
        public static final int chat_from_img = 2130837569;
        public static final int chat_from_map = 2130837570;
        public static final int chat_from_video = 2130837571;
        public static final int chat_group_icon = 2130837572;
        public static final int chat_icon = 2130837573;
        public static final int chat_keyboard = 2130837574;
        public static final int chat_keyboard_normal = 2130837575;
        public static final int chat_keyboard_pressed = 2130837576;
        public static final int chat_member = 2130837577;
        public static final int chat_msginput_normal = 2130837578;
        public static final int chat_msginput_press = 2130837579;
        public static final int chat_no_clear = 2130837580;
        public static final int chat_normal = 2130837581;
        public static final int chat_open_good = 2130837582;
        public static final int chat_pressed = 2130837583;
        public static final int chat_pressed_bg = 2130837584;
        public static final int chat_send = 2130837585;
        public static final int chat_sendtime = 2130837586;
        public static final int chat_system_bg = 2130837587;
        public static final int chat_to_bg = 2130837588;
        public static final int chat_to_img = 2130837589;
        public static final int chat_to_map = 2130837590;
        public static final int chat_to_video = 2130837591;
        public static final int chat_voice = 2130837592;
        public static final int chat_voice_bg = 2130837593;
        public static final int chat_voice_btn = 2130837594;
        public static final int chat_voice_cancle = 2130837595;
        public static final int chat_voice_input = 2130837596;
        /**
         * The lbg and rbg sets are not adjacent. chat_voice_lbg to chat_voice_lbg2 hold 2130837597
         * to 2130837599, chat_voice_new takes 2130837600, and chat_voice_rbg to chat_voice_rbg2
         * follow at 2130837601 to 2130837603.
         */
        public static final int chat_voice_lbg = 2130837597;
        public static final int chat_voice_lbg1 = 2130837598;
        public static final int chat_voice_lbg2 = 2130837599;
        public static final int chat_voice_new = 2130837600;
        public static final int chat_voice_rbg = 2130837601;
        public static final int chat_voice_rbg1 = 2130837602;
        public static final int chat_voice_rbg2 = 2130837603;
        public static final int chat_voice_rcd = 2130837604;
        public static final int chatfrom_voice_playing = 2130837605;
        public static final int chatto_voice_playing = 2130837606;
        public static final int checked = 2130837607;
        public static final int class_click_view_1 = 2130837608;
        public static final int class_click_view_2 = 2130837609;
        public static final int class_click_view_3 = 2130837610;
        public static final int class_hide = 2130837611;
        public static final int class_manage_edit_bg = 2130837612;
        public static final int class_manage_edit_normal = 2130837613;
        public static final int class_manage_edit_pressed = 2130837614;
        public static final int class_show = 2130837615;
        public static final int close = 2130837616;
        public static final int cmn_btn_seletor = 2130837617;
        public static final int cmn_dlg_bg_out_shape = 2130837618;
        public static final int cmn_dlg_btn_bg = 2130837619;
        public static final int cmn_dlg_btn_left_bottom = 2130837620;
        public static final int cmn_dlg_btn_right_bottom = 2130837621;
        public static final int comfirm_password = 2130837622;
        public static final int commom_goods = 2130837623;
        public static final int common_btn_seletor = 2130837624;
        public static final int contact_letter_bg = 2130837625;
        public static final int contactdetail_bg = 2130837626;
        public static final int corners_bg = 2130837627;
        public static final int count_circle_bg = 2130837628;
        public static final int coupons = 2130837629;
        public static final int coupons_go = 2130837630;
        public static final int coupons_normal_bg = 2130837631;
        public static final int credit_add = 2130837632;
        public static final int credit_jian = 2130837633;
        public static final int credit_shurukuang = 2130837634;
        public static final int credits_sousou = 2130837635;
        public static final int dazhe_bg = 2130837636;
        public static final int del_yx = 2130837637;
        public static final int delete_over = 2130837638;
        public static final int detail_chat = 2130837639;
        public static final int detail_member_icon = 2130837640;
        public static final int detailchat_bg = 2130837641;
        public static final int dot_bg = 2130837642;
        public static final int dotted_line = 2130837643;
        public static final int duanxin = 2130837644;
        public static final int duihuan_iv = 2130837645;
        public static final int duihuan_title = 2130837646;
        public static final int edit_present = 2130837647;
        public static final int empty_gouwu = 2130837648;
        public static final int empty_photo = 2130837649;
        public static final int exchange_bg1 = 2130837650;
        public static final int exchange_bg2 = 2130837651;
        public static final int exit_bg = 2130837652;
        public static final int exit_bg_press = 2130837653;
        public static final int exit_bg_selector = 2130837654;
        public static final int expression_del = 2130837655;
        /**
         * f000 to f099 form an unbroken block of 100 numbers, 2130837656 to 2130837755, so fNNN
         * equals f000 + NNN; for example f050 = 2130837656 + 50 = 2130837706. The block ends at
         * 99: f000 + 100 is 2130837756, which is fabu_bg, so any computed offset must stay between
         * 0 and 99.
         */
        public static final int f000 = 2130837656;
        public static final int f001 = 2130837657;
        public static final int f002 = 2130837658;
        public static final int f003 = 2130837659;
        public static final int f004 = 2130837660;
        public static final int f005 = 2130837661;
        public static final int f006 = 2130837662;
        public static final int f007 = 2130837663;
        public static final int f008 = 2130837664;
        public static final int f009 = 2130837665;
        public static final int f010 = 2130837666;
        public static final int f011 = 2130837667;
        public static final int f012 = 2130837668;
        public static final int f013 = 2130837669;
        public static final int f014 = 2130837670;
        public static final int f015 = 2130837671;
        public static final int f016 = 2130837672;
        public static final int f017 = 2130837673;
        public static final int f018 = 2130837674;
        public static final int f019 = 2130837675;
        public static final int f020 = 2130837676;
        public static final int f021 = 2130837677;
        public static final int f022 = 2130837678;
        public static final int f023 = 2130837679;
        public static final int f024 = 2130837680;
        public static final int f025 = 2130837681;
        public static final int f026 = 2130837682;
        public static final int f027 = 2130837683;
        public static final int f028 = 2130837684;
        public static final int f029 = 2130837685;
        public static final int f030 = 2130837686;
        public static final int f031 = 2130837687;
        public static final int f032 = 2130837688;
        public static final int f033 = 2130837689;
        public static final int f034 = 2130837690;
        public static final int f035 = 2130837691;
        public static final int f036 = 2130837692;
        public static final int f037 = 2130837693;
        public static final int f038 = 2130837694;
        public static final int f039 = 2130837695;
        public static final int f040 = 2130837696;
        public static final int f041 = 2130837697;
        public static final int f042 = 2130837698;
        public static final int f043 = 2130837699;
        public static final int f044 = 2130837700;
        public static final int f045 = 2130837701;
        public static final int f046 = 2130837702;
        public static final int f047 = 2130837703;
        public static final int f048 = 2130837704;
        public static final int f049 = 2130837705;
        public static final int f050 = 2130837706;
        public static final int f051 = 2130837707;
        public static final int f052 = 2130837708;
        public static final int f053 = 2130837709;
        public static final int f054 = 2130837710;
        public static final int f055 = 2130837711;
        public static final int f056 = 2130837712;
        public static final int f057 = 2130837713;
        public static final int f058 = 2130837714;
        public static final int f059 = 2130837715;
        public static final int f060 = 2130837716;
        public static final int f061 = 2130837717;
        public static final int f062 = 2130837718;
        public static final int f063 = 2130837719;
        public static final int f064 = 2130837720;
        public static final int f065 = 2130837721;
        public static final int f066 = 2130837722;
        public static final int f067 = 2130837723;
        public static final int f068 = 2130837724;
        public static final int f069 = 2130837725;
        public static final int f070 = 2130837726;
        public static final int f071 = 2130837727;
        public static final int f072 = 2130837728;
        public static final int f073 = 2130837729;
        public static final int f074 = 2130837730;
        public static final int f075 = 2130837731;
        public static final int f076 = 2130837732;
        public static final int f077 = 2130837733;
        public static final int f078 = 2130837734;
        public static final int f079 = 2130837735;
        public static final int f080 = 2130837736;
        public static final int f081 = 2130837737;
        public static final int f082 = 2130837738;
        public static final int f083 = 2130837739;
        public static final int f084 = 2130837740;
        public static final int f085 = 2130837741;
        public static final int f086 = 2130837742;
        public static final int f087 = 2130837743;
        public static final int f088 = 2130837744;
        public static final int f089 = 2130837745;
        public static final int f090 = 2130837746;
        public static final int f091 = 2130837747;
        public static final int f092 = 2130837748;
        public static final int f093 = 2130837749;
        public static final int f094 = 2130837750;
        public static final int f095 = 2130837751;
        public static final int f096 = 2130837752;
        public static final int f097 = 2130837753;
        public static final int f098 = 2130837754;
        public static final int f099 = 2130837755;
        public static final int fabu_bg = 2130837756;
        public static final int fault_reminder = 2130837757;
        public static final int gallery_finish_btn_disable_selector = 2130837758;
        public static final int goods_add = 2130837759;
        public static final int goods_add_barcode = 2130837760;
        public static final int goods_add_bozan_seletor = 2130837761;
        public static final int goods_add_picture = 2130837762;
        public static final int goods_add_right_bt = 2130837763;
        public static final int goods_add_takedown = 2130837764;
        public static final int goods_add_takeup = 2130837765;
        public static final int goods_add_tape_seletor = 2130837766;
        public static final int goods_add_voice_bg = 2130837767;
        public static final int goods_add_voice_del = 2130837768;
        public static final int goods_add_voice_play = 2130837769;
        public static final int goods_add_voice_stop = 2130837770;
        public static final int goods_add_voice_tape = 2130837771;
        public static final int goods_add_voice_tapeing = 2130837772;
        public static final int goods_add_voice_time_bg = 2130837773;
        public static final int goods_addto_shop = 2130837774;
        public static final int goods_area_empty = 2130837775;
        public static final int goods_area_item_bg = 2130837776;
        public static final int goods_ask = 2130837777;
        public static final int goods_bg = 2130837778;
        public static final int goods_border = 2130837779;
        public static final int goods_detail_to_detail = 2130837780;
        public static final int goods_downshelf_del = 2130837781;
        public static final int goods_downshelf_pen = 2130837782;
        public static final int goods_downshelf_upshelf_bg = 2130837783;
        public static final int goods_grap_mark = 2130837784;
        public static final int goods_hot_mark = 2130837785;
        public static final int goods_item_del = 2130837786;
        public static final int goods_list_paixu = 2130837787;
        public static final int goods_list_sort_img_n = 2130837788;
        public static final int goods_list_sort_img_p = 2130837789;
        public static final int goods_look_border = 2130837790;
        public static final int goods_look_bt_bg_hong = 2130837791;
        public static final int goods_look_bt_bg_ju = 2130837792;
        public static final int goods_look_love = 2130837793;
        public static final int goods_look_love_save = 2130837794;
        public static final int goods_look_love_seletor = 2130837795;
        public static final int goods_look_pay = 2130837796;
        public static final int goods_look_share = 2130837797;
        public static final int goods_lower_mark = 2130837798;
        public static final int goods_menu__line = 2130837799;
        public static final int goods_nodown_mark = 2130837800;
        public static final int goods_nograp_mark = 2130837801;
        public static final int goods_nohot_mark = 2130837802;
        public static final int goods_notice_add = 2130837803;
        public static final int goods_notice_delete = 2130837804;
        public static final int goods_notice_go = 2130837805;
        public static final int goods_notice_voicenormal = 2130837806;
        public static final int goods_notice_voicepress = 2130837807;
        public static final int goods_notice_write = 2130837808;
        public static final int goods_scan_detail = 2130837809;
        public static final int goods_scan_detail_press = 2130837810;
        public static final int goods_scan_detail_seletor = 2130837811;
        public static final int goods_shop_cart_bg = 2130837812;
        public static final int goods_shop_cart_car = 2130837813;
        public static final int goods_shop_cart_num_bg = 2130837814;
        public static final int goods_vip_mark = 2130837815;
        public static final int gouwu_normal = 2130837816;
        public static final int gouwu_press = 2130837817;
        /**
         * Grades are numbered by name order, not by rank. grade_five is 2130837818, grade_four
         * 2130837819, grade_one 2130837820, grade_three 2130837821 and grade_two 2130837822, so
         * grade_one + 1 is grade_three, not grade_two.
         */
        public static final int grade_five = 2130837818;
        public static final int grade_four = 2130837819;
        public static final int grade_one = 2130837820;
        public static final int grade_three = 2130837821;
        public static final int grade_two = 2130837822;
        public static final int gray_sharp_bg = 2130837823;
        public static final int gridview_bg = 2130837824;
        public static final int hot_arrow = 2130837825;
        /**
         * hot_normal1 to hot_normal3 run from 2130837826 to 2130837828, so hot_normalN is
         * hot_normal1 + (N - 1) for N from 1 to 3.
         */
        public static final int hot_normal1 = 2130837826;
        public static final int hot_normal2 = 2130837827;
        public static final int hot_normal3 = 2130837828;
        public static final int ic_launcher = 2130837829;
        public static final int icon2 = 2130837830;
        public static final int icon_geo = 2130837831;
        public static final int image_selector = 2130837832;
        public static final int iphone_tag = 2130837833;
        public static final int jiesuan_bt = 2130837834;
        public static final int light_close = 2130837835;
        public static final int light_open = 2130837836;
        public static final int login = 2130837837;
        public static final int login_qq = 2130837838;
        public static final int login_wx = 2130837839;
        public static final int logo = 2130837840;
        public static final int look_goods = 2130837841;
        public static final int main_chat = 2130837842;
        public static final int main_map = 2130837843;
        public static final int main_sales = 2130837844;
        public static final int main_store = 2130837845;
        public static final int main_type = 2130837846;
        /**
         * Each main*_normal entry sits just before its _press partner here, one number lower:
         * mainchat_normal is 2130837847 and mainchat_press 2130837848, and the map, sales, store
         * and type pairs follow the same pattern up to maintype_press at 2130837856.
         */
        public static final int mainchat_normal = 2130837847;
        public static final int mainchat_press = 2130837848;
        public static final int mainmap_normal = 2130837849;
        public static final int mainmap_press = 2130837850;
        public static final int mainsales_normal = 2130837851;
        public static final int mainsales_press = 2130837852;
        public static final int mainstore_normal = 2130837853;
        public static final int mainstore_press = 2130837854;
        public static final int maintype_normal = 2130837855;
        public static final int maintype_press = 2130837856;
        public static final int mall_hot = 2130837857;
        /**
         * mall_item1 to mall_item8 are consecutive from 2130837858 to 2130837865, so mall_itemN =
         * mall_item1 + (N - 1) for N up to 8; mall_item1 + 8 is already mall_recommend.
         */
        public static final int mall_item1 = 2130837858;
        public static final int mall_item2 = 2130837859;
        public static final int mall_item3 = 2130837860;
        public static final int mall_item4 = 2130837861;
        public static final int mall_item5 = 2130837862;
        public static final int mall_item6 = 2130837863;
        public static final int mall_item7 = 2130837864;
        public static final int mall_item8 = 2130837865;
        public static final int mall_recommend = 2130837866;
        public static final int mall_rush = 2130837867;
        public static final int mall_rushmore = 2130837868;
        public static final int mall_rushtime = 2130837869;
        public static final int mall_rushtime_bg = 2130837870;
        public static final int mall_rushtitle = 2130837871;
        public static final int mall_salesmore = 2130837872;
        public static final int mall_salestitle = 2130837873;
        public static final int mall_sign = 2130837874;
        public static final int mall_storeitem1 = 2130837875;
        public static final int mall_storeitem2 = 2130837876;
        public static final int mall_storeitem3 = 2130837877;
        public static final int mall_today_news = 2130837878;
        /**
         * Names sort as text, so mall_zhuanqu10 (2130837880) sits between mall_zhuanqu1
         * (2130837879) and mall_zhuanqu2 (2130837881). For N from 2 to 9 the number is
         * mall_zhuanqu1 + N, e.g. mall_zhuanqu3 = 2130837879 + 3 = 2130837882, while
         * mall_zhuanqu10 is mall_zhuanqu1 + 1.
         */
        public static final int mall_zhuanqu1 = 2130837879;
        public static final int mall_zhuanqu10 = 2130837880;
        public static final int mall_zhuanqu2 = 2130837881;
        public static final int mall_zhuanqu3 = 2130837882;
        public static final int mall_zhuanqu4 = 2130837883;
        public static final int mall_zhuanqu5 = 2130837884;
        public static final int mall_zhuanqu6 = 2130837885;
        public static final int mall_zhuanqu7 = 2130837886;
        public static final int mall_zhuanqu8 = 2130837887;
        public static final int mall_zhuanqu9 = 2130837888;
        public static final int man = 2130837889;
        public static final int map = 2130837890;
        public static final int map_people = 2130837891;
        public static final int map_store = 2130837892;
        public static final int map_tag = 2130837893;
        public static final int map_zoomplus_nor = 2130837894;
        public static final int map_zoomplus_press = 2130837895;
        public static final int map_zoomplus_selector = 2130837896;
        public static final int map_zoomsubtract_nor = 2130837897;
        public static final int map_zoomsubtract_press = 2130837898;
        public static final int map_zoomsubtract_selector = 2130837899;
        public static final int mapicon = 2130837900;
        public static final int mapimg = 2130837901;
        public static final int maptag_name = 2130837902;
        public static final int materials_details_vp_focused = 2130837903;
        public static final int materials_details_vp_normal = 2130837904;
        public static final int mcoupons_innormal = 2130837905;
        public static final int mcoupons_normal = 2130837906;
        public static final int me_lvse = 2130837907;
        public static final int member = 2130837908;
        public static final int member_group = 2130837909;
        public static final int member_head = 2130837910;
        public static final int member_headicon = 2130837911;
        public static final int member_level = 2130837912;
        public static final int member_normal = 2130837913;
        public static final int member_press = 2130837914;
        public static final int member_top_left = 2130837915;
        public static final int memebr_level = 2130837916;
        public static final int men_store_info = 2130837917;
        public static final int menu_background = 2130837918;
        public static final int menu_list_selector = 2130837919;
        /**
         * Out of name order like address_ll_false: it holds 2130838362, two above zoom, although
         * its name falls between menu_list_selector (2130837919) and message_notread (2130837920).
         */
        public static final int menu_list_selector_color = 2130838362;
        public static final int message_notread = 2130837920;
        public static final int mikegray = 2130837921;
        public static final int mikewhite = 2130837922;
        public static final int mylocation = 2130837923;
        public static final int mylocation_focus_p_nor = 2130837924;
        public static final int mylocation_focus_p_press = 2130837925;
        public static final int name_bg = 2130837926;
        public static final int nav_turn_via_1 = 2130837927;
        public static final int new_member = 2130837928;
        public static final int new_notice_tag = 2130837929;
        public static final int newnoticecontent_bg = 2130837930;
        public static final int newnoticecontent_innerbg = 2130837931;
        public static final int normal_rush1 = 2130837932;
        public static final int normal_rush2 = 2130837933;
        public static final int notice_add_voice_play = 2130837934;
        public static final int notice_add_voice_stop = 2130837935;
        public static final int notice_add_voice_tape = 2130837936;
        public static final int notice_add_voice_tapeing = 2130837937;
        public static final int notice_connect = 2130837938;
        public static final int notice_new_bg = 2130837939;
        public static final int notice_normal = 2130837940;
        public static final int notice_num = 2130837941;
        public static final int notice_press = 2130837942;
        public static final int notice_text_normal = 2130837943;
        public static final int notice_top_left = 2130837944;
        public static final int notice_vcard_progressbar = 2130837945;
        public static final int notice_video_btn_normal = 2130837946;
        public static final int notice_video_btn_pressed = 2130837947;
        public static final int notice_video_btn_selector = 2130837948;
        public static final int notice_voice_normal = 2130837949;
        public static final int notice_voice_play = 2130837950;
        public static final int noticecheckbtn_seletor = 2130837951;
        public static final int noticetitle = 2130837952;
        public static final int noticevoice_bg = 2130837953;
        public static final int ontuikuan = 2130837954;
        public static final int order_bag = 2130837955;
        public static final int order_btnl = 2130837956;
        public static final int order_btnr = 2130837957;
        public static final int order_buttom = 2130837958;
        public static final int order_buttomo = 2130837959;
        public static final int order_delete = 2130837960;
        public static final int order_detail_bt = 2130837961;
        public static final int order_detail_delete = 2130837962;
        public static final int order_detail_head = 2130837963;
        public static final int order_detail_iv = 2130837964;
        public static final int order_detail_tel = 2130837965;
        public static final int order_dolls_normal = 2130837966;
        public static final int order_dolls_press = 2130837967;
        public static final int order_nopay = 2130837968;
        /**
         * Not every normal/press pair is adjacent: order_normal is 2130837969, order_pay takes
         * 2130837970, and order_press is 2130837971, so order_normal + 1 is not the pressed form.
         */
        public static final int order_normal = 2130837969;
        public static final int order_pay = 2130837970;
        public static final int order_press = 2130837971;
        public static final int order_qin = 2130837972;
        public static final int order_sou = 2130837973;
        public static final int order_top_left = 2130837974;
        public static final int order_yinyin = 2130837975;
        public static final int orderbtn_pressl = 2130837976;
        public static final int orderbtn_pressr = 2130837977;
        public static final int orderbtn_shape = 2130837978;
        public static final int orderdelete_top = 2130837979;
        public static final int otherchat = 2130837980;
        public static final int our_logo = 2130837981;
        public static final int our_name = 2130837982;
        public static final int our_tese = 2130837983;
        public static final int p1 = 2130837984;
        public static final int p2 = 2130837985;
        public static final int p2_x = 2130837986;
        public static final int p3 = 2130837987;
        public static final int p3_x = 2130837988;
        public static final int p41 = 2130837989;
        public static final int p42 = 2130837990;
        public static final int page_indicator = 2130837991;
        public static final int page_indicator_focused = 2130837992;
        public static final int pass_coupons = 2130837993;
        public static final int password_iv = 2130837994;
        public static final int pay_noselect_big = 2130837995;
        public static final int pay_select_big = 2130837996;
        public static final int pedit = 2130837997;
        public static final int photo_add_icon = 2130837998;
        public static final int popup = 2130837999;
        public static final int popup_bg = 2130838000;
        public static final int present_bg = 2130838001;
        public static final int present_box = 2130838002;
        public static final int present_break = 2130838003;
        public static final int present_bt1 = 2130838004;
        public static final int present_bt2 = 2130838005;
        public static final int present_type0 = 2130838006;
        public static final int present_type1 = 2130838007;
        public static final int preview_active = 2130838008;
        public static final int preview_btn = 2130838009;
        public static final int preview_default = 2130838010;
        public static final int preview_finish_active = 2130838011;
        public static final int preview_finish_btn = 2130838012;
        public static final int preview_finish_default = 2130838013;
        public static final int progress_style = 2130838014;
        public static final int progressbar_mini = 2130838015;
        public static final int prsent_input = 2130838016;
        public static final int radio_baidumap_bg = 2130838017;
        public static final int radio_baidumap_selector = 2130838018;
        public static final int rec_cancle_text = 2130838019;
        public static final int refresh_ico = 2130838020;
        public static final int refresh_ico_anim = 2130838021;
        public static final int register_bg = 2130838022;
        public static final int remarks = 2130838023;
        public static final int residemenu_set = 2130838024;
        public static final int residemenu_title_item_selector = 2130838025;
        public static final int residemenu_title_name_bg = 2130838026;
        public static final int residemenu_title_qiandao_bg = 2130838027;
        public static final int residemenu_title_qiandao_bg_press = 2130838028;
        public static final int residemenu_title_qiandao_selector = 2130838029;
        public static final int right_look = 2130838030;
        public static final int rotate = 2130838031;
        public static final int rush_normal = 2130838032;
        public static final int rush_tag = 2130838033;
        public static final int rush_time1 = 2130838034;
        public static final int rush_time2 = 2130838035;
        public static final int rush_title = 2130838036;
        public static final int saddress = 2130838037;
        public static final int sale_arrow = 2130838038;
        public static final int sale_dazhe = 2130838039;
        public static final int sale_normal1 = 2130838040;
        public static final int sale_normal2 = 2130838041;
        public static final int sale_tag = 2130838042;
        public static final int sales_delete_all = 2130838043;
        public static final int sales_delete_pass = 2130838044;
        public static final int sales_jia_seletor = 2130838045;
        public static final int sales_jian_seletor = 2130838046;
        public static final int sales_num_jia = 2130838047;
        public static final int sales_num_jia_one = 2130838048;
        public static final int sales_num_jia_press = 2130838049;
        public static final int sales_num_jian = 2130838050;
        public static final int sales_num_jian_press = 2130838051;
        public static final int sales_num_text = 2130838052;
        public static final int sales_pass = 2130838053;
        public static final int sales_saomiao = 2130838054;
        public static final int sales_sc_normal = 2130838055;
        public static final int sales_tishi = 2130838056;
        public static final int sales_title_gezi = 2130838057;
        public static final int sales_title_list = 2130838058;
        public static final int sales_xiala = 2130838059;
        public static final int sales_zhe = 2130838060;
        public static final int saleseditor_editorbg = 2130838061;
        public static final int saleseditor_edittext_focus = 2130838062;
        public static final int saleseditor_edittext_normal = 2130838063;
        public static final int scaling = 2130838064;
        public static final int scan_add_to_cart = 2130838065;
        public static final int scan_cancel = 2130838066;
        public static final int scan_cancel_bg = 2130838067;
        public static final int scan_goods_xq = 2130838068;
        public static final int scan_guanzhu_store = 2130838069;
        public static final int search = 2130838070;
        public static final int search_line = 2130838071;
        public static final int search_voice_select = 2130838072;
        public static final int seekbar_bg = 2130838073;
        public static final int select_pictures_select_icon_selected = 2130838074;
        public static final int select_pictures_select_icon_unselected = 2130838075;
        public static final int seller_busy = 2130838076;
        public static final int seller_call = 2130838077;
        public static final int seller_call_bg = 2130838078;
        public static final int seller_del = 2130838079;
        public static final int seller_dialog_dian = 2130838080;
        public static final int seller_leave = 2130838081;
        public static final int seller_member_icon = 2130838082;
        public static final int seller_mrole = 2130838083;
        public static final int seller_ok = 2130838084;
        public static final int seller_online = 2130838085;
        public static final int seller_role = 2130838086;
        public static final int sellermember = 2130838087;
        public static final int send_btn_bg = 2130838088;
        public static final int sendtime = 2130838089;
        public static final int server_close = 2130838090;
        public static final int server_open = 2130838091;
        public static final int service_address = 2130838092;
        public static final int service_go = 2130838093;
        public static final int service_tel = 2130838094;
        public static final int sex_selected = 2130838095;
        public static final int shadow = 2130838096;
        public static final int shake_logo_down = 2130838097;
        public static final int shake_logo_up = 2130838098;
        public static final int shakehideimg_man2 = 2130838099;
        public static final int shaomiao = 2130838100;
        public static final int share_my_qrcode = 2130838101;
        public static final int share_my_qrcode_press = 2130838102;
        public static final int share_my_qrcode_seletor = 2130838103;
        public static final int shark_back = 2130838104;
        public static final int shark_present = 2130838105;
        public static final int shark_tv_bg = 2130838106;
        public static final int shiel_pressed = 2130838107;
        public static final int shield1 = 2130838108;
        public static final int shield2 = 2130838109;
        public static final int shield_normal = 2130838110;
        public static final int shortmsg_add = 2130838111;
        public static final int shortmsg_del = 2130838112;
        public static final int shortmsg_edit = 2130838113;
        public static final int shortmsg_ok = 2130838114;
        public static final int show_all_price = 2130838115;
        public static final int shurukuang = 2130838116;
        public static final int sign_bg = 2130838117;
        public static final int sign_btnbg = 2130838118;
        public static final int sign_mbg = 2130838119;
        public static final int sign_ok = 2130838120;
        public static final int sign_over = 2130838121;
        public static final int splash_icon = 2130838122;
        public static final int splash_icon_jtjc = 2130838123;
        public static final int splash_icon_yi = 2130838124;
        public static final int store_about = 2130838125;
        public static final int store_about_iv = 2130838126;
        public static final int store_aboutme = 2130838127;
        public static final int store_admin = 2130838128;
        public static final int store_buttom2_bg = 2130838129;
        public static final int store_buttom_bg = 2130838130;
        public static final int store_chat = 2130838131;
        public static final int store_class = 2130838132;
        public static final int store_collect = 2130838133;
        public static final int store_collection = 2130838134;
        public static final int store_consult = 2130838135;
        public static final int store_credits = 2130838136;
        public static final int store_down = 2130838137;
        public static final int store_editor_bg = 2130838138;
        public static final int store_editor_edittext_normal = 2130838139;
        public static final int store_editor_info_delete = 2130838140;
        public static final int store_editor_info_xiakuang = 2130838141;
        public static final int store_editord_bg = 2130838142;
        public static final int store_edittext_bg = 2130838143;
        public static final int store_go = 2130838144;
        public static final int store_gongneng = 2130838145;
        public static final int store_help = 2130838146;
        public static final int store_hot = 2130838147;
        public static final int store_mibao = 2130838148;
        public static final int store_normal = 2130838149;
        public static final int store_notice = 2130838150;
        public static final int store_pass = 2130838151;
        public static final int store_password = 2130838152;
        public static final int store_pic = 2130838153;
        public static final int store_press = 2130838154;
        public static final int store_qiandao = 2130838155;
        public static final int store_rock = 2130838156;
        public static final int store_rush = 2130838157;
        public static final int store_sale = 2130838158;
        public static final int store_sales = 2130838159;
        public static final int store_serve = 2130838160;
        public static final int store_service = 2130838161;
        public static final int store_sign = 2130838162;
        public static final int store_sign_over = 2130838163;
        public static final int store_sousou = 2130838164;
        public static final int store_sousou_bg = 2130838165;
        public static final int store_tag = 2130838166;
        public static final int store_top_left = 2130838167;
        public static final int store_totop = 2130838168;
        public static final int store_type_left = 2130838169;
        public static final int store_update = 2130838170;
        public static final int store_update_iv = 2130838171;
        public static final int store_w = 2130838172;
        public static final int store_write = 2130838173;
        public static final int store_yijian = 2130838174;
        /**
         * store_zhuanqu1 to store_zhuanqu9 are consecutive from 2130838175 to 2130838183, and
         * there is no tenth entry, so store_zhuanqu1 + (N - 1) gives store_zhuanquN for N from 1
         * to 9.
         */
        public static final int store_zhuanqu1 = 2130838175;
        public static final int store_zhuanqu2 = 2130838176;
        public static final int store_zhuanqu3 = 2130838177;
        public static final int store_zhuanqu4 = 2130838178;
        public static final int store_zhuanqu5 = 2130838179;
        public static final int store_zhuanqu6 = 2130838180;
        public static final int store_zhuanqu7 = 2130838181;
        public static final int store_zhuanqu8 = 2130838182;
        public static final int store_zhuanqu9 = 2130838183;
        public static final int storead_bg = 2130838184;
        public static final int storead_tag1 = 2130838185;
        public static final int storead_tag2 = 2130838186;
        public static final int storechat_num = 2130838187;
        public static final int storelist_address = 2130838188;
        public static final int storelist_chat = 2130838189;
        public static final int storelist_empty = 2130838190;
        public static final int storelist_map = 2130838191;
        public static final int storelist_open_iv = 2130838192;
        public static final int storelist_sao = 2130838193;
        public static final int storeorder_num = 2130838194;
        public static final int storetype_down = 2130838195;
        public static final int storetype_up = 2130838196;
        public static final int surprised_renew = 2130838197;
        public static final int tab_line = 2130838198;
        public static final int text_notice = 2130838199;
        public static final int tishi_bg = 2130838200;
        public static final int title_btn = 2130838201;
        public static final int title_btn_color = 2130838202;
        public static final int title_center_bg_press = 2130838203;
        public static final int title_gouwu = 2130838204;
        public static final int title_gradient_bg = 2130838205;
        public static final int title_list_selector = 2130838206;
        /**
         * Holds 2130838361, the first number after zoom, although its name falls between
         * title_list_selector (2130838206) and title_sales (2130838207).
         */
        public static final int title_list_selector_color = 2130838361;
        public static final int title_sales = 2130838207;
        public static final int title_store = 2130838208;
        public static final int title_top_rightmore = 2130838209;
        public static final int title_type = 2130838210;
        public static final int titlebtn_normal = 2130838211;
        public static final int titlebtn_press = 2130838212;
        public static final int top_right_btn_bg = 2130838213;
        public static final int top_right_btn_bg_normal = 2130838214;
        public static final int top_right_btn_bg_pressed = 2130838215;
        public static final int tuikuanerror = 2130838216;
        public static final int tuikuaning = 2130838217;
        public static final int tuikuanover = 2130838218;
        /**
         * The umeng_socialize_ drawables occupy 2130838219 through 2130838300, 82 names in a row
         * with no other name inside that range.
         */
        public static final int umeng_socialize_action_back = 2130838219;
        public static final int umeng_socialize_action_back_normal = 2130838220;
        public static final int umeng_socialize_action_back_selected = 2130838221;
        public static final int umeng_socialize_at_button = 2130838222;
        public static final int umeng_socialize_at_normal = 2130838223;
        public static final int umeng_socialize_at_selected = 2130838224;
        public static final int umeng_socialize_bind_bg = 2130838225;
        public static final int umeng_socialize_button_blue = 2130838226;
        public static final int umeng_socialize_button_grey = 2130838227;
        public static final int umeng_socialize_button_grey_blue = 2130838228;
        public static final int umeng_socialize_button_login = 2130838229;
        public static final int umeng_socialize_button_login_normal = 2130838230;
        public static final int umeng_socialize_button_login_pressed = 2130838231;
        public static final int umeng_socialize_button_red = 2130838232;
        public static final int umeng_socialize_button_red_blue = 2130838233;
        public static final int umeng_socialize_button_white = 2130838234;
        public static final int umeng_socialize_button_white_blue = 2130838235;
        public static final int umeng_socialize_default_avatar = 2130838236;
        public static final int umeng_socialize_douban_off = 2130838237;
        public static final int umeng_socialize_douban_on = 2130838238;
        public static final int umeng_socialize_facebook = 2130838239;
        public static final int umeng_socialize_fetch_image = 2130838240;
        public static final int umeng_socialize_follow_check = 2130838241;
        public static final int umeng_socialize_follow_off = 2130838242;
        public static final int umeng_socialize_follow_on = 2130838243;
        public static final int umeng_socialize_google = 2130838244;
        public static final int umeng_socialize_light_bar_bg = 2130838245;
        public static final int umeng_socialize_light_bar_bg_pad = 2130838246;
        public static final int umeng_socialize_location_ic = 2130838247;
        public static final int umeng_socialize_location_off = 2130838248;
        public static final int umeng_socialize_location_on = 2130838249;
        public static final int umeng_socialize_nav_bar_bg = 2130838250;
        public static final int umeng_socialize_nav_bar_bg_pad = 2130838251;
        public static final int umeng_socialize_oauth_check = 2130838252;
        public static final int umeng_socialize_oauth_check_off = 2130838253;
        public static final int umeng_socialize_oauth_check_on = 2130838254;
        public static final int umeng_socialize_qq_off = 2130838255;
        public static final int umeng_socialize_qq_on = 2130838256;
        public static final int umeng_socialize_qzone_off = 2130838257;
        public static final int umeng_socialize_qzone_on = 2130838258;
        public static final int umeng_socialize_refersh = 2130838259;
        public static final int umeng_socialize_renren_off = 2130838260;
        public static final int umeng_socialize_renren_on = 2130838261;
        public static final int umeng_socialize_search_icon = 2130838262;
        public static final int umeng_socialize_shape_solid_black = 2130838263;
        public static final int umeng_socialize_shape_solid_grey = 2130838264;
        public static final int umeng_socialize_share_music = 2130838265;
        public static final int umeng_socialize_share_pic = 2130838266;
        public static final int umeng_socialize_share_to_button = 2130838267;
        public static final int umeng_socialize_share_transparent_corner = 2130838268;
        public static final int umeng_socialize_share_video = 2130838269;
        public static final int umeng_socialize_shareboard_item_background = 2130838270;
        public static final int umeng_socialize_sidebar_normal = 2130838271;
        public static final int umeng_socialize_sidebar_selected = 2130838272;
        public static final int umeng_socialize_sidebar_selector = 2130838273;
        public static final int umeng_socialize_sina_off = 2130838274;
        public static final int umeng_socialize_sina_on = 2130838275;
        public static final int umeng_socialize_sms_off = 2130838276;
        public static final int umeng_socialize_sms_on = 2130838277;
        public static final int umeng_socialize_switchimage_choose = 2130838278;
        public static final int umeng_socialize_switchimage_unchoose = 2130838279;
        public static final int umeng_socialize_title_back_bt = 2130838280;
        public static final int umeng_socialize_title_back_bt_normal = 2130838281;
        public static final int umeng_socialize_title_back_bt_selected = 2130838282;
        public static final int umeng_socialize_title_right_bt = 2130838283;
        public static final int umeng_socialize_title_right_bt_normal = 2130838284;
        public static final int umeng_socialize_title_right_bt_selected = 2130838285;
        public static final int umeng_socialize_title_tab_button_left = 2130838286;
        public static final int umeng_socialize_title_tab_button_right = 2130838287;
        public static final int umeng_socialize_title_tab_left_normal = 2130838288;
        public static final int umeng_socialize_title_tab_left_pressed = 2130838289;
        public static final int umeng_socialize_title_tab_right_normal = 2130838290;
        public static final int umeng_socialize_title_tab_right_pressed = 2130838291;
        public static final int umeng_socialize_twitter = 2130838292;
        public static final int umeng_socialize_tx_off = 2130838293;
        public static final int umeng_socialize_tx_on = 2130838294;
        public static final int umeng_socialize_wechat = 2130838295;
        public static final int umeng_socialize_wechat_gray = 2130838296;
        public static final int umeng_socialize_window_shadow_pad = 2130838297;
        public static final int umeng_socialize_wxcircle = 2130838298;
        public static final int umeng_socialize_wxcircle_gray = 2130838299;
        public static final int umeng_socialize_x_button = 2130838300;
        public static final int unchecked = 2130838301;
        public static final int use_coupons = 2130838302;
        public static final int username_iv = 2130838303;
        public static final int vedio_camera_btn = 2130838304;
        public static final int vedio_camera_btn_press = 2130838305;
        public static final int video_begin_record_normal = 2130838306;
        public static final int video_begin_record_pressed = 2130838307;
        public static final int video_end_record_normal = 2130838308;
        public static final int video_end_record_pressed = 2130838309;
        public static final int video_icon = 2130838310;
        public static final int videotape = 2130838311;
        public static final int view_add = 2130838312;
        public static final int view_call = 2130838313;
        public static final int view_camera = 2130838314;
        public static final int view_good = 2130838315;
        public static final int view_map = 2130838316;
        public static final int view_msg = 2130838317;
        public static final int view_pic = 2130838318;
        public static final int view_selected0 = 2130838319;
        public static final int view_selected1 = 2130838320;
        public static final int view_vedio = 2130838321;
        public static final int vip_discount = 2130838322;
        public static final int voice = 2130838323;
        public static final int voice_bg_iv = 2130838324;
        public static final int voice_bozan_seletor = 2130838325;
        public static final int voice_delete = 2130838326;
        public static final int voice_normal = 2130838327;
        public static final int voice_normal_hui = 2130838328;
        public static final int voice_notice = 2130838329;
        /**
         * voice_play1 to voice_play3 hold 2130838330 to 2130838332, so a frame index i from 0 to 2
         * maps to voice_play1 + i.
         */
        public static final int voice_play1 = 2130838330;
        public static final int voice_play2 = 2130838331;
        public static final int voice_play3 = 2130838332;
        public static final int voice_pressed = 2130838333;
        public static final int voice_rcd_btn_bg_normal = 2130838334;
        public static final int voice_rcd_btn_bg_pressed = 2130838335;
        public static final int voice_search = 2130838336;
        public static final int voice_seekbar_bg = 2130838337;
        public static final int voice_tape_seletor = 2130838338;
        public static final int voice_thumb = 2130838339;
        public static final int voice_time_text = 2130838340;
        public static final int voice_to_short = 2130838341;
        public static final int voicefabu_bg = 2130838342;
        public static final int waitpay = 2130838343;
        public static final int women = 2130838344;
        public static final int wxpay = 2130838345;
        public static final int xiadan_bg = 2130838346;
        public static final int xlistview_arrow = 2130838347;
        /**
         * xunxin_waiting exists in three holders with three numbers: 2130838351 here, 2130903229
         * in LayoutResources and 2131099692 in IdResources. Using the wrong holder still compiles,
         * because every field is a plain int.
         */
        public static final int xunxin_circle = 2130838348;
        public static final int xunxin_close = 2130838349;
        public static final int xunxin_open = 2130838350;
        public static final int xunxin_waiting = 2130838351;
        public static final int xx_add = 2130838352;
        public static final int xx_msg = 2130838353;
        public static final int xx_open_point = 2130838354;
        public static final int xx_search = 2130838355;
        public static final int xx_start_bg = 2130838356;
        public static final int yanzhen = 2130838357;
        public static final int yzm_bg = 2130838358;
        public static final int zanting_iv = 2130838359;
        /**
         * Last entry in name order and last in-order number, 2130838360; the four out-of-order
         * names continue from 2130838361 to 2130838364.
         */
        public static final int zoom = 2130838360;
		
	}
	
	/**
	 * Holds a single entry. No drawable is named main, and 2131427328 differs from every number in
	 * DrawableResources, which ends at 2130838364.
	 */
	public static final class MipmapResources{
	
		public static final int main = 2131427328;
	}
	
	
	/**
	 * 192 layout entries are numbered alphabetically from 2130903040 (ad_cycle_view) to 2130903231
	 * (zhuanqu_item2), each one above the previous, so no number repeats in this holder. An
	 * entry's position gives its number: main_activity is the 49th name and holds 2130903040 + 48
	 * = 2130903088.
	 */
	public static final class LayoutResources {
        public static final int ad_cycle_view = 2130903040;
        public static final int add_xunxin_view = 2130903041;
        public static final int address_listitem = 2130903042;
        public static final int advertise_item = 2130903043;
        public static final int around_store_list_activity = 2130903044;
        public static final int attachment_gridview = 2130903045;
        public static final int chat_coupons_item = 2130903046;
        public static final int chat_detail_activity = 2130903047;
        public static final int chat_detail_msg_item_left = 2130903048;
        public static final int chat_detail_msg_item_right = 2130903049;
        public static final int chat_detail_shortmsg_item = 2130903050;
        public static final int chat_detail_shortmsg_listview = 2130903051;
        public static final int chat_goodsitem = 2130903052;
        public static final int chat_othergoodsitem = 2130903053;
        public static final int class_level_view = 2130903054;
        public static final int class_tree_view = 2130903055;
        public static final int click_copy_activity = 2130903056;
        public static final int cmn_dlg_layout = 2130903057;
        public static final int common_datetime = 2130903058;
        public static final int common_hourtime = 2130903059;
        public static final int commonregister = 2130903060;
        public static final int confirmorder_activity = 2130903061;
        public static final int creditsperson_listitem = 2130903062;
        public static final int creditstore_activity = 2130903063;
        public static final int crop_image_view = 2130903064;
        public static final int cropper_activity = 2130903065;
        public static final int dialogview = 2130903066;
        public static final int dialogvprogressbar = 2130903067;
        public static final int edit_goods_num_view = 2130903068;
        public static final int expression_grid = 2130903069;
        public static final int goods_collect_activity = 2130903070;
        public static final int goods_detail_activity = 2130903071;
        public static final int goods_house_dialog_view = 2130903072;
        public static final int goods_layout_fragment = 2130903073;
        public static final int goods_list_item = 2130903074;
        public static final int goods_list_view = 2130903075;
        public static final int goods_photos_view = 2130903076;
        public static final int goods_scan_detail_activity = 2130903077;
        public static final int goods_search_activity = 2130903078;
        public static final int gridview_item = 2130903079;
        public static final int guide_page_activity = 2130903080;
        public static final int imgtext_listitem = 2130903081;
        public static final int login_activity = 2130903082;
        public static final int login_storelist_activity = 2130903083;
        /**
         * loginregister_activity and loginregister_activity2 are separate layouts at 2130903084
         * and 2130903085; the trailing digit is part of the name, not an index into a set.
         */
        public static final int loginregister_activity = 2130903084;
        public static final int loginregister_activity2 = 2130903085;
        public static final int lookmember_activity = 2130903086;
        public static final int looknotice_activity = 2130903087;
        public static final int main_activity = 2130903088;
        public static final int main_title_bar = 2130903089;
        public static final int mainchat_activity = 2130903090;
        public static final int maingouwu_activity = 2130903091;
        public static final int mainsales_activity = 2130903092;
        public static final int mainstore_activity = 2130903093;
        public static final int maintype_activity = 2130903094;
        public static final int mall_goods_list_activity = 2130903095;
        public static final int mall_goods_list_item = 2130903096;
        public static final int mall_search_activity = 2130903097;
        public static final int mallmain_activity = 2130903098;
        public static final int malloften_storelist_activity = 2130903099;
        public static final int mallsalesitem = 2130903100;
        public static final int mallseller_item = 2130903101;
        public static final int mallstore_noticeview = 2130903102;
        public static final int manually_enter_activity = 2130903103;
        public static final int map_edit_activity = 2130903104;
        public static final int map_edit_list_item = 2130903105;
        public static final int map_tap = 2130903106;
        public static final int map_view_activity = 2130903107;
        public static final int maptag = 2130903108;
        public static final int membercoupons_activity = 2130903109;
        public static final int membercoupons_listitem = 2130903110;
        public static final int membercredits_detail_activity = 2130903111;
        public static final int memberorder_activity = 2130903112;
        public static final int menu_popup = 2130903113;
        public static final int message_list_item = 2130903114;
        public static final int mibao_activity = 2130903115;
        public static final int morepackage_activity = 2130903116;
        public static final int mpresent_item = 2130903117;
        public static final int multi_bucket_chooser_item = 2130903118;
        public static final int multi_image_chooser_pic = 2130903119;
        public static final int mypresent_activity = 2130903120;
        public static final int nearstore_dialog = 2130903121;
        public static final int nearstore_item = 2130903122;
        public static final int newaddress_activity = 2130903123;
        public static final int newpassword_activity = 2130903124;
        public static final int notice_camera_activity = 2130903125;
        public static final int notice_layout_listitem = 2130903126;
        public static final int notice_looknotice_activity = 2130903127;
        public static final int noticelist_layout_activity = 2130903128;
        public static final int order_center_top_view = 2130903129;
        public static final int order_detail_activity = 2130903130;
        public static final int orderlist_one_item = 2130903131;
        public static final int orderlist_two_item = 2130903132;
        public static final int orderone_fragment_layout = 2130903133;
        public static final int otherchat_activity = 2130903134;
        public static final int otherchat_listitem = 2130903135;
        public static final int pager_item = 2130903136;
        public static final int passforget_activity = 2130903137;
        public static final int payitem = 2130903138;
        public static final int personadress_activity = 2130903139;
        public static final int personcomfirmmibao_activity = 2130903140;
        public static final int personnewmibao_activity = 2130903141;
        public static final int photo_gridview_item = 2130903142;
        public static final int play_video = 2130903143;
        public static final int present_dialog = 2130903144;
        public static final int present_item = 2130903145;
        public static final int presentstore_activity = 2130903146;
        public static final int recorded_video = 2130903147;
        public static final int recording_video = 2130903148;
        public static final int residemenu = 2130903149;
        public static final int residemenu_content = 2130903150;
        public static final int residemenu_intro = 2130903151;
        public static final int residemenu_set = 2130903152;
        public static final int residemenu_title = 2130903153;
        public static final int right_top_view = 2130903154;
        public static final int saleitem = 2130903155;
        public static final int sales_gridtem = 2130903156;
        public static final int saleshot_activity = 2130903157;
        public static final int salesright_top_view = 2130903158;
        public static final int salesrob_activity = 2130903159;
        public static final int salestime_activity = 2130903160;
        public static final int search_activity = 2130903161;
        public static final int search_edit_view = 2130903162;
        public static final int search_listitem = 2130903163;
        public static final int search_top_view = 2130903164;
        /**
         * selec_row (2130903165) and select_row (2130903169) are separate layouts whose names
         * differ by one letter. select_coupons_list_item, select_multi_bucket and
         * select_multi_image sort between them.
         */
        public static final int selec_row = 2130903165;
        public static final int select_coupons_list_item = 2130903166;
        public static final int select_multi_bucket = 2130903167;
        public static final int select_multi_image = 2130903168;
        public static final int select_row = 2130903169;
        public static final int seller_dialog = 2130903170;
        public static final int sendgoods_activity = 2130903171;
        public static final int sendgoods_listitem = 2130903172;
        public static final int setting_activity = 2130903173;
        public static final int sex_item = 2130903174;
        public static final int sign_activity = 2130903175;
        public static final int singleexpression = 2130903176;
        public static final int splash_activity = 2130903177;
        public static final int store_aboutour_activity = 2130903178;
        public static final int store_child = 2130903179;
        public static final int store_dialog = 2130903180;
        public static final int store_editorpass_activity = 2130903181;
        public static final int store_gongneng_activity = 2130903182;
        public static final int store_group = 2130903183;
        public static final int store_grouphead = 2130903184;
        public static final int store_information_activity = 2130903185;
        public static final int store_rushview = 2130903186;
        public static final int store_service_activity = 2130903187;
        public static final int store_xunxininfo_activity = 2130903188;
        public static final int store_yijian_activity = 2130903189;
        public static final int storeconfirm_activity = 2130903190;
        public static final int storelist_fragment = 2130903191;
        public static final int storelist_item = 2130903192;
        public static final int storemap_activity = 2130903193;
        public static final int storeprize_item = 2130903194;
        public static final int storeright_top_view = 2130903195;
        public static final int storeshark_activity = 2130903196;
        public static final int telregister = 2130903197;
        public static final int title_bar = 2130903198;
        public static final int title_popup = 2130903199;
        public static final int top_right_view = 2130903200;
        /**
         * The umeng_bak_ and umeng_socialize_ layouts fill 2130903201 to 2130903221, 21 entries in
         * a row.
         */
        public static final int umeng_bak_at_list = 2130903201;
        public static final int umeng_bak_at_list_item = 2130903202;
        public static final int umeng_bak_platform_item_simple = 2130903203;
        public static final int umeng_bak_platform_selector_dialog = 2130903204;
        public static final int umeng_socialize_at_item = 2130903205;
        public static final int umeng_socialize_at_overlay = 2130903206;
        public static final int umeng_socialize_at_view = 2130903207;
        public static final int umeng_socialize_base_alert_dialog = 2130903208;
        public static final int umeng_socialize_base_alert_dialog_button = 2130903209;
        public static final int umeng_socialize_bind_select_dialog = 2130903210;
        public static final int umeng_socialize_composer_header = 2130903211;
        public static final int umeng_socialize_failed_load_page = 2130903212;
        public static final int umeng_socialize_full_alert_dialog = 2130903213;
        public static final int umeng_socialize_full_alert_dialog_item = 2130903214;
        public static final int umeng_socialize_full_curtain = 2130903215;
        public static final int umeng_socialize_oauth_dialog = 2130903216;
        public static final int umeng_socialize_post_share = 2130903217;
        public static final int umeng_socialize_shareboard_item = 2130903218;
        public static final int umeng_socialize_simple_spinner_item = 2130903219;
        public static final int umeng_socialize_titile_bar = 2130903220;
        public static final int umeng_socialize_ucenter = 2130903221;
        public static final int update_sellermember_activity = 2130903222;
        public static final int view_photo_downloading = 2130903223;
        public static final int viewphotos = 2130903224;
        public static final int voice_rcd_hint_window = 2130903225;
        public static final int wxpayentry_activity = 2130903226;
        public static final int xlistview_footer = 2130903227;
        public static final int xlistview_header = 2130903228;
        public static final int xunxin_waiting = 2130903229;
        public static final int zhuanqu_item1 = 2130903230;
        public static final int zhuanqu_item2 = 2130903231;
		
	}
	
	/**
	 * Unlike the drawable and layout holders, numbers here do not follow name order: Applist, the
	 * first name, holds 2131100331, while the lowest number, 2131099648, belongs to on and the
	 * highest, 2131100811, to action_settings. There are 1164 entries, the same count as the
	 * numbers from 2131099648 to 2131100811. Java names are case-sensitive, so pairs such as
	 * webView and webview are separate constants with different numbers.
	 */
	public static final class IdResources {
        public static final int Applist = 2131100331;		//id/Applist
        public static final int CreditsDital_list = 2131100327;		//id/CreditsDital_list
        /**
         * The simple name CropImageView also names the int[] in StyleableResources. Here it is a
         * single number, 2131099808; there it is an array of five attribute numbers, and the two
         * are not interchangeable.
         */
        public static final int CropImageView = 2131099808;		//id/CropImageView
        public static final int CropOverlayView = 2131099807;		//id/CropOverlayView
        public static final int ImageView_image = 2131099806;		//id/ImageView_image
        public static final int RelativeLayout1 = 2131100606;		//id/RelativeLayout1
        public static final int ViewFlipper1 = 2131100114;		//id/ViewFlipper1
        public static final int ViewFlipper2 = 2131100133;		//id/ViewFlipper2
        public static final int about_store_info_ll = 2131100649;		//id/about_store_info_ll
        public static final int about_xx_tv = 2131100514;		//id/about_xx_tv
        public static final int aboutour_iv = 2131100608;		//id/aboutour_iv
        public static final int account = 2131099961;		//id/account
        /**
         * Highest view id, 2131100811. StringResources also has an action_settings field with
         * 2131296334, so the holder decides which number a reference gets.
         */
        public static final int action_settings = 2131100811;		//id/action_settings
        public static final int activity_main_rl = 2131100033;		//id/activity_main_rl
        public static final int ad_img = 2131099689;		//id/ad_img
        public static final int ad_rl = 2131099674;		//id/ad_rl
        public static final int ad_view = 2131100085;		//id/ad_view
        public static final int add_address_iv = 2131099974;		//id/add_address_iv
        public static final int add_iv1 = 2131099747;		//id/add_iv1
        public static final int add_mapaddress_rl = 2131099972;		//id/add_mapaddress_rl
        public static final int add_shortmsg = 2131099745;		//id/add_shortmsg
        public static final int add_shouaddress_iv = 2131100463;		//id/add_shouaddress_iv
        public static final int add_shouaddress_rl = 2131100462;		//id/add_shouaddress_rl
        public static final int add_to_shop = 2131099932;		//id/add_to_shop
        public static final int add_tv1 = 2131099748;		//id/add_tv1
        public static final int add_xunxin_iv = 2131099977;		//id/add_xunxin_iv
        /**
         * Shares its simple name with DrawableResources.address (2130837520); this view id is
         * 2131099947.
         */
        public static final int address = 2131099947;		//id/address
        public static final int address2 = 2131099953;		//id/address2
        public static final int address_detail_rl = 2131100067;		//id/address_detail_rl
        public static final int address_editor_ll = 2131099687;		//id/address_editor_ll
        public static final int address_listview = 2131100464;		//id/address_listview
        public static final int address_ll = 2131099784;		//id/address_ll
        public static final int address_no_tv = 2131100066;		//id/address_no_tv
        public static final int address_right_iv = 2131099682;		//id/address_right_iv
        public static final int adv_pager = 2131099675;		//id/adv_pager
        public static final int advertise_rl = 2131100084;		//id/advertise_rl
        public static final int alipay = 2131100458;		//id/alipay
        public static final int all_price = 2131099792;		//id/all_price
        public static final int allorder_rl = 2131100389;		//id/allorder_rl
        public static final int allorder_text = 2131100391;		//id/allorder_text
        public static final int allorder_tv = 2131100390;		//id/allorder_tv
        public static final int app_down_tv = 2131100523;		//id/app_down_tv
        public static final int area = 2131100141;		//id/area
        public static final int area_img = 2131100802;		//id/area_img
        public static final int area_name = 2131100801;		//id/area_name
        public static final int area_title = 2131100800;		//id/area_title
        public static final int around_stores_tv = 2131099987;		//id/around_stores_tv
        public static final int attachment_gridview = 2131099693;		//id/attachment_gridview
        public static final int auto_focus = 2131099659;		//id/auto_focus
        public static final int back_btn = 2131100054;		//id/back_btn
        public static final int bangzhu_ll = 2131100612;		//id/bangzhu_ll
        public static final int barcode = 2131099951;		//id/barcode
        public static final int bnt_preview_photos = 2131100571;		//id/bnt_preview_photos
        public static final int bnt_share_photos = 2131100570;		//id/bnt_share_photos
        public static final int bnt_share_photos_layout = 2131100569;		//id/bnt_share_photos_layout
        public static final int bottom_bt = 2131099942;		//id/bottom_bt
        public static final int bottom_line = 2131100633;		//id/bottom_line
        public static final int bottom_line_iv = 2131100052;		//id/bottom_line_iv
        public static final int botton_manu_bg = 2131099896;		//id/botton_manu_bg
        public static final int break1 = 2131100002;		//id/break1
        public static final int break2 = 2131100009;		//id/break2
        public static final int break3 = 2131100013;		//id/break3
        public static final int break4 = 2131100020;		//id/break4
        public static final int breakview = 2131100279;		//id/breakview
        public static final int btn_arrow = 2131100295;		//id/btn_arrow
        public static final int btn_cancel_scan = 2131100365;		//id/btn_cancel_scan
        public static final int btn_ch_zoomplus = 2131100307;		//id/btn_ch_zoomplus
        public static final int btn_ch_zoomsubtract = 2131100306;		//id/btn_ch_zoomsubtract
        public static final int btn_light = 2131100368;		//id/btn_light
        public static final int btn_rcd = 2131099710;		//id/btn_rcd
        public static final int btn_shoushu = 2131100366;		//id/btn_shoushu
        public static final int btn_zoomplus = 2131100672;		//id/btn_zoomplus
        public static final int btn_zoomsubtract = 2131100671;		//id/btn_zoomsubtract
        public static final int bucket_bg = 2131100341;		//id/bucket_bg
        public static final int bucket_name = 2131100346;		//id/bucket_name
        public static final int buy_num = 2131099868;		//id/buy_num
        public static final int buy_num_rl = 2131099865;		//id/buy_num_rl
        public static final int buy_num_tv = 2131099866;		//id/buy_num_tv
        public static final int cancel = 2131099762;		//id/cancel
        public static final int cancel_btn = 2131099768;		//id/cancel_btn
        public static final int car = 2131099796;		//id/car
        public static final int cashpay = 2131100456;		//id/cashpay
        public static final int center = 2131100358;		//id/center
        public static final int change = 2131100158;		//id/change
        public static final int change_camera = 2131100484;		//id/change_camera
        public static final int chat_bmapView = 2131100303;		//id/chat_bmapView
        public static final int chat_expression = 2131099707;		//id/chat_expression
        public static final int chat_item_check = 2131099737;		//id/chat_item_check
        public static final int chat_iv = 2131100049;		//id/chat_iv
        public static final int chat_msg_rl = 2131099722;		//id/chat_msg_rl
        public static final int chat_reminder_text = 2131100050;		//id/chat_reminder_text
        public static final int chat_system_msg = 2131099721;		//id/chat_system_msg
        public static final int chat_tv = 2131100051;		//id/chat_tv
        public static final int chat_voice_recording = 2131100785;		//id/chat_voice_recording
        public static final int chatcontent_tv = 2131099733;		//id/chatcontent_tv
        public static final int chatitem = 2131100445;		//id/chatitem
        public static final int checkbox1 = 2131100581;		//id/checkbox1
        public static final int checkbox_img = 2131100345;		//id/checkbox_img
        public static final int class_layout = 2131099917;		//id/class_layout
        public static final int class_show = 2131099908;		//id/class_show
        public static final int class_show_img = 2131099909;		//id/class_show_img
        /**
         * clickRemove (2131099651) and click_remove (2131099658) are different ids; only the
         * underscore and the case separate the names. The lowest ids, 2131099648 to 2131099658, go
         * to on, onTouch, off, clickRemove, flingRemove, onDown, onMove, onLongPress,
         * dgv_wobble_tag, drag_handle and click_remove, in that numeric order.
         */
        public static final int clickRemove = 2131099651;		//id/clickRemove
        public static final int click_remove = 2131099658;		//id/click_remove
        public static final int clicked = 2131099757;		//id/clicked
        public static final int code_img = 2131100340;		//id/code_img
        public static final int code_string = 2131099759;		//id/code_string
        public static final int collection_tv = 2131100107;		//id/collection_tv
        public static final int comfirm_new_password = 2131100355;		//id/comfirm_new_password
        public static final int common_rl = 2131099995;		//id/common_rl
        public static final int common_tv = 2131099996;		//id/common_tv
        public static final int company = 2131099948;		//id/company
        public static final int confirm_btn = 2131099770;		//id/confirm_btn
        public static final int confirmorder_rl = 2131100392;		//id/confirmorder_rl
        public static final int confirmorder_text = 2131100394;		//id/confirmorder_text
        public static final int confirmorder_tv = 2131100393;		//id/confirmorder_tv
        public static final int container = 2131100780;		//id/container
        public static final int content = 2131100664;		//id/content
        public static final int content_bg = 2131099725;		//id/content_bg
        public static final int content_ll = 2131100630;		//id/content_ll
        public static final int content_tv = 2131100032;		//id/content_tv
        public static final int copy = 2131099761;		//id/copy
        public static final int coupons_bg_rl = 2131100077;		//id/coupons_bg_rl
        public static final int coupons_id = 2131100072;		//id/coupons_id
        public static final int coupons_info_rl = 2131100068;		//id/coupons_info_rl
        public static final int coupons_iv = 2131100071;		//id/coupons_iv
        public static final int coupons_line = 2131100433;		//id/coupons_line
        public static final int coupons_money_tv = 2131099695;		//id/coupons_money_tv
        public static final int coupons_name_tv = 2131100435;		//id/coupons_name_tv
        public static final int coupons_price = 2131100436;		//id/coupons_price
        public static final int coupons_rl = 2131100078;		//id/coupons_rl
        public static final int coupons_sv = 2131100312;		//id/coupons_sv
        public static final int coupons_tag = 2131100069;		//id/coupons_tag
        public static final int coupons_tv = 2131100070;		//id/coupons_tv
        public static final int couponslist_rl = 2131100079;		//id/couponslist_rl
        public static final int create_time = 2131100027;		//id/create_time
        public static final int credit_top_line = 2131099997;		//id/credit_top_line
        public static final int credits_name = 2131099798;		//id/credits_name
        public static final int credits_score = 2131099799;		//id/credits_score
        public static final int credits_time = 2131099800;		//id/credits_time
        public static final int credits_tv = 2131100101;		//id/credits_tv
        public static final int creditsscore_rl = 2131100323;		//id/creditsscore_rl
        public static final int creditsscore_tv = 2131100324;		//id/creditsscore_tv
        public static final int creditstype_rl = 2131100321;		//id/creditstype_rl
        public static final int creditstype_tv = 2131100322;		//id/creditstype_tv
        public static final int datepicker = 2131099771;		//id/datepicker
        public static final int dazhe_bt = 2131100550;		//id/dazhe_bt
        public static final int dazhe_tv = 2131099928;		//id/dazhe_tv
        public static final int decode = 2131099660;		//id/decode
        public static final int decode_failed = 2131099661;		//id/decode_failed
        public static final int decode_succeeded = 2131099662;		//id/decode_succeeded
        public static final int del_content = 2131100665;		//id/del_content
        public static final int del_rec = 2131100787;		//id/del_rec
        public static final int desc = 2131099949;		//id/desc
        public static final int dgv_wobble_tag = 2131099656;		//id/dgv_wobble_tag
        public static final int dialog_context = 2131099813;		//id/dialog_context
        public static final int dialog_context_ll = 2131099812;		//id/dialog_context_ll
        public static final int dialog_ll_two = 2131099678;		//id/dialog_ll_two
        public static final int dialog_title = 2131099815;		//id/dialog_title
        public static final int dmember_tel_tv = 2131100407;		//id/dmember_tel_tv
        public static final int dollar_tv = 2131099694;		//id/dollar_tv
        public static final int dorder_address_tv = 2131100408;		//id/dorder_address_tv
        public static final int dorder_allprice_tv = 2131100411;		//id/dorder_allprice_tv
        public static final int dorder_create_tv = 2131100414;		//id/dorder_create_tv
        public static final int dorder_id_text = 2131100402;		//id/dorder_id_text
        public static final int dorder_id_tv = 2131100403;		//id/dorder_id_tv
        public static final int dorder_mes_et = 2131100410;		//id/dorder_mes_et
        public static final int dorder_name_tv = 2131100405;		//id/dorder_name_tv
        public static final int dorder_next_tv = 2131100418;		//id/dorder_next_tv
        public static final int dorder_num_tv = 2131100412;		//id/dorder_num_tv
        public static final int dorder_state_tv = 2131100401;		//id/dorder_state_tv
        public static final int dorder_tel_iv = 2131100406;		//id/dorder_tel_iv
        public static final int down = 2131100584;		//id/down
        public static final int drag_handle = 2131099657;		//id/drag_handle
        public static final int duihuan_iv = 2131099802;		//id/duihuan_iv
        public static final int duihuan_rl = 2131099801;		//id/duihuan_rl
        public static final int duihuan_tv = 2131099803;		//id/duihuan_tv
        public static final int empty_gouwu_iv = 2131100073;		//id/empty_gouwu_iv
        public static final int encode_failed = 2131099663;		//id/encode_failed
        public static final int encode_succeeded = 2131099664;		//id/encode_succeeded
        public static final int end_time = 2131100031;		//id/end_time
        public static final int endtime_tp = 2131099776;		//id/endtime_tp
        public static final int endtime_tv = 2131099775;		//id/endtime_tv
        public static final int error_text = 2131099739;		//id/error_text
        public static final int et_input_content = 2131099706;		//id/et_input_content
        public static final int et_input_content_bg = 2131099708;		//id/et_input_content_bg
        public static final int exchange = 2131100336;		//id/exchange
        public static final int exchangetime_rl = 2131100325;		//id/exchangetime_rl
        public static final int exchangetime_tv = 2131100326;		//id/exchangetime_tv
        public static final int exit = 2131100517;		//id/exit
        public static final int exit_rl = 2131100515;		//id/exit_rl
        public static final int explain = 2131100473;		//id/explain
        public static final int explistview = 2131100666;		//id/explistview
        public static final int fenxiang_ll = 2131100614;		//id/fenxiang_ll
        public static final int finish = 2131100330;		//id/finish
        public static final int flingRemove = 2131099652;		//id/flingRemove
        public static final int foot_fly = 2131100296;		//id/foot_fly
        public static final int foucs_biz_img = 2131100364;		//id/foucs_biz_img
        public static final int fragment_container = 2131100034;		//id/fragment_container
        public static final int fv_wrapmap = 2131100291;		//id/fv_wrapmap
        public static final int gbreak = 2131099749;		//id/gbreak
        public static final int gengxin_ll = 2131100613;		//id/gengxin_ll
        public static final int gongneng_ll = 2131100611;		//id/gongneng_ll
        public static final int gongxi = 2131100684;		//id/gongxi
        public static final int good_name = 2131099750;		//id/good_name
        public static final int good_open = 2131099754;		//id/good_open
        public static final int good_pic = 2131099751;		//id/good_pic
        public static final int good_price = 2131099753;		//id/good_price
        public static final int good_price_tag = 2131099752;		//id/good_price_tag
        public static final int goods_address = 2131099952;		//id/goods_address
        public static final int goods_ask_img = 2131099899;		//id/goods_ask_img
        public static final int goods_ask_tv = 2131099900;		//id/goods_ask_tv
        public static final int goods_barcode = 2131099950;		//id/goods_barcode
        public static final int goods_desc = 2131099829;		//id/goods_desc
        public static final int goods_desc_rl = 2131099827;		//id/goods_desc_rl
        public static final int goods_detail_img = 2131100363;		//id/goods_detail_img
        public static final int goods_grab = 2131099844;		//id/goods_grab
        public static final int goods_hot = 2131099831;		//id/goods_hot
        public static final int goods_image = 2131099903;		//id/goods_image
        public static final int goods_img = 2131099923;		//id/goods_img
        public static final int goods_item_del = 2131099937;		//id/goods_item_del
        public static final int goods_iv = 2131100441;		//id/goods_iv
        public static final int goods_layout = 2131099736;		//id/goods_layout
        public static final int goods_list_layout = 2131099919;		//id/goods_list_layout
        public static final int goods_list_title = 2131099907;		//id/goods_list_title
        public static final int goods_list_top_view = 2131099922;		//id/goods_list_top_view
        public static final int goods_look_num_jia = 2131099869;		//id/goods_look_num_jia
        public static final int goods_look_num_jian = 2131099867;		//id/goods_look_num_jian
        public static final int goods_lower = 2131099930;		//id/goods_lower
        public static final int goods_lower_img = 2131099839;		//id/goods_lower_img
        public static final int goods_lower_layout = 2131099838;		//id/goods_lower_layout
        public static final int goods_lower_tv = 2131099841;		//id/goods_lower_tv
        public static final int goods_lower_vol = 2131099842;		//id/goods_lower_vol
        public static final int goods_more_rl = 2131099881;		//id/goods_more_rl
        public static final int goods_more_tv = 2131099882;		//id/goods_more_tv
        public static final int goods_name = 2131099904;		//id/goods_name
        public static final int goods_name_tv = 2131100442;		//id/goods_name_tv
        public static final int goods_now_price = 2131099927;		//id/goods_now_price
        public static final int goods_now_price_danwei = 2131099925;		//id/goods_now_price_danwei
        public static final int goods_num = 2131099911;		//id/goods_num
        public static final int goods_num_et = 2131099816;		//id/goods_num_et
        public static final int goods_num_rl = 2131100201;		//id/goods_num_rl
        public static final int goods_number = 2131099906;		//id/goods_number
        public static final int goods_oprice = 2131100582;		//id/goods_oprice
        public static final int goods_price = 2131099832;		//id/goods_price
        public static final int goods_price_img = 2131099830;		//id/goods_price_img
        public static final int goods_price_old = 2131099840;		//id/goods_price_old
        public static final int goods_price_tv = 2131099905;		//id/goods_price_tv
        public static final int goods_result_num = 2131100203;		//id/goods_result_num
        public static final int goods_sales_vol = 2131099834;		//id/goods_sales_vol
        public static final int goods_sales_vol_left = 2131099833;		//id/goods_sales_vol_left
        public static final int goods_sales_vol_right = 2131099835;		//id/goods_sales_vol_right
        public static final int goods_seach_tv = 2131100202;		//id/goods_seach_tv
        public static final int goods_select = 2131100578;		//id/goods_select
        public static final int goods_serve = 2131099874;		//id/goods_serve
        public static final int goods_serve_tv = 2131099876;		//id/goods_serve_tv
        public static final int goods_serve_tv1 = 2131099875;		//id/goods_serve_tv1
        public static final int goods_snum = 2131099845;		//id/goods_snum
        public static final int goods_state_ll = 2131099926;		//id/goods_state_ll
        public static final int goods_storage = 2131099862;		//id/goods_storage
        public static final int goods_storage_rl = 2131099860;		//id/goods_storage_rl
        public static final int goods_storage_tv = 2131099861;		//id/goods_storage_tv
        public static final int goods_support = 2131099871;		//id/goods_support
        public static final int goods_support_tv1 = 2131099872;		//id/goods_support_tv1
        public static final int goods_time_num_rl = 2131099847;		//id/goods_time_num_rl
        public static final int gostore_tv = 2131100541;		//id/gostore_tv
        public static final int goto_store_ll = 2131100540;		//id/goto_store_ll
        public static final int gou_num_rl = 2131099933;		//id/gou_num_rl
        public static final int grap = 2131100585;		//id/grap
        public static final int gridview = 2131100568;		//id/gridview
        public static final int groupIcon = 2131100632;		//id/groupIcon
        public static final int groupto = 2131100631;		//id/groupto
        public static final int header = 2131100731;		//id/header
        public static final int heji_tv = 2131099793;		//id/heji_tv
        public static final int history_rl = 2131100398;		//id/history_rl
        public static final int history_tv = 2131100399;		//id/history_tv
        public static final int hot = 2131100583;		//id/hot
        public static final int hot_arrow = 2131100144;		//id/hot_arrow
        public static final int hot_head = 2131100143;		//id/hot_head
        public static final int hot_img = 2131100250;		//id/hot_img
        public static final int hot_img1 = 2131100146;		//id/hot_img1
        public static final int hot_img2 = 2131100150;		//id/hot_img2
        public static final int hot_img3 = 2131100154;		//id/hot_img3
        public static final int hot_item1 = 2131100253;		//id/hot_item1
        public static final int hot_item2 = 2131100256;		//id/hot_item2
        public static final int hot_name = 2131100251;		//id/hot_name
        public static final int hot_name1 = 2131100147;		//id/hot_name1
        public static final int hot_name2 = 2131100151;		//id/hot_name2
        public static final int hot_name3 = 2131100155;		//id/hot_name3
        public static final int hot_normal1 = 2131100148;		//id/hot_normal1
        public static final int hot_normal2 = 2131100152;		//id/hot_normal2
        public static final int hot_normal3 = 2131100156;		//id/hot_normal3
        public static final int hot_price1 = 2131100255;		//id/hot_price1
        public static final int hot_price2 = 2131100258;		//id/hot_price2
        public static final int hot_pricetag1 = 2131100254;		//id/hot_pricetag1
        public static final int hot_pricetag2 = 2131100257;		//id/hot_pricetag2
        public static final int hot_rl = 2131100252;		//id/hot_rl
        public static final int hot_rl1 = 2131100145;		//id/hot_rl1
        public static final int hot_rl2 = 2131100149;		//id/hot_rl2
        public static final int hot_rl3 = 2131100153;		//id/hot_rl3
        public static final int hot_title = 2131100249;		//id/hot_title
        public static final int huanying_ll = 2131100610;		//id/huanying_ll
        public static final int ibtn_send_mode = 2131099705;		//id/ibtn_send_mode
        public static final int ibtn_send_or_attachment = 2131099709;		//id/ibtn_send_or_attachment
        public static final int iconll = 2131100308;		//id/iconll
        public static final int id_swipe_ly = 2131100388;		//id/id_swipe_ly
        public static final int image = 2131100605;		//id/image
        public static final int imageView1 = 2131100686;		//id/imageView1
        public static final int image_bg = 2131100342;		//id/image_bg
        public static final int image_container = 2131099941;		//id/image_container
        public static final int image_frame = 2131100779;		//id/image_frame
        public static final int image_iv = 2131099731;		//id/image_iv
        public static final int image_layout = 2131099730;		//id/image_layout
        public static final int image_target = 2131100343;		//id/image_target
        public static final int img = 2131099943;		//id/img
        public static final int img1 = 2131100477;		//id/img1
        public static final int imgTextLL = 2131099897;		//id/imgTextLL
        public static final int img_area = 2131100347;		//id/img_area
        public static final int img_text = 2131099939;		//id/img_text
        public static final int invalid_iv = 2131100320;		//id/invalid_iv
        public static final int invalid_list = 2131100315;		//id/invalid_list
        public static final int invalid_tv = 2131100314;		//id/invalid_tv
        public static final int is_ok = 2131100290;		//id/is_ok
        /**
         * The item ids have no fixed stride. item1_img to item4_tv run from 2131100206 to
         * 2131100213, so itemN_img = item1_img + 2(N - 1) holds up to N = 4. After that, itemly2
         * takes 2131100214, item5_img is 2131100215, and item_rl6, item_rl7 and item_rl8 each take
         * one number ahead of their item6, item7 and item8 pairs.
         */
        public static final int item1_img = 2131100206;		//id/item1_img
        public static final int item1_tv = 2131100207;		//id/item1_tv
        public static final int item2_img = 2131100208;		//id/item2_img
        public static final int item2_tv = 2131100209;		//id/item2_tv
        public static final int item3_img = 2131100210;		//id/item3_img
        public static final int item3_tv = 2131100211;		//id/item3_tv
        public static final int item4_img = 2131100212;		//id/item4_img
        public static final int item4_tv = 2131100213;		//id/item4_tv
        public static final int item5_img = 2131100215;		//id/item5_img
        public static final int item5_tv = 2131100216;		//id/item5_tv
        public static final int item6_img = 2131100218;		//id/item6_img
        public static final int item6_tv = 2131100219;		//id/item6_tv
        public static final int item7_img = 2131100221;		//id/item7_img
        public static final int item7_tv = 2131100222;		//id/item7_tv
        public static final int item8_img = 2131100224;		//id/item8_img
        public static final int item8_tv = 2131100225;		//id/item8_tv
        public static final int item_cb_notice = 2131100566;		//id/item_cb_notice
        public static final int item_ly1 = 2131100093;		//id/item_ly1
        public static final int item_rl1 = 2131100094;		//id/item_rl1
        public static final int item_rl2 = 2131100099;		//id/item_rl2
        public static final int item_rl3 = 2131100102;		//id/item_rl3
        public static final int item_rl4 = 2131100105;		//id/item_rl4
        public static final int item_rl5 = 2131100108;		//id/item_rl5
        public static final int item_rl6 = 2131100217;		//id/item_rl6
        public static final int item_rl7 = 2131100220;		//id/item_rl7
        public static final int item_rl8 = 2131100223;		//id/item_rl8
        public static final int itemly1 = 2131100205;		//id/itemly1
        public static final int itemly2 = 2131100214;		//id/itemly2
        public static final int iv_arrow = 2131100304;		//id/iv_arrow
        public static final int iv_attachment_item = 2131099957;		//id/iv_attachment_item
        public static final int iv_background = 2131100488;		//id/iv_background
        public static final int iv_cancle = 2131100788;		//id/iv_cancle
        public static final int iv_check_state = 2131100301;		//id/iv_check_state
        public static final int iv_currentlocation = 2131100294;		//id/iv_currentlocation
        public static final int iv_icon = 2131100281;		//id/iv_icon
        public static final int iv_map = 2131099728;		//id/iv_map
        public static final int iv_shadow = 2131100489;		//id/iv_shadow
        public static final int iv_state = 2131100282;		//id/iv_state
        public static final int iv_userhead = 2131099723;		//id/iv_userhead
        public static final int jiangping_rl = 2131100682;		//id/jiangping_rl
        public static final int jiangpingone_rl = 2131100681;		//id/jiangpingone_rl
        public static final int jiaping_iv = 2131100683;		//id/jiaping_iv
        public static final int jiaping_name = 2131100685;		//id/jiaping_name
        public static final int jie_suan_tv = 2131099821;		//id/jie_suan_tv
        public static final int jiesuan_bottom_rl = 2131099783;		//id/jiesuan_bottom_rl
        public static final int jiesuan_bottom_rl_gouwu = 2131100074;		//id/jiesuan_bottom_rl_gouwu
        public static final int jiesuan_bottom_two_ll = 2131099791;		//id/jiesuan_bottom_two_ll
        public static final int jiesuan_bottom_view = 2131100065;		//id/jiesuan_bottom_view
        public static final int jiesuan_bt = 2131099790;		//id/jiesuan_bt
        public static final int kaideng_ll = 2131100367;		//id/kaideng_ll
        public static final int keyboardLayout = 2131100064;		//id/keyboardLayout
        public static final int last_img = 2131100448;		//id/last_img
        public static final int last_left = 2131100449;		//id/last_left
        public static final int last_right = 2131100450;		//id/last_right
        public static final int launch_product_query = 2131099665;		//id/launch_product_query
        public static final int layout_left_menu = 2131100492;		//id/layout_left_menu
        public static final int layout_right_menu = 2131100495;		//id/layout_right_menu
        public static final int layout_set = 2131100493;		//id/layout_set
        public static final int limitmoney_tv = 2131099696;		//id/limitmoney_tv
        public static final int limittime_tv = 2131099697;		//id/limittime_tv
        public static final int limittype_tv = 2131100567;		//id/limittype_tv
        public static final int line = 2131099755;		//id/line
        public static final int line1 = 2131099915;		//id/line1
        public static final int line2 = 2131099766;		//id/line2
        public static final int line3 = 2131099769;		//id/line3
        public static final int line_ll = 2131099967;		//id/line_ll
        public static final int linearLayout1 = 2131100299;		//id/linearLayout1
        /**
         * listView (2131100717) and listview (2131099818) are separate ids that differ only in
         * case.
         */
        public static final int listView = 2131100717;		//id/listView
        public static final int list_coupons = 2131100080;		//id/list_coupons
        public static final int list_item_ll = 2131099681;		//id/list_item_ll
        public static final int listitem = 2131100280;		//id/listitem
        public static final int listview = 2131099818;		//id/listview
        public static final int listview1 = 2131099804;		//id/listview1
        public static final int litem = 2131099902;		//id/litem
        public static final int ll1 = 2131099809;		//id/ll1
        public static final int ll2 = 2131099810;		//id/ll2
        public static final int ll3 = 2131099811;		//id/ll3
        public static final int ll_attachment_panel = 2131099711;		//id/ll_attachment_panel
        public static final int ll_input_panel = 2131099700;		//id/ll_input_panel
        public static final int ll_msg_del = 2131099701;		//id/ll_msg_del
        public static final int ll_voice_rcd_state = 2131099719;		//id/ll_voice_rcd_state
        public static final int loading_layout = 2131099823;		//id/loading_layout
        public static final int loading_line = 2131100781;		//id/loading_line
        public static final int loading_progressbar = 2131100782;		//id/loading_progressbar
        public static final int loading_tv = 2131099920;		//id/loading_tv
        public static final int loading_txt = 2131100783;		//id/loading_txt
        public static final int login = 2131099965;		//id/login
        public static final int login_register = 2131099964;		//id/login_register
        public static final int login_wangji = 2131099963;		//id/login_wangji
        public static final int logo = 2131100055;		//id/logo
        public static final int logo_point = 2131100607;		//id/logo_point
        public static final int look_good = 2131100586;		//id/look_good
        public static final int look_img_text_rl = 2131099895;		//id/look_img_text_rl
        public static final int love = 2131099837;		//id/love
        public static final int lt_difine = 2131099764;		//id/lt_difine
        public static final int lv_chat_log = 2131099699;		//id/lv_chat_log
        public static final int lv_head_wrap = 2131100292;		//id/lv_head_wrap
        public static final int lv_map = 2131100297;		//id/lv_map
        public static final int lv_message = 2131100063;		//id/lv_message
        public static final int ly_title = 2131100491;		//id/ly_title
        public static final int main_radio = 2131100036;		//id/main_radio
        public static final int main_radio_ll = 2131100035;		//id/main_radio_ll
        public static final int main_store_ll = 2131099979;		//id/main_store_ll
        public static final int mainstore_gotv = 2131099982;		//id/mainstore_gotv
        public static final int mainstore_iv = 2131099980;		//id/mainstore_iv
        public static final int mainstore_tv = 2131099981;		//id/mainstore_tv
        public static final int mall_code = 2131100264;		//id/mall_code
        public static final int mall_owner = 2131100263;		//id/mall_owner
        public static final int mall_sign = 2131100260;		//id/mall_sign
        public static final int mall_storell = 2131100237;		//id/mall_storell
        public static final int mall_tel = 2131100262;		//id/mall_tel
        public static final int mall_text = 2131100261;		//id/mall_text
        public static final int map_iv = 2131100046;		//id/map_iv
        public static final int map_layout = 2131099727;		//id/map_layout
        public static final int map_tv = 2131100047;		//id/map_tv
        public static final int mapicon = 2131100309;		//id/mapicon
        public static final int mapname = 2131100311;		//id/mapname
        public static final int maprole = 2131100310;		//id/maprole
        public static final int mbreak = 2131100332;		//id/mbreak
        public static final int member_address_et = 2131100353;		//id/member_address_et
        public static final int member_address_tv = 2131099685;		//id/member_address_tv
        public static final int member_editor_tv = 2131099688;		//id/member_editor_tv
        public static final int member_name_et = 2131100351;		//id/member_name_et
        public static final int member_name_tv = 2131099683;		//id/member_name_tv
        public static final int member_nick = 2131100574;		//id/member_nick
        public static final int member_tel_et = 2131100352;		//id/member_tel_et
        public static final int member_tel_tv = 2131099684;		//id/member_tel_tv
        public static final int mes_et = 2131099789;		//id/mes_et
        public static final int mes_rl = 2131099787;		//id/mes_rl
        public static final int mes_tv = 2131099788;		//id/mes_tv
        public static final int mgird = 2131099817;		//id/mgird
        public static final int mhot_rl = 2131100142;		//id/mhot_rl
        public static final int mlistview = 2131100349;		//id/mlistview
        public static final int mmapView = 2131100293;		//id/mmapView
        public static final int money_tag = 2131100318;		//id/money_tag
        public static final int money_tv = 2131100319;		//id/money_tv
        public static final int more_img1 = 2131099884;		//id/more_img1
        public static final int more_img2 = 2131099888;		//id/more_img2
        public static final int more_img3 = 2131099892;		//id/more_img3
        public static final int more_name1 = 2131099885;		//id/more_name1
        public static final int more_name2 = 2131099889;		//id/more_name2
        public static final int more_name3 = 2131099893;		//id/more_name3
        public static final int more_price1 = 2131099886;		//id/more_price1
        public static final int more_price2 = 2131099890;		//id/more_price2
        public static final int more_price3 = 2131099894;		//id/more_price3
        public static final int mrl = 2131100283;		//id/mrl
        public static final int mrush_ll = 2131100122;		//id/mrush_ll
        public static final int mrush_rl = 2131100121;		//id/mrush_rl
        public static final int mrush_rl1 = 2131100123;		//id/mrush_rl1
        public static final int mrush_rl2 = 2131100132;		//id/mrush_rl2
        public static final int msale_rl = 2131100135;		//id/msale_rl
        public static final int msc = 2131100083;		//id/msc
        public static final int msg_cal = 2131099702;		//id/msg_cal
        public static final int msg_del = 2131099703;		//id/msg_del
        public static final int mstore_rl1 = 2131100238;		//id/mstore_rl1
        public static final int mstore_rl2 = 2131100241;		//id/mstore_rl2
        public static final int mstore_rl3 = 2131100244;		//id/mstore_rl3
        public static final int msurprise = 2131100160;		//id/msurprise
        public static final int msurprise_ll = 2131100175;		//id/msurprise_ll
        public static final int msurprise_rl = 2131100157;		//id/msurprise_rl
        public static final int mtag1 = 2131100803;		//id/mtag1
        public static final int mtag2 = 2131100807;		//id/mtag2
        public static final int my_love = 2131099836;		//id/my_love
        public static final int myloading_ly = 2131100024;		//id/myloading_ly
        public static final int myprize_tv = 2131100699;		//id/myprize_tv
        public static final int name = 2131099944;		//id/name
        public static final int near_view = 2131099988;		//id/near_view
        public static final int near_view_top = 2131099985;		//id/near_view_top
        public static final int nearstore_rl = 2131099986;		//id/nearstore_rl
        public static final int new_password = 2131100354;		//id/new_password
        public static final int new_tel = 2131100329;		//id/new_tel
        public static final int new_tv = 2131100371;		//id/new_tv
        public static final int newnotice_conntect_et = 2131100386;		//id/newnotice_conntect_et
        public static final int newnotice_title_et = 2131100381;		//id/newnotice_title_et
        public static final int newnotice_write = 2131100380;		//id/newnotice_write
        public static final int next = 2131100455;		//id/next
        public static final int no_content_tv = 2131100465;		//id/no_content_tv
        public static final int no_data_tv = 2131100082;		//id/no_data_tv
        public static final int noaddress_ll = 2131099785;		//id/noaddress_ll
        public static final int nodata_ly = 2131100316;		//id/nodata_ly
        public static final int noresult = 2131099805;		//id/noresult
        public static final int notice_break = 2131100113;		//id/notice_break
        public static final int notice_edit_ly = 2131100379;		//id/notice_edit_ly
        public static final int notice_edit_sc = 2131100378;		//id/notice_edit_sc
        public static final int notice_img = 2131100112;		//id/notice_img
        public static final int notice_iv = 2131100370;		//id/notice_iv
        public static final int notice_list = 2131100387;		//id/notice_list
        public static final int notice_loading_layout = 2131100444;		//id/notice_loading_layout
        public static final int notice_look_ly = 2131100025;		//id/notice_look_ly
        public static final int notice_lookcontent_tv = 2131100377;		//id/notice_lookcontent_tv
        public static final int notice_lookcreatetime_tv = 2131100376;		//id/notice_lookcreatetime_tv
        public static final int notice_lookinfo_tv = 2131100374;		//id/notice_lookinfo_tv
        public static final int notice_reminder_text = 2131100287;		//id/notice_reminder_text
        public static final int notice_rl = 2131100111;		//id/notice_rl
        public static final int notice_time_day = 2131100383;		//id/notice_time_day
        public static final int notice_time_hour = 2131100384;		//id/notice_time_hour
        public static final int notice_time_minute = 2131100385;		//id/notice_time_minute
        public static final int notice_time_mouth = 2131100382;		//id/notice_time_mouth
        public static final int notice_tishi = 2131100097;		//id/notice_tishi
        public static final int notice_title_tv = 2131100026;		//id/notice_title_tv
        public static final int notice_tv = 2131100098;		//id/notice_tv
        public static final int noticeleft_rl = 2131100565;		//id/noticeleft_rl
        public static final int noticeright_rl = 2131100369;		//id/noticeright_rl
        public static final int now_price = 2131100638;		//id/now_price
        public static final int num_jian_tv = 2131100076;		//id/num_jian_tv
        public static final int num_jian_tv2 = 2131099797;		//id/num_jian_tv2
        public static final int num_jian_tv_1 = 2131099794;		//id/num_jian_tv_1
        public static final int off = 2131099650;		//id/off
        public static final int old_password_et = 2131100624;		//id/old_password_et
        public static final int oldprice = 2131100639;		//id/oldprice
        public static final int on = 2131099648;		//id/on
        public static final int onDown = 2131099653;		//id/onDown
        public static final int onLongPress = 2131099655;		//id/onLongPress
        public static final int onMove = 2131099654;		//id/onMove
        public static final int onTouch = 2131099649;		//id/onTouch
        public static final int only_add_to_cart_img = 2131100360;		//id/only_add_to_cart_img
        public static final int only_foucs_biz_img = 2131100359;		//id/only_foucs_biz_img
        public static final int only_goods_detail_img = 2131100362;		//id/only_goods_detail_img
        public static final int only_send_goods_img = 2131100361;		//id/only_send_goods_img
        public static final int operation_layout = 2131099767;		//id/operation_layout
        public static final int orderId_nametv = 2131100419;		//id/orderId_nametv
        public static final int orderId_tv = 2131100420;		//id/orderId_tv
        public static final int order_allprice_tv = 2131100439;		//id/order_allprice_tv
        public static final int order_allpricetag_tv = 2131100440;		//id/order_allpricetag_tv
        public static final int order_caozuo_rl = 2131100416;		//id/order_caozuo_rl
        public static final int order_close_iv = 2131100428;		//id/order_close_iv
        public static final int order_close_tv = 2131100430;		//id/order_close_tv
        public static final int order_closereason_tv = 2131100431;		//id/order_closereason_tv
        public static final int order_closestate_tv = 2131100429;		//id/order_closestate_tv
        public static final int order_delete_ll = 2131100422;		//id/order_delete_ll
        public static final int order_detail_listview = 2131100409;		//id/order_detail_listview
        public static final int order_detail_view = 2131100400;		//id/order_detail_view
        public static final int order_head_iv = 2131100404;		//id/order_head_iv
        public static final int order_jiesuan_sv = 2131099782;		//id/order_jiesuan_sv
        public static final int order_num_tv = 2131100415;		//id/order_num_tv
        public static final int order_paytype_tv = 2131100413;		//id/order_paytype_tv
        public static final int order_qin_iv = 2131100424;		//id/order_qin_iv
        public static final int order_result_tv = 2131100426;		//id/order_result_tv
        public static final int order_sendshark_tv = 2131100653;		//id/order_sendshark_tv
        public static final int order_state_tv = 2131100425;		//id/order_state_tv
        public static final int order_stateone_rl = 2131100423;		//id/order_stateone_rl
        public static final int order_statetwo_rl = 2131100427;		//id/order_statetwo_rl
        public static final int order_tijiao_tv = 2131100438;		//id/order_tijiao_tv
        public static final int ordercoupons_rl = 2131100434;		//id/ordercoupons_rl
        public static final int orderdetail_delete_ll = 2131100417;		//id/orderdetail_delete_ll
        public static final int orderlist_one = 2131100443;		//id/orderlist_one
        public static final int orderlist_two = 2131100432;		//id/orderlist_two
        public static final int ordertime_md_tv = 2131100421;		//id/ordertime_md_tv
        public static final int other_login_layout = 2131099966;		//id/other_login_layout
        public static final int our_version_tv = 2131100609;		//id/our_version_tv
        public static final int p_refresh = 2131100298;		//id/p_refresh
        public static final int passforget_account = 2131100451;		//id/passforget_account
        public static final int passforget_tel = 2131100452;		//id/passforget_tel
        public static final int password = 2131099962;		//id/password
        public static final int pay_online = 2131099873;		//id/pay_online
        /**
         * The payment ids interleave by number rather than by name: 2131100456 to 2131100461 go to
         * cashpay, payimg1, alipay, payimg2, wxpay and payimg3, in that order.
         */
        public static final int payimg1 = 2131100457;		//id/payimg1
        public static final int payimg2 = 2131100459;		//id/payimg2
        public static final int payimg3 = 2131100461;		//id/payimg3
        public static final int paytype_img = 2131100437;		//id/paytype_img
        public static final int pname = 2131100470;		//id/pname
        public static final int pnum = 2131100479;		//id/pnum
        public static final int popup = 2131100302;		//id/popup
        public static final int present_img = 2131100338;		//id/present_img
        public static final int present_name = 2131100339;		//id/present_name
        public static final int present_type = 2131100337;		//id/present_type
        public static final int preview_view = 2131100356;		//id/preview_view
        public static final int price = 2131099946;		//id/price
        public static final int price_img = 2131099822;		//id/price_img
        public static final int price_tag = 2131100075;		//id/price_tag
        public static final int price_tv = 2131099945;		//id/price_tv
        public static final int progress = 2131099846;		//id/progress
        public static final int progressBar1 = 2131099814;		//id/progressBar1
        public static final int progress_bar_parent = 2131100742;		//id/progress_bar_parent
        public static final int progress_ll = 2131100687;		//id/progress_ll
        public static final int pscore = 2131100478;		//id/pscore
        public static final int qq = 2131099969;		//id/qq
        public static final int qrcode_name_tv = 2131099973;		//id/qrcode_name_tv
        public static final int qrcode_tv = 2131100655;		//id/qrcode_tv
        public static final int quit = 2131099666;		//id/quit
        public static final int re_record = 2131100481;		//id/re_record
        public static final int recommend_img = 2131100288;		//id/recommend_img
        public static final int recommend_tv = 2131100289;		//id/recommend_tv
        public static final int record_btn = 2131100486;		//id/record_btn
        public static final int recorded_time = 2131100485;		//id/recorded_time
        public static final int recorded_video = 2131100480;		//id/recorded_video
        public static final int refresh = 2131100348;		//id/refresh
        public static final int register_code = 2131100453;		//id/register_code
        public static final int register_comfirmpassword = 2131099779;		//id/register_comfirmpassword
        public static final int register_password = 2131099778;		//id/register_password
        public static final int register_username = 2131099777;		//id/register_username
        public static final int relay_wrapzoom = 2131100305;		//id/relay_wrapzoom
        public static final int renew = 2131100159;		//id/renew
        public static final int reset_num_ll = 2131099843;		//id/reset_num_ll
        public static final int reset_time = 2131099848;		//id/reset_time
        public static final int reset_time_die = 2131099850;		//id/reset_time_die
        public static final int reset_time_ll = 2131099851;		//id/reset_time_ll
        public static final int reset_time_long = 2131099849;		//id/reset_time_long
        public static final int residemenu_couponsnumll = 2131100529;		//id/residemenu_couponsnumll
        public static final int residemenu_couponsnumtv = 2131100530;		//id/residemenu_couponsnumtv
        public static final int residemenu_intro_aboutmell = 2131100498;		//id/residemenu_intro_aboutmell
        public static final int residemenu_intro_collectll = 2131100501;		//id/residemenu_intro_collectll
        public static final int residemenu_intro_fiveview = 2131100512;		//id/residemenu_intro_fiveview
        public static final int residemenu_intro_fourview = 2131100509;		//id/residemenu_intro_fourview
        public static final int residemenu_intro_mibaoll = 2131100507;		//id/residemenu_intro_mibaoll
        public static final int residemenu_intro_oneview = 2131100500;		//id/residemenu_intro_oneview
        public static final int residemenu_intro_passwordll = 2131100504;		//id/residemenu_intro_passwordll
        public static final int residemenu_intro_rightrl = 2131100497;		//id/residemenu_intro_rightrl
        public static final int residemenu_intro_saddressll = 2131100510;		//id/residemenu_intro_saddressll
        public static final int residemenu_intro_servicell = 2131100513;		//id/residemenu_intro_servicell
        public static final int residemenu_intro_threeview = 2131100506;		//id/residemenu_intro_threeview
        public static final int residemenu_intro_twoview = 2131100503;		//id/residemenu_intro_twoview
        public static final int residemenu_ordernumll = 2131100533;		//id/residemenu_ordernumll
        public static final int residemenu_ordernumtv = 2131100534;		//id/residemenu_ordernumtv
        public static final int residemenu_presentnumll = 2131100531;		//id/residemenu_presentnumll
        public static final int residemenu_presentnumtv = 2131100532;		//id/residemenu_presentnumtv
        public static final int residemenu_qiandao_ll = 2131100536;		//id/residemenu_qiandao_ll
        public static final int residemenu_title_collectiv = 2131100502;		//id/residemenu_title_collectiv
        public static final int residemenu_title_headiv = 2131100527;		//id/residemenu_title_headiv
        public static final int residemenu_title_leftrl = 2131100535;		//id/residemenu_title_leftrl
        public static final int residemenu_title_mibaoiv = 2131100508;		//id/residemenu_title_mibaoiv
        public static final int residemenu_title_nametv = 2131100528;		//id/residemenu_title_nametv
        public static final int residemenu_title_nicknametv = 2131100499;		//id/residemenu_title_nicknametv
        public static final int residemenu_title_onell = 2131100526;		//id/residemenu_title_onell
        public static final int residemenu_title_passwordiv = 2131100505;		//id/residemenu_title_passwordiv
        public static final int residemenu_title_rightrl = 2131100525;		//id/residemenu_title_rightrl
        public static final int residemenu_title_saddressiv = 2131100511;		//id/residemenu_title_saddressiv
        public static final int rest_text = 2131100688;		//id/rest_text
        public static final int rest_time = 2131100487;		//id/rest_time
        public static final int restart_preview = 2131099667;		//id/restart_preview
        public static final int result_num_ll = 2131100197;		//id/result_num_ll
        public static final int return_scan_result = 2131099668;		//id/return_scan_result
        public static final int right_btn = 2131100060;		//id/right_btn
        public static final int right_btn_gezi = 2131100551;		//id/right_btn_gezi
        public static final int right_btn_saosao = 2131100538;		//id/right_btn_saosao
        public static final int right_btn_search = 2131100537;		//id/right_btn_search
        public static final int right_text = 2131100059;		//id/right_text
        public static final int right_top_view = 2131099901;		//id/right_top_view
        public static final int right_view = 2131100698;		//id/right_view
        public static final int rl = 2131100556;		//id/rl
        public static final int rl1 = 2131100468;		//id/rl1
        public static final int rl2 = 2131100471;		//id/rl2
        public static final int rl3 = 2131100474;		//id/rl3
        public static final int rl_chat_tag = 2131100048;		//id/rl_chat_tag
        public static final int rl_choose_func = 2131099704;		//id/rl_choose_func
        public static final int rl_left_menu = 2131100490;		//id/rl_left_menu
        public static final int rl_map_tag = 2131100045;		//id/rl_map_tag
        public static final int rl_right_menu = 2131100494;		//id/rl_right_menu
        public static final int rl_sales_tag = 2131100042;		//id/rl_sales_tag
        public static final int rl_store_tag = 2131100037;		//id/rl_store_tag
        public static final int rl_type_tag = 2131100039;		//id/rl_type_tag
        public static final int rock_tv = 2131100104;		//id/rock_tv
        public static final int rootview = 2131099698;		//id/rootview
        public static final int rtv1 = 2131100126;		//id/rtv1
        public static final int rule = 2131100476;		//id/rule
        public static final int rush_img = 2131100231;		//id/rush_img
        public static final int rush_item1 = 2131100234;		//id/rush_item1
        public static final int rush_item2 = 2131100235;		//id/rush_item2
        public static final int rush_item3 = 2131100236;		//id/rush_item3
        public static final int rush_ll = 2131100233;		//id/rush_ll
        public static final int rush_name = 2131100637;		//id/rush_name
        public static final int rush_normal = 2131100134;		//id/rush_normal
        public static final int rush_rl = 2131100229;		//id/rush_rl
        public static final int rush_tag = 2131100124;		//id/rush_tag
        public static final int rush_time1 = 2131100127;		//id/rush_time1
        public static final int rush_time2 = 2131100129;		//id/rush_time2
        public static final int rush_time3 = 2131100131;		//id/rush_time3
        public static final int rush_title = 2131100230;		//id/rush_title
        public static final int rush_tv1 = 2131100125;		//id/rush_tv1
        public static final int rushmore = 2131100232;		//id/rushmore
        public static final int sale_arrow = 2131100248;		//id/sale_arrow
        public static final int sale_img = 2131100542;		//id/sale_img
        public static final int sale_ll = 2131100140;		//id/sale_ll
        public static final int sale_more = 2131100139;		//id/sale_more
        public static final int sale_oldprice = 2131100546;		//id/sale_oldprice
        public static final int sale_price = 2131100545;		//id/sale_price
        public static final int sale_tag = 2131100543;		//id/sale_tag
        public static final int sale_tag1 = 2131100270;		//id/sale_tag1
        public static final int sale_tag2 = 2131100276;		//id/sale_tag2
        public static final int sale_title = 2131100247;		//id/sale_title
        public static final int sale_tv = 2131100544;		//id/sale_tv
        public static final int sales_gridview = 2131100081;		//id/sales_gridview
        public static final int sales_head = 2131100136;		//id/sales_head
        public static final int sales_img1 = 2131100268;		//id/sales_img1
        public static final int sales_img2 = 2131100274;		//id/sales_img2
        public static final int sales_item1 = 2131100267;		//id/sales_item1
        public static final int sales_item2 = 2131100273;		//id/sales_item2
        public static final int sales_iv = 2131100043;		//id/sales_iv
        public static final int sales_list = 2131099786;		//id/sales_list
        public static final int sales_name1 = 2131100269;		//id/sales_name1
        public static final int sales_name2 = 2131100275;		//id/sales_name2
        public static final int sales_name_tv = 2131100547;		//id/sales_name_tv
        public static final int sales_nowprice_tv = 2131100548;		//id/sales_nowprice_tv
        public static final int sales_num = 2131099935;		//id/sales_num
        public static final int sales_num_jia = 2131099936;		//id/sales_num_jia
        public static final int sales_num_jian = 2131099934;		//id/sales_num_jian
        public static final int sales_oldprice1 = 2131100272;		//id/sales_oldprice1
        public static final int sales_oldprice2 = 2131100278;		//id/sales_oldprice2
        public static final int sales_oldprice_tv = 2131100549;		//id/sales_oldprice_tv
        public static final int sales_price1 = 2131100271;		//id/sales_price1
        public static final int sales_price2 = 2131100277;		//id/sales_price2
        public static final int sales_rl = 2131100266;		//id/sales_rl
        public static final int sales_tag = 2131100138;		//id/sales_tag
        public static final int sales_time_day = 2131099854;		//id/sales_time_day
        public static final int sales_time_day_ll = 2131099853;		//id/sales_time_day_ll
        public static final int sales_time_hour = 2131099856;		//id/sales_time_hour
        public static final int sales_time_hour_ll = 2131099855;		//id/sales_time_hour_ll
        public static final int sales_time_min = 2131099858;		//id/sales_time_min
        public static final int sales_time_min_ll = 2131099857;		//id/sales_time_min_ll
        public static final int sales_time_sec = 2131099859;		//id/sales_time_sec
        public static final int sales_title = 2131100137;		//id/sales_title
        public static final int sales_tv = 2131100044;		//id/sales_tv
        public static final int save = 2131099780;		//id/save
        public static final int scroll_layout = 2131099918;		//id/scroll_layout
        public static final int scroll_view = 2131099824;		//id/scroll_view
        public static final int search_book_contents_failed = 2131099669;		//id/search_book_contents_failed
        public static final int search_book_contents_succeeded = 2131099670;		//id/search_book_contents_succeeded
        public static final int search_content = 2131100559;		//id/search_content
        public static final int search_et = 2131100555;		//id/search_et
        public static final int search_ib = 2131100554;		//id/search_ib
        public static final int search_iv = 2131100557;		//id/search_iv
        public static final int search_name = 2131100558;		//id/search_name
        public static final int search_tag = 2131100446;		//id/search_tag
        public static final int search_text = 2131100716;		//id/search_text
        public static final int search_time = 2131100560;		//id/search_time
        public static final int secondback_btn = 2131100691;		//id/secondback_btn
        public static final int secondback_rl = 2131100690;		//id/secondback_rl
        public static final int secondlogo = 2131100692;		//id/secondlogo
        public static final int secondright_btn = 2131100696;		//id/secondright_btn
        public static final int secondright_tv = 2131100695;		//id/secondright_tv
        public static final int secondtitle_appname = 2131100693;		//id/secondtitle_appname
        public static final int secondtitle_center = 2131100697;		//id/secondtitle_center
        public static final int secondtitle_left = 2131100689;		//id/secondtitle_left
        public static final int secondtitle_right = 2131100694;		//id/secondtitle_right
        public static final int section = 2131100714;		//id/section
        public static final int seekBar = 2131100030;		//id/seekBar
        /**
         * select1 to select5 are consecutive, 2131099714 to 2131099718, so selectN = select1 + (N
         * - 1).
         */
        public static final int select1 = 2131099714;		//id/select1
        public static final int select2 = 2131099715;		//id/select2
        public static final int select3 = 2131099716;		//id/select3
        public static final int select4 = 2131099717;		//id/select4
        public static final int select5 = 2131099718;		//id/select5
        public static final int selected1 = 2131100592;		//id/selected1
        public static final int selected2 = 2131100595;		//id/selected2
        public static final int selected_bg = 2131100344;		//id/selected_bg
        public static final int seller_birthday = 2131100016;		//id/seller_birthday
        public static final int seller_call = 2131100577;		//id/seller_call
        public static final int seller_gdtel = 2131100019;		//id/seller_gdtel
        public static final int seller_iv = 2131100001;		//id/seller_iv
        public static final int seller_name = 2131100008;		//id/seller_name
        public static final int seller_nick = 2131100005;		//id/seller_nick
        public static final int seller_rl1 = 2131099999;		//id/seller_rl1
        public static final int seller_rl2 = 2131100003;		//id/seller_rl2
        public static final int seller_rl3 = 2131100006;		//id/seller_rl3
        public static final int seller_rl4 = 2131100010;		//id/seller_rl4
        public static final int seller_rl5 = 2131100014;		//id/seller_rl5
        public static final int seller_rl6 = 2131100017;		//id/seller_rl6
        public static final int seller_rl7 = 2131100021;		//id/seller_rl7
        public static final int seller_role = 2131100575;		//id/seller_role
        public static final int seller_sex = 2131100012;		//id/seller_sex
        public static final int seller_tel = 2131100023;		//id/seller_tel
        public static final int seller_tv1 = 2131100000;		//id/seller_tv1
        public static final int seller_tv2 = 2131100004;		//id/seller_tv2
        public static final int seller_tv3 = 2131100007;		//id/seller_tv3
        public static final int seller_tv4 = 2131100011;		//id/seller_tv4
        public static final int seller_tv5 = 2131100015;		//id/seller_tv5
        public static final int seller_tv6 = 2131100018;		//id/seller_tv6
        public static final int seller_tv7 = 2131100022;		//id/seller_tv7
        public static final int send_to_biz = 2131099955;		//id/send_to_biz
        public static final int send_to_biz_rl = 2131099954;		//id/send_to_biz_rl
        public static final int send_to_goodshouse = 2131099870;		//id/send_to_goodshouse
        public static final int sendingbar = 2131099738;		//id/sendingbar
        public static final int sendmoney_tv = 2131100652;		//id/sendmoney_tv
        public static final int sendorder_rl = 2131100395;		//id/sendorder_rl
        public static final int sendorder_text = 2131100397;		//id/sendorder_text
        public static final int sendorder_tv = 2131100396;		//id/sendorder_tv
        public static final int server_tv = 2131100110;		//id/server_tv
        public static final int service_address_ll = 2131100643;		//id/service_address_ll
        public static final int service_address_tv1 = 2131100641;		//id/service_address_tv1
        public static final int service_address_tv2 = 2131100642;		//id/service_address_tv2
        public static final int service_tel_ll = 2131100647;		//id/service_tel_ll
        public static final int service_tel_tv1 = 2131100645;		//id/service_tel_tv1
        public static final int service_tel_tv2 = 2131100646;		//id/service_tel_tv2
        public static final int sex_man_rl = 2131100590;		//id/sex_man_rl
        public static final int sex_woman_rl = 2131100593;		//id/sex_woman_rl
        public static final int shakeBg = 2131100677;		//id/shakeBg
        public static final int shakeImgDown = 2131100680;		//id/shakeImgDown
        public static final int shakeImgUp = 2131100679;		//id/shakeImgUp
        public static final int shangquan_ll = 2131099971;		//id/shangquan_ll
        public static final int shangquan_view = 2131099978;		//id/shangquan_view
        public static final int share_account = 2131100572;		//id/share_account
        public static final int share_bt = 2131100658;		//id/share_bt
        public static final int share_tv = 2131100657;		//id/share_tv
        public static final int shark_back_iv = 2131100674;		//id/shark_back_iv
        public static final int shark_present_iv = 2131100675;		//id/shark_present_iv
        public static final int shark_text = 2131100676;		//id/shark_text
        public static final int shark_title_rl = 2131100673;		//id/shark_title_rl
        public static final int shop_ask_rl = 2131099898;		//id/shop_ask_rl
        public static final int shop_cart = 2131099819;		//id/shop_cart
        public static final int shop_cart_bt = 2131099820;		//id/shop_cart_bt
        public static final int shop_num = 2131099795;		//id/shop_num
        public static final int shortmsg_del = 2131099743;		//id/shortmsg_del
        public static final int shortmsg_edit = 2131099742;		//id/shortmsg_edit
        public static final int shortmsg_listview = 2131099744;		//id/shortmsg_listview
        public static final int shortmsg_result = 2131099746;		//id/shortmsg_result
        public static final int shortmsg_tv = 2131099741;		//id/shortmsg_tv
        public static final int sign_app = 2131100602;		//id/sign_app
        public static final int sign_bg_rl = 2131100596;		//id/sign_bg_rl
        public static final int sign_content1 = 2131100603;		//id/sign_content1
        public static final int sign_day = 2131100599;		//id/sign_day
        public static final int sign_state = 2131100597;		//id/sign_state
        public static final int sign_store = 2131100604;		//id/sign_store
        public static final int sign_tag = 2131100600;		//id/sign_tag
        public static final int sign_time = 2131100601;		//id/sign_time
        public static final int sign_tv = 2131100598;		//id/sign_tv
        public static final int size_duration = 2131100482;		//id/size_duration
        public static final int slideBar = 2131100718;		//id/slideBar
        public static final int sort_normal = 2131099916;		//id/sort_normal
        public static final int sort_way = 2131099912;		//id/sort_way
        public static final int sort_way_img = 2131099914;		//id/sort_way_img
        public static final int sort_way_tv = 2131099913;		//id/sort_way_tv
        public static final int sound = 2131100588;		//id/sound
        public static final int soundtag = 2131100589;		//id/soundtag
        public static final int starttime_tp = 2131099774;		//id/starttime_tp
        public static final int starttime_tv = 2131099773;		//id/starttime_tv
        public static final int store_address = 2131100333;		//id/store_address
        public static final int store_address_iv = 2131100621;		//id/store_address_iv
        public static final int store_address_tv = 2131100622;		//id/store_address_tv
        public static final int store_bmapView = 2131100670;		//id/store_bmapView
        public static final int store_bottom_ll = 2131100522;		//id/store_bottom_ll
        public static final int store_call = 2131100193;		//id/store_call
        public static final int store_chatnum_iv = 2131100619;		//id/store_chatnum_iv
        public static final int store_chatnum_tv = 2131100620;		//id/store_chatnum_tv
        public static final int store_code = 2131100195;		//id/store_code
        public static final int store_collection = 2131100106;		//id/store_collection
        public static final int store_comfirmpassword_et = 2131100626;		//id/store_comfirmpassword_et
        public static final int store_confirm = 2131100627;		//id/store_confirm
        public static final int store_credit = 2131100100;		//id/store_credit
        public static final int store_cz = 2131100576;		//id/store_cz
        public static final int store_desc_rl = 2131100086;		//id/store_desc_rl
        public static final int store_exit = 2131100521;		//id/store_exit
        public static final int store_img = 2131100087;		//id/store_img
        public static final int store_isempty_iv = 2131099991;		//id/store_isempty_iv
        public static final int store_iv = 2131099878;		//id/store_iv
        public static final int store_list = 2131099691;		//id/store_list
        public static final int store_listtwo = 2131099989;		//id/store_listtwo
        public static final int store_logo_iv = 2131100634;		//id/store_logo_iv
        public static final int store_long_tv = 2131100623;		//id/store_long_tv
        public static final int store_name = 2131099879;		//id/store_name
        public static final int store_name_rl = 2131100616;		//id/store_name_rl
        public static final int store_name_tv = 2131100618;		//id/store_name_tv
        public static final int store_newpassword_et = 2131100625;		//id/store_newpassword_et
        public static final int store_notice = 2131100096;		//id/store_notice
        public static final int store_notice_rl = 2131100095;		//id/store_notice_rl
        public static final int store_num_rl = 2131100198;		//id/store_num_rl
        public static final int store_num_tv = 2131099983;		//id/store_num_tv
        public static final int store_oc_ll = 2131100617;		//id/store_oc_ll
        public static final int store_ordernum_iv = 2131100668;		//id/store_ordernum_iv
        public static final int store_ordernum_tv = 2131100669;		//id/store_ordernum_tv
        public static final int store_owner = 2131100335;		//id/store_owner
        public static final int store_price = 2131100091;		//id/store_price
        public static final int store_qrcode = 2131100656;		//id/store_qrcode
        public static final int store_reminder_text = 2131100524;		//id/store_reminder_text
        public static final int store_result_num = 2131100200;		//id/store_result_num
        public static final int store_rock = 2131100103;		//id/store_rock
        public static final int store_seach_tv = 2131100199;		//id/store_seach_tv
        public static final int store_server = 2131100109;		//id/store_server
        public static final int store_service_address = 2131100640;		//id/store_service_address
        public static final int store_service_tel = 2131100644;		//id/store_service_tel
        public static final int store_set_ll = 2131100516;		//id/store_set_ll
        public static final int store_set_tv = 2131100518;		//id/store_set_tv
        public static final int store_sign = 2131100190;		//id/store_sign
        public static final int store_sousou_rl = 2131100552;		//id/store_sousou_rl
        public static final int store_sousous_ll = 2131100553;		//id/store_sousous_ll
        public static final int store_tel = 2131100334;		//id/store_tel
        public static final int store_tel_tv = 2131100636;		//id/store_tel_tv
        public static final int store_time = 2131100090;		//id/store_time
        public static final int store_tishi = 2131100092;		//id/store_tishi
        public static final int store_title_tv = 2131100635;		//id/store_title_tv
        public static final int store_tv = 2131100038;		//id/store_tv
        public static final int store_update_iv = 2131100520;		//id/store_update_iv
        public static final int store_update_tv = 2131100519;		//id/store_update_tv
        public static final int store_yijian_rl = 2131100648;		//id/store_yijian_rl
        public static final int storead_rl1 = 2131100088;		//id/storead_rl1
        public static final int storead_rl2 = 2131100089;		//id/storead_rl2
        public static final int storehead_iv = 2131100317;		//id/storehead_iv
        public static final int storeitem1 = 2131100240;		//id/storeitem1
        public static final int storeitem2 = 2131100243;		//id/storeitem2
        public static final int storeitem3 = 2131100246;		//id/storeitem3
        public static final int storelist_empty_rl = 2131099990;		//id/storelist_empty_rl
        public static final int storelist_sv = 2131099970;		//id/storelist_sv
        public static final int storeowner = 2131100194;		//id/storeowner
        public static final int storetel = 2131100192;		//id/storetel
        public static final int surface_view = 2131100483;		//id/surface_view
        public static final int surprise_img1 = 2131100162;		//id/surprise_img1
        public static final int surprise_img2 = 2131100166;		//id/surprise_img2
        public static final int surprise_img3 = 2131100171;		//id/surprise_img3
        public static final int surprise_img4 = 2131100177;		//id/surprise_img4
        public static final int surprise_img5 = 2131100181;		//id/surprise_img5
        public static final int surprise_img6 = 2131100186;		//id/surprise_img6
        public static final int surprise_name1 = 2131100163;		//id/surprise_name1
        public static final int surprise_name2 = 2131100167;		//id/surprise_name2
        public static final int surprise_name3 = 2131100172;		//id/surprise_name3
        public static final int surprise_name4 = 2131100178;		//id/surprise_name4
        public static final int surprise_name5 = 2131100182;		//id/surprise_name5
        public static final int surprise_name6 = 2131100187;		//id/surprise_name6
        /**
         * Only entries 2, 3, 5 and 6 have a surprise_normal id; there is no surprise_normal1 or
         * surprise_normal4. As a result, the gap between items varies: surprise_img2 -
         * surprise_img1 is 4, while surprise_img3 - surprise_img2 is 5.
         */
        public static final int surprise_normal2 = 2131100169;		//id/surprise_normal2
        public static final int surprise_normal3 = 2131100174;		//id/surprise_normal3
        public static final int surprise_normal5 = 2131100184;		//id/surprise_normal5
        public static final int surprise_normal6 = 2131100189;		//id/surprise_normal6
        public static final int surprise_price1 = 2131100164;		//id/surprise_price1
        public static final int surprise_price2 = 2131100168;		//id/surprise_price2
        public static final int surprise_price3 = 2131100173;		//id/surprise_price3
        public static final int surprise_price4 = 2131100179;		//id/surprise_price4
        public static final int surprise_price5 = 2131100183;		//id/surprise_price5
        public static final int surprise_price6 = 2131100188;		//id/surprise_price6
        public static final int surprise_rl1 = 2131100161;		//id/surprise_rl1
        public static final int surprise_rl2 = 2131100165;		//id/surprise_rl2
        public static final int surprise_rl3 = 2131100170;		//id/surprise_rl3
        public static final int surprise_rl4 = 2131100176;		//id/surprise_rl4
        public static final int surprise_rl5 = 2131100180;		//id/surprise_rl5
        public static final int surprise_rl6 = 2131100185;		//id/surprise_rl6
        public static final int swipe_container = 2131099921;		//id/swipe_container
        public static final int switch_iv = 2131100029;		//id/switch_iv
        /**
         * tag1 to tag6 are not one block: mtag1 (2131100803) comes before tag1 (2131100804), and
         * mtag2 (2131100807) separates tag3 (2131100806) from tag4 (2131100808).
         */
        public static final int tag1 = 2131100804;		//id/tag1
        public static final int tag2 = 2131100805;		//id/tag2
        public static final int tag3 = 2131100806;		//id/tag3
        public static final int tag4 = 2131100808;		//id/tag4
        public static final int tag5 = 2131100809;		//id/tag5
        public static final int tag6 = 2131100810;		//id/tag6
        public static final int tag_first = 2131099671;		//id/tag_first
        public static final int tag_second = 2131099672;		//id/tag_second
        public static final int tag_third = 2131099673;		//id/tag_third
        public static final int telregister_rl = 2131099993;		//id/telregister_rl
        public static final int telregister_tv = 2131099994;		//id/telregister_tv
        public static final int testViewPager = 2131099959;		//id/testViewPager
        public static final int text = 2131099960;		//id/text
        public static final int text1 = 2131100191;		//id/text1
        public static final int textView1 = 2131099956;		//id/textView1
        public static final int text_info = 2131099940;		//id/text_info
        public static final int the_center = 2131099760;		//id/the_center
        public static final int the_more_rl_1 = 2131099883;		//id/the_more_rl_1
        public static final int the_more_rl_2 = 2131099887;		//id/the_more_rl_2
        public static final int the_more_rl_3 = 2131099891;		//id/the_more_rl_3
        public static final int time1 = 2131100128;		//id/time1
        public static final int time2 = 2131100130;		//id/time2
        public static final int time_ll = 2131100375;		//id/time_ll
        public static final int time_tv = 2131100373;		//id/time_tv
        public static final int time_yingye_tv = 2131100650;		//id/time_yingye_tv
        public static final int timepicker = 2131099772;		//id/timepicker
        public static final int tishi = 2131100663;		//id/tishi
        public static final int title = 2131099690;		//id/title
        public static final int title1 = 2131100239;		//id/title1
        public static final int title2 = 2131100242;		//id/title2
        public static final int title3 = 2131100245;		//id/title3
        public static final int title_appname = 2131100057;		//id/title_appname
        public static final int title_center = 2131100061;		//id/title_center
        public static final int title_left = 2131100053;		//id/title_left
        public static final int title_line = 2131100496;		//id/title_line
        public static final int title_list = 2131100328;		//id/title_list
        public static final int title_right = 2131100058;		//id/title_right
        public static final int title_tv = 2131100372;		//id/title_tv
        public static final int title_txt = 2131100062;		//id/title_txt
        public static final int title_view = 2131100539;		//id/title_view
        public static final int to_goods_detail = 2131099864;		//id/to_goods_detail
        public static final int to_goods_detail_rl = 2131099863;		//id/to_goods_detail_rl
        public static final int to_start_time = 2131099852;		//id/to_start_time
        public static final int to_store_rl = 2131099877;		//id/to_store_rl
        public static final int to_store_tv = 2131099880;		//id/to_store_tv
        public static final int today_break = 2131100228;		//id/today_break
        public static final int today_news = 2131100227;		//id/today_news
        public static final int today_rl = 2131100226;		//id/today_rl
        public static final int top_and_right = 2131099924;		//id/top_and_right
        public static final int top_line = 2131100629;		//id/top_line
        public static final int top_logo = 2131100056;		//id/top_logo
        public static final int top_tab = 2131099992;		//id/top_tab
        public static final int top_view = 2131099680;		//id/top_view
        public static final int totop = 2131100196;		//id/totop
        public static final int touch_invalid = 2131099931;		//id/touch_invalid
        public static final int tv = 2131099756;		//id/tv
        public static final int tv1 = 2131100469;		//id/tv1
        public static final int tv2 = 2131100472;		//id/tv2
        public static final int tv3 = 2131100475;		//id/tv3
        public static final int tvNotReadState = 2131099740;		//id/tvNotReadState
        public static final int tv_address = 2131099729;		//id/tv_address
        public static final int tv_attachment_name = 2131099958;		//id/tv_attachment_name
        public static final int tv_cal = 2131100579;		//id/tv_cal
        public static final int tv_content = 2131100300;		//id/tv_content
        public static final int tv_del = 2131100564;		//id/tv_del
        public static final int tv_list = 2131100350;		//id/tv_list
        public static final int tv_mark = 2131100562;		//id/tv_mark
        public static final int tv_message = 2131099765;		//id/tv_message
        public static final int tv_msg = 2131100286;		//id/tv_msg
        public static final int tv_name = 2131100447;		//id/tv_name
        public static final int tv_notebook = 2131099758;		//id/tv_notebook
        public static final int tv_role = 2131100285;		//id/tv_role
        public static final int tv_row = 2131100573;		//id/tv_row
        public static final int tv_row1 = 2131100591;		//id/tv_row1
        public static final int tv_row2 = 2131100594;		//id/tv_row2
        public static final int tv_send = 2131100580;		//id/tv_send
        public static final int tv_sendtime = 2131099720;		//id/tv_sendtime
        public static final int tv_tel = 2131100561;		//id/tv_tel
        public static final int tv_time = 2131100284;		//id/tv_time
        public static final int tv_title = 2131099763;		//id/tv_title
        public static final int tv_top = 2131100563;		//id/tv_top
        public static final int tv_voice_chatcontent2 = 2131099735;		//id/tv_voice_chatcontent2
        public static final int tv_voice_new = 2131099726;		//id/tv_voice_new
        public static final int tv_voice_time_len2 = 2131099724;		//id/tv_voice_time_len2
        public static final int type_iv = 2131100040;		//id/type_iv
        public static final int type_reminder_text = 2131100041;		//id/type_reminder_text
        public static final int type_tv = 2131099910;		//id/type_tv
        /**
         * The umeng_socialize_ ids lie between 2131100700 and 2131100778 but do not form a block:
         * ids such as section (2131100714), header (2131100731) and webView (2131100741) fall
         * among them.
         */
        public static final int umeng_socialize_alert_body = 2131100721;		//id/umeng_socialize_alert_body
        public static final int umeng_socialize_alert_button = 2131100723;		//id/umeng_socialize_alert_button
        public static final int umeng_socialize_alert_footer = 2131100722;		//id/umeng_socialize_alert_footer
        public static final int umeng_socialize_avatar_imv = 2131100705;		//id/umeng_socialize_avatar_imv
        public static final int umeng_socialize_bind_cancel = 2131100730;		//id/umeng_socialize_bind_cancel
        public static final int umeng_socialize_bind_douban = 2131100728;		//id/umeng_socialize_bind_douban
        public static final int umeng_socialize_bind_no_tip = 2131100729;		//id/umeng_socialize_bind_no_tip
        public static final int umeng_socialize_bind_qzone = 2131100724;		//id/umeng_socialize_bind_qzone
        public static final int umeng_socialize_bind_renren = 2131100727;		//id/umeng_socialize_bind_renren
        public static final int umeng_socialize_bind_sina = 2131100726;		//id/umeng_socialize_bind_sina
        public static final int umeng_socialize_bind_tel = 2131100725;		//id/umeng_socialize_bind_tel
        public static final int umeng_socialize_first_area = 2131100734;		//id/umeng_socialize_first_area
        public static final int umeng_socialize_first_area_title = 2131100733;		//id/umeng_socialize_first_area_title
        public static final int umeng_socialize_follow = 2131100739;		//id/umeng_socialize_follow
        public static final int umeng_socialize_follow_check = 2131100740;		//id/umeng_socialize_follow_check
        public static final int umeng_socialize_follow_layout = 2131100746;		//id/umeng_socialize_follow_layout
        public static final int umeng_socialize_full_alert_dialog_divider = 2131100737;		//id/umeng_socialize_full_alert_dialog_divider
        public static final int umeng_socialize_full_alert_dialog_item_icon = 2131100707;		//id/umeng_socialize_full_alert_dialog_item_icon
        public static final int umeng_socialize_full_alert_dialog_item_status = 2131100709;		//id/umeng_socialize_full_alert_dialog_item_status
        public static final int umeng_socialize_full_alert_dialog_item_text = 2131100708;		//id/umeng_socialize_full_alert_dialog_item_text
        public static final int umeng_socialize_ic = 2131100770;		//id/umeng_socialize_ic
        public static final int umeng_socialize_line_serach = 2131100715;		//id/umeng_socialize_line_serach
        public static final int umeng_socialize_list_fds = 2131100702;		//id/umeng_socialize_list_fds
        public static final int umeng_socialize_list_fds_root = 2131100704;		//id/umeng_socialize_list_fds_root
        public static final int umeng_socialize_list_progress = 2131100703;		//id/umeng_socialize_list_progress
        public static final int umeng_socialize_list_recently_fds_root = 2131100701;		//id/umeng_socialize_list_recently_fds_root
        public static final int umeng_socialize_load_error = 2131100768;		//id/umeng_socialize_load_error
        public static final int umeng_socialize_location_ic = 2131100748;		//id/umeng_socialize_location_ic
        public static final int umeng_socialize_location_progressbar = 2131100749;		//id/umeng_socialize_location_progressbar
        public static final int umeng_socialize_loginAddr = 2131100775;		//id/umeng_socialize_loginAddr
        public static final int umeng_socialize_loginButton = 2131100774;		//id/umeng_socialize_loginButton
        public static final int umeng_socialize_loginNm = 2131100772;		//id/umeng_socialize_loginNm
        public static final int umeng_socialize_login_switch = 2131100773;		//id/umeng_socialize_login_switch
        public static final int umeng_socialize_platforms_lv = 2131100712;		//id/umeng_socialize_platforms_lv
        public static final int umeng_socialize_platforms_lv_second = 2131100713;		//id/umeng_socialize_platforms_lv_second
        public static final int umeng_socialize_post_fetch_image = 2131100756;		//id/umeng_socialize_post_fetch_image
        public static final int umeng_socialize_progress = 2131100719;		//id/umeng_socialize_progress
        public static final int umeng_socialize_second_area = 2131100736;		//id/umeng_socialize_second_area
        public static final int umeng_socialize_second_area_title = 2131100735;		//id/umeng_socialize_second_area_title
        public static final int umeng_socialize_share_area = 2131100776;		//id/umeng_socialize_share_area
        public static final int umeng_socialize_share_at = 2131100750;		//id/umeng_socialize_share_at
        public static final int umeng_socialize_share_bottom_area = 2131100745;		//id/umeng_socialize_share_bottom_area
        public static final int umeng_socialize_share_config_area = 2131100778;		//id/umeng_socialize_share_config_area
        public static final int umeng_socialize_share_edittext = 2131100754;		//id/umeng_socialize_share_edittext
        public static final int umeng_socialize_share_info = 2131100711;		//id/umeng_socialize_share_info
        public static final int umeng_socialize_share_location = 2131100747;		//id/umeng_socialize_share_location
        public static final int umeng_socialize_share_previewImg = 2131100751;		//id/umeng_socialize_share_previewImg
        public static final int umeng_socialize_share_previewImg_progressbar = 2131100753;		//id/umeng_socialize_share_previewImg_progressbar
        public static final int umeng_socialize_share_previewImg_remove = 2131100752;		//id/umeng_socialize_share_previewImg_remove
        public static final int umeng_socialize_share_root = 2131100743;		//id/umeng_socialize_share_root
        public static final int umeng_socialize_share_titlebar = 2131100744;		//id/umeng_socialize_share_titlebar
        public static final int umeng_socialize_share_tv = 2131100777;		//id/umeng_socialize_share_tv
        public static final int umeng_socialize_share_word_num = 2131100755;		//id/umeng_socialize_share_word_num
        public static final int umeng_socialize_shareboard_image = 2131100757;		//id/umeng_socialize_shareboard_image
        public static final int umeng_socialize_shareboard_pltform_name = 2131100758;		//id/umeng_socialize_shareboard_pltform_name
        public static final int umeng_socialize_spinner_img = 2131100759;		//id/umeng_socialize_spinner_img
        public static final int umeng_socialize_spinner_txt = 2131100760;		//id/umeng_socialize_spinner_txt
        public static final int umeng_socialize_switcher = 2131100700;		//id/umeng_socialize_switcher
        public static final int umeng_socialize_text_view = 2131100706;		//id/umeng_socialize_text_view
        public static final int umeng_socialize_tipinfo = 2131100720;		//id/umeng_socialize_tipinfo
        public static final int umeng_socialize_title = 2131100710;		//id/umeng_socialize_title
        public static final int umeng_socialize_title_bar_leftBt = 2131100761;		//id/umeng_socialize_title_bar_leftBt
        public static final int umeng_socialize_title_bar_middleTv = 2131100762;		//id/umeng_socialize_title_bar_middleTv
        public static final int umeng_socialize_title_bar_middle_tab = 2131100763;		//id/umeng_socialize_title_bar_middle_tab
        public static final int umeng_socialize_title_bar_rightBt = 2131100766;		//id/umeng_socialize_title_bar_rightBt
        public static final int umeng_socialize_title_bar_rightBt_progress = 2131100767;		//id/umeng_socialize_title_bar_rightBt_progress
        public static final int umeng_socialize_title_middle_left = 2131100764;		//id/umeng_socialize_title_middle_left
        public static final int umeng_socialize_title_middle_right = 2131100765;		//id/umeng_socialize_title_middle_right
        public static final int umeng_socialize_title_tv = 2131100771;		//id/umeng_socialize_title_tv
        public static final int umeng_socialize_titlebar = 2131100738;		//id/umeng_socialize_titlebar
        public static final int umeng_socialize_ucenter_info = 2131100769;		//id/umeng_socialize_ucenter_info
        public static final int umeng_xp_ScrollView = 2131100732;		//id/umeng_xp_ScrollView
        public static final int valid_list = 2131100313;		//id/valid_list
        public static final int vibrate = 2131100587;		//id/vibrate
        public static final int video_icon = 2131099732;		//id/video_icon
        public static final int video_progressbar = 2131100467;		//id/video_progressbar
        public static final int video_view = 2131100466;		//id/video_view
        public static final int view = 2131099686;		//id/view
        public static final int viewGroup = 2131099676;		//id/viewGroup
        public static final int viewGroup2 = 2131099677;		//id/viewGroup2
        public static final int view_container = 2131099938;		//id/view_container
        public static final int view_group = 2131099826;		//id/view_group
        public static final int view_pager = 2131099825;		//id/view_pager
        public static final int view_selector = 2131099713;		//id/view_selector
        public static final int viewfinder_view = 2131100357;		//id/viewfinder_view
        public static final int viewpager = 2131099998;		//id/viewpager
        public static final int viewpager_rl = 2131100204;		//id/viewpager_rl
        public static final int vip_discount = 2131099929;		//id/vip_discount
        public static final int vip_level = 2131100117;		//id/vip_level
        public static final int vip_progress = 2131100119;		//id/vip_progress
        public static final int vip_progressbar = 2131100118;		//id/vip_progressbar
        public static final int vip_rl = 2131100115;		//id/vip_rl
        public static final int vip_tv = 2131100116;		//id/vip_tv
        public static final int vip_value = 2131100120;		//id/vip_value
        public static final int voice = 2131099828;		//id/voice
        public static final int voice_layout = 2131099734;		//id/voice_layout
        public static final int voice_rcd_hint_loading = 2131100789;		//id/voice_rcd_hint_loading
        public static final int voice_rcd_hint_rcding = 2131100784;		//id/voice_rcd_hint_rcding
        public static final int voice_rcd_hint_tooshort = 2131100790;		//id/voice_rcd_hint_tooshort
        public static final int voice_rl = 2131100028;		//id/voice_rl
        public static final int volume = 2131100786;		//id/volume
        public static final int vp_attachment = 2131099712;		//id/vp_attachment
        public static final int waisong_yingye_tv = 2131100651;		//id/waisong_yingye_tv
        /**
         * webView (2131100741) and webview (2131100628) are two distinct ids; a reference with the
         * wrong case still compiles if both names exist, so check the case when editing either.
         */
        public static final int webView = 2131100741;		//id/webView
        public static final int webview = 2131100628;		//id/webview
        public static final int wechat = 2131099968;		//id/wechat
        public static final int wjd_copyright_ll = 2131100615;		//id/wjd_copyright_ll
        public static final int wxpay = 2131100460;		//id/wxpay
        public static final int xieyi_tv = 2131099781;		//id/xieyi_tv
        public static final int xlistview_footer_content = 2131100791;		//id/xlistview_footer_content
        public static final int xlistview_footer_hint_textview = 2131100793;		//id/xlistview_footer_hint_textview
        public static final int xlistview_footer_progressbar = 2131100792;		//id/xlistview_footer_progressbar
        public static final int xlistview_header_arrow = 2131100798;		//id/xlistview_header_arrow
        public static final int xlistview_header_content = 2131100794;		//id/xlistview_header_content
        public static final int xlistview_header_hint_textview = 2131100796;		//id/xlistview_header_hint_textview
        public static final int xlistview_header_progressbar = 2131100799;		//id/xlistview_header_progressbar
        public static final int xlistview_header_text = 2131100795;		//id/xlistview_header_text
        public static final int xlistview_header_time = 2131100797;		//id/xlistview_header_time
        public static final int xunxin_chat = 2131099984;		//id/xunxin_chat
        public static final int xunxin_content_tv = 2131100654;		//id/xunxin_content_tv
        public static final int xunxin_hao_rl = 2131099975;		//id/xunxin_hao_rl
        public static final int xunxin_hao_tv = 2131099976;		//id/xunxin_hao_tv
        public static final int xunxin_num_et = 2131099679;		//id/xunxin_num_et
        public static final int xunxin_waiting = 2131099692;		//id/xunxin_waiting
        public static final int xunxinchat = 2131100265;		//id/xunxinchat
        public static final int yanzhen = 2131100667;		//id/yanzhen
        public static final int yanzhenma = 2131100454;		//id/yanzhenma
        public static final int yaoyao_ll = 2131100678;		//id/yaoyao_ll
        public static final int yijian_content_et = 2131100660;		//id/yijian_content_et
        public static final int yijian_denglu_bt = 2131100662;		//id/yijian_denglu_bt
        public static final int yijian_email_et = 2131100661;		//id/yijian_email_et
        public static final int yijian_tel_et = 2131100659;		//id/yijian_tel_et
        public static final int zhuangqu_ll = 2131100259;		//id/zhuangqu_ll
        
	}
	
	/**
	 * 21 entries numbered alphabetically from 2130968576 to 2130968596, one apart. tip is the 13th
	 * name and holds 2130968576 + 12 = 2130968588.
	 */
	public static final class AnimResources {
        public static final int catslist_hide = 2130968576;
        public static final int catslist_show = 2130968577;
        public static final int exchangecode_anim1 = 2130968578;
        public static final int exchangecode_anim2 = 2130968579;
        public static final int img_selected_cnt_anim = 2130968580;
        /**
         * lr_anim_enter, lr_anim_exit, lr_back_enter and lr_back_exit hold 2130968581 to
         * 2130968584 in that order, so each enter/exit pair is adjacent.
         */
        public static final int lr_anim_enter = 2130968581;
        public static final int lr_anim_exit = 2130968582;
        public static final int lr_back_enter = 2130968583;
        public static final int lr_back_exit = 2130968584;
        public static final int pick_panel_in_anim = 2130968585;
        public static final int rushgoods_anim1 = 2130968586;
        public static final int rushgoods_anim2 = 2130968587;
        public static final int tip = 2130968588;
        public static final int titlepopup_out = 2130968589;
        /**
         * The six umeng_socialize_ animations fill 2130968590 to 2130968595, directly before
         * voice_playing at 2130968596.
         */
        public static final int umeng_socialize_fade_in = 2130968590;
        public static final int umeng_socialize_fade_out = 2130968591;
        public static final int umeng_socialize_shareboard_animation_in = 2130968592;
        public static final int umeng_socialize_shareboard_animation_out = 2130968593;
        public static final int umeng_socialize_slide_in_from_bottom = 2130968594;
        public static final int umeng_socialize_slide_out_from_bottom = 2130968595;
        public static final int voice_playing = 2130968596;
		
	}
	

	/**
	 * Numbers do not follow name order: the 73 entries cover 2131165184 (color_white) to
	 * 2131165256 (register_toptext_color). Similar names are distinct entries: blackcolor is
	 * 2131165247, while color_black is 2131165185.
	 */
	public static final class ColorResources {
        public static final int blackcolor = 2131165247;
        public static final int blue = 2131165253;
        public static final int bottom_text = 2131165254;
        public static final int chat_item_press = 2131165238;
        public static final int color_black = 2131165185;
        public static final int color_login_font = 2131165234;
        public static final int color_white = 2131165184;
        public static final int common_break = 2131165216;
        public static final int contact_smallletter = 2131165236;
        public static final int credits_view_color = 2131165249;
        /**
         * green (2131165252) is not next to green1 to green3 (2131165217 to 2131165219), so green1
         * - 1 does not reach green.
         */
        public static final int green = 2131165252;
        public static final int green1 = 2131165217;
        public static final int green2 = 2131165218;
        public static final int green3 = 2131165219;
        public static final int login_et_hint_color = 2131165233;
        public static final int login_ll_bg = 2131165231;
        public static final int login_tv_color = 2131165232;
        public static final int main_buttom_normal = 2131165228;
        public static final int main_buttom_press = 2131165227;
        public static final int main_title_bar_color = 2131165229;
        public static final int main_title_name_color = 2131165230;
        /**
         * mallarea_color1 to mallarea_color6 are consecutive from 2131165208. They start right
         * after storearea_color9 (2131165207), so in numeric order the store colors come first,
         * the reverse of name order.
         */
        public static final int mallarea_color1 = 2131165208;
        public static final int mallarea_color2 = 2131165209;
        public static final int mallarea_color3 = 2131165210;
        public static final int mallarea_color4 = 2131165211;
        public static final int mallarea_color5 = 2131165212;
        public static final int mallarea_color6 = 2131165213;
        public static final int msg_top_bg = 2131165237;
        public static final int newnotice_bgcolor = 2131165245;
        public static final int newnotice_divider = 2131165246;
        public static final int notice_list_divider = 2131165243;
        public static final int notice_listitem_contentcolor = 2131165244;
        public static final int notice_top_textcolor = 2131165242;
        public static final int orange = 2131165250;
        public static final int order_toptext_color = 2131165255;
        public static final int possible_result_points = 2131165226;
        public static final int preview_pic_bg = 2131165239;
        public static final int preview_pic_btn_bg = 2131165240;
        public static final int red = 2131165251;
        public static final int register_toptext_color = 2131165256;
        public static final int residemenu_title_item_press = 2131165235;
        public static final int result_view = 2131165225;
        /**
         * storearea_color1 to storearea_color9 are consecutive, 2131165199 to 2131165207, so
         * storearea_colorN = storearea_color1 + (N - 1) for N from 1 to 9.
         */
        public static final int storearea_color1 = 2131165199;
        public static final int storearea_color2 = 2131165200;
        public static final int storearea_color3 = 2131165201;
        public static final int storearea_color4 = 2131165202;
        public static final int storearea_color5 = 2131165203;
        public static final int storearea_color6 = 2131165204;
        public static final int storearea_color7 = 2131165205;
        public static final int storearea_color8 = 2131165206;
        public static final int storearea_color9 = 2131165207;
        public static final int time_color = 2131165248;
        public static final int transparent = 2131165241;
        /**
         * The 13 umeng_socialize_ colors fill 2131165186 to 2131165198, directly after color_white
         * and color_black, in an order that differs from their names.
         */
        public static final int umeng_socialize_color_group = 2131165187;
        public static final int umeng_socialize_comments_bg = 2131165186;
        public static final int umeng_socialize_divider = 2131165190;
        public static final int umeng_socialize_edit_bg = 2131165197;
        public static final int umeng_socialize_grid_divider_line = 2131165198;
        public static final int umeng_socialize_list_item_bgcolor = 2131165189;
        public static final int umeng_socialize_list_item_textcolor = 2131165188;
        public static final int umeng_socialize_text_friends_list = 2131165193;
        public static final int umeng_socialize_text_share_content = 2131165194;
        public static final int umeng_socialize_text_time = 2131165191;
        public static final int umeng_socialize_text_title = 2131165192;
        public static final int umeng_socialize_text_ucenter = 2131165196;
        public static final int umeng_socialize_ucenter_bg = 2131165195;
        public static final int viewfinder_frame = 2131165222;
        public static final int viewfinder_laser = 2131165223;
        public static final int viewfinder_mask = 2131165224;
        public static final int xunxin_blacer = 2131165215;
        public static final int xunxin_red = 2131165220;
        public static final int xunxin_view_color = 2131165221;
        public static final int xunxin_white = 2131165214;
		
	}

	
	/**
	 * 176 entries cover 2131230720 (dgv_overlap_if_switch_straight_line) to 2131230895
	 * (looknotice_content_timetitleleft), and numbers do not follow name order. Each value names a
	 * dimension entry; the size itself is not stored in this file.
	 */
	public static final class DimenResources {
        public static final int account_input_margin_left = 2131230788;
        public static final int account_input_margin_right = 2131230789;
        public static final int activity_horizontal_margin = 2131230786;
        public static final int activity_vertical_margin = 2131230787;
        public static final int alphabet_size = 2131230721;
        public static final int big_button_padding_top_bottom = 2131230791;
        public static final int bottom_line_iv_width = 2131230824;
        public static final int common_lt_height = 2131230790;
        public static final int dgv_overlap_if_switch_straight_line = 2131230720;
        public static final int goodslist_image_size = 2131230822;
        public static final int h_25dp = 2131230793;
        public static final int head_width = 2131230844;
        public static final int image_icon = 2131230825;
        /**
         * The lenth_ numbers rise with the size in the name, not in name order: lenth_0_5dp
         * 2131230803, lenth_1dp 2131230804, lenth_5dp 2131230805, lenth_10dp 2131230806,
         * lenth_15dp 2131230807 and lenth_20dp 2131230808. lenth_10dp is listed before lenth_1dp,
         * yet its number is two higher.
         */
        public static final int lenth_0_5dp = 2131230803;
        /**
         * lenth_10dp is 2131230806, not 10. Reading the field as a length would use that large
         * identifier, and the same holds for h_25dp and the word_size_ names.
         */
        public static final int lenth_10dp = 2131230806;
        public static final int lenth_15dp = 2131230807;
        public static final int lenth_1dp = 2131230804;
        public static final int lenth_20dp = 2131230808;
        public static final int lenth_5dp = 2131230805;
        public static final int line = 2131230792;
        public static final int login_margin_left = 2131230831;
        public static final int login_margin_left_et_height = 2131230837;
        public static final int login_margin_left_et_left = 2131230838;
        public static final int login_margin_left_et_right = 2131230839;
        public static final int login_margin_left_tv = 2131230836;
        public static final int login_margin_right = 2131230832;
        public static final int login_margin_top_one = 2131230833;
        public static final int login_margin_top_three = 2131230835;
        public static final int login_margin_top_two = 2131230834;
        public static final int login_nopass_right = 2131230843;
        public static final int login_padding_et = 2131230840;
        public static final int login_padding_left_et = 2131230841;
        public static final int login_register_left = 2131230842;
        public static final int looknotice_content_contentcmarginbuttom = 2131230892;
        public static final int looknotice_content_contentcmargintop = 2131230891;
        public static final int looknotice_content_contentmargintop = 2131230890;
        public static final int looknotice_content_contentsize = 2131230889;
        public static final int looknotice_content_paddingrightleft = 2131230893;
        public static final int looknotice_content_paddingrightright = 2131230894;
        public static final int looknotice_content_timetitleleft = 2131230895;
        public static final int looknotice_content_titlemargintop = 2131230888;
        public static final int looknotice_content_titlesize = 2131230887;
        public static final int main_activity_bottom_space_i = 2131230780;
        public static final int main_activity_bottom_space_t = 2131230785;
        public static final int main_radio_height = 2131230823;
        public static final int main_titlebar_drawablePadding1 = 2131230813;
        public static final int main_titlebar_height = 2131230810;
        public static final int main_titlebar_height1 = 2131230818;
        public static final int main_titlebar_marginLeft1 = 2131230816;
        public static final int main_titlebar_marginLeft2 = 2131230819;
        public static final int main_titlebar_minWidth1 = 2131230811;
        public static final int main_titlebar_minWidth2 = 2131230814;
        public static final int main_titlebar_paddingLeft1 = 2131230812;
        public static final int main_titlebar_paddingLeft2 = 2131230815;
        public static final int main_titlebar_width1 = 2131230817;
        public static final int main_titlebar_width2 = 2131230820;
        public static final int margin_left1 = 2131230782;
        public static final int margin_left2 = 2131230783;
        public static final int marginleft = 2131230781;
        public static final int margintop = 2131230784;
        public static final int multi_bucket_chooser_bg_margin = 2131230850;
        public static final int multi_bucket_chooser_grid_v_spacing = 2131230849;
        public static final int multi_bucket_chooser_img_margin = 2131230848;
        public static final int multi_bucket_chooser_size = 2131230847;
        public static final int multi_image_chooser_padding = 2131230846;
        public static final int multi_image_chooser_spacing = 2131230845;
        public static final int newnotice_content_ftimecleft = 2131230882;
        public static final int newnotice_content_ftimemarginleft = 2131230881;
        public static final int newnotice_content_height = 2131230884;
        public static final int newnotice_content_leftright = 2131230869;
        public static final int newnotice_content_margintop = 2131230885;
        public static final int newnotice_content_timeheight = 2131230879;
        public static final int newnotice_content_timemargintop = 2131230880;
        public static final int newnotice_content_timewidth = 2131230878;
        public static final int newnotice_content_titleheight = 2131230872;
        public static final int newnotice_content_titlemargin_left = 2131230875;
        public static final int newnotice_content_titlemarginleft = 2131230873;
        public static final int newnotice_content_titlemarginright = 2131230874;
        public static final int newnotice_content_titlepadding_right = 2131230876;
        public static final int newnotice_content_titlesize = 2131230877;
        public static final int newnotice_content_titlewidth = 2131230871;
        public static final int newnotice_content_tmargin = 2131230886;
        public static final int newnotice_content_topbuttom = 2131230870;
        public static final int newnotice_content_width = 2131230883;
        public static final int notice_list_height = 2131230857;
        public static final int notice_listitem_checkboxleft = 2131230858;
        public static final int notice_listitem_checkboxright = 2131230859;
        public static final int notice_listitem_checkboxrl = 2131230860;
        public static final int notice_listitem_contentrlleft = 2131230867;
        public static final int notice_listitem_contentrltop = 2131230868;
        public static final int notice_listitem_contentsize = 2131230865;
        public static final int notice_listitem_goright = 2131230866;
        public static final int notice_listitem_ivleft = 2131230863;
        public static final int notice_listitem_textsize = 2131230864;
        public static final int notice_listitem_voicellbuttom = 2131230862;
        public static final int notice_listitem_voicellheight = 2131230861;
        public static final int notice_top_height = 2131230854;
        public static final int notice_top_marginleft = 2131230855;
        public static final int notice_top_tv_size = 2131230856;
        public static final int preview_bottom_button_height = 2131230852;
        public static final int preview_bottom_button_width = 2131230853;
        public static final int preview_bottom_layout_height = 2131230851;
        /**
         * The rm_ dimensions share the range 2131230724 to 2131230779 with no other prefix inside
         * it, but within the range their numbers do not follow name order; rm_headiv_width, at
         * 2131230724, is the lowest.
         */
        public static final int rm_collectll_height = 2131230743;
        public static final int rm_collectll_iv_width = 2131230745;
        public static final int rm_collectll_mleft = 2131230744;
        public static final int rm_collectll_tv_mleft = 2131230746;
        public static final int rm_exit_buttom_height = 2131230772;
        public static final int rm_exit_buttom_mtop = 2131230773;
        public static final int rm_exit_buttom_width = 2131230771;
        public static final int rm_headiv_height = 2131230725;
        public static final int rm_headiv_mtop = 2131230726;
        public static final int rm_headiv_width = 2131230724;
        public static final int rm_intro_fiveview_height = 2131230765;
        public static final int rm_intro_fiveview_mleft = 2131230766;
        public static final int rm_intro_fourview_height = 2131230759;
        public static final int rm_intro_fourview_mleft = 2131230760;
        public static final int rm_intro_oneview_height = 2131230741;
        public static final int rm_intro_oneview_mleft = 2131230742;
        public static final int rm_intro_threeview_height = 2131230753;
        public static final int rm_intro_threeview_mleft = 2131230754;
        public static final int rm_intro_twoview_height = 2131230747;
        public static final int rm_intro_twoview_mleft = 2131230748;
        public static final int rm_introaboutme_height = 2131230736;
        public static final int rm_introaboutme_ivmleft = 2131230738;
        public static final int rm_introaboutme_mleft = 2131230737;
        public static final int rm_introaboutme_tvmleft = 2131230739;
        public static final int rm_mibao_height = 2131230755;
        public static final int rm_mibao_iv_mleft = 2131230757;
        public static final int rm_mibao_mleft = 2131230756;
        public static final int rm_mibao_tv_mleft = 2131230758;
        public static final int rm_nickname_mleft = 2131230740;
        public static final int rm_oppinfo_height = 2131230733;
        public static final int rm_oppinfo_mtop = 2131230732;
        public static final int rm_password_height = 2131230749;
        public static final int rm_password_mleft = 2131230750;
        public static final int rm_password_mleft_ivmleft = 2131230751;
        public static final int rm_password_mleft_tvmleft = 2131230752;
        public static final int rm_qiandao_height = 2131230735;
        public static final int rm_qiandao_width = 2131230734;
        public static final int rm_saddress_height = 2131230761;
        public static final int rm_saddress_iv_mleft = 2131230763;
        public static final int rm_saddress_mleft = 2131230762;
        public static final int rm_saddress_tv_mleft = 2131230764;
        public static final int rm_service_height = 2131230767;
        public static final int rm_service_iv_mleft = 2131230769;
        public static final int rm_service_mleft = 2131230768;
        public static final int rm_service_tv_mleft = 2131230770;
        public static final int rm_storeset_tv_pleft = 2131230778;
        public static final int rm_storeset_tv_pright = 2131230779;
        public static final int rm_titlename_height = 2131230727;
        public static final int rm_titlename_minwidth = 2131230729;
        public static final int rm_titlename_mtop = 2131230728;
        public static final int rm_titlename_pleft = 2131230730;
        public static final int rm_titlename_pright = 2131230731;
        public static final int rm_update_iv_mleft = 2131230776;
        public static final int rm_update_mbottom = 2131230774;
        public static final int rm_update_mleft = 2131230775;
        public static final int rm_update_tv_pright = 2131230777;
        public static final int store_exit_height = 2131230829;
        public static final int store_exit_top = 2131230830;
        public static final int store_exit_width = 2131230828;
        public static final int treeview_line_hight = 2131230821;
        public static final int tv_title_info_left = 2131230827;
        public static final int tv_title_info_size = 2131230826;
        /**
         * The two umeng_socialize_pad_window_ dimensions take 2131230722 and 2131230723, between
         * alphabet_size (2131230721) and rm_headiv_width (2131230724).
         */
        public static final int umeng_socialize_pad_window_height = 2131230722;
        public static final int umeng_socialize_pad_window_width = 2131230723;
        public static final int view_height = 2131230809;
        /**
         * word_size_12sp to word_size_19sp are consecutive from 2131230794, so word_size_Nsp =
         * word_size_12sp + (N - 12) for N from 12 to 19. There is no 20sp entry, so word_size_21sp
         * is 2131230802, only one above word_size_19sp.
         */
        public static final int word_size_12sp = 2131230794;
        public static final int word_size_13sp = 2131230795;
        public static final int word_size_14sp = 2131230796;
        public static final int word_size_15sp = 2131230797;
        public static final int word_size_16sp = 2131230798;
        public static final int word_size_17sp = 2131230799;
        public static final int word_size_18sp = 2131230800;
        public static final int word_size_19sp = 2131230801;
        public static final int word_size_21sp = 2131230802;
		
	}
	
	/**
	 * 10 entries numbered alphabetically from 2131034112 to 2131034121, one apart. shake_sound is
	 * the 8th name and holds 2131034112 + 7 = 2131034119.
	 */
	public static final class RawResources {
        public static final int awe = 2131034112;
        public static final int beep = 2131034113;
        public static final int feiji = 2131034114;
        public static final int new_message = 2131034115;
        public static final int order_received = 2131034116;
        public static final int shake_match2 = 2131034117;
        public static final int shake_nomatch3 = 2131034118;
        public static final int shake_sound = 2131034119;
        public static final int shake_sound_male1 = 2131034120;
        public static final int shakelucky_firework_sound4 = 2131034121;
		
	}
	

	/**
	 * 160 entries cover 2131296256 (btn_cannel) to 2131296415 (features_weburl), not in name
	 * order. Several simple names repeat in IdResources with other numbers, among them cancel,
	 * price, oldprice, sound, soundtag and vibrate, so the holder decides which one a reference
	 * gets.
	 */
	public static final class StringResources {
        public static final int BUTTON_ROTATE_TEXT = 2131296383;
        public static final int TEXT_CHAT_UNRECV = 2131296323;
        public static final int about_cnt = 2131296350;
        public static final int about_xunxin = 2131296349;
        public static final int action_notice = 2131296384;
        public static final int action_settings = 2131296334;
        public static final int add_biz_fail = 2131296404;
        public static final int add_shortmsg = 2131296327;
        public static final int all_goods = 2131296376;
        public static final int app_name = 2131296331;
        public static final int biz_addresss = 2131296409;
        public static final int biz_detail = 2131296408;
        public static final int biz_msg_error = 2131296410;
        public static final int btn_cannel = 2131296256;
        public static final int btn_ok = 2131296257;
        public static final int cancel = 2131296324;
        public static final int changeone = 2131296398;
        public static final int chat_add_shortmsg = 2131296328;
        public static final int chat_model_name = 2131296370;
        public static final int chat_record = 2131296326;
        public static final int choose_biz = 2131296407;
        public static final int close_light = 2131296365;
        public static final int com_facebook_loading = 2131296321;
        public static final int conn_disconnected = 2131296261;
        public static final int contact_newfriend = 2131296335;
        public static final int contact_title = 2131296336;
        public static final int credits_jifen = 2131296377;
        public static final int credits_leixing = 2131296378;
        public static final int credits_riqi = 2131296379;
        public static final int delete = 2131296325;
        public static final int exchangepreanet = 2131296386;
        /**
         * Highest string number, 2131296415. The field identifies a string entry only; the text it
         * stands for is not held here.
         */
        public static final int features_weburl = 2131296415;
        public static final int finish_message = 2131296373;
        public static final int goods_class = 2131296385;
        public static final int goods_sale = 2131296388;
        public static final int gostore_look = 2131296330;
        public static final int hotgoods = 2131296396;
        public static final int image_select_title = 2131296374;
        public static final int leave_time = 2131296392;
        public static final int login_btn_name = 2131296341;
        public static final int login_denglu = 2131296353;
        public static final int login_main_title_bar_left_name = 2131296338;
        public static final int login_nopass = 2131296355;
        public static final int login_qa = 2131296340;
        public static final int login_register = 2131296354;
        public static final int login_tv_name_hint = 2131296351;
        public static final int login_tv_pass_hint = 2131296352;
        public static final int main_title_bar_left_name = 2131296337;
        public static final int map_model_name = 2131296371;
        public static final int member_model_name = 2131296369;
        public static final int more = 2131296395;
        public static final int moresurprise = 2131296397;
        public static final int mycollection = 2131296389;
        public static final int no_find_goods_from_biz = 2131296406;
        public static final int nosearch = 2131296399;
        public static final int notice_main_title_bar_left_name = 2131296339;
        public static final int notification_anonymous_message = 2131296260;
        public static final int notification_error = 2131296259;
        public static final int notification_message = 2131296258;
        public static final int oldprice = 2131296393;
        public static final int open_light = 2131296364;
        public static final int opengoods = 2131296332;
        public static final int otherprice = 2131296333;
        public static final int passfroget_email = 2131296356;
        public static final int passfroget_tel = 2131296357;
        public static final int preview_message = 2131296372;
        public static final int price = 2131296329;
        /**
         * The pull_to_refresh_ strings are numbered in a different order from their names: pull
         * 2131296262, release 2131296263, refreshing 2131296264 and tap 2131296265, so refreshing
         * and release swap places between the list and the numbers.
         */
        public static final int pull_to_refresh_pull_label = 2131296262;
        public static final int pull_to_refresh_refreshing_label = 2131296264;
        public static final int pull_to_refresh_release_label = 2131296263;
        public static final int pull_to_refresh_tap_label = 2131296265;
        public static final int register_pro = 2131296322;
        public static final int registername_error = 2131296359;
        public static final int registername_hint = 2131296358;
        public static final int registerpass_error = 2131296361;
        public static final int registerpass_hint = 2131296360;
        public static final int sales_model_name = 2131296367;
        public static final int scan_focus_biz = 2131296381;
        public static final int scan_shop_cart = 2131296382;
        public static final int scan_type_all = 2131296380;
        public static final int servercenter = 2131296390;
        public static final int share_cntmsg = 2131296412;
        public static final int share_cntmsg_jtjc = 2131296414;
        public static final int share_cntmsg_qpyc = 2131296413;
        public static final int sharkprize = 2131296387;
        /**
         * The string sound is 2131296402 and the view id sound in IdResources is 2131100588;
         * soundtag and vibrate pair up across the two holders in the same way.
         */
        public static final int sound = 2131296402;
        public static final int soundtag = 2131296403;
        public static final int store_exit = 2131296348;
        public static final int store_model_name = 2131296366;
        public static final int sure = 2131296400;
        public static final int sure_out_biz = 2131296405;
        public static final int sxunxin_yijian = 2131296363;
        public static final int timegrape = 2131296391;
        public static final int today_sale = 2131296394;
        public static final int type_model_name = 2131296368;
        public static final int umeng_example_home_btn_plus = 2131296314;
        public static final int umeng_socialize_back = 2131296269;
        public static final int umeng_socialize_cancel_btn_str = 2131296317;
        public static final int umeng_socialize_comment = 2131296267;
        public static final int umeng_socialize_comment_detail = 2131296268;
        public static final int umeng_socialize_content_hint = 2131296316;
        public static final int umeng_socialize_friends = 2131296271;
        public static final int umeng_socialize_img_des = 2131296319;
        public static final int umeng_socialize_login = 2131296282;
        public static final int umeng_socialize_login_qq = 2131296281;
        public static final int umeng_socialize_msg_hor = 2131296277;
        public static final int umeng_socialize_msg_min = 2131296276;
        public static final int umeng_socialize_msg_sec = 2131296275;
        public static final int umeng_socialize_near_At = 2131296270;
        public static final int umeng_socialize_network_break_alert = 2131296266;
        public static final int umeng_socialize_send = 2131296272;
        public static final int umeng_socialize_send_btn_str = 2131296318;
        public static final int umeng_socialize_share = 2131296320;
        public static final int umeng_socialize_share_content = 2131296280;
        public static final int umeng_socialize_text_add_custom_platform = 2131296313;
        public static final int umeng_socialize_text_authorize = 2131296284;
        public static final int umeng_socialize_text_choose_account = 2131296283;
        public static final int umeng_socialize_text_comment_hint = 2131296288;
        public static final int umeng_socialize_text_douban_key = 2131296310;
        public static final int umeng_socialize_text_friend_list = 2131296289;
        public static final int umeng_socialize_text_loading_message = 2131296304;
        public static final int umeng_socialize_text_login_fail = 2131296287;
        public static final int umeng_socialize_text_qq_key = 2131296307;
        public static final int umeng_socialize_text_qq_zone_key = 2131296308;
        public static final int umeng_socialize_text_renren_key = 2131296309;
        public static final int umeng_socialize_text_sina_key = 2131296306;
        public static final int umeng_socialize_text_tencent_key = 2131296305;
        public static final int umeng_socialize_text_tencent_no_connection = 2131296291;
        public static final int umeng_socialize_text_tencent_no_install = 2131296294;
        public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131296292;
        public static final int umeng_socialize_text_tencent_version_no_match = 2131296293;
        public static final int umeng_socialize_text_ucenter = 2131296286;
        public static final int umeng_socialize_text_unauthorize = 2131296285;
        public static final int umeng_socialize_text_visitor = 2131296290;
        public static final int umeng_socialize_text_waitting = 2131296295;
        public static final int umeng_socialize_text_waitting_message = 2131296303;
        public static final int umeng_socialize_text_waitting_qq = 2131296300;
        public static final int umeng_socialize_text_waitting_qzone = 2131296301;
        public static final int umeng_socialize_text_waitting_redirect = 2131296302;
        public static final int umeng_socialize_text_waitting_share = 2131296315;
        public static final int umeng_socialize_text_waitting_weixin = 2131296296;
        public static final int umeng_socialize_text_waitting_weixin_circle = 2131296297;
        public static final int umeng_socialize_text_waitting_yixin = 2131296298;
        public static final int umeng_socialize_text_waitting_yixin_circle = 2131296299;
        public static final int umeng_socialize_text_weixin_circle_key = 2131296312;
        public static final int umeng_socialize_text_weixin_key = 2131296311;
        public static final int umeng_socialize_tip_blacklist = 2131296273;
        public static final int umeng_socialize_tip_loginfailed = 2131296274;
        public static final int umeng_socialize_ucenter_login_title_guide = 2131296278;
        public static final int umeng_socialize_ucenter_login_title_platform = 2131296279;
        public static final int user_agreement_weburl = 2131296411;
        public static final int vibrate = 2131296401;
        public static final int video_select_title = 2131296375;
        /**
         * The xlistview_ strings are numbered header first: header_hint_normal 2131296342,
         * header_hint_ready 2131296343, header_hint_loading 2131296344, header_last_time
         * 2131296345, then footer_hint_normal 2131296346 and footer_hint_ready 2131296347. This is
         * the reverse of name order for header and footer.
         */
        public static final int xlistview_footer_hint_normal = 2131296346;
        public static final int xlistview_footer_hint_ready = 2131296347;
        public static final int xlistview_header_hint_loading = 2131296344;
        public static final int xlistview_header_hint_normal = 2131296342;
        public static final int xlistview_header_hint_ready = 2131296343;
        public static final int xlistview_header_last_time = 2131296345;
        public static final int xunxin_yijian = 2131296362;
		
	}
	

	/**
	 * 35 entries cover 2131361792 (CustomDialog) to 2131361826 (myProgressBarStyle), not in name
	 * order. AppTheme (2131361795) and AppThemeNoTitleBar (2131361810) are 15 numbers apart
	 * despite their adjacent names.
	 */
	public static final class StyleResources {
        public static final int AppBaseTheme = 2131361794;
        public static final int AppTheme = 2131361795;
        public static final int AppThemeNoTitleBar = 2131361810;
        public static final int BigButton = 2131361811;
        public static final int BlackShadowText = 2131361813;
        public static final int CustomDialog = 2131361792;
        public static final int CustomProgressDialog = 2131361793;
        public static final int MyDialogBaseTheme = 2131361809;
        public static final int ProgressBar_Mini = 2131361825;
        public static final int ShadowText = 2131361812;
        public static final int Theme_UMDefault = 2131361805;
        public static final int Theme_UMDialog = 2131361804;
        public static final int chat_content_date_style = 2131361815;
        public static final int chat_text_name_style = 2131361816;
        public static final int dazhong_animation = 2131361824;
        public static final int loginQAShadowText = 2131361814;
        public static final int materials_item_style = 2131361817;
        public static final int myProgressBarStyle = 2131361826;
        public static final int orderlist_one_item_style = 2131361821;
        public static final int orderlist_one_item_style_big = 2131361820;
        public static final int popupanimation = 2131361823;
        public static final int saleslist_one_item_style = 2131361822;
        public static final int section_item_style = 2131361818;
        public static final int styleName = 2131361819;
        public static final int umeng_socialize_action_bar_item_im = 2131361797;
        public static final int umeng_socialize_action_bar_item_tv = 2131361798;
        public static final int umeng_socialize_action_bar_itemlayout = 2131361796;
        public static final int umeng_socialize_dialog_anim_fade = 2131361802;
        public static final int umeng_socialize_dialog_animations = 2131361801;
        public static final int umeng_socialize_divider = 2131361806;
        public static final int umeng_socialize_edit_padding = 2131361808;
        public static final int umeng_socialize_list_item = 2131361807;
        public static final int umeng_socialize_popup_dialog = 2131361800;
        public static final int umeng_socialize_popup_dialog_anim = 2131361799;
        public static final int umeng_socialize_shareboard_animation = 2131361803;
		
	}
	
	/**
	 * Lists the 23 attribute numbers from 2130771968 (guidelines) to 2130771990
	 * (use_default_controller) alphabetically, while the numbers follow another order. The first
	 * five, 2130771968 to 2130771972, are exactly the elements of
	 * StyleableResources.CropImageView, and the remaining 18, 2130771973 to 2130771990, are the
	 * elements of StyleableResources.DragSortListView.
	 */
	public static final class AttrResources {
        public static final int aspectRatioX = 2130771970;
        public static final int aspectRatioY = 2130771971;
        public static final int click_remove_id = 2130771989;
        public static final int collapsed_height = 2130771973;
        public static final int drag_enabled = 2130771983;
        public static final int drag_handle_id = 2130771987;
        public static final int drag_scroll_start = 2130771974;
        public static final int drag_start_mode = 2130771986;
        public static final int drop_animation_duration = 2130771982;
        public static final int fixAspectRatio = 2130771969;
        public static final int fling_handle_id = 2130771988;
        public static final int float_alpha = 2130771979;
        public static final int float_background_color = 2130771976;
        /**
         * Lowest attribute number, 2130771968, and element 0 of StyleableResources.CropImageView.
         */
        public static final int guidelines = 2130771968;
        public static final int imageResource = 2130771972;
        public static final int max_drag_scroll_speed = 2130771975;
        public static final int remove_animation_duration = 2130771981;
        public static final int remove_enabled = 2130771985;
        public static final int remove_mode = 2130771977;
        public static final int slide_shuffle_speed = 2130771980;
        public static final int sort_enabled = 2130771984;
        public static final int track_drag_sort = 2130771978;
        public static final int use_default_controller = 2130771990;
		
	}
	

	/**
	 * Each group is an int[] of attribute numbers in ascending order, followed by index fields
	 * named Array_attribute. Each index field's value k is the position of that attribute's number
	 * in the array. Element k must equal the AttrResources field of the same attribute name, so
	 * reordering an array means renumbering its index fields, or a read by index lands on another
	 * attribute. The arrays are built when this class is initialized, while the index ints, being
	 * constants, are copied into callers at compile time.
	 */
	public static final class StyleableResources {
	
		/**
		 * Five numbers, 2130771968 to 2130771972, equal in order to AttrResources guidelines,
		 * fixAspectRatio, aspectRatioX, aspectRatioY and imageResource. Each index field below is
		 * therefore that attribute's number minus 2130771968.
		 */
		public static final int[] CropImageView={2130771968, 2130771969, 2130771970, 2130771971, 
		2130771972};
		/**
		 * Check: CropImageView[0] is 2130771968, which is AttrResources.guidelines.
		 */
		public static final int CropImageView_guidelines=0;
		public static final int CropImageView_fixAspectRatio=1;
		/**
		 * CropImageView[2] = 2130771970 = AttrResources.aspectRatioX. aspectRatioY follows at
		 * index 3 because its number, 2130771971, is one higher.
		 */
		public static final int CropImageView_aspectRatioX=2;
		public static final int CropImageView_aspectRatioY=3;
		/**
		 * 4 is the last valid index into the five-element array; using index 5 on the array
		 * directly would throw ArrayIndexOutOfBoundsException.
		 */
		public static final int CropImageView_imageResource=4;
	
		/**
		 * 18 numbers, 2130771973 to 2130771990, the AttrResources entries not used by
		 * CropImageView. Each index field below equals its attribute's number minus 2130771973;
		 * for example drag_start_mode is 2130771986 - 2130771973 = 13.
		 */
		public static final int[] DragSortListView={2130771973, 2130771974, 2130771975, 2130771976, 
		2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 
		2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990};
		/**
		 * Element 0 is 2130771973, AttrResources.collapsed_height.
		 */
		public static final int DragSortListView_collapsed_height=0;
		public static final int DragSortListView_drag_scroll_start=1;
		public static final int DragSortListView_max_drag_scroll_speed=2;
		/**
		 * Element 3 is 2130771973 + 3 = 2130771976 = AttrResources.float_background_color.
		 * Positions follow numbers, not names: float_alpha sorts before it by name but sits at
		 * index 6.
		 */
		public static final int DragSortListView_float_background_color=3;
		public static final int DragSortListView_remove_mode=4;
		public static final int DragSortListView_track_drag_sort=5;
		public static final int DragSortListView_float_alpha=6;
		public static final int DragSortListView_slide_shuffle_speed=7;
		public static final int DragSortListView_remove_animation_duration=8;
		public static final int DragSortListView_drop_animation_duration=9;
		/**
		 * Element 10 is 2130771973 + 10 = 2130771983, which is AttrResources.drag_enabled;
		 * sort_enabled and remove_enabled follow at 11 and 12.
		 */
		public static final int DragSortListView_drag_enabled=10;
		public static final int DragSortListView_sort_enabled=11;
		public static final int DragSortListView_remove_enabled=12;
		public static final int DragSortListView_drag_start_mode=13;
		/**
		 * Element 14 is 2130771987, AttrResources.drag_handle_id. It is an attribute number and
		 * differs from the view id IdResources.drag_handle (2131099657).
		 */
		public static final int DragSortListView_drag_handle_id=14;
		public static final int DragSortListView_fling_handle_id=15;
		public static final int DragSortListView_click_remove_id=16;
		/**
		 * Last index of the 18-element array; 2130771973 + 17 = 2130771990 =
		 * AttrResources.use_default_controller.
		 */
		public static final int DragSortListView_use_default_controller=17;
	
	}
}
