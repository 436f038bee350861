package com.drasalix.romanblack.ImagesPlugin;

public final class R {
    public static final class attr {
    }

    public static final class drawable {
        public static final int icon = 0x7f020000;
        public static final int romanblack_images_no_image = 0x7f020019;
        public static final int icon_notification = 0x7f020003;
        public static final int icon_notification_mask = 0x7f020004;
        public static final int icon_arrow_left = 0x7f020001;
        public static final int icon_arrow_right = 0x7f020002;
        public static final int romanblack_rss_splash_screen = 0x7f020027;
        public static final int romanblack_rss_bg_feed = 0x7f02001a;
        public static final int romanblack_rss_no_image = 0x7f020026;
        public static final int romanblack_rss_icon_event = 0x7f02001e;
        public static final int romanblack_rss_icon_arrow_left = 0x7f02001c;
        public static final int romanblack_rss_icon_arrow_right = 0x7f02001d;
        public static final int romanblack_rss_icon_stop = 0x7f020025;
        public static final int romanblack_rss_icon_play = 0x7f020021;
        public static final int romanblack_rss_icon_pause = 0x7f020020;
        public static final int romanblack_rss_icon_prev = 0x7f020022;
        public static final int romanblack_rss_icon_next = 0x7f02001f;
        public static final int romanblack_rss_icon_seek_bar = 0x7f020023;
        public static final int romanblack_rss_icon_seek_thumb = 0x7f020024;
        public static final int romanblack_rss_ic_pulltorefresh_arrow = 0x7f02001b;
        public static final int pull_to_refresh_header_background = 0x7f02000b;

        public static final int splash_screen = 0x7f020028;

        public static final int menu_item_bg = 0x7f020008;
        public static final int menu_item_normal = 0x7f020009;
        public static final int menu_item_pressed = 0x7f02000a;

        public static final int romanblack_icon_download = 0x7f020017;
        public static final int romanblack_icon_image_info = 0x7f020018;

        public static final int romanblack_email_skrepka = 0x7f020013;
        public static final int romanblack_email_file_icon = 0x7f02000e;
        public static final int romanblack_email_folder_icon = 0x7f020010;
        public static final int romanblack_email_folder_icon1 = 0x7f020011;
        public static final int romanblack_email_folder_back = 0x7f02000f;
        public static final int romanblack_email_email_icon = 0x7f02000d;
        public static final int romanblack_email_icon = 0x7f020012;
        public static final int romanblack_email_add_folder = 0x7f02000c;

        public static final int map_pin_blue = 0x7f020005;
        public static final int map_pin_red = 0x7f020006;
        public static final int map_pin_shadow = 0x7f020007;

        public static final int romanblack_html_menu_back = 0x7f020014;
        public static final int romanblack_html_menu_forward = 0x7f020015;
        public static final int romanblack_html_menu_refresh = 0x7f020016;
    }

    public static final class layout {
        public static final int gps_map_main = 0x7f030000;
        public static final int gps_text = 0x7f030001;
        public static final int main = 0x7f030002;
        public static final int menu_item = 0x7f030003;
        public static final int push_notification_screen = 0x7f030004;
        public static final int splash_screen = 0x7f030019;

        public static final int romanblack_call_main = 0x7f030005;

        public static final int romanblack_email_main = 0x7f03000b;

        public static final int romanblack_email_addfile = 0x7f030006;
        public static final int romanblack_email_fileadd = 0x7f030009;
        public static final int romanblack_email_fileaddadapte = 0x7f03000a;
        public static final int romanblack_email_delfile = 0x7f030007;
        public static final int wait = 0x7f03001a;
        public static final int romanblack_email_fileadadpte = 0x7f030008;

        public static final int romanblack_feed_item = 0x7f03000e;
        public static final int romanblack_feed_item_image = 0x7f03000f;
        public static final int romanblack_feed_main = 0x7f030010;
        public static final int romanblack_feed_details = 0x7f03000d;
        public static final int romanblack_events_item = 0x7f03000c;

        public static final int romanblack_images_main = 0x7f030013;
        public static final int romanblack_images_details = 0x7f030012;

        public static final int romanblack_mapweb_main = 0x7f030014;
        public static final int romanblack_mapweb_route = 0x7f030015;

        public static final int romanblack_html_main = 0x7f030011;

        public static final int romanblack_rss_pull_to_refresh_header = 0x7f030018;
        public static final int romanblack_rss_notification_screen = 0x7f030017;
        public static final int romanblack_rss_media_videoplayer = 0x7f030016;

    }

    public static final class string {
        public static final int app_name = 0x7f050000;
    }

    public static final class id {
        public static final int gallery_main = 0x7f070037;
        public static final int gps_map_view = 0x7f070000;
        public static final int gps_notification_main = 0x7f070001;
        public static final int gps_notification_distance = 0x7f070002;
        public static final int gps_notification_title = 0x7f070003;
        public static final int gps_notification_description = 0x7f070004;
        public static final int gps_button_close = 0x7f070005;
        public static final int backgorund_color_layout = 0x7f070006;
        public static final int notification_main = 0x7f07000a;
        public static final int core_tab_icon = 0x7f070008;
        public static final int core_tab_label = 0x7f070009;

        public static final int push_notification_prev = 0x7f07000b;
        public static final int push_notification_next = 0x7f07000c;
        public static final int notification_panel = 0x7f07000d;
        public static final int push_notification_counter = 0x7f07000e;
        public static final int push_notification = 0x7f07000f;
        public static final int linearLayout = 0x7f070010;
        public static final int push_button_app = 0x7f070011;
        public static final int push_button_close = 0x7f070012;

