// Stand-in for the client center's notify service: prints each message.
package io.atwork.clientcenter.notify.api;

public class ConsoleNotifyService implements NotifyService {

    public void send(NotifySendRequest request) {
        System.out.println(String.join(" ", request.type, request.clientId, request.notifyKey, request.message));
    }
}
