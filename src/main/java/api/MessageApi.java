package api;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.async.AtomLinkResponse;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.network.AtomLinkPollResponse;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.network.MessageRequest;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.network.MessageResponse;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Chat with the hotel (RxJava 2 call adapter).
 */
public interface MessageApi {

    /** All messages of one conversation of the guest. */
    @GET("/guest/{guestId}/conversation/{conversationId}/message")
    Observable<MessageResponse> getMessages(@Path("guestId") String guestId,
                                            @Path("conversationId") String conversationId);

    /** Uploads the index of the last message the guest has seen. */
    @PUT("/guest/{guestId}/conversation/{conversationId}/last-seen-index")
    Observable<Response<Void>> sendLastSeenIndex(@Path("guestId") String guestId,
                                                 @Path("conversationId") String conversationId,
                                                 @Body LastSeenRequest request);

    /** Sends a guest message; the reply is an atom link to poll for the conversation id. */
    @POST("/guest/{guestId}/conversation")
    Observable<AtomLinkResponse> sendMessage(@Path("guestId") String guestId, @Body MessageRequest request);

    /** Polls an atom link location (without its leading slash). */
    @GET("/{location}")
    Observable<AtomLinkPollResponse> pollMessage(@Path(value = "location", encoded = true) String location);
}
