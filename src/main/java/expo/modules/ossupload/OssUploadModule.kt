package expo.modules.ossupload

import android.util.Log
import com.facebook.react.bridge.ReadableMap
import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

// 文件上传信息
class FileUploadInfo : Record {
  @Field
  var fileId: String = ""

  @Field
  var filename: String = ""

  @Field
  var status: String = ""

  @Field
  var progress: Double = 0.0

  @Field
  var speed: Double = 0.0

  @Field
  var uploadedSize: Long = 0

  @Field
  var totalSize: Long = 0

  @Field
  var objectKey: String? = null

  @Field
  var statusText: String? = null

  @Field
  var actualFormat: String? = null
}

// 加密信息
class EncryptionInfo : Record {
  @Field
  var isUsed: Boolean = false

  /**
   * Everything except isUsed stays null unless set.
   */
  @Field
  var originalSize: Long? = null

  @Field
  var encryptedSize: Long? = null

  @Field
  var algorithm: String? = null

  @Field
  var iv: String? = null

  @Field
  var keyHash: String? = null

  @Field
  var tag: String? = null

  @Field
  var originalMd5: String? = null

  @Field
  var encryptedMd5: String? = null
}

// 上传批次结果
class BatchUploadResult : Record {
  @Field
  var files: String? = null  // 将 List<FileUploadInfo> 序列化为 JSON 字符串

  @Field
  var totalCount: Int = 0

  @Field
  var processedCount: Int = 0

  @Field
  var isAllProcessed: Boolean = false

  @Field
  var status: String = ""

  @Field
  var timestamp: Long = 0

  @Field
  var actualFormat: String? = null
}

// 上传进度回调
class FileUploadProgressEvent : Record {
  @Field
  var fileId: String = ""

  @Field
  var progress: Double = 0.0

  @Field
  var currentSize: Long = 0

  @Field
  var totalSize: Long = 0

  @Field
  var speed: Double = 0.0
}

// 上传完成回调
class FileUploadCompleteEvent : Record {
  @Field
  var fileId: String = ""

  @Field
  var filePath: String = ""
}

/**
 * Bridge exposed to JavaScript as "OssUpload"; the calls hand their work to OssHelper.
 */
class OssUploadModule : Module() {
  /**
   * Null until initialize runs with an available context; every bridged call checks it first.
   */
  private var ossHelper: OssHelper? = null

  override fun definition() = ModuleDefinition {
    Name("OssUpload")

    // 初始化OSS
    AsyncFunction("initialize") { params: ReadableMap, promise: Promise ->
      // 已有实例时记录重新初始化
      if (ossHelper != null) {
        Log.d("OssUploadModule", "重置静态标志，允许重新初始化")
      }
      // 创建OssHelper实例时传入context
      val context = appContext.reactContext
      if (context == null) {
        // The return comes before the assignment, so without a React context any earlier helper
        // stays in place.
        promise.reject(ErrorCodes.CONTEXT_ERROR_CODE, "应用上下文不可用", null)
        return@AsyncFunction
      }
      // Every call builds a new helper and replaces any earlier one; the message logged above is
      // the only special handling of re-initialisation.
      ossHelper = OssHelper(context)
      // The helper's initialize settles the promise. ossHelper is already non-null at this point,
      // even if that initialisation fails, so later calls reach the helper instead of being
      // rejected with NOT_INITIALIZED_CODE.
      ossHelper?.initialize(params, promise)
    }

    // 设置日志级别
    Function("setLogLevel") { level: String ->
      ossHelper?.setLogLevel(level)
    }

    // 上传单个文件
    AsyncFunction("uploadFile") { filePath: String, options: ReadableMap, promise: Promise ->
      ossHelper?.uploadFile(filePath, options, promise) ?: run {
        // Reached when no helper exists. Each call below repeats this rejection rather than
        // leaving the promise unsettled.
        promise.reject(ErrorCodes.NOT_INITIALIZED_CODE, "OSS未初始化", null)
      }
    }

    // 批量上传文件
    AsyncFunction("batchUploadFiles") { filePaths: List<String>, options: ReadableMap, promise: Promise ->
      ossHelper?.batchUploadFiles(filePaths, options, promise) ?: run {
        promise.reject(ErrorCodes.NOT_INITIALIZED_CODE, "OSS未初始化", null)
      }
    }

    // 生成文件访问URL
    AsyncFunction("generateUrl") { objectKey: String, promise: Promise ->
      ossHelper?.generateUrl(objectKey, promise) ?: run {
        promise.reject(ErrorCodes.NOT_INITIALIZED_CODE, "OSS未初始化", null)
      }
    }

    // 生成签名URL
    AsyncFunction("generateSignedUrl") { objectKey: String, expiration: Int?, promise: Promise ->
      ossHelper?.generateSignedUrl(objectKey, expiration, promise) ?: run {
        promise.reject(ErrorCodes.NOT_INITIALIZED_CODE, "OSS未初始化", null)
      }
    }

    // 获取STS临时凭证
    AsyncFunction("getStsToken") { promise: Promise ->
      ossHelper?.getStsToken(promise) ?: run {
        promise.reject(ErrorCodes.NOT_INITIALIZED_CODE, "OSS未初始化", null)
      }
    }

    // 暂停上传
    AsyncFunction("pauseUpload") { uploadId: String, promise: Promise ->
      ossHelper?.pauseUpload(uploadId, promise) ?: run {
        promise.reject(ErrorCodes.NOT_INITIALIZED_CODE, "OSS未初始化", null)
      }
    }

    // 恢复上传
    AsyncFunction("resumeUpload") { uploadId: String, promise: Promise ->
      ossHelper?.resumeUpload(uploadId, promise) ?: run {
        promise.reject(ErrorCodes.NOT_INITIALIZED_CODE, "OSS未初始化", null)
      }
    }

    // 取消上传
    AsyncFunction("cancelUpload") { uploadId: String, promise: Promise ->
      ossHelper?.cancelUpload(uploadId, promise) ?: run {
        promise.reject(ErrorCodes.NOT_INITIALIZED_CODE, "OSS未初始化", null)
      }
    }

    // 删除文件
    AsyncFunction("removeFile") { uploadId: String, fileId: String, promise: Promise ->
      ossHelper?.removeFile(uploadId, fileId, promise) ?: run {
        promise.reject(ErrorCodes.NOT_INITIALIZED_CODE, "OSS未初始化", null)
      }
    }

    // 释放资源
    AsyncFunction("release") { promise: Promise ->
      ossHelper?.release(promise) ?: run {
        // Calling release before initialize resolves with null instead of rejecting, so callers
        // can release unconditionally.
        promise.resolve(null) // 如果未初始化，视为操作成功
      }
    }

    // 文件进度回调事件
    Events("onFileUploadProgress")

    // 文件上传完成回调事件
    Events("onFileUploadComplete")

    // 处理上传失败回调事件
    Events("onUploadError")
  }
}
