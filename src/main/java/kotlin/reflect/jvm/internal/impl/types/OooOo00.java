/*
 * Function1 bound to an o00O0O_2 owner; invoke casts its argument to o00O0O_2.OooO0O0_2 and
 * returns static o00O0O_2.OooOo0o of both.
 */
package kotlin.reflect.jvm.internal.impl.types;

import kotlin.jvm.functions.Function1;

class OooOo00 implements Function1 {
    private final o00O0O_2 OooO00o;

    public OooOo00(o00O0O_2 owner) {
        OooO00o = owner;
    }

    @Override
    public Object invoke(Object projection) {
        return o00O0O_2.OooOo0o(OooO00o, (o00O0O_2.OooO0O0_2) projection);
    }
}
