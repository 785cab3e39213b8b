/*
 * Captures a string; each invoke casts its argument to o00O00_2.OooO00o_2.OooO00o_3 and returns
 * o000OO00_2.OooO0oo of both.
 */
package kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement;

import kotlin.jvm.functions.Function1;

class Oooo000_2 implements Function1 {
  private final String OooO00o;

  public Oooo000_2(String value) {
    this.OooO00o = value;
  }

  @Override
  public Object invoke(Object compiledMatch) {
    return o000OO00_2.OooO0oo(this.OooO00o, (o00O00_2.OooO00o_2.OooO00o_3)compiledMatch);
  }
}
