package org.yq.fyzq;

public final class R {
    public static final class drawable {
        public static final int icon=0x7f02000f;
    }
    public static final class id {
        public static final int game_gl_surfaceview=0x7f09002a;
        public static final int textField=0x7f090029;
    }
    public static final class layout {
        public static final int game_demo=0x7f030006;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int exit_title=0x7f050001;
        public static final int exit_content=0x7f050002;
        public static final int button_yes=0x7f050003;
        public static final int button_no=0x7f050004;
        public static final int login_fail = 0x7f050005;
        public static final int login_success = 0x7f050006;
        public static final int pay_success = 0x7f050007;
        public static final int pay_fail = 0x7f050008;
        public static final int pay_cancel= 0x7f050009;
        public static final int get_user_title = 0x7f05000a;
        public static final int get_user_message = 0x7f05000b;
        public static final int pay_app_user_name = 0x7f05000c;
    }
}
