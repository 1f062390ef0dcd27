/*
 * Supplies a FeedbackRepository for Dagger injection by combining two providers. get() resolves a
 * FeedbackApi and an AtomLinkPoller, and providePresenter passes both to the module's
 * createFeedbackRepository, rejecting a null result.
 */
package app.feedback;

import app.repository.AtomLinkPoller;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for creating a FeedbackRepository.
 */
public final class PresenterFactory implements Factory<FeedbackRepository> {
    private final FeedbackModule module;
    private final Provider<FeedbackApi> apiProvider;
    /**
     * Source of the poller that is handed to the module as the second argument.
     */
    private final Provider<AtomLinkPoller> dataProvider;

    public PresenterFactory(FeedbackModule module, Provider<FeedbackApi> apiProvider, Provider<AtomLinkPoller> dataProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
        this.dataProvider = dataProvider;
    }

    public static PresenterFactory create(FeedbackModule module, Provider<FeedbackApi> apiProvider, Provider<AtomLinkPoller> dataProvider) {
        return new PresenterFactory(module, apiProvider, dataProvider);
    }

    public static FeedbackRepository providePresenter(FeedbackModule module, FeedbackApi api, AtomLinkPoller poller) {
        // The argument order must match createFeedbackRepository(api, poller). A null return from
        // the module throws here instead of at the injection site.
        return (FeedbackRepository)Preconditions.checkNotNullFromProvides(module.createFeedbackRepository(api, poller));
    }

    @Override
    public FeedbackRepository get() {
        // Both providers are queried on every call, the API first and then the poller.
        return providePresenter(this.module, (FeedbackApi)this.apiProvider.get(), (AtomLinkPoller)this.dataProvider.get());
    }
}
