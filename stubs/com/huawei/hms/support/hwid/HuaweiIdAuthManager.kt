// Stand-in for the HMS account service, a sign-in service that is not rebuilt here. Its sign-in
// page is whatever answers the intent it gives; the account that page hands back in the result's
// extras is remembered for later silent sign-ins of the same app.
package com.huawei.hms.support.hwid

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.huawei.hmf.tasks.Task
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams
import com.huawei.hms.support.hwid.result.AuthHuaweiId

object HuaweiIdAuthManager {
	const val ACTION_SIGN_IN = "com.huawei.hms.account.SIGN_IN"
	val ACCOUNT_FIELDS = listOf("displayName", "avatarUri", "openId", "unionId", "authorizationCode", "idToken", "accessToken", "email")

	private var app: Context? = null
	private var signedIn: AuthHuaweiId? = null

	/**
	 * The params argument is ignored in this stub, so the scopes and token flags built by
	 * HuaweiIdAuthParamsHelper change nothing, while the real service asks for the scopes and
	 * tokens they name.
	 */
	fun getService(activity: Activity, params: HuaweiIdAuthParams): HuaweiIdAuthService {
		// Another app (a new process) has no account signed in yet.
		if (activity.applicationContext !== app) {
			app = activity.applicationContext
			signedIn = null
		}
		return HuaweiIdAuthService()
	}

	fun parseAuthResultFromIntent(data: Intent?): Task<AuthHuaweiId> {
		val extras = data?.extras
		if (extras == null || ACCOUNT_FIELDS.none { extras.containsKey(it) }) {
			return Task.failed(IllegalStateException("the sign-in result carries no account"))
		}
		val account = AuthHuaweiId(ACCOUNT_FIELDS.associateWith { extras.getString(it) })
		signedIn = account
		return Task.succeeded(account)
	}

	class HuaweiIdAuthService internal constructor() {
		fun silentSignIn(): Task<AuthHuaweiId> {
			// Silent sign-in succeeds in this stub only after parseAuthResultFromIntent has kept
			// an account for the same app. The real service can also silently sign in a user who
			// already authorized the app.
			val account = signedIn ?: return Task.failed(IllegalStateException("no account signed in"))
			return Task.succeeded(account)
		}

		fun getSignInIntent(hint: String): Intent? = Intent(ACTION_SIGN_IN)
	}
}
