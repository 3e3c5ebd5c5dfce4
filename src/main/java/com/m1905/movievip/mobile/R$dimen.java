/*
 * Maps each named dimension resource to an int ID that code passes to the Android resource system,
 * which returns the actual size for the running device; nothing here holds a measurement. Fields
 * are sorted only by name, and their values follow a separate numbering, so neighbouring lines
 * rarely hold neighbouring IDs. Every field is a static final int set from a literal, so it is a
 * compile-time constant that javac copies into each class reading it. A changed value therefore
 * reaches callers only after they are recompiled.
 */
package com.m1905.movievip.mobile;

/**
 * Final, with only static constants: callers read fields as R$dimen.name, and no instance or
 * subclass carries any state of its own.
 */
public final class R$dimen {
    /**
     * The abc_ fields fill the unbroken run 2131165184 to 2131165200, seventeen IDs for seventeen
     * names, but value order differs from name order: abc_config_prefDialogWidth holds the lowest,
     * 2131165184, and abc_dropdownitem_icon_width the highest, 2131165200.
     */
    public static final int abc_action_bar_default_height = 2131165186;
    public static final int abc_action_bar_icon_vertical_padding = 2131165187;
    public static final int abc_action_bar_progress_bar_size = 2131165194;
    public static final int abc_action_bar_stacked_max_height = 2131165193;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165185;
    public static final int abc_action_bar_subtitle_bottom_margin = 2131165191;
    public static final int abc_action_bar_subtitle_text_size = 2131165189;
    public static final int abc_action_bar_subtitle_top_margin = 2131165190;
    public static final int abc_action_bar_title_text_size = 2131165188;
    public static final int abc_action_button_min_width = 2131165192;
    public static final int abc_config_prefDialogWidth = 2131165184;
    public static final int abc_dropdownitem_icon_width = 2131165200;
    public static final int abc_dropdownitem_text_padding_left = 2131165198;
    public static final int abc_dropdownitem_text_padding_right = 2131165199;
    public static final int abc_panel_menu_list_width = 2131165195;
    public static final int abc_search_view_preferred_width = 2131165197;
    public static final int abc_search_view_text_min_width = 2131165196;
    /**
     * This ID is separate from abc_action_bar_default_height (2131165289 against 2131165186), so
     * the two can resolve to different sizes, and swapping one name for the other in a caller
     * changes which resource is read.
     */
    public static final int actionbar_height = 2131165289;
    public static final int activity_horizontal_margin = 2131165218;
    public static final int activity_vertical_margin = 2131165219;
    /**
     * The ten ad_ fields take the unbroken run 2131165536 to 2131165545, ad_margin lowest and
     * ad_time_h highest. sp_ad_size follows at 2131165546, so by value it sits beside its group
     * even though its name sorts it far down the file.
     */
    public static final int ad_bar_h = 2131165543;
    public static final int ad_bar_margin = 2131165537;
    public static final int ad_bar_margin_lr = 2131165538;
    public static final int ad_des_bg_w = 2131165544;
    public static final int ad_des_w = 2131165541;
    public static final int ad_fs_margin = 2131165539;
    public static final int ad_fs_margin_top = 2131165540;
    public static final int ad_fs_time_w = 2131165542;
    public static final int ad_margin = 2131165536;
    public static final int ad_time_h = 2131165545;
    /**
     * app_icon_w, app_padding, app_content_padding_top, app_download_w and app_download_h run from
     * 2131165515 to 2131165519 in that order, which is not their name order; the three sp_app_
     * sizes continue at 2131165520 to 2131165522.
     */
    public static final int app_content_padding_top = 2131165517;
    public static final int app_download_h = 2131165519;
    public static final int app_download_w = 2131165518;
    public static final int app_icon_w = 2131165515;
    public static final int app_padding = 2131165516;
    /**
     * The unit and magnitude of bar_h, like those of every dimension here, live in the resource
     * data that the ID selects, so changing a size means changing that resource, not this number.
     */
    public static final int bar_h = 2131165305;
    public static final int bind_tvsize = 2131165485;
    /**
     * btn_exp_min_h sorts above btn_exp_min_w yet holds the larger ID, 2131165292 against
     * 2131165291. The same holds for other _h/_w pairs such as mine_a_min_h and mine_a_min_w, so
     * line order is no guide to value order.
     */
    public static final int btn_exp_min_h = 2131165292;
    public static final int btn_exp_min_w = 2131165291;
    public static final int btn_login_m_t = 2131165470;
    /**
     * btn_pad_r, btn_pad_t and btn_pad_b take 2131165525 to 2131165527 in that order, while
     * btn_marg sits apart at 2131165531; a shared btn_ prefix does not imply a shared block of
     * IDs.
     */
    public static final int btn_marg = 2131165531;
    public static final int btn_marginBottom = 2131165294;
    public static final int btn_open_v_h = 2131165448;
    public static final int btn_open_v_w = 2131165447;
    public static final int btn_pad_b = 2131165527;
    public static final int btn_pad_r = 2131165525;
    public static final int btn_pad_t = 2131165526;
    public static final int btn_s_p_h = 2131165442;
    public static final int btn_s_p_w = 2131165441;
    public static final int close_btn_margin_right = 2131165425;
    /**
     * The seven com_sina_weibo_sdk_loginview_ fields hold the consecutive IDs 2131165220 to
     * 2131165226, text_size first and compound_drawable_padding last. The indicator_ and
     * header_footer_ fields continue the run from 2131165227 to 2131165231.
     */
    public static final int com_sina_weibo_sdk_loginview_compound_drawable_padding = 2131165226;
    public static final int com_sina_weibo_sdk_loginview_padding = 2131165221;
    public static final int com_sina_weibo_sdk_loginview_padding_bottom = 2131165225;
    public static final int com_sina_weibo_sdk_loginview_padding_left = 2131165222;
    public static final int com_sina_weibo_sdk_loginview_padding_right = 2131165223;
    public static final int com_sina_weibo_sdk_loginview_padding_top = 2131165224;
    public static final int com_sina_weibo_sdk_loginview_text_size = 2131165220;
    /**
     * comm_ layout sizes and sp_comm_ text sizes share one range, 2131165326 to 2131165342. For
     * example, comm_score_r is 2131165332, sp_comm_uname_size 2131165333 and sp_comm_score_size
     * 2131165334, so by value the two prefixes are interleaved, although the file separates them
     * by name.
     */
    public static final int comm_con_padding = 2131165342;
    public static final int comm_item_padding = 2131165330;
    public static final int comm_margin_tb = 2131165338;
    public static final int comm_padding_lr = 2131165327;
    public static final int comm_padding_tb = 2131165326;
    public static final int comm_score_l = 2131165331;
    public static final int comm_score_r = 2131165332;
    public static final int comm_score_t_l = 2131165339;
    public static final int comm_t_padding_lr = 2131165328;
    /**
     * The comment_ fields take 2131165274 to 2131165276, apart from the comm_ range, so comm_ and
     * comment_ names refer to different resources.
     */
    public static final int comment_content_padding_top = 2131165275;
    public static final int comment_item_padding = 2131165274;
    public static final int comment_no_padding_top = 2131165276;
    /**
     * The thirteen default_*_indicator_ fields hold the unbroken run 2131165205 to 2131165217,
     * circle first, then line, then title. Within each group value and name order differ:
     * line_width is 2131165207, while gap_width, listed above it, is 2131165208. The matching
     * default_ integer settings live in R$integer, not here.
     */
    public static final int default_circle_indicator_radius = 2131165205;
    public static final int default_circle_indicator_stroke_width = 2131165206;
    public static final int default_line_indicator_gap_width = 2131165208;
    public static final int default_line_indicator_line_width = 2131165207;
    public static final int default_line_indicator_stroke_width = 2131165209;
    public static final int default_title_indicator_clip_padding = 2131165210;
    public static final int default_title_indicator_footer_indicator_height = 2131165212;
    public static final int default_title_indicator_footer_indicator_underline_padding = 2131165213;
    public static final int default_title_indicator_footer_line_height = 2131165211;
    public static final int default_title_indicator_footer_padding = 2131165214;
    public static final int default_title_indicator_text_size = 2131165215;
    public static final int default_title_indicator_title_padding = 2131165216;
    public static final int default_title_indicator_top_padding = 2131165217;
    /**
     * detail_divider_h, detail_img_margin_lr and detail_img_margin_t take 2131165280 to
     * 2131165282, and detail_text_divider_h 2131165285. The detail_photo_ fields sit far off at
     * 2131165421 to 2131165423, so one prefix can span several ranges.
     */
    public static final int detail_divider_h = 2131165280;
    public static final int detail_img_margin_lr = 2131165281;
    public static final int detail_img_margin_t = 2131165282;
    public static final int detail_photo_h = 2131165422;
    public static final int detail_photo_hspacing = 2131165423;
    public static final int detail_photo_w = 2131165421;
    public static final int detail_text_divider_h = 2131165285;
    /**
     * dia_w, dia_margin_tb, dia_margin_lr and dia_btn_h run 2131165554 to 2131165557. sp_dia_msg
     * and sp_dia_btn follow at 2131165558 and 2131165559, and refresh_margin and sp_refresh
     * continue at 2131165560 and 2131165561.
     */
    public static final int dia_btn_h = 2131165557;
    public static final int dia_margin_lr = 2131165556;
    public static final int dia_margin_tb = 2131165555;
    public static final int dia_w = 2131165554;
    /**
     * These four take 2131165201 to 2131165204, directly after the abc_ run, in the value order
     * width_major, width_minor, height_major, height_minor. The name sort lists the two height
     * fields first.
     */
    public static final int dialog_fixed_height_major = 2131165203;
    public static final int dialog_fixed_height_minor = 2131165204;
    public static final int dialog_fixed_width_major = 2131165201;
    public static final int dialog_fixed_width_minor = 2131165202;
    public static final int dot_marginBottom = 2131165293;
    public static final int dp_channel = 2131165250;
    public static final int dp_padding = 2131165249;
    /**
     * The eleven favorite_ fields fill 2131165370 to 2131165380 with no gap, favorite_margin
     * lowest and favorite_btntextsize highest, directly after the liveitem_ margins and their sp_
     * sizes at 2131165362 to 2131165369.
     */
    public static final int favorite_btnheight = 2131165377;
    public static final int favorite_btnmarginbottom = 2131165378;
    public static final int favorite_btnmarginright = 2131165379;
    public static final int favorite_btntextsize = 2131165380;
    public static final int favorite_btnwidth = 2131165376;
    public static final int favorite_dividerHeight = 2131165371;
    public static final int favorite_itemmargin = 2131165372;
    public static final int favorite_margin = 2131165370;
    public static final int favorite_tvmarginleft = 2131165374;
    public static final int favorite_tvmargintop = 2131165373;
    public static final int favorite_tvratingleft = 2131165375;
    /**
     * Four feedback_ paddings occupy 2131165261 to 2131165264, but feedback_edt_height stands
     * apart at 2131165239, so a feedback_ size must be read by its exact name, never as an offset
     * from another field.
     */
    public static final int feedback_edittext_horizontal_padding = 2131165261;
    public static final int feedback_edt_height = 2131165239;
    public static final int feedback_textview_number_padding_top = 2131165264;
    public static final int feedback_textview_padding_bottom = 2131165263;
    public static final int feedback_textview_padding_top = 2131165262;
    public static final int film_btn_height = 2131165278;
    public static final int film_btn_width = 2131165279;
    /**
     * film_p and film_d take 2131165504 and 2131165505. The sp_film_t, sp_film_score and
     * sp_film_des text sizes follow at 2131165506 to 2131165508, and film_min_w and film_min_h
     * close the run at 2131165509 and 2131165510.
     */
    public static final int film_d = 2131165505;
    public static final int film_detail_navi_min_h = 2131165237;
    public static final int film_gallery_item_d_h = 2131165252;
    public static final int film_gallery_item_d_w = 2131165251;
    public static final int film_img_d_h = 2131165283;
    public static final int film_img_d_w = 2131165284;
    public static final int film_min_h = 2131165510;
    public static final int film_min_w = 2131165509;
    public static final int film_p = 2131165504;
    public static final int film_player_h = 2131165417;
    public static final int film_player_padding_left = 2131165420;
    public static final int film_player_padding_right = 2131165418;
    public static final int film_top_navi_horizontal_padding = 2131165277;
    public static final int filter_padding_lr = 2131165312;
    public static final int filter_padding_tb = 2131165313;
    public static final int fpw_t = 2131165532;
    public static final int full_recomment_height = 2131165298;
    public static final int gvw_horizontalSpacing = 2131165242;
    public static final int header_footer_left_right_padding = 2131165230;
    public static final int header_footer_top_bottom_padding = 2131165231;
    /**
     * The ten his_ fields fill 2131165381 to 2131165390, and history_img_min_w and
     * history_img_min_h extend that run to 2131165392. The other history_ fields sit at 2131165353
     * to 2131165357, so his_ and history_ are distinct names with distinct IDs.
     */
    public static final int his_btnheight = 2131165390;
    public static final int his_btnmmarginbottom = 2131165386;
    public static final int his_btnmmarginright = 2131165387;
    public static final int his_btnwidth = 2131165389;
    public static final int his_dividerHeight = 2131165384;
    public static final int his_itemmargin = 2131165381;
    public static final int his_margin = 2131165382;
    public static final int his_textsize = 2131165388;
    public static final int his_tvmmarginleft = 2131165385;
    public static final int his_tvmmargintop = 2131165383;
    public static final int history_b_d_margin_l = 2131165354;
    public static final int history_img_min_h = 2131165392;
    public static final int history_img_min_w = 2131165391;
    public static final int history_margin = 2131165356;
    public static final int history_padding = 2131165353;
    public static final int history_t_margin = 2131165355;
    public static final int history_v_padding = 2131165357;
    public static final int horizontalSpacing = 2131165243;
    public static final int hot_words_padding_lr = 2131165361;
    public static final int hot_words_v_padding = 2131165360;
    public static final int indicator_corner_radius = 2131165228;
    public static final int indicator_internal_padding = 2131165229;
    public static final int indicator_right_padding = 2131165227;
    public static final int ivw_news_item_height = 2131165245;
    public static final int ivw_news_item_playicon_width = 2131165246;
    public static final int ivw_news_item_width = 2131165244;
    public static final int l_menu_m_b = 2131165501;
    public static final int l_menu_m_t = 2131165502;
    public static final int left_menu_margin = 2131165288;
    public static final int liveitem_icon_margin_left = 2131165367;
    public static final int liveitem_margin_bottom = 2131165365;
    public static final int liveitem_margin_left = 2131165362;
    public static final int liveitem_margin_right = 2131165363;
    public static final int liveitem_margin_top = 2131165364;
    public static final int liveitem_title_margin_left = 2131165366;
    public static final int log_from_bt = 2131165290;
    /**
     * login_p_tb, login_p_lr, sp_login_t_size, login_f_d, login_b_m_lr and btn_login_m_t take
     * 2131165465 to 2131165470, and the register_ fields continue from 2131165471, with
     * bind_tvsize closing at 2131165485. login_btn_padding_top and login_edittext_height sit apart
     * at 2131165272 and 2131165273.
     */
    public static final int login_b_m_lr = 2131165469;
    public static final int login_btn_padding_top = 2131165272;
    public static final int login_edittext_height = 2131165273;
    public static final int login_f_d = 2131165468;
    public static final int login_p_lr = 2131165466;
    public static final int login_p_tb = 2131165465;
    /**
     * mine_ names split over two ranges. mine_icon_width to mine_btn_padding_top hold 2131165265
     * to 2131165271, and mine_info_n_p_tb to mine_fun_d hold 2131165452 to 2131165459, with
     * mine_info_n_p_tb the lowest of the second range.
     */
    public static final int mine_a_min_h = 2131165455;
    public static final int mine_a_min_w = 2131165454;
    public static final int mine_btn_height = 2131165270;
    public static final int mine_btn_padding_top = 2131165271;
    public static final int mine_btn_width = 2131165269;
    public static final int mine_fun_d = 2131165459;
    public static final int mine_i_p_lr = 2131165458;
    public static final int mine_icon_padding_top = 2131165266;
    public static final int mine_icon_width = 2131165265;
    public static final int mine_info_n_p_lr = 2131165453;
    public static final int mine_info_n_p_tb = 2131165452;
    public static final int mine_mycomment_padding_top = 2131165268;
    public static final int mine_name_padding_top = 2131165267;
    public static final int mine_t_p_lr = 2131165456;
    public static final int mine_t_p_tb = 2131165457;
    public static final int mv_avtar_pading_l = 2131165529;
    public static final int mv_padding = 2131165302;
    public static final int mv_padding_t = 2131165303;
    public static final int mv_padding_top = 2131165304;
    public static final int mv_vip_pading_l = 2131165528;
    public static final int navi_func_margin_r = 2131165233;
    public static final int navi_share_margin_r = 2131165234;
    public static final int news_content_dp_title = 2131165349;
    public static final int news_content_space = 2131165350;
    public static final int news_dp_left = 2131165347;
    public static final int news_dp_top = 2131165346;
    public static final int news_header_time_min_h = 2131165322;
    public static final int news_img_indicator_bg_height = 2131165344;
    public static final int news_img_indicator_bg_width = 2131165343;
    public static final int news_padding = 2131165324;
    /**
     * ovip_w, ovip_margin_tb, ovip_margin_lr and ovip_btn_h run 2131165547 to 2131165550.
     * sp_ovip_title, sp_ovip_desc and sp_ovip_btn follow at 2131165551 to 2131165553, directly
     * before the dia_ run.
     */
    public static final int ovip_btn_h = 2131165550;
    public static final int ovip_margin_lr = 2131165549;
    public static final int ovip_margin_tb = 2131165548;
    public static final int ovip_w = 2131165547;
    /**
     * palyer_ and player_ are different names with different IDs, the palyer_ ones at 2131165404
     * to 2131165407. Using a player_ name where a palyer_ one is meant reads another resource, or
     * fails to compile if no such name exists.
     */
    public static final int palyer_h = 2131165406;
    public static final int palyer_margin_left = 2131165405;
    public static final int palyer_margin_right = 2131165404;
    public static final int palyer_seekbar_margin_top = 2131165407;
    public static final int party_padding = 2131165316;
    public static final int party_t_padding = 2131165319;
    public static final int party_t_padding_tb = 2131165320;
    public static final int party_v_img_min_h = 2131165318;
    public static final int party_v_img_min_w = 2131165317;
    public static final int photo_gallery_d_h = 2131165286;
    public static final int photo_gallery_d_w = 2131165287;
    public static final int play_fast_h = 2131165394;
    public static final int play_fast_margin_top = 2131165395;
    public static final int play_fast_w = 2131165393;
    /**
     * Most player_ fields sit at 2131165402 and at 2131165410 to 2131165416, interleaved with the
     * sp_player_ text sizes at 2131165403 and 2131165414. player_buy_height stands apart at
     * 2131165535.
     */
    public static final int player_bug_height = 2131165412;
    public static final int player_buy_btn_height = 2131165416;
    public static final int player_buy_height = 2131165535;
    public static final int player_buy_margin = 2131165411;
    public static final int player_buy_open_margin = 2131165415;
    public static final int player_buy_padding_left = 2131165413;
    public static final int player_pause_padding = 2131165402;
    public static final int player_title_h = 2131165410;
    public static final int refresh_margin = 2131165560;
    public static final int register_btn_re = 2131165480;
    public static final int register_btn_re_hei = 2131165482;
    public static final int register_btn_re_marlr = 2131165484;
    public static final int register_btn_re_martop = 2131165483;
    public static final int register_btnheight = 2131165478;
    public static final int register_btnpadding = 2131165481;
    public static final int register_btnsize = 2131165479;
    public static final int register_margin_top = 2131165472;
    public static final int register_mar_top = 2131165477;
    public static final int register_padding = 2131165471;
    public static final int register_tvpadding_bottom = 2131165475;
    public static final int register_tvpadding_left = 2131165473;
    public static final int register_tvpadding_top = 2131165474;
    public static final int register_tvsize = 2131165476;
    /**
     * result_ and sp_result_ fields together span 2131165430 to 2131165446, with the btn_s_p_ pair
     * and sp_btn_s_p_size inside that span at 2131165441 to 2131165443.
     */
    public static final int result_item_m_lr = 2131165438;
    public static final int result_item_m_tb = 2131165437;
    public static final int result_item_p_lr = 2131165439;
    public static final int result_item_t_p_tb = 2131165440;
    public static final int result_item_title_m_b = 2131165435;
    public static final int result_item_title_m_l = 2131165433;
    public static final int result_item_title_m_t = 2131165436;
    public static final int result_link_item_min_h = 2131165432;
    public static final int result_link_item_p_l = 2131165431;
    public static final int rgb_padding_left = 2131165427;
    public static final int rgb_padding_top = 2131165428;
    public static final int rlt_ivwVideoImg_layout_height = 2131165241;
    public static final int rlt_ivwVideoImg_layout_width = 2131165240;
    public static final int search_pad_l = 2131165524;
    public static final int search_pad_t = 2131165523;
    public static final int search_padding = 2131165351;
    public static final int select_h = 2131165409;
    public static final int select_notice_margin_left = 2131165424;
    public static final int select_w = 2131165408;
    /**
     * setting_horizontal_margin through setting_item_arrow_padding_right occupy 2131165254 to
     * 2131165260 without a gap, while setting_t_b_min_w and setting_t_b_min_h sit at 2131165461
     * and 2131165462.
     */
    public static final int setting_horizontal_margin = 2131165254;
    public static final int setting_item_arrow_height = 2131165259;
    public static final int setting_item_arrow_padding_right = 2131165260;
    public static final int setting_item_arrow_width = 2131165258;
    public static final int setting_item_height = 2131165256;
    public static final int setting_item_padding_left = 2131165257;
    public static final int setting_t_b_min_h = 2131165462;
    public static final int setting_t_b_min_w = 2131165461;
    public static final int setting_top_padding = 2131165255;
    public static final int shadow_width = 2131165235;
    public static final int slidingmenu_width = 2131165236;
    /**
     * The sp_ prefix groups these names only alphabetically. By value, each sp_ field sits beside
     * fields of similar name: for example, sp_toast_size at 2131165310 follows
     * toast_notice_padding_top at 2131165309.
     */
    public static final int sp_ad_size = 2131165546;
    public static final int sp_app_content_size = 2131165521;
    public static final int sp_app_download_size = 2131165522;
    public static final int sp_app_title_size = 2131165520;
    public static final int sp_b_comm = 2131165329;
    public static final int sp_btnExperience_textSize = 2131165295;
    public static final int sp_btn_open_v_size = 2131165449;
    public static final int sp_btn_s_p_size = 2131165443;
    public static final int sp_channel = 2131165429;
    public static final int sp_comm_con_size = 2131165341;
    public static final int sp_comm_cont_size = 2131165335;
    public static final int sp_comm_reply_size = 2131165337;
    public static final int sp_comm_score_notice_size = 2131165340;
    public static final int sp_comm_score_size = 2131165334;
    public static final int sp_comm_time_size = 2131165336;
    public static final int sp_comm_uname_size = 2131165333;
    public static final int sp_dia_btn = 2131165559;
    public static final int sp_dia_msg = 2131165558;
    public static final int sp_feed_size = 2131165464;
    public static final int sp_feed_title_size = 2131165463;
    public static final int sp_film_des = 2131165508;
    public static final int sp_film_detail_navi = 2131165238;
    public static final int sp_film_player_time = 2131165419;
    public static final int sp_film_score = 2131165507;
    public static final int sp_film_t = 2131165506;
    public static final int sp_filter_con = 2131165315;
    public static final int sp_filter_num = 2131165314;
    public static final int sp_filter_size = 2131165311;
    public static final int sp_history_title_size = 2131165358;
    public static final int sp_history_words_size = 2131165359;
    public static final int sp_l_menu_size = 2131165500;
    public static final int sp_l_menu_t_size = 2131165503;
    public static final int sp_live_time_textsize = 2131165368;
    public static final int sp_liveitem_textsize = 2131165369;
    public static final int sp_login_t_size = 2131165467;
    public static final int sp_movie_des = 2131165301;
    public static final int sp_movie_name = 2131165299;
    public static final int sp_movie_score = 2131165300;
    public static final int sp_navi_text = 2131165232;
    public static final int sp_news_content = 2131165348;
    public static final int sp_news_des = 2131165325;
    public static final int sp_news_header_time = 2131165323;
    public static final int sp_news_img_indicator = 2131165345;
    public static final int sp_ovip_btn = 2131165553;
    public static final int sp_ovip_desc = 2131165552;
    public static final int sp_ovip_title = 2131165551;
    public static final int sp_party_t = 2131165321;
    public static final int sp_play_fast_time = 2131165396;
    public static final int sp_player_buy_text = 2131165414;
    public static final int sp_player_play_time = 2131165403;
    public static final int sp_refresh = 2131165561;
    public static final int sp_result_item_score_size = 2131165446;
    public static final int sp_result_item_size = 2131165444;
    public static final int sp_result_item_title_size = 2131165445;
    public static final int sp_result_link_words_size = 2131165430;
    public static final int sp_result_size = 2131165434;
    public static final int sp_search = 2131165352;
    public static final int sp_select_notice = 2131165426;
    public static final int sp_t_tab_n_textSize = 2131165297;
    public static final int sp_t_tab_s_textSize = 2131165296;
    public static final int sp_t_user_func_item_size = 2131165460;
    public static final int sp_t_user_info = 2131165451;
    public static final int sp_t_user_name = 2131165450;
    public static final int sp_toast_size = 2131165310;
    public static final int sp_trade_record_title = 2131165511;
    public static final int sp_update_size = 2131165247;
    public static final int sp_vip_img_des_size = 2131165495;
    public static final int sp_vip_item_size = 2131165496;
    public static final int sp_vip_notice_size = 2131165493;
    public static final int sp_vip_uname_size = 2131165490;
    public static final int text_logo = 2131165530;
    public static final int toast_h = 2131165307;
    public static final int toast_notice_padding_top = 2131165309;
    public static final int toast_padding_top = 2131165308;
    public static final int toast_w = 2131165306;
    public static final int trade_item_spacing_horizontal = 2131165512;
    public static final int trade_list_group_margin_horizontal = 2131165514;
    public static final int trade_list_margin_top = 2131165513;
    public static final int user_face_size = 2131165253;
    public static final int vdv_height = 2131165248;
    /**
     * vip_ sizes span 2131165486 to 2131165499 together with the sp_vip_ text sizes, for example
     * sp_vip_uname_size at 2131165490 between vip_t_p_tb and vip_t_m_t. vip_item_img_m_b stands
     * apart at 2131165533.
     */
    public static final int vip_fun_d = 2131165486;
    public static final int vip_i_m_t = 2131165494;
    public static final int vip_item_img_m_b = 2131165533;
    public static final int vip_item_img_m_lr = 2131165497;
    public static final int vip_item_img_m_tb = 2131165498;
    public static final int vip_item_min_h = 2131165499;
    public static final int vip_p_lr = 2131165487;
    public static final int vip_p_tb = 2131165488;
    public static final int vip_t_m_b = 2131165492;
    public static final int vip_t_m_t = 2131165491;
    public static final int vip_t_p_tb = 2131165489;
    /**
     * The five volume_ fields fill 2131165397 to 2131165401, volume_v_w lowest and
     * volume_padding_left highest; they follow sp_play_fast_time at 2131165396, and
     * player_pause_padding follows at 2131165402.
     */
    public static final int volume_padding_left = 2131165401;
    public static final int volume_v_h = 2131165398;
    public static final int volume_v_padding = 2131165400;
    public static final int volume_v_seekbar_w = 2131165399;
    public static final int volume_v_w = 2131165397;
    /**
     * year_l at 2131165534 lies between vip_item_img_m_b (2131165533) and player_buy_height
     * (2131165535), and none of the three shares a name prefix.
     */
    public static final int year_l = 2131165534;
}
