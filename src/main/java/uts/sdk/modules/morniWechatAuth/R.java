package uts.sdk.modules.morniWechatAuth;

public final class R {
    private R() {
        // 防止类被外部实例化
    }
}
