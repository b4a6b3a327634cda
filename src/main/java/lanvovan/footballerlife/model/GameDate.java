/*
 * Keeps the in-game year and month in static fields, so every caller shares one date; the setters
 * accept any int without a range check.
 */
package lanvovan.footballerlife.model;

public class GameDate {
    private static int year = 2018;

    public static int getYear() {
        return year;
    }

    public static void setYear(int year) {
        GameDate.year = year;
    }
    private static int month = 1;

    public static int getMonth() {
        return month;
    }

    public static void setMonth(int month) {
        GameDate.month = month;
    }
}
