/*
 * Unchecked exception that carries only a detail message.
 */
package com.fenvevia.aeri.caranywhere;

class AppRuntimeException extends RuntimeException {

	public AppRuntimeException(String detailMessage) {
		super(detailMessage);
	}
	
}
