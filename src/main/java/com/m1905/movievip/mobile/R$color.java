/*
 * Holds int identifiers for color resources, one public static final constant per name, with no
 * methods or shared state. Values range from 2131099648 to 2131099838, and the listing order does
 * not follow them: neighbors by name often sit far apart by value, while entries sharing a prefix
 * tend to occupy a short consecutive run. Each initializer is a constant expression, so readers of
 * these fields get the number copied in at their own compile time, and renumbering here has no
 * effect on them until they are rebuilt.
 */
package com.m1905.movievip.mobile;

public final class R$color {
        /**
         * At 2131099829 this entry sits far above its three siblings below, which take 2131099648
         * to 2131099650, and directly before the selector_ entries that start at 2131099830.
         */
        public static final int abc_search_url_text_holo = 2131099829;
        /**
         * 2131099648 is the lowest value in this class; the two lines after it hold 2131099650 and
         * 2131099649 in that order.
         */
        public static final int abc_search_url_text_normal = 2131099648;
        public static final int abc_search_url_text_pressed = 2131099650;
        public static final int abc_search_url_text_selected = 2131099649;
        /**  背景颜色 
        */
        public static final int act_img_bg = 2131099683;
        /**
         * Starts a run from 2131099692 to 2131099699 spread over the listing: actionbar_bg,
         * line_c9_bg, bg_ffffff, item_pressed, line_e6e6e6, line_d3d4d6, line_303030 and
         * div_242b3a take those values in that order.
         */
        public static final int actionbar_bg = 2131099692;
        public static final int b_comm_size = 2131099770;
        /**
         * The eight bg_ entries from here through bg_C7C7C7 fill 2131099718 to 2131099725 in a
         * different order: bg_20989898 is lowest at 2131099718 and bg_33B9EC highest at
         * 2131099725.
         */
        public static final int bg_141416 = 2131099721;
        public static final int bg_1BA8DD = 2131099724;
        public static final int bg_20989898 = 2131099718;
        public static final int bg_33B9EC = 2131099725;
        public static final int bg_65000000 = 2131099720;
        public static final int bg_80000000 = 2131099719;
        public static final int bg_B9B9B9 = 2131099722;
        public static final int bg_C7C7C7 = 2131099723;
        /**
         * bg_actionbar and bg_btn_actionbar are consecutive at 2131099818 and 2131099819, just
         * after line_grey at 2131099817, while bg_all between them in the listing is 2131099670.
         */
        public static final int bg_actionbar = 2131099818;
        public static final int bg_all = 2131099670;
        public static final int bg_btn_actionbar = 2131099819;
        public static final int bg_ffffff = 2131099694;
        public static final int bind_color = 2131099801;
        /**
         * The two com_sina_weibo_sdk entries take 2131099668 and 2131099669, right after the
         * default_ indicator block ends at 2131099667.
         */
        public static final int com_sina_weibo_sdk_blue = 2131099668;
        public static final int com_sina_weibo_sdk_loginview_text_color = 2131099669;
        /**  Default color of the "default" theme's circle indicator fill
        */
        public static final int default_circle_indicator_fill_color = 2131099659;
        /**  Default color of the "default" theme's circle indicator page color
        */
        public static final int default_circle_indicator_page_color = 2131099660;
        /**  Default color of the "default" theme's circle indicator stroke
        */
        public static final int default_circle_indicator_stroke_color = 2131099661;
        /**
         * The two line indicator entries, 2131099662 and 2131099663, close the gap between the
         * circle entries above (2131099659 to 2131099661) and the title entries below (2131099664
         * to 2131099666), so the default_ block runs without gaps in listing order.
         */
        public static final int default_line_indicator_selected_color = 2131099662;
        public static final int default_line_indicator_unselected_color = 2131099663;
        /**  Default color of the "default" theme's title indicator footer color
        */
        public static final int default_title_indicator_footer_color = 2131099664;
        /**  Default color of the "default" theme's title indicator selected text color
        */
        public static final int default_title_indicator_selected_color = 2131099665;
        /**  Default color of the "default" theme's title indicator text color
        */
        public static final int default_title_indicator_text_color = 2131099666;
        /**  Default color of the "default" theme's underline indicator fill color
        */
        public static final int default_underline_indicator_selected_color = 2131099667;
        /**
         * div_242b3a and divider are neighbors by name only, at 2131099699 and 2131099726.
         */
        public static final int div_242b3a = 2131099699;
        public static final int divider = 2131099726;
        /**
         * The two download_state entries are consecutive, 2131099824 then 2131099825, in listing
         * order.
         */
        public static final int download_state_grey = 2131099824;
        public static final int download_state_orange = 2131099825;
        /**  找电影标题颜色
        */
        public static final int feed_title = 2131099792;
        /**
         * feed_title_dot is 2131099795, three above feed_title at 2131099792; the values between
         * go to t_feed_con_h and t_feed_con further down.
         */
        public static final int feed_title_dot = 2131099795;
        /**
         * The three film_ entries use 2131099811 to 2131099813, with film_t, listed after these
         * two, holding the lowest.
         */
        public static final int film_des = 2131099812;
        public static final int film_score = 2131099813;
        /**  电影标题颜色
        */
        public static final int film_t = 2131099811;
        /**
         * The font_ entries with six-character suffixes, from here down to font_ffffff but not
         * font_b_1 or font_b_2, fill 2131099700 to 2131099717 without gaps yet not in listing
         * order: font_666666 holds 2131099700 and font_828385 holds 2131099717.
         */
        public static final int font_1ba8dd = 2131099702;
        public static final int font_333333 = 2131099704;
        public static final int font_33b9ec = 2131099713;
        public static final int font_666666 = 2131099700;
        public static final int font_676767 = 2131099701;
        public static final int font_828385 = 2131099717;
        public static final int font_999999 = 2131099703;
        public static final int font_aaaaaa = 2131099707;
        public static final int font_b1b3b2 = 2131099708;
        /**
         * font_b_1 and font_b_2 take 2131099750 and 2131099751 inside the run from font_ts_1 at
         * 2131099741 to font_green_1 at 2131099754, where 2131099746 to 2131099749 go to the
         * nor_textColor_ entries.
         */
        public static final int font_b_1 = 2131099750;
        public static final int font_b_2 = 2131099751;
        public static final int font_ccc948 = 2131099709;
        public static final int font_cccccc = 2131099705;
        public static final int font_d8d8d8 = 2131099716;
        public static final int font_dadbdb = 2131099706;
        public static final int font_e5e5e5 = 2131099715;
        public static final int font_eaeaea = 2131099714;
        public static final int font_f6f6f6 = 2131099711;
        public static final int font_ff9f15 = 2131099712;
        public static final int font_ffffff = 2131099710;
        /**
         * The four font_g_ entries count up from 2131099742 to 2131099745 in listing order.
         */
        public static final int font_g_1 = 2131099742;
        public static final int font_g_3 = 2131099743;
        public static final int font_g_5 = 2131099744;
        public static final int font_g_7 = 2131099745;
        /**
         * font_green_1, font_o_1 and font_p_1 are listed in reverse of their values 2131099754,
         * 2131099753 and 2131099752.
         */
        public static final int font_green_1 = 2131099754;
        public static final int font_o_1 = 2131099753;
        public static final int font_p_1 = 2131099752;
        public static final int font_ts_1 = 2131099741;
        /**  搜索历史标题
        */
        public static final int history_title = 2131099779;
        /**  搜索历史关键词
        */
        public static final int history_words = 2131099780;
        public static final int item_pressed = 2131099695;
        /**  菜单按钮颜色
        */
        public static final int l_menu = 2131099809;
        /**  菜单字体颜色
        */
        public static final int l_menu_t = 2131099810;
        public static final int line_303030 = 2131099698;
        public static final int line_c9_bg = 2131099693;
        public static final int line_d3d4d6 = 2131099697;
        /**  分割线颜色1
        */
        public static final int line_e6e6e6 = 2131099696;
        /**
         * line_grey at 2131099817 lies apart from the other line_ entries, which sit between
         * 2131099693 and 2131099698.
         */
        public static final int line_grey = 2131099817;
        /**  默认item背景
        */
        public static final int list_item_bg_normal = 2131099822;
        /**  pressed时item背景
        */
        public static final int list_item_bg_pressed = 2131099823;
        /**
         * The login_t entries are numbered 2131099796, 2131099797 and 2131099798 as login_t,
         * login_t_h, login_t_f, not in the order listed here.
         */
        public static final int login_t = 2131099796;
        public static final int login_t_f = 2131099798;
        public static final int login_t_h = 2131099797;
        /**
         * Among the nickname_sure entries, nickname_sure_p is lowest at 2131099786, then
         * nickname_sure_bg_p and nickname_sure_n.
         */
        public static final int nickname_sure_bg_p = 2131099787;
        public static final int nickname_sure_n = 2131099788;
        public static final int nickname_sure_p = 2131099786;
        /**
         * nor_bg and nor_bg_p open a run from 2131099672 to 2131099682 that goes on through
         * nor_white, nor_black, nor_transparent, nor_grey, nor_orange, nor_blue, nor_face_bg,
         * nor_star_score and nor_video_bg.
         */
        public static final int nor_bg = 2131099672;
        public static final int nor_bg_p = 2131099673;
        public static final int nor_black = 2131099675;
        /**  蓝色
        */
        public static final int nor_blue = 2131099679;
        /**  频道线颜色
        */
        public static final int nor_channel_line = 2131099738;
        /**  列表里每个item的评分颜色
        */
        public static final int nor_comment_score = 2131099734;
        /**  播放控件颜色
        */
        public static final int nor_control_bg = 2131099739;
        public static final int nor_face_bg = 2131099680;
        /**  评论星星
        */
        public static final int nor_star_score = 2131099681;
        public static final int nor_white = 2131099674;
        public static final int nor_transparent = 2131099676;
        public static final int nor_grey = 2131099677;
        public static final int nor_orange = 2131099678;
        public static final int nor_filter_bg = 2131099732;
        public static final int nor_filter_text_bg = 2131099733;
        /**
         * The five nor_search_ entries count up from 2131099727 to 2131099731 in listing order,
         * and the two nor_filter_ entries above continue at 2131099732 and 2131099733.
         */
        public static final int nor_search_grey = 2131099727;
        public static final int nor_search_black = 2131099728;
        public static final int nor_search_video_score = 2131099729;
        public static final int nor_search_other_info = 2131099730;
        public static final int nor_search_line = 2131099731;
        /**
         * The nor_left_ entries and nor_line take 2131099685 to 2131099688 in order, right after
         * nor_tab_bg at 2131099684.
         */
        public static final int nor_left_title_bg = 2131099685;
        public static final int nor_left_parent_bg = 2131099686;
        public static final int nor_left_child_bg = 2131099687;
        public static final int nor_line = 2131099688;
        public static final int nor_tab_line = 2131099740;
        /**
         * nor_mini_play_time at 2131099736 is one below nor_play_time, and nor_tab_line at
         * 2131099740 closes the run of nor_ values that starts with nor_comment_score at
         * 2131099734.
         */
        public static final int nor_mini_play_time = 2131099736;
        /**  电影播放时间
        */
        public static final int nor_play_time = 2131099737;
        public static final int nor_tab_indicator = 2131099735;
        /**  默认tabBar背景
        */
        public static final int nor_tab_bg = 2131099684;
        /**
         * The nor_textColor_ entries take 2131099746 to 2131099749 in listing order, inside the
         * run of font_ values.
         */
        public static final int nor_textColor_g_9 = 2131099746;
        public static final int nor_textColor_g_6 = 2131099747;
        public static final int nor_textColor_d_n = 2131099748;
        public static final int nor_textColor_b_n = 2131099749;
        public static final int nor_video_bg = 2131099682;
        /**
         * order_item_minus, order_item_plus and order_price are listed in reverse of their values
         * 2131099816, 2131099815 and 2131099814.
         */
        public static final int order_item_minus = 2131099816;
        public static final int order_item_plus = 2131099815;
        public static final int order_price = 2131099814;
        /**
         * The other_film_ entries likewise run downward in the listing, from 2131099828 to
         * 2131099826.
         */
        public static final int other_film_gridbg = 2131099828;
        public static final int other_film_iv = 2131099827;
        public static final int other_film_score = 2131099826;
        /**
         * rb_checked is one above rb_unchecked, at 2131099821 and 2131099820.
         */
        public static final int rb_checked = 2131099821;
        public static final int rb_unchecked = 2131099820;
        /**
         * The register_ pair takes 2131099799 and 2131099800, directly after the login_t entries
         * end at 2131099798.
         */
        public static final int register_btn_text = 2131099799;
        public static final int register_text_hint = 2131099800;
        /**
         * The five result_ entries share 2131099781 to 2131099785; result_link_words holds the
         * lowest and result_item_title the highest.
         */
        public static final int result_item = 2131099783;
        public static final int result_item_score = 2131099784;
        public static final int result_item_title = 2131099785;
        public static final int result_link_words = 2131099781;
        public static final int result_title = 2131099782;
        public static final int search_item_bg = 2131099671;
        /**  下载选择界面删除
        */
        public static final int selector_bottom_deltext = 2131099830;
        /**
         * These selector_ entries continue from 2131099830 up to 2131099836 in listing order, just
         * below the vpi__ theme pair at the end.
         */
        public static final int selector_color_btn_exp = 2131099831;
        public static final int selector_download_radio_text = 2131099832;
        public static final int selector_download_text = 2131099833;
        public static final int selector_nickname_text = 2131099834;
        /**  tab栏选中 未选中文字颜色
        */
        public static final int selector_tab_text = 2131099835;
        public static final int selector_topic_radio = 2131099836;
        /**  吐槽内容
        */
        public static final int t_comm_con = 2131099777;
        public static final int t_comm_cont = 2131099773;
        public static final int t_comm_reply = 2131099775;
        public static final int t_comm_score = 2131099772;
        public static final int t_comm_score_notice = 2131099776;
        public static final int t_comm_time = 2131099774;
        public static final int t_comm_uname = 2131099771;
        public static final int t_feed_con = 2131099794;
        /**  找电影文字颜色
        */
        public static final int t_feed_con_h = 2131099793;
        /**  频道菜单列表名称
        */
        public static final int t_filter_con = 2131099765;
        /**  频道菜单列表名称（非选中状态）
        */
        public static final int t_filter_n = 2131099763;
        /**  频道菜单选项
        */
        public static final int t_filter_num = 2131099764;
        /**  频道菜单列表名称（选中状态）
        */
        public static final int t_filter_s = 2131099762;
        /**  电影列表简介
        */
        public static final int t_movie_des = 2131099761;
        /**  电影列表名称
        */
        public static final int t_movie_name = 2131099758;
        /**  电影列表评分
        */
        public static final int t_movie_score = 2131099759;
        /**  新的电影列表评分
        */
        public static final int t_movie_score_new = 2131099760;
        /**  影展简介
        */
        public static final int t_news_des = 2131099769;
        /**  碎语头部时间
        */
        public static final int t_news_header_time = 2131099768;
        /**  影院简介
        */
        public static final int t_party_des = 2131099767;
        /**  影院标题
        */
        public static final int t_party_title = 2131099766;
        /**  搜索界面关键字
        */
        public static final int t_search = 2131099778;
        /**
         * t_tab_f is 2131099755, t_tab_s 2131099756 and t_tab_n 2131099757, so the listing swaps
         * the last two.
         */
        public static final int t_tab_f = 2131099755;
        public static final int t_tab_n = 2131099757;
        public static final int t_tab_s = 2131099756;
        /**
         * t_user_func_item at 2131099791 is one above t_user_info, and t_user_name below is
         * 2131099789, so the three count up in reverse of the listing.
         */
        public static final int t_user_func_item = 2131099791;
        public static final int t_user_info = 2131099790;
        /**  登录用户名
        */
        public static final int t_user_name = 2131099789;
        /**
         * The txt_ entries take 2131099690, 2131099691 and 2131099689 in listing order, directly
         * before actionbar_bg at 2131099692.
         */
        public static final int txt_blue = 2131099690;
        public static final int txt_dark_grey = 2131099691;
        public static final int txt_grey = 2131099689;
        /**
         * vip_img_des at 2131099806 sits within the vip_ run from vip_user_title at 2131099802 to
         * vip_item_value at 2131099808.
         */
        public static final int vip_img_des = 2131099806;
        /**  会员收益
        */
        public static final int vip_item_title = 2131099807;
        /**  会员收益
        */
        public static final int vip_item_value = 2131099808;
        /**  等级到期
        */
        public static final int vip_notice = 2131099805;
        /**  会员等级
        */
        public static final int vip_status = 2131099804;
        /**  用户名
        */
        public static final int vip_uname = 2131099803;
        /**  用户
        */
        public static final int vip_user_title = 2131099802;
        /**
         * The eight vpi__ holo entries fill 2131099651 to 2131099658, between the
         * abc_search_url_text run and the default_ indicator block.
         */
        public static final int vpi__background_holo_dark = 2131099651;
        public static final int vpi__background_holo_light = 2131099652;
        public static final int vpi__bright_foreground_disabled_holo_dark = 2131099655;
        public static final int vpi__bright_foreground_disabled_holo_light = 2131099656;
        public static final int vpi__bright_foreground_holo_dark = 2131099653;
        public static final int vpi__bright_foreground_holo_light = 2131099654;
        public static final int vpi__bright_foreground_inverse_holo_dark = 2131099657;
        public static final int vpi__bright_foreground_inverse_holo_light = 2131099658;
        /**
         * vpi__dark_theme and vpi__light_theme hold the two highest values in the class,
         * 2131099837 and 2131099838.
         */
        public static final int vpi__dark_theme = 2131099837;
        public static final int vpi__light_theme = 2131099838;
    }
