/*
 * Exposes nine native functions to the script side through one dispatcher, registered under the
 * module name "morni-validate". The bridge calls the handler with a numeric method id and an
 * argument array. The handler checks the argument count, casts the entries and calls the matching
 * function. Ids 0, 1 and 3 to 8 are asynchronous: the handler forwards each promise's outcome into
 * the caller's callback and returns null at once. Id 2 is the only synchronous one and returns its
 * value directly, and any other id throws.
 */
package uts.sdk.modules.morniValidate

import io.dcloud.uts.Uint8Array
import io.dcloud.uts.UTSBridge
import io.dcloud.uts.UTSError
import io.dcloud.uts.numberEquals
import io.dcloud.uts.toString

class UniUTSMethodRegister {
    companion object {
        /**
         * Each call hands UTSBridge.registerUTSMethod a new dispatcher lambda under the same
         * module name.
         */
        fun registerUTSMethod() {
            UTSBridge.registerUTSMethod(
                "morni-validate",
                // For asynchronous methods args[0] is the (res, err) callback and the real arguments follow it
                fun (methodId: Number, args: Array<Any?>): Any? {
                    // Ids are tested in order from 0 to 8, and the first match returns or throws,
                    // so at most one branch runs per call.
                    if (numberEquals(methodId, 0)) {
                        if (args.size != 2) {
                            // The count in the message leaves out the callback. A call with only
                            // the callback has args.size 1 and reports "got 0 parameters".
                            throw UTSError("checkSysIntegrityByNonce parameters length error, got " + (args.size - 1) + " parameters")
                        }
                        // args[0] is cast inside the then and catch lambdas. A callback of the
                        // wrong type therefore fails only when the promise settles, not at this
                        // size check.
                        checkSysIntegrityByNonce(args[1] as String).then(fun(res){
                            (args[0] as (result: Any?, error: Any?) -> Unit)(res, null)
                        }).catch(fun(err){
                            (args[0] as (result: Any?, error: Any?) -> Unit)(null, err)
                        })
                        // The script receives the real result only through the callback, after the
                        // promise settles. The bridge gets null here.
                        return null
                    }
                    if (numberEquals(methodId, 1)) {
                        if (args.size != 1) {
                            throw UTSError("checkSysIntegrityOnLocal parameters length error, got " + (args.size - 1) + " parameters")
                        }
                        checkSysIntegrityOnLocal().then(fun(res){
                            (args[0] as (result: Any?, error: Any?) -> Unit)(res, null)
                        }).catch(fun(err){
                            (args[0] as (result: Any?, error: Any?) -> Unit)(null, err)
                        })
                        return null
                    }
                    if (numberEquals(methodId, 2)) {
                        if (args.size != 1) {
                            // No callback occupies args[0] in this branch, so the message reports
                            // args.size itself and the input is args[0].
                            throw UTSError("Base64ToUint8Array parameters length error, got " + args.size + " parameters")
                        }
                        // The cast to Any throws if args[0] is null; any non-null value goes to
                        // Base64ToUint8Array without a type check. Its result is returned to the
                        // bridge synchronously.
                        return Base64ToUint8Array(args[0] as Any)
                    }
                    if (numberEquals(methodId, 3)) {
                        if (args.size != 3) {
                            throw UTSError("signData parameters length error, got " + (args.size - 1) + " parameters")
                        }
                        // Two real arguments follow the callback: a String and an untyped value. A
                        // call that sends only one of them has args.size 2 and reports "got 1
                        // parameters".
                        signData(args[1] as String, args[2] as Any).then(fun(res){
                            (args[0] as (result: Any?, error: Any?) -> Unit)(res, null)
                        }).catch(fun(err){
                            (args[0] as (result: Any?, error: Any?) -> Unit)(null, err)
                        })
                        return null
                    }
                    if (numberEquals(methodId, 4)) {
                        if (args.size != 3) {
                            throw UTSError("generateAttestation parameters length error, got " + (args.size - 1) + " parameters")
                        }
                        // The second argument must already be a Uint8Array. Any other type fails
                        // the cast with a ClassCastException before generateAttestation is called.
                        generateAttestation(args[1] as String, args[2] as Uint8Array).then(fun(res){
                            (args[0] as (result: Any?, error: Any?) -> Unit)(res, null)
                        }).catch(fun(err){
                            (args[0] as (result: Any?, error: Any?) -> Unit)(null, err)
                        })
                        return null
                    }
                    if (numberEquals(methodId, 5)) {
                        if (args.size != 2) {
                            throw UTSError("generateKey parameters length error, got " + (args.size - 1) + " parameters")
                        }
                        // Ids 5 to 8 share one shape: a single String after the callback, so
                        // args.size must be exactly 2.
                        generateKey(args[1] as String).then(fun(res){
                            (args[0] as (result: Any?, error: Any?) -> Unit)(res, null)
                        }).catch(fun(err){
                            (args[0] as (result: Any?, error: Any?) -> Unit)(null, err)
                        })
                        return null
                    }
                    if (numberEquals(methodId, 6)) {
                        if (args.size != 2) {
                            throw UTSError("checkKeyItem parameters length error, got " + (args.size - 1) + " parameters")
                        }
                        checkKeyItem(args[1] as String).then(fun(res){
                            (args[0] as (result: Any?, error: Any?) -> Unit)(res, null)
                        }).catch(fun(err){
                            (args[0] as (result: Any?, error: Any?) -> Unit)(null, err)
                        })
                        return null
                    }
                    if (numberEquals(methodId, 7)) {
                        if (args.size != 2) {
                            throw UTSError("deleteKeyItem parameters length error, got " + (args.size - 1) + " parameters")
                        }
                        deleteKeyItem(args[1] as String).then(fun(res){
                            (args[0] as (result: Any?, error: Any?) -> Unit)(res, null)
                        }).catch(fun(err){
                            (args[0] as (result: Any?, error: Any?) -> Unit)(null, err)
                        })
                        return null
                    }
                    if (numberEquals(methodId, 8)) {
                        if (args.size != 2) {
                            throw UTSError("exportPublicKey parameters length error, got " + (args.size - 1) + " parameters")
                        }
                        exportPublicKey(args[1] as String).then(fun(res){
                            (args[0] as (result: Any?, error: Any?) -> Unit)(res, null)
                        }).catch(fun(err){
                            (args[0] as (result: Any?, error: Any?) -> Unit)(null, err)
                        })
                        return null
                    }
                    // This line is reached only when no branch from 0 to 8 matched. toString(10)
                    // writes the id in base 10 for the message.
                    throw UTSError("methodId " + methodId.toString(10) + " not found in module morni-validate")
                }
            )
        }
    }
}
