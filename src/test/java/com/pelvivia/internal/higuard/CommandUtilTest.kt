package com.pelvivia.internal.higuard

import org.junit.Assert.assertEquals
import org.junit.Test

class CommandUtilTest {
  /** More output than a pipe holds, on stdout and on stderr, comes back whole and in time. */
  @Test(timeout = 20000)
  fun longOutputIsReadWhole() {
    val shell = CommandUtil.getSingleInstance()
    assertEquals((1..30000).joinToString("\n", postfix = "\n"), shell.exec("seq 1 30000"))
    assertEquals("done\n", shell.exec("seq 1 30000 >&2; echo done"))
  }
}
