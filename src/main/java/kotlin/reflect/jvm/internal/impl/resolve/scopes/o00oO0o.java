/*
 * Stateless Function1 shared through the single OooO00o instance; invoke casts its argument to
 * CallableDescriptor and returns o0ooOOo.OooO0oO of it.
 */
package kotlin.reflect.jvm.internal.impl.resolve.scopes;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;

class o00oO0o implements Function1 {
    public static final o00oO0o OooO00o = new o00oO0o();

    public o00oO0o() {
    }

    @Override
    public Object invoke(Object arg) {
        // Any other argument type fails here with ClassCastException.
        CallableDescriptor it = (CallableDescriptor) arg;
        return o0ooOOo.OooO0oO(it);
    }
}
