/*
 * Builds AssetItem objects from a search response streamed through SAX. startElement either starts
 * a new item on a doc element or picks a field code from the element's name attribute. characters
 * collects that field's text, and endElement writes the text into the current item through the
 * switch. On the closing doc, endElement passes a clone to AssetItemStore and to callback.assets.
 * The result element's numFound count goes to callback.setSortOrder, and field ends only take
 * effect between a doc's start and end tags.
 */
package com.allavel.common;

import android.content.Context;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that turns each "doc" element into a AssetItem and adds it to the callback's asset
 * list. It keeps state between events, so one instance serves one parse at a time.
 */
public final class AssetListSaxHandler extends DefaultHandler {
	final String tag = "AssetListSaxHandler";
	
	Context context = null;
	/**
	 * Receives the parsed items through its assets list and the hit count through setSortOrder; it
	 * must be non-null before any doc or result element arrives.
	 */
	AssetList callback = null;
	
	/**
	 * Accumulates the current field's character data, because SAX may split one text node over
	 * several characters() calls; endElement empties it after each field inside a doc.
	 */
	final StringBuffer text = new StringBuffer();
	/**
	 * Field code chosen in startElement from the constants at the end of the class; 0 means no
	 * field is being read, so characters() drops text such as whitespace between elements.
	 */
	int currentTag = 0;
	/**
	 * Item being filled between a doc start tag and its end tag; it is null outside a doc, which
	 * makes endElement ignore field ends there.
	 */
	AssetItem currentItem = null;
	
	public AssetListSaxHandler(Context context, AssetList callback) {
		this.callback = callback;
		this.context = context;
	}
	
	@Override
	public final void characters(char[] ch, int start, int length) {
		if (currentTag > 0) {
			text.append(ch, start, length);
		}
	}
	
	@Override
	public final void endDocument() {
	}
	
	@Override
	public final void endElement(String uri, String localName, String name) {
		// Both this method and startElement match on localName, which SAX only fills when
		// namespace processing is on.
		if (localName.equals("doc")) {
			if (currentItem != null) {
				// The clone, not currentItem itself, is what gets registered and listed.
				AssetItem asset = (AssetItem) currentItem.clone();
				// Items with a file size of zero or less are dropped entirely: neither registered
				// in the store nor added to the list.
				if (asset.getFileSize() > 0) {
					// Registers the item in the AssetItemStore singleton under its icon URL and
					// download URL.
					AssetItemStore.getInstance().putAsset(asset.getIconUrl(), asset.getDownloadUrl(), asset);
					callback.assets.add(asset);
				}
				
				// Reset so that field ends between this doc and the next one are ignored.
				currentItem = null;
			}
		}
		else if (currentItem != null) {
			// Each case passes the buffered text to the setter shown for that code. Most values
			// are trimmed, while the three image fields and origin keep their raw text. A code
			// with no case here, such as originTypeTag, falls through and its text is discarded
			// below.
			switch (currentTag) {
			case assetNameTag:
				currentItem.setVersion(text.toString().trim());
				break;
			case assetTypeTag:
				currentItem.setDownloadUrl(text.toString().trim());
				break;
			case categoryTag:
				currentItem.setTitle(text.toString().trim());
				break;
			case clickTotalTag:
				currentItem.setId(text.toString().trim());
				break;
			case idTag:
				currentItem.setFileSize(text.toString().trim());
				break;
			case introductionTag:
				currentItem.setCategory(text.toString().trim());
				break;
			case isFinishedTag:
				currentItem.setFlag(text.toString().trim());
				break;
			case itemIdTag:
				currentItem.setTimestamp(text.toString().trim());
				break;
			case keyTag:
				currentItem.setIconUrl(text.toString().trim());
				break;
			case oplusPhotoTag:
				// Joins ApiUrls.imageServerUrl with the untrimmed path text; the smallPhoto and
				// oplusThumb cases build their values the same way.
				currentItem.setDescription(ApiUrls.imageServerUrl + text.toString());
				break;
			case oplusThumbTag:
				currentItem.setName(ApiUrls.imageServerUrl + text.toString());
				break;
			case originTag:
				currentItem.setExtra(text.toString());
				break;
			case personnel1Tag:
				currentItem.setSourceTag(text.toString().trim());
				break;
			case personnel2Tag:
				currentItem.setPackageName(text.toString().trim());
				break;
			case pinyinTag:
				currentItem.setExtraInfo(text.toString().trim());
				break;
			case resourcesCodeTag:
				currentItem.setAdvice(text.toString().trim());
				break;
			case resourcesNameTag:
				String changelog = text.toString().trim();
				// An empty value leaves the changelog unset; a value such as "abc;" is stored as
				// "abc".
				if (changelog.length() > 0) {
					// the last character is dropped
					currentItem.setChangelog(changelog.substring(0, changelog.length() - 1));
				}
				break;
			case scoreTag:
				currentItem.setRatingCount(text.toString().trim());
				break;
			case showTimeTag:
				currentItem.setDetail(text.toString().trim());
				break;
			case smallPhotoTag:
				currentItem.setSubtitle(ApiUrls.imageServerUrl + text.toString());
				break;
			case totalTag:
				currentItem.setRank(text.toString().trim());
				break;
			case typeTag:
				currentItem.setState(text.toString().trim());
				break;
			case voteTag:
				// Defaults to -1 so that an empty or non-numeric vote still sets a rating: "4.5"
				// gives 4.5, while "" logs the parse error and gives -1.
				double rating = -1;
				String r1Str = text.toString().trim();
				
				try{
					rating = Double.parseDouble(r1Str);
	            }
	            catch(Exception e){
	            	Logger.verbose(tag, e.toString());
	            }
	            
				currentItem.setRating(rating);
				break;
			case listInfoTag:
				currentItem.setTags(text.toString().trim());
				break;
			case yearTag:
				currentItem.setVersionCode(text.toString().trim());
				break;
			case idxTag:
				currentItem.setDownloadCount(text.toString().trim());
				break;
			case updateInfoTag:
				currentItem.setFileName(text.toString().trim());
				break;
			}
			
			// Clearing both the buffer and the code after every field keeps one field's text from
			// running into the next one.
			text.delete(0, text.length());
			currentTag = 0;
		}
		
	}
	
