/*
 * Captures a LazyJavaClassMemberScope; each invoke casts its argument to OooOO0_2 and returns
 * LazyJavaClassMemberScope.o00oO0O of scope and name.
 */
package kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors;

import kotlin.jvm.functions.Function1;

class o0ooOOo implements Function1 {
  private final LazyJavaClassMemberScope OooO00o;

  public o0ooOOo(LazyJavaClassMemberScope scope) {
    this.OooO00o = scope;
  }

  @Override
  public Object invoke(Object name) {
    return LazyJavaClassMemberScope.o00oO0O(this.OooO00o, (kotlin.reflect.jvm.internal.impl.name.OooOO0_2)name);
  }
}
