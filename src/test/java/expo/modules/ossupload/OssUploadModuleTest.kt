/*
 * Runs the ExpoOssUpload module against OssServer, whose objects map is keyed by bucket and object
 * key, and checks uploads byte for byte. Most calls go through call, which waits for the call to
 * settle and prints the outcome. start instead leaves a call running, so that cancel, pause and
 * resume can be issued while the server's gate latch holds requests. Progress and completion
 * events are read from the shared JsCall.events list, which setUp clears. The client is set up
 * either with initOSS or with initialize, both pointing at the server's endpoint with fixed
 * credentials.
 */
package expo.modules.ossupload

import com.alibaba.sdk.android.oss.common.OSSLog
import com.facebook.react.bridge.JsCall
import com.rentenia.wpcz.JsHost
import expo.modules.ExpoModulesPackage
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.CountDownLatch
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ossserver.OssServer

@RunWith(RobolectricTestRunner::class)
class OssUploadModuleTest {
  private lateinit var oss: OssServer
  private val m = "ExpoOssUpload"
  /**
   * Fixed credentials; the securityToken st later shows up in signed URLs.
   */
  private val keys = mapOf("accessKeyId" to "ak", "accessKeySecret" to "sk", "securityToken" to "st", "region" to "cn-hangzhou")

  @Before fun setUp() {
    oss = OssServer.start()
    JsHost.start()
    // events is reached through the class, not an instance, so it is cleared here to keep events()
    // limited to this test's calls.
    JsCall.events.clear()
  }

  @After fun tearDown() = oss.stop()

  /**
   * Byte i holds i % 251. With 100 KiB parts, 102400 % 251 = 243, so no two parts hold the same
   * bytes at the same offset, and a misplaced part fails the byte comparison.
   */
  private fun file(name: String, size: Int) = File(JsHost.app.cacheDir, name).apply { writeBytes(ByteArray(size) { (it % 251).toByte() }) }

  private fun call(fn: String, vararg args: Any?) = JsHost.call(m, fn, *args).also { println(it) }

  /**
   * extra is added after the base options, so a caller's map takes the place of the default
   * credentials rather than adding to them.
   */
  private fun initOSS(extra: Map<String, Any?> = keys) =
    call("initOSS", mapOf("bucketName" to "photos", "endpoint" to oss.endpoint, "enableHttps" to false) + extra)

  private fun initialize() = call("initialize", mapOf("bucketName" to "photos", "endpoint" to oss.endpoint) + keys)

  /** Starts a call without waiting for it to settle. */
  private fun start(fn: String, vararg args: Any?) = ExpoModulesPackage.appContext.call(m, fn, args.toList())

  /**
   * Polls for up to 20 seconds and returns the call either way; a call that has not settled then
   * fails the assertions that follow.
   */
  private fun await(c: JsCall) = c.also { val end = System.currentTimeMillis() + 20_000; while (!c.done && System.currentTimeMillis() < end) Thread.sleep(10) }

  /**
   * Event payloads are maps; this keeps the ones whose name matches, in emission order.
   */
  private fun events(name: String) = JsCall.events.filter { it.first == name }.map { it.second as Map<*, *> }

  @Test fun callsBeforeInitialisationTakeNotInitialized() {
    assertEquals(false, call("isInitialized").result)
    val f = file("a.bin", 10).path
    // putObject takes the options and a task ID. Uploads and cancels all reject with the same code
    // before setup.
    assertEquals("OSS_NOT_INITIALIZED", call("putObject", mapOf("objectKey" to "a", "filePath" to f), "t").errorCode)
    assertEquals("OSS_NOT_INITIALIZED", call("uploadFile", f, mapOf<String, Any>()).errorCode)
    assertEquals("OSS_NOT_INITIALIZED", call("cancelUpload", "t").errorCode)
    assertFalse(call("release").rejected)
    // Without credentials, initOSS rejects and leaves the module uninitialised.
    assertTrue(call("initOSS", mapOf("bucketName" to "photos", "endpoint" to oss.endpoint)).errorMessage!!.contains("No valid credential"))
    assertEquals(false, call("isInitialized").result)
  }

  @Test fun putObjectLandsOnStoreWithProgress() {
    assertFalse(initOSS().rejected)
    assertEquals(true, call("isInitialized").result)
    val f = file("a.bin", 300_000)
    val put = call("putObject", mapOf("objectKey" to "dir/a.bin", "filePath" to f.path), "t1")
    assertEquals("dir/a.bin", (put.result as Map<*, *>)["objectKey"])
    // Stored keys are bucket/objectKey, here photos/dir/a.bin.
    assertArrayEquals(f.readBytes(), oss.objects["photos/dir/a.bin"])
    val progress = events("onUploadProgress").map { it["progress"] as Int }
    assertEquals(100, progress.last())
    // Being equal to its own sorted, deduplicated copy means progress only rises and never reports
    // a value twice.
    assertEquals(progress.sorted().distinct(), progress)
    assertEquals("FILE_NOT_FOUND", call("putObject", mapOf("objectKey" to "b", "filePath" to "/no/such"), "t2").errorCode)
    // A missing objectKey is a parameter error, checked separately from a missing file.
    assertEquals("INVALID_PARAMETER", call("putObject", mapOf("filePath" to f.path), "t3").errorCode)
  }

