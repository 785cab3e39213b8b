/*
 * Captures an o0O0O00_2 from the load.kotlin package; each invoke casts its argument to
 * o00O00_2.OooO00o_2.OooO00o_3 and returns o000OO00_2.OooOOo0 of both.
 */
package kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement;

import kotlin.jvm.functions.Function1;

class o0ooOOo implements Function1 {
  private final kotlin.reflect.jvm.internal.impl.load.kotlin.o0O0O00_2 OooO00o;

  public o0ooOOo(kotlin.reflect.jvm.internal.impl.load.kotlin.o0O0O00_2 qualifier) {
    this.OooO00o = qualifier;
  }

  @Override
  public Object invoke(Object compiledMatch) {
    return o000OO00_2.OooOOo0(this.OooO00o, (o00O00_2.OooO00o_2.OooO00o_3)compiledMatch);
  }
}
