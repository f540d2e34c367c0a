package uts.sdk.modules.uniWebView;

public final class R {
    private R() {
        // 防止类被外部实例化
    }

    // 字符串资源类
    public static final class string {
        public static int uniappx_webview_safety_warning = 0x7f0f0135;
        public static int uniappx_webview_certificate_continue = 0x7f0f0131;
        public static int uniappx_webview_choose_an_action = 0x7f0f0132;

        // 权限相关
        public static int uniappx_webview_no_camera_permission = 0x7f0f0133;
        public static int uniappx_webview_no_location_permission = 0x7f0f0134;

        // 防止字符串资源类被外部实例化
        private string() {}
    }
}
