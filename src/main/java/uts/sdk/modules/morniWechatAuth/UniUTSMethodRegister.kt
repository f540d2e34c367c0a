/*
 * Registers one handler for the morni-wechat-auth module and routes calls by numeric methodId. Id
 * 0 runs wechatIsInstalled synchronously and returns its Boolean. Id 1 starts wechatSendAuth and
 * reports later through a callback passed as the first argument. Any other id throws a UTSError
 * that names the id.
 */
package uts.sdk.modules.morniWechatAuth

import io.dcloud.uts.UTSBridge
import io.dcloud.uts.UTSError
import io.dcloud.uts.numberEquals
import io.dcloud.uts.toString

/**
 * morni-wechat-auth 原生调用注册器：按 methodId 分发到模块方法。
 */
open class UniUTSMethodRegister {

    companion object {
        fun registerUTSMethod() {
            UTSBridge.registerUTSMethod("morni-wechat-auth", fun(methodId: Number, args: Array<Any?>): Any? {
                when {
                    numberEquals(methodId, 0) -> {
                        // wechatIsInstalled(appId: String): Boolean （同步）
                        if (args.size != 1) {
                            throw UTSError("wechatIsInstalled parameters length error, got " + args.size + " parameters")
                        }
                        return wechatIsInstalled((args[0] as String))
                    }
                    numberEquals(methodId, 1) -> {
                        // wechatSendAuth(appId: String, state: String): Promise<WechatAuthResult>
                        // 首参为回调，故 size == 3
                        if (args.size != 3) {
                            // The message subtracts the callback slot, so args of size 2 report
                            // one parameter.
                            throw UTSError("wechatSendAuth parameters length error, got " + (args.size - 1) + " parameters")
                        }
                        // The callback receives (result, null) on success, or (null, error) on
                        // rejection, which includes the busy and timeout errors.
                        wechatSendAuth((args[1] as String), (args[2] as String)).then({ res ->
                            (args[0] as (res: Any?, err: Any?) -> Unit)(res, null)
                        }).catch({ err ->
                            (args[0] as (res: Any?, err: Any?) -> Unit)(null, err)
                        })
                        // Returns null at once; the result arrives only through the callback.
                        return null
                    }
                    else -> throw UTSError("methodId " + methodId.toString(10) + " not found in module morni-wechat-auth")
                }
            })
        }
    }
}
