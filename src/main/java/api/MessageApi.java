package api;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.network.MessageResponse;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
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
}
