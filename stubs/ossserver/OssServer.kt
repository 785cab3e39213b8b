// Stand-in for the Aliyun OSS object store (and its STS token service), on 127.0.0.1: it keeps what
// is put in memory and answers the SDK's calls as the store does: put object, multipart upload
// (init, parts, list, complete, abort), get, image persist (a saved copy; no image processing)
// and a temporary token at /sts. Signatures are not checked.
package ossserver

import com.alibaba.sdk.android.oss.common.utils.CRC64
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class OssServer private constructor(private val server: HttpServer) {
  /** Stored objects by "bucket/key"; the bucket is the host's first label, or empty for an IP host. */
  val objects = ConcurrentHashMap<String, ByteArray>()
  private val uploads = ConcurrentHashMap<String, Upload>()
  val port: Int get() = server.address.port
  val endpoint: String get() = "http://127.0.0.1:$port"

  private class Upload(val name: String) { val parts = sortedMapOf<Int, ByteArray>() }

  fun stop() = server.stop(0)

  /** Uploads begun and neither completed nor aborted. */
  fun openUploads(): Int = uploads.size

  private fun handle(x: HttpExchange) {
    try {
      val host = (x.requestHeaders.getFirst("Host") ?: "").substringBefore(':')
      val bucket = if (host.firstOrNull()?.isDigit() != false || host == "localhost") "" else host.substringBefore('.')
      val path = URLDecoder.decode(x.requestURI.rawPath.removePrefix("/"), "UTF-8")
      val name = "$bucket/$path"
      val query = (x.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
      val body = x.requestBody.readBytes()
      val uploadId = query["uploadId"]
      when {
        path == "sts" -> json(x, 200, "{\"StatusCode\":200,\"AccessKeyId\":\"STS.${UUID.randomUUID()}\",\"AccessKeySecret\":\"${UUID.randomUUID()}\"," +
          "\"SecurityToken\":\"${UUID.randomUUID()}\",\"Expiration\":\"${iso(Date(System.currentTimeMillis() + 3_600_000))}\"}")
        x.requestMethod == "POST" && "uploads" in query -> {
          val id = UUID.randomUUID().toString().replace("-", "")
          uploads[id] = Upload(name)
          xml(x, 200, "<InitiateMultipartUploadResult><Bucket>$bucket</Bucket><Key>$path</Key><UploadId>$id</UploadId></InitiateMultipartUploadResult>")
        }
        uploadId != null && uploads[uploadId]?.name != name -> error(x, 404, "NoSuchUpload", "The specified upload does not exist.")
        x.requestMethod == "PUT" && uploadId != null -> {
          val upload = uploads.getValue(uploadId)
          synchronized(upload) { upload.parts[query.getValue("partNumber").toInt()] = body }
          stored(x, body)
        }
        x.requestMethod == "GET" && uploadId != null -> {
          val upload = uploads.getValue(uploadId)
          val parts = synchronized(upload) { upload.parts.entries.toList() }
          xml(x, 200, "<ListPartsResult><Bucket>$bucket</Bucket><Key>$path</Key><UploadId>$uploadId</UploadId><PartNumberMarker>0</PartNumberMarker>" +
            "<NextPartNumberMarker>${parts.lastOrNull()?.key ?: 0}</NextPartNumberMarker><MaxParts>1000</MaxParts><IsTruncated>false</IsTruncated>" +
            parts.joinToString("") { "<Part><PartNumber>${it.key}</PartNumber><LastModified>${iso(Date())}</LastModified><ETag>\"${md5(it.value)}\"</ETag><Size>${it.value.size}</Size></Part>" } +
            "</ListPartsResult>")
        }
        x.requestMethod == "POST" && uploadId != null -> {
          val upload = uploads.remove(uploadId)!!
          val numbers = Regex("<PartNumber>(\\d+)</PartNumber>").findAll(String(body)).map { it.groupValues[1].toInt() }.toList()
          val missing = numbers.filter { it !in upload.parts }
          if (missing.isNotEmpty()) return error(x, 400, "InvalidPart", "Part $missing not uploaded")
          val data = numbers.map { upload.parts.getValue(it) }.fold(ByteArray(0)) { all, part -> all + part }
          objects[name] = data
          x.responseHeaders.add("x-oss-hash-crc64ecma", crc(data))
          xml(x, 200, "<CompleteMultipartUploadResult><Location>$endpoint/$path</Location><Bucket>$bucket</Bucket><Key>$path</Key>" +
            "<ETag>\"${md5(data)}\"</ETag></CompleteMultipartUploadResult>")
        }
        x.requestMethod == "DELETE" && uploadId != null -> { uploads.remove(uploadId); empty(x, 204) }
        x.requestMethod == "POST" && "x-oss-process" in query -> {
          // "x-oss-process=<action>|sys/saveas,o_<base64 key>,b_<base64 bucket>": the source is saved under the target.
          val saveAs = String(body).substringAfter("sys/saveas,").split(',').associate { it.substringBefore('_') to it.substringAfter('_') }
          val source = objects[name] ?: return error(x, 404, "NoSuchKey", "The specified key does not exist.")
          val target = String(Base64.getUrlDecoder().decode(saveAs.getValue("o")))
          objects["$bucket/$target"] = source
          json(x, 200, "{\"bucket\":\"$bucket\",\"fileSize\":${source.size},\"object\":\"$target\",\"status\":\"OK\"}")
        }
        x.requestMethod == "PUT" -> { objects[name] = body; stored(x, body) }
        x.requestMethod == "GET" || x.requestMethod == "HEAD" -> {
          val data = objects[name] ?: return error(x, 404, "NoSuchKey", "The specified key does not exist.")
          x.responseHeaders.add("ETag", "\"${md5(data)}\"")
          x.sendResponseHeaders(200, if (x.requestMethod == "HEAD") -1 else data.size.toLong())
          if (x.requestMethod == "GET") x.responseBody.write(data)
        }
        x.requestMethod == "DELETE" -> { objects.remove(name); empty(x, 204) }
        else -> error(x, 405, "MethodNotAllowed", "The specified method is not allowed.")
      }
    } finally {
      x.close()
    }
  }

  private fun stored(x: HttpExchange, data: ByteArray) {
    x.responseHeaders.add("ETag", "\"${md5(data)}\"")
    x.responseHeaders.add("x-oss-hash-crc64ecma", crc(data))
    empty(x, 200)
  }

  private fun empty(x: HttpExchange, code: Int) {
    x.responseHeaders.add("x-oss-request-id", UUID.randomUUID().toString())
    x.sendResponseHeaders(code, -1)
  }

  private fun xml(x: HttpExchange, code: Int, text: String) = send(x, code, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n$text")

  private fun json(x: HttpExchange, code: Int, text: String) = send(x, code, "application/json", text)

  private fun error(x: HttpExchange, code: Int, errorCode: String, message: String) =
    xml(x, code, "<Error><Code>$errorCode</Code><Message>$message</Message><RequestId>${UUID.randomUUID()}</RequestId><HostId>127.0.0.1</HostId></Error>")

  private fun send(x: HttpExchange, code: Int, type: String, text: String) {
    val bytes = text.toByteArray()
    x.responseHeaders.add("Content-Type", type)
    x.responseHeaders.add("x-oss-request-id", UUID.randomUUID().toString())
    x.sendResponseHeaders(code, bytes.size.toLong())
    x.responseBody.write(bytes)
  }

  private fun md5(data: ByteArray) = MessageDigest.getInstance("MD5").digest(data).joinToString("") { "%02X".format(it) }

  private fun crc(data: ByteArray) = java.lang.Long.toUnsignedString(CRC64().apply { update(data, data.size) }.value)

  private fun iso(date: Date) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

  companion object {
    /** Starts the store on 127.0.0.1 (port 0: any free port). */
    @JvmStatic fun start(port: Int = 0): OssServer {
      val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
      return OssServer(http).also { oss ->
        http.createContext("/") { oss.handle(it) }
        http.executor = java.util.concurrent.Executors.newCachedThreadPool { r -> Thread(r, "oss-standin").apply { isDaemon = true } }
        http.start()
      }
    }
  }
}
