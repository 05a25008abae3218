package com.lorletra.honeysinghlatestsongs.utillities;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XMLParser {

	/**
	 * Parses the XML text; text that cannot be parsed gives an empty Document.
	 */
	public Document getDomElement(String xml) {
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder();
			try {
				return builder.parse(new InputSource(new StringReader(xml)));
			} catch (Exception e) {
				return builder.newDocument();
			}
		} catch (Exception e) {
			// Only a parser that cannot be configured gets here, rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The text of the element's first child named tag, "" when there is none.
	 */
	public String getValue(Element item, String tag) {
		NodeList nodes = item.getElementsByTagName(tag);
		// getElementsByTagName searches all descendants in document order, so a nested element
		// with that tag can be the one found.
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent();
	}
}
