/*
 * Function0 that fixes an oo0o0Oo_2 owner, a protobuf MessageLite and an AnnotatedCallableKind at
 * construction, then forwards them in that order to static oo0o0Oo_2.OooOOOo on invoke.
 */
package kotlin.reflect.jvm.internal.impl.serialization.deserialization;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;

class o0ooOOo implements Function0 {
    private final oo0o0Oo_2 OooO00o;
    private final MessageLite OooO0O0;
    /**
     * Passed through unchanged, so the same message and kind reach OooOOOo on every call.
     */
    private final AnnotatedCallableKind OooO0OO;

    public o0ooOOo(oo0o0Oo_2 owner, MessageLite message, AnnotatedCallableKind kind) {
        OooO00o = owner;
        OooO0O0 = message;
        OooO0OO = kind;
    }

    @Override
    public Object invoke() {
        return oo0o0Oo_2.OooOOOo(OooO00o, OooO0O0, OooO0OO);
    }
}
