// Stand-in for the upgrade server, on 127.0.0.1: it answers the upgrade check (a form with authkey
// and data, the request parameters as Base64 JSON) with the newest version when the caller's
// version code is lower, else with code 204, and serves that version's APK file (a small zip it
// makes) for download. client() is an OkHttpClient, for OkGo's setting, that sends the SDK's
// upgrade host to this server and prints that host.
package upgradeserver

import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import okhttp3.OkHttpClient
import org.json.JSONObject

class UpgradeServer private constructor(private val server: HttpServer) {
  val port: Int get() = server.address.port
  /** The newest version offered. */
  @Volatile var versionCode = 2
  @Volatile var versionName = "2.0.0"
  @Volatile var updateLog = "Faster start, fixes."
  @Volatile var updateLevel = 1
  /** While set, checks and downloads wait for it before they are answered, as on a slow network. */
  @Volatile var gate: java.util.concurrent.CountDownLatch? = null
  /** While set, the APK is answered with HTTP 500. */
  @Volatile var failDownload = false
  /** While set, the APK is served with one byte changed, so its md5 no longer matches. */
  @Volatile var corruptApk = false
  /** Upgrade checks and APK downloads answered. */
  val checks = java.util.concurrent.atomic.AtomicInteger()
  val downloads = java.util.concurrent.atomic.AtomicInteger()
  /** The decoded parameters of the last upgrade check. */
  @Volatile var lastCheck: JSONObject? = null
  /** The upgrade host the last request was sent to. */
  @Volatile var lastHost: String? = null
  val apk: ByteArray = makeApk()
  val apkMd5: String = MessageDigest.getInstance("MD5").digest(apk).joinToString("") { "%02x".format(it) }

  fun stop() = server.stop(0)

  /** Sends every https request for an upgrade host (update...example) to this server. */
  fun client(): OkHttpClient = OkHttpClient.Builder().addInterceptor { chain ->
    val url = chain.request().url
    if (url.host.startsWith("update") && url.host.endsWith(".example")) {
      lastHost = url.host
      println("upgrade server: request for $url")
      chain.proceed(chain.request().newBuilder().url(url.newBuilder().scheme("http").host("127.0.0.1").port(port).build()).build())
    } else chain.proceed(chain.request())
  }.build()

  private fun check(form: Map<String, String>): String {
    val params = JSONObject(String(Base64.getDecoder().decode(form["data"].orEmpty())))
    lastCheck = params
    checks.incrementAndGet()
    if (params.optString("version").toIntOrNull() ?: 0 >= versionCode)
      return JSONObject().put("code", 204).put("msg", "already the newest version").toString()
    val data = JSONObject()
      .put("updatetype", "update").put("update_level", updateLevel).put("packname", params.optString("package_name"))
      .put("version", "$versionCode").put("user_version", versionName).put("updatelog", updateLog)
      .put("downurl", "http://127.0.0.1:$port/apk/app-$versionCode.apk").put("md5", apkMd5).put("filesize", "${apk.size}")
      .put("new_channel", params.optString("channel")).put("need_update", "").put("is_popup", 1).put("networkUpdateMethod", 1)
    return JSONObject().put("code", 200).put("msg", "ok").put("data", data).toString()
  }

  private fun makeApk(): ByteArray = ByteArrayOutputStream().also { out ->
    ZipOutputStream(out).use { zip ->
      zip.putNextEntry(ZipEntry("AndroidManifest.xml"))
      zip.write(ByteArray(4096) { (it * 31 % 251).toByte() })
      zip.closeEntry()
    }
  }.toByteArray()

  companion object {
    @JvmStatic fun start(port: Int = 0): UpgradeServer {
      val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
      val s = UpgradeServer(http)
      http.createContext("/server/api3/NormalDiffApiV3") { ex ->
        val form = String(ex.requestBody.readBytes()).split("&").filter { it.contains("=") }.associate {
          val (k, v) = it.split("=", limit = 2); URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        s.gate?.await(20, java.util.concurrent.TimeUnit.SECONDS)
        val body = s.check(form).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) }
      }
      http.createContext("/apk/") { ex ->
        s.gate?.await(20, java.util.concurrent.TimeUnit.SECONDS)
        if (s.failDownload) { ex.sendResponseHeaders(500, -1); ex.close(); return@createContext }
        s.downloads.incrementAndGet()
        val bytes = if (s.corruptApk) s.apk.copyOf().also { it[it.size / 2] = (it[it.size / 2] + 1).toByte() } else s.apk
        ex.responseHeaders.add("Content-Type", "application/vnd.android.package-archive")
        ex.sendResponseHeaders(200, bytes.size.toLong()); ex.responseBody.use { it.write(bytes) }
      }
      http.start()
      return s
    }
  }
}
