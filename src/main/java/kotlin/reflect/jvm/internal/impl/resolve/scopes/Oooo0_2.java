/*
 * Binds one o000oOoO_2 instance into a Function0 whose invoke returns static o000oOoO_2.OooO
 * applied to that instance.
 */
package kotlin.reflect.jvm.internal.impl.resolve.scopes;

import kotlin.jvm.functions.Function0;

class Oooo0_2 implements Function0 {
    private final o000oOoO_2 OooO00o;

    public Oooo0_2(o000oOoO_2 owner) {
        OooO00o = owner;
    }

    @Override
    public Object invoke() {
        return o000oOoO_2.OooO(OooO00o);
    }
}
