package com.allavel.videoplayer;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves one client of LocalProxyServer: reads its HTTP request, sends it on to the host the
 * request names (or through the forward proxy "host[:port]" when one is given) and copies the
 * answer back until the server closes the connection. Each request gets its own connection, so
 * the request is sent with "Connection: close".
 */
final class ProxyConnection extends Thread {

	private final Socket client;

	/**
	 * Forward proxy as "host[:port]"; empty to connect to the requested host itself.
	 */
	private final String forwardHost;

	private int verbosity = 0;

	private PrintStream logStream = System.out;

	private int timeout = 20 * 1000;

	/**
	 * No option flags are defined; the server passes 0.
	 */
	ProxyConnection(ThreadGroup group, Socket socket, String host, int flags) {
		super(group, "ProxyConnection");
		this.client = socket;
		this.forwardHost = host == null ? "" : host.trim();
	}

	void setLogging(int verbosity, PrintStream logStream) {
		this.verbosity = verbosity;
		this.logStream = logStream;
	}

	void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	@Override
	public final void run() {
		Socket server = null;
		try {
			client.setSoTimeout(timeout);
			InputStream clientIn = new BufferedInputStream(client.getInputStream());
			OutputStream clientOut = client.getOutputStream();

			String requestLine = readLine(clientIn);
			if (requestLine == null || requestLine.length() == 0) {
				return;
			}
			List<String> headers = new ArrayList<String>();
			String hostHeader = null;
			long contentLength = 0;
			for (String line = readLine(clientIn); line != null && line.length() > 0; line = readLine(clientIn)) {
				int colon = line.indexOf(':');
				String name = colon < 0 ? line : line.substring(0, colon).trim();
				String value = colon < 0 ? "" : line.substring(colon + 1).trim();
				if (name.equalsIgnoreCase("Host")) {
					hostHeader = value;
				} else if (name.equalsIgnoreCase("Content-Length")) {
					contentLength = Long.parseLong(value);
				}
				// The connection to the server is used for this one request only.
				if (!name.equalsIgnoreCase("Connection") && !name.equalsIgnoreCase("Proxy-Connection")
						&& !name.equalsIgnoreCase("Keep-Alive")) {
					headers.add(line);
				}
			}

			String[] parts = requestLine.split(" ");
			if (parts.length < 2) {
				sendError(clientOut, "400 Bad Request");
				return;
			}
			String method = parts[0];
			String uri = parts[1];
			String version = parts.length > 2 ? parts[2] : "HTTP/1.0";

			// An absolute uri names the host itself; a path is sent to the Host header's host.
			String targetHost;
			int targetPort = 80;
			String path;
			if (uri.regionMatches(true, 0, "http://", 0, 7)) {
				URL url = new URL(uri);
				targetHost = url.getHost();
				if (url.getPort() != -1) {
					targetPort = url.getPort();
				}
				path = url.getFile().length() > 0 ? url.getFile() : "/";
			} else if (hostHeader != null) {
				int colon = hostHeader.lastIndexOf(':');
				if (colon > 0) {
					targetHost = hostHeader.substring(0, colon);
					targetPort = Integer.parseInt(hostHeader.substring(colon + 1));
				} else {
					targetHost = hostHeader;
				}
				path = uri;
			} else {
				sendError(clientOut, "400 Bad Request");
				return;
			}

			String connectHost = targetHost;
			int connectPort = targetPort;
			String requestUri = path;
			if (forwardHost.length() > 0) {
				// A forward proxy is asked for the absolute uri.
				int colon = forwardHost.lastIndexOf(':');
				connectHost = colon > 0 ? forwardHost.substring(0, colon) : forwardHost;
				connectPort = colon > 0 ? Integer.parseInt(forwardHost.substring(colon + 1)) : 80;
				requestUri = "http://" + targetHost + (targetPort == 80 ? "" : ":" + targetPort) + path;
			}
			if (verbosity > 0) {
				logStream.println("jProxy: " + method + " " + targetHost + ":" + targetPort + path);
			}

			server = new Socket();
			try {
				server.connect(new InetSocketAddress(connectHost, connectPort), timeout);
			} catch (IOException e) {
				sendError(clientOut, "502 Bad Gateway");
				throw e;
			}
			server.setSoTimeout(timeout);

			StringBuilder head = new StringBuilder();
			head.append(method).append(' ').append(requestUri).append(' ').append(version).append("\r\n");
			if (hostHeader == null) {
				head.append("Host: ").append(targetHost).append(targetPort == 80 ? "" : ":" + targetPort).append("\r\n");
			}
			for (String header : headers) {
				head.append(header).append("\r\n");
			}
			head.append("Connection: close\r\n\r\n");
			OutputStream serverOut = server.getOutputStream();
			serverOut.write(head.toString().getBytes("ISO-8859-1"));
			copy(clientIn, serverOut, contentLength);
			serverOut.flush();

			// The answer, head and body, goes back as it comes until the server closes.
			copy(server.getInputStream(), clientOut, -1);
			clientOut.flush();
		} catch (Exception e) {
			if (verbosity > 0) {
				logStream.println("jProxy connection error: " + e);
			}
		} finally {
			close(server);
			close(client);
		}
	}

	/**
	 * A line of the request head, without its CR LF; null at the end of the stream.
	 */
	private static String readLine(InputStream in) throws IOException {
		StringBuilder line = new StringBuilder();
		int c;
		while ((c = in.read()) != -1) {
			if (c == '\n') {
				break;
			}
			if (c != '\r') {
				line.append((char) c);
			}
		}
		if (c == -1 && line.length() == 0) {
			return null;
		}
		return line.toString();
	}

	/**
	 * Copies count bytes, or everything up to the end of the stream when count is negative.
	 */
	private static void copy(InputStream in, OutputStream out, long count) throws IOException {
		byte[] buffer = new byte[8192];
		long left = count;
		while (count < 0 || left > 0) {
			int n = in.read(buffer, 0, count < 0 ? buffer.length : (int) Math.min(buffer.length, left));
			if (n == -1) {
				break;
			}
			out.write(buffer, 0, n);
			left -= n;
		}
	}

	private static void sendError(OutputStream out, String status) throws IOException {
		out.write(("HTTP/1.0 " + status + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
		out.flush();
	}

	private static void close(Socket socket) {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}
}
