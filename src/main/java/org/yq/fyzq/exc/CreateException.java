/*
 * Checked exception raised when the order or the product for a purchase cannot be created.
 */
package org.yq.fyzq.exc;

public class CreateException extends Exception {

	private static final long serialVersionUID = 1L;

	public CreateException(String message){
		super(message);
	}
	
	public CreateException(String message, Throwable cause) {
		super(message, cause);
	}
}
