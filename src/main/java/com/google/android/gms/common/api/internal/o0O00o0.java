/*
 * Continuation that maps a Boolean task result to success (null). When the result is false, it
 * throws an ApiException with status 13 and the message "listener already unregistered".
 */
package com.google.android.gms.common.api.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Continuation;

final class o0O00o0 implements Continuation {
    o0O00o0() {
    }

    @Override
    public final Object then(@NonNull com.google.android.gms.tasks.Task task) throws Exception {
        if (!((Boolean) task.getResult()).booleanValue()) {
            throw new ApiException(new Status(13, "listener already unregistered"));
        }
        return null;
    }
}
