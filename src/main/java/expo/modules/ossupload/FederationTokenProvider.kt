/*
 * Answers every OSS signing request with whatever token the module holds at that moment, and
 * throws ClientException when none is set, so the request that asked fails.
 */
package expo.modules.ossupload

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken

/**
 * Federation 模式的凭证: hands the SDK the token that initOSS and updateFederationToken keep on
 * the module, so a refreshed token is used from the next request on.
 */
class FederationTokenProvider(private val module: OssUploadModule) : OSSFederationCredentialProvider() {
  override fun getFederationToken(): OSSFederationToken =
    module.federationToken ?: throw ClientException("Federation token not set")

  // Not the SDK's cached token, which it keeps until that nears expiry.
  override fun getValidFederationToken(): OSSFederationToken = getFederationToken()
}
