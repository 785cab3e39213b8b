/*
 * Wraps a LazyJavaClassMemberScope so LazyJavaClassMemberScope.o00000oO can be run on it later
 * through Function0.
 */
package kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors;

import kotlin.jvm.functions.Function0;

class o00Oo0_2 implements Function0 {
  private final LazyJavaClassMemberScope OooO00o;

  public o00Oo0_2(LazyJavaClassMemberScope scope) {
    this.OooO00o = scope;
  }

  @Override
  public Object invoke() {
    return LazyJavaClassMemberScope.o00000oO(this.OooO00o);
  }
}
