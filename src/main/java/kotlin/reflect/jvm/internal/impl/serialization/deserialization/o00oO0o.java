/*
 * Function0 that fixes three arguments at construction, an oo0o0Oo_2 owner, a boolean and a
 * ProtoBuf.Property, and hands them unchanged to static oo0o0Oo_2.OooOOO when invoked.
 */
package kotlin.reflect.jvm.internal.impl.serialization.deserialization;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;

class o00oO0o implements Function0 {
    private final oo0o0Oo_2 OooO00o;
    /**
     * Final, so repeated invoke calls always pass the same flag value.
     */
    private final boolean OooO0O0;
    private final ProtoBuf.Property OooO0OO;

    public o00oO0o(oo0o0Oo_2 owner, boolean flag, ProtoBuf.Property property) {
        OooO00o = owner;
        OooO0O0 = flag;
        OooO0OO = property;
    }

    @Override
    public Object invoke() {
        return oo0o0Oo_2.OooOOO(OooO00o, OooO0O0, OooO0OO);
    }
}
