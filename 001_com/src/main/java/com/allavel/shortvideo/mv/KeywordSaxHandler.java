/*
 * Collects keyword names from SAX-parsed XML: startDocument resets the list and the flag, and
 * startElement adds the name attribute of each int element seen after an lst element named
 * facet_counts, skipping blank names and the names status, QTime, language and type. Callers read
 * the list with getKeywords after parsing; it is null before any document starts.
 */
package com.allavel.shortvideo.mv;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class KeywordSaxHandler extends DefaultHandler {
	
	final String tag = "KeywordSaxHandler";
	
	private List<String> keywords = null;
	private String currentName = null;
	/**
	 * Once set to 1 it stays set until the next startDocument, because endElement does not clear
	 * it; a name seen twice is added twice.
	 */
	private int inFacetCounts = 0;


	public KeywordSaxHandler() {
		super();
	}

	public final List<String> getKeywords() {
		return this.keywords;
	}

	@Override
	public final void characters(char[] ch, int start, int length) {
		
	}

	@Override
	public final void endDocument() {
		
	}

	@Override
	public final void endElement(String uri, String localName, String qName) {
			
			
	}

	@Override
	public final void startDocument() {
		this.keywords = new ArrayList<String>();
		inFacetCounts = 0;
	}

	@Override
	public final void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		currentName = attributes.getValue("name");
		if (localName == null || localName.trim().length() == 0) 
			return;
		
		// An "lst" element with no name attribute has a null currentName and is not matched.
		if (localName.equals("lst") && "facet_counts".equals(currentName))
			inFacetCounts = 1;
		
		if(localName.equals("int") && inFacetCounts == 1) {
			
			try {
				if (currentName != null && currentName.trim().length() > 0 && 
						!currentName.equals("status") && 
						!currentName.equals("QTime") && 
						!currentName.equals("language") && 
						!currentName.equals("type")) {
					keywords.add(currentName);
				}
			} catch (Exception e) {
			}
			
		}
		
		
		
	}

}
