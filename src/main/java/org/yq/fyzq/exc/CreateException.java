package org.yq.fyzq.exc;

public class CreateException extends Exception {

	private static final long serialVersionUID = 1L;

	public CreateException(String str){
		super(str);
	}
	
	public CreateException(String str, Throwable part) {
		super(str, part);
	}
}
