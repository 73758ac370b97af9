/*
 * SAX handler that turns a search response into SearchResults. startDocument creates the result, a
 * result element supplies numFound and start, and each doc element gathers its named str, long and
 * int children into a map. At the end of a doc that map becomes a MusicItem. Text is routed by the
 * name attribute of the element being read, and only names registered in startElement collect
 * text.
 */
package com.allavel.shortvideo.mv;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import com.allavel.common.Logger;

public final class ShortvideoSaxHandler extends DefaultHandler {
	final String logTag = "ShortVideoListSaxHandler";

	/**
	 * Null until startDocument runs, so getResult returns null if no document was parsed.
	 */
	private SearchResults result = null;
	/**
	 * Cleared at every end tag, so text between elements is not collected.
	 */
	private String currentName = null;
	/**
	 * Maps field name to accumulated text for the current doc; it stays null before the first doc
	 * starts.
	 */
	private Map<String, String> docFields = null;

	public ShortvideoSaxHandler() {
	}

	public final SearchResults getResult() {
		return result;
	}

	/**
	 * SAX can deliver one text node in several chunks, so each chunk is appended to the stored
	 * value. Example: the chunks "12" and "34" for id leave "1234".
	 */
	@Override
	public final void characters(char[] ch, int start, int length) {

		String data = new String(ch, start, length);

		// This check only logs and does not affect parsing.
		if (data.contains("id_XMTg0ODgxNjQw")) {
			Logger.verbose(logTag, "Found the one " + data);
		}

		if (currentName != null && currentName.trim().length() > 0
				&& (docFields != null) && docFields.containsKey(currentName)) {
			String value = docFields.get(currentName);
			value += data;
			docFields.put(currentName, value);
		}
	}

	@Override
	public final void endDocument() {
	}

	/**
	 * On </doc>, the collected fields become a MusicItem that is appended to result. Missing keys
	 * leave the item's defaults.
	 */
	@Override
	public final void endElement(String namespaceURI, String localName, String qName) {
		currentName = null;

		// localName must be non-null here, or equals throws.
		if (localName.equals("doc")) {
			// 按照自己的接口解析数据
			MusicItem doc = new MusicItem();

			// An empty or non-numeric id, type, createtime, lastmodify, language or reservedint1
			// makes parseLong or parseInt throw NumberFormatException, which is not caught here
			// and stops the parse.
			if (docFields.containsKey("id")) {
				long rowId = Long.parseLong(docFields.get("id"));
				doc.setId(rowId);
			}

			if (docFields.containsKey("assetName")) {
				String assetName = docFields.get("assetName");
				doc.setAssetName(assetName);
			}
			
			// Keys are case-sensitive and mixed in style: assetName, assetCode and playUrl are
			// camel case, while the rest are lowercase.
			if (docFields.containsKey("assetCode")) {
				String assetCode = docFields.get("assetCode");
				doc.setAssetCode(assetCode);
			}

			if (docFields.containsKey("playUrl")) {
				Logger.verbose(logTag, docFields.get("assetName") + "->" + docFields.get("playUrl"));
				String playUrl = docFields.get("playUrl");
				doc.setPlayUrl(playUrl);
			}

			// The XML field "type" fills assetType.
			if (docFields.containsKey("type")) {
				int type = Integer.parseInt(docFields
						.get("type"));
				doc.setAssetType(type);
			}

			if (docFields.containsKey("createtime")) {
				long createTime = Long.parseLong(docFields.get("createtime"));
				doc.setCreateTime(createTime);
			}

			if (docFields.containsKey("lastmodify")) {
				long lastModify = Long.parseLong(docFields.get("lastmodify"));
				doc.setLastModify(lastModify);
			}

			if (docFields.containsKey("oplusphoto")) {
				doc.setOplusPhoto(docFields.get("oplusphoto"));
			}

			if (docFields.containsKey("singer")) {
				doc.setSinger(docFields.get("singer"));
			}

			if (docFields.containsKey("language")) {
				doc.setLanguage(Integer.parseInt(docFields.get("language")));
			}

			if (docFields.containsKey("reservedint1")) {
				doc.setReservedInt1(Integer.parseInt(docFields
						.get("reservedint1")));
			}

			if (docFields.containsKey("reservedstr1")) {
				doc.setReservedStr1(docFields.get("reservedstr1"));
			}

			// MusicItem.toJson later writes this value as "resourcescode".
			if (docFields.containsKey("reservedstr2")) {
				doc.setReservedStr2(docFields.get("reservedstr2"));
			}

			// result exists only if startDocument ran first.
			result.addDoc(doc);
			docFields = new HashMap<String, String>();
		}
	}

	@Override
	public final void startDocument() {
		// Each new document starts a fresh SearchResults, so a reused handler does not mix
		// results.
		result = new SearchResults();
	}

	@Override
	public final void startElement(String namespaceURI, String localName, String qName,
			Attributes atts) {

		// The name attribute is read for every element; for elements that are not fields,
		// characters ignores the text because the name is not a key in docFields.
		currentName = atts.getValue("name");

		// An empty or null localName, as a parser without namespace processing may report, matches
		// no branch, so that element is not recognised.
		if (localName == null || localName.trim().length() == 0) {

		} else if (localName.equals("result")) {
			// Both values are parsed before either is stored, so a missing or bad start leaves
			// both at 0, and the error is swallowed.
			try {
				int numFound = Integer.parseInt(atts.getValue("numFound"));
				int pos = Integer.parseInt(atts.getValue("start"));
				result.setNumFound(numFound);
				result.setStart(pos);

				Logger.verbose(logTag, "Found " + numFound
						+ " results. start " + pos);
			} catch (Exception e) {

			}
		} else if (localName.equals("doc")) {
			// Starting a doc discards any fields left over from before.
			docFields = new HashMap<String, String>();
		} else if (localName.equals("str") || localName.equals("long")
				|| localName.equals("int")) {
			// Fields outside a doc are skipped because docFields is null. A name repeated within
			// one doc is reset to empty, so its later text replaces the earlier value.
			if (currentName != null && currentName.trim().length() > 0
					&& (docFields != null)) {
				docFields.put(currentName, "");
			}
		}
	}
}
