/*
 * Exposes an Expo module that uploads local files to OSS through two separate paths: initOSS
 * builds the client in ossClient, which the direct upload, abort, init and persist functions use,
 * while initialize creates an OssHelper that handles uploadFile, batch uploads, URLs, pause,
 * resume and release. Each direct upload validates its options, may add a hash segment to the key,
 * builds an SDK request and starts it asynchronously, keeping the task in activeTasks under the
 * caller's taskId so the cancel functions can reach it. Progress passes a per-task high-water mark
 * before going out as onUploadProgress, and each completion callback clears both maps before
 * settling the promise.
 */
package expo.modules.ossupload

import android.app.ActivityManager
import android.content.Context
import android.util.Log
import androidx.core.app.ActivityManagerCompat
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
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.AbortMultipartUploadRequest
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult
import com.alibaba.sdk.android.oss.model.ImagePersistRequest
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadRequest
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest
import com.alibaba.sdk.android.oss.model.OSSRequest
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest
import com.alibaba.sdk.android.oss.model.ResumableUploadResult
import com.alibaba.sdk.android.oss.signer.SignVersion
import com.facebook.react.bridge.ReadableMap
import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap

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
  /**
   * isUsed defaults to false and every other field is nullable, so a record built without
   * encryption details carries only that flag.
   */
  @Field
  var isUsed: Boolean = false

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
 * ExpoOssUploadModule — Expo Modules API 版本。
 *
 * 采用 Expo Modules API 构建，支持以下 4 种上传模式:
 * 1. putObject       — 小文件简单上传 (<20MB)
 * 2. multipart       — InitMultipart + SDK 分片上传
 * 3. resumableUpload — SDK 原生断点续传 (含 record 文件 + 进度事件)
 * 4. smartUpload     — 根据文件大小自动选择上述方式
 *
 * 记录文件目录: {cacheDir}/oss_record
 * 进度事件: "onUploadProgress" → { taskId, currentSize, totalSize, progress, uploadMethod }
 *
 * initialize、uploadFile、batchUploadFiles 等调用交给 OssHelper 完成。
 */
class OssUploadModule : Module() {

    // ============================================================
    //  Constants
    // ============================================================

    companion object {
        /**
         * Log tag for every Log call in this class except the one in initialize, which passes its
         * own literal.
         */
        const val TAG = "ExpoOssUploadModule"

        /** JS 侧监听的进度事件名 */
        const val EVENT_UPLOAD_PROGRESS = "onUploadProgress"

        /** 256KB */
        const val KB_256 = 256L * 1024

        /** 默认分片大小: 5MB */
        const val DEFAULT_PART_SIZE = 5 * 1024 * 1024L

        /** putObject 与 multipart 的分界线: 20MB */
        const val PUT_OBJECT_THRESHOLD = 20 * 1024 * 1024L

        /**
         * 自定义分片下限: 100KB
         * 低于此值时忽略自定义分片大小
         */
        const val MIN_CUSTOM_PART_SIZE = 100L * 1024

        /** multipart 与 resumable 的分界线: 100MB */
        const val MULTIPART_THRESHOLD = 100 * 1024 * 1024L

        /** OSS 单 Object 最大分片数 */
        const val MAX_PART_COUNT = 10_000L

        const val MAX_CONCURRENT_UPLOADS = 4
    }

    // ============================================================
    //  State
    // ============================================================

    @Volatile
    private var ossClient: OSS? = null

    /**
     * Bucket named in initOSS; every function that reads bucketName from its options falls back to
     * this when the option is absent or not a string, and rejects with INVALID_PARAMETER only when
     * both are missing. Volatile so a value written by initOSS is seen by async functions running
     * on other threads.
     */
    @Volatile
    private var defaultBucket: String? = null

    /**
     * OSSFederationCredentialProvider reference.
     */
    private var federationProvider: OSSFederationCredentialProvider? = null

    /**
     * Mutable token holder for Federation mode.
     * Updated by JS via updateFederationToken(), read by OSSFederationCredentialProvider.getFederationToken().
     */
    internal var federationToken: OSSFederationToken? = null

    // Track active async tasks for cancellation { taskId → OSSAsyncTask<*> }
    private val activeTasks = ConcurrentHashMap<String, OSSAsyncTask<*>>()
    // Track latest emitted progress per task to avoid regression/flooding
    private val progressByTask = ConcurrentHashMap<String, Int>()

    // ── CRC64 checksum flag (set by initOSS) ───────────────────
    private var crc64Enabled = true

  /**
   * Set only by initialize, independently of ossClient: a module configured through initOSS alone
   * has no helper, so most delegated functions reject with OSS_NOT_INITIALIZED, and isInitialized
   * reports on ossClient only.
   */
  private var ossHelper: OssHelper? = null


    // ============================================================
    //  Helpers
    // ============================================================

    /**
     * Auto-resolve partSize to stay within MAX_PART_COUNT.
     *
     * Rules:
     *   1. A custom partSize below MIN_CUSTOM_PART_SIZE (100KB) is ignored
     *   2. If user provided partSize, validate partCount <= 10000
     *   3. If partCount > 10000, auto-compute partSize = ceil(fileSize / 10000)
     *   4. If no partSize, default to DEFAULT_PART_SIZE (5MB), adjust upward if needed
     */
    private fun resolvePartSize(fileSize: Long, customPartSize: Long?): Long {
        // A null custom size, or one under 100KB, falls to the default branch. Both branches count
        // parts by ceiling division, (a + b - 1) / b; e.g. a 30MB file at the 5MB default needs
        // (31457280 + 5242879) / 5242880 = 6 parts, well under the limit.
        val partSize = if (customPartSize != null && customPartSize >= MIN_CUSTOM_PART_SIZE) {
            val partCount = (fileSize + customPartSize - 1) / customPartSize
            if (partCount > MAX_PART_COUNT) {
                // Raises the part size to ceil(fileSize / 10000) so the count lands at no more
                // than 10000; e.g. 1MB custom parts on a 20GB (21474836480-byte) file would give
                // 20480 parts, so the size becomes 2147484 bytes.
                val adjusted = (fileSize + MAX_PART_COUNT - 1) / MAX_PART_COUNT
                Log.w(TAG, "Custom partSize $customPartSize would exceed max part count $MAX_PART_COUNT, auto-adjusted to $adjusted")
                adjusted
            } else {
                customPartSize
            }
        } else {
            val partCount = (fileSize + DEFAULT_PART_SIZE - 1) / DEFAULT_PART_SIZE
            if (partCount > MAX_PART_COUNT) {
                // Same adjustment from the default: a 100GB (107374182400-byte) file would need
                // 20480 parts of 5MB, so the size becomes 10737419 bytes.
                val adjusted = (fileSize + MAX_PART_COUNT - 1) / MAX_PART_COUNT
                Log.d(TAG, "Auto-adjusted partSize from $DEFAULT_PART_SIZE to $adjusted to meet max part count $MAX_PART_COUNT")
                adjusted
            } else {
                DEFAULT_PART_SIZE
            }
        }
        return partSize
    }

