/*
 * Wraps a LazyJavaClassMemberScope so LazyJavaClassMemberScope.o0000OOo can be run on it later
 * through Function0, returning its result.
 */
package kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors;

import kotlin.jvm.functions.Function0;

class o0OoOo0_2 implements Function0 {
  private final LazyJavaClassMemberScope OooO00o;

  public o0OoOo0_2(LazyJavaClassMemberScope scope) {
    this.OooO00o = scope;
  }

  @Override
  public Object invoke() {
    return LazyJavaClassMemberScope.o0000OOo(this.OooO00o);
  }
}
