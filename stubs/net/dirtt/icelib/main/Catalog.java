// Stand-in for the host design application, which is not part of this library.
package net.dirtt.icelib.main;

import java.util.HashMap;

import net.dirtt.xmlFiles.XmlFileUtilities;

import org.w3c.dom.Node;

/**
 * A catalog: its attributes (Catalog_Prefix is the catalog code, Catalog_Name and
 * Catalog_Manufacturer name it) and, once installed, the types and parts it holds.
 */
public class Catalog {

	public static final String PREFIX = "Catalog_Prefix";
	public static final String NAME = "Catalog_Name";
	public static final String MANUFACTURER = "Catalog_Manufacturer";

	private HashMap<String, String> attributes = new HashMap<String, String>();
	private HashMap<String, TypeObject> types = new HashMap<String, TypeObject>();
	private HashMap<String, OptionObject> parts = new HashMap<String, OptionObject>();

	/**
	 * Reads the attributes from the fields of a catalog entry in a design file.
	 */
	public Catalog(Node catalogNode) {
		Node fields = XmlFileUtilities.findChildNodeByName("fields", catalogNode);
		if (fields != null) {
			for (Node field = fields.getFirstChild(); field != null; field = field.getNextSibling()) {
				if (field.getNodeType() == Node.ELEMENT_NODE) {
					attributes.put(field.getNodeName(), field.getTextContent().trim());
				}
			}
		}
	}

	/**
	 * An installed catalog.
	 */
	public Catalog(String prefix, String manufacturerName, String name) {
		attributes.put(PREFIX, prefix);
		attributes.put(MANUFACTURER, manufacturerName);
		attributes.put(NAME, name);
	}

	public String getAttributeValueAsString(String attributeName) {
		return attributes.get(attributeName);
	}

	public String getManufacturerName() {
		return attributes.get(MANUFACTURER);
	}

	public String getName() {
		return attributes.get(NAME);
	}

	public void addType(TypeObject type) {
		types.put(type.getId(), type);
	}

	public void addPart(String partName, OptionObject option) {
		parts.put(partName, option);
	}

	public TypeObject getType(String typeName) {
		return types.get(typeName);
	}

	public OptionObject getPart(String partName) {
		return parts.get(partName);
	}
}
