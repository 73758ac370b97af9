/*
 * Stands in for the app's own server: the music forms (playlists) of the users, their songs, likes
 * and favourites (w.videoportal.example/shortView, the URLs ApiUrls.baseUrl, directoryUrl,
 * musicFormUrl, shortViewDirectoryUrl and shortViewFavoriteUrl) on the local replacement server.
 */
package localserver;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * The forms of every user with their songs, the likes of each form and the forms each user
 * favourited, kept in memory (the shared forms of music_forms.txt to start with). "GBK%" = URL-encoded
 * in GBK; form posts carry such values URL-encoded once more. Times "yyyy-MM-dd HH:mm:ss".
 *
 * A form JSON: {id, directoryname GBK%, usercode GBK% (the owner), createtime, sharetime, hotcount
 * (likes), isshare (1 when it holds songs: then it shows in the square), count (songs)}.
 * A song JSON: {assetid, assetname GBK%, assettype, acount, createtime, addtimestamp, topsort, idx,
 * alanguage, lastmodify, playurl, reservedint1, reservedstr1 GBK%, singer GBK%, resourcescode,
 * oplusphoto}; a form's songs come top first (highest topsort).
 *
 * w.videoportal.example /shortView?method=...
 *   square                        (no action) the shared forms of all users, most liked first
 *                                 [form..].
 *   square&action=getlike&directoryid      {"hotcount":likes}.
 *   square&action=dolike&directoryid       counts one like  "ok".
 *   square&action=dofavorite&directoryid&username=GBK%   adds the form to the user's favourites
 *                                 "ok".
 *   square&action=delfav&username=GBK%&directoryids=id,id..   takes them out  "ok".
 *   directory&action=myfav&username=GBK%   the user's favourite forms [form..].
 *   directory  form action=del, packagename, username, directoryid, directoryname GBK%   deletes
 *                                 the user's form  "ok" | "failed".
 *   music  form action=add, packagename, directoryid, username GBK%, assetid, assetname GBK%,
 *                 createtime, lastmodify, playurl, assettype, singer GBK%, alanguage, addtimestamp,
 *                 reservedint1, idx, acount, topsort, resourcescode   puts the song on top of the
 *                 user's form  "ok" | "error:400" (already in it) | "error:404" (no such form).
 *   music  form action=del, packagename, username, directoryid, assetids=id,id..  "ok" | "failed".
 *   directorymanage  form action=select, username GBK%   the user's forms, oldest first [form..].
 *   directorymanage  form action=add, username GBK%, directoryname GBK%   [form] | "error:400"
 *                                 (the user has a form of that name).
 *   directorymanage  form action=update|del, username GBK%, directoryname GBK%, directoryid
 *                                 renames | deletes the user's form  "ok" | "failed".
 *   favorite  form action=select, directoryid, username, packagename   the songs [song..].
 *   favorite  form action=dosort, directoryid, username GBK%, packagename, assetid,
 *                 actiontype=top|up|down   moves the song in the user's form  the songs [song..] |
 *                 "error:404".
 * Errors of the square and directory lists: error,{"message":"<URL-encoded text>"}.
 */
final class MusicFormHandler implements Handler {

	static final class Form {
		long id;
		String owner;
		String name;
		long created;
		long shared;
		int likes;
		/** Top first. */
		final List<Song> songs = new ArrayList<Song>();
	}

	static final class Song {
		long assetId;
		String name;
		int type;
		long playCount;
		long created;
		long added;
		int topSort;
		int idx;
		int language;
		long lastModify;
		String playUrl;
		int reservedInt1;
		String reservedStr1 = "";
		String singer;
		String resourcesCode;
		String photo;
	}

	static final MemoryStore<Form> FORMS = new MemoryStore<Form>();
	/** Login name -> ids of the forms the user favourited, in the order added. */
	static final Map<String, Set<Long>> FAVORITES = new HashMap<String, Set<Long>>();

	private static final Object LOCK = new Object();

	static {
		SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		time.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		for (String[] f : Catalog.lines("music_forms.txt")) {
			Form form = new Form();
			form.owner = f[0];
			form.name = f[1];
			try {
				form.created = time.parse(f[2]).getTime();
			} catch (ParseException e) {
				throw new IllegalArgumentException("music_forms.txt: " + f[1], e);
			}
			form.shared = form.created;
			form.likes = Integer.parseInt(f[3]);
			for (String id : f[4].split(",")) {
				Catalog.Mv m = mv(Long.parseLong(id.trim()));
				if (m == null) throw new IllegalArgumentException("music_forms.txt: " + id);
				Song s = new Song();
				s.assetId = m.id;
				s.name = m.name;
				s.type = 4;
				s.playCount = m.count();
				s.created = m.created;
				s.added = form.created;
				s.language = m.singer.language;
				s.lastModify = m.modified;
				s.playUrl = m.playUrl();
				s.reservedInt1 = m.reservedInt1;
				s.singer = m.singer.name;
				s.resourcesCode = m.site.code;
				s.photo = m.image();
				form.songs.add(s);
			}
			renumber(form);
			form.id = FORMS.add(form);
		}
	}

