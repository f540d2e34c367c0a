/*
 * Handles WeChat's sign-in answer. WeChat starts this activity, and onCreate or onNewIntent hands
 * the intent to an api built from the AppID held in WechatRespDispatcher. The SDK then calls
 * onResp, which forwards only SendAuth.Resp results and closes the activity whatever the answer
 * type.
 */
package com.yuence.morni.android.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信授权完成后由微信拉起，把 SendAuth.Resp 交给 WechatRespDispatcher 后关闭。
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the newest answer when an already running
        // activity receives a later intent.
        setIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        WXAPIFactory.createWXAPI(this, WechatRespDispatcher.getAppId(), false).handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        if (resp is SendAuth.Resp) {
            WechatRespDispatcher.dispatch(resp.errCode, resp.code, resp.state)
        }
        finish()
    }
}
