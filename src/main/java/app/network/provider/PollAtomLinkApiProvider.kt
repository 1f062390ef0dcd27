/*
 * Creates the poll API from a caller-supplied Retrofit and combines it with SessionPreferences
 * into an AtomLinkPoller. Nothing is cached, so each call builds a new instance.
 */
package app.network.provider

import retrofit2.Retrofit
import app.network.api.PollAtomLinkAPI
import app.repository.AtomLinkPoller
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences

// Provides the Retrofit implementation of the PollAtomLink API and its repository
class PollAtomLinkApiProvider {

    fun providePollAtomLinkAPI(retrofit: Retrofit): PollAtomLinkAPI =
        retrofit.create(PollAtomLinkAPI::class.java)

    /**
     * Takes the API from providePollAtomLinkAPI, so when wiring by hand build that first.
     */
    fun providePollAtomLinkRepository(
        pollAtomLinkAPI: PollAtomLinkAPI,
        applicationStorage: SessionPreferences
    ): AtomLinkPoller =
        AtomLinkPoller(pollAtomLinkAPI, applicationStorage)

}
