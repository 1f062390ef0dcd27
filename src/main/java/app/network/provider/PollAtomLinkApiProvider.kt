package app.network.provider

import a6.F_2
import app.network.api.PollAtomLinkAPI
import app.repository.AtomLinkPoller
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences

// Provides the Retrofit implementation of the PollAtomLink API and its repository
class PollAtomLinkApiProvider {

    fun providePollAtomLinkAPI(retrofit: F_2): PollAtomLinkAPI =
        retrofit.b(PollAtomLinkAPI::class.java)

    /**
     * Each call returns a new AtomLinkPoller built from the given API and session preferences;
     * share one by reusing the result.
     */
    fun providePollAtomLinkRepository(
        pollAtomLinkAPI: PollAtomLinkAPI,
        applicationStorage: SessionPreferences
    ): AtomLinkPoller =
        AtomLinkPoller(pollAtomLinkAPI, applicationStorage)

}
