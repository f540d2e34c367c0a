/*
 * Tests morni-jump. Method 0 opens a URI with a VIEW intent in a new task. Method 1 opens an app's
 * market page, trying preferred store packages in order and then any market handler. Both return
 * false when nothing can start.
 */
package uts.sdk.modules.morniJump

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UniHostActivity
import io.dcloud.uts.callSync
import io.dcloud.uts.startRuntime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MorniJumpTest {
	private lateinit var activity: UniHostActivity

	@Before
	fun start() {
		activity = startRuntime()
	}

	/**
	 * Registers a store activity in packageName that handles VIEW intents with the market scheme,
	 * so intents aimed at that package resolve.
	 */
	private fun installStore(packageName: String) {
		val component = ComponentName(packageName, packageName + ".Details")
		val packageManager = shadowOf(activity.packageManager)
		packageManager.addActivityIfNotPresent(component)
		val filter = IntentFilter(Intent.ACTION_VIEW)
		filter.addCategory(Intent.CATEGORY_DEFAULT)
		filter.addDataScheme("market")
		packageManager.addIntentFilterForActivity(component, filter)
	}

	private fun packages(vararg names: String): UTSArray<String> {
		val array = UTSArray<String>()
		array.addAll(names)
		return array
	}

	@Test
	fun openUriStartsViewIntentInNewTask() {
		assertEquals(true, callSync("morni-jump", 0, "https://example.com/a"))
		val intent = shadowOf(activity).nextStartedActivity
		assertEquals(Intent.ACTION_VIEW, intent.action)
		assertEquals(Uri.parse("https://example.com/a"), intent.data)
		// Masking with the flag checks only that NEW_TASK is set, whatever other flags are on.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
		shadowOf(activity.application).checkActivities(true)
		// Once unresolvable intents throw, the same URI cannot start, and the method returns false
		// instead of throwing.
		assertEquals(false, callSync("morni-jump", 0, "https://example.com/a"))
	}

	@Test
	fun openMarketDetailTriesPreferredStoresInOrderThenAnyStore() {
		shadowOf(activity.application).checkActivities(true)
		// No store is installed, so neither the preferred package nor the generic market intent
		// resolves.
		assertEquals(false, callSync("morni-jump", 1, "com.app", packages("com.store.a")))
		installStore("com.store.b")
		assertEquals(true, callSync("morni-jump", 1, "com.app", packages("com.store.a", "com.store.b")))
		val preferred = shadowOf(activity).nextStartedActivity
		assertEquals(Uri.parse("market://details?id=com.app"), preferred.data)
		assertEquals("com.store.b", preferred.`package`)
		// An empty preference list goes straight to the generic market intent, which carries no
		// package.
		assertEquals(true, callSync("morni-jump", 1, "com.app", packages()))
		val any = shadowOf(activity).nextStartedActivity
		assertEquals(Uri.parse("market://details?id=com.app"), any.data)
		assertNull(any.`package`)
	}
}
