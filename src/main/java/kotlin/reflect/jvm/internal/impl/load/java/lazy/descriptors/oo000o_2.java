/*
 * Stateless Function1, shared through one instance, that casts its argument to JavaMember and
 * returns LazyJavaClassMemberScope.o00oO0o of it.
 */
package kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaMember;

class oo000o_2 implements Function1 {
  public static final oo000o_2 OooO00o = new oo000o_2();

  public oo000o_2() {
  }

  @Override
  public Object invoke(Object member) {
    return LazyJavaClassMemberScope.o00oO0o((JavaMember)member);
  }
}
