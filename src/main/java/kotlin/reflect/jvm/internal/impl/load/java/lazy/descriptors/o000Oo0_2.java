/*
 * Binds a name ahead of time; each invoke casts its argument to MemberScope and returns
 * o000O0_2.Oooooo0 of that name and scope.
 */
package kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

class o000Oo0_2 implements Function1 {
  private final kotlin.reflect.jvm.internal.impl.name.OooOO0_2 OooO00o;

  public o000Oo0_2(kotlin.reflect.jvm.internal.impl.name.OooOO0_2 name) {
    this.OooO00o = name;
  }

  @Override
  public Object invoke(Object scope) {
    return o000O0_2.Oooooo0(this.OooO00o, (MemberScope)scope);
  }
}
