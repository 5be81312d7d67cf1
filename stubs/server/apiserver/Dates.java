// Part of the stand-in for the app's API server (see ApiServer).
package apiserver;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

/**
 * Dates relative to today, so that seeded lists by date stay filled. The seed writes them as
 * "&lt;day offset&gt;" or "&lt;day offset&gt; HH:mm[:ss]", e.g. "-1 19:30" is yesterday at 19:30.
 */
public final class Dates {

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private Dates() {
    }

    /** "yyyy-MM-dd HH:mm:ss" of now. */
    public static String now() {
        return java.time.LocalDateTime.now().format(DATE_TIME);
    }

    /** "yyyy-MM-dd" of today plus dayOffset days. */
    public static String day(int dayOffset) {
        return LocalDate.now().plusDays(dayOffset).format(DATE);
    }

    /** "yyyy-MM-dd HH:mm:ss" of today plus dayOffset days at time ("HH:mm" or "HH:mm:ss"). */
    public static String at(int dayOffset, String time) {
        return LocalDate.now().plusDays(dayOffset).atTime(LocalTime.parse(time)).format(DATE_TIME);
    }

    /** A seed value "-1 19:30" → date and time; "-1" → date only. */
    public static String rel(String value) {
        String[] parts = value.trim().split("\\s+");
        int offset = Integer.parseInt(parts[0].replace("+", ""));
        return parts.length == 1 ? day(offset) : at(offset, parts[1]);
    }
}
