/*
 * Holds the code strings used as the first argument of promise rejections, so JS callers can
 * branch on a stable code rather than on message text.
 */
package expo.modules.ossupload

/**
 * 统一的错误码定义
 * 
 * 此文件定义了OSS上传功能中所有的错误码，用于统一错误处理。
 */
object ErrorCodes {
  // 通用错误码
  const val NOT_INITIALIZED_CODE = "OSS_NOT_INITIALIZED"
  const val INVALID_PARAMETER_CODE = "INVALID_PARAMETER"
  const val FILE_NOT_FOUND_CODE = "FILE_NOT_FOUND"
  
  // 上传相关错误码
  const val UPLOAD_FAILED_CODE = "UPLOAD_FAILED"
  const val INIT_FAILED_CODE = "INIT_FAILED"
  const val CANCELLED_CODE = "CANCELLED"
  
  // OSS服务错误码
  const val CLIENT_ERROR_CODE = "CLIENT_ERROR"
  const val SERVICE_ERROR_CODE = "SERVICE_ERROR"
  
  // 图片处理相关错误码
  const val IMAGE_PROCESS_FAILED_CODE = "IMAGE_PROCESS_FAILED"
  
  // 其他错误码
  const val ABORT_FAILED_CODE = "ABORT_FAILED"
  const val LIST_PARTS_FAILED_CODE = "LIST_PARTS_FAILED"
  /**
   * Same value as the literal the resumable upload rejects with when the React context is missing.
   */
  const val CONTEXT_ERROR_CODE = "CONTEXT_ERROR"
}
