/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which no registry here serves:
 * a small working replacement holding only what this app calls.
 */
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }
}
