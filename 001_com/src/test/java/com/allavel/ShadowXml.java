package com.allavel;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Stands in for the device's native Expat parser, which Robolectric lacks: android.util.Xml.parse
 * runs on the JDK's SAX parser. Registered for every test in robolectric.properties.
 */
@Implements(Xml.class)
public class ShadowXml {

	@Implementation
	protected static void parse(InputStream in, Xml.Encoding encoding, ContentHandler handler) throws IOException, SAXException {
		InputSource source = new InputSource(in);
		source.setEncoding(encoding == Xml.Encoding.UTF_8 ? "UTF-8" : encoding == Xml.Encoding.UTF_16 ? "UTF-16" : encoding == Xml.Encoding.ISO_8859_1 ? "ISO-8859-1" : "US-ASCII");
		reader(handler).parse(source);
	}

	@Implementation
	protected static void parse(Reader in, ContentHandler handler) throws IOException, SAXException {
		reader(handler).parse(new InputSource(in));
	}

	@Implementation
	protected static void parse(String xml, ContentHandler handler) throws SAXException {
		try {
			reader(handler).parse(new InputSource(new StringReader(xml)));
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	private static XMLReader reader(ContentHandler handler) throws SAXException {
		try {
			SAXParserFactory factory = SAXParserFactory.newDefaultInstance();
			factory.setNamespaceAware(true);
			XMLReader reader = factory.newSAXParser().getXMLReader();
			reader.setContentHandler(handler);
			return reader;
		} catch (ParserConfigurationException e) {
			throw new SAXException(e);
		}
	}
}
