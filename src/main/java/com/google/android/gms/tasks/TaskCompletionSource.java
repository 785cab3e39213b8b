package com.google.android.gms.tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TaskCompletionSource<TResult> {
    private final o00000OO_2 OooO00o = new o00000OO_2();

    public TaskCompletionSource() {
        // Empty constructor.
    }

    /**
     * Registers a listener on the token, so a cancellation can reach this source.
     */
    public TaskCompletionSource(@NonNull OooO00o_2 cancellationToken) {
        cancellationToken.OooO0O0(new o000000O_2(this));
    }

    static o00000OO_2 OooO0o(TaskCompletionSource taskCompletionSource) {
        return taskCompletionSource.OooO00o;
    }

    @NonNull
    public OooO0o_2<TResult> getTask() {
        return this.OooO00o;
    }

    public void setException(@NonNull Exception exception) {
        this.OooO00o.OooOoO0(exception);
    }

    public void setResult(@Nullable TResult tResult) {
        this.OooO00o.OooOoO(tResult);
    }

    /**
     * Unlike setException, this returns false instead of throwing when the task has already
     * completed.
     */
    public boolean trySetException(@NonNull Exception exception) {
        return this.OooO00o.OooOoo0(exception);
    }

    public boolean trySetResult(@Nullable TResult tResult) {
        return this.OooO00o.OooOoo(tResult);
    }
}
