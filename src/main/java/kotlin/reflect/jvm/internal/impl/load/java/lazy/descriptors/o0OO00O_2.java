/*
 * Defers o000OOo_2.OooO0oO on the captured owner until invoke runs, returning its result
 * unchanged.
 */
package kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors;

import kotlin.jvm.functions.Function0;

class o0OO00O_2 implements Function0 {
  private final o000OOo_2 OooO00o;

  public o0OO00O_2(o000OOo_2 owner) {
    this.OooO00o = owner;
  }

  @Override
  public Object invoke() {
    return o000OOo_2.OooO0oO(this.OooO00o);
  }
}
