/*
 * Error message keys passed together with exceptions to Global.addError; each constant holds its
 * own name as text, so Mes003 holds "Mes003".
 */
package com.callano.conversationleb;

public class Meg {

	public static final String Mes000 = "Mes000";
	public static final String Mes001 = "Mes001";
	public static final String Mes002 = "Mes002";
	public static final String Mes003 = "Mes003";
	public static final String Mes004 = "Mes004";
	public static final String Mes005 = "Mes005";
	public static final String Mes006 = "Mes006";
	public static final String Mes007 = "Mes007";
	public static final String Mes008 = "Mes008";
	public static final String Mes009 = "Mes009";
}
