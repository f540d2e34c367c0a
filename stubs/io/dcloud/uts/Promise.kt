// Stand-in for the app runtime's promise (io.dcloud.uts.UTSPromise), which no registry serves. It
// settles as a script promise does, but runs its handlers at once rather than as microtasks.
package io.dcloud.uts

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.startCoroutine
import kotlin.coroutines.suspendCoroutine

open class UTSPromise<T>(executor: (resolve: (T) -> Unit, reject: (Any?) -> Unit) -> Unit) {
	private var locked = false
	private var fulfilled: Boolean? = null
	private var value: Any? = null
	private val waiting = ArrayList<() -> Unit>()

	init {
		try {
			executor({ resolveWith(it) }, { rejectWith(it) })
		} catch (e: Throwable) {
			rejectWith(e)
		}
	}

	/** A promise as the value is adopted: this one settles as that one does. */
	private fun resolveWith(result: Any?) {
		if (locked) return
		locked = true
		if (result is UTSPromise<*>) result.subscribe({ settle(true, it) }, { settle(false, it) }) else settle(true, result)
	}

	private fun rejectWith(reason: Any?) {
		if (locked) return
		locked = true
		settle(false, reason)
	}

	private fun settle(ok: Boolean, result: Any?) {
		fulfilled = ok
		value = result
		val handlers = ArrayList(waiting)
		waiting.clear()
		for (handler in handlers) handler()
	}

	internal fun subscribe(onFulfilled: (Any?) -> Unit, onRejected: (Any?) -> Unit) {
		val handler = { if (fulfilled == true) onFulfilled(value) else onRejected(value) }
		if (fulfilled == null) waiting.add(handler) else handler()
	}

	@Suppress("UNCHECKED_CAST")
	fun <R> then(onFulfilled: (T) -> R): UTSPromise<R> = UTSPromise { resolve, reject ->
		subscribe({
			try {
				resolve(onFulfilled(it as T))
			} catch (e: Throwable) {
				reject(e)
			}
		}, reject)
	}

	fun <R> catch(onRejected: (Any?) -> R): UTSPromise<Any?> = UTSPromise { resolve, reject ->
		subscribe(resolve) {
			try {
				resolve(onRejected(it))
			} catch (e: Throwable) {
				reject(e)
			}
		}
	}
}

/** Runs the block as a coroutine; its result (a promise is adopted) or its throw settles the promise. */
fun <T> wrapUTSPromise(block: suspend () -> T): UTSPromise<T> = UTSPromise { resolve, reject ->
	block.startCoroutine(Continuation(EmptyCoroutineContext) { result ->
		result.fold({ resolve(it) }, { reject(it) })
	})
}

@Suppress("UNCHECKED_CAST")
suspend fun <T> await(promise: UTSPromise<T>): T = suspendCoroutine { continuation ->
	promise.subscribe({ continuation.resume(it as T) }, {
		continuation.resumeWithException(if (it is Throwable) it else UTSError("" + it))
	})
}
