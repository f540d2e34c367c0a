/*
 * Starts the runtime and runs a scripted list of bridge calls, printing each outcome. results
 * holds one slot per call, indexed by call number, so later arguments can refer to earlier results
 * and callbacks can fill their own call's slot.
 */
package io.dcloud.uts

import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The runtime's part, as an example: starts the plug-in layer and makes the bridge calls given as
 * -Dcalls='[["module", methodId, [args…]], …]'. In the arguments "$callback" is a (res, err)
 * callback that prints what it gets, "$N" the result of call N, and a JSON array a UTSArray.
 */
@RunWith(RobolectricTestRunner::class)
class BridgeExample {
	private val results = ArrayList<Any?>()

	@Test
	fun run() {
		startRuntime()
		val calls = JSONArray(System.getProperty("calls") ?: "[]")
		for (n in 0 until calls.length()) {
			val call = calls.getJSONArray(n)
			val args = call.getJSONArray(2)
			// The slot is added before the call, so a callback fired during the call can already
			// write results[n].
			results.add(null)
			try {
				val result = UTSBridge.callUTSMethod(call.getString(0), call.getInt(1), Array(args.length()) { toArgument(args.get(it), n) })
				// A value set by a callback wins over the call's direct return value.
				if (results[n] == null) results[n] = result
				println("[" + n + "] " + call + " -> " + result)
			} catch (e: Throwable) {
				println("[" + n + "] " + call + " threw " + e)
			}
			// Draining the main looper lets posted callbacks run before the next call reads their
			// results.
			idleMainLooper()
		}
	}

	private fun toArgument(value: Any?, n: Int): Any? {
		if (value == "\$callback") {
			return { res: Any?, err: Any? ->
				results[n] = res
				println("[" + n + "] callback: res=" + res + ", err=" + err)
			}
		}
		if (value is String && value.matches(Regex("\\$\\d+"))) return results[value.substring(1).toInt()]
		if (value is JSONArray) {
			val array = UTSArray<Any?>()
			for (i in 0 until value.length()) array.add(toArgument(value.get(i), n))
			return array
		}
		return if (value == JSONObject.NULL) null else value
	}
}
