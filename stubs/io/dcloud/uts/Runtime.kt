// Stand-in for the app runtime that loads the plug-in modules (io.dcloud.uts), which no registry
// serves: the bridge, the runtime's activity and its results, console and timers.
package io.dcloud.uts

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

object UTSBridge {
	private val modules = HashMap<String, (Number, Array<Any?>) -> Any?>()

	fun registerUTSMethod(name: String, method: (methodId: Number, args: Array<Any?>) -> Any?) {
		modules[name] = method
	}

	/** The call the runtime makes from script: module name, method id, arguments (a callback first for async methods). */
	fun callUTSMethod(name: String, methodId: Number, args: Array<Any?>): Any? {
		val method = modules[name] ?: throw UTSError("module " + name + " not found")
		return method(methodId, args)
	}
}

object UTSAndroid {
	private var uniActivity: Activity? = null
	private val activityResultListeners = ArrayList<(Number, Number, Intent?) -> Unit>()

	fun getUniActivity(): Activity? = uniActivity

	fun onAppActivityResult(callback: (requestCode: Number, resultCode: Number, data: Intent?) -> Unit) {
		activityResultListeners.add(callback)
	}

	fun offAppActivityResult(callback: (requestCode: Number, resultCode: Number, data: Intent?) -> Unit) {
		activityResultListeners.remove(callback)
	}

	internal fun attach(activity: Activity) {
		uniActivity = activity
	}

	internal fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		for (listener in ArrayList(activityResultListeners)) listener(requestCode, resultCode, data)
	}
}

/** The app's host activity: the runtime's activity once created, handing its results to the listeners. */
open class UniHostActivity : Activity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		UTSAndroid.attach(this)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		UTSAndroid.dispatchActivityResult(requestCode, resultCode, data)
	}
}

object console {
	fun warn(vararg messages: Any?) {
		System.err.println(messages.joinToString(" "))
	}
}

private val timers = HashMap<Int, Runnable>()
private var lastTimerId = 0

fun setTimeout(callback: () -> Unit, ms: Number): Number {
	val id = ++lastTimerId
	val task = Runnable {
		timers.remove(id)
		callback()
	}
	timers[id] = task
	Handler(Looper.getMainLooper()).postDelayed(task, ms.toLong())
	return id
}

fun clearTimeout(id: Number) {
	val task = timers.remove(id.toInt()) ?: return
	Handler(Looper.getMainLooper()).removeCallbacks(task)
}
