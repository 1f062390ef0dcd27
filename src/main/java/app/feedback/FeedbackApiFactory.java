/*
 * Supplies a FeedbackApi for Dagger injection. get() pulls a Retrofit from its provider and hands
 * it, with the module, to provideFeedbackApi. That method asks the module to build the API and
 * rejects a null result.
 */
package app.feedback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory for creating a FeedbackApi.
 */
public final class FeedbackApiFactory implements Factory<FeedbackApi> {
    private final FeedbackModule module;
    private final Provider<Retrofit> retrofitProvider;

    public FeedbackApiFactory(FeedbackModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static FeedbackApiFactory create(FeedbackModule module, Provider<Retrofit> retrofitProvider) {
        return new FeedbackApiFactory(module, retrofitProvider);
    }

    public static FeedbackApi provideFeedbackApi(FeedbackModule module, Retrofit retrofit) {
        // checkNotNullFromProvides throws if createFeedbackApi returns null, so the failure
        // surfaces here rather than where the API is later used.
        return (FeedbackApi)Preconditions.checkNotNullFromProvides(module.createFeedbackApi(retrofit));
    }

    @Override
    public FeedbackApi get() {
        // The provider is queried on every call; whether the same Retrofit comes back depends on
        // how that provider is scoped.
        return provideFeedbackApi(this.module, (Retrofit)this.retrofitProvider.get());
    }
}
