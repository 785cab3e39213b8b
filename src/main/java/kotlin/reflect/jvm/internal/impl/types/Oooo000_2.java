/*
 * Function1 bound to an o00O0O_2 owner; invoke casts its argument to o000O000_2 and returns static
 * o00O0O_2.OooOoO0 of both.
 */
package kotlin.reflect.jvm.internal.impl.types;

import kotlin.jvm.functions.Function1;

class Oooo000_2 implements Function1 {
    private final o00O0O_2 OooO00o;

    public Oooo000_2(o00O0O_2 owner) {
        OooO00o = owner;
    }

    @Override
    public Object invoke(Object argument) {
        return o00O0O_2.OooOoO0(OooO00o, (o000O000_2) argument);
    }
}
