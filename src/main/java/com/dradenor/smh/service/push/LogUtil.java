package com.dradenor.smh.service.push;

/**
 * Builds log tags for the push service classes.
 */
public class LogUtil {

	
	/**
	 * Prefixes the simple class name, e.g. "Androidpn_Foo".
	 */
	public static String makeLogTag(Class cls) {
	    
		return "Androidpn_" + cls.getSimpleName();
	}

}
