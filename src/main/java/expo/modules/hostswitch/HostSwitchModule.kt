package expo.modules.hostswitch

import com.galdetix.env.EnvSwitcher
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class HostSwitchModule : Module() {
  // Each module class must implement the definition function. The definition consists of components
  // that describes the module's functionality and behavior.
  override fun definition() = ModuleDefinition {
    // "ExpoHostSwitch" is the name JavaScript uses to look up this module, so renaming it breaks
    // every caller.
    Name("ExpoHostSwitch")

    Function("configHostSwitch") {
      // 用React上下文初始化EnvSwitcher
      EnvSwitcher.init(appContext.reactContext)
    }

    // JavaScript receives a promise here. The ?: below means it resolves with a string and never
    // with null.
    AsyncFunction("getEnv") {projectName: String ->
      // 返回projectName在主应用中对应的env，没有时返回空字符串
      return@AsyncFunction EnvSwitcher.getProjectEnv(projectName) ?: ""
    }

    Function("startRegister") {projectName: String, envName: String ->
      EnvSwitcher.register(projectName, envName)
    }
    Function("pushHostSwitch") {
      EnvSwitcher.openEnvSettings()
    }

    Function("setDefaultEnv") {envName: String -> 
      // 设置默认注册到App的环境
      EnvSwitcher.setDefaultEnv(envName)
    }

    Function("setDefaultEnvWithProjectName") {projectName: String, envName: String ->
      // 参数不做处理
    }
  }
}
