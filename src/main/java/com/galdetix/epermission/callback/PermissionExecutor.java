/*
 * Two-way choice given to code that shows a rationale: go on with the request, or abandon it.
 */
package com.galdetix.epermission.callback;

/**
 * Handed to a callback that shows a rationale first: it goes on with execute() or stops with
 * cancel().
 */
public interface PermissionExecutor {
    void execute();

    void cancel();
}
