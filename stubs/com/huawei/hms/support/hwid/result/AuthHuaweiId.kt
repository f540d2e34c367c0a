// Stand-in for the HMS account's identity, a sign-in service's SDK that no registry here serves.
package com.huawei.hms.support.hwid.result

class AuthHuaweiId(private val fields: Map<String, String?>) {
	fun getDisplayName(): String? = fields["displayName"]

	fun getAvatarUriString(): String? = fields["avatarUri"]

	fun getOpenId(): String? = fields["openId"]

	fun getUnionId(): String? = fields["unionId"]

	fun getAuthorizationCode(): String? = fields["authorizationCode"]

	fun getIdToken(): String? = fields["idToken"]

	fun getAccessToken(): String? = fields["accessToken"]

	fun getEmail(): String? = fields["email"]
}
