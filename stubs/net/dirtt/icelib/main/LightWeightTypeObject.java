// Stand-in for the host design application, which is not part of this library.
package net.dirtt.icelib.main;

public class LightWeightTypeObject {

	private String id;

	public LightWeightTypeObject(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
