/*
 * Holds int identifiers for three array resources as compile-time constants.
 */
package com.m1905.movievip.mobile;

public final class R$array {
        public static final int mine_func_1 = 2131492865;
        public static final int mine_func_2 = 2131492866;
        /**
         * Lowest of the three values at 2131492864, although it is declared last.
         */
        public static final int recom_type = 2131492864;
    }
