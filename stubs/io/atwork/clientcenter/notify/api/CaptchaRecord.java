// Stand-in for the client center's notify API.
package io.atwork.clientcenter.notify.api;

public record CaptchaRecord(String clientId, String type) {
}
