// Stand-in for the host design application, which is not part of this library.
package net.dirtt.icelib.filehandling;

import java.io.IOException;

import net.dirtt.icelib.filehandling.exceptions.MissingTypeException;
import net.dirtt.icelib.main.Catalog;
import net.dirtt.icelib.main.OptionObject;

/**
 * Gives access to the parts of one installed catalog until it is destroyed.
 */
public class ICEBroker {

	private Catalog catalog;

	public ICEBroker(Catalog catalog) throws IOException {
		if (catalog == null) {
			throw new IOException("No catalog to open");
		}
		this.catalog = catalog;
	}

	/**
	 * Null once the broker is destroyed.
	 */
	public Catalog getCatalog() {
		return catalog;
	}

	public OptionObject loadOption(String partName) throws IOException, MissingTypeException {
		if (catalog == null) {
			throw new IOException("The catalog broker was destroyed");
		}
		OptionObject option = catalog.getPart(partName);
		if (option == null) {
			throw new MissingTypeException("Catalog " + catalog.getName() + " holds no part " + partName);
		}
		return option;
	}

	public void destroy() {
		catalog = null;
	}
}
