/*
 * Wraps a LazyJavaClassMemberScope so LazyJavaClassMemberScope.o0000Oo can be run on it later
 * through Function0.
 */
package kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors;

import kotlin.jvm.functions.Function0;

class o0Oo0oo implements Function0 {
  private final LazyJavaClassMemberScope OooO00o;

  public o0Oo0oo(LazyJavaClassMemberScope scope) {
    this.OooO00o = scope;
  }

  @Override
  public Object invoke() {
    return LazyJavaClassMemberScope.o0000Oo(this.OooO00o);
  }
}
