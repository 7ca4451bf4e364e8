package com.norveren.singkong;

import java.io.File;
import java.util.List;

/**
 * Returns absolute value (for numbers) or absolute path (for strings).
 * Also holds the base64 encode/decode helpers used by Base64Codec (base64_encode, base64_decode).
 */
class AbsFunction
implements BuiltinFunction
{
    //////////////////////////////////////////////////////////// PUBLIC METHODS;

    /**
     * encode a string to base64
     * 
     * @param s string for encoding
     * @return encoded string
     */
    public static String base64Encode(String s)
    {
		try
		{
			// Empty input gives an empty string. Null input, or any error thrown below, gives
			// null.
			if (s.length() == 0)
				return "";
			var base64chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
			var r = "";
			var p = "";
			// Input is handled in blocks of three chars. For example, length 4 gives c = 1, so two
			// "=" and two '\0' are added, making 6 chars and 8 output symbols.
			var c = s.length() % 3;
			if (c > 0) // pad string to length of multiple of 3
			{
				while (c < 3)
				{
					p += "=";
					s += "\0"; // append '\0' char
					c++;
				}
			}
			for (int i = 0; i < s.length(); i += 3)
			{
                // Three chars form one 24-bit number, with each char expected to fit in 8 bits.
                // The number is then split into four 6-bit table indexes.
                var n = (s.charAt(i) << 16) + (s.charAt(i+1) << 8) + s.charAt(i+2);
                var n1 = n >> 18 & 63;
                var n2 = n >> 12 & 63;
                var n3 = n >> 6 & 63;
                var n4 = n & 63;
			    r = r + base64chars.charAt(n1) + base64chars.charAt(n2) +
                    base64chars.charAt(n3) + base64chars.charAt(n4);
            }
            // remove '=' padded characters and append padding instead
		    r = r.substring(0, r.length() - p.length()) + p;
		    
		    return r;
		}
		catch (Throwable t)
		{
		    return null;
		}
    }

    /**
     * decode a base64 string
     * 
     * @param s base64 string for decoding
     * @return decoded string
     */
    public static String base64Decode(String s)
    {
		try
		{
			var base64chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
			var r = "";
            var p = "";
			// An empty input fails on charAt and yields null. Only the last two chars are checked
			// for '='.
			if (s.charAt(s.length()-1) == '=') // pad string if it has '='
			{
				if (s.charAt(s.length()-2) == '=') // if there are 2 '='
					p = "AA"; // padding will produce 2 "\0"
				else
					p = "A"; // padding will produce 1 "\0"
            }
            // remove padding and append with the padding characters;
            // padding will produce "\0" after decoding which must be trimmed
			s = s.substring(0, s.length() - p.length()) + p;
			// Input length is expected to be a multiple of 4, and each 4-symbol block yields 3
			// chars.
			for (int i = 0; i < s.length(); i += 4)
			{
                var n =
                    (base64chars.indexOf(s.charAt(i))   << 18) + 
                    (base64chars.indexOf(s.charAt(i+1)) << 12) +
                    (base64chars.indexOf(s.charAt(i+2)) << 6) + 
                    base64chars.indexOf(s.charAt(i+3));
				r = r + (char)(n >>> 16 & 255) + (char)(n >>> 8 & 255) + (char)(n & 255); // convert numeric values to its char representation
            }
            // remove trailing '\0' characters
		    r = r.substring(0, r.length()-p.length());
		    
		    return r;
		}
		catch (Throwable t)
		{
		    return null;
		}
    }

    /**
     * Return description.
     */
    @Override
    public StringValue2 getDescription()
    {
        return new StringValue2("abs: returns absolute value (NUMBER) or absolute path (STRING, file)");
    }

    /**
     * Return arity.
     */
    @Override
    public NumberValue getArity()
    {
        return new NumberValue(1);
    }

    @Override
    public StringValue2 getSignature()
    {
        return new StringValue2("1: NUMBER or STRING");
    }

    @Override
    public StringValue2 getDetails()
    {
        return new StringValue2("");
    }

    @Override
    public StringValue2 getReturnType()
    {
        return new StringValue2("NUMBER, STRING, or NULL");
    }

    @Override
    public StringValue2 getExample()
    {
        return new StringValue2("");
    }

    @Override
    public StringValue2 getNotes()
    {
        return new StringValue2("");
    }

    /**
     * Execute builtin.
     */
    @Override
    public Value call(Evaluator evaluator, List<Value> params)
    {
        if (params.size() != 1)
            return Evaluator.newError(evaluator, String.format(
                "wrong number of arguments, got=%s, want=1", params.size()));
        var arg0 = params.get(0);
        if (arg0 instanceof NumberValue)
        {
            var nv = (NumberValue)arg0;

            return new NumberValue(nv.getValue().abs());
        }
        else if (arg0 instanceof StringValue2)
        {
            try
            {
                var s = ((StringValue2)arg0).getText();
                var f = new File(s);
                
                // A relative path resolves against the working directory. An I/O error gives NULL
                // rather than an error value.
                return new StringValue2(f.getCanonicalPath());
            }
            catch (Throwable t)
            {
                return Evaluator.NULL_VALUE;
            }
        }

        return Evaluator.newError(evaluator, String.format(
            "type mismatch: got=%s, want=NUMBER or STRING", arg0.getType()));
    }

}
