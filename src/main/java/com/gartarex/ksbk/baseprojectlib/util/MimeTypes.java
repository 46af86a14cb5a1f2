/*
 * Guesses a MIME type from the extension of a file name.
 */
package com.gartarex.ksbk.baseprojectlib.util;

import java.net.URLConnection;

/**
 * The MIME type of a file by its name.
 */
public class MimeTypes {

    public static String getMimeType(String fileName) {
        String type = URLConnection.guessContentTypeFromName(fileName);
        // An unknown extension, as in a.xyz, falls back to application/octet-stream.
        return type == null ? "application/octet-stream" : type;
    }
}
