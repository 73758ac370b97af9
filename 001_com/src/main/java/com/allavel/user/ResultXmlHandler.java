/*
 * SAX handler that collects the text of the ret, msg and share_id elements into a map. The map is
 * created at document start, so it exists only once parsing has begun.
 */
package com.allavel.user;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class ResultXmlHandler extends DefaultHandler {
	/**
	 * The three state constants tell characters which map key to fill.
	 */
	final int retState = 0;
	final int msgState = 1;
	final int shareIdState= 2;
	/**
	 * currentState is set by the last matching start tag and is cleared at end tags.
	 */
	int currentState = -1;
	/**
	 * This stays null until startDocument runs, so getResult returns null before a parse.
	 */
	HashMap<String, Object> result = null;
	
	public HashMap<String, Object> getResult(){
		return result != null? result : null;
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		String theString = new String(ch, start, length);
		switch (currentState) {
		// Each call stores only the text passed in that call, replacing the earlier value for the
		// same key.
		case retState:
			result.put("ret", theString);
			break;
		case msgState:
			result.put("msg", theString);
			break;
		case shareIdState:
			result.put("share_id", theString);
			break;
		// Text outside the three elements, including text after their end tags, is ignored because
		// currentState is -1 there.
		default:
			//do nothing
			break;
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		currentState = -1;
	}
	
	@Override
	public void startDocument() throws SAXException {
		result = new HashMap<String, Object>();
		super.startDocument();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// The checks are independent, so each of the three tags sets its own state.
		if (qName.equals("ret")){
			currentState = retState;
		}
		if (qName.equals("msg")){
			currentState = msgState;
		}
		if (qName.equals("share_id")){
			currentState = shareIdState;
		}
	}
}
