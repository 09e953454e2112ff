package com.ralveto.remote.subscriber.response;

/**
 * The server's reply envelope: code 0 is success; any other code is a refusal told in message.
 */
public class ApiResponse<T> {
    private final int code;
    private final String message;
    public T data;

    public ApiResponse(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "ApiResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
