/*
 * Holds six Android integer resource IDs, at consecutive values 2131230720 to 2131230725 in name
 * order, for action-bar and indicator settings that code looks up instead of hard-coding.
 */
package com.m1905.movievip.mobile;

public final class R$integer {
    public static final int abc_max_action_buttons = 2131230720;
    public static final int default_circle_indicator_orientation = 2131230721;
    public static final int default_title_indicator_footer_indicator_style = 2131230722;
    public static final int default_title_indicator_line_position = 2131230723;
    public static final int default_underline_indicator_fade_delay = 2131230724;
    public static final int default_underline_indicator_fade_length = 2131230725;
}
