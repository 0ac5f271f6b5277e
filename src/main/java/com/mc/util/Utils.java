package com.mc.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class Utils {
    /**
     * How the server writes times.
     */
    private static final String SERVER_DATE = "yyyy-MM-dd HH:mm:ss";
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * A Gson that reads the server's times into Date fields.
     */
    public static Gson gsonInit() {
        // Dates the server writes in any other format fail to parse into Date fields.
        return new GsonBuilder().setDateFormat(SERVER_DATE).create();
    }

    /**
     * The day of a time, e.g. "2016-05-01"; null for null (no time given).
     */
    public static String dateFormat(Date date) {
        if (date == null) {
            return null;
        }
        // A new formatter is made per call because SimpleDateFormat is not safe to share across
        // threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    public static boolean checkEmail(String email) {
        return EMAIL.matcher(email).matches();
    }
}
