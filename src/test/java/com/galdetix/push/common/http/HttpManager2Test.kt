package com.galdetix.push.common.http

import app.logging.ThreadPoolManager
import com.galdetix.push.common.entity.MStatisticResult
import com.galdetix.push.common.sdk.PushManager
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HttpManager2Test {
  @Test
  fun postedReportTakesTheServersAnswer() {
    PushManager.getInstance().setApplication(RuntimeEnvironment.getApplication())
    val answers = ArrayDeque(listOf("{\"data\":true}", "{\"data\":false,\"errorCode\":5,\"errorMessage\":\"bad uid\"}", "<html>"))
    val bodies = ArrayList<String>()
    val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    server.createContext("/report") { exchange ->
      bodies += exchange.requestBody.readBytes().decodeToString()
      val answer = answers.removeFirst().toByteArray()
      exchange.sendResponseHeaders(200, answer.size.toLong())
      exchange.responseBody.use { it.write(answer) }
    }
    server.start()
    try {
      val results = LinkedBlockingQueue<String>()
      val callback = object : HttpCallback() {
        override fun onSuccess(response: MStatisticResult) { results += "success" }
        override fun onFailure(errorCode: Int, errorMessage: String) { results += "failure $errorCode $errorMessage" }
      }
      val url = "http://127.0.0.1:${server.address.port}/report"
      repeat(3) {
        HttpManager2.postAsync(url, "{\"data\":\"x\"}", callback)
        results.poll(10, TimeUnit.SECONDS)?.let { bodies += it }
      }
      assertEquals(listOf("{\"data\":\"x\"}", "success", "{\"data\":\"x\"}", "failure 5 bad uid", "{\"data\":\"x\"}", "failure 207 响应错误，请稍后重试"), bodies)

      // A refused connection fails too, and a released pool takes the post all the same.
      val closed = java.net.ServerSocket(0).use { it.localPort }
      ThreadPoolManager.getInstance().releaseExecutor()
      HttpManager2.postAsync("http://127.0.0.1:$closed/report", "{\"data\":\"x\"}", callback)
      assertEquals("failure 207 响应错误，请稍后重试", results.poll(10, TimeUnit.SECONDS))
    } finally {
      server.stop(0)
    }
  }
}
