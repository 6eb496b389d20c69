// Stand-in for the client center's notify API.
package io.atwork.clientcenter.notify.api;

public class CaptchaVerifyRequest {

    public String captcha;
    public String tenantId;
    public String clientId;
    public String captchaKey;

    public static Builder newBuilder(String captcha) {
        Builder builder = new Builder();
        builder.request.captcha = captcha;
        return builder;
    }

    public static class Builder {

        private final CaptchaVerifyRequest request = new CaptchaVerifyRequest();

        public Builder tenantId(String tenantId) {
            request.tenantId = tenantId;
            return this;
        }

        public Builder clientId(String clientId) {
            request.clientId = clientId;
            return this;
        }

        public Builder captchaKey(String captchaKey) {
            request.captchaKey = captchaKey;
            return this;
        }

        public CaptchaVerifyRequest build() {
            return request;
        }
    }
}
