/*
 * Copies input to output in 1024-byte chunks. Any exception stops the copy, and neither stream is
 * closed.
 */
package com.lanvelix.phone;

import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils
{
	public static void copyStream(InputStream is, OutputStream os)
	{
		try
		{
			byte[] buffer = new byte[1024];
			
			int read;
			
			while((read = is.read(buffer, 0, 1024)) != -1)
			{
				os.write(buffer, 0, read);
			}
		}
		catch(Exception exception)
		{
		}
	}
}
