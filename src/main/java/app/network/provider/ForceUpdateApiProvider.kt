package app.network.provider

import retrofit2.Retrofit
import app.network.api.ForceUpdateAPI
import app.repository.ForceUpdateRepository

// Provides the Retrofit implementation of the ForceUpdate API and its repository
class ForceUpdateApiProvider {

    fun provideForceUpdateAPI(retrofit: Retrofit): ForceUpdateAPI =
        retrofit.create(ForceUpdateAPI::class.java)

    /**
     * Each call builds a new repository with its own status holder, so callers sharing status must
     * reuse one.
     */
    fun provideForceUpdateRepository(
        forceUpdateAPI: ForceUpdateAPI
    ): ForceUpdateRepository = ForceUpdateRepository(forceUpdateAPI)
}
