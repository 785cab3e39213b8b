/*
 * Holds one DeserializedMemberScope.OooO00o_2 instance and, on each invoke, returns static
 * DeserializedMemberScope.OooO00o_2.OooOO0O applied to it, deferring that call until needed.
 */
package kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors;

import kotlin.jvm.functions.Function0;

class o00oO0o implements Function0 {
    private final DeserializedMemberScope.OooO00o_2 OooO00o;

    public o00oO0o(DeserializedMemberScope.OooO00o_2 owner) {
        OooO00o = owner;
    }

    @Override
    public Object invoke() {
        return DeserializedMemberScope.OooO00o_2.OooOO0O(OooO00o);
    }
}
