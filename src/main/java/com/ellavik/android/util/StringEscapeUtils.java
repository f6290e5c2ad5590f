package com.ellavik.android.util;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

public class StringEscapeUtils
{

	/**
	 * <p>Unescapes a string containing Java escape sequences, including
	 * four-digit unicode escapes.</p>
	 *
	 * <p>A <code>null</code> string will return <code>null</code>.</p>
	 *
	 * @param str  String to unescape, may be null
	 * @return the unescaped string, or <code>null</code> for null input
	 */
	public static String unescapeJava(String str)
	{
		String result = null;
		if (str != null)
		{
			try
			{
				// Output is never longer than the input, so its length serves as the initial
				// capacity.
				StringWriter writer = new StringWriter(str.length());
				unescapeJava(writer, str);
				result = writer.toString();
			} 
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}

	public static void unescapeJava(Writer out, String str) throws IOException
	{
		if (out == null)
		{
			throw new IllegalArgumentException("The Writer must not be null");
		}
		if (str == null)
		{
			return;
		}
		int sz = str.length();
		StringBuffer unicode = new StringBuffer(4);
		boolean hadSlash = false;
		boolean inUnicode = false;
		for (int i = 0; i < sz; i++)
		{
			char ch = str.charAt(i);
			if (inUnicode)
			{
				unicode.append(ch);
				if (unicode.length() == 4)
				{
					try
					{
						int value = Integer.parseInt(unicode.toString(),
								16);
						out.write((char) value);
						unicode.setLength(0);
						inUnicode = false;
						hadSlash = false;
					} 
					catch (Exception e)
					{
						out.write("\\u");
						out.write(unicode.toString());
						unicode.setLength(0);
						inUnicode = false;
						hadSlash = false;
					}
				}
				continue;
			}
			if (hadSlash)
			{
				hadSlash = false;
				switch (ch)
				{
					case '\\':
						out.write('\\');
						break;
					case '\'':
						out.write('\'');
						break;
					case '\"':
						out.write('"');
						break;
					case 'r':
						out.write('\r');
						break;
					case 'f':
						out.write('\f');
						break;
					case 't':
						out.write('\t');
						break;
					case 'n':
						out.write('\n');
						break;
					case 'b':
						out.write('\b');
						break;
					case 'u':
					{
						inUnicode = true;
						break;
					}
					default:
						// An unknown escape drops the backslash, so \q becomes q.
						out.write(ch);
						break;
				}
				continue;
			}
			else if (ch == '\\')
			{
				hadSlash = true;
				continue;
			}
			out.write(ch);
		}
		// A single trailing backslash has nothing to escape and is kept as is.
		if (hadSlash)
		{
			out.write('\\');
		}
	}
}
