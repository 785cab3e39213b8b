/*
 * A message type that holds one value at a time in zzf, with zze recording which access method
 * stored it. It also has a separate zzg field whose presence is marked by bit 1 of zzd. The shared
 * default zzb is created and registered with o0O0OO0 when the class loads. OooO0o0 answers the
 * base class's numbered requests.
 */
package com.google.android.gms.internal.play_billing;

public final class oOo0oooO extends o0O0OO0 implements zzgm {
    int zzd;
    /**
     * zze stays 0 until an access method stores into zzf. Each later call overwrites both fields,
     * so access$7800 followed by access$6900 leaves zze at 2.
     */
    int zze = 0;
    Object zzf;
    oO00o0 zzg;
    private oO0OO00o zzh;
    private static final oOo0oooO zzb;

    static {
        oOo0oooO defaultInstance = new oOo0oooO();
        zzb = defaultInstance;
        o0O0OO0.OooOo00(oOo0oooO.class, defaultInstance);
    }

    private oOo0oooO() {
    }

    static void access$6900(oOo0oooO message, oO0OOo0o value) {
        message.zzf = value;
        message.zze = 2;
    }

    static void access$7100(oOo0oooO message, oO00OOo0 value) {
        // If value is null, getClass() throws a NullPointerException before zzf or zze change.
        value.getClass();
        message.zzf = value;
        message.zze = 7;
    }

    static void access$7600(oOo0oooO message, oO00O0o0 value) {
        message.zzf = value;
        message.zze = 3;
    }

    static void access$7700(oOo0oooO message, oO00o0 value) {
        value.getClass();
        message.zzg = value;
        // The OR sets bit 1 and leaves any other bits of zzd as they were.
        message.zzd |= 1;
    }

    static void access$7800(oOo0oooO message, oO0oO000 value) {
        message.zzf = value;
        message.zze = 4;
    }

    static void access$7900(oOo0oooO message, oO0OO00 value) {
        value.getClass();
        message.zzf = value;
        message.zze = 8;
    }

    public static oO0O0O00 OooOooO() {
        return (oO0O0O00) zzb.OooO();
    }

    static oOo0oooO OooOooo() {
        return zzb;
    }

    @Override
    protected final Object OooO0o0(int i, Object obj, Object obj2) {
        // The request number is shifted down by one. So i = 1 gives the byte 1, i = 4 a new empty
        // message, i = 5 a new builder and i = 6 the shared default. Values not listed fall
        // through to throw null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return o0O0OO0.OooOOo0(zzb, "", new Object[]{"", "", "", "", oO0OOo0o.class, oO00O0o0.class, oO0oO000.class, oO00o00.class, "", oO00OOo0.class, oO0OO00.class});
            case 3:
                return new oOo0oooO();
            case 4:
                return new oO0O0O00(null);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
