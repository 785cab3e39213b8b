/*
 * Function0 that fixes an oo0o0Oo_2 owner, a ProtoBuf.Property and a descriptors.o00000OO_2 value
 * at construction, then passes all three, in that order, to static oo0o0Oo_2.OooOo0o on invoke.
 */
package kotlin.reflect.jvm.internal.impl.serialization.deserialization;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;

class o0Oo0oo implements Function0 {
    private final oo0o0Oo_2 OooO00o;
    private final ProtoBuf.Property OooO0O0;
    /**
     * Stored exactly as given to the constructor and passed on untouched as the third argument;
     * nothing here checks it.
     */
    private final kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.o00000OO_2 OooO0OO;

    public o0Oo0oo(oo0o0Oo_2 owner, ProtoBuf.Property property,
            kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.o00000OO_2 containerSource) {
        OooO00o = owner;
        OooO0O0 = property;
        OooO0OO = containerSource;
    }

    @Override
    public Object invoke() {
        return oo0o0Oo_2.OooOo0o(OooO00o, OooO0O0, OooO0OO);
    }
}
