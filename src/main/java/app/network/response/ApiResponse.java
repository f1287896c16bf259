/*
 * Gson envelope for an API reply: a success flag, a message, and a payload under the video key
 * whose type T the caller chooses.
 */
package app.network.response;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> {

    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("video")
    public T video;

    public T getVideo() {
        return video;
    }
}