  @Test fun smartUploadChoosesPutObjectAndHashesKey() {
    initOSS()
    val f = file("photo.jpg", 1000)
    val r = call("smartUpload", mapOf("objectKey" to "img/photo.jpg", "filePath" to f.path), "s1").result as Map<*, *>
    // The first four hex characters of the key's MD5; smartUpload inserts them as a directory
    // between img and photo.jpg.
    val hash = MessageDigest.getInstance("MD5").digest("img/photo.jpg".toByteArray()).joinToString("") { "%02x".format(it) }.take(4)
    // A 1000-byte file goes through putObject.
    assertEquals("putObject", r["uploadMethod"])
    assertEquals("img/$hash/photo.jpg", r["objectKey"])
    assertArrayEquals(f.readBytes(), oss.objects["photos/img/$hash/photo.jpg"])
  }

  @Test fun multipartAndResumableUploadsJoinTheirParts() {
    initOSS()
    // 250000 bytes in 102400-byte parts gives three parts: 102400, 102400 and 45200.
    val f = file("big.bin", 250_000)
    val multi = call("multipartUpload", mapOf("objectKey" to "big.bin", "filePath" to f.path, "partSize" to 100 * 1024), "m1")
    assertEquals("multipartUpload", (multi.result as Map<*, *>)["uploadMethod"])
    assertArrayEquals(f.readBytes(), oss.objects["photos/big.bin"])
    assertTrue(events("onUploadProgress").any { it["taskId"] == "m1" && it["progress"] == 100 })
    val resumable = call("resumableUpload", mapOf("objectKey" to "r.bin", "filePath" to f.path, "partSize" to 100 * 1024), "r1")
    assertFalse(resumable.toString(), resumable.rejected)
    assertArrayEquals(f.readBytes(), oss.objects["photos/r.bin"])

    val open = oss.openUploads()
    // Starting an upload raises the server's open count by one and aborting lowers it again. A
    // second abort of the same ID fails with ABORT_FAILED.
    val id = (call("initMultipartUpload", mapOf("objectKey" to "x.bin")).result as Map<*, *>)["uploadId"]
    assertEquals(open + 1, oss.openUploads())
    assertFalse(call("abortMultipartUpload", mapOf("objectKey" to "x.bin", "uploadId" to id)).rejected)
    assertEquals(open, oss.openUploads())
    assertEquals("ABORT_FAILED", call("abortMultipartUpload", mapOf("objectKey" to "x.bin", "uploadId" to id)).errorCode)
  }

  @Test fun federationTokenIsSentAndUpdated() {
    // The first token is good for an hour, so only the update can replace it.
    initOSS(mapOf("enableFederation" to true, "accessKeyId" to "ak", "accessKeySecret" to "sk", "securityToken" to "first",
      "expiration" to java.time.Instant.now().plusSeconds(3600).toString(), "region" to "cn-hangzhou"))
    val f = file("a.bin", 10).path
    call("putObject", mapOf("objectKey" to "a", "filePath" to f), "f1")
    // The server records the token sent with the latest request.
    assertEquals("first", oss.lastSecurityToken)
    call("updateFederationToken", mapOf("accessKeyId" to "ak2", "accessKeySecret" to "sk2", "securityToken" to "second"))
    assertFalse(call("putObject", mapOf("objectKey" to "b", "filePath" to f), "f2").rejected)
    assertEquals("second", oss.lastSecurityToken)
  }

