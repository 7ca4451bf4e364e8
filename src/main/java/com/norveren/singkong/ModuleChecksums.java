/*
 * Checks that a named module's bundled source matches a stored MD5 digest before handing the
 * source out. findVerifiedModule normalises the name, checks that it appears in the checksum
 * table, reads the source and returns it only when checksumMatches agrees with the stored digest.
 * Every other case yields null.
 */
package com.norveren.singkong;

import java.math.BigInteger;
import java.security.MessageDigest;

final class ModuleChecksums
{
    //<editor-fold desc="CHECKSUM">
    public static String[][]
            checksums = new String[][]{new String[]{"csv", "23d6680f29b8cbf4144884b3ad50c546"},
                    new String[]{"date_util", "69505c64d4ab6cca822b80e1d2c127c0"},
                    new String[]{"db_util", "b724c4672cfcc068c2a21c1693b8f837"},
                    new String[]{"json", "17873437fe0027c492a15709c6f550e4"},
                    new String[]{"rect_array_util", "e5e889937d5b5b602e36e0e72e0037a3"},
                    new String[]{"set_util", "074ef9b066215e3fd701602925b71c90"},
                    new String[]{"ui_calendar", "feb4847b6b206a2e83c6802ef14ae38a"},
                    new String[]{"ui_util", "5163d90e051b13f0c24cae03f6e2e16a"},
                    new String[]{"util", "74bed7a3bba996d0a1d970a0b070dfa9"},
                    new String[]{"web", "0f0d713be17f6f0737bf9e307b14f85d"}};
    //</editor-fold>

    //<editor-fold desc="METHOD">
    private static boolean checksumMatches(String source, String checksum)
    {
        // Any exception, including an unavailable MD5 algorithm, is swallowed and reported as a
        // mismatch.
        try {
            if (source == null || checksum == null)
                return false;

            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest of non-ASCII source can
            // differ between platforms.
            md.update(source.getBytes());
            byte[] digest = md.digest();
            // Signum 1 keeps the digest positive. toString(16) drops leading zero digits, so a
            // digest whose first byte is 0x0f gives 31 hex characters and is padded toward the 32
            // of an MD5 hex string before comparing.
            BigInteger bi = new BigInteger(1, digest);
            String hexText = bi.toString(16);
            hexText = Utils.padLeft(hexText, 32, "0");

            return hexText.equalsIgnoreCase(checksum);
        }
        catch (Throwable e)
        {}

        return false;
    }
    //</editor-fold>

    //<editor-fold desc="FUNCTION">
    public static String findVerifiedModule(String moduleName)
    {
        moduleName = Utils.trimOrEmpty(moduleName, true).toLowerCase();

        // SEARCHES IN CHECKSUM DB
        boolean needChecksum = false;
        String key = Utils.trimOrEmpty(moduleName, true).toLowerCase();
        for (String[] c : checksums)
        {
            if (key.equalsIgnoreCase(c[0]))
            {
                needChecksum = true;
                break;
            }
        }

        // Unlisted names return null without reading anything, so callers cannot tell an unknown
        // module from a missing or altered one.
        if (!needChecksum)
            return null;

        String source = Utils.readSinkongResource(moduleName);

        if (source == null)
            return null;

        // NEED CHECKSUM
        String checksum = "";
        key = Utils.trimOrEmpty(moduleName, true).toLowerCase();
        for (String[] c : checksums)
        {
            if (key.equalsIgnoreCase(c[0]))
            {
                checksum = c[1];
                break;
            }
        }

        if (checksumMatches(source, checksum))
            return source;

        return null;
    }
    //</editor-fold>
}
