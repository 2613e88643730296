/*
 * Provides static helpers that hex-encode byte arrays and upper-case strings. Its static
 * initializer fills a pool of twenty MD5 MessageDigest instances and throws a RuntimeException,
 * failing class loading, if any of them cannot be created. It then seeds a Random from the clock
 * and stores a hex form of a small random number in seed.
 */
package digest;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.Random;

public class DigestUtil  
{

	private static int digesterCount = 20; // Number of digesters
	private static MessageDigest[] digesters = new MessageDigest[digesterCount]; // MD5
	private static DigestUtil instance = new DigestUtil();

	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
		'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	private static Random random;
	private static String seed;

	static
	{
		try
		{
			for (int i = 0; i < digesterCount; i++)
			{
				digesters[i] = MessageDigest.getInstance("MD5");
				
			}
		} catch (Exception e)
		{
			throw new RuntimeException("Could not intialize Digester ", e);
		}
		random = new Random(System.nanoTime());
		// nextInt() % 1000 lies in -999..999, and abs brings it into 0..999. For example, 42
		// becomes the bytes 0x34 0x32, which encode to "3432".
		seed = toHex((Integer.toString(Math.abs(random.nextInt() % 1000))).getBytes());
		
	}
	
	/**
	 * Convert byte array to a hexadecimal string
	 */
	public static String toHex(byte[] digestMe)
	{
		int nDigits;
		char[] dest;
		nDigits = 0;
		dest = new char[digestMe.length * 2];

		for (int i = 0; i < digestMe.length; i++)
		{
			// Masking after the shift keeps the index in 0..15 for negative bytes, so byte -1
			// yields "ff".
			dest[nDigits++] = HEX_DIGITS[((digestMe[i] >> 4) & 0x0f)];
			dest[nDigits++] = HEX_DIGITS[(digestMe[i] & 0x0f)];		

		}
		return new String(dest);
	}
	
	/**
	 * Return the string in upper case
	 */
	public static String toUpper(String streamName) 
	{		
		// A fixed English locale keeps the result stable under locales with special casing rules,
		// such as the dotted i in Turkish.
		return streamName.toUpperCase(Locale.ENGLISH);
	}

	
}
