/*
 * Captures a LazyJavaClassMemberScope and a context, and on invoke forwards both to
 * LazyJavaClassMemberScope.o0ooOoO, returning its result.
 */
package kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors;

import kotlin.jvm.functions.Function0;

class o000oOoO_2 implements Function0 {
  private final LazyJavaClassMemberScope OooO00o;
  private final kotlin.reflect.jvm.internal.impl.load.java.lazy.OooOOOO_2 OooO0O0;

  public o000oOoO_2(LazyJavaClassMemberScope scope, kotlin.reflect.jvm.internal.impl.load.java.lazy.OooOOOO_2 context) {
    this.OooO00o = scope;
    this.OooO0O0 = context;
  }

  @Override
  public Object invoke() {
    return LazyJavaClassMemberScope.o0ooOoO(this.OooO00o, this.OooO0O0);
  }
}
