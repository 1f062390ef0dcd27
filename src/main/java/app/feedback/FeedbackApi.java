package app.feedback;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.async.AtomLinkResponse;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit WebService API for posting user feedback.
 */
public interface FeedbackApi {

    /**
     * Posts guest feedback in the app.
     *
     * @param feedback The feedback to post.
     */
    @POST("/guest/guest/feedback")
    Object submitFeedback(@Body Feedback feedback,
                                                          Continuation<? super Response<AtomLinkResponse>> continuation);
}
