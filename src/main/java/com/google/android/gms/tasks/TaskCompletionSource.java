/*
 * Wraps one zzw task that producers complete through the set and trySet methods while consumers
 * read it through getTask.
 */
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TaskCompletionSource<TResult> {
    private final zzw OooO00o = new zzw();

    public TaskCompletionSource() {
        // Empty constructor.
    }

    public TaskCompletionSource(@NonNull CancellationToken cancellationToken) {
        // Hands the token a listener that holds this source.
        cancellationToken.onCanceledRequested(new o000000O_2(this));
    }

    /**
     * Static accessor that lets other classes in the package reach the private backing task.
     */
    static zzw OooO0o(TaskCompletionSource taskCompletionSource) {
        return taskCompletionSource.OooO00o;
    }

    @NonNull
    public Task<TResult> getTask() {
        return this.OooO00o;
    }

    public void setException(@NonNull Exception exception) {
        this.OooO00o.zza(exception);
    }

    public void setResult(@Nullable TResult tResult) {
        this.OooO00o.zzb(tResult);
    }

    /**
     * Returns the zzw result instead of discarding it, so callers can tell whether this call
     * completed the task.
     */
    public boolean trySetException(@NonNull Exception exception) {
        return this.OooO00o.zzd(exception);
    }

    public boolean trySetResult(@Nullable TResult tResult) {
        return this.OooO00o.zze(tResult);
    }
}
