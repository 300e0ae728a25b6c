package com.norlelor.asina.core.util.date;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Convert a given calendar into the one season it represents (winter, spring, summer, fall) and
 * vice versa.
 * 
 * As there is no official definition of the beginning and ending of seasons, fixed start dates
 * are used. Those are:
 * 
 * spring ... 20. march, summer ... 21. june, autumn ... 23. september, winter ... 22. december
 * 
 */
public final class SeasonHelper {

    public enum Season {
        SPRING, SUMMER, AUTUMN, WINTER
    }

    /**
     * Months are zero-based: 2 is March, 5 June, 8 September, 11 December. The year 2013 is
     * overwritten by setSeasonYears before each use.
     */
    final static GregorianCalendar springStart = new GregorianCalendar(2013, 2, 20);
    final static GregorianCalendar summerStart = new GregorianCalendar(2013, 5, 21);
    final static GregorianCalendar autumnStart = new GregorianCalendar(2013, 8, 23);
    final static GregorianCalendar winterStart = new GregorianCalendar(2013, 11, 22);
    final static GregorianCalendar yearsEnd = new GregorianCalendar(2013, 11, 31);
    final static GregorianCalendar newYears = new GregorianCalendar(2013, 0, 1);

    /**
     * The season boundaries are moved into the calendar's year, so only the date within the year
     * decides the season. A start date itself belongs to its season.
     */
    public static Season calendarToSeason(Calendar c) {
        int cYear = c.get(Calendar.YEAR);
        // This must run before the comparisons. It moves the boundaries into c's year, so
        // 2030-07-01 and 2013-07-01 both give SUMMER.
        setSeasonYears(cYear);

        if (c.before(winterStart) && !c.before(autumnStart)) {
            return Season.AUTUMN;
        } else if (c.before(autumnStart) && !c.before(summerStart)) {
            return Season.SUMMER;
        } else if (c.before(summerStart) && !c.before(springStart)) {
            return Season.SPRING;
        }
        // Winter wraps the year end, so it is the fallback: everything up to the spring start and
        // from 22 December on.
        return Season.WINTER;
    }

    /**
     * Converts the given season into the corresponding periods (expressed in start end dates) of
     * the given year.
     */
    public static ArrayList<ArrayList<GregorianCalendar>> seasonToCalendars(Season season, int year) {

        ArrayList<ArrayList<GregorianCalendar>> result = new ArrayList<ArrayList<GregorianCalendar>>();
        ArrayList<GregorianCalendar> list = new ArrayList<GregorianCalendar>();
        // The returned lists hold these shared static calendars, so a later call to either method
        // changes their year.
        setSeasonYears(year);

        switch (season) {
        case AUTUMN:
            list.add(autumnStart);
            list.add(winterStart);
            result.add(list);
            break;
        case SPRING:
            list.add(springStart);
            list.add(summerStart);
            result.add(list);
            break;
        case SUMMER:
            list.add(summerStart);
            list.add(autumnStart);
            result.add(list);
            break;
        case WINTER:
            // Winter is split at the year end into two pairs: 22 to 31 December, and 1 January to
            // 20 March of the same year.
            list.add(winterStart);
            list.add(yearsEnd);
            result.add(list);

            ArrayList<GregorianCalendar> list2 = new ArrayList<GregorianCalendar>();
            list2.add(newYears);
            list2.add(springStart);
            result.add(list2);
            break;

        }

        return result;
    }

    private static void setSeasonYears(int year) {
        springStart.set(Calendar.YEAR, year);
        summerStart.set(Calendar.YEAR, year);
        autumnStart.set(Calendar.YEAR, year);
        winterStart.set(Calendar.YEAR, year);
        yearsEnd.set(Calendar.YEAR, year);
        newYears.set(Calendar.YEAR, year);
    }
}
