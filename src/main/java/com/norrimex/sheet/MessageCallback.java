/*
 * Declares a callback that receives one string key per message.
 */
package com.norrimex.sheet;

public interface MessageCallback {
    void onMessage(String key);
}
