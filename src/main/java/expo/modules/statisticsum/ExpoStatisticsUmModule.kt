/*
 * Declares the async JavaScript functions of the statistics module. Each one is a name, an array
 * of type providers in argument order, and a body object. The arrays must match the body's
 * arguments in count and order, because Expo checks and converts the incoming values with these
 * providers before the body runs; a wrong count or type rejects the call.
 */
package expo.modules.statisticsum

import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

/**
 * Umeng analytics for JavaScript. Each function is built from its pieces in this package: the
 * type providers give the parameters' types and the lambda is the body run with the arguments.
 */
class ExpoStatisticsUmModule : Module() {
  override fun definition() = ModuleDefinition {
    Name("ExpoStatisticsUm")

    // 账号统计
    AsyncFunction("onProfileSignIn", arrayOf(StringKTypeProvider), ProfileSignInLambda())
    AsyncFunction("onProfileSignInWithProvider", arrayOf(StringKTypeProvider1, StringKTypeProvider2), ProfileSignInWithExtraLambda())
    // With no providers, this function takes no arguments.
    AsyncFunction("onProfileSignOff", arrayOf(), ProfileSignOffInvoker())

    // 用户属性
    AsyncFunction("userProfile", arrayOf(StringKTypeProvider3, DoubleKTypeProvider), UserProfileSetter())
    AsyncFunction("userProfileMobile", arrayOf(StringKTypeProvider4), UserProfileLambda())
    AsyncFunction("userProfileEMail", arrayOf(StringKTypeProvider5), UserProfileEmailSetter())

    // 位置与页面采集模式
    AsyncFunction("setLocation", arrayOf(DoubleKTypeProvider1, DoubleKTypeProvider2), LocationSetter())
    // Takes a single boolean argument.
    AsyncFunction("setPageCollectionMode", arrayOf(BooleanKTypeProvider), PageCollectionModeSetter())

    // 页面与事件
    AsyncFunction("onPageStart", arrayOf(StringKTypeProvider6), StringDestructLambda())
    AsyncFunction("onPageEnd", arrayOf(StringKTypeProvider7), StringDestructLambda2())
    AsyncFunction("onEvent", arrayOf(StringKTypeProvider8), NoOpStringInvoker())
    AsyncFunction("onEventWithLabel", arrayOf(StringKTypeProvider9, StringKTypeProvider10), StringPairDestructLambda())
    // The third argument is a map from strings to values of any type.
    AsyncFunction("onEventWithMap", arrayOf(StringKTypeProvider11, StringKTypeProvider12, StringObjectMapKTypeProvider), StringPairWithMapDestructLambda())
    // Numeric arguments are declared as Double, since JavaScript numbers arrive as doubles.
    AsyncFunction("onEventWithCount", arrayOf(StringKTypeProvider13, DoubleKTypeProvider3), StringNumberDestructLambda())
    AsyncFunction("onEventWithLabelAndCount", arrayOf(StringKTypeProvider14, StringKTypeProvider15, DoubleKTypeProvider4), StringStringNumberDestructLambda())
    AsyncFunction("onEventValue", arrayOf(StringKTypeProvider16, DoubleKTypeProvider5), StringNumberDestructLambda2())
    // Takes two string arguments, like the label and deep-link functions around it.
    AsyncFunction("reportError", arrayOf(StringKTypeProvider17, StringKTypeProvider18), StringPairDestructLambda2())
    AsyncFunction("onDeepLinkReceived", arrayOf(StringKTypeProvider19, StringKTypeProvider20), StringPairDestructLambda3())
  }
}
