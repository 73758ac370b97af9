/*
 * Stand-in for Cling's org.teleal.cling.controlpoint.ControlPoint (part of the UPnP stack
 * stand-in). execute runs each callback on the control point's one background thread, in the order
 * given, and returns its Future. search puts the devices of the stand-in network that are switched
 * on into the registry, at once and on the calling thread (the registry tells its listeners).
 */
package org.teleal.cling.controlpoint;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

import org.teleal.cling.registry.Registry;
import org.teleal.cling.standin.StandInMediaRenderer;

public class ControlPoint {
	private final Registry registry;
	private final StandInMediaRenderer[] network;
	private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "cling-control-point");
			thread.setDaemon(true);
			return thread;
		}
	});

	public ControlPoint(Registry registry, StandInMediaRenderer... network) {
		this.registry = registry;
		this.network = network;
	}

	public Registry getRegistry() {
		return registry;
	}

	public Future<?> execute(ActionCallback callback) {
		callback.setControlPoint(this);
		return executor.submit(callback);
	}

	public void search() {
		for (StandInMediaRenderer device : network) {
			if (StandInMediaRenderer.switchedOn) {
				registry.addDevice(device);
			}
		}
	}

	public void shutdown() {
		executor.shutdown();
	}
}
