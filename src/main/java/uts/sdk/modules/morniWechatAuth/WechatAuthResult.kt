/*
 * Carries one WeChat auth response to the promise; wechatSendAuth fills errMessage with an empty
 * string.
 */
package uts.sdk.modules.morniWechatAuth

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class WechatAuthResult (
    /**
     * 微信回包的响应码
     */
    @JsonNotNull
    var respCode: Number,
    /**
     * 授权码
     */
    @JsonNotNull
    var code: String,
    /**
     * 透传回的 state
     */
    @JsonNotNull
    var state: String,
    /**
     * 错误描述；成功时为空串
     */
    @JsonNotNull
    var errMessage: String
) : UTSObject()
