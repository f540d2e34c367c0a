/*
 * Registers 39 generated module registrars at startup in two passes over the same list. The first
 * pass calls registerComponents on each registrar's shared INSTANCE. The second pass then calls
 * registerMethods on each, in the same order. So every component registration has run before any
 * method registration starts. No state is kept here; whatever gets registered lives in the
 * singletons and whatever they write to.
 */
package io.dcloud.uts.generated;

import io.dcloud.uts.generated.module.IoDcloudUniGetNetworkTypeAutoRegister;
import io.dcloud.uts.generated.module.IoDcloudUtsPromptAutoRegister;
import io.dcloud.uts.generated.module.IoDcloudUtsUniActionSheetAutoRegister;
import io.dcloud.uts.generated.module.IoDcloudUtsUniArrayBufferToBase64AutoRegister;
import io.dcloud.uts.generated.module.IoDcloudUtsUniBase64ToArrayBufferAutoRegister;
import io.dcloud.uts.generated.module.IoDcloudUtsUniClipboardAutoRegister;
import io.dcloud.uts.generated.module.IoDcloudUtsUniConvert2AbsFullPathAutoRegister;
import io.dcloud.uts.generated.module.IoDcloudUtsUniCrashAutoRegister;
import io.dcloud.uts.generated.module.IoDcloudUtsUniDialogPageAutoRegister;
import io.dcloud.uts.generated.module.IoDcloudUtsUniEventAutoRegister;
import io.dcloud.uts.generated.module.IoDcloudUtsUniExitAutoRegister;
import io.dcloud.uts.generated.module.IoDcloudUtsUniFileSystemManagerAutoRegister;
import io.dcloud.uts.generated.module.IoDcloudUtsUniFormAutoRegister;
import io.dcloud.uts.generated.module.IoDcloudUtsUniGetAccessibilityInfoAutoRegister;
import io.dcloud.uts.generated.module.IoDcloudUtsUniGetAppAuthorizeSettingAutoRegister;
import io.dcloud.uts.generated.module.IoDcloudUtsUniGetAppBaseInfoAutoRegister;
import io.dcloud.uts.generated.module.IoDcloudUtsUniGetDeviceInfoAutoRegister;
import io.dcloud.uts.generated.module.IoDcloudUtsUniGetSystemInfoAutoRegister;
import io.dcloud.uts.generated.module.IoDcloudUtsUniGetSystemSettingAutoRegister;
import io.dcloud.uts.generated.module.IoDcloudUtsUniKeyboardAutoRegister;
import io.dcloud.uts.generated.module.IoDcloudUtsUniLoadingAutoRegister;
import io.dcloud.uts.generated.module.IoDcloudUtsUniModalAutoRegister;
import io.dcloud.uts.generated.module.IoDcloudUtsUniNetworkAutoRegister;
import io.dcloud.uts.generated.module.IoDcloudUtsUniOpenAppAuthorizeSettingAutoRegister;
import io.dcloud.uts.generated.module.IoDcloudUtsUniPaymentAutoRegister;
import io.dcloud.uts.generated.module.IoDcloudUtsUniPrivacyAutoRegister;
import io.dcloud.uts.generated.module.IoDcloudUtsUniPullDownRefreshAutoRegister;
import io.dcloud.uts.generated.module.IoDcloudUtsUniRpx2pxAutoRegister;
import io.dcloud.uts.generated.module.IoDcloudUtsUniShowLoadingAutoRegister;
import io.dcloud.uts.generated.module.IoDcloudUtsUniStorageAutoRegister;
import io.dcloud.uts.generated.module.IoDcloudUtsUniThemeAutoRegister;
import io.dcloud.uts.generated.module.IoDcloudUtsUniUasmAutoRegister;
import io.dcloud.uts.generated.module.UtsSdkModulesMorniEnvinfoAutoRegister;
import io.dcloud.uts.generated.module.UtsSdkModulesMorniHuaweiAuthAutoRegister;
import io.dcloud.uts.generated.module.UtsSdkModulesMorniJumpAutoRegister;
import io.dcloud.uts.generated.module.UtsSdkModulesMorniValidateAutoRegister;
import io.dcloud.uts.generated.module.UtsSdkModulesMorniWechatAuthAutoRegister;
import io.dcloud.uts.generated.module.UtsSdkModulesUniWebViewAutoRegister;
import io.dcloud.uts.generated.module.UtsSdkModulesUtsOpenSchemaAutoRegister;

/**
 * The class is final and has no fields, so its only behavior is the fixed call sequence in
 * registerAll. Adding a module means adding an import and one call in each pass.
 */
