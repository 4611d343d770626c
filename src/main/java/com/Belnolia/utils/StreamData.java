package com.Belnolia.utils;

/**
 * Settings shared by start-up and login. The server addresses point at this machine.
 */
public class StreamData {
	public static String CustomName = "";
	public static String WebAddress = "localhost";
	public static String ServerAddress = "localhost";
	public static int Port = 8300;
	/**
	 * Both file names are null until assigned.
	 */
	public static String ConfigXmlname;
	public static String NodelistXmlname;
}
