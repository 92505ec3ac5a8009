/*
 * Builds a dependency graph for a transport runtime from an Android Context, all in the
 * constructor, and stores the pieces other code reads as public fields. Each step feeds the next:
 * the context factory seeds the schema, scheduler and module providers, which feed a
 * work-scheduler provider. That provider, together with the executor, schema and service
 * providers, feeds the presenter, screen and initializer objects, which are combined into the
 * final transportRuntimeProvider. The executor field is set by its initializer before the
 * constructor body runs, so it is ready when the body reads it.
 */
package app.metrics;

import android.content.Context;

import java.util.concurrent.Executor;

import app.inject.Provider;
import app.di.ContextFactory;
import app.di.ProviderCache;
import app.time.MonotonicClock;
import app.time.WallClock;
import app.scheduling.SchedulerConfig;
import app.scheduling.SchedulerStore;
import app.scheduling.WorkScheduler;
import app.board2.BoardHelper;
import app.board2.ComponentProvider;
import app.board2.PresenterFactory;
import app.board2.QuitGameViews;
import app.board2.ScreenBinder;
import app.level.LevelAdapter;
import app.screens.ScreenFactory;
import app.modules.ModuleProvider;
import app.modules.ServiceProvider;

public final class TransportRuntimeComponent extends TransportComponent {
    public Provider<Executor> executor = ProviderCache.create(LevelContext.Holder.INSTANCE);
    public ContextFactory context;
    public Provider schemaManagerProvider;
    public BoardHelper stringMapperProvider;
    public Provider<WorkScheduler> workSchedulerProvider;
    public Provider<ImageTintedData> transportRuntimeProvider;

    public TransportRuntimeComponent(Context applicationContextInstance) {
        // A null context is rejected up front with a NullPointerException, instead of failing
        // later inside a provider.
        if (applicationContextInstance == null) {
            throw new NullPointerException("instance cannot be null");
        }
        ContextFactory contextFactory = new ContextFactory<>(applicationContextInstance);
        this.context = contextFactory;
        WallClock wallClock = WallClock.Holder.INSTANCE;
        MonotonicClock monotonicClock = MonotonicClock.Holder.INSTANCE;
        QuitGameViews quitGameViews = new QuitGameViews(contextFactory);
        this.schemaManagerProvider = ProviderCache.create(new LevelAdapter(7, contextFactory, quitGameViews));
        ContextFactory currentContext = this.context;
        SchedulerConfig schedulerConfig = SchedulerConfig.Holder.INSTANCE;
        SchedulerStore schedulerStore = SchedulerStore.Holder.INSTANCE;
        this.stringMapperProvider = new BoardHelper(7, currentContext, schedulerConfig, schedulerStore);
        Provider moduleProvider = ProviderCache.create(new ModuleProvider(currentContext, 1));
        BoardHelper stringMapper = this.stringMapperProvider;
        // The same workScheduler provider is handed to several constructors below, sometimes more
        // than once to a single call, so they all share it.
        Provider workScheduler = ProviderCache.create(new ComponentProvider(stringMapper, moduleProvider));
        this.workSchedulerProvider = workScheduler;
        ModuleProvider clockModule = new ModuleProvider(wallClock, 0);
        ContextFactory storeContext = this.context;
        // serviceProvider is built once and shared by the presenter, screen and initializer
        // objects.
        ServiceProvider serviceProvider = new ServiceProvider(storeContext, workScheduler, clockModule, monotonicClock, 0);
        Provider<Executor> executorProvider = this.executor;
        Provider schemaManager = this.schemaManagerProvider;
        PresenterFactory presenterFactory = new PresenterFactory(executorProvider, schemaManager, serviceProvider, workScheduler, workScheduler);
        ScreenFactory screenFactory = new ScreenFactory(storeContext, schemaManager, workScheduler, serviceProvider, executorProvider, workScheduler, workScheduler);
        ServiceProvider workInitializer = new ServiceProvider(executorProvider, workScheduler, serviceProvider, workScheduler, 1);
        // Must come last, because it needs all three objects created just above.
        this.transportRuntimeProvider = ProviderCache.create(new ScreenBinder(presenterFactory, screenFactory, workInitializer));
    }
}
