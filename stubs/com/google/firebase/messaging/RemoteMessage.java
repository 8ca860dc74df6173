// Stand-in for com.google.firebase.messaging.RemoteMessage (firebase-messaging): a push message and
// its data, built with the Builder by whoever delivers it (a test or the start launcher).
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class RemoteMessage {

    private final String to;
    private final String from;
    private final String messageId;
    private final long sentTime;
    private final Map<String, String> data;

    private RemoteMessage(String to, String from, String messageId, long sentTime, Map<String, String> data) {
        this.to = to;
        this.from = from;
        this.messageId = messageId;
        this.sentTime = sentTime;
        this.data = Collections.unmodifiableMap(new LinkedHashMap<>(data));
    }

    public Map<String, String> getData() {
        return data;
    }

    public String getTo() {
        return to;
    }

    public String getFrom() {
        return from;
    }

    public String getMessageId() {
        return messageId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public static final class Builder {

        private final String to;
        private final Map<String, String> data = new LinkedHashMap<>();
        private String from;
        private String messageId;

        public Builder(String to) {
            if (to == null || to.isEmpty()) {
                throw new IllegalArgumentException("Invalid to: " + to);
            }
            this.to = to;
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        public Builder setData(Map<String, String> values) {
            data.clear();
            data.putAll(values);
            return this;
        }

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        public Builder setMessageId(String messageId) {
            this.messageId = messageId;
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(to, from, messageId != null ? messageId : "0:" + UUID.randomUUID(),
                    System.currentTimeMillis(), data);
        }
    }
}
