/*
 * Signs a user in with a Huawei ID on Android and returns the account data as a JSON object
 * through promises. Both sign-in paths build the same auth parameters. Each turns the returned
 * AuthHuaweiId into a profile of string fields and accepts it only when at least one identifier
 * field is non-empty. huaweiAccountSignIn first awaits the silent path. If that rejects, it
 * launches the sign-in screen and waits for the result through an activity-result listener keyed
 * by AUTH_REQUEST_CODE.
 */
package uts.sdk.modules.morniHuaweiAuth

import android.app.Activity
import android.content.Intent
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.support.api.entity.auth.Scope
import com.huawei.hms.support.hwid.HuaweiIdAuthManager
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper
import com.huawei.hms.support.hwid.result.AuthHuaweiId
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSError
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSPromise
import io.dcloud.uts.console
import io.dcloud.uts.numberEquals
import io.dcloud.uts.toString
import io.dcloud.uts._uO
import io.dcloud.uts.await
import io.dcloud.uts.wrapUTSPromise

/**
 * Tags the sign-in activity launch so the result listener can ignore results of other requests; it
 * is converted to Int for startActivityForResult.
 */
val AUTH_REQUEST_CODE: Number = 6601

fun getActivity(): Activity? {
	return UTSAndroid.getUniActivity()
}

/**
 * Requests the openid and profile scopes and asks for both an ID token and an access token, so the
 * idToken and accessToken profile fields can be filled.
 */
fun buildHwidParams(): HuaweiIdAuthParams {
	val scopeList = ArrayList<Scope>()
	scopeList.add(Scope("openid"))
	scopeList.add(Scope("profile"))

	val helper = HuaweiIdAuthParamsHelper()
	helper.setScopeList(scopeList)
	helper.setIdToken()
	helper.setAccessToken()
	return helper.createParams()
}

/**
 * Maps each null getter result to an empty string, so every key is always present as a string and
 * isProfileValid can test lengths alone.
 */
fun authHuaweiIdToProfile(authId: AuthHuaweiId): UTSJSONObject {
	val profile = _uO()
	profile.set("displayName", authId.getDisplayName() ?: "")
	profile.set("avatarUri", authId.getAvatarUriString() ?: "")
	profile.set("openId", authId.getOpenId() ?: "")
	profile.set("unionId", authId.getUnionId() ?: "")
	profile.set("authorizationCode", authId.getAuthorizationCode() ?: "")
	profile.set("idToken", authId.getIdToken() ?: "")
	profile.set("accessToken", authId.getAccessToken() ?: "")
	profile.set("email", authId.getEmail() ?: "")
	return profile
}

/**
 * The profile is valid when any of openId, authorizationCode, idToken or accessToken is non-empty;
 * for example, a profile with only displayName and email filled is rejected.
 */
fun isProfileValid(profile: UTSJSONObject): Boolean {
	val openId = "" + toString(profile["openId"] ?: "", 10)
	val authCode = "" + toString(profile["authorizationCode"] ?: "", 10)
	val idToken = "" + toString(profile["idToken"] ?: "", 10)
	val accessToken = "" + toString(profile["accessToken"] ?: "", 10)
	return openId.length > 0 || authCode.length > 0 || idToken.length > 0 || accessToken.length > 0
}

val huaweiAccountIsConfigured = fun(): Boolean {
	return false
}

val huaweiAccountSilentSignIn = fun(): UTSPromise<UTSJSONObject> {
	return wrapUTSPromise(suspend w@{
		return@w UTSPromise<UTSJSONObject>(fun(resolve: (UTSJSONObject) -> Unit, reject: (Any?) -> Unit) {
			val activity = getActivity()
			if (activity == null) {
				reject(UTSError("当前平台暂不支持华为账号登录"))
				return
			}
			try {
				val service = HuaweiIdAuthManager.getService(activity, buildHwidParams())
				// The success result is checked before resolving, so an account with no
				// identifiers rejects instead. SDK failures are logged and passed through, and
				// exceptions thrown while building the service also reject.
				val task = service.silentSignIn()
				task.addOnSuccessListener(OnSuccessListener<AuthHuaweiId> { authId ->
					val profile = authHuaweiIdToProfile(authId)
					if (isProfileValid(profile)) {
						resolve(profile)
					} else {
						reject(UTSError("华为账号静默登录返回无效身份"))
					}
				})
				task.addOnFailureListener(OnFailureListener { e ->
					console.warn("[morni-huawei-auth][android] silentSignIn failed: " + e)
					reject(e)
				})
			} catch (e: Throwable) {
				reject(e)
			}
		})
	}) as UTSPromise<UTSJSONObject>
}

