/*
 * Captures a LazyJavaClassMemberScope; each invoke casts its argument to OooOO0_2 and returns
 * LazyJavaClassMemberScope.o0ooOO0 of scope and name.
 */
package kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors;

import kotlin.jvm.functions.Function1;

class o0OOO0o_2 implements Function1 {
  private final LazyJavaClassMemberScope OooO00o;

  public o0OOO0o_2(LazyJavaClassMemberScope scope) {
    this.OooO00o = scope;
  }

  @Override
  public Object invoke(Object name) {
    return LazyJavaClassMemberScope.o0ooOO0(this.OooO00o, (kotlin.reflect.jvm.internal.impl.name.OooOO0_2)name);
  }
}
