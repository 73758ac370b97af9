/*
 * Stands in for the app's own server: the endpoints of one area of the local replacement server.
 */
package localserver;

/** Serves the requests that {@link LocalServer} routes to one area; answers through {@link Req}. */
public interface Handler {
	void serve(Req req) throws Exception;
}
