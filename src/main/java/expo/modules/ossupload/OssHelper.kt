package expo.modules.ossupload

import android.content.Context
import android.os.SystemClock
import android.util.Log
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.facebook.react.bridge.ReadableMap
import expo.modules.kotlin.Promise
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject

/**
 * OssUploadModule 的上传助手: one OSS client made by initialize, and the uploads of uploadFile and
 * batchUploadFiles, grouped by uploadId (one batch) and sent file by file with putObject.
 * 事件: onFileUploadProgress, onFileUploadComplete, onUploadError.
 */
class OssHelper(
  private val context: Context,
  // The module's sendEvent, which the module's Events declare and which takes maps.
  private val emit: (String, Map<String, Any?>) -> Unit
) {
  private var client: OSS? = null
  private var credentialProvider: OSSCredentialProvider? = null
  private var bucketName: String? = null
  private val batches = ConcurrentHashMap<String, UploadBatch>()

  // 上传批次: single is set by uploadFile, whose promise takes the one file's info.
  private class UploadBatch(val uploadId: String, val directory: String, val single: Boolean, val promise: Promise) {
    val files = LinkedHashMap<String, FileUploadInfo>()
    val paths = HashMap<String, String>()
    val errors = HashMap<String, String>()
    val tasks = ConcurrentHashMap<String, OSSAsyncTask<PutObjectResult>>()
    var status = "uploading"
    var settled = false
  }

  private fun ReadableMap.str(key: String): String? = if (hasKey(key) && !isNull(key)) getString(key) else null

  fun initialize(params: ReadableMap, promise: Promise) {
    val endpoint = params.str("endpoint")
    val bucket = params.str("bucketName")
    if (endpoint == null || bucket == null) {
      promise.reject(ErrorCodes.INVALID_PARAMETER_CODE, "endpoint 和 bucketName 不能为空", null)
      return
    }
    val accessKeyId = params.str("accessKeyId")
    val accessKeySecret = params.str("accessKeySecret")
    val securityToken = params.str("securityToken")
    val provider = when {
      params.str("stsTokenServerUrl") != null -> OSSAuthCredentialsProvider(params.str("stsTokenServerUrl"))
      accessKeyId != null && accessKeySecret != null && securityToken != null ->
        OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken)
      else -> {
        promise.reject(ErrorCodes.INVALID_PARAMETER_CODE, "缺少凭证: stsTokenServerUrl 或 accessKeyId+accessKeySecret+securityToken", null)
        return
      }
    }
    try {
      val timeout = if (params.hasKey("timeout")) params.getInt("timeout") else 15
      val config = ClientConfiguration().apply {
        connectionTimeout = timeout * 1000
        socketTimeout = timeout * 1000
      }
      val oss = OSSClient(context.applicationContext, endpoint, provider, config)
      params.str("region")?.let { oss.setRegion(it) }
      client = oss
      credentialProvider = provider
      bucketName = bucket
      promise.resolve(true)
    } catch (e: Exception) {
      promise.reject(ErrorCodes.INIT_FAILED_CODE, "OSS初始化失败: ${e.message}", e)
    }
  }

  fun setLogLevel(level: String) {
    if (level.lowercase() in setOf("none", "off", "silent")) OSSLog.disableLog() else OSSLog.enableLog()
  }

  fun uploadFile(filePath: String, options: ReadableMap, promise: Promise) {
    val oss = requireClient(promise) ?: return
    if (!File(filePath).exists()) {
      promise.reject(ErrorCodes.FILE_NOT_FOUND_CODE, "文件不存在: $filePath", null)
      return
    }
    val fileId = options.str("fileId") ?: UUID.randomUUID().toString()
    val batch = UploadBatch(options.str("uploadId") ?: fileId, options.str("directory") ?: "", true, promise)
    addFile(batch, fileId, filePath, options.str("objectKey"))
    batches[batch.uploadId] = batch
    start(oss, batch, fileId)
  }

  fun batchUploadFiles(filePaths: List<String>, options: ReadableMap, promise: Promise) {
    val oss = requireClient(promise) ?: return
    if (filePaths.isEmpty()) {
      promise.reject(ErrorCodes.INVALID_PARAMETER_CODE, "文件列表为空", null)
      return
    }
    filePaths.firstOrNull { !File(it).exists() }?.let {
      promise.reject(ErrorCodes.FILE_NOT_FOUND_CODE, "文件不存在: $it", null)
      return
    }
    val batch = UploadBatch(options.str("uploadId") ?: UUID.randomUUID().toString(), options.str("directory") ?: "", false, promise)
    filePaths.forEachIndexed { i, path -> addFile(batch, "${batch.uploadId}_$i", path, null) }
    batches[batch.uploadId] = batch
    batch.files.keys.toList().forEach { start(oss, batch, it) }
  }

  fun generateUrl(objectKey: String, promise: Promise) {
    val oss = requireClient(promise) ?: return
    promise.resolve(oss.presignPublicObjectURL(bucketName, objectKey))
  }

  fun generateSignedUrl(objectKey: String, expiration: Int?, promise: Promise) {
    val oss = requireClient(promise) ?: return
    try {
      // 默认有效期一小时
      promise.resolve(oss.presignConstrainedObjectURL(bucketName, objectKey, (expiration ?: 3600).toLong()))
    } catch (e: ClientException) {
      promise.reject(ErrorCodes.CLIENT_ERROR_CODE, e.message, e)
    }
  }

  fun getStsToken(promise: Promise) {
    val provider = credentialProvider
    if (provider == null) {
      promise.reject(ErrorCodes.NOT_INITIALIZED_CODE, "OSS未初始化", null)
      return
    }
    try {
      val token = provider.federationToken
      promise.resolve(mapOf(
        "accessKeyId" to token.tempAK,
        "accessKeySecret" to token.tempSK,
        "securityToken" to token.securityToken,
        "expiration" to token.expiration
      ))
    } catch (e: ClientException) {
      promise.reject(ErrorCodes.CLIENT_ERROR_CODE, e.message, e)
    }
  }

  fun pauseUpload(uploadId: String, promise: Promise) {
    val batch = batches[uploadId] ?: return unknownUpload(uploadId, promise)
    synchronized(batch) {
      batch.status = "paused"
      batch.files.forEach { (fileId, info) ->
        if (info.status == "uploading") {
          info.status = "paused"
          batch.tasks.remove(fileId)?.cancel()
        }
      }
    }
    promise.resolve(result(batch))
  }

  fun resumeUpload(uploadId: String, promise: Promise) {
    val oss = requireClient(promise) ?: return
    val batch = batches[uploadId] ?: return unknownUpload(uploadId, promise)
    val paused = synchronized(batch) {
      batch.status = "uploading"
      batch.files.filterValues { it.status == "paused" }.keys.toList()
    }
    paused.forEach { start(oss, batch, it) }
    promise.resolve(result(batch))
  }

  fun cancelUpload(uploadId: String, promise: Promise) {
    // An id that no batch holds has nothing left to cancel.
    val batch = batches[uploadId] ?: return promise.resolve(null)
    synchronized(batch) {
      batch.status = "cancelled"
      batch.files.forEach { (fileId, info) ->
        if (info.status == "uploading" || info.status == "paused") {
          info.status = "cancelled"
          batch.tasks.remove(fileId)?.cancel()
        }
      }
    }
    promise.resolve(result(batch))
    settle(batch)
  }

  fun removeFile(uploadId: String, fileId: String, promise: Promise) {
    val batch = batches[uploadId] ?: return unknownUpload(uploadId, promise)
    val info = synchronized(batch) { batch.files.remove(fileId) }
    if (info == null) {
      promise.reject(ErrorCodes.INVALID_PARAMETER_CODE, "文件不存在: $fileId", null)
      return
    }
    info.status = "removed"
    batch.tasks.remove(fileId)?.cancel()
    promise.resolve(result(batch))
    settle(batch)
  }

  fun release(promise: Promise) {
    batches.values.toList().forEach { batch ->
      synchronized(batch) {
        batch.status = "cancelled"
        batch.files.values.filter { it.status == "uploading" || it.status == "paused" }.forEach { it.status = "cancelled" }
        batch.tasks.values.forEach { it.cancel() }
        batch.tasks.clear()
      }
      settle(batch)
    }
    client = null
    credentialProvider = null
    promise.resolve(null)
  }

  private fun requireClient(promise: Promise): OSS? {
    val oss = client
    if (oss == null) promise.reject(ErrorCodes.NOT_INITIALIZED_CODE, "OSS未初始化", null)
    return oss
  }

  private fun unknownUpload(uploadId: String, promise: Promise) =
    promise.reject(ErrorCodes.INVALID_PARAMETER_CODE, "上传任务不存在: $uploadId", null)

  private fun addFile(batch: UploadBatch, fileId: String, path: String, objectKey: String?) {
    val file = File(path)
    batch.files[fileId] = FileUploadInfo().apply {
      this.fileId = fileId
      filename = file.name
      status = "uploading"
      totalSize = file.length()
      this.objectKey = objectKey ?: if (batch.directory.isEmpty()) file.name else "${batch.directory.trimEnd('/')}/${file.name}"
      actualFormat = file.extension
    }
    batch.paths[fileId] = path
  }

  private fun start(oss: OSS, batch: UploadBatch, fileId: String) {
    val info = batch.files[fileId] ?: return
    val path = batch.paths.getValue(fileId)
    info.status = "uploading"
    val startedAt = SystemClock.elapsedRealtime()
    val request = PutObjectRequest(bucketName, info.objectKey, path)
    request.progressCallback = OSSProgressCallback<PutObjectRequest> { _, currentSize, totalSize ->
      info.uploadedSize = currentSize
      info.totalSize = totalSize
      info.progress = if (totalSize > 0) currentSize * 100.0 / totalSize else 0.0
      info.speed = currentSize * 1000.0 / (SystemClock.elapsedRealtime() - startedAt).coerceAtLeast(1)
      emit("onFileUploadProgress", mapOf(
        "fileId" to fileId,
        "progress" to info.progress,
        "currentSize" to currentSize,
        "totalSize" to totalSize,
        "speed" to info.speed
      ))
    }
    val task = oss.asyncPutObject(request, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
      override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
        batch.tasks.remove(fileId)
        synchronized(batch) {
          info.status = "success"
          info.progress = 100.0
          info.uploadedSize = info.totalSize
        }
        emit("onFileUploadComplete", mapOf(
          "fileId" to fileId,
          "filePath" to path
        ))
        settle(batch)
      }

      override fun onFailure(request: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
        batch.tasks.remove(fileId)
        synchronized(batch) {
          // A paused, cancelled or removed file was stopped on purpose: no error for it.
          if (info.status != "uploading") return@synchronized
          info.status = "failed"
          info.statusText = serviceException?.rawMessage ?: clientException?.message ?: "上传失败"
          batch.errors[fileId] = when {
            clientException != null -> ErrorCodes.CLIENT_ERROR_CODE
            serviceException != null -> ErrorCodes.SERVICE_ERROR_CODE
            else -> ErrorCodes.UPLOAD_FAILED_CODE
          }
          emit("onUploadError", mapOf("fileId" to fileId, "code" to batch.errors[fileId], "message" to info.statusText))
        }
        settle(batch)
      }
    })
    batch.tasks[fileId] = task
  }

  /** Settles the batch's promise once no file is uploading or paused. */
  private fun settle(batch: UploadBatch) {
    val info = synchronized(batch) {
      if (batch.settled || batch.files.values.any { it.status == "uploading" || it.status == "paused" }) return
      batch.settled = true
      batch.files.values.firstOrNull()
    }
    batches.remove(batch.uploadId)
    when {
      batch.status == "cancelled" -> batch.promise.reject(ErrorCodes.CANCELLED_CODE, "上传已取消", null)
      !batch.single -> batch.promise.resolve(result(batch))
      info?.status == "success" -> batch.promise.resolve(info)
      info == null -> batch.promise.reject(ErrorCodes.CANCELLED_CODE, "上传已取消", null)
      else -> batch.promise.reject(batch.errors[info.fileId] ?: ErrorCodes.UPLOAD_FAILED_CODE, info.statusText, null)
    }
    Log.d("OssHelper", "upload ${batch.uploadId} settled: ${batch.status}")
  }

  private fun result(batch: UploadBatch): BatchUploadResult = synchronized(batch) {
    val files = JSONArray()
    batch.files.values.forEach { info ->
      files.put(JSONObject()
        .put("fileId", info.fileId).put("filename", info.filename).put("status", info.status)
        .put("progress", info.progress).put("speed", info.speed).put("uploadedSize", info.uploadedSize)
        .put("totalSize", info.totalSize).put("objectKey", info.objectKey).put("statusText", info.statusText)
        .put("actualFormat", info.actualFormat))
    }
    val processed = batch.files.values.count { it.status == "success" || it.status == "failed" || it.status == "cancelled" }
    BatchUploadResult().apply {
      this.files = files.toString()
      totalCount = batch.files.size
      processedCount = processed
      isAllProcessed = processed == batch.files.size
      status = if (isAllProcessed && batch.status == "uploading") "completed" else batch.status
      timestamp = System.currentTimeMillis()
    }
  }
}
