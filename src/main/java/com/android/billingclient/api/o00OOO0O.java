/*
 * Builds messages by combining a stored base event with a payload, report, entry, record or
 * details object, and passes each finished message to a helper created from the Context. The base
 * event field is shared state: the methods that take an int permanently replace it with a copy
 * carrying that int, so every later message carries it too. A nonzero long is set only on a
 * per-call copy, and a boolean is set on a copy of the payload's or report's nested object. Each
 * interface method catches any Throwable and reports it under the "BillingLogger" tag instead of
 * throwing.
 */
package com.android.billingclient.api;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.play_billing.o0000O0_2;
import com.google.android.gms.internal.play_billing.oO000OOo;
import com.google.android.gms.internal.play_billing.oO000Oo;
import com.google.android.gms.internal.play_billing.oO00O0o0;
import com.google.android.gms.internal.play_billing.oO00OOo0;
import com.google.android.gms.internal.play_billing.oO00o0;
import com.google.android.gms.internal.play_billing.oO0O000o;
import com.google.android.gms.internal.play_billing.oO0O0O00;
import com.google.android.gms.internal.play_billing.oO0OO00;
import com.google.android.gms.internal.play_billing.oO0OOO00;
import com.google.android.gms.internal.play_billing.oO0OOo0o;
import com.google.android.gms.internal.play_billing.oO0oO000;
import com.google.android.gms.internal.play_billing.oOo0oooO;

final class o00OOO0O implements zzch {
    /**
     * Receives every built message; it is created once in the constructor and never replaced.
     */
    private final o00OOOO0 OooO0O0;
    /**
     * Not final because zzb, zzc, zze and zzg replace it with a rebuilt copy.
     */
    private oO00o0 OooO00o;

    o00OOO0O(Context context, oO00o0 baseEvent) {
        o00OOOO0 logger = new o00OOOO0(context);
        this.OooO0O0 = logger;
        this.OooO00o = baseEvent;
    }

    // Wraps the payload together with the given base event and hands it to the logger.
    private final void OooO00o(@Nullable oO0OOo0o payload, oO00o0 baseEvent) {
        // A null payload builds and sends nothing, so callers may pass null freely.
        if (payload == null) {
            return;
        }
        try {
            oO0O0O00 builder = oOo0oooO.OooOooO();
            builder.OooOO0o(baseEvent);
            builder.OooO(payload);
            oOo0oooO message = (oOo0oooO) builder.OooO0o0();
            this.OooO0O0.OooO00o(message);
        } catch (Throwable e) {
            o0000O0_2.OooOOOO("BillingLogger", "Unable to log.", e);
        }
    }

    // Wraps the report together with the given base event and hands it to the logger.
    private final void OooO0O0(@Nullable oO00O0o0 report, oO00o0 baseEvent) {
        if (report == null) {
            return;
        }
        try {
            oO0O0O00 builder = oOo0oooO.OooOooO();
            builder.OooOO0o(baseEvent);
            builder.OooOO0(report);
            this.OooO0O0.OooO00o((oOo0oooO) builder.OooO0o0());
        } catch (Throwable e) {
            o0000O0_2.OooOOOO("BillingLogger", "Unable to log.", e);
        }
    }

    @Override
    public final void zza(@Nullable oO0OOo0o payload) {
        try {
            // Reads the current field, so an int stored by an earlier zzb, zzc, zze or zzg call is
            // included.
            OooO00o(payload, this.OooO00o);
        } catch (Throwable e) {
            o0000O0_2.OooOOOO("BillingLogger", "Unable to log.", e);
        }
    }

    @Override
    public final void zzb(@Nullable oO0OOo0o payload, int i) {
        try {
            // Rebuilds the base event with the int set and stores it back, so it sticks: zzb(p, 3)
            // followed by zza(q) logs q with 3 as well.
            oO0OOO00 builder = (oO0OOO00) this.OooO00o.OooOO0();
            builder.OooOO0O(i);
            this.OooO00o = (oO00o0) builder.OooO0o0();
            // Runs after the field update, so this message already carries the new int.
            zza(payload);
        } catch (Throwable e) {
            o0000O0_2.OooOOOO("BillingLogger", "Unable to log.", e);
        }
    }

    @Override
    public final void zzc(oO0OOo0o payload, int i, long j) {
        try {
            oO0OOO00 builder = (oO0OOO00) this.OooO00o.OooOO0();
            builder.OooOO0O(i);
            oO00o0 event = (oO00o0) builder.OooO0o0();
            this.OooO00o = event;
            // A zero j leaves the event unchanged; a nonzero j goes only on a local copy. For
            // example, zzc(p, 2, 500) stores an event with 2 but logs one with both 2 and 500.
            if (j != 0) {
                oO0OOO00 builder2 = (oO0OOO00) event.OooOO0();
                builder2.OooOOO0(j);
                event = (oO00o0) builder2.OooO0o0();
            }
            OooO00o(payload, event);
        } catch (Throwable e) {
            o0000O0_2.OooOOOO("BillingLogger", "Unable to log.", e);
        }
    }

