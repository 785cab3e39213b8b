/*
 * Builds the transport runtime's object graph from one Android Context. ComponentBuilder stores
 * that context, and build hands it to the private constructor, which runs initialize once.
 * initialize fills every provider field through factory calls that take earlier fields as
 * arguments, so the assignments must stay in dependency order. The two overridden accessors give
 * callers the event store and the runtime object from their providers. The single
 * eventStoreProvider is passed in several parameter slots of the scheduler factories, so all of
 * them draw on one source.
 */
package com.google.android.datatransport.runtime;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.o00Oo0_2;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.o0OOO0o_2;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.o0ooOOo;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.o0000oo_2;
import com.google.android.datatransport.runtime.scheduling.persistence.o000_2;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Every field is set only inside initialize, and the accessors read them afterwards.
 */
final class DaggerTransportRuntimeComponent extends TransportRuntimeComponent {
  private Provider<Executor> executorProvider;
  private Provider<Context> contextProvider;
  /**
   * Raw Provider type, which is why initialize suppresses unchecked warnings.
   */
  private Provider backendFactoryProvider;
  private Provider backendRegistryProvider;
  private Provider schemaManagerProvider;
  private Provider<String> packageNameProvider;
  private Provider<SQLiteEventStore> eventStoreProvider;
  private Provider<SchedulerConfig> schedulerConfigProvider;
  private Provider<WorkScheduler> workSchedulerProvider;
  private Provider<com.google.android.datatransport.runtime.scheduling.OooO0OO_2> defaultSchedulerProvider;
  private Provider<o00Oo0_2> jobInfoSchedulerProvider;
  private Provider<o0ooOOo> jobSchedulingProvider;
  private Provider<oo000o_2> transportRuntimeProvider;

  /**
   * Private, so instances come only from ComponentBuilder.build.
   */
  private DaggerTransportRuntimeComponent(Context contextParam) {

    initialize(contextParam);
  }

  public static Builder builder() {
    return new ComponentBuilder();
  }

