/*
 * Registers a dispatcher for the "morni-huawei-auth" bridge module that routes numeric method ids
 * 0 to 5 to Huawei account functions. Ids 0 and 5 take no arguments and return the function's
 * result directly. Ids 1 to 4 take exactly one argument, a two-parameter callback. For these ids
 * the dispatcher attaches then and catch handlers to the returned promise and returns null at
 * once, so the result arrives later through the callback. Any other id throws.
 */
package uts.sdk.modules.morniHuaweiAuth

import io.dcloud.uts.UTSBridge
import io.dcloud.uts.UTSError
import io.dcloud.uts.numberEquals
import io.dcloud.uts.toString

open class UniUTSMethodRegister {
	companion object {
		fun registerUTSMethod() {
			UTSBridge.registerUTSMethod("morni-huawei-auth") { methodId: Number, args: Array<Any?> ->
				if (numberEquals(methodId, 0)) {
					if (args.size != 0) {
						throw UTSError("huaweiAccountIsConfigured parameters length error, got ${args.size} parameters")
					}
					return@registerUTSMethod huaweiAccountIsConfigured()
				}
				// Async methods: the last argument is a (res, err) callback
				if (numberEquals(methodId, 1)) {
					if (args.size != 1) {
						// The reported count leaves out the callback, so a call with two arguments
						// reports 1 and a call with none reports -1.
						throw UTSError("huaweiAccountSilentSignIn parameters length error, got ${args.size - 1} parameters")
					}
					// On success the callback receives (res, null), and on failure it receives
					// (null, err). The cast of args[0] runs inside each handler, so it is only
					// checked when the promise settles.
					huaweiAccountSilentSignIn()
						.then(fun(res: Any?){
							(args[0] as Function2<Any?, Any?, Unit>)(res, null)
						})
						.catch(fun(err: Any?){
							(args[0] as Function2<Any?, Any?, Unit>)(null, err)
						})
					// Null goes back before the promise settles, so the caller must take the
					// outcome from the callback and not from this return value.
					return@registerUTSMethod null
				}
				if (numberEquals(methodId, 2)) {
					if (args.size != 1) {
						throw UTSError("huaweiAccountSignIn parameters length error, got ${args.size - 1} parameters")
					}
					huaweiAccountSignIn()
						.then(fun(res: Any?){
							(args[0] as Function2<Any?, Any?, Unit>)(res, null)
						})
						.catch(fun(err: Any?){
							(args[0] as Function2<Any?, Any?, Unit>)(null, err)
						})
					return@registerUTSMethod null
				}
				if (numberEquals(methodId, 3)) {
					if (args.size != 1) {
						throw UTSError("huaweiAccountSignOut parameters length error, got ${args.size - 1} parameters")
					}
					huaweiAccountSignOut()
						.then(fun(res: Any?){
							(args[0] as Function2<Any?, Any?, Unit>)(res, null)
						})
						.catch(fun(err: Any?){
							(args[0] as Function2<Any?, Any?, Unit>)(null, err)
						})
					return@registerUTSMethod null
				}
				if (numberEquals(methodId, 4)) {
					if (args.size != 1) {
						throw UTSError("huaweiAccountPreFetchAnonymousPhone parameters length error, got ${args.size - 1} parameters")
					}
					huaweiAccountPreFetchAnonymousPhone()
						.then(fun(res: Any?){
							(args[0] as Function2<Any?, Any?, Unit>)(res, null)
						})
						.catch(fun(err: Any?){
							(args[0] as Function2<Any?, Any?, Unit>)(null, err)
						})
					return@registerUTSMethod null
				}
				if (numberEquals(methodId, 5)) {
					if (args.size != 0) {
						throw UTSError("huaweiAccountIsQuickLoginAvailable parameters length error, got ${args.size} parameters")
					}
					return@registerUTSMethod huaweiAccountIsQuickLoginAvailable()
				}
				// Any id outside 0 to 5, such as 6, throws with the id written in base 10.
				throw UTSError("methodId ${methodId.toString(10)} not found in module morni-huawei-auth")
			}
		}
	}
}
