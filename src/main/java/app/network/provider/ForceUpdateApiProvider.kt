package app.network.provider

import a6.F_2
import app.network.api.ForceUpdateAPI
import app.repository.ForceUpdateRepository

// Provides the Retrofit implementation of the ForceUpdate API and its repository
class ForceUpdateApiProvider {

    fun provideForceUpdateAPI(retrofit: F_2): ForceUpdateAPI =
        retrofit.b(ForceUpdateAPI::class.java)

    /**
     * Each call builds a new repository with its own status holder, so callers sharing status must
     * reuse one.
     */
    fun provideForceUpdateRepository(
        forceUpdateAPI: ForceUpdateAPI
    ): ForceUpdateRepository = ForceUpdateRepository(forceUpdateAPI)
}
