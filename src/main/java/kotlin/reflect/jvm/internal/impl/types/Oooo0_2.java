/*
 * Function1 bound to an o00O0O_2 owner; invoke casts its argument to TypeConstructor and returns
 * static o00O0O_2.OooOoO of both.
 */
package kotlin.reflect.jvm.internal.impl.types;

import kotlin.jvm.functions.Function1;

class Oooo0_2 implements Function1 {
    private final o00O0O_2 OooO00o;

    public Oooo0_2(o00O0O_2 owner) {
        OooO00o = owner;
    }

    @Override
    public Object invoke(Object typeConstructor) {
        return o00O0O_2.OooOoO(OooO00o, (TypeConstructor) typeConstructor);
    }
}