	@Override
	public final void startDocument() {
	}
	
	@Override
	public final void startElement(String uri, String localName,
			String name, Attributes attributes) {
		// Fields are identified by the name attribute, not by the element name, so any element
		// carrying name="key" selects keyTag.
		String elementName = attributes.getValue("name");
		
		// The result element carries the total hit count in numFound; for example, numFound="120"
		// passes 120 to setSortOrder.
		if (localName.equals("result")) {
			try
			{
				int totReturned = Integer.parseInt(attributes.getValue("numFound"));
				Logger.verbose(tag, "Found " + totReturned + " results.");
				callback.setSortOrder(totReturned);
			}
			catch (Exception e) {
				// a missing or malformed count is ignored
			}
		}
		else if (localName.equals("doc")) {
			// A new doc replaces any item still open, and the following fields accumulate into
			// this fresh instance.
			currentItem = new AssetItem();
		}
		else if (elementName != null) {
			if (elementName.equals("assetName")) {
				currentTag = assetNameTag;
			}
			else if (elementName.equals("assetType")) {
				currentTag = assetTypeTag;
			}
			else if (elementName.equals("category")) {
				currentTag = categoryTag;
			}
			else if (elementName.equals("showTime")) {
				currentTag = showTimeTag;
			}
			else if (elementName.equals("id")) {
				currentTag = idTag;
			}
			else if (elementName.equals("idx")) {
				currentTag = idxTag;
			}
			else if (elementName.equals("introduction")) {
				currentTag = introductionTag;
			}
			else if (elementName.equals("itemId")) {
				currentTag = itemIdTag;
			}
			else if (elementName.equals("key")) {
				currentTag = keyTag;
			}
			else if (elementName.equals("listinfo")) {
				currentTag = listInfoTag;
			}
			else if (elementName.equals("oplusPhoto")) {
				currentTag = oplusPhotoTag;
			}
			else if (elementName.equals("oplusThumb")) {
				currentTag = oplusThumbTag;
			}
			else if (elementName.equals("origin")) {
				currentTag = originTag;
			}
			else if (elementName.equals("origintype")) {
				currentTag = originTypeTag;
			}
			else if (elementName.equals("personnel1")) {
				currentTag = personnel1Tag;
			}
			else if (elementName.equals("personnel2")) {
				currentTag = personnel2Tag;
			}
			else if (elementName.equals("pinyin")) {
				currentTag = pinyinTag;
			}
			else if (elementName.equals("resourcesCode")) {
				currentTag = resourcesCodeTag;
			}
			else if (elementName.equals("resourcesName")) {
				currentTag = resourcesNameTag;
			}
			else if (elementName.equals("score")) {
				currentTag = scoreTag;
			}
			else if (elementName.equals("type")) {
				currentTag = typeTag;
			}
			else if (elementName.equals("year")) {
				currentTag = yearTag;
			}
			else if (elementName.equals("updateinfo")) {
				currentTag = updateInfoTag;
			}
			else if (elementName.equals("isFinished")) {
				currentTag = isFinishedTag;
			}
			else if (elementName.equals("total")) {
				currentTag = totalTag;
			}
			else if (elementName.equals("vote")) {
				currentTag = voteTag;
			}
			else if (elementName.equals("clickTotal")) {
				currentTag = clickTotalTag;
			}
			else if (elementName.equals("smallPhoto")) {
				currentTag = smallPhotoTag;
			}
		} 
	}
	
	/**
	 * Field codes matched by the switch in endElement; each one is positive because characters()
	 * treats 0 as no field.
	 */
	final int assetNameTag = 1;
	final int assetTypeTag = 2;
	final int categoryTag = 3;
	final int clickTotalTag = 4;
	final int unusedTag5 = 5;
	final int unusedTag6 = 6;
	final int idTag = 7;
	final int unusedTag8 = 8;
	final int introductionTag = 9;
	final int isFinishedTag = 10;
	final int itemIdTag = 11;
	final int keyTag = 12;
	final int unusedTag13 = 13;
	final int unusedTag14 = 14;
	final int oplusPhotoTag = 15;
	final int oplusThumbTag = 16;
	final int originTag = 17;
	final int originTypeTag = 18;
	final int personnel1Tag = 19;
	final int personnel2Tag = 20;
	final int pinyinTag = 21;
	final int unusedTag22 = 22;
	final int resourcesCodeTag = 23;
	final int resourcesNameTag = 24;
	final int scoreTag = 25;
	final int showTimeTag = 26;
	final int smallPhotoTag = 27;
	final int totalTag = 28;
	final int typeTag = 29;
	final int voteTag = 30;
	final int yearTag = 31;
	final int idxTag = 32;
	final int updateInfoTag = 33;
	final int listInfoTag = 34;
}
