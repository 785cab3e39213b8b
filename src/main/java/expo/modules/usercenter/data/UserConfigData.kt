package expo.modules.usercenter.data

/**
 * The user-centre settings JavaScript passes to configureUserCenter (keys are these field names),
 * and the userId and nickName that getUserInfo reports.
 */
data class UserConfigData(
  var host: String? = null,
  var mid: String? = null,
  var signKey: String? = null,
  var wxAppId: String? = null,
  var qqAppId: String? = null,
  var aliAuthSecret: String? = null,
  var protocol: String? = null,
  var statement: String? = null,
  var operatorProtocol: String? = null,
  var promise: String? = null,
  var debug: Boolean = false,
  /** Login ways by UcLoginType's constant names, the first the page's default; none: phone only. */
  var loginType: List<String>? = null,
  var aesKey: String? = null,
  var aesIv: String? = null,
  var apiEncrypt: Boolean = false,
  var userId: String? = null,
  var nickName: String? = null,
)
