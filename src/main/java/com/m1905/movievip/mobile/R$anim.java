/*
 * Holds int identifiers for the animation resources, one public static final constant per name,
 * with no methods or state. The values form one consecutive block that follows the alphabetical
 * order of the names, so each entry is one above the entry before it. Each initializer is a
 * constant expression, so any class that reads these fields gets the number copied in when it is
 * compiled, and a changed value only reaches that class once it is rebuilt.
 */
package com.m1905.movievip.mobile;

public final class R$anim {
        public static final int abc_fade_in = 2130968576;
        public static final int abc_fade_out = 2130968577;
        public static final int abc_slide_in_bottom = 2130968578;
        public static final int abc_slide_in_top = 2130968579;
        public static final int abc_slide_out_bottom = 2130968580;
        public static final int abc_slide_out_top = 2130968581;
        public static final int in_animation = 2130968582;
        public static final int in_from_top = 2130968583;
        public static final int loading = 2130968584;
        public static final int out_animation = 2130968585;
        public static final int out_to_bottom = 2130968586;
        public static final int push_left_in = 2130968587;
        public static final int push_left_out = 2130968588;
        public static final int push_right_in = 2130968589;
        public static final int push_right_out = 2130968590;
        public static final int push_top_in = 2130968591;
        public static final int push_top_in_save = 2130968592;
        public static final int push_top_out = 2130968593;
        public static final int push_top_out_save = 2130968594;
        public static final int slide_in_from_bottom = 2130968595;
        public static final int slide_in_from_top = 2130968596;
        public static final int slide_out_to_bottom = 2130968597;
        public static final int slide_out_to_top = 2130968598;
        /**
         * Last of the block: 2130968576 plus 23, one step for each of the 23 constants after
         * abc_fade_in.
         */
        public static final int title_loading = 2130968599;
    }
