/*
 * Wraps a captured OooOO0_2 owner as a no-argument Function0 whose invoke returns static
 * OooOO0_2.OooO0O0 applied to it.
 */
package kotlin.reflect.jvm.internal.impl.resolve.scopes;

import kotlin.jvm.functions.Function0;

class OooO implements Function0 {
    private final OooOO0_2 OooO00o;

    public OooO(OooOO0_2 owner) {
        OooO00o = owner;
    }

    @Override
    public Object invoke() {
        return OooOO0_2.OooO0O0(OooO00o);
    }
}
