/*
 * Builds full image URLs from server paths by prefixing IMAGE_HOST, and checks typed phone numbers
 * and email addresses against regular expressions after trimming them.
 */
package com.example.ksbk.mybaseproject.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Turns the image paths the server sends into full URLs, and checks phone numbers and email
 * addresses that the user types.
 */
public class ImageUrlUtil {

    public static final String IMAGE_HOST = "http://images.example/";

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * A path is put after the image host; a full URL and null are returned as they are.
     */
    public static String getFullUrl(String path) {
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        // A leading slash is dropped to avoid a double slash: "/a/b.jpg" becomes IMAGE_HOST +
        // "a/b.jpg".
        return IMAGE_HOST + (path.startsWith("/") ? path.substring(1) : path);
    }

    /**
     * A null list gives an empty list, and null entries stay null.
     */
    public static List<String> toImageUrls(List<String> paths) {
        List<String> urls = new ArrayList<>();
        if (paths != null) {
            for (String path : paths) {
                urls.add(getFullUrl(path));
            }
        }
        return urls;
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhoneNumber(String phone) {
        // Surrounding spaces are ignored: " 13812345678 " matches, while "2381234567" and
        // "1381234567" do not.
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }
}