    /**
     * Choose upload method based on file size.
     */
    private fun chooseUploadMethod(fileSize: Long): String {
        // Each boundary belongs to the larger method: a file of exactly 20MB (20971520 bytes) goes
        // to multipartUpload and one of exactly 100MB to resumableUpload, while an empty file goes
        // to putObject. The returned strings are matched literally in smartUpload's when, so
        // renaming one here needs the same change there.
        return when {
            fileSize < PUT_OBJECT_THRESHOLD -> "putObject"
            fileSize < MULTIPART_THRESHOLD -> "multipartUpload"
            else -> "resumableUpload"
        }
    }

    // ============================================================
    //  Start multipart upload
    // ============================================================

    private fun startMultipartUpload(client: OSS, options: Map<String, Any?>, taskId: String,
                                     uploadMethod: String, promise: Promise) {
        // Required options are checked in turn and the first missing one rejects the promise and
        // returns before any network work; a value of the wrong type counts as missing because of
        // the safe casts.
        val bucketName = options["bucketName"] as? String ?: defaultBucket
            ?: run {
                promise.reject("INVALID_PARAMETER", "bucketName is required", null)
                return
            }

        val objectKey = options["objectKey"] as? String
            ?: run {
                promise.reject("INVALID_PARAMETER", "objectKey is required", null)
                return
            }

        val filePath = options["filePath"] as? String
            ?: run {
                promise.reject("INVALID_PARAMETER", "filePath is required", null)
                return
            }

        val file = File(filePath)
        if (!file.exists()) {
            promise.reject("FILE_NOT_FOUND", "File not found: $filePath", null)
            return
        }

        // ── Hash prefix handling ────────────────────────────────
        // Do NOT apply hash prefix when ossUploadId is provided (resuming an existing upload)
        val ossUploadId = options["ossUploadId"] as? String
        // A non-empty ossUploadId marks this call as continuing an upload that was already
        // initiated; an empty string counts as no ID, so a new upload is initiated.
        val isResuming = !ossUploadId.isNullOrEmpty()
        val enableHashPrefix = options["enableHashPrefix"] as? Boolean
            ?: false

        // With an upload ID the key is used exactly as passed, since an OSS upload ID belongs to
        // the key it was initiated under; a resuming caller therefore needs the objectKey the
        // earlier call resolved with, which already holds any hash segment.
        val shouldApplyHash = enableHashPrefix && !isResuming
        val finalObjectKey = optimizeKey(objectKey, enableHashPrefix = shouldApplyHash)

        // Init multipart upload (skip if resuming)
        val uploadId = initiateMultipartUpload(client, bucketName, finalObjectKey, options, promise)
            ?: return // error already rejected in the helper

        // ── Auto-resolve partSize ────────────────────────────────
        val customPartSize = (options["partSize"] as? Number)?.toLong()
        val fileSize = file.length()
        // Sizing runs after the upload ID is obtained and uses the file's current length; the part
        // size affects only the request built below, not the initiation.
        val effectivePartSize = resolvePartSize(fileSize, customPartSize)

        Log.d(TAG, "Multipart upload: file=${file.name}, size=$fileSize, " +
            "partSize=$effectivePartSize, optimizedKey=$finalObjectKey")

        // Build MultipartUploadRequest
        val multipartRequest = MultipartUploadRequest<MultipartUploadRequest<*>>(bucketName, finalObjectKey, filePath)
        // Attaches the upload ID obtained above, new or passed in by the caller, so the parts
        // belong to that multipart upload.
        multipartRequest.partSize = effectivePartSize
        multipartRequest.setUploadId(uploadId)
        // crc64Enabled is read when the request is built, so a later initOSS with a different
        // checkCRC64 affects only uploads started after it.
        multipartRequest.crC64 = if (crc64Enabled) OSSRequest.CRC64Config.YES else OSSRequest.CRC64Config.NO

        // Progress callback
        multipartRequest.progressCallback = OSSProgressCallback<MultipartUploadRequest<*>> { _, currentSize, totalSize ->
            onMultipartProgress(taskId, uploadMethod, currentSize, totalSize)
        }

        // Optional metadata & callbacks
        (options["metadata"] as? Map<String, String>)?.let { meta ->
            val metadata = ObjectMetadata()
            // Each metadata entry is set as a raw request header, so its key is used as the header
            // name with nothing added.
            meta.forEach { (k, v) -> metadata.setHeader(k, v) }
            multipartRequest.metadata = metadata
        }
        (options["callbackParam"] as? Map<String, String>)?.let {
            // callbackParam and callbackVars are passed through unchanged for the server-side
            // upload callback; its reply comes back as serverCallbackReturnBody in the resolved
            // map.
            multipartRequest.callbackParam = it
        }
        (options["callbackVars"] as? Map<String, String>)?.let {
            multipartRequest.setCallbackVars(it)
        }

        // Async upload
        val task = client.asyncMultipartUpload(
            multipartRequest,
            object : OSSCompletedCallback<MultipartUploadRequest<*>, CompleteMultipartUploadResult> {
                override fun onSuccess(
                    request: MultipartUploadRequest<*>,
                    result: CompleteMultipartUploadResult
                ) {
                    // Both maps are cleared before the promise settles, so a cancelUpload arriving
                    // after completion finds nothing to cancel.
                    activeTasks.remove(taskId)
                    removeProgress(taskId)
                    // Resolves with both keys: objectKey is the stored key after any hash segment,
                    // originalObjectKey the one the caller passed; null SDK fields become empty
                    // strings or an empty map so JS always receives every key.
                    promise.resolve(
                        mapOf(
                            "objectKey" to finalObjectKey,
                            "originalObjectKey" to objectKey,
                            "uploadMethod" to uploadMethod,
                            "etag" to (result.eTag ?: ""),
                            "requestId" to (result.requestId ?: ""),
                            "location" to (result.location ?: ""),
                            "serverCallbackReturnBody" to (result.serverCallbackReturnBody ?: ""),
                            "responseHeader" to (result.responseHeader ?: emptyMap<String, String>()),
                        )
                    )
                }

                override fun onFailure(
                    request: MultipartUploadRequest<*>,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    activeTasks.remove(taskId)
                    removeProgress(taskId)
                    when {
                        clientException != null -> {
                            val msg = clientException.message ?: ""
                            // Cancellation is recognised only from the exception message: a client
                            // exception whose message contains "cancel" rejects with CANCELLED,
                            // any other with CLIENT_ERROR.
                            if (msg.contains("cancel") || msg.contains("Task cancelled")) {
                                promise.reject("CANCELLED", "Upload cancelled", clientException)
                            } else {
                                promise.reject("CLIENT_ERROR", clientErrorMessage(clientException), clientException)
                            }
                        }
                        // The rejection message carries the OSS error code, HTTP status and
                        // request ID assembled by serviceErrorMessage.
                        serviceException != null -> {
                            promise.reject("SERVICE_ERROR", serviceErrorMessage(serviceException), serviceException)
                        }
                        else -> {
                            // Reached only when the SDK reports failure with neither exception
                            // set.
                            promise.reject("UPLOAD_FAILED", "Unknown error occurred", null)
                        }
                    }
                }
            }
        )

        // Store the task so it can be cancelled
        activeTasks[taskId] = task
    }

