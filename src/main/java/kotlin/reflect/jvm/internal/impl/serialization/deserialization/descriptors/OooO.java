/*
 * Deferred call bound to one DeserializedClassDescriptor; invoke passes it to static
 * DeserializedClassDescriptor.OooOOOo, so that work runs at invoke time rather than at
 * construction.
 */
package kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors;

import kotlin.jvm.functions.Function0;

class OooO implements Function0 {
    private final DeserializedClassDescriptor OooO00o;

    public OooO(DeserializedClassDescriptor descriptor) {
        OooO00o = descriptor;
    }

    @Override
    public Object invoke() {
        return DeserializedClassDescriptor.OooOOOo(OooO00o);
    }
}
