// Stand-in for the host design application, which is not part of this library.
package net.dalmedex.icebox.utilities;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class FileUtilities {

	public static Document loadDocumentFromXMLFile(File file) throws IOException, ParserConfigurationException, SAXException {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
	}
}
