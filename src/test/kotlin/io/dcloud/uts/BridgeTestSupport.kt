/*
 * Helpers shared by the bridge tests. startRuntime installs a fresh AndroidKeyStore provider,
 * builds the host activity and registers every module, in that order. callAsync passes an Answer's
 * callback as the first argument, then drains the main looper so posted results arrive before it
 * returns.
 */
package io.dcloud.uts

import android.os.Looper
import androidkeystore.AndroidKeyStoreProvider
import io.dcloud.uts.generated.StaticUTSAutoRegister
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Starts the plug-in layer as the app does: the host activity, the device stand-ins, registerAll(). */
fun startRuntime(): UniHostActivity {
	AndroidKeyStoreProvider.install()
	val activity = Robolectric.buildActivity(UniHostActivity::class.java).setup().get()
	StaticUTSAutoRegister.registerAll()
	return activity
}

fun idleMainLooper() {
	shadowOf(Looper.getMainLooper()).idle()
}

/** What an async method's (res, err) callback got, and how often it was called. */
class Answer {
	var calls = 0
	var res: Any? = null
	var err: Any? = null

	val callback: (Any?, Any?) -> Unit = { res, err ->
		calls++
		this.res = res
		this.err = err
	}

	fun message(): String? = (err as Throwable?)?.message
}

fun callAsync(module: String, methodId: Int, vararg args: Any?): Answer {
	val answer = Answer()
	UTSBridge.callUTSMethod(module, methodId, arrayOf(answer.callback, *args))
	idleMainLooper()
	return answer
}

/**
 * Passes only the given arguments, with no callback in front.
 */
fun callSync(module: String, methodId: Int, vararg args: Any?): Any? = UTSBridge.callUTSMethod(module, methodId, arrayOf(*args))
