package api;

import com.google.gson.annotations.SerializedName;

/**
 * Body of MessageApi.sendLastSeenIndex: the index of the last message the guest has seen.
 */
public class LastSeenRequest {

    @SerializedName("lastSeenIndex")
    private final Long lastSeenIndex;

    public LastSeenRequest(Long lastSeenIndex) {
        this.lastSeenIndex = lastSeenIndex;
    }

    public Long getLastSeenIndex() {
        return lastSeenIndex;
    }
}