	@Override
	public void serve(Req req) throws Exception {
		synchronized (LOCK) {
			String method = Req.value(req.param("method"));
			String action = Req.value(req.param("action"));
			switch (method) {
			case "square": square(req, action); break;
			case "directory": directory(req, action); break;
			case "music": music(req, action); break;
			case "directorymanage": directoryManage(req, action); break;
			case "favorite": favorite(req, action); break;
			default: req.error(404, "unknown method " + method);
			}
		}
	}

	// ---- square: shared forms, likes, favourites

	private void square(Req req, String action) throws Exception {
		if (action.isEmpty()) {
			List<Form> shared = FORMS.find(f -> !f.songs.isEmpty());
			shared.sort(Comparator.comparingInt((Form f) -> f.likes).reversed()
					.thenComparing(Comparator.comparingLong((Form f) -> f.shared).reversed()));
			req.json(forms(shared));
			return;
		}
		Form form = FORMS.get(Req.number(req.param("directoryid")));
		String user = name(req, "username");
		switch (action) {
		case "getlike":
			if (form == null) failure(req, "歌单不存在");
			else req.json(Json.obj("hotcount", form.likes));
			break;
		case "dolike":
			if (form == null) {
				failure(req, "歌单不存在");
			} else {
				form.likes++;
				req.text("ok");
			}
			break;
		case "dofavorite":
			if (form == null || user.isEmpty()) {
				req.text("failed");
			} else {
				favorites(user).add(form.id);
				req.text("ok");
			}
			break;
		case "delfav":
			if (user.isEmpty()) {
				req.text("failed");
				return;
			}
			for (String id : Req.value(req.param("directoryids")).split(",")) {
				favorites(user).remove(Req.number(id));
			}
			req.text("ok");
			break;
		default:
			req.error(404, "unknown action " + action);
		}
	}

	// ---- directory: favourite forms, deleting a form

	private void directory(Req req, String action) throws Exception {
		String user = name(req, "username");
		if (action.equals("myfav")) {
			if (user.isEmpty()) {
				failure(req, "请先登录");
				return;
			}
			List<Form> list = new ArrayList<Form>();
			for (long id : favorites(user)) {
				Form f = FORMS.get(id);
				if (f != null) list.add(f);
			}
			req.json(forms(list));
		} else if (action.equals("del")) {
			req.text(delete(own(user, req.param("directoryid"))) ? "ok" : "failed");
		} else {
			req.error(404, "unknown action " + action);
		}
	}

	// ---- music: the songs of a form

	private void music(Req req, String action) throws Exception {
		Form form = own(name(req, "username"), req.param("directoryid"));
		if (action.equals("add")) {
			if (form == null) {
				req.text("error:404");
				return;
			}
			long assetId = Req.number(req.param("assetid"));
			if (song(form, assetId) != null) {
				req.text("error:400");
				return;
			}
			Song s = new Song();
			s.assetId = assetId;
			s.name = name(req, "assetname");
			s.type = (int) Req.number(req.param("assettype"));
			s.playCount = Req.number(req.param("acount"));
			s.created = Req.number(req.param("createtime"));
			s.added = Req.number(req.param("addtimestamp")) > 0 ? Req.number(req.param("addtimestamp")) : System.currentTimeMillis();
			s.idx = (int) Req.number(req.param("idx"));
			s.language = (int) Req.number(req.param("alanguage"));
			s.lastModify = Req.number(req.param("lastmodify"));
			s.playUrl = Req.value(req.param("playurl"));
			s.reservedInt1 = (int) Req.number(req.param("reservedint1"));
			s.singer = name(req, "singer");
			s.resourcesCode = Req.value(req.param("resourcescode"));
			Catalog.Mv m = mv(assetId);
			s.photo = m == null ? "" : m.image();
			if (form.songs.isEmpty()) form.shared = System.currentTimeMillis();
			form.songs.add(0, s);
			renumber(form);
			req.text("ok");
		} else if (action.equals("del")) {
			if (form == null) {
				req.text("failed");
				return;
			}
			for (String id : Req.value(req.param("assetids")).split(",")) {
				Song s = song(form, Req.number(id));
				if (s != null) form.songs.remove(s);
			}
			renumber(form);
			req.text("ok");
		} else {
			req.error(404, "unknown action " + action);
		}
	}

	// ---- directorymanage: the user's forms

