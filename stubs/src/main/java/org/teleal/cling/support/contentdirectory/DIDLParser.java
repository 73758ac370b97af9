/*
 * Stand-in for Cling's org.teleal.cling.support.contentdirectory.DIDLParser (part of the UPnP
 * stack stand-in): parse only checks that the text is well-formed XML with a DIDL-Lite root and
 * throws otherwise; it builds no content objects.
 */
package org.teleal.cling.support.contentdirectory;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class DIDLParser {

	public void parse(String xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		if (!"DIDL-Lite".equals(document.getDocumentElement().getLocalName())) {
			throw new Exception("not a DIDL-Lite document: " + document.getDocumentElement().getNodeName());
		}
	}
}
