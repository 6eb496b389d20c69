// Stand-in for the client center's notify API.
package io.atwork.clientcenter.notify.api;

public class NotifySendRequest {

    public String tenantId;
    public String clientId;
    public String notifyKey;
    public String message;
    public String type;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private final NotifySendRequest request = new NotifySendRequest();

        public Builder tenantId(String tenantId) {
            request.tenantId = tenantId;
            return this;
        }

        public Builder clientId(String clientId) {
            request.clientId = clientId;
            return this;
        }

        public Builder notifyKey(String notifyKey) {
            request.notifyKey = notifyKey;
            return this;
        }

        public Builder message(String message) {
            request.message = message;
            return this;
        }

        public Builder type(String type) {
            request.type = type;
            return this;
        }

        public NotifySendRequest build() {
            return request;
        }
    }
}
