package com.valdarix.fling.core.ui;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int com_google_android_gms_fonts_certs = 2130903040;
        public static final int com_google_android_gms_fonts_certs_dev = 2130903041;
        public static final int com_google_android_gms_fonts_certs_prod = 2130903042;
        public static final int preloaded_fonts = 2130903045;

        private array() {
        }
    }

    public static final class attr {
        public static final int font_300 = 2130969513;
        public static final int font_400 = 2130969514;
        public static final int font_500 = 2130969515;
        public static final int font_600 = 2130969516;
        public static final int font_700 = 2130969517;
        public static final int font_800 = 2130969518;
        public static final int font_900 = 2130969519;
        public static final int font_custom = 2130969520;

        private attr() {
        }
    }

    public static final class font {
        public static final int abril = 2131296256;
        public static final int abril_fatface_regular = 2131296257;
        public static final int fling = 2131296266;
        public static final int fling_300 = 2131296267;
        public static final int fling_400 = 2131296268;
        public static final int fling_500 = 2131296269;
        public static final int fling_600 = 2131296270;
        public static final int fling_700 = 2131296271;
        public static final int fling_800 = 2131296272;
        public static final int fling_900 = 2131296273;
        public static final int lexend_black = 2131296274;
        public static final int lexend_bold = 2131296275;
        public static final int lexend_extra_bold = 2131296276;
        public static final int lexend_extra_light = 2131296277;
        public static final int lexend_light = 2131296278;
        public static final int lexend_medium = 2131296279;
        public static final int lexend_regular = 2131296280;
        public static final int lexend_semi_bold = 2131296281;
        public static final int lexend_thin = 2131296282;
        public static final int tangerine = 2131296296;
        public static final int tangerine_bold = 2131296297;

        private font() {
        }
    }
}
