package app.network.response;

import e.h.d.v.c_2;

/**
 * Success flag and message with a payload of caller-chosen type T.
 */
public class ApiResponse<T> {

    @c_2("success")
    public boolean success;
    @c_2("message")
    public String message;
    @c_2("video")
    public T video;

    public T getVideo() {
        return video;
    }
}
