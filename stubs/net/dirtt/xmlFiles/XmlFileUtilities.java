// Stand-in for the host design application, which is not part of this library.
package net.dirtt.xmlFiles;

import org.w3c.dom.Node;

public class XmlFileUtilities {

	/**
	 * The trimmed text of the first child element of that name, or null when there is none.
	 */
	public static String getChildElementValue(String name, Node parent) {
		Node child = findChildNodeByName(name, parent);
		return child == null ? null : child.getTextContent().trim();
	}

	/**
	 * The first child element of that name, or null when the parent is null or has none.
	 */
	public static Node findChildNodeByName(String name, Node parent) {
		if (parent == null) {
			return null;
		}
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE && name.equals(child.getNodeName())) {
				return child;
			}
		}
		return null;
	}
}
