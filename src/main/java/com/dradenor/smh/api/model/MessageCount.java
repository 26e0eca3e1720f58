/*
 * Response body that carries one unread-message count as a string.
 */
package com.dradenor.smh.api.model;

public class MessageCount extends WodfanResponseData {

    private String messageCount;

    public String getUnReadMessagesCount() {
        return messageCount;
    }
}
