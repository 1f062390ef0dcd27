/*
 * Supplies a FeedbackViewModel for Dagger injection. get() resolves a FeedbackRepository from the
 * provider, and provideHolder wraps it in a new view model.
 */
package app.feedback;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for creating a FeedbackViewModel from a FeedbackRepository.
 */
public final class HolderFactory implements Factory<FeedbackViewModel> {
    private final Provider<FeedbackRepository> provider;

    public HolderFactory(Provider<FeedbackRepository> provider) {
        this.provider = provider;
    }

    public static HolderFactory create(Provider<FeedbackRepository> provider) {
        return new HolderFactory(provider);
    }

    public static FeedbackViewModel provideHolder(FeedbackRepository repository) {
        return new FeedbackViewModel(repository);
    }

    @Override
    public FeedbackViewModel get() {
        // Each call builds a fresh view model; only the repository may be shared between calls,
        // depending on the provider.
        return provideHolder((FeedbackRepository)this.provider.get());
    }
}