    @Override
    public final void zzd(oO0OOo0o payload, long j, boolean z) {
        try {
            // Payload is not null-checked, so a null fails at this call and is handled by the
            // catch.
            oO000OOo builder = (oO000OOo) payload.OooOO0();
            // The flag is set on a builder of the payload's nested object, which is then put into
            // a builder of the payload, so only the logged payload carries z.
            oO0O000o builder2 = (oO0O000o) payload.OooOoO0().OooOO0();
            builder2.OooO(z);
            builder.OooOO0o(builder2);
            oO0OOo0o updatedPayload = (oO0OOo0o) builder.OooO0o0();
            // Unlike zze, this method never updates the field; j applies only to this one message.
            oO00o0 event = this.OooO00o;
            if (j != 0) {
                oO0OOO00 builder3 = (oO0OOO00) event.OooOO0();
                builder3.OooOOO0(j);
                event = (oO00o0) builder3.OooO0o0();
            }
            OooO00o(updatedPayload, event);
        } catch (Throwable e) {
            o0000O0_2.OooOOOO("BillingLogger", "Unable to log.", e);
        }
    }

    @Override
    public final void zze(oO0OOo0o payload, int i, long j, boolean z) {
        try {
            oO0OOO00 builder = (oO0OOO00) this.OooO00o.OooOO0();
            builder.OooOO0O(i);
            // The int is stored before the payload is rebuilt, matching zzb.
            this.OooO00o = (oO00o0) builder.OooO0o0();
            oO000OOo builder2 = (oO000OOo) payload.OooOO0();
            oO0O000o builder3 = (oO0O000o) payload.OooOoO0().OooOO0();
            builder3.OooO(z);
            builder2.OooOO0o(builder3);
            oO0OOo0o updatedPayload = (oO0OOo0o) builder2.OooO0o0();
            oO00o0 event = this.OooO00o;
            if (j != 0) {
                // Starts from the field, which at this point equals event, so the result matches
                // the pattern in zzc and zzd.
                oO0OOO00 builder4 = (oO0OOO00) this.OooO00o.OooOO0();
                builder4.OooOOO0(j);
                event = (oO00o0) builder4.OooO0o0();
            }
            OooO00o(updatedPayload, event);
        } catch (Throwable e) {
            o0000O0_2.OooOOOO("BillingLogger", "Unable to log.", e);
        }
    }

    @Override
    public final void zzf(@Nullable oO00O0o0 report) {
        try {
            // Same path as zza, but the object is placed with a different builder setter.
            OooO0O0(report, this.OooO00o);
        } catch (Throwable e) {
            o0000O0_2.OooOOOO("BillingLogger", "Unable to log.", e);
        }
    }

    @Override
    public final void zzg(@Nullable oO00O0o0 report, int i) {
        try {
            oO0OOO00 builder = (oO0OOO00) this.OooO00o.OooOO0();
            builder.OooOO0O(i);
            // Stored before delegating so zzf reads the updated event, as zzb does with zza.
            this.OooO00o = (oO00o0) builder.OooO0o0();
            zzf(report);
        } catch (Throwable e) {
            o0000O0_2.OooOOOO("BillingLogger", "Unable to log.", e);
        }
    }

    @Override
    public final void zzh(oO00O0o0 report, long j, boolean z) {
        try {
            oO000Oo builder = (oO000Oo) report.OooOO0();
            // Same flag handling as zzd, but the nested object is read through OooOo.
            oO0O000o builder2 = (oO0O000o) report.OooOo().OooOO0();
            builder2.OooO(z);
            builder.OooOO0O(builder2);
            oO00O0o0 updatedReport = (oO00O0o0) builder.OooO0o0();
            oO00o0 event = this.OooO00o;
            if (j != 0) {
                oO0OOO00 builder3 = (oO0OOO00) event.OooOO0();
                builder3.OooOOO0(j);
                event = (oO00o0) builder3.OooO0o0();
            }
            OooO0O0(updatedReport, event);
        } catch (Throwable e) {
            o0000O0_2.OooOOOO("BillingLogger", "Unable to log.", e);
        }
    }

    @Override
    public final void zzi(oO00OOo0 entry) {
        try {
            // No null check here, unlike zzk; a failure during building is caught below.
            oO0O0O00 builder = oOo0oooO.OooOooO();
            builder.OooOO0o(this.OooO00o);
            builder.OooOO0O(entry);
            oOo0oooO message = (oOo0oooO) builder.OooO0o0();
            this.OooO0O0.OooO00o(message);
        } catch (Throwable e) {
            o0000O0_2.OooOOOO("BillingLogger", "Unable to log.", e);
        }
    }

    @Override
    public final void zzj(oO0OO00 record) {
        try {
            o00OOOO0 logger = this.OooO0O0;
            oO0O0O00 builder = oOo0oooO.OooOooO();
            builder.OooOO0o(this.OooO00o);
            builder.OooOOO0(record);
            logger.OooO00o((oOo0oooO) builder.OooO0o0());
        } catch (Throwable e) {
            o0000O0_2.OooOOOO("BillingLogger", "Unable to log.", e);
        }
    }

    @Override
    public final void zzk(@Nullable oO0oO000 details) {
        // A null details object returns before the try, so nothing is built or sent.
        if (details == null) {
            return;
        }
        try {
            oO0O0O00 builder = oOo0oooO.OooOooO();
            builder.OooOO0o(this.OooO00o);
            builder.OooOOO(details);
            this.OooO0O0.OooO00o((oOo0oooO) builder.OooO0o0());
        } catch (Throwable e) {
            o0000O0_2.OooOOOO("BillingLogger", "Unable to log.", e);
        }
    }
}
