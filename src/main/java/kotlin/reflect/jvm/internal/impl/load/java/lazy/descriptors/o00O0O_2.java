/*
 * Captures a context and a LazyJavaClassMemberScope, and on invoke passes them, context first, to
 * LazyJavaClassMemberScope.o0000oo.
 */
package kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors;

import kotlin.jvm.functions.Function0;

class o00O0O_2 implements Function0 {
  private final kotlin.reflect.jvm.internal.impl.load.java.lazy.OooOOOO_2 OooO00o;
  private final LazyJavaClassMemberScope OooO0O0;

  public o00O0O_2(kotlin.reflect.jvm.internal.impl.load.java.lazy.OooOOOO_2 context, LazyJavaClassMemberScope scope) {
    this.OooO00o = context;
    this.OooO0O0 = scope;
  }

  @Override
  public Object invoke() {
    return LazyJavaClassMemberScope.o0000oo(this.OooO00o, this.OooO0O0);
  }
}
