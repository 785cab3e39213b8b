/*
 * Defers o000_2.OooOOO on the owner captured at construction until invoke runs, returning its
 * result unchanged.
 */
package kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors;

import kotlin.jvm.functions.Function0;

class o000OO_2 implements Function0 {
  private final o000_2 OooO00o;

  public o000OO_2(o000_2 owner) {
    this.OooO00o = owner;
  }

  @Override
  public Object invoke() {
    return o000_2.OooOOO(this.OooO00o);
  }
}
