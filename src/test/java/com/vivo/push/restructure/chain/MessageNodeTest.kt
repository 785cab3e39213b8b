/*
 * Checks MessageNode chains: a handle result of 0 passes the payload to the next node, any other
 * code is reported through onNodeFailed and stops the chain, and a run to the end reports
 * onChainFinished.
 */
package com.vivo.push.restructure.chain

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessageNodeTest {
  /**
   * Records each run and returns a fixed code.
   */
  private class Step(name: String, private val code: Int, listener: MessageNodeListener<MutableList<String>>) :
    MessageNode<MutableList<String>>(name, ArrayList(), listener) {
    val ran = ArrayList<String>()
    override fun handle(payload: MutableList<String>): Int { ran += "ran"; return code }
  }

  @Test
  fun aFailedNodeStopsTheChainAndAFullRunFinishes() {
    val events = ArrayList<String>()
    val listener = object : MessageNodeListener<MutableList<String>> {
      override fun onNodeFailed(node: MessageNode<*>, payload: MutableList<String>, resultCode: Int) { events += "failed $resultCode" }
      override fun onChainFinished(payload: MutableList<String>) { events += "finished" }
    }
    val first = Step("first", 0, listener)
    val second = Step("second", 3, listener)
    val third = Step("third", 0, listener)
    first.setNext(second)
    second.setNext(third)
    first.start()
    assertEquals(listOf("failed 3"), events)
    assertEquals(emptyList<String>(), third.ran)
    val chain = first.toJsonChain()
    // toJsonChain lists each node's code in chain order: 0 and 3 for the nodes that ran, and -1
    // for third, which never ran.
    assertEquals(listOf(0, 3, -1), (0 until chain.length()).map { JSONObject(chain.getString(it)).getInt("code") })

    // Starting at third runs only that node, and its 0 ends the chain.
    third.start()
    assertEquals(listOf("failed 3", "finished"), events)
  }
}
