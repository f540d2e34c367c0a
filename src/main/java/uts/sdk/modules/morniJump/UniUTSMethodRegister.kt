/*
 * Registers the "morni-jump" bridge dispatcher. Id 0 calls openUri with one string, id 1 calls
 * openMarketDetail with an app id and a package array, and each returns its boolean directly.
 */
package uts.sdk.modules.morniJump

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSBridge
import io.dcloud.uts.UTSError
import io.dcloud.uts.numberEquals
import io.dcloud.uts.toString

open class UniUTSMethodRegister {
	companion object {
		fun registerUTSMethod() {
			UTSBridge.registerUTSMethod("morni-jump") { methodId: Number, args: Array<Any?> ->
				/**
				 * 跳转到指定 uri
				 */
				if (numberEquals(methodId, 0)) {
					if (args.size != 1) {
						throw UTSError("openUri parameters length error, got ${args.size} parameters")
					}
					// The cast runs before openUri's try, so a non-string argument throws here
					// rather than yielding false.
					return@registerUTSMethod openUri(args[0] as String)
				}
				/**
				 * 打开指定应用商店应用详情页
				 */
				if (numberEquals(methodId, 1)) {
					if (args.size != 2) {
						throw UTSError("openMarketDetail parameters length error, got ${args.size} parameters")
					}
					// Only the UTSArray type is checked here; the String element type is not
					// checked at this point.
					return@registerUTSMethod openMarketDetail(args[0] as String, args[1] as UTSArray<String>)
				}
				// Ids other than 0 and 1 throw.
				throw UTSError("methodId ${methodId.toString(10)} not found in module morni-jump")
			}
		}
	}
}
