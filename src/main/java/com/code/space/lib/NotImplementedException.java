/*
 * Declares an unchecked exception with no added fields or constructors.
 */
package com.code.space.lib;

public class NotImplementedException extends RuntimeException{
	
}