public final class StaticUTSAutoRegister {

  /**
   * The private constructor blocks instantiation, so registerAll is called statically on the class
   * and never on an instance.
   */
  private StaticUTSAutoRegister() {}

  /**
   * Nothing here records whether this method has already run, so a second call makes all 78 calls
   * again. Whether repeating them is harmless depends on each registrar. There is no return value;
   * finishing without an exception is the only sign that every call completed.
   */
  public static void registerAll() {
    // -------- 注册组件 property --------
    IoDcloudUniGetNetworkTypeAutoRegister.INSTANCE.registerComponents();
    // The calls run one after another with no try/catch. If one registrar throws, the exception
    // leaves registerAll, and every call below it in both passes is skipped. Components registered
    // before the failure stay registered.
    IoDcloudUtsPromptAutoRegister.INSTANCE.registerComponents();
    IoDcloudUtsUniActionSheetAutoRegister.INSTANCE.registerComponents();
    IoDcloudUtsUniArrayBufferToBase64AutoRegister.INSTANCE.registerComponents();
    IoDcloudUtsUniBase64ToArrayBufferAutoRegister.INSTANCE.registerComponents();
    IoDcloudUtsUniClipboardAutoRegister.INSTANCE.registerComponents();
    IoDcloudUtsUniConvert2AbsFullPathAutoRegister.INSTANCE.registerComponents();
    IoDcloudUtsUniCrashAutoRegister.INSTANCE.registerComponents();
    IoDcloudUtsUniDialogPageAutoRegister.INSTANCE.registerComponents();
    IoDcloudUtsUniEventAutoRegister.INSTANCE.registerComponents();
    IoDcloudUtsUniExitAutoRegister.INSTANCE.registerComponents();
    IoDcloudUtsUniFileSystemManagerAutoRegister.INSTANCE.registerComponents();
    IoDcloudUtsUniFormAutoRegister.INSTANCE.registerComponents();
    IoDcloudUtsUniGetAccessibilityInfoAutoRegister.INSTANCE.registerComponents();
    IoDcloudUtsUniGetAppAuthorizeSettingAutoRegister.INSTANCE.registerComponents();
    IoDcloudUtsUniGetAppBaseInfoAutoRegister.INSTANCE.registerComponents();
    IoDcloudUtsUniGetDeviceInfoAutoRegister.INSTANCE.registerComponents();
    IoDcloudUtsUniGetSystemInfoAutoRegister.INSTANCE.registerComponents();
    IoDcloudUtsUniGetSystemSettingAutoRegister.INSTANCE.registerComponents();
    IoDcloudUtsUniKeyboardAutoRegister.INSTANCE.registerComponents();
    IoDcloudUtsUniLoadingAutoRegister.INSTANCE.registerComponents();
    IoDcloudUtsUniModalAutoRegister.INSTANCE.registerComponents();
    IoDcloudUtsUniNetworkAutoRegister.INSTANCE.registerComponents();
    IoDcloudUtsUniOpenAppAuthorizeSettingAutoRegister.INSTANCE.registerComponents();
    IoDcloudUtsUniPaymentAutoRegister.INSTANCE.registerComponents();
    IoDcloudUtsUniPrivacyAutoRegister.INSTANCE.registerComponents();
    IoDcloudUtsUniPullDownRefreshAutoRegister.INSTANCE.registerComponents();
    IoDcloudUtsUniRpx2pxAutoRegister.INSTANCE.registerComponents();
    IoDcloudUtsUniShowLoadingAutoRegister.INSTANCE.registerComponents();
    IoDcloudUtsUniStorageAutoRegister.INSTANCE.registerComponents();
    IoDcloudUtsUniThemeAutoRegister.INSTANCE.registerComponents();
    IoDcloudUtsUniUasmAutoRegister.INSTANCE.registerComponents();
    // Registrars from the uts.sdk.modules group come after the io.dcloud group because both passes
    // follow the sorted class names, the same order as the imports. Keeping new entries in that
    // order keeps the two passes matching line for line.
    UtsSdkModulesMorniEnvinfoAutoRegister.INSTANCE.registerComponents();
    UtsSdkModulesMorniHuaweiAuthAutoRegister.INSTANCE.registerComponents();
    UtsSdkModulesMorniJumpAutoRegister.INSTANCE.registerComponents();
    UtsSdkModulesMorniValidateAutoRegister.INSTANCE.registerComponents();
    UtsSdkModulesMorniWechatAuthAutoRegister.INSTANCE.registerComponents();
    UtsSdkModulesUniWebViewAutoRegister.INSTANCE.registerComponents();
    // This is the last component registration. Every registerComponents call must finish before
    // the method pass begins, so a new module's component line belongs above this point and never
    // in the second block.
    UtsSdkModulesUtsOpenSchemaAutoRegister.INSTANCE.registerComponents();

    // -------- 注册模块方法 --------
    IoDcloudUniGetNetworkTypeAutoRegister.INSTANCE.registerMethods();
    // The method pass repeats the first pass's module order exactly. When the order is kept
    // identical, each module's components are in place before any module's methods are registered,
    // as the overview describes.
    IoDcloudUtsPromptAutoRegister.INSTANCE.registerMethods();
    IoDcloudUtsUniActionSheetAutoRegister.INSTANCE.registerMethods();
    IoDcloudUtsUniArrayBufferToBase64AutoRegister.INSTANCE.registerMethods();
    IoDcloudUtsUniBase64ToArrayBufferAutoRegister.INSTANCE.registerMethods();
    IoDcloudUtsUniClipboardAutoRegister.INSTANCE.registerMethods();
    IoDcloudUtsUniConvert2AbsFullPathAutoRegister.INSTANCE.registerMethods();
    IoDcloudUtsUniCrashAutoRegister.INSTANCE.registerMethods();
    IoDcloudUtsUniDialogPageAutoRegister.INSTANCE.registerMethods();
    IoDcloudUtsUniEventAutoRegister.INSTANCE.registerMethods();
    IoDcloudUtsUniExitAutoRegister.INSTANCE.registerMethods();
    IoDcloudUtsUniFileSystemManagerAutoRegister.INSTANCE.registerMethods();
    IoDcloudUtsUniFormAutoRegister.INSTANCE.registerMethods();
    IoDcloudUtsUniGetAccessibilityInfoAutoRegister.INSTANCE.registerMethods();
    IoDcloudUtsUniGetAppAuthorizeSettingAutoRegister.INSTANCE.registerMethods();
    IoDcloudUtsUniGetAppBaseInfoAutoRegister.INSTANCE.registerMethods();
    IoDcloudUtsUniGetDeviceInfoAutoRegister.INSTANCE.registerMethods();
    IoDcloudUtsUniGetSystemInfoAutoRegister.INSTANCE.registerMethods();
    IoDcloudUtsUniGetSystemSettingAutoRegister.INSTANCE.registerMethods();
    IoDcloudUtsUniKeyboardAutoRegister.INSTANCE.registerMethods();
    IoDcloudUtsUniLoadingAutoRegister.INSTANCE.registerMethods();
    IoDcloudUtsUniModalAutoRegister.INSTANCE.registerMethods();
    IoDcloudUtsUniNetworkAutoRegister.INSTANCE.registerMethods();
    IoDcloudUtsUniOpenAppAuthorizeSettingAutoRegister.INSTANCE.registerMethods();
    IoDcloudUtsUniPaymentAutoRegister.INSTANCE.registerMethods();
    IoDcloudUtsUniPrivacyAutoRegister.INSTANCE.registerMethods();
    IoDcloudUtsUniPullDownRefreshAutoRegister.INSTANCE.registerMethods();
    IoDcloudUtsUniRpx2pxAutoRegister.INSTANCE.registerMethods();
    IoDcloudUtsUniShowLoadingAutoRegister.INSTANCE.registerMethods();
    IoDcloudUtsUniStorageAutoRegister.INSTANCE.registerMethods();
    IoDcloudUtsUniThemeAutoRegister.INSTANCE.registerMethods();
    IoDcloudUtsUniUasmAutoRegister.INSTANCE.registerMethods();
    // A new module needs a matching registerMethods line here in the same sorted position. Without
    // it, the module's components get registered but its methods do not.
    UtsSdkModulesMorniEnvinfoAutoRegister.INSTANCE.registerMethods();
    UtsSdkModulesMorniHuaweiAuthAutoRegister.INSTANCE.registerMethods();
    UtsSdkModulesMorniJumpAutoRegister.INSTANCE.registerMethods();
    UtsSdkModulesMorniValidateAutoRegister.INSTANCE.registerMethods();
    UtsSdkModulesMorniWechatAuthAutoRegister.INSTANCE.registerMethods();
    UtsSdkModulesUniWebViewAutoRegister.INSTANCE.registerMethods();
    // This is the last call of the second pass. When it returns, all 39 registrars have had both
    // calls made, and registerAll returns to its caller.
    UtsSdkModulesUtsOpenSchemaAutoRegister.INSTANCE.registerMethods();
  }
}
