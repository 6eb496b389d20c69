/*
 * Keeps the caller of the current request per thread in a ThreadLocal; get gives null on a thread
 * that never called set.
 */
package io.fennolix.domain.identityaccess;

/**
 * 当前请求的调用方, 按线程保存
 */
public final class ClientContext {

    private static final ThreadLocal<Client> CURRENT = new ThreadLocal<>();

    private ClientContext() {}

    public static Client get() {
        return CURRENT.get();
    }

    public static void set(Client client) {
        CURRENT.set(client);
    }
}
