/*
 * Injection provider that builds a new ConsentViewModel on every get(), taking the legal consent
 * repository from the first untyped provider and the force update repository from the second.
 */
package app.consent;

import app.repository.ForceUpdateRepository;
import app.repository.LegalConsentRepository;

import javax.inject.Provider;

public final class PresenterFactory implements Provider<ConsentViewModel> {

    private final Provider<?> sourceProvider;

    private final Provider<?> dependencyProvider;

    public PresenterFactory(Provider<?> sourceProvider, Provider<?> dependencyProvider) {

        this.sourceProvider = sourceProvider;
        this.dependencyProvider = dependencyProvider;
    }

    public static PresenterFactory create(Provider<?> sourceProvider, Provider<?> dependencyProvider) {

        return new PresenterFactory(sourceProvider, dependencyProvider);
    }

    public static ConsentViewModel newInstance(LegalConsentRepository legalConsentRepository, ForceUpdateRepository forceUpdateRepository) {

        return new ConsentViewModel(legalConsentRepository, forceUpdateRepository);
    }

    @Override
    public ConsentViewModel get() {

        // Both providers are queried again on each call, and a provider yielding the wrong type
        // fails here with ClassCastException.
        return newInstance((LegalConsentRepository) sourceProvider.get(), (ForceUpdateRepository) dependencyProvider.get());
    }
}
