/*
 * Socket factory for Apache HttpClient that opens TLS connections from a single SSLContext, built
 * the first time a socket is needed and reused afterwards. connectSocket connects either a socket
 * from createSocket or one it is handed, applies the connect and read timeouts from HttpParams,
 * then checks the peer certificate against the host name. The layered createSocket wraps an
 * existing connection in TLS and runs the same host check. equals and hashCode treat every
 * instance as equal.
 */
package com.tencent.weibo.g;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * HttpClient socket factory that builds its sockets from a lazily created TLS context.
 */
public class c
  implements LayeredSocketFactory, SocketFactory
{
  /**
   * Cached context; null until b() first runs, then reused by every socket this factory creates.
   */
  private SSLContext a = null;

  private SSLContext a()
    throws IOException
  {
    try
    {
      SSLContext context = SSLContext.getInstance("TLS");
      // Null arguments let JSSE use its default key managers, trust managers and random source.
      context.init(null, null, null);
      return context;
    }
    catch (Exception exception)
    {
      // Only the message of the original exception survives into the IOException.
      throw new IOException(exception.getMessage());
    }
  }

  private SSLContext b()
    throws IOException
  {
    // Lazy creation keeps the context from being built until a socket is actually requested.
    if (a == null)
      a = a();
    return a;
  }

  @Override
  public Socket connectSocket(Socket socket, String host, int port, InetAddress localAddress, int localPort, HttpParams params)
    throws IOException, UnknownHostException, ConnectTimeoutException
  {
    int connectionTimeout = HttpConnectionParams.getConnectionTimeout(params);
    int soTimeout = HttpConnectionParams.getSoTimeout(params);
    InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
    // A socket handed in must already be an SSLSocket, since it is cast without a check.
    SSLSocket sslSocket = (SSLSocket)(socket != null ? socket : createSocket());
    // Binding happens only when a local address or a positive port is given; e.g. address null and
    // port -1 skip the bind.
    if ((localAddress != null) || (localPort > 0))
    {
      // A negative port with a local address becomes 0, which lets the system pick a free port.
      if (localPort < 0)
        localPort = 0;
      sslSocket.bind(new InetSocketAddress(localAddress, localPort));
    }
    // Connect timeout comes from the HttpParams; per java.net.Socket a value of 0 waits without
    // limit.
    sslSocket.connect(remoteAddress, connectionTimeout);
    // Read timeout is applied once connected, so it governs later reads rather than the connect.
    sslSocket.setSoTimeout(soTimeout);
    // Throws an IOException when the certificate does not match host, so a mismatched socket is
    // never returned.
    SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, sslSocket);
    return sslSocket;
  }

  @Override
  public Socket createSocket()
    throws IOException
  {
    return b().getSocketFactory().createSocket();
  }

  @Override
  public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
    throws IOException, UnknownHostException
  {
    // Layers TLS over an already open socket, such as a tunnel, using the same cached context.
    SSLSocket sslSocket = (SSLSocket)b().getSocketFactory().createSocket(socket, host, port, autoClose);
    SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, sslSocket);
    return sslSocket;
  }

  @Override
  public boolean equals(Object other)
  {
    // Any two instances of exactly this class compare equal, while subclasses do not.
    return (other != null) && (other.getClass().equals(c.class));
  }

  @Override
  public int hashCode()
  {
    // Matches equals: every instance shares the class's hash code.
    return c.class.hashCode();
  }

  @Override
  public boolean isSecure(Socket socket)
    throws IllegalArgumentException
  {
    // Reports every socket as secure without looking at it.
    return true;
  }
}
