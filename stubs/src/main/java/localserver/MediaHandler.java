/*
 * Stands in for the app's own server and the video sites: the media files that the resolved urls
 * point at, the images of the lists and the MV pages, on the local replacement server.
 */
package localserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * /media/&lt;assetCode&gt;/&lt;part&gt;.&lt;mp4|flv&gt;: a tiny sample file made in code (a "Range:
 * bytes=n-" request gets the rest from n, status 206); /images/...png: a small one-colour PNG whose
 * colour comes from the path; on the site hosts, the MV page at its playUrl.
 */
final class MediaHandler implements Handler {

	@Override
	public void serve(Req req) throws Exception {
		String[] p = req.path.split("/");
		if (req.path.startsWith("/media/") && p.length == 4) {
			Catalog.Mv mv = Catalog.byCode(p[2]);
			String[] file = p[3].split("\\.");
			int part = file.length == 2 && file[0].matches("\\d{1,3}") ? Integer.parseInt(file[0]) : 0;
			if (mv == null || part < 1 || part > mv.parts || !(file[1].equals("mp4") || file[1].equals("flv"))) {
				req.error(404, "no such media: " + req.path);
				return;
			}
			media(req, file[1].equals("mp4") ? mp4(mv.id * 10 + part) : flv(), file[1].equals("mp4") ? "video/mp4" : "video/x-flv");
		} else if (req.path.startsWith("/images/") && req.path.endsWith(".png")) {
			req.send(200, "image/png", png(120, 90, req.path.hashCode() & 0xffffff));
		} else {
			Catalog.Mv mv = Catalog.byPage("http://" + req.host + req.path);
			if (mv == null) {
				req.error(404, "no such page: " + req.host + req.path);
				return;
			}
			req.html("<html><head><title>" + Req.esc(mv.name + " - " + mv.singer.name) + "</title></head><body><h1>"
					+ Req.esc(mv.name) + "</h1><p>" + Req.esc(mv.singer.name) + "</p><img src=\"" + Req.esc(mv.image()) + "\"/></body></html>");
		}
	}

	private static void media(Req req, byte[] data, String type) throws IOException {
		if (!req.sendRange(type, data)) {
			req.send(200, type, data);
		}
	}

	/** An MP4 (ISO base media) file: ftyp, a movie header of 10 seconds, and media data. */
	static byte[] mp4(long seed) throws IOException {
		ByteArrayOutputStream mvhd = new ByteArrayOutputStream();
		DataOutputStream m = new DataOutputStream(mvhd);
		m.writeInt(0); // version, flags
		m.writeInt(0); // creation time
		m.writeInt(0); // modification time
		m.writeInt(1000); // time scale
		m.writeInt(10000); // duration
		m.writeInt(0x00010000); // rate 1.0
		m.writeShort(0x0100); // volume 1.0
		m.write(new byte[10]);
		for (int v : new int[] { 0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000 }) m.writeInt(v); // matrix
		m.write(new byte[24]);
		m.writeInt(1); // next track id
		byte[] data = new byte[4096];
		new java.util.Random(seed).nextBytes(data);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		box(out, "ftyp", "isom\0\0\2\0isommp41".getBytes(StandardCharsets.ISO_8859_1));
		ByteArrayOutputStream moov = new ByteArrayOutputStream();
		box(moov, "mvhd", mvhd.toByteArray());
		box(out, "moov", moov.toByteArray());
		box(out, "mdat", data);
		return out.toByteArray();
	}

	/** An FLV file: the header (audio and video) and the first, empty, previous-tag size. */
	static byte[] flv() {
		return new byte[] { 'F', 'L', 'V', 1, 5, 0, 0, 0, 9, 0, 0, 0, 0 };
	}

	/** A PNG of one colour (0xRRGGBB). */
	static byte[] png(int width, int height, int rgb) throws IOException {
		byte[] raw = new byte[height * (1 + width * 3)];
		for (int y = 0, i = 0; y < height; y++) {
			raw[i++] = 0; // filter: none
			for (int x = 0; x < width; x++) {
				raw[i++] = (byte) (rgb >> 16);
				raw[i++] = (byte) (rgb >> 8);
				raw[i++] = (byte) rgb;
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw);
		deflater.finish();
		ByteArrayOutputStream idat = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		while (!deflater.finished()) idat.write(buf, 0, deflater.deflate(buf));
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		DataOutputStream h = new DataOutputStream(ihdr);
		h.writeInt(width);
		h.writeInt(height);
		h.write(new byte[] { 8, 2, 0, 0, 0 }); // 8 bits, RGB, deflate, no filter, no interlace
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(out, "IHDR", ihdr.toByteArray());
		chunk(out, "IDAT", idat.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void box(ByteArrayOutputStream out, String type, byte[] payload) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		d.writeInt(8 + payload.length);
		d.writeBytes(type);
		d.write(payload);
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		d.writeInt(data.length);
		byte[] typeAndData = new byte[4 + data.length];
		System.arraycopy(type.getBytes(StandardCharsets.ISO_8859_1), 0, typeAndData, 0, 4);
		System.arraycopy(data, 0, typeAndData, 4, data.length);
		d.write(typeAndData);
		CRC32 crc = new CRC32();
		crc.update(typeAndData);
		d.writeInt((int) crc.getValue());
	}
}
