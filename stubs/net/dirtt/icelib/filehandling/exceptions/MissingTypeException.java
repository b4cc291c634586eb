// Stand-in for the host design application, which is not part of this library.
package net.dirtt.icelib.filehandling.exceptions;

public class MissingTypeException extends Exception {

	private static final long serialVersionUID = 1L;

	public MissingTypeException(String message) {
		super(message);
	}
}
