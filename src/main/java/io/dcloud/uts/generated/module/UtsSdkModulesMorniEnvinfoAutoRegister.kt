/*
 * Entry point for the morni-envinfo module: registerMethods calls that package's
 * UniUTSMethodRegister to install its method dispatcher, and registerComponents registers nothing.
 */
package io.dcloud.uts.generated.module

import io.dcloud.uts.autoregister.UTSAutoRegisterEntry
import uts.sdk.modules.morniEnvinfo.UniUTSMethodRegister

// 注册自动生成，不要手动修改
public object UtsSdkModulesMorniEnvinfoAutoRegister : UTSAutoRegisterEntry {
    
    override fun registerMethods() {
        UniUTSMethodRegister.registerUTSMethod()
    }
    
    override fun registerComponents() {
        //此处注册UTSComponent注册代码
    }
    
}
