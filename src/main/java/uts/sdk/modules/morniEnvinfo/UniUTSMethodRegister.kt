/*
 * Registers one dispatcher with UTSBridge under the name morni-envinfo, which maps numeric method
 * IDs to the functions in Index.kt: 0 calls getSystemTimezone and 1 calls getAndroidCustomOs. Both
 * take no arguments, so any nonzero argument count throws UTSError, and so does an unknown ID.
 */
package uts.sdk.modules.morniEnvinfo

import io.dcloud.uts.UTSBridge
import io.dcloud.uts.UTSError
import io.dcloud.uts.numberEquals
import io.dcloud.uts.toString

open class UniUTSMethodRegister {
    companion object {
        fun registerUTSMethod() {
            UTSBridge.registerUTSMethod("morni-envinfo",fun(methodId: Number, params: Array<out Any?>): Any? {
                when {
                numberEquals(methodId, 0) -> {
                    // A call with one argument throws, with a message ending "got 1 parameters".
                    if (params.size == 0) {
                      return getSystemTimezone()
                    } else {
                        throw UTSError("getSystemTimezone parameters length error, got "+params.size+" parameters")
                    }
                }
                numberEquals(methodId, 1) -> {
                    if (params.size == 0) {
                      return getAndroidCustomOs()
                    } else {
                        throw UTSError("getAndroidCustomOs parameters length error, got "+params.size+" parameters")
                    }
                }
                else -> throw UTSError("methodId "+methodId.toString(10)+" not found in module morni-envinfo")
                }
            })
        }
    }
}
