/*
 * Captures a LazyJavaClassMemberScope and a context; for each name given to invoke it calls
 * LazyJavaClassMemberScope.o0000Oo0 with scope, context and that name.
 */
package kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors;

import kotlin.jvm.functions.Function1;

class o00Ooo_2 implements Function1 {
  private final LazyJavaClassMemberScope OooO00o;
  private final kotlin.reflect.jvm.internal.impl.load.java.lazy.OooOOOO_2 OooO0O0;

  public o00Ooo_2(LazyJavaClassMemberScope scope, kotlin.reflect.jvm.internal.impl.load.java.lazy.OooOOOO_2 context) {
    this.OooO00o = scope;
    this.OooO0O0 = context;
  }

  @Override
  public Object invoke(Object name) {
    return LazyJavaClassMemberScope.o0000Oo0(this.OooO00o, this.OooO0O0, (kotlin.reflect.jvm.internal.impl.name.OooOO0_2)name);
  }
}
