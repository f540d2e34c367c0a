/*
 * Drives morni-huawei-auth through the host activity. Method 2 signs in by starting a page for
 * result with request code 6601, and the test answers with receiveResult, whose intent extras
 * become the profile. Method 1 is a silent sign-in that reuses the last account, and methods 0, 3,
 * 4 and 5 give fixed answers.
 */
package uts.sdk.modules.morniHuaweiAuth

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import io.dcloud.uts.Answer
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UniHostActivity
import io.dcloud.uts.callAsync
import io.dcloud.uts.callSync
import io.dcloud.uts.idleMainLooper
import io.dcloud.uts.startRuntime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MorniHuaweiAuthTest {
	private lateinit var activity: UniHostActivity

	@Before
	fun start() {
		activity = startRuntime()
	}

	/** Starts huaweiAccountSignIn, which opens the sign-in page; returns the page's intent and the answer. */
	private fun signInThroughPage(): Pair<Intent, Answer> {
		val answer = callAsync("morni-huawei-auth", 2)
		val started = shadowOf(activity).nextStartedActivityForResult
		assertNotNull(started)
		assertEquals(6601, started.requestCode)
		// No callback has run yet, because the promise waits for the page's result.
		assertEquals(0, answer.calls)
		return Pair(started.intent, answer)
	}

	private fun deliver(intent: Intent, data: Intent?) {
		shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, data)
		idleMainLooper()
	}

	@Test
	fun signInOpensPageThenSilentSignInReusesTheAccount() {
		val (page, answer) = signInThroughPage()
		deliver(page, Intent().putExtra("openId", "open-1").putExtra("displayName", "华为用户").putExtra("email", "a@b.c"))
		val profile = answer.res as UTSJSONObject
		assertEquals("open-1", profile["openId"])
		assertEquals("华为用户", profile["displayName"])
		// The missing idToken extra comes back as an empty string.
		assertEquals("", profile["idToken"])
		// A second result for the same page is ignored, so the callback count stays at one.
		deliver(page, null)
		assertEquals(1, answer.calls)
		val again = callAsync("morni-huawei-auth", 2)
		assertEquals("open-1", (again.res as UTSJSONObject)["openId"])
		// The repeat sign-in answers from the stored account without starting any page.
		assertNull(shadowOf(activity).nextStartedActivityForResult)
		assertEquals("open-1", (callAsync("morni-huawei-auth", 1).res as UTSJSONObject)["openId"])
	}

	@Test
	fun resultWithoutDataCancelsAndOtherRequestCodesAreIgnored() {
		val (page, answer) = signInThroughPage()
		val other = Intent("other")
		activity.startActivityForResult(other, 1234)
		// A result under request code 1234 must not touch the pending sign-in.
		deliver(other, null)
		assertEquals(0, answer.calls)
		deliver(page, null)
		assertEquals("已取消华为账号授权", answer.message())
	}

	@Test
	fun signInRejectsWithTheErrorThatStopsThePage() {
		// With strict checking, starting an unresolvable intent throws, so the call rejects with
		// that exception.
		shadowOf(activity.application).checkActivities(true)
		val answer = callAsync("morni-huawei-auth", 2)
		assertTrue(answer.err is ActivityNotFoundException)
	}

	@Test
	fun silentSignInRejectsWithoutAccountOrIdentity() {
		assertEquals("no account signed in", callAsync("morni-huawei-auth", 1).message())
		val (page, answer) = signInThroughPage()
		// A result without openId is an invalid identity, and silent sign-in then also rejects.
		deliver(page, Intent().putExtra("displayName", "无身份").putExtra("email", "a@b.c"))
		assertEquals("华为账号登录返回无效身份", answer.message())
		assertEquals("华为账号静默登录返回无效身份", callAsync("morni-huawei-auth", 1).message())
	}

	@Test
	fun writtenAnswersOfTheOtherMethods() {
		assertEquals(false, callSync("morni-huawei-auth", 0))
		assertEquals(false, callSync("morni-huawei-auth", 5))
		val signOut = callAsync("morni-huawei-auth", 3)
		assertEquals(1, signOut.calls)
		assertNull(signOut.err)
		assertEquals("", (callAsync("morni-huawei-auth", 4).res as UTSJSONObject)["anonymousPhone"])
	}
}
