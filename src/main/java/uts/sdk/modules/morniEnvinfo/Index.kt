/*
 * Answers two Android environment queries, and neither one lets an exception escape.
 * getSystemTimezone returns the default time zone ID, or an empty string on failure.
 * getAndroidCustomOs reads a fixed sequence of vendor properties through getSystemProperty and
 * returns the first non-empty value as a romName/romVersion object. If no property matches, it
 * tries a Samsung brand check and otherwise returns null. getSystemProperty reads platform
 * properties by reflection and turns any failure into an empty string.
 */
package uts.sdk.modules.morniEnvinfo

import android.os.Build
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts._uO
import io.dcloud.uts.console
import io.dcloud.uts.includes
import io.dcloud.uts.toLowerCase
import io.dcloud.uts.toString_number_nullable
import java.util.TimeZone

// 获取系统当前时区（Android 端）
public val getSystemTimezone: () -> String = fun(): String {
  try {
    return TimeZone.getDefault().getID()
  }
  catch (e: Throwable) {
    console.warn("[morni-envinfo][android] getSystemTimezone failed: " + e)
    return ""
  }
}

// 通过反射读取 Android 系统属性（不依赖第三方库）
val getSystemProperty = fun(systemPropertyName: String): String {
  try {
    // SystemProperties is not public API, so it is reached by reflection; a missing class or
    // method throws and ends in the empty result.
    val cls = Class.forName("android.os.SystemProperties")
    val getMethod = cls.getMethod("get", String::class.java)
    // The receiver is null because get is a static method.
    val value = getMethod.invoke(null, systemPropertyName)
    if (value != null) {
      return "" + value.toString_number_nullable(10)
    }
  }
  catch (e: Throwable) {
    // ignore
  }
  return ""
}

// 获取 Android OEM / 定制系统信息（返回 UTSJSONObject 或 null）
public val getAndroidCustomOs: () -> UTSJSONObject? = fun(): UTSJSONObject? {
  try {
    var v: String
    // Xiaomi: HyperOS / MIUI
    v = getSystemProperty("ro.mi.os.version.name")
    // The first non-empty property wins, so a device that exposes both the HyperOS and MIUI names
    // is reported as HyperOS.
    if (v.length > 0) {
      return _uO("romName" to "HyperOS", "romVersion" to v)
    }
    v = getSystemProperty("ro.miui.ui.version.name")
    if (v.length > 0) {
      return _uO("romName" to "MIUI", "romVersion" to v)
    }
    // Huawei / Honor: EMUI / MagicOS
    v = getSystemProperty("ro.build.version.emui")
    if (v.length > 0) {
      return _uO("romName" to "EMUI", "romVersion" to v)
    }
    v = getSystemProperty("ro.build.version.magicui")
    if (v.length > 0) {
      return _uO("romName" to "MagicOS", "romVersion" to v)
    }
    // vivo
    v = getSystemProperty("ro.vivo.os.version.name")
    if (v.length > 0) {
      return _uO("romName" to "OriginOS", "romVersion" to v)
    }
    // Oppo / Realme
    v = getSystemProperty("ro.build.version.oplusrom.release")
    if (v.length > 0) {
      return _uO("romName" to "ColorOS", "romVersion" to v)
    }
    // Samsung OneUI: check brand/manufacturer
    val brand = ("" + Build.BRAND).toLowerCase()
    val manuf = ("" + Build.MANUFACTURER).toLowerCase()
    // Lowercasing makes this a case-insensitive substring match, so a brand of "Samsung" also
    // matches.
    if (brand.includes("samsung") || manuf.includes("samsung")) {
      return _uO("romName" to "OneUI", "romVersion" to "")
    }
  }
  catch (e: Throwable) {
    console.warn("[morni-envinfo][android] getAndroidCustomOs failed: " + e)
  }
  // Null means that no probe matched or that the check threw.
  return null
}
