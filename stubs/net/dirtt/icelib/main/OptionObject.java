// Stand-in for the host design application, which is not part of this library.
package net.dirtt.icelib.main;

public class OptionObject {

	private String id;
	private boolean linkedToCatalogPart = false;

	public OptionObject(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void linkToCatalogPart(boolean link) {
		linkedToCatalogPart = link;
	}
}
