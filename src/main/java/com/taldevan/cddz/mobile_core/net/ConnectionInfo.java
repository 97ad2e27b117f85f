/*
 * Holds the socket and both endpoint addresses of one connection, together with the NetComponent
 * that owns it. Every value is set in the constructor and only read afterwards.
 */
package com.taldevan.cddz.mobile_core.net;

import java.net.Socket;

public class ConnectionInfo
{
    /**
     * The owner is package-visible and has no getter, so only classes in this package can reach
     * it.
     */
    final NetComponent owner;
    private Socket socket;
    private String remoteHost;
    private int remotePort;
    private String localHost;
    private int localPort;

    public ConnectionInfo(NetComponent owner, Socket socket, String remoteHost, int remotePort, String localHost, int localPort)
    {
        this.owner = owner;
        this.socket = socket;
        this.remoteHost = remoteHost;
        this.remotePort = remotePort;
        this.localHost = localHost;
        this.localPort = localPort;
    }

    public Socket getSocket()
    {
        return socket;
    }

    public String getRemoteHost() {
        return remoteHost;
    }

    public int getRemotePort() {
        return remotePort;
    }

    public String getLocalHost() {
        return localHost;
    }

    public int getLocalPort() {
        return localPort;
    }
}
