package app.consent;

import app.repository.ForceUpdateRepository;
import app.repository.LegalConsentRepository;

import factory.Provider;

import provider.ContextProvider;

/**
 * Provider that builds a new ConsentViewModel on every get().
 */
public final class PresenterFactory implements Provider {

    private final ContextProvider sourceProvider;

    private final ContextProvider dependencyProvider;

    public PresenterFactory(ContextProvider sourceProvider, ContextProvider dependencyProvider) {

        this.sourceProvider = sourceProvider;
        this.dependencyProvider = dependencyProvider;
    }

    public static PresenterFactory create(ContextProvider sourceProvider, ContextProvider dependencyProvider) {

        return new PresenterFactory(sourceProvider, dependencyProvider);
    }

    public static ConsentViewModel newInstance(LegalConsentRepository legalConsentRepository, ForceUpdateRepository forceUpdateRepository) {

        return new ConsentViewModel(legalConsentRepository, forceUpdateRepository);
    }

    @Override
    public ConsentViewModel get() {

        // The first provider must yield a LegalConsentRepository and the second a
        // ForceUpdateRepository, otherwise the cast fails.
        return newInstance((LegalConsentRepository) sourceProvider.get(), (ForceUpdateRepository) dependencyProvider.get());
    }
}
