// Stand-ins for the registers of the app runtime's built-in modules, which no registry serves.
// StaticUTSAutoRegister.registerAll() calls them; they register nothing.
package io.dcloud.uts.generated.module

import io.dcloud.uts.autoregister.UTSAutoRegisterEntry

abstract class BuiltInModuleAutoRegister : UTSAutoRegisterEntry {
	override fun registerMethods() {}

	override fun registerComponents() {}
}

object IoDcloudUniGetNetworkTypeAutoRegister : BuiltInModuleAutoRegister()
object IoDcloudUtsPromptAutoRegister : BuiltInModuleAutoRegister()
object IoDcloudUtsUniActionSheetAutoRegister : BuiltInModuleAutoRegister()
object IoDcloudUtsUniArrayBufferToBase64AutoRegister : BuiltInModuleAutoRegister()
object IoDcloudUtsUniBase64ToArrayBufferAutoRegister : BuiltInModuleAutoRegister()
object IoDcloudUtsUniClipboardAutoRegister : BuiltInModuleAutoRegister()
object IoDcloudUtsUniConvert2AbsFullPathAutoRegister : BuiltInModuleAutoRegister()
object IoDcloudUtsUniCrashAutoRegister : BuiltInModuleAutoRegister()
object IoDcloudUtsUniDialogPageAutoRegister : BuiltInModuleAutoRegister()
object IoDcloudUtsUniEventAutoRegister : BuiltInModuleAutoRegister()
object IoDcloudUtsUniExitAutoRegister : BuiltInModuleAutoRegister()
object IoDcloudUtsUniFileSystemManagerAutoRegister : BuiltInModuleAutoRegister()
object IoDcloudUtsUniFormAutoRegister : BuiltInModuleAutoRegister()
object IoDcloudUtsUniGetAccessibilityInfoAutoRegister : BuiltInModuleAutoRegister()
object IoDcloudUtsUniGetAppAuthorizeSettingAutoRegister : BuiltInModuleAutoRegister()
object IoDcloudUtsUniGetAppBaseInfoAutoRegister : BuiltInModuleAutoRegister()
object IoDcloudUtsUniGetDeviceInfoAutoRegister : BuiltInModuleAutoRegister()
object IoDcloudUtsUniGetSystemInfoAutoRegister : BuiltInModuleAutoRegister()
object IoDcloudUtsUniGetSystemSettingAutoRegister : BuiltInModuleAutoRegister()
object IoDcloudUtsUniKeyboardAutoRegister : BuiltInModuleAutoRegister()
object IoDcloudUtsUniLoadingAutoRegister : BuiltInModuleAutoRegister()
object IoDcloudUtsUniModalAutoRegister : BuiltInModuleAutoRegister()
object IoDcloudUtsUniNetworkAutoRegister : BuiltInModuleAutoRegister()
object IoDcloudUtsUniOpenAppAuthorizeSettingAutoRegister : BuiltInModuleAutoRegister()
object IoDcloudUtsUniPaymentAutoRegister : BuiltInModuleAutoRegister()
object IoDcloudUtsUniPrivacyAutoRegister : BuiltInModuleAutoRegister()
object IoDcloudUtsUniPullDownRefreshAutoRegister : BuiltInModuleAutoRegister()
object IoDcloudUtsUniRpx2pxAutoRegister : BuiltInModuleAutoRegister()
object IoDcloudUtsUniShowLoadingAutoRegister : BuiltInModuleAutoRegister()
object IoDcloudUtsUniStorageAutoRegister : BuiltInModuleAutoRegister()
object IoDcloudUtsUniThemeAutoRegister : BuiltInModuleAutoRegister()
object IoDcloudUtsUniUasmAutoRegister : BuiltInModuleAutoRegister()
object UtsSdkModulesUniWebViewAutoRegister : BuiltInModuleAutoRegister()
object UtsSdkModulesUtsOpenSchemaAutoRegister : BuiltInModuleAutoRegister()