        public static final int romanblack_email_btadd = 0x7f070015;
        public static final int romanblack_email_btdell = 0x7f070017;
        public static final int romanblack_email_btcancel = 0x7f070016;
        public static final int romanblack_email_btdelcancel = 0x7f070018;

        public static final int romanblack_email_linearLayout7 = 0x7f070013;
        public static final int romanblack_email_linearLayout3 = 0x7f070019;
        public static final int romanblack_email_edtexttext = 0x7f070029;
        public static final int romanblack_email_linearLayout5 = 0x7f070024;
        public static final int romanblack_email_edtextadres = 0x7f070023;
        public static final int romanblack_email_textView2 = 0x7f070025;
        public static final int romanblack_email_linearLayout6 = 0x7f070028;
        public static final int romanblack_email_linearLayout1 = 0x7f070014;
        public static final int romanblack_email_edtextsubject = 0x7f070026;
        public static final int romanblack_email_textView1 = 0x7f070022;
        public static final int romanblack_email_imbutsend = 0x7f070027;
        public static final int romanblack_email_linearLayout4 = 0x7f070021;

        public static final int romanblack_email_linearLayout2 = 0x7f07001b;
        public static final int romanblack_email_textviewfilenameadd = 0x7f070020;
        public static final int romanblack_email_imviewiconadd = 0x7f07001f;
        public static final int romanblack_email_textviewfilename = 0x7f07001c;
        public static final int romanblack_email_imviewicon = 0x7f07001a;
        public static final int romanblack_email_lvfileaddlist = 0x7f07001e;
        public static final int romanblack_email_imButback = 0x7f07001d;
        public static final int romanblack_email_lvfiles = 0x7f07002a;
        public static final int romanblack_email_imButaddfile = 0x7f07002b;

        public static final int romanblack_html_web_view = 0x7f070036;
        public static final int romanblack_mapweb_bottom_panel = 0x7f070043;

        public static final int romanblack_mapweb_webview = 0x7f070042;
        public static final int romanblack_mapweb_route_webview = 0x7f070045;
        public static final int romanblack_mapweb_user_direction = 0x7f070044;

        public static final int romablack_rss_btnPanel = 0x7f070048;
        public static final int romanblack_rss_videoPlayer = 0x7f070046;
        public static final int romanblack_rss_seekBar = 0x7f070047;
        public static final int romanblack_rss_btnNext = 0x7f07004c;
        public static final int romanblack_rss_btnStop = 0x7f07004b;
        public static final int romanblack_rss_btnPlay = 0x7f07004a;
        public static final int romanblack_rss_btnPrev = 0x7f070049;

        public static final int romanblack_rss_notification_main = 0x7f07004d;
        public static final int romanblack_rss_notification_prev = 0x7f07004e;
        public static final int romanblack_rss_notification_next = 0x7f07004f;
        public static final int romanblack_rss_notification_panel = 0x7f070050;
        public static final int romanblack_rss_notification_counter = 0x7f070051;
        public static final int romanblack_rss_notification = 0x7f070052;
        public static final int romanblack_rss_notification_linearLayout = 0x7f070053;
        public static final int romanblack_rss_button_app = 0x7f070054;
        public static final int romanblack_rss_push_button_close = 0x7f070055;

        public static final int romanblack_rss_pull_to_refresh_header = 0x7f070056;
        public static final int romanblack_rss_pull_to_refresh_progress = 0x7f070057;
        public static final int romanblack_rss_pull_to_refresh_image = 0x7f070058;
        public static final int romanblack_rss_pull_to_refresh_text = 0x7f070059;
        public static final int romanblack_rss_pull_to_refresh_updated_at = 0x7f07005a;

        public static final int romanblack_rss_feedDetails = 0x7f070031;
        public static final int romanblack_rss_title = 0x7f07002f;
        public static final int romanblack_rss_month = 0x7f07002e;
        public static final int romanblack_rss_day = 0x7f07002d;
        public static final int romanblack_feed_item = 0x7f07002c;
        public static final int romanblack_rss_image = 0x7f070034;
        public static final int romanblack_feed_item_image = 0x7f070033;
        public static final int romanblack_rss_pubdate = 0x7f070032;
        public static final int romanblack_rss_description = 0x7f070030;
        public static final int romanblack_feedList = 0x7f070035;
        public static final int romanblack_images_scrollview = 0x7f070038;
        public static final int romanblack_images_gallery_linearlayout = 0x7f070039;
        public static final int romanblack_image_description_panel = 0x7f07003a;
        public static final int romanblack_images_description = 0x7f07003b;
        public static final int romanblack_images_bottom_panel = 0x7f07003c;
        public static final int romanblack_gallery_image_title = 0x7f07003d;
        public static final int romanblack_gallery_image_info = 0x7f07003e;
        public static final int romanblack_gallery_btn_save_image = 0x7f07003f;

        public static final int romanblack_images_main_layout = 0x7f070040;
        public static final int romanblack_images_gridview = 0x7f070041;

        public static final int rootLayout = 0x7f070007;
    }

    public static final class menu {
        public static final int menu_main = 0x7f060000;
        public static final int romanblack_rss_menu_main = 0x7f060001;
    }

    public static final class raw {
        public static final int configuration = 0x7f040000;
        public static final int romanblack_mapweb_page = 0x7f040001;
        public static final int romanblack_mapweb_page_new = 0x7f040002;
    }
}
