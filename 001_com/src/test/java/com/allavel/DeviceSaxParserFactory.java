package com.allavel;

import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * Stands in for the device's SAXParserFactory (Expat underneath), which Robolectric lacks: the
 * device's parser processes namespaces unless told otherwise, so handlers get the element's local
 * name, where the JDK's default factory hands them "". Runs on the JDK's SAX parser; registered for
 * the tests in META-INF/services/javax.xml.parsers.SAXParserFactory.
 */
public class DeviceSaxParserFactory extends SAXParserFactory {

	private final Map<String, Boolean> features = new HashMap<String, Boolean>();

	public DeviceSaxParserFactory() {
		setNamespaceAware(true);
	}

	@Override
	public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
		SAXParserFactory factory = SAXParserFactory.newDefaultInstance();
		factory.setNamespaceAware(isNamespaceAware());
		factory.setValidating(isValidating());
		for (Map.Entry<String, Boolean> feature : features.entrySet()) {
			factory.setFeature(feature.getKey(), feature.getValue());
		}
		return factory.newSAXParser();
	}

	@Override
	public void setFeature(String name, boolean value) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
		features.put(name, value);
	}

	@Override
	public boolean getFeature(String name) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
		Boolean value = features.get(name);
		return value != null && value;
	}
}