    // ============================================================
    //  putObject - simple upload for small files
    // ============================================================

    private fun startPutObject(client: OSS, options: Map<String, Any?>, taskId: String,
                               uploadMethod: String, promise: Promise) {
        // Validation matches startMultipartUpload, but the key is hashed before filePath is
        // checked, and no ossUploadId is read since a single PUT has nothing to resume.
        val bucketName = options["bucketName"] as? String ?: defaultBucket
            ?: run {
                promise.reject("INVALID_PARAMETER", "bucketName is required", null)
                return
            }

        val objectKey = options["objectKey"] as? String
            ?: run {
                promise.reject("INVALID_PARAMETER", "objectKey is required", null)
                return
            }

        // ── Hash prefix ─────────────────────────────────────────
        val enableHashPrefix = options["enableHashPrefix"] as? Boolean ?: false
        // enableHashPrefix defaults to false here; smartUpload sets it to true before calling in
        // unless the caller supplied a value.
        val finalObjectKey = optimizeKey(objectKey, enableHashPrefix = enableHashPrefix)

        val filePath = options["filePath"] as? String
            ?: run {
                promise.reject("INVALID_PARAMETER", "filePath is required", null)
                return
            }

        val file = File(filePath)
        if (!file.exists()) {
            promise.reject("FILE_NOT_FOUND", "File not found: $filePath", null)
            return
        }

        // The whole file goes in one request with no part size; smartUpload routes only files
        // under 20MB here, but a direct putObject call sets no size limit in this code.
        val putObjectRequest = PutObjectRequest(bucketName, finalObjectKey, filePath)
        putObjectRequest.crC64 = if (crc64Enabled) OSSRequest.CRC64Config.YES else OSSRequest.CRC64Config.NO

        // Progress callback
        putObjectRequest.progressCallback = OSSProgressCallback<PutObjectRequest> { _, currentSize, totalSize ->
            onPutProgress(taskId, uploadMethod, currentSize, totalSize)
        }

        // Metadata & callbacks
        (options["metadata"] as? Map<String, String>)?.let { meta ->
            val metadata = ObjectMetadata()
            meta.forEach { (k, v) -> metadata.setHeader(k, v) }
            putObjectRequest.metadata = metadata
        }
        (options["callbackParam"] as? Map<String, String>)?.let {
            putObjectRequest.callbackParam = it
        }
        (options["callbackVars"] as? Map<String, String>)?.let {
            putObjectRequest.setCallbackVars(it)
        }

        val task = client.asyncPutObject(putObjectRequest,
            object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                    activeTasks.remove(taskId)
                    removeProgress(taskId)
                    // Same shape as the multipart result but without location.
                    promise.resolve(
                        mapOf(
                            "objectKey" to finalObjectKey,
                            "originalObjectKey" to objectKey,
                            "uploadMethod" to uploadMethod,
                            "etag" to (result.eTag ?: ""),
                            "requestId" to (result.requestId ?: ""),
                            "serverCallbackReturnBody" to (result.serverCallbackReturnBody ?: ""),
                            "responseHeader" to (result.responseHeader ?: emptyMap<String, String>())
                        )
                    )
                }

                override fun onFailure(
                    request: PutObjectRequest,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    activeTasks.remove(taskId)
                    removeProgress(taskId)
                    // Every client exception, including one raised by a cancel, rejects with
                    // CLIENT_ERROR here; only the multipart and resumable callbacks map
                    // cancellation to CANCELLED.
                    when {
                        clientException != null -> {
                            promise.reject("CLIENT_ERROR", clientErrorMessage(clientException), clientException)
                        }
                        serviceException != null -> {
                            promise.reject("SERVICE_ERROR", serviceErrorMessage(serviceException), serviceException)
                        }
                        else -> {
                            promise.reject("UPLOAD_FAILED", "Unknown error occurred", null)
                        }
                    }
                }
            }
        )

        // Registered under taskId so the cancel functions can find it; a second upload started
        // with the same taskId replaces the earlier entry, and the two also share one progress
        // high-water mark.
        activeTasks[taskId] = task
    }

    // ============================================================
    //  Start resumable upload
    // ============================================================

    private fun startResumableUpload(client: OSS, options: Map<String, Any?>, taskId: String,
                                     uploadMethod: String, promise: Promise) {
        // Same validation order as startMultipartUpload; the upload is not initiated here because
        // the SDK's resumable request handles that.
        val bucketName = options["bucketName"] as? String ?: defaultBucket
            ?: run {
                promise.reject("INVALID_PARAMETER", "bucketName is required", null)
                return
            }

        val objectKey = options["objectKey"] as? String
            ?: run {
                promise.reject("INVALID_PARAMETER", "objectKey is required", null)
                return
            }

        val filePath = options["filePath"] as? String
            ?: run {
                promise.reject("INVALID_PARAMETER", "filePath is required", null)
                return
            }

        val file = File(filePath)
        if (!file.exists()) {
            promise.reject("FILE_NOT_FOUND", "File not found: $filePath", null)
            return
        }

        // ── Hash prefix handling ────────────────────────────────
        // Do NOT apply hash prefix when ossUploadId is provided (resuming an existing upload)
        val ossUploadId = options["ossUploadId"] as? String
        // ossUploadId only decides whether the key is hashed; the resumable request is never given
        // it, so where to continue from is left to the SDK's record files.
        val isResuming = !ossUploadId.isNullOrEmpty()
        val enableHashPrefix = options["enableHashPrefix"] as? Boolean
            ?: false

        val shouldApplyHash = enableHashPrefix && !isResuming
        val finalObjectKey = optimizeKey(objectKey, enableHashPrefix = shouldApplyHash)

        // ── Auto-resolve partSize ────────────────────────────────
        val customPartSize = (options["partSize"] as? Number)?.toLong()
        val fileSize = file.length()
        // Same part sizing as multipart; e.g. a 200MB file that smartUpload sends here gets
        // 209715200 / 5242880 = 40 parts at the default size.
        val effectivePartSize = resolvePartSize(fileSize, customPartSize)

        Log.d(TAG, "Resumable upload: file=${file.name}, size=$fileSize, " +
            "partSize=$effectivePartSize, optimizedKey=$finalObjectKey")

        // ── Record file management ──────────────────────────────
        // Record directory: {cacheDir}/oss_record
        val context = appContext.reactContext
            ?: run {
                promise.reject("CONTEXT_ERROR", "Context is null", null)
                return
            }

        // Every resumable upload shares this one record directory under the app cache, created on
        // first use, where the SDK keeps its resume records between attempts.
        val recordDir = File(context.cacheDir, "oss_record")
        if (!recordDir.exists()) recordDir.mkdirs()

        // Defaults to false; with true the SDK deletes the server-side multipart upload when the
        // task is cancelled.
        val deleteUploadOnCancelling = options["deleteUploadOnCancelling"] as? Boolean ?: false

        val resumableRequest = ResumableUploadRequest(bucketName, finalObjectKey, filePath, recordDir.absolutePath)
        resumableRequest.partSize = effectivePartSize
        resumableRequest.setDeleteUploadOnCancelling(deleteUploadOnCancelling)
        resumableRequest.crC64 = if (crc64Enabled) OSSRequest.CRC64Config.YES else OSSRequest.CRC64Config.NO

        // Progress callback
        resumableRequest.progressCallback = OSSProgressCallback<ResumableUploadRequest> { _, currentSize, totalSize ->
            onResumableProgress(taskId, uploadMethod, currentSize, totalSize)
        }

        // Metadata & callbacks
        (options["metadata"] as? Map<String, String>)?.let { meta ->
            val metadata = ObjectMetadata()
            meta.forEach { (k, v) -> metadata.setHeader(k, v) }
            resumableRequest.metadata = metadata
        }
        (options["callbackParam"] as? Map<String, String>)?.let {
            resumableRequest.callbackParam = it
        }
        (options["callbackVars"] as? Map<String, String>)?.let {
            resumableRequest.setCallbackVars(it)
        }

        val task = client.asyncResumableUpload(resumableRequest,
            object : OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> {
                override fun onSuccess(request: ResumableUploadRequest, result: ResumableUploadResult) {
                    activeTasks.remove(taskId)
                    removeProgress(taskId)
                    promise.resolve(
                        mapOf(
                            "objectKey" to finalObjectKey,
                            "originalObjectKey" to objectKey,
                            "uploadMethod" to uploadMethod,
                            "etag" to (result.eTag ?: ""),
                            "requestId" to (result.requestId ?: ""),
                            "serverCallbackReturnBody" to (result.serverCallbackReturnBody ?: ""),
                            "responseHeader" to (result.responseHeader ?: emptyMap<String, String>())
                        )
                    )
                }

                override fun onFailure(
                    request: ResumableUploadRequest,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    activeTasks.remove(taskId)
                    removeProgress(taskId)
                    when {
                        clientException != null -> {
                            val msg = clientException.message ?: ""
                            // Cancellation is detected from the message, as in the multipart
                            // callback.
                            if (msg.contains("cancel")) {
                                promise.reject("CANCELLED", "Upload cancelled", clientException)
                            } else {
                                promise.reject("CLIENT_ERROR", clientErrorMessage(clientException), clientException)
                            }
                        }
                        serviceException != null -> {
                            promise.reject("SERVICE_ERROR", serviceErrorMessage(serviceException), serviceException)
                        }
                        else -> {
                            promise.reject("UPLOAD_FAILED", "Unknown error occurred", null)
                        }
                    }
                }
            }
        )

        // Registered like the other uploads so cancelUpload and cancelAllUploads can reach it.
        activeTasks[taskId] = task
    }

    // ============================================================
    //  Init multipart upload
    // ============================================================

    private fun initiateMultipartUpload(client: OSS, bucketName: String, objectKey: String,
                                         options: Map<String, Any?>, promise: Promise): String? {
        // Returns the upload ID to use, or null after rejecting the promise, so the caller simply
        // returns on null. The initiation request is synchronous and blocks the thread the calling
        // AsyncFunction runs on.
        try {
            // Check if we should resume an existing upload
            val existingUploadId = options["ossUploadId"] as? String
            // A caller-supplied ID is returned as is, with no request to the server.
            if (!existingUploadId.isNullOrEmpty()) {
                return existingUploadId
            }

            val request = InitiateMultipartUploadRequest(bucketName, objectKey)

            // Set metadata if provided
            val metadata = options["metadata"] as? Map<String, String>
            // Metadata is set at initiation as well as on the upload request built afterwards.
            if (metadata != null) {
                val objectMetadata = ObjectMetadata()
                metadata.forEach { (k, v) -> objectMetadata.setHeader(k, v) }
                request.metadata = objectMetadata
            }

            val result = client.initMultipartUpload(request)
            val uploadId = result.uploadId

            Log.d(TAG, "Initiated multipart upload: uploadId=$uploadId, objectKey=$objectKey")
            return uploadId
        } catch (e: ServiceException) {
            // A service error becomes INIT_FAILED while a client error keeps CLIENT_ERROR, the
            // same mapping the standalone initMultipartUpload function uses.
            promise.reject("INIT_FAILED", serviceErrorMessage(e), e)
            return null
        } catch (e: ClientException) {
            promise.reject("CLIENT_ERROR", clientErrorMessage(e), e)
            return null
        } catch (e: Exception) {
            promise.reject("INIT_FAILED", "Failed to init multipart upload: ${e.message}", e)
            return null
        }
    }

    // ============================================================
    //  Module definition
    // ============================================================

    override fun definition() = ModuleDefinition {
        // The name JS uses to look this module up, so it has to match the JS side.
        Name("ExpoOssUpload")

        // sendEvent can emit only declared event names; the names the helper emits are declared
        // further down.
        Events(EVENT_UPLOAD_PROGRESS)

    // 初始化OSS
    AsyncFunction("initialize") { params: ReadableMap, promise: Promise ->
      // 已有实例时记录重新初始化
      if (ossHelper != null) {
        // A repeat call replaces the helper created below; release is not called on the old one
        // here.
        Log.d("OssUploadModule", "重置静态标志，允许重新初始化")
      }
      // 创建OssHelper实例时传入context
      val context = appContext.reactContext
      // The helper is built with the React context, so without one the call rejects with
      // CONTEXT_ERROR and no helper is created.
      if (context == null) {
        promise.reject(ErrorCodes.CONTEXT_ERROR_CODE, "应用上下文不可用", null)
        return@AsyncFunction
      }
      // The helper reports events through this lambda, which forwards them to sendEvent, so its
      // event names must be among those declared in this definition.
      ossHelper = OssHelper(context) { name, body -> sendEvent(name, body) }
      // The helper settles the promise; ossHelper is assigned before initialization runs, so it
      // stays non-null even if initialize then rejects.
      ossHelper?.initialize(params, promise)
    }

    // 设置日志级别
    Function("setLogLevel") { level: String ->
      ossHelper?.setLogLevel(level)
    }

    // 上传单个文件
    AsyncFunction("uploadFile") { filePath: String, options: ReadableMap, promise: Promise ->
      ossHelper?.uploadFile(filePath, options, promise) ?: run {
        // Each delegated function rejects with OSS_NOT_INITIALIZED when initialize has not run,
        // whether or not initOSS has.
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

    // 删除文件
    AsyncFunction("removeFile") { uploadId: String, fileId: String, promise: Promise ->
      ossHelper?.removeFile(uploadId, fileId, promise) ?: run {
        promise.reject(ErrorCodes.NOT_INITIALIZED_CODE, "OSS未初始化", null)
      }
    }

    // 释放资源
    AsyncFunction("release") { promise: Promise ->
      ossHelper?.release(promise) ?: run {
        // With no helper, release resolves with null, so it can be called unconditionally.
        promise.resolve(null) // 如果未初始化，视为操作成功
      }
    }

    // 文件进度回调事件
    Events("onFileUploadProgress")

    // 文件上传完成回调事件
    Events("onFileUploadComplete")

    // 处理上传失败回调事件
    Events(EVENT_UPLOAD_PROGRESS, "onFileUploadProgress", "onFileUploadComplete", "onUploadError")

        // ── initOSS ──────────────────────────────────────────────
        // Accepts a config map with bucketName, endpoint, credentials, enableHttps,
        // timeout, maxConcurrentRequest, enableLog.
        // Supports three auth modes:
        //   1. Federation: enableFederation=true → use OSSFederationCredentialProvider
        //   2. STS Token Server: provide stsTokenServerUrl → use OSSAuthCredentialsProvider
        //   3. Direct STS Token: provide accessKeyId + accessKeySecret + securityToken → use OSSStsTokenCredentialProvider
        Function("initOSS") { configMap: Map<String, Any?> ->
            val context = appContext.reactContext
                ?: throw IllegalStateException("React context is null")
            // Function runs synchronously and a thrown exception reaches JS as an error.
            // defaultBucket is assigned before endpoint is checked, so a call that fails on a
            // missing endpoint still changes the default bucket while the previous client stays in
            // place.
            defaultBucket = configMap["bucketName"] as? String
                ?: throw IllegalArgumentException("bucketName is required")

            var endpoint = configMap["endpoint"] as? String
                ?: throw IllegalArgumentException("endpoint is required")

            val enableHttps = configMap["enableHttps"] as? Boolean ?: true
            // Numeric options accept any JS number and are truncated by toInt, so 2.9 becomes 2;
            // the defaults are 15 seconds, 3 concurrent requests and 2 retries.
            val timeout = (configMap["timeout"] as? Number)?.toInt() ?: 15
            val maxConcurrentRequest = (configMap["maxConcurrentRequest"] as? Number)?.toInt() ?: 3
            val maxErrorRetry = (configMap["maxErrorRetry"] as? Number)?.toInt() ?: 2
            val enableLog = configMap["enableLog"] as? Boolean ?: false
            // Kept in the field as well as in the client config, because the upload starters read
            // crc64Enabled when they build each request.
            crc64Enabled = configMap["checkCRC64"] as? Boolean ?: true
            val enableTransferAcceleration = configMap["enableTransferAcceleration"] as? Boolean ?: false

            // Client configuration: timeouts (seconds → ms), V4 signing, concurrency, retries, CRC64
            val config = ClientConfiguration().apply {
                connectionTimeout = timeout * 1000
                socketTimeout = timeout * 1000
                signVersion = SignVersion.V4
                // Limit max concurrent requests on low-memory devices
                val adjustedMaxConcurrent = if (isLowMemoryDevice()) {
                    Log.w(TAG, "Low memory device detected, capping maxConcurrentRequest to 2")
                    // coerceAtMost leaves smaller values alone: 5 becomes 2 while 1 stays 1.
                    maxConcurrentRequest.coerceAtMost(2)
                } else {
                    maxConcurrentRequest
                }
                this.maxConcurrentRequest = adjustedMaxConcurrent
                this.maxErrorRetry = maxErrorRetry
                isCheckCRC64 = crc64Enabled
            }

            // Build full endpoint URL with enableHttps
            // Transfer Acceleration: use oss-accelerate.aliyuncs.com as native endpoint
            //   - enableTransferAcceleration=true + enableHttps=true  → https://oss-accelerate.aliyuncs.com
            //   - enableTransferAcceleration=true + enableHttps=false → http://oss-accelerate.aliyuncs.com
            //   - enableTransferAcceleration=false → use endpoint as-is (with protocol normalization)
            if (enableTransferAcceleration) {
                // Acceleration replaces the configured endpoint entirely, so the endpoint option
                // must still be present but its value is not used.
                endpoint = if (enableHttps) "https://oss-accelerate.aliyuncs.com" else "http://oss-accelerate.aliyuncs.com"
            } else {
                if (enableHttps && !endpoint.startsWith("https://")) {
                    if (endpoint.startsWith("http://")) {
                        endpoint = "https://" + endpoint.substring(7)
                    } else {
                        endpoint = "https://$endpoint"
                    }
                }
            }

            // Determine credential provider:
            // 1. Federation Mode (enableFederation=true) → OSSFederationCredentialProvider (lazy)
            // 2. STS Token Server mode (stsTokenServerUrl present) → OSSAuthCredentialsProvider
            // 3. Direct STS Token mode (accessKeyId present) → OSSStsTokenCredentialProvider
            val credentialProvider: OSSCredentialProvider
            // Checked in order, so when several are given federation wins over a token server URL,
            // which wins over a key pair.
            if (configMap["enableFederation"] as? Boolean == true) {
                // Federation Mode: use OSSFederationCredentialProvider reading the mutable token holder
                // JS provides the initial token via accessKeyId/accessKeySecret/securityToken/expiration
                Log.d(TAG, "Using OSSFederationCredentialProvider (Lazy Mode)")
                // Missing parts of the initial federation token become empty strings instead of
                // failing, and the token is stored in federationToken before the provider is
                // built.
                val accessKeyId = configMap["accessKeyId"] as? String ?: ""
                val accessKeySecret = configMap["accessKeySecret"] as? String ?: ""
                val securityToken = configMap["securityToken"] as? String ?: ""
                val expiration = configMap["expiration"] as? String ?: ""
                federationToken = OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration)
                // The provider is constructed with the module itself, not with the token object
                // built above; updateFederationToken later replaces federationToken without
                // touching the client or the provider.
                val fp = FederationTokenProvider(this@OssUploadModule)
                credentialProvider = fp
                federationProvider = fp
            } else if (configMap["stsTokenServerUrl"] != null) {
                // Use OSSAuthCredentialsProvider with the STS Token Server URL
                val stsTokenServerUrl = configMap["stsTokenServerUrl"] as String
                Log.d(TAG, "Using OSSAuthCredentialsProvider (STS server URL)")
                // Chosen by any non-null stsTokenServerUrl, which must be a string because it is
                // cast with as; this SDK provider fetches tokens from that URL itself.
                credentialProvider = OSSAuthCredentialsProvider(stsTokenServerUrl)
            } else if (configMap["accessKeyId"] != null && configMap["accessKeySecret"] != null) {
                // Direct STS Token mode: use OSSStsTokenCredentialProvider
                val accessKeyId = configMap["accessKeyId"] as String
                // Both keys are cast with as, so non-string values throw; securityToken is
                // optional and may be null.
                val accessKeySecret = configMap["accessKeySecret"] as String
                val securityToken = configMap["securityToken"] as? String
                Log.d(TAG, "Using OSSStsTokenCredentialProvider")
                credentialProvider = OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken)
            } else {
                // Reached when none of the three modes applies; no client has been built, but
                // defaultBucket and crc64Enabled have already changed.
                throw IllegalArgumentException("No valid credential: provide enableFederation: true or stsTokenServerUrl or accessKeyId+accessKeySecret")
            }

            // A new client replaces any previous one; uploads already running keep the client they
            // started with, because each starter receives it as a parameter.
            val client = OSSClient(context.applicationContext, endpoint, credentialProvider, config)
            ossClient = client

            // Set region if provided (used for v4 signing)
            val region = configMap["region"] as? String
            if (region != null) {
                (client as? OSSClient)?.setRegion(region)
            }

            // Logging is only ever switched on here; a later call with enableLog false leaves an
            // earlier enableLog in effect.
            if (enableLog) {
                OSSLog.enableLog()
            }

            Log.d(TAG, "OSS initialized: endpoint=$endpoint")
        }

        // ── updateFederationToken ────────────────────────────────────
        // Updates the mutable token holder used by FederationTokenProvider.
        // Called from JS when auto-refresh fetches a new FederationToken.
        Function("updateFederationToken") { tokenMap: Map<String, Any?> ->
            val accessKeyId = tokenMap["accessKeyId"] as String? ?: ""
            // Each field is cast with as String?, so a missing or null value becomes an empty
            // string but a value of another type throws; the four values form a new token that
            // replaces federationToken whichever mode initOSS chose.
            val accessKeySecret = tokenMap["accessKeySecret"] as String? ?: ""
            val securityToken = tokenMap["securityToken"] as String? ?: ""
            val expiration = tokenMap["expiration"] as String? ?: ""
            federationToken = OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration)
            Log.d(TAG, "Federation token updated: expiration=${expiration}")
        }

        // ── smartUpload ─────────────────────────────────────────
        // Accepts (uploadParamsMap, taskId). taskId is required for progress events
        // and cancellation. Automatically chooses the best upload method based on file size.
        AsyncFunction("smartUpload") { uploadParams: Map<String, Any?>, taskId: String, promise: Promise ->
            val client = requireClient(promise) ?: return@AsyncFunction

            // Checked here to measure the size; the chosen starter repeats the filePath and
            // existence checks.
            val filePath = uploadParams["filePath"] as? String
                ?: run {
                    promise.reject("INVALID_PARAMETER", "filePath is required", null)
                    return@AsyncFunction
                }

            val file = File(filePath)
            if (!file.exists()) {
                promise.reject("FILE_NOT_FOUND", "File not found: $filePath", null)
                return@AsyncFunction
            }

            val fileSize = file.length()
            val effectiveMethod = chooseUploadMethod(fileSize)

            // Enable hash prefix by default in smartUpload.
            val effectiveParams = uploadParams.toMutableMap().apply {
                // Only a missing or null key is filled in, so an explicit false keeps hashing off;
                // the change goes into a copy and leaves the caller's map untouched.
                if (uploadParams["enableHashPrefix"] == null) {
                    put("enableHashPrefix", true)
                }
            }

            Log.d(TAG, "Smart upload: file=${file.name}, size=$fileSize, method=$effectiveMethod")

            // The when covers every string chooseUploadMethod returns, so each call reaches
            // exactly one starter, which settles the promise.
            when (effectiveMethod) {
                "putObject" -> {
                    Log.d(TAG, "Using putObject for small file ($fileSize bytes)")
                    // effectiveMethod is also passed as uploadMethod, so progress events and the
                    // resolved result tell JS which path was picked.
                    startPutObject(client, effectiveParams, taskId, effectiveMethod, promise)
                }
                "multipartUpload" -> {
                    Log.d(TAG, "Using multipartUpload for medium file ($fileSize bytes)")
                    startMultipartUpload(client, effectiveParams, taskId, effectiveMethod, promise)
                }
                "resumableUpload" -> {
                    Log.d(TAG, "Using resumableUpload for large file ($fileSize bytes)")
                    startResumableUpload(client, effectiveParams, taskId, effectiveMethod, promise)
                }
            }
        }

        // ── initMultipartUpload ─────────────────────────────────
        AsyncFunction("initMultipartUpload") { initParams: Map<String, Any?>, promise: Promise ->
            val client = requireClient(promise) ?: return@AsyncFunction

            val bucketName = initParams["bucketName"] as? String ?: defaultBucket
                ?: run {
                    promise.reject("INVALID_PARAMETER", "bucketName is required", null)
                    return@AsyncFunction
                }

            val objectKey = initParams["objectKey"] as? String
                ?: run {
                    promise.reject("INVALID_PARAMETER", "objectKey is required", null)
                    return@AsyncFunction
                }

            try {
                // The key is used exactly as given, with no hash segment; passing the returned
                // uploadId as ossUploadId to multipartUpload with this same key makes that call
                // skip both hashing and initiation.
                val request = InitiateMultipartUploadRequest(bucketName, objectKey)

                (initParams["metadata"] as? Map<String, String>)?.let { meta ->
                    val metadata = ObjectMetadata()
                    meta.forEach { (k, v) -> metadata.setHeader(k, v) }
                    request.metadata = metadata
                }

                // Synchronous request on this AsyncFunction's thread; only the upload ID is
                // returned to JS.
                val result = client.initMultipartUpload(request)
                promise.resolve(mapOf("uploadId" to result.uploadId))
            } catch (e: ServiceException) {
                promise.reject("INIT_FAILED", serviceErrorMessage(e), e)
            } catch (e: ClientException) {
                promise.reject("CLIENT_ERROR", clientErrorMessage(e), e)
            } catch (e: Exception) {
                promise.reject("INIT_FAILED", "Failed to init multipart upload: ${e.message}", e)
            }
        }

        // ── multipartUpload (full flow) ─────────────────────────
        // Accepts (uploadParams, taskId). Full multipart flow with progress events.
        AsyncFunction("multipartUpload") { uploadParams: Map<String, Any?>, taskId: String, promise: Promise ->
            val client = requireClient(promise) ?: return@AsyncFunction
            // Called directly, enableHashPrefix defaults to false, unlike smartUpload, and no size
            // threshold applies.
            startMultipartUpload(client, uploadParams, taskId, "multipartUpload", promise)
        }

        // ── resumableUpload ──────────────────────────────────────
        // Uses SDK's ResumableUploadRequest with:
        // - OSSProgressCallback for onUploadProgress events
        // - record directory: {cacheDir}/oss_record
        AsyncFunction("resumableUpload") { uploadParams: Map<String, Any?>, taskId: String, promise: Promise ->
            val client = requireClient(promise) ?: return@AsyncFunction
            // Called directly, no size threshold applies and the key is hashed only when
            // enableHashPrefix is true and no ossUploadId is given.
            startResumableUpload(client, uploadParams, taskId, "resumableUpload", promise)
        }

        // ── putObject ────────────────────────────────────────────
        // Accepts (uploadParams, taskId). Simple upload with progress events.
        AsyncFunction("putObject") { uploadParams: Map<String, Any?>, taskId: String, promise: Promise ->
            val client = requireClient(promise) ?: return@AsyncFunction
            // Called directly, a file of any size goes up in a single request.
            startPutObject(client, uploadParams, taskId, "putObject", promise)
        }

        // ── persistImage ──────────────────────────────────────────

        // Persist processed image to OSS using imagePersist
        // Accepts a persist config map with sourceObjectKey, targetObjectKey,
        // action, and optional bucketName.
        AsyncFunction("persistImage") { persistParams: Map<String, Any?>, promise: Promise ->
            val client = requireClient(promise) ?: return@AsyncFunction

            // Validated in order: bucket with its default, source key, target key, action; the
            // first one missing rejects.
            val bucketName = persistParams["bucketName"] as? String ?: defaultBucket
                ?: run {
                    promise.reject("INVALID_PARAMETER", "bucketName is required", null)
                    return@AsyncFunction
                }

            val sourceObjectKey = persistParams["sourceObjectKey"] as? String
                ?: run {
                    promise.reject("INVALID_PARAMETER", "sourceObjectKey is required", null)
                    return@AsyncFunction
                }

            val targetObjectKey = persistParams["targetObjectKey"] as? String
                ?: run {
                    promise.reject("INVALID_PARAMETER", "targetObjectKey is required", null)
                    return@AsyncFunction
                }

            val action = persistParams["action"] as? String
                ?: run {
                    promise.reject("INVALID_PARAMETER", "action is required", null)
                    return@AsyncFunction
                }

            try {
                // Source and target are both in the same bucket; action is passed unchanged as the
                // processing instruction.
                val persistRequest = ImagePersistRequest(
                    bucketName,
                    sourceObjectKey,
                    bucketName,
                    targetObjectKey,
                    action
                )

                // Synchronous call; the promise resolves with the target key rather than the
                // source.
                val result = client.imagePersist(persistRequest)

                promise.resolve(
                    mapOf(
                        "objectKey" to targetObjectKey,
                        "requestId" to (result.requestId ?: ""),
                        "responseHeader" to (result.responseHeader ?: emptyMap<String, String>())
                    )
                )
            } catch (e: ServiceException) {
                // Service failures map to IMAGE_PROCESS_FAILED, client failures to CLIENT_ERROR.
                promise.reject("IMAGE_PROCESS_FAILED", serviceErrorMessage(e), e)
            } catch (e: ClientException) {
                promise.reject("CLIENT_ERROR", clientErrorMessage(e), e)
            } catch (e: Exception) {
                promise.reject("IMAGE_PROCESS_FAILED", "Failed to persist processed image: ${e.message}", e)
            }
        }

        // ── abortMultipartUpload ────────────────────────────────
        AsyncFunction("abortMultipartUpload") { abortParams: Map<String, Any?>, promise: Promise ->
            val client = requireClient(promise) ?: return@AsyncFunction

            val bucketName = abortParams["bucketName"] as? String ?: defaultBucket
                ?: run {
                    promise.reject("INVALID_PARAMETER", "bucketName is required", null)
                    return@AsyncFunction
                }

            val objectKey = abortParams["objectKey"] as? String
                ?: run {
                    promise.reject("INVALID_PARAMETER", "objectKey is required", null)
                    return@AsyncFunction
                }

            // This is the OSS multipart upload ID, such as one from initMultipartUpload, not a
            // taskId used by the cancel functions.
            val uploadId = abortParams["uploadId"] as? String
                ?: run {
                    promise.reject("INVALID_PARAMETER", "uploadId is required", null)
                    return@AsyncFunction
                }

            try {
                // Aborts on the server only; activeTasks is not touched, so a running task for the
                // same upload is not cancelled by this call.
                val request = AbortMultipartUploadRequest(bucketName, objectKey, uploadId)
                client.abortMultipartUpload(request)
                promise.resolve(null)
            } catch (e: ServiceException) {
                promise.reject("ABORT_FAILED", serviceErrorMessage(e), e)
            } catch (e: ClientException) {
                promise.reject("CLIENT_ERROR", clientErrorMessage(e), e)
            } catch (e: Exception) {
                promise.reject("ABORT_FAILED", "Failed to abort multipart upload: ${e.message}", e)
            }
        }

        // ── cancelAllUploads ─────────────────────────────────────
        Function("cancelAllUploads") {
            // ConcurrentHashMap allows iteration while callbacks remove entries; each task is
            // cancelled in its own try so one failure does not stop the rest.
            activeTasks.forEach { (taskId, task) ->
                try {
                    // Cancel only; the JS side gets the rejection via the onFailure callback.
                    task.cancel()
                    Log.d(TAG, "Cancelled upload task: $taskId")
                } catch (e: Exception) {
                    Log.e(TAG, "Failed to cancel task $taskId: ${e.message}")
                }
            }
            // Clear immediately — don't wait for tasks to finish processing.
            activeTasks.clear()
            // Both maps are emptied at once; the onFailure callbacks that follow remove entries
            // that are already gone, which changes nothing.
            progressByTask.clear()
        }

        // ── cancelUpload ────────────────────────────────────────
        // 取消上传: a taskId of the uploads above, or an uploadId of uploadFile/batchUploadFiles,
        // which the helper cancels and answers for.
        AsyncFunction("cancelUpload") { taskId: String, promise: Promise ->
            activeTasks[taskId]?.cancel()
            // Wait until the task has finished before removing it.
            activeTasks[taskId]?.waitUntilFinished()
            // waitUntilFinished above blocks this function's thread until the task ends; for an
            // unknown taskId the cancel, the wait and these removals do nothing.
            activeTasks.remove(taskId)
            removeProgress(taskId)
            Log.d(TAG, "Cancelled upload: $taskId")
            // The same id is then offered to the helper, which settles the promise when it exists;
            // without one the call resolves null if initOSS has run and rejects with
            // OSS_NOT_INITIALIZED otherwise.
            ossHelper?.cancelUpload(taskId, promise) ?: run {
                if (ossClient != null) promise.resolve(null)
                else promise.reject(ErrorCodes.NOT_INITIALIZED_CODE, "OSS未初始化", null)
            }
        }

        // ── isInitialized ──────────────────────────────────────
        Function("isInitialized") {
            // Reports only whether initOSS has built a client; initialize alone leaves this false.
            ossClient != null
        }
    }

    /**
     * Drops the high-water mark of a finished or cancelled task so a later upload reusing the
     * taskId emits from 0 again.
     */
    private fun removeProgress(taskId: String) {
        progressByTask.remove(taskId)
    }

    // ============================================================
    //  Progress callback handlers
    // ============================================================

    /**
     * Progress helper for multipart progress callback.
     */
    private fun onMultipartProgress(taskId: String, uploadMethod: String,
                                    currentSize: Long, totalSize: Long) {
        // The percentage is whole-number floor division in Long, e.g. 3145728 of 7340032 bytes
        // gives 314572800 / 7340032 = 42; a totalSize of 0 or less reports 0.
        val progress = if (totalSize > 0) ((100 * currentSize) / totalSize).toInt() else 0
        // Only increases are sent, so repeated callbacks within the same percent produce one
        // event.
        if (shouldEmitProgress(taskId, progress)) {
            sendEvent(EVENT_UPLOAD_PROGRESS, mapOf(
                "taskId" to taskId,
                "currentSize" to currentSize,
                "totalSize" to totalSize,
                "progress" to progress,
                "uploadMethod" to uploadMethod
            ))
        }
    }

    /**
     * Progress helper for putObject progress callback.
     */
    private fun onPutProgress(taskId: String, uploadMethod: String,
                              currentSize: Long, totalSize: Long) {
        // Same computation and filter as onMultipartProgress; the three handlers differ only in
        // name.
        val progress = if (totalSize > 0) ((100 * currentSize) / totalSize).toInt() else 0
        if (shouldEmitProgress(taskId, progress)) {
            sendEvent(EVENT_UPLOAD_PROGRESS, mapOf(
                "taskId" to taskId,
                "currentSize" to currentSize,
                "totalSize" to totalSize,
                "progress" to progress,
                "uploadMethod" to uploadMethod
            ))
        }
    }

    /**
     * Progress helper for resumable progress callback.
     */
    private fun onResumableProgress(taskId: String, uploadMethod: String,
                                     currentSize: Long, totalSize: Long) {
        val progress = if (totalSize > 0) ((100 * currentSize) / totalSize).toInt() else 0
        if (shouldEmitProgress(taskId, progress)) {
            sendEvent(EVENT_UPLOAD_PROGRESS, mapOf(
                "taskId" to taskId,
                "currentSize" to currentSize,
                "totalSize" to totalSize,
                "progress" to progress,
                "uploadMethod" to uploadMethod
            ))
        }
    }

    // ============================================================
    //  Private helpers
    // ============================================================

    /**
     * Returns the OSS client, or rejects the promise when it has not been initialized.
     */
    private fun requireClient(promise: Promise): OSS? {
        // Reads the volatile field once into a local so the null check and the returned value
        // refer to the same client even if initOSS replaces it meanwhile.
        val client = ossClient
        if (client == null) {
            // Same code string as ErrorCodes.NOT_INITIALIZED_CODE, so JS sees one code whichever
            // init path is missing.
            promise.reject("OSS_NOT_INITIALIZED", "OSS client not initialized. Call initOSS() first.", null)
            return null
        }
        return client
    }

    private fun serviceErrorMessage(e: ServiceException): String {
        // Joins the SDK's error fields into one line for the rejection message; when message is
        // null the raw server message is used instead.
        return buildString {
            append("ServiceException: ")
            append("code=${e.errorCode}, ")
            append("message=${e.message ?: e.rawMessage}, ")
            append("status=${e.statusCode}, ")
            append("requestId=${e.requestId}, ")
            append("hostId=${e.hostId}")
        }
    }

    private fun clientErrorMessage(e: ClientException): String {
        // The cause's message is appended only when a cause exists, so wrapped errors still show
        // their underlying text.
        return buildString {
            append("ClientException: ")
            append(e.message ?: "Unknown client error")
            if (e.cause != null) {
                append(", cause=${e.cause?.message}")
            }
        }
    }

    /**
     * Optimize object key with a hash prefix.
     * Returns the optimized object key:
     * - With hash prefix: the first 4 hex characters of md5(objectKey) inserted before the file name
     * - Without hash prefix: {objectKey} (unchanged)
     */
    private fun optimizeKey(objectKey: String, enableHashPrefix: Boolean = true): String {
        if (!enableHashPrefix) {
            return objectKey
        }

        // The prefix is the first two digest bytes as four lowercase hex characters, so it depends
        // only on the key text and the same key always maps to the same prefix.
        val md5 = MessageDigest.getInstance("MD5")
        val digest = md5.digest(objectKey.toByteArray())
        val first4 = digest.joinToString("") { byte ->
            String.format("%02x", byte)
        }.substring(0, 4) // take the first 4 hex chars

        // Preserve directory separator: insert hash prefix before the last "/" in the key
        // e.g. "files/images/photo.jpg" → "files/images/a1b2/photo.jpg"
        // e.g. "file.png"             → "a1b2/file.png"
        val lastSlash = objectKey.lastIndexOf('/')
        // lastSlash > 0 sends a key starting with its only slash to the else branch, so "/a.jpg"
        // becomes prefix + "//a.jpg"; a trailing slash gives an empty file part, so "dir/" becomes
        // "dir/" + prefix + "/".
        return if (lastSlash > 0) {
            val dir = objectKey.substring(0, lastSlash)
            val file = objectKey.substring(lastSlash + 1)
            "$dir/$first4/$file"
        } else {
            "$first4/$objectKey"
        }
    }

    /**
     * Detect low-memory devices (memoryClass ≤ 128MB or low-RAM device) to apply
     * conservative concurrency limits.
     */
    private fun isLowMemoryDevice(): Boolean {
        // Without a context or an ActivityManager this reports false, so concurrency is left
        // uncapped.
        val context = appContext.reactContext ?: return false
        val am = context.applicationContext?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            ?: return false
        val memoryClass = am.memoryClass
        val isLowRam = ActivityManagerCompat.isLowRamDevice(am)
        Log.d(TAG, "memoryClass: ${memoryClass} isLowRam:${isLowRam}")
        // memoryClass is the per-app heap limit in megabytes; 128 or less, or the low-RAM flag,
        // counts as low memory, while e.g. 192 on a device without the flag keeps the configured
        // concurrency.
        return memoryClass <= 128 || isLowRam
    }

    /**
     * Emit progress only when value increases to keep event progressive and reduce noise.
     */
    private fun shouldEmitProgress(taskId: String, currentProgress: Int): Boolean {
        // -1 as the starting mark lets a first 0% event through; e.g. callbacks at 0, 0, 3, 2, 5
        // emit 0, 3 and 5.
        val last = progressByTask[taskId] ?: -1
        return if (currentProgress > last) {
            progressByTask[taskId] = currentProgress
            true
        } else {
            false
        }
    }
}