  @Test fun cancelledUploadsRejectAndPersistImageSavesCopy() {
    initOSS()
    val f = file("a.bin", 1000).path
    // From here on, requests block at the server until the latch is counted down.
    oss.gate = CountDownLatch(1)
    val put = start("putObject", mapOf("objectKey" to "p", "filePath" to f), "c1")
    val multi = start("multipartUpload", mapOf("objectKey" to "m", "filePath" to f), "c2")
    // Both uploads are in flight and held before any cancelling starts.
    while (oss.held.get() < 2) Thread.sleep(10)
    // A part in flight is not broken off: the cancel waits for it.
    val cancel = start("cancelUpload", "c2")
    Thread.sleep(200)
    // cancelAllUploads runs while the single cancel is still waiting.
    call("cancelAllUploads")
    oss.gate!!.countDown()
    // The cancel itself resolves, the multipart upload rejects as CANCELLED, and the plain put
    // ends in CLIENT_ERROR.
    assertFalse(await(cancel).rejected)
    assertEquals("CANCELLED", await(multi).errorCode)
    assertEquals("CLIENT_ERROR", await(put).errorCode)

    call("putObject", mapOf("objectKey" to "src.jpg", "filePath" to f), "c3")
    val persisted = call("persistImage", mapOf("sourceObjectKey" to "src.jpg", "targetObjectKey" to "thumb.jpg", "action" to "image/resize,w_100"))
    assertEquals("thumb.jpg", (persisted.result as Map<*, *>)["objectKey"])
    // The server stores the processed target with the source's bytes, so it compares equal to the
    // file.
    assertArrayEquals(File(f).readBytes(), oss.objects["photos/thumb.jpg"])
    assertEquals("IMAGE_PROCESS_FAILED", call("persistImage", mapOf("sourceObjectKey" to "none", "targetObjectKey" to "t", "action" to "a")).errorCode)
  }

  @Test fun initializeAndUploadFileSendEvents() {
    assertEquals(true, initialize().result)
    call("setLogLevel", "none")
    assertFalse(OSSLog.isEnableLog())
    call("setLogLevel", "debug")
    assertTrue(OSSLog.isEnableLog())
    val f = file("doc.pdf", 5000)
    val info = call("uploadFile", f.path, mapOf("fileId" to "f1", "objectKey" to "docs/doc.pdf")).result as Map<*, *>
    assertEquals("success", info["status"])
    assertArrayEquals(f.readBytes(), oss.objects["photos/docs/doc.pdf"])
    // Here progress arrives as the double 100.0, unlike the Int progress of onUploadProgress.
    assertEquals(100.0, events("onFileUploadProgress").last()["progress"])
    assertEquals(mapOf("fileId" to "f1", "filePath" to f.path), events("onFileUploadComplete").single())
    assertEquals("FILE_NOT_FOUND", call("uploadFile", "/no/such", mapOf<String, Any>()).errorCode)
    assertEquals("ak", (call("getStsToken").result as Map<*, *>)["accessKeyId"])
    assertEquals("${oss.endpoint}/photos/docs/doc.pdf", call("generateUrl", "docs/doc.pdf").result)
    val signed = call("generateSignedUrl", "docs/doc.pdf", 600).result as String
    // The signed URL keeps the plain URL's path and adds a query that includes the STS token.
    assertTrue(signed, signed.startsWith("${oss.endpoint}/photos/docs/doc.pdf?") && signed.contains("security-token=st"))
    call("release")
    // After release the module reports that it is not initialised again.
    assertEquals("OSS_NOT_INITIALIZED", call("uploadFile", f.path, mapOf<String, Any>()).errorCode)
  }

  @Test fun batchUploadPausesResumesAndRemovesFiles() {
    initialize()
    val paths = listOf(file("1.txt", 100).path, file("2.txt", 200).path, file("3.txt", 300).path)
    oss.gate = CountDownLatch(1)
    val batch = start("batchUploadFiles", paths, mapOf("uploadId" to "u1", "directory" to "up"))
    // Pausing right after the start answers paused while the first request is still held.
    assertEquals("paused", (call("pauseUpload", "u1").result as Map<*, *>)["status"])
    // Removing one of the three files leaves a total of two.
    assertEquals(2, (call("removeFile", "u1", "u1_2").result as Map<*, *>)["totalCount"])
    oss.gate!!.countDown()
    Thread.sleep(300)
    // With the gate open, the batch still does not settle while it is paused.
    assertFalse(batch.done)
    call("resumeUpload", "u1")
    val result = await(batch).result as Map<*, *>
    // Only the two remaining files are processed, yet the batch counts as all processed.
    assertEquals(listOf("completed", 2, true), listOf(result["status"], result["processedCount"], result["isAllProcessed"]))
    // directory becomes the key prefix, so 2.txt lands at up/2.txt.
    assertEquals("up/2.txt", JSONArray(result["files"] as String).getJSONObject(1).getString("objectKey"))
    assertArrayEquals(File(paths[1]).readBytes(), oss.objects["photos/up/2.txt"])
    // A finished batch can no longer be paused.
    assertEquals("INVALID_PARAMETER", call("pauseUpload", "u1").errorCode)

    oss.gate = CountDownLatch(1)
    val cancelled = start("batchUploadFiles", paths, mapOf("uploadId" to "u2"))
    // Cancelling a batch by its uploadId answers cancelled at once. The batch itself rejects as
    // CANCELLED once its held request is released.
    assertEquals("cancelled", (call("cancelUpload", "u2").result as Map<*, *>)["status"])
    oss.gate!!.countDown()
    assertEquals("CANCELLED", await(cancelled).errorCode)
  }
}
