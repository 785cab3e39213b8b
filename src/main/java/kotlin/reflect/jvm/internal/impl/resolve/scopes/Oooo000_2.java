/*
 * Binds one o000oOoO_2 instance into a Function0; each invoke forwards it to static
 * o000oOoO_2.OooO0OO and returns that result.
 */
package kotlin.reflect.jvm.internal.impl.resolve.scopes;

import kotlin.jvm.functions.Function0;

class Oooo000_2 implements Function0 {
    private final o000oOoO_2 OooO00o;

    public Oooo000_2(o000oOoO_2 owner) {
        OooO00o = owner;
    }

    @Override
    public Object invoke() {
        return o000oOoO_2.OooO0OO(OooO00o);
    }
}
