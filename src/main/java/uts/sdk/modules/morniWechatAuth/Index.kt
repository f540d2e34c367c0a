/*
 * Wraps the WeChat open SDK in a promise-based auth flow. An AppID is stored, and an IWXAPI is
 * built lazily from it and the current uni activity; that instance is reused until the AppID
 * changes. wechatSendAuth sends a SendAuth request, then keeps its resolve, a dispatcher listener
 * and a timeout in module state. Whichever of the listener or the timeout fires first settles the
 * promise, and clearPending drops all three. While _pendingResolve is non-null, a second request
 * is rejected as busy.
 */
package uts.sdk.modules.morniWechatAuth

import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.yuence.morni.android.wxapi.WechatRespDispatcher
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSError
import io.dcloud.uts.UTSPromise
import io.dcloud.uts.clearTimeout
import io.dcloud.uts.compareTo
import io.dcloud.uts.console
import io.dcloud.uts.setTimeout

/**
 * morni-wechat-auth — Android 端微信授权原生实现。
 */

// ---- 模块状态 ---------------------------------------------------------------

/// 复用的微信 API 实例（首次使用时惰性创建）
var _api: IWXAPI? = null

/// 待完成的 wechatSendAuth Promise 的 resolve；无待处理请求时为 null
var _pendingResolve: ((WechatAuthResult) -> Unit)? = null

/// 授权回调超时上限（60s）
val WECHAT_AUTH_TIMEOUT_MS: Number = 60000

/// 通过 injectWechatAppId 注入的微信 AppID
var _appId: String = ""

/// 授权回调超时计时器 id；-1 表示无计时器
var _pendingTimeoutId: Number = -1

// ---- 内部工具 ----------------------------------------------------------------

/// 写入 AppID；变更时清空缓存的 api 实例
fun injectWechatAppId(appId: String) {
    val trimmed = appId.trim()
    // Blank or whitespace-only ids are ignored, so the earlier AppID stays. Only a different id
    // drops the cached api, which makes the next getOrCreateApi build one for it.
    if (trimmed.length > 0 && trimmed != _appId) {
        _appId = trimmed
        _api = null
    }
}

/// 惰性创建或复用 api 实例；无 AppID、无 activity 或 createWXAPI 抛错时返回 null
fun getOrCreateApi(): IWXAPI? {
    // A cached instance is returned without checking the activity again, so two calls with the
    // same AppID create the SDK object once.
    if (_api != null) return _api
    try {
        if (_appId.length == 0) return null
        val activity = UTSAndroid.getUniActivity()
        if (activity == null) return null
        // If createWXAPI throws, _api stays null and the next call tries again.
        _api = WXAPIFactory.createWXAPI(activity, _appId, false)
        // 同步 AppID 给回调分发器
        WechatRespDispatcher.setAppId(_appId)
        return _api
    } catch (e: Throwable) {
        console.warn("[morni-wechat-auth][android] createWXAPI failed: " + e)
        return null
    }
}

/// 清掉 pending 状态、超时计时器与 listener
fun clearPending() {
    // Resolve is cleared first, so late listener or timer callbacks find null and do nothing.
    _pendingResolve = null
    if (_pendingTimeoutId >= 0) {
        clearTimeout(_pendingTimeoutId)
        _pendingTimeoutId = -1
    }
    // Removing the listener keeps a later dispatcher response from reaching a request that is
    // already finished.
    WechatRespDispatcher.setListener(null)
}

/// resolve 当前 pending Promise，并清理状态
fun resolvePending(result: WechatAuthResult) {
    // The resolve is read before clearPending nulls it. State is cleared before the resolve runs,
    // so code it triggers can start a new wechatSendAuth without being rejected as busy.
    val fn = _pendingResolve
    clearPending()
    if (fn != null) fn(result)
}

// ---- 对外 API ----------------------------------------------------------------

/// 注入 AppID 后检查微信是否已安装；api 不可用或检查抛错时返回 false
val wechatIsInstalled: (appId: String) -> Boolean = fun(appId: String): Boolean {
    injectWechatAppId(appId)
    val api = getOrCreateApi()
    if (api == null) return false
    try {
        return api.isWXAppInstalled()
    } catch (e: Throwable) {
        console.warn("[morni-wechat-auth][android] isWXAppInstalled failed: " + e)
        return false
    }
}

/// 拉起微信授权；同一时间只允许一个请求，超时未收到回调则以 wechat-auth-timeout 拒绝
val wechatSendAuth: (appId: String, state: String) -> UTSPromise<WechatAuthResult> = fun(appId: String, state: String): UTSPromise<WechatAuthResult> {
    return UTSPromise(fun(resolve: (value: WechatAuthResult) -> Unit, reject: (reason: Any?) -> Unit) {
        // The busy check runs inside the executor, so a concurrent call gets a rejected promise
        // rather than a thrown error.
        if (_pendingResolve != null) {
            reject(UTSError("微信授权请求进行中，请稍候再试"))
            return
        }
        injectWechatAppId(appId)
        val api = getOrCreateApi()
        if (api == null) {
            reject(UTSError("微信 SDK 初始化失败（AppID 未配置或无效）"))
            return
        }
        try {
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = state
            if (!api.sendReq(req)) {
                reject(UTSError("拉起微信授权失败（微信未安装或当前不可用）"))
                return
            }
        } catch (e: Throwable) {
            reject(UTSError("拉起微信授权失败: " + e))
            return
        }
        // State is recorded only after sendReq succeeds, so every early rejection leaves the
        // module idle.
        _pendingResolve = resolve
        // The listener passes the raw respCode through with an empty errMessage, so callers must
        // judge the outcome from respCode.
        WechatRespDispatcher.setListener { respCode, code, respState ->
            if (_pendingResolve != null) {
                resolvePending(WechatAuthResult(respCode, code, respState, ""))
            }
        }
        // After 60000 ms with no response, state is cleared and the promise rejects with the
        // literal message wechat-auth-timeout.
        _pendingTimeoutId = setTimeout({
            if (_pendingResolve != null) {
                clearPending()
                reject(UTSError("wechat-auth-timeout"))
            }
        }, WECHAT_AUTH_TIMEOUT_MS)
    })
}
