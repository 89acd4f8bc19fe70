package com.lanlerex.counterwidget;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f050000;
        public static final int activity_vertical_margin = 0x7f050001;
    }

    public static final class drawable {
        public static final int button_background = 0x7f020000;
        public static final int ic_launcher = 0x7f020001;
        public static final int icon = 0x7f020002;
        public static final int number_background = 0x7f020003;
        public static final int widget_background_blue = 0x7f020004;
        public static final int widget_background_gray = 0x7f020005;
        public static final int widget_background_green = 0x7f020006;
        public static final int widget_background_orange = 0x7f020007;
        public static final int widget_background_purple = 0x7f020008;
        public static final int widget_background_red = 0x7f020009;
        public static final int widget_background_white = 0x7f02000a;
        public static final int widget_background_yellow = 0x7f02000b;
    }

    public static final class id {
        public static final int RelativeLayout1 = 0x7f090000;
        public static final int action_settings = 0x7f090018;
        public static final int btnCancel = 0x7f090002;
        public static final int btnDown = 0x7f090016;
        public static final int btnOk = 0x7f090003;
        public static final int btnUp = 0x7f090017;
        public static final int buttonLayout = 0x7f090015;
        public static final int checkShowDecrementor = 0x7f090008;
        public static final int counter = 0x7f090014;
        public static final int layout = 0x7f090013;
        public static final int linearLayout1 = 0x7f090001;
        public static final int radioBlue = 0x7f09000b;
        public static final int radioGray = 0x7f09000c;
        public static final int radioGreen = 0x7f090011;
        public static final int radioGroup1 = 0x7f09000a;
        public static final int radioOrange = 0x7f09000f;
        public static final int radioPurple = 0x7f090012;
        public static final int radioRed = 0x7f09000e;
        public static final int radioWhite = 0x7f09000d;
        public static final int radioYellow = 0x7f090010;
        public static final int scrollView1 = 0x7f090004;
        public static final int textView1 = 0x7f090005;
        public static final int textView2 = 0x7f090009;
        public static final int textView3 = 0x7f090007;
        public static final int txtStartingNumber = 0x7f090006;
    }

    public static final class layout {
        public static final int configure = 0x7f030000;
        public static final int widget_layout = 0x7f030001;
    }

    public static final class menu {
        public static final int example = 0x7f080000;
    }

    public static final class string {
        public static final int action_settings = 0x7f060002;
        public static final int app_name = 0x7f060000;
        public static final int hello_world = 0x7f060003;
        public static final int title_activity_example = 0x7f060001;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f070000;
        public static final int AppTheme = 0x7f070001;
    }

    public static final class xml {
        public static final int widget_info = 0x7f040000;
    }
}
