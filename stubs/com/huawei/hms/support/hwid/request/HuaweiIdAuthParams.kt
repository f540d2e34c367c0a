// Stand-in for the HMS account sign-in parameters, a sign-in service's SDK that no registry here serves.
package com.huawei.hms.support.hwid.request

import com.huawei.hms.support.api.entity.auth.Scope

class HuaweiIdAuthParams(val scopes: List<Scope>, val idToken: Boolean, val accessToken: Boolean)

class HuaweiIdAuthParamsHelper {
	private var scopes: List<Scope> = emptyList()
	private var idToken = false
	private var accessToken = false

	fun setScopeList(scopeList: List<Scope>): HuaweiIdAuthParamsHelper {
		scopes = ArrayList(scopeList)
		return this
	}

	fun setIdToken(): HuaweiIdAuthParamsHelper {
		idToken = true
		return this
	}

	fun setAccessToken(): HuaweiIdAuthParamsHelper {
		accessToken = true
		return this
	}

	fun createParams(): HuaweiIdAuthParams = HuaweiIdAuthParams(scopes, idToken, accessToken)
}