val huaweiAccountSignIn = fun(): UTSPromise<UTSJSONObject> {
	return wrapUTSPromise(suspend w@{
		try {
			// Any rejection of the silent path is caught and logged, and control falls through to
			// the interactive sign-in below.
			return@w await(huaweiAccountSilentSignIn())
		} catch (e: Throwable) {
			console.warn("[morni-huawei-auth][android] silent fallback to explicit: " + e)
		}
		return@w UTSPromise<UTSJSONObject>(fun(resolve: (UTSJSONObject) -> Unit, reject: (Any?) -> Unit) {
			val activity = getActivity()
			if (activity == null) {
				reject(UTSError("当前平台暂不支持华为账号登录"))
				return
			}
			// Start with a no-op so the real handler can refer to itself when unregistering
			var handler: (requestCode: Number, resultCode: Number, data: Intent?) -> Unit = fun(_: Number, _: Number, _: Intent?) {}
			handler = fun(requestCode: Number, _resultCode: Number, data: Intent?) {
				// Other activity results pass through untouched and leave the listener registered.
				if (!numberEquals(requestCode, AUTH_REQUEST_CODE)) {
					return
				}
				// Unregistering before handling means the listener fires at most once per sign-in,
				// whatever the outcome.
				UTSAndroid.offAppActivityResult(handler)
				// A missing result intent is treated as the user cancelling.
				if (data == null) {
					reject(UTSError("已取消华为账号授权"))
					return
				}
				try {
					val task = HuaweiIdAuthManager.parseAuthResultFromIntent(data)
					task.addOnSuccessListener(OnSuccessListener<AuthHuaweiId> { authId ->
						val profile = authHuaweiIdToProfile(authId)
						if (isProfileValid(profile)) {
							resolve(profile)
						} else {
							reject(UTSError("华为账号登录返回无效身份"))
						}
					})
					task.addOnFailureListener(OnFailureListener { e ->
						console.warn("[morni-huawei-auth][android] parseAuthResult failed: " + e)
						reject(e)
					})
				} catch (e: Throwable) {
					reject(e)
				}
			}
			try {
				val service = HuaweiIdAuthManager.getService(activity, buildHwidParams())
				val intent = service.getSignInIntent("")
				if (intent == null) {
					reject(UTSError("无法获取华为账号授权页Intent"))
					return
				}
				// The listener is registered before the launch so the result cannot arrive before
				// it; the catch below removes it if launching throws.
				UTSAndroid.onAppActivityResult(handler)
				activity.startActivityForResult(intent, AUTH_REQUEST_CODE.toInt())
			} catch (e: Throwable) {
				UTSAndroid.offAppActivityResult(handler)
				reject(e)
			}
		})
	}) as UTSPromise<UTSJSONObject>
}

/**
 * Resolves immediately without calling the Huawei SDK.
 */
val huaweiAccountSignOut = fun(): UTSPromise<Unit> {
	return wrapUTSPromise(suspend w@{
		return@w Unit
	})
}

val huaweiAccountPreFetchAnonymousPhone = fun(): UTSPromise<UTSJSONObject> {
	return wrapUTSPromise(suspend w@{
		// Resolves with anonymousPhone set to an empty string.
		return@w _uO("anonymousPhone" to "")
	})
}

val huaweiAccountIsQuickLoginAvailable = fun(): Boolean {
	return false
}
