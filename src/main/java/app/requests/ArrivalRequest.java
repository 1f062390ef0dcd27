/*
 * Gson request body carrying a single arrival string, serialized under the key "arrival".
 */
package app.requests;

import com.google.gson.annotations.SerializedName;

public class ArrivalRequest {

    @SerializedName("arrival")
    private final String arrival;

    public ArrivalRequest(String arrival) {
        this.arrival = arrival;
    }
}
