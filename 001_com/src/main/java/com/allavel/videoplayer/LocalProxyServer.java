/*
 * Runs one local proxy as a background thread that listens on the loopback address and serves each
 * accepted client on its own ProxyConnection thread. getInstance creates and starts the shared
 * instance on first use. Every connection gets the server's host, flags, timeout and logging
 * settings. All connection threads share one thread group, whose active count is logged after each
 * accept.
 */
package com.allavel.videoplayer;

import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;

import com.allavel.common.Logger;

public final class LocalProxyServer extends Thread {
	public static String logTag = "LocalProxy";
	
	private static LocalProxyServer instance = null;
	private HashMap<String, String> redirects;
	private boolean stopped;
	private ServerSocket serverSocket;
	private int port;
	private String host;
	private int flags;
	private int socketTimeout;
	private int verbosity;
	private PrintStream logStream;
	private ThreadGroup threadGroup;
	
	private LocalProxyServer() {
		this.redirects = new HashMap<String, String>();
		this.stopped = false;
		this.serverSocket = null;
		this.port = 8070;
		this.host = "";
		this.flags = 0;
		// The value 20,000 is passed to every connection through setTimeout.
		this.socketTimeout = 20 * 1000;
		this.verbosity = 1;
		this.logStream = System.out; 
		this.threadGroup = new ThreadGroup("proxies");
		
		this.port = 8070;
	}
	
	public static LocalProxyServer getInstance() {
		if (instance == null) {
			instance = new LocalProxyServer();
			instance.start();
		} else if (instance.stopped) {
			Logger.verbose(logTag, "trying to restart proxy");
			instance.stopped = false;
			instance.start();
		}
		
		return instance;
	}
	
	/**
	 * Returns null for any url that has no entry in the redirect map.
	 */
	public final String lookupRedirect(String url) { return redirects.get(url); }

	@Override
	public final void run() {
		try {
			serverSocket = new ServerSocket(port, 50, InetAddress.getByAddress(new byte[] { 127, 0, 0, 1 }));
			if (verbosity > 0) {
				logStream.println("Started jProxy on port " + port);
			}
			// each accepted client is served by its own connection thread
			while (!stopped) {
				Socket socket = serverSocket.accept();
				ProxyConnection proxy = new ProxyConnection(threadGroup, socket, host, flags);
				proxy.setLogging(verbosity, logStream);
				proxy.setTimeout(socketTimeout);
				proxy.start();
				Logger.verbose(logTag, "" +  threadGroup.activeCount() + " proxies are active.");
			}
		} catch (Exception e) {
			if (verbosity > 0)
				logStream.println("jProxy Thread error: " + e);
		}
		Logger.verbose(logTag, "closing server socket!");
		// If binding failed, serverSocket is still null here, and the resulting exception is
		// caught and logged like any other close error.
		try { serverSocket.close(); } catch (Exception e2) { if (verbosity > 0) logStream.println(e2); }
		serverSocket = null;
	}
}
