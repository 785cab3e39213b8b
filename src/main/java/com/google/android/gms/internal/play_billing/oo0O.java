/*
 * Self-typed generic base; each concrete subclass must supply a clone that returns an oo0O.
 */
package com.google.android.gms.internal.play_billing;

public abstract class oo0O<MessageType extends o00OO<MessageType, BuilderType>, BuilderType extends oo0O<MessageType, BuilderType>> implements zzgk {
    @Override
    public abstract oo0O clone();
}
