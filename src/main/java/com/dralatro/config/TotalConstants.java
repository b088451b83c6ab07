/*
 * Holds one public, non-final static string, so any code can read or reassign it.
 */
package com.dralatro.config;

public class TotalConstants
{

	public static String quyundongWebLink="";

}
