package uts.sdk.modules.morniJump

import android.content.Intent
import android.net.Uri
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import io.dcloud.uts.console

val openUri: (String) -> Boolean = fun(target): Boolean {
	try {
		// A null activity throws inside the try, so it produces false instead of escaping.
		val activity = UTSAndroid.getUniActivity()!!
		val uri = Uri.parse(target)
		val intent = Intent(Intent.ACTION_VIEW, uri).apply {
			flags = Intent.FLAG_ACTIVITY_NEW_TASK
			data = uri
		}
		activity.startActivity(intent)
		return true
	} catch (e: Throwable) {
		console.warn("[morni-jump][android] openUri failed: " + e)
		return false
	}
}
val openMarketDetail: (String, UTSArray<String>) -> Boolean = fun(
	appId,
	preferredPackages
): Boolean {
	// This lookup is outside any try, so a null activity throws out of the function instead of
	// returning false.
	val activity = UTSAndroid.getUniActivity()!!
	val uri = Uri.parse("market://details?id=" + appId)
	// The first package whose start succeeds wins; with ["a","b"], if "a" throws then "b" is
	// tried.
	for (pack in preferredPackages) {
		try {
			val intent = Intent(Intent.ACTION_VIEW, uri).apply {
				setPackage(pack)
				flags = Intent.FLAG_ACTIVITY_NEW_TASK
			}
			activity.startActivity(intent)
			return true
		} catch (e: Throwable) {
			// 尝试下一个包名
		}
	}
	// This is reached when the list is empty or every package failed, and it starts the intent
	// with no package set.
	try {
		val intent = Intent(Intent.ACTION_VIEW, uri).apply {
			flags = Intent.FLAG_ACTIVITY_NEW_TASK
		}
		activity.startActivity(intent)
		return true
	} catch (e: Throwable) {
		console.warn("[morni-jump][android] openMarketDetail failed: " + e)
		return false
	}
}
