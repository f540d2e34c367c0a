/*
 * Process-wide state linking WXEntryActivity to a single listener, where a new listener replaces
 * the old. setAppId must run before WeChat answers, because the entry activity builds its api from
 * getAppId, which stays empty until set. dispatch drops answers while no listener is set.
 */
package com.yuence.morni.android.wxapi

/**
 * 微信回包分发器：WXEntryActivity 收到的授权结果经此交给 morni-wechat-auth 的 listener。
 */
object WechatRespDispatcher {
    private var appId: String = ""

    private var listener: ((respCode: Number, code: String, state: String) -> Unit)? = null

    /// WXEntryActivity 用此 AppID 创建 api
    fun setAppId(appId: String) {
        this.appId = appId
    }

    fun getAppId(): String {
        return appId
    }

    /// 传 null 移除 listener
    fun setListener(listener: ((respCode: Number, code: String, state: String) -> Unit)?) {
        this.listener = listener
    }

    /// 有 listener 时转交回包；缺失的 code / state 以空串代替
    fun dispatch(respCode: Number, code: String?, state: String?) {
        listener?.invoke(respCode, code ?: "", state ?: "")
    }
}
