// Stand-in for the Aliyun OSS object store (and its STS token service), on 127.0.0.1: it keeps what
// is put in memory and answers the SDK's calls as the store does: put object, multipart upload
// (init, parts, list, complete, abort), get, image persist (a saved copy; no image processing)
// and a temporary token at /sts. Signatures are not checked; each request's token is printed.
package ossserver

import com.alibaba.sdk.android.oss.common.utils.CRC64
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class OssServer private constructor(private val server: ServerSocket) {
  /** Stored objects by "bucket/key". */
  val objects = ConcurrentHashMap<String, ByteArray>()
  private val uploads = ConcurrentHashMap<String, Upload>()
  val port: Int get() = server.localPort
  /** While set, uploads (PUT) wait for it before they are answered, as on a slow network. */
  @Volatile var gate: java.util.concurrent.CountDownLatch? = null
  /** Uploads that have reached the gate. */
  val held = java.util.concurrent.atomic.AtomicInteger()
  /** The x-oss-security-token of the last request. */
  @Volatile var lastSecurityToken: String? = null
  val endpoint: String get() = "http://127.0.0.1:$port"

  private class Upload(val name: String) { val parts = sortedMapOf<Int, ByteArray>() }

  fun stop() = server.close()

  /** Uploads begun and neither completed nor aborted. */
  fun openUploads(): Int = uploads.size

  private fun handle(x: HttpExchange) {
    try {
      val host = (x.requestHeaders["host"] ?: "").substringBefore(':')
      lastSecurityToken = x.requestHeaders["x-oss-security-token"]
      println("object store: ${x.requestMethod} ${x.requestURI.rawPath} security token $lastSecurityToken")
      val full = URLDecoder.decode(x.requestURI.rawPath.removePrefix("/"), "UTF-8")
      // An IP host is addressed path-style (/bucket/key), a named one as bucket.host/key.
      val ipHost = host.firstOrNull()?.isDigit() != false || host == "localhost"
      val bucket = if (ipHost) full.substringBefore('/') else host.substringBefore('.')
      val path = if (ipHost) full.substringAfter('/', "") else full
      val name = "$bucket/$path"
      val query = (x.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
      val body = x.requestBody
      if (x.requestMethod == "PUT") gate?.let { held.incrementAndGet(); it.await() }
      val uploadId = query["uploadId"]
      when {
        full == "sts" -> json(x, 200, "{\"StatusCode\":200,\"AccessKeyId\":\"STS.${UUID.randomUUID()}\",\"AccessKeySecret\":\"${UUID.randomUUID()}\"," +
          "\"SecurityToken\":\"${UUID.randomUUID()}\",\"Expiration\":\"${iso(Date(System.currentTimeMillis() + 3_600_000))}\"}")
        x.requestMethod == "POST" && "uploads" in query -> {
          val id = UUID.randomUUID().toString().replace("-", "")
          uploads[id] = Upload(name)
          xml(x, 200, "<InitiateMultipartUploadResult><Bucket>$bucket</Bucket><Key>$path</Key><UploadId>$id</UploadId></InitiateMultipartUploadResult>")
        }
        uploadId != null && uploads[uploadId]?.name != name -> error(x, 404, "NoSuchUpload", "The specified upload does not exist.")
        x.requestMethod == "PUT" && uploadId != null -> {
          val upload = uploads.getValue(uploadId)
          // Any part number and part size is kept here; the real service accepts part numbers 1 to
          // 10000 and, on completion, rejects parts other than the last that are under 100 KB.
          synchronized(upload) { upload.parts[query.getValue("partNumber").toInt()] = body }
          stored(x, body)
        }
        x.requestMethod == "GET" && uploadId != null -> {
          val upload = uploads.getValue(uploadId)
          val parts = synchronized(upload) { upload.parts.entries.toList() }
          // Every part is listed at once here; the real service honours max-parts and
          // part-number-marker and truncates long lists.
          xml(x, 200, "<ListPartsResult><Bucket>$bucket</Bucket><Key>$path</Key><UploadId>$uploadId</UploadId><PartNumberMarker>0</PartNumberMarker>" +
            "<NextPartNumberMarker>${parts.lastOrNull()?.key ?: 0}</NextPartNumberMarker><MaxParts>1000</MaxParts><IsTruncated>false</IsTruncated>" +
            parts.joinToString("") { "<Part><PartNumber>${it.key}</PartNumber><LastModified>${iso(Date())}</LastModified><ETag>\"${md5(it.value)}\"</ETag><Size>${it.value.size}</Size></Part>" } +
            "</ListPartsResult>")
        }
        x.requestMethod == "POST" && uploadId != null -> {
          val upload = uploads.remove(uploadId)!!
          // Only part numbers are matched here; the real service also rejects listed ETags that
          // differ from the uploaded parts, and part numbers out of ascending order.
          val numbers = Regex("<PartNumber>(\\d+)</PartNumber>").findAll(String(body)).map { it.groupValues[1].toInt() }.toList()
          val missing = numbers.filter { it !in upload.parts }
          if (missing.isNotEmpty()) return error(x, 400, "InvalidPart", "Part $missing not uploaded")
          val data = numbers.map { upload.parts.getValue(it) }.fold(ByteArray(0)) { all, part -> all + part }
          objects[name] = data
          x.responseHeaders["x-oss-hash-crc64ecma"] = crc(data)
          // The ETag here is the MD5 of the whole object; the real service gives a multipart
          // object an ETag that is not its content MD5.
          xml(x, 200, "<CompleteMultipartUploadResult><Location>$endpoint/$bucket/$path</Location><Bucket>$bucket</Bucket><Key>$path</Key>" +
            "<ETag>\"${md5(data)}\"</ETag></CompleteMultipartUploadResult>")
        }
        x.requestMethod == "DELETE" && uploadId != null -> { uploads.remove(uploadId); empty(x, 204) }
        x.requestMethod == "POST" && "x-oss-process" in query -> {
          // "x-oss-process=<action>|sys/saveas,o_<base64 key>,b_<base64 bucket>": the source is saved under the target.
          val saveAs = String(body).substringAfter("sys/saveas,").split(',').associate { it.substringBefore('_') to it.substringAfter('_') }
          val source = objects[name] ?: return error(x, 404, "NoSuchKey", "The specified key does not exist.")
          val target = String(Base64.getUrlDecoder().decode(saveAs.getValue("o")))
          // The b_ bucket is ignored: the copy always goes to the source's bucket, where the real
          // service writes to the bucket named.
          objects["$bucket/$target"] = source
          json(x, 200, "{\"bucket\":\"$bucket\",\"fileSize\":${source.size},\"object\":\"$target\",\"status\":\"OK\"}")
        }
        x.requestMethod == "PUT" -> { objects[name] = body; stored(x, body) }
        x.requestMethod == "GET" || x.requestMethod == "HEAD" -> {
          val data = objects[name] ?: return error(x, 404, "NoSuchKey", "The specified key does not exist.")
          // Unlike the real service, no x-oss-hash-crc64ecma header is sent on reads, and Range
          // headers are ignored.
          x.responseHeaders["ETag"] = "\"${md5(data)}\""
          // HEAD goes out with Content-Length 0, where the real service reports the object's size.
          x.send(200, if (x.requestMethod == "HEAD") ByteArray(0) else data)
        }
        x.requestMethod == "DELETE" -> { objects.remove(name); empty(x, 204) }
        else -> error(x, 405, "MethodNotAllowed", "The specified method is not allowed.")
      }
    } finally {
      x.socket.close()
    }
  }

  private fun stored(x: HttpExchange, data: ByteArray) {
    x.responseHeaders["ETag"] = "\"${md5(data)}\""
    x.responseHeaders["x-oss-hash-crc64ecma"] = crc(data)
    empty(x, 200)
  }

  private fun empty(x: HttpExchange, code: Int) {
    x.responseHeaders["x-oss-request-id"] = UUID.randomUUID().toString()
    x.send(code, ByteArray(0))
  }

  private fun xml(x: HttpExchange, code: Int, text: String) = send(x, code, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n$text")

  private fun json(x: HttpExchange, code: Int, text: String) = send(x, code, "application/json", text)

  private fun error(x: HttpExchange, code: Int, errorCode: String, message: String) =
    xml(x, code, "<Error><Code>$errorCode</Code><Message>$message</Message><RequestId>${UUID.randomUUID()}</RequestId><HostId>127.0.0.1</HostId></Error>")

  private fun send(x: HttpExchange, code: Int, type: String, text: String) {
    x.responseHeaders["Content-Type"] = type
    x.responseHeaders["x-oss-request-id"] = UUID.randomUUID().toString()
    x.send(code, text.toByteArray())
  }

  private fun md5(data: ByteArray) = MessageDigest.getInstance("MD5").digest(data).joinToString("") { "%02X".format(it) }

  private fun crc(data: ByteArray) = java.lang.Long.toUnsignedString(CRC64().apply { update(data, data.size) }.value)

  private fun iso(date: Date) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

  /** One HTTP/1.1 request on its own connection; response headers keep their case, as the SDK reads them. */
  private class HttpExchange(val socket: Socket) {
    private val input = socket.getInputStream().buffered()
    val requestHeaders = HashMap<String, String>()
    val responseHeaders = LinkedHashMap<String, String>()
    val requestMethod: String
    val requestURI: java.net.URI
    val requestBody: ByteArray

    init {
      val line = readLine(input).split(' ')
      requestMethod = line[0]
      requestURI = java.net.URI(line[1])
      while (true) {
        val header = readLine(input).ifEmpty { null } ?: break
        requestHeaders[header.substringBefore(':').trim().lowercase()] = header.substringAfter(':').trim()
      }
      requestBody = if (requestHeaders["transfer-encoding"].equals("chunked", true)) {
        val out = ByteArrayOutputStream()
        while (true) {
          val size = readLine(input).substringBefore(';').trim().toInt(16)
          if (size == 0) { readLine(input); break }
          out.write(input.readNBytes(size)); readLine(input)
        }
        out.toByteArray()
      } else input.readNBytes(requestHeaders["content-length"]?.toInt() ?: 0)
    }

    fun send(code: Int, body: ByteArray) {
      val head = StringBuilder("HTTP/1.1 $code ${if (code < 300) "OK" else "Error"}\r\n")
      responseHeaders["Content-Length"] = body.size.toString()
      responseHeaders["Connection"] = "close"
      responseHeaders.forEach { (k, v) -> head.append("$k: $v\r\n") }
      socket.getOutputStream().apply { write(head.append("\r\n").toString().toByteArray()); write(body); flush() }
    }

    private fun readLine(input: InputStream): String {
      val line = ByteArrayOutputStream()
      while (true) {
        val c = input.read()
        if (c == -1 || c == '\n'.code) break
        if (c != '\r'.code) line.write(c)
      }
      return line.toString("UTF-8")
    }
  }

  companion object {
    /** Starts the store on 127.0.0.1 (port 0: any free port). */
    @JvmStatic fun start(port: Int = 0): OssServer {
      val socket = ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))
      return OssServer(socket).also { oss ->
        Thread({
          while (!socket.isClosed) {
            val client = try { socket.accept() } catch (e: java.io.IOException) { break }
            Thread({ try { oss.handle(HttpExchange(client)) } catch (e: Exception) { client.close() } }, "oss-standin").apply { isDaemon = true }.start()
          }
        }, "oss-standin-accept").apply { isDaemon = true }.start()
      }
    }
  }
}
