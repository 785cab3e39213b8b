/*
 * Function1 that captures both an OooO0OO_2 holder and a DeserializedClassDescriptor; invoke
 * forwards both, plus its argument cast to name.OooOO0_2, to static
 * DeserializedClassDescriptor.OooO0OO_2.OooO0o.
 */
package kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors;

import kotlin.jvm.functions.Function1;

class Oooo000_2 implements Function1 {
    private final DeserializedClassDescriptor.OooO0OO_2 OooO00o;
    private final DeserializedClassDescriptor OooO0O0;

    public Oooo000_2(DeserializedClassDescriptor.OooO0OO_2 owner, DeserializedClassDescriptor descriptor) {
        OooO00o = owner;
        OooO0O0 = descriptor;
    }

    @Override
    public Object invoke(Object name) {
        // Argument order matters here: holder first, descriptor second, name last; an argument
        // that is not a name.OooOO0_2 throws ClassCastException.
        return DeserializedClassDescriptor.OooO0OO_2.OooO0o(OooO00o, OooO0O0,
                (kotlin.reflect.jvm.internal.impl.name.OooOO0_2) name);
    }
}
