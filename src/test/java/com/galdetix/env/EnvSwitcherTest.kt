package com.galdetix.env

import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.FragmentActivity

import com.galdetix.env.framework.FragmentContainerActivity
import com.galdetix.env.network.BaseHostTransformer
import com.galdetix.env.network.MultiBaseUrlInterceptor
import com.rentenia.wpcz.JsHost
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EnvSwitcherTest {
  @Test
  fun hostSwitchRegistersAndReadsEnvs() {
    JsHost.start()
    JsHost.call("ExpoHostSwitch", "configHostSwitch")
    // The arguments are the display name and the project name, matched below as name "Demo" and
    // projectName "demo".
    JsHost.call("ExpoHostSwitch", "startRegister", "Demo", "demo")
    // MainApplication registered its own project; an unregistered one reads as online.
    assertEquals("online", JsHost.call("ExpoHostSwitch", "getEnv", "wpcz").result)
    assertEquals("online", JsHost.call("ExpoHostSwitch", "getEnv", "nobody").result)
    assertTrue(CoreDataStore.getInstance().getAllEnvs().any { it.projectName == "demo" && it.name == "Demo" })
  }

  @Test
  fun interceptorSendsRequestsToTheChosenEnvsHost() {
    JsHost.start()
    val hosts = ArrayList<String>()
    val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
      // Calls are made with execute, one at a time, so hosts fills in the order the requests were
      // sent.
      createContext("/") { ex -> hosts += ex.requestHeaders.getFirst("Host"); ex.sendResponseHeaders(200, 0); ex.close() }
      start()
    }
    try {
      EnvSwitcher.register("Api", "api")
      CoreDataStore.getInstance().updateEnv("api", "st1")
      val transformer = object : BaseHostTransformer() {
        // Only hosts in this list are rewritten by the interceptor; the project name "api" selects
        // which env is read.
        override fun supportHostList() = listOf("api.example.com", "cdn.company.com")
      }
      val client = OkHttpClient.Builder()
        .dns(object : Dns { override fun lookup(hostname: String) = listOf(InetAddress.getByName("127.0.0.1")) })
        .addInterceptor(MultiBaseUrlInterceptor(transformer, "api")).build()
      // With env st1, dots become dashes, the trailing .com goes and ".st1.corp-cn.example" is
      // added with the port kept: api.example.com:PORT becomes
      // api-example.st1.corp-cn.example:PORT.
      val url = "http://api.example.com:${server.address.port}/v1/ping"
      client.newCall(Request.Builder().url(url).build()).execute().close()
      // Only the ending ".com" goes, not the one that starts "company".
      client.newCall(Request.Builder().url("http://cdn.company.com:${server.address.port}/v1/ping").build()).execute().close()
      // Switching back to online leaves the host untouched, which gives the third recorded entry.
      CoreDataStore.getInstance().updateEnv("api", "online")
      client.newCall(Request.Builder().url(url).build()).execute().close()
      assertEquals(listOf("api-example.st1.corp-cn.example:${server.address.port}", "cdn-company.st1.corp-cn.example:${server.address.port}", "api.example.com:${server.address.port}"), hosts)
    } finally {
      server.stop(0)
    }
  }
}
