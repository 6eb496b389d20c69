// Stand-in for the client center's notify API.
package io.atwork.clientcenter.notify.api;

public interface NotifyService {

    void send(NotifySendRequest request);
}
