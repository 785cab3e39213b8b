/*
 * Holds one DeserializedClassDescriptor.OooO0OO_2 instance and, on each invoke, returns static
 * DeserializedClassDescriptor.OooO0OO_2.OooO0oo applied to it, deferring that call until needed.
 */
package kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors;

import kotlin.jvm.functions.Function0;

class Oooo0_2 implements Function0 {
    private final DeserializedClassDescriptor.OooO0OO_2 OooO00o;

    public Oooo0_2(DeserializedClassDescriptor.OooO0OO_2 owner) {
        OooO00o = owner;
    }

    @Override
    public Object invoke() {
        return DeserializedClassDescriptor.OooO0OO_2.OooO0oo(OooO00o);
    }
}
