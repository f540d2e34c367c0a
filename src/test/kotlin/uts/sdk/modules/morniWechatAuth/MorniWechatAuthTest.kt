/*
 * Tests morni-wechat-auth end to end. Method 0 reports whether the WeChat package is installed.
 * Method 1 sends an auth request whose promise stays pending until an answer passes through
 * WXEntryActivity and WechatRespDispatcher. Only one request may be pending, and a failed send
 * leaves none.
 */
package uts.sdk.modules.morniWechatAuth

import android.content.ComponentName
import android.content.pm.PackageInfo
import android.os.Looper
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.yuence.morni.android.wxapi.WXEntryActivity
import io.dcloud.uts.UniHostActivity
import io.dcloud.uts.callAsync
import io.dcloud.uts.callSync
import io.dcloud.uts.idleMainLooper
import io.dcloud.uts.startRuntime
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MorniWechatAuthTest {
	private lateinit var activity: UniHostActivity

	@Before
	fun start() {
		// A new app process: no AppID injected, no api made yet.
		_appId = ""
		_api = null
		activity = startRuntime()
	}

	/** WeChat's part: it starts WXEntryActivity with its answer. */
	private fun answer(errCode: Int, code: String?, state: String?) {
		val resp = SendAuth.Resp()
		resp.errCode = errCode
		resp.code = code
		resp.state = state
		// Building a new entry activity mimics WeChat launching it, and onResp is called directly
		// instead of through intent handling.
		val entry = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
		entry.onResp(resp)
		// onResp must finish the activity for every answer.
		assertTrue(entry.isFinishing)
		idleMainLooper()
	}

	@Test
	fun manifestDeclaresTheExportedEntryActivity() {
		val info = activity.packageManager.getActivityInfo(ComponentName(activity, WXEntryActivity::class.java), 0)
		assertEquals("com.yuence.morni.android", info.packageName)
		assertTrue(info.exported)
	}

	@Test
	fun isInstalledOnceWechatIs() {
		assertEquals(false, callSync("morni-wechat-auth", 0, "wx-app"))
		val wechat = PackageInfo()
		wechat.packageName = "com.tencent.mm"
		shadowOf(activity.packageManager).installPackage(wechat)
		assertEquals(true, callSync("morni-wechat-auth", 0, "wx-app"))
	}

	@Test
	fun sendAuthResolvesWechatsAnswerAndCancel() {
		val ok = callAsync("morni-wechat-auth", 1, "wx-app", "state-1")
		assertEquals(0, ok.calls)
		answer(BaseResp.ErrCode.ERR_OK, "auth-code", "state-1")
		// The result serializes as JSON with respCode, code, state and an empty errMessage.
		assertEquals("{\"respCode\":0,\"code\":\"auth-code\",\"state\":\"state-1\",\"errMessage\":\"\"}", ok.res.toString())
		val cancelled = callAsync("morni-wechat-auth", 1, "wx-app", "state-2")
		// A cancel carries no code, and the dispatcher turns the null into an empty string.
		answer(BaseResp.ErrCode.ERR_USER_CANCEL, null, "state-2")
		val result = cancelled.res as WechatAuthResult
		assertEquals(-2, result.respCode)
		assertEquals("", result.code)
	}

	@Test
	fun secondRequestWhilePendingRejectsAndFirstStillResolves() {
		val first = callAsync("morni-wechat-auth", 1, "wx-app", "s1")
		val second = callAsync("morni-wechat-auth", 1, "wx-app", "s2")
		// The second request rejects at once and does not replace the first.
		assertEquals("微信授权请求进行中，请稍候再试", second.message())
		answer(BaseResp.ErrCode.ERR_OK, "c1", "s1")
		assertEquals("c1", (first.res as WechatAuthResult).code)
	}

	@Test
	fun noAnswerTimesOutAndLateAnswerChangesNothing() {
		val pending = callAsync("morni-wechat-auth", 1, "wx-app", "s")
		// The request is still pending after 59 seconds and times out within 2 more, so the limit
		// lies between 59 and 61 seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59))
		assertEquals(0, pending.calls)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
		assertEquals("wechat-auth-timeout", pending.message())
		answer(BaseResp.ErrCode.ERR_OK, "late", "s")
		// The late answer neither calls the callback again nor sets a result.
		assertEquals(1, pending.calls)
		assertNull(pending.res)
	}

	@Test
	fun sdkThatCannotStartOrSendRejectsAndLeavesNothingPending() {
		// A blank AppID makes SDK setup fail before anything is sent.
		assertEquals("微信 SDK 初始化失败（AppID 未配置或无效）", callAsync("morni-wechat-auth", 1, "  ", "s").message())
		shadowOf(activity.application).checkActivities(true)
		assertEquals("拉起微信授权失败（微信未安装或当前不可用）", callAsync("morni-wechat-auth", 1, "wx-app", "s").message())
		shadowOf(activity.application).checkActivities(false)
		// A fresh request is accepted and resolves, so neither failure left a request pending.
		val next = callAsync("morni-wechat-auth", 1, "wx-app", "s")
		answer(BaseResp.ErrCode.ERR_OK, "c", "s")
		assertEquals("c", (next.res as WechatAuthResult).code)
	}
}
