/*
 * Function1 bound to an o000oOoO_2 owner; invoke casts its argument to name.OooO0O0_2 and passes
 * owner and argument to static o000oOoO_2.OooO.
 */
package kotlin.reflect.jvm.internal.impl.serialization.deserialization;

import kotlin.jvm.functions.Function1;

class Oooo000_2 implements Function1 {
    private final o000oOoO_2 OooO00o;

    public Oooo000_2(o000oOoO_2 owner) {
        OooO00o = owner;
    }

    @Override
    public Object invoke(Object name) {
        return o000oOoO_2.OooO(OooO00o, (kotlin.reflect.jvm.internal.impl.name.OooO0O0_2) name);
    }
}
