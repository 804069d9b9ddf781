package com.dou361.update;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int jjdxm_common_gradient_green = 0x7f0800c2;
        public static final int jjdxm_common_gradient_orange = 0x7f0800c3;
        public static final int jjdxm_common_gradient_red = 0x7f0800c4;
        public static final int jjdxm_update_btn_check_off_focused_holo_light = 0x7f0800c5;
        public static final int jjdxm_update_btn_check_off_holo_light = 0x7f0800c6;
        public static final int jjdxm_update_btn_check_off_pressed_holo_light = 0x7f0800c7;
        public static final int jjdxm_update_btn_check_on_focused_holo_light = 0x7f0800c8;
        public static final int jjdxm_update_btn_check_on_holo_light = 0x7f0800c9;
        public static final int jjdxm_update_btn_check_on_pressed_holo_light = 0x7f0800ca;
        public static final int jjdxm_update_button_cancel_bg_selector = 0x7f0800cb;
        public static final int jjdxm_update_button_check_selector = 0x7f0800cc;
        public static final int jjdxm_update_button_close_bg_selector = 0x7f0800cd;
        public static final int jjdxm_update_button_ok_bg_selector = 0x7f0800ce;
        public static final int jjdxm_update_close_bg_normal = 0x7f0800cf;
        public static final int jjdxm_update_close_bg_tap = 0x7f0800d0;
        public static final int jjdxm_update_dialog_bg = 0x7f0800d1;
        public static final int jjdxm_update_title_bg = 0x7f0800d2;
        public static final int jjdxm_update_wifi_disable = 0x7f0800d3;

        private drawable() {}
    }

    public static final class id {
        public static final int jjdxm_update_content = 0x7f09017c;
        public static final int jjdxm_update_id_cancel = 0x7f09017d;
        public static final int jjdxm_update_id_check = 0x7f09017e;
        public static final int jjdxm_update_id_ok = 0x7f09017f;
        public static final int jjdxm_update_iv_icon = 0x7f090180;
        public static final int jjdxm_update_notification = 0x7f090181;
        public static final int jjdxm_update_notification_controller = 0x7f090182;
        public static final int jjdxm_update_progress_bar = 0x7f090183;
        public static final int jjdxm_update_progress_text = 0x7f090184;
        public static final int jjdxm_update_rich_notification_cancel = 0x7f090185;
        public static final int jjdxm_update_rich_notification_continue = 0x7f090186;
        public static final int jjdxm_update_title = 0x7f090187;
        public static final int jjdxm_update_wifi_indicator = 0x7f090188;

        private id() {}
    }

    public static final class layout {
        public static final int jjdxm_download_dialog = 0x7f0c00b9;
        public static final int jjdxm_download_notification = 0x7f0c00ba;
        public static final int jjdxm_update_dialog = 0x7f0c00bb;

        private layout() {}
    }

    public static final class string {
        public static final int jjdxm_update_action_cancel = 0x7f0e005d;
        public static final int jjdxm_update_action_continue = 0x7f0e005e;
        public static final int jjdxm_update_action_pause = 0x7f0e005f;
        public static final int jjdxm_update_dialog_installapk = 0x7f0e0060;
        public static final int jjdxm_update_gprscondition = 0x7f0e0061;
        public static final int jjdxm_update_ignore = 0x7f0e0062;
        public static final int jjdxm_update_installnow = 0x7f0e0063;
        public static final int jjdxm_update_newversion = 0x7f0e0064;
        public static final int jjdxm_update_notnow = 0x7f0e0065;
        public static final int jjdxm_update_targetsize = 0x7f0e0066;
        public static final int jjdxm_update_updatecontent = 0x7f0e0067;
        public static final int jjdxm_update_updatenow = 0x7f0e0068;
        public static final int jjdxm_update_updatetitle = 0x7f0e0069;

        private string() {}
    }
}
