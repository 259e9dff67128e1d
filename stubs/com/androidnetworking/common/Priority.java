/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which no registry here serves:
 * how urgent a request is.
 */
package com.androidnetworking.common;

public enum Priority {
    LOW
}
