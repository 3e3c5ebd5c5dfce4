/*
 * Holds int identifiers for boolean resources as compile-time constants; the eleven values fill
 * 2131034112 to 2131034122 without gaps.
 */
package com.m1905.movievip.mobile;

public final class R$bool {
        public static final int abc_action_bar_embed_tabs_pre_jb = 2131034112;
        public static final int abc_action_bar_expanded_action_views_exclusive = 2131034113;
        public static final int abc_split_action_bar_is_narrow = 2131034114;
        /**
         * The three abc_config entries are numbered in reverse of their declared order: this one
         * is 2131034117, the next 2131034116, then 2131034115.
         */
        public static final int abc_config_actionMenuItemAllCaps = 2131034117;
        public static final int abc_config_allowActionMenuItemTextWithIcon = 2131034116;
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131034115;
        public static final int default_circle_indicator_centered = 2131034118;
        public static final int default_circle_indicator_snap = 2131034119;
        public static final int default_line_indicator_centered = 2131034120;
        public static final int default_title_indicator_selected_bold = 2131034121;
        public static final int default_underline_indicator_fades = 2131034122;
    }