  /**
   * Covers the raw (Provider) casts of eventStoreProvider and the raw-typed fields used below.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Context contextParam) {

    // Assignment order matters: a field read by a later factory call before it is assigned would
    // still be null and get passed as null.
    this.executorProvider =
        com.google.android.datatransport.runtime.dagger.internal.OooO0o_2
            .OooO0O0(OooOOOO_2.OooO00o());
    this.contextProvider =
        com.google.android.datatransport.runtime.dagger.internal.OooO.OooO00o(contextParam);
    // Takes contextProvider, so it must follow that assignment.
    this.backendFactoryProvider =
        com.google.android.datatransport.runtime.backends.OooOOO0_2.OooO00o(
            contextProvider,
            com.google.android.datatransport.runtime.time.OooO0OO_2.OooO00o(),
            com.google.android.datatransport.runtime.time.OooO0o_2.OooO00o());
    // Depends on backendFactoryProvider, assigned just above.
    this.backendRegistryProvider =
        com.google.android.datatransport.runtime.dagger.internal.OooO0o_2
            .OooO0O0(
                com.google.android.datatransport.runtime.backends.OooOOOO_2.OooO00o(
                    contextProvider,
                    backendFactoryProvider));
    // Its result feeds eventStoreProvider, which is assigned after it.
    this.schemaManagerProvider =
        o000_2.OooO00o(
            contextProvider,
            com.google.android.datatransport.runtime.scheduling.persistence.OooO.OooO00o(),
            com.google.android.datatransport.runtime.scheduling.persistence.OooOO0O_2.OooO00o());
    this.packageNameProvider =
        com.google.android.datatransport.runtime.dagger.internal.OooO0o_2
            .OooO0O0(
                com.google.android.datatransport.runtime.scheduling.persistence.OooOO0_2
                    .OooO00o(contextProvider));
    // Uses the schema manager and package name providers assigned above, plus two time factory
    // results that are also used by the backend factory and the runtime.
    this.eventStoreProvider =
        com.google.android.datatransport.runtime.dagger.internal.OooO0o_2
            .OooO0O0(
                o0000oo_2.OooO00o(
                    com.google.android.datatransport.runtime.time.OooO0OO_2.OooO00o(),
                    com.google.android.datatransport.runtime.time.OooO0o_2.OooO00o(),
                    com.google.android.datatransport.runtime.scheduling.persistence.OooOOO0_2.OooO00o(),
                    schemaManagerProvider,
                    packageNameProvider));
    // Built from one time factory result alone and used only by the work scheduler.
    this.schedulerConfigProvider =
        com.google.android.datatransport.runtime.scheduling.OooOO0_2.OooO0O0(
            com.google.android.datatransport.runtime.time.OooO0OO_2.OooO00o());
    // The first consumer of eventStoreProvider; the raw cast lets the declared SQLiteEventStore
    // provider fill this parameter.
    this.workSchedulerProvider =
        com.google.android.datatransport.runtime.scheduling.OooOOO0_2.OooO00o(
            contextProvider,
            (Provider) eventStoreProvider,
            schedulerConfigProvider,
            com.google.android.datatransport.runtime.time.OooO0o_2.OooO00o());
    // eventStoreProvider fills two separate parameters here, so both slots get the same provider.
    this.defaultSchedulerProvider =
        com.google.android.datatransport.runtime.scheduling.OooO0o_2.OooO00o(
            executorProvider,
            backendRegistryProvider,
            workSchedulerProvider,
            (Provider) eventStoreProvider,
            (Provider) eventStoreProvider);
    // The same eventStoreProvider is passed in three parameter positions.
    this.jobInfoSchedulerProvider =
        com.google.android.datatransport.runtime.scheduling.jobscheduling.o00Ooo_2.OooO00o(
            contextProvider,
            backendRegistryProvider,
            (Provider) eventStoreProvider,
            workSchedulerProvider,
            executorProvider,
            (Provider) eventStoreProvider,
            com.google.android.datatransport.runtime.time.OooO0OO_2.OooO00o(),
            com.google.android.datatransport.runtime.time.OooO0o_2.OooO00o(),
            (Provider) eventStoreProvider);
    // Shares executorProvider and workSchedulerProvider with the two schedulers above.
    this.jobSchedulingProvider =
        o0OOO0o_2.OooO00o(
            executorProvider,
            (Provider) eventStoreProvider,
            workSchedulerProvider,
            (Provider) eventStoreProvider);
    // Assigned last because it needs the default scheduler, job info scheduler and job scheduling
    // providers.
    this.transportRuntimeProvider =
        com.google.android.datatransport.runtime.dagger.internal.OooO0o_2
            .OooO0O0(
                o00oO0o.OooO00o(
                    com.google.android.datatransport.runtime.time.OooO0OO_2.OooO00o(),
                    com.google.android.datatransport.runtime.time.OooO0o_2.OooO00o(),
                    (Provider) defaultSchedulerProvider,
                    jobInfoSchedulerProvider,
                    jobSchedulingProvider));
  }

  /**
   * Returns whatever eventStoreProvider yields; a SQLiteEventStore can be returned as an
   * EventStore only because it is a subtype.
   */
  @Override
  EventStore OooO00o() {
    return eventStoreProvider.get();
  }

  /**
   * Each call goes to transportRuntimeProvider.get().
   */
  @Override
  oo000o_2 OooO0O0() {
    return transportRuntimeProvider.get();
  }

  /**
   * Holds the context between setApplicationContext and build.
   */
  private static final class ComponentBuilder implements Builder {
    private Context applicationContext;

    @Override
    public ComponentBuilder setApplicationContext(Context context) {
      // Stores the result of passing the context through OooOOOO_2.OooO0O0 and returns this, so
      // calls can be chained.
      this.applicationContext =
          com.google.android.datatransport.runtime.dagger.internal.OooOOOO_2.OooO0O0(context);
      return this;
    }

    @Override
    public TransportRuntimeComponent build() {
      // applicationContext is still null if setApplicationContext was never called, and it goes
      // through this call with Context.class before any component is created.
      com.google.android.datatransport.runtime.dagger.internal.OooOOOO_2.OooO00o(
          applicationContext, Context.class);
      return new DaggerTransportRuntimeComponent(applicationContext);
    }
  }
}
