/*
 * Pairs a fixed SimpleFunctionDescriptor with a LazyJavaClassMemberScope and, for each name given
 * to invoke, returns LazyJavaClassMemberScope.o0000OOO of descriptor, scope and name.
 */
package kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor;

class o00oO0o implements Function1 {
  private final SimpleFunctionDescriptor OooO00o;
  private final LazyJavaClassMemberScope OooO0O0;

  public o00oO0o(SimpleFunctionDescriptor descriptor, LazyJavaClassMemberScope scope) {
    this.OooO00o = descriptor;
    this.OooO0O0 = scope;
  }

  @Override
  public Object invoke(Object name) {
    return LazyJavaClassMemberScope.o0000OOO(this.OooO00o, this.OooO0O0, (kotlin.reflect.jvm.internal.impl.name.OooOO0_2)name);
  }
}
