/*
 * Holds one DeserializedClassDescriptor.OooO00o_2 instance and, on each invoke, returns static
 * DeserializedClassDescriptor.OooO00o_2.OooOoo0 applied to it, deferring that computation until
 * called.
 */
package kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors;

import kotlin.jvm.functions.Function0;

class OooOo00 implements Function0 {
    private final DeserializedClassDescriptor.OooO00o_2 OooO00o;

    public OooOo00(DeserializedClassDescriptor.OooO00o_2 owner) {
        OooO00o = owner;
    }

    @Override
    public Object invoke() {
        return DeserializedClassDescriptor.OooO00o_2.OooOoo0(OooO00o);
    }
}
