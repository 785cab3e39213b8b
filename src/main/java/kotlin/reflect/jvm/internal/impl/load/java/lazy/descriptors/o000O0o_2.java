/*
 * Exposes LazyJavaClassMemberScope-free logic as a Function1 that casts its argument to
 * MemberScope and returns o000O0_2.Oooooo of it.
 */
package kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

class o000O0o_2 implements Function1 {
  /**
   * Holds no state, so this single shared instance can serve every caller.
   */
  public static final o000O0o_2 OooO00o = new o000O0o_2();

  public o000O0o_2() {
  }

  @Override
  public Object invoke(Object scope) {
    return o000O0_2.Oooooo((MemberScope)scope);
  }
}
