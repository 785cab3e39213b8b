// Stand-in for the statistics report server: listens on 127.0.0.1, records each report posted to
// it (the common header and the events) and answers 200; other paths answer 404. WlbConfigure's
// server URL points the SDK at it.
package com.pelvivia.server

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.json.JSONObject

class ReportServer(port: Int = 0) : AutoCloseable {
  private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
  private val reports = ArrayList<JSONObject>()

  /** Called with each report as it arrives. */
  var onReport: ((JSONObject) -> Unit)? = null

  val url: String get() = "http://127.0.0.1:${server.address.port}/api/v1/report"

  init {
    server.createContext("/") { exchange ->
      val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
      val ok = exchange.requestMethod == "POST" && exchange.requestURI.path == "/api/v1/report"
      if (ok) {
        val report = JSONObject(body)
        synchronized(reports) { reports += report; (reports as Object).notifyAll() }
        onReport?.invoke(report)
      }
      exchange.sendResponseHeaders(if (ok) 200 else 404, -1)
      exchange.close()
    }
    server.start()
  }

  /** The reports received so far. */
  fun reports(): List<JSONObject> = synchronized(reports) { reports.toList() }

  /** Every event received so far, each with its report's common header under "common". */
  fun events(): List<JSONObject> = reports().flatMap { report ->
    val events = report.getJSONArray("events")
    (0 until events.length()).map { events.getJSONObject(it).put("common", report.getJSONObject("common")) }
  }

  /** Waits until an event matches, and returns it; null after the timeout. */
  fun awaitEvent(timeoutMs: Long = 10_000, match: (JSONObject) -> Boolean): JSONObject? {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
      events().firstOrNull(match)?.let { return it }
      val left = end - System.currentTimeMillis()
      if (left <= 0) return null
      synchronized(reports) { (reports as Object).wait(minOf(left, 200)) }
    }
  }

  override fun close() = server.stop(0)
}
