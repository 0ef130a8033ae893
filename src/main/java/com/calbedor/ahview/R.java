package com.calbedor.ahview;

public final class R {
    public static final class string {
        public static final int app_name = 0x7f090055;
    }

    public static final class id {
        public static final int id_ll_left = 0x7f100007;
        public static final int id_ll_right = 0x7f100008;
    }

    public static final class drawable {
        public static final int navbar_return = 0x7f0200eb;
        public static final int navbar_share = 0x7f0200ec;
        public static final int navigation_contrast = 0x7f0200ed;
        public static final int titlebar_delete = 0x7f020137;
        public static final int background_no_shadow = 0x7f020060;
        public static final int background_with_shadow = 0x7f020061;
        public static final int titlebar_bg = 0x7f020136;
        public static final int titlebar_tv_click_selector = 0x7f020138;
        public static final int correlation_line_bottom = 0x7f02008b;
        public static final int correlation_line_bottom_h = 0x7f02008c;
        public static final int network_refresh = 0x7f0200ef;
        public static final int progress_bar_states = 0x7f0200fc;
    }

    public static final class dimen {
        public static final int title_btn_padding_vertical = 0x7f0a00db;
        public static final int title_height = 0x7f0a00dc;
    }

    public static final class color {
        public static final int tab_tv_selector = 0x7f0e00b0;
        public static final int aBackground2 = 0x7f0e0002;
        public static final int aColorBlue = 0x7f0e0004;
        public static final int aColorGray2 = 0x7f0e0007;
        public static final int aColorGray4 = 0x7f0e0009;
        public static final int aColorGray1 = 0x7f0e0006;
        public static final int aColorOriange = 0x7f0e000d;
        public static final int aLine = 0x7f0e000f;
    }
}
