// Stand-in for com.qiniu.io.PutExtra of the upload SDK (see IO): the options of one upload, the
// custom "x:" parameters and whether a CRC32 of the data is checked.
package com.qiniu.io;

import java.util.HashMap;

public class PutExtra {

	/** 1: a CRC32 of the data is computed and answered with the upload. */
	public int checkCrc;
	public HashMap<String, String> params = new HashMap<String, String>();
}
