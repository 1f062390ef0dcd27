/*
 * Factory functions for the feedback stack: a Retrofit instance yields the FeedbackApi, and that
 * API together with an AtomLinkPoller builds the FeedbackRepository.
 */
package app.feedback

import app.repository.AtomLinkPoller
import retrofit2.Retrofit

class FeedbackModule {
    fun createFeedbackApi(retrofit: Retrofit): FeedbackApi =
        retrofit.create(FeedbackApi::class.java)

    fun createFeedbackRepository(
        feedbackAPI: FeedbackApi,
        atomLinkRepository: AtomLinkPoller
    ): FeedbackRepository {
        return FeedbackRepository(feedbackAPI, atomLinkRepository)
    }
}
