/*
 * Checks that registerAll wires every module into UTSBridge. One known method of each module
 * answers through callSync or callAsync, and an unknown method id raises a UTSError whose message
 * names the module.
 */
package io.dcloud.uts.generated

import io.dcloud.uts.UTSBridge
import io.dcloud.uts.UTSError
import io.dcloud.uts.Uint8Array
import io.dcloud.uts.callAsync
import io.dcloud.uts.callSync
import io.dcloud.uts.startRuntime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StaticUTSAutoRegisterTest {
	@Before
	fun start() {
		startRuntime()
	}

	@Test
	fun registerAllMakesEveryModuleAnswer() {
		assertTrue(callSync("morni-envinfo", 0) is String)
		assertEquals(true, callSync("morni-jump", 0, "https://example.com"))
		assertEquals(false, callSync("morni-huawei-auth", 0))
		// "AQID/w==" holds four bytes (1, 2, 3 and 255), so the decoded array has size 4.
		assertEquals(4, (callSync("morni-validate", 2, "AQID/w==") as Uint8Array).bytes.size)
		assertEquals(false, callSync("morni-wechat-auth", 0, "wx-app-id"))
		// Method 6 of morni-validate reports whether an alias exists. A freshly installed keystore
		// has no such alias, so it resolves false with no error.
		val answer = callAsync("morni-validate", 6, "no-such-key")
		assertEquals(false, answer.res)
		assertNull(answer.err)
	}

	@Test
	fun unknownMethodIdThrowsNamingTheModule() {
		for (module in listOf("morni-envinfo", "morni-jump", "morni-huawei-auth", "morni-validate", "morni-wechat-auth")) {
			val e = assertThrows(UTSError::class.java) { UTSBridge.callUTSMethod(module, 99, arrayOf()) }
			assertEquals("methodId 99 not found in module " + module, e.message)
		}
	}
}
