/*
 * Stands in for the app's own server: the play and download tracking (videoDetail.jsp) that
 * TrackingReporter calls, on the local replacement server.
 */
package localserver;

/** Stores each reported play or download; the plays count into the MVs' "count". */
final class TrackingHandler implements Handler {

	/** One report: type "1" play, "2" download. */
	static final class Play {
		long assetId;
		int videoType;
		String appCode;
		String type;
		String username;
		String deviceId;
		String mac;
	}

	static final MemoryStore<Play> PLAYS = new MemoryStore<Play>();

	@Override
	public void serve(Req req) throws Exception {
		Play p = new Play();
		try {
			p.assetId = Long.parseLong(req.param("assetid"));
			p.videoType = req.intParam("videotype", 0);
		} catch (NumberFormatException | NullPointerException e) {
			req.error(400, "assetid missing or not a number");
			return;
		}
		p.appCode = req.param("appcode");
		p.type = req.param("type");
		p.username = req.param("username");
		p.deviceId = req.param("deviceid");
		p.mac = req.param("mac");
		PLAYS.add(p);
		req.text("ok");
	}

	/** The plays reported for the asset since the start. */
	static long plays(long assetId) {
		return PLAYS.count(p -> p.assetId == assetId && "1".equals(p.type));
	}
}
