/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which no registry here serves:
 * why a request failed.
 */
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(Throwable cause) {
        super(cause);
    }
}
