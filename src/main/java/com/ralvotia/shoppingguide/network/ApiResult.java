/*
 * Generic answer envelope that Gson fills for each ApiClient call.
 */
package com.ralvotia.shoppingguide.network;

/**
 * The envelope of every answer: status 0 is success, then data holds the payload.
 */
public class ApiResult<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    /**
     * Any status other than 0 is a failure; the presenters then show msg and leave data unused.
     */
    public boolean isSuccess() {
        return status == 0;
    }
}
