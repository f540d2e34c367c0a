/*
 * Tests morni-envinfo through the bridge. Method 0 returns the default time zone id, and method 1
 * returns the custom ROM name and version, or null.
 */
package uts.sdk.modules.morniEnvinfo

import io.dcloud.uts.UTSError
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.callSync
import io.dcloud.uts.startRuntime
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowSystemProperties

@RunWith(RobolectricTestRunner::class)
class MorniEnvinfoTest {
	@Before
	fun start() {
		startRuntime()
	}

	@Test
	fun systemTimezoneIsTheDefaultZone() {
		val before = TimeZone.getDefault()
		try {
			TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"))
			assertEquals("Asia/Shanghai", callSync("morni-envinfo", 0))
		} finally {
			// Restoring the zone in finally keeps other tests in the same JVM on their own zone.
			TimeZone.setDefault(before)
		}
		val e = assertThrows(UTSError::class.java) { callSync("morni-envinfo", 0, "extra") }
		// The bridge checks the argument count, so one extra argument gives a UTSError naming the
		// method and the count.
		assertEquals("getSystemTimezone parameters length error, got 1 parameters", e.message)
	}

	@Test
	fun customOsFromSystemPropertiesThenSamsungThenNone() {
		// With no ROM property set and the default brand, method 1 returns null.
		assertNull(callSync("morni-envinfo", 1))
		ShadowBuild.setBrand("samsung")
		val oneUi = callSync("morni-envinfo", 1) as UTSJSONObject
		assertEquals("OneUI", oneUi["romName"])
		assertEquals("", oneUi["romVersion"])
		// The MIUI version property takes precedence over the Samsung brand set above, and its
		// value becomes romVersion.
		ShadowSystemProperties.override("ro.miui.ui.version.name", "V140")
		val miui = callSync("morni-envinfo", 1) as UTSJSONObject
		assertEquals("MIUI", miui["romName"])
		assertEquals("V140", miui["romVersion"])
	}
}
