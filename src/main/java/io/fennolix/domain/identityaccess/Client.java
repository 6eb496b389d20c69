package io.fennolix.domain.identityaccess;

/**
 * 调用方: 租户及其账户名
 */
public record Client(String tenantId, String clientId) {
}
