/*
 * Base for results that pair a DataHolder with a Status: getStatus returns the stored status, and
 * release closes the holder so the data it wraps is freed once the caller is done with it.
 */
package com.google.android.gms.common.api.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

@KeepForSdk
public abstract class OooO implements Result, Releasable {
   @NonNull
   @KeepForSdk
   protected final DataHolder OooO0O0;
   @NonNull
   @KeepForSdk
   protected final Status OooO00o;

   @KeepForSdk
   protected OooO(@NonNull DataHolder holder) {
      // Builds the status from the holder's own status code, then delegates so that both fields
      // are set in one place.
      this(holder, new Status(holder.getStatusCode()));
   }

   @Override
   @NonNull
   @KeepForSdk
   public Status getStatus() {
      return this.OooO00o;
   }

   @Override
   @KeepForSdk
   public void release() {
      DataHolder holder = this.OooO0O0;
      // When no holder is stored, release does nothing.
      if (holder != null) {
         holder.close();
      }
   }

   @KeepForSdk
   protected OooO(@NonNull DataHolder holder, @NonNull Status status) {
      this.OooO00o = status;
      this.OooO0O0 = holder;
   }
}
