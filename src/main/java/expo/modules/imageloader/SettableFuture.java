/*
 * Provides a one-shot Future whose value or failure is supplied later through set or setException.
 * The shared state is a latch with a count of one. Each setter stores its value and then counts
 * the latch down, which releases every thread blocked in get. Only one setter call is accepted per
 * instance. Cancellation is not supported, so cancel throws and isCancelled stays false.
 */
package expo.modules.imageloader;

import androidx.annotation.Nullable;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class SettableFuture<T> implements Future<T> {
  private final CountDownLatch latch = new CountDownLatch(1);
  private @Nullable
  T result;
  private @Nullable
  Exception exception;

  /**
   * A latch count of zero means a result or exception was already stored, so a second setter call
   * is rejected here.
   */
  private void checkNotSet() {
    if (latch.getCount() == 0) {
      throw new RuntimeException("Result has already been set!");
    }
  }

  /**
   * Rethrows interruption, and a stored exception wrapped in ExecutionException, as an unchecked
   * RuntimeException.
   */
  public @Nullable
  T getUnchecked() {
    try {
      return get();
    } catch (InterruptedException | ExecutionException e) {
      throw new RuntimeException(e);
    }
  }

  public @Nullable
  T getUnchecked(long howLong, TimeUnit timeUnit) {
    try {
      return get(howLong, timeUnit);
    } catch (InterruptedException | ExecutionException | TimeoutException e) {
      throw new RuntimeException(e);
    }
  }

  public void set(@Nullable T data) {
    checkNotSet();
    // The result is written before countDown so that threads released from await observe it.
    this.result = data;
    this.latch.countDown();
  }

  public void setException(Exception e) {
    checkNotSet();
    this.exception = e;
    this.latch.countDown();
  }

  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    throw new UnsupportedOperationException();
  }

  @Override
  public @Nullable
  T get() throws InterruptedException, ExecutionException {
    latch.await();
    if (this.exception != null) {
      throw new ExecutionException(this.exception);
    }
    return this.result;
  }

  @Override
  public boolean isCancelled() {
    return false;
  }

  @Override
  public boolean isDone() {
    return latch.getCount() == 0;
  }

  @Override
  public @Nullable
  T get(long howLong, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
    // await returns false if the wait time runs out before any setter has run, and that case is
    // reported as a TimeoutException.
    if (latch.await(howLong, timeUnit)) {
      if (this.exception != null) {
        throw new ExecutionException(this.exception);
      }
      return this.result;
    } else {
      throw new TimeoutException("Timed out waiting for result");
    }
  }
}
