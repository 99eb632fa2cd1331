// Stand-in for com.androidnetworking.common.Priority (Fast Android Networking): the priorities the app passes.
package com.androidnetworking.common;

public enum Priority {
    MEDIUM,
    HIGH
}