	private void directoryManage(Req req, String action) throws Exception {
		String user = name(req, "username");
		String formName = name(req, "directoryname");
		switch (action) {
		case "select":
			req.json(forms(FORMS.find(f -> f.owner.equals(user))));
			break;
		case "add":
			if (user.isEmpty() || formName.trim().isEmpty()) {
				req.text("failed");
			} else if (named(user, formName) != null) {
				req.text("error:400");
			} else {
				Form f = new Form();
				f.owner = user;
				f.name = formName;
				f.created = System.currentTimeMillis();
				f.id = FORMS.add(f);
				List<Form> one = new ArrayList<Form>();
				one.add(f);
				req.json(forms(one));
			}
			break;
		case "update":
			Form form = own(user, req.param("directoryid"));
			Form other = named(user, formName);
			if (form == null || formName.trim().isEmpty() || (other != null && other != form)) {
				req.text("failed");
			} else {
				form.name = formName;
				req.text("ok");
			}
			break;
		case "del":
			req.text(delete(own(user, req.param("directoryid"))) ? "ok" : "failed");
			break;
		default:
			req.error(404, "unknown action " + action);
		}
	}

	// ---- favorite: the songs of a form, sorting them

	private void favorite(Req req, String action) throws Exception {
		if (action.equals("select")) {
			Form form = FORMS.get(Req.number(req.param("directoryid")));
			req.json(songs(form == null ? new ArrayList<Song>() : form.songs));
		} else if (action.equals("dosort")) {
			Form form = own(name(req, "username"), req.param("directoryid"));
			Song s = form == null ? null : song(form, Req.number(req.param("assetid")));
			if (s == null) {
				req.text("error:404");
				return;
			}
			int at = form.songs.indexOf(s);
			String move = Req.value(req.param("actiontype"));
			int to = move.equals("top") ? 0 : move.equals("up") ? Math.max(0, at - 1)
					: move.equals("down") ? Math.min(form.songs.size() - 1, at + 1) : at;
			form.songs.remove(at);
			form.songs.add(to, s);
			renumber(form);
			req.json(songs(form.songs));
		} else {
			req.error(404, "unknown action " + action);
		}
	}

	// ---- the tables

	private static Set<Long> favorites(String user) {
		Set<Long> ids = FAVORITES.get(user);
		if (ids == null) {
			ids = new LinkedHashSet<Long>();
			FAVORITES.put(user, ids);
		}
		return ids;
	}

	/** The user's form of that id, or null. */
	private static Form own(String user, String id) {
		Form f = FORMS.get(Req.number(id));
		return f != null && !user.isEmpty() && f.owner.equals(user) ? f : null;
	}

	private static Form named(String user, String formName) {
		List<Form> found = FORMS.find(f -> f.owner.equals(user) && f.name.equals(formName));
		return found.isEmpty() ? null : found.get(0);
	}

	private static boolean delete(Form form) {
		if (form == null) return false;
		FORMS.remove(form.id);
		for (Set<Long> ids : FAVORITES.values()) ids.remove(form.id);
		return true;
	}

	private static Song song(Form form, long assetId) {
		for (Song s : form.songs) {
			if (s.assetId == assetId) return s;
		}
		return null;
	}

	/** topsort follows the order: the top song has the highest. */
	private static void renumber(Form form) {
		for (int i = 0; i < form.songs.size(); i++) form.songs.get(i).topSort = form.songs.size() - i;
	}

	private static Catalog.Mv mv(long id) {
		for (Catalog.Mv m : Catalog.MVS) {
			if (m.id == id) return m;
		}
		return null;
	}

	// ---- answers

	private static Json forms(List<Form> list) {
		List<Json> items = new ArrayList<Json>();
		for (Form f : list) {
			items.add(Json.obj("id", f.id, "directoryname", Req.gbk(f.name), "usercode", Req.gbk(f.owner),
					"createtime", time(f.created), "sharetime", f.songs.isEmpty() ? "" : time(f.shared), "hotcount", f.likes,
					"isshare", f.songs.isEmpty() ? 0 : 1, "count", f.songs.size()));
		}
		return Json.arr(items);
	}

	private static Json songs(List<Song> list) {
		List<Json> items = new ArrayList<Json>();
		for (Song s : list) {
			items.add(Json.obj("assetid", s.assetId, "assetname", Req.gbk(s.name), "assettype", s.type, "acount", s.playCount,
					"createtime", time(s.created), "addtimestamp", s.added, "topsort", s.topSort, "idx", s.idx,
					"alanguage", s.language, "lastmodify", s.lastModify, "playurl", s.playUrl, "reservedint1", s.reservedInt1,
					"reservedstr1", Req.gbk(s.reservedStr1), "singer", Req.gbk(s.singer), "resourcescode", s.resourcesCode,
					"oplusphoto", s.photo));
		}
		return Json.arr(items);
	}

	/** The error form the lists answer with (MusicFormService.parseResponseStatus). */
	private static void failure(Req req, String message) throws IOException {
		req.text("error," + Json.obj("message", URLEncoder.encode(message, "UTF-8")));
	}

	private static String time(long millis) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		f.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		return f.format(new Date(millis));
	}

	// ---- reading the request

	/**
	 * A text value: GBK% in the query; in a form post URL-encoded once more (plain names, which some
	 * posts send, come through unchanged).
	 */
	private static String name(Req req, String key) {
		if (req.method.equals("POST")) {
			String v = req.param(key);
			return v == null ? "" : Req.decode(v, "GBK");
		}
		return Req.value(req.param(key, "GBK"));
	}
}
