/*
 * Holds a moment as a Date alongside the Calendar used to build it. Each constructor starts from
 * the current time, then may overwrite it from a millisecond timestamp or from a compact digit
 * string of up to 14 digits. Every change made through the calendar refreshes date, but setDate
 * changes only date. Formatting and hashing read date, to the second, as "yyyy-MM-dd HH:mm:ss" or
 * "yyyyMMddHHmmss".
 */
package com.norveren.singkong;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Value untuk tipe DATE per.
 */
final class DateValue extends Value {

    /**
     * Read by every formatting and hashing method; in step with calendar except after setDate.
     */
    private Date date;

    /**
     * Comes from Calendar.getInstance, so it uses the default time zone and locale.
     */
    private Calendar calendar;

    /**
     * Konstruktor per.
     */
    public DateValue() {
        this.text = "DATE";

        this.date = null;

        this.calendar = Calendar.getInstance();

        // A new value therefore defaults to the current moment.
        this.date = this.calendar.getTime();
    }

    /**
     * Konstruktor per.
     *
     * @param timestamp
     *                    waktu dalam millis per.
     */
    public DateValue(long timestamp) {
        // this() seeds the calendar with now, which the timestamp then replaces.
        this();

        this.calendar.setTime(new Date(timestamp));

        this.date = this.calendar.getTime();
    }

    /**
     * Konstruktor per.
     *
     * @param text
     *               Teks dengan pola YYYYMMddhhmmss per.
     */
    public DateValue(String text) {
        // Any text length not matched below, including the empty string, keeps the current time.
        this();

        // The text length picks which fields are read. Missing month and day default to January
        // and 1, and missing time fields default to 0; for example "2024" gives 2024-01-01
        // 00:00:00.
        if (text.length() > 0 && text.length() <= 4) {
            // YYYY
            final int yyyy = Math.abs(Integer.parseInt(text));

            this.calendar.set(yyyy, Calendar.JANUARY, 1, 0, 0, 0);
        } else if (text.length() == 5) {
            // YYYYM
            final int yyyy = Math.abs(Integer.parseInt(text.substring(0, 4)));
            // A single month digit, so "20245" gives index 4, which is May, since Calendar months
            // count from 0.
            final int mm = Math.abs(Integer.parseInt(text.substring(4, 5)) - 1);

            this.calendar.set(yyyy, mm, 1, 0, 0, 0);
        } else if (text.length() == 6) {
            // YYYYMM
            final int yyyy = Math.abs(Integer.parseInt(text.substring(0, 4)));
            // For example "202403" gives 3 - 1 = 2, which is March.
            final int mm = Math.abs(Integer.parseInt(text.substring(4, 6)) - 1);

            this.calendar.set(yyyy, mm, 1, 0, 0, 0);
        } else if (text.length() == 7) {
            // YYYYMMd
            final int yyyy = Math.abs(Integer.parseInt(text.substring(0, 4)));
            final int mm = Math.abs(Integer.parseInt(text.substring(4, 6)) - 1);
            // A one-digit day, so "2024031" gives March 1.
            final int dd = Math.abs(Integer.parseInt(text.substring(6, 7)));

            // Calendar is lenient by default, so out-of-range fields roll over; "20240132" gives
            // February 1.
            this.calendar.set(yyyy, mm, dd, 0, 0, 0);
        } else if (text.length() == 8) {
            // YYYYMMdd
            final int yyyy = Math.abs(Integer.parseInt(text.substring(0, 4)));
            final int mm = Math.abs(Integer.parseInt(text.substring(4, 6)) - 1);
            final int dd = Math.abs(Integer.parseInt(text.substring(6, 8)));

            this.calendar.set(yyyy, mm, dd, 0, 0, 0);
        } else if (text.length() == 9) {
            // YYYYMMddh
            final int yyyy = Math.abs(Integer.parseInt(text.substring(0, 4)));
            final int mm = Math.abs(Integer.parseInt(text.substring(4, 6)) - 1);
            final int dd = Math.abs(Integer.parseInt(text.substring(6, 8)));
            final int hh = Math.abs(Integer.parseInt(text.substring(8, 9)));

            this.calendar.set(yyyy, mm, dd, hh, 0, 0);
        } else if (text.length() == 10) {
            // YYYYMMddhh
            final int yyyy = Math.abs(Integer.parseInt(text.substring(0, 4)));
            final int mm = Math.abs(Integer.parseInt(text.substring(4, 6)) - 1);
            final int dd = Math.abs(Integer.parseInt(text.substring(6, 8)));
            final int hh = Math.abs(Integer.parseInt(text.substring(8, 10)));

            this.calendar.set(yyyy, mm, dd, hh, 0, 0);
        } else if (text.length() == 11) {
            // YYYYMMddhhm
            final int yyyy = Math.abs(Integer.parseInt(text.substring(0, 4)));
            final int mm = Math.abs(Integer.parseInt(text.substring(4, 6)) - 1);
            final int dd = Math.abs(Integer.parseInt(text.substring(6, 8)));
            final int hh = Math.abs(Integer.parseInt(text.substring(8, 10)));
            final int mi = Math.abs(Integer.parseInt(text.substring(10, 11)));

            this.calendar.set(yyyy, mm, dd, hh, mi, 0);
        } else if (text.length() == 12) {
            // YYYYMMddhhmm
            final int yyyy = Math.abs(Integer.parseInt(text.substring(0, 4)));
            final int mm = Math.abs(Integer.parseInt(text.substring(4, 6)) - 1);
            final int dd = Math.abs(Integer.parseInt(text.substring(6, 8)));
            final int hh = Math.abs(Integer.parseInt(text.substring(8, 10)));
            final int mi = Math.abs(Integer.parseInt(text.substring(10, 12)));

            this.calendar.set(yyyy, mm, dd, hh, mi, 0);
        } else if (text.length() == 13) {
            // YYYYMMddhhmms
            final int yyyy = Math.abs(Integer.parseInt(text.substring(0, 4)));
            final int mm = Math.abs(Integer.parseInt(text.substring(4, 6)) - 1);
            final int dd = Math.abs(Integer.parseInt(text.substring(6, 8)));
            final int hh = Math.abs(Integer.parseInt(text.substring(8, 10)));
            final int mi = Math.abs(Integer.parseInt(text.substring(10, 12)));
            final int ss = Math.abs(Integer.parseInt(text.substring(12, 13)));

            this.calendar.set(yyyy, mm, dd, hh, mi, ss);
        } else if (text.length() >= 14) {
            // YYYYMMddhhmmss
            final int yyyy = Math.abs(Integer.parseInt(text.substring(0, 4)));
            final int mm = Math.abs(Integer.parseInt(text.substring(4, 6)) - 1);
            final int dd = Math.abs(Integer.parseInt(text.substring(6, 8)));
            final int hh = Math.abs(Integer.parseInt(text.substring(8, 10)));
            final int mi = Math.abs(Integer.parseInt(text.substring(10, 12)));
            final int ss = Math.abs(Integer.parseInt(text.substring(12, 14)));

            this.calendar.set(yyyy, mm, dd, hh, mi, ss);
        }

        // Copies the calendar's result into date, which the formatters read.
        this.date = this.calendar.getTime();
    }

    /**
     * Mengembalikan nilai date per.
     *
     * @return Date per.
     */
    public final Date getDate() {
        return this.date;
    }

    /**
     * Mengembalikan nilai calendar per.
     *
     * @return Calendar per.
     */
    public final Calendar getCalendar() {
        // Returns the live calendar; changes made to it do not reach date until setCalendar is
        // called.
        return this.calendar;
    }

    /**
     * Mengatur nilai calendar per.
     *
     * @param value
     *                Calendar per.
     */
    public final void setCalendar(Calendar value) {
        this.calendar = value;

        this.date = this.calendar.getTime();
    }

    /**
     * Mengatur nilai date per.
     *
     * @param value
     *                Value per.
     */
    public final void setDate(Date value) {
        // Leaves calendar untouched, so getCalendar can then disagree with getDate.
        this.date = value;
    }

    /**
     * Menambahan tanggal ke <code>Date</code> per.
     *
     * @param date
     *               Nilai <code>Date</code> per.
     * @param field
     *               Nilai field. Sebagai contoh: <code>Calendar.DATE</code> per.
     * @param value
     *                Nilai yang akan ditambahkan. per.
     * @return <code>DateValue</code> per.
     */
    public static DateValue addToDate(Date date, int field, int value) {
        // Starts at now, so if anything below throws (for example a null date) the result is the
        // current time.
        final DateValue dt = new DateValue();

        try {
            final Calendar cal = Calendar.getInstance();

            cal.setTime(date);
            // Overflow rolls into larger fields; adding 1 to Calendar.DATE on Jan 31 gives Feb 1.
            cal.add(field, value);

            dt.setDate(cal.getTime());
        } catch (Throwable e) {
            // pass...
        }

        return dt;
    }

    @Override
    public final String getValueString() {
        // 24-hour form to the second, for example "2024-03-05 14:07:09".
        final SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return dateformat.format(this.date);
    }

    @Override
    public final String toPlainString() {
        final SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return dateformat.format(this.date);
    }

    /**
     * Mengembalikan nilai per.
     *
     * @return String per.
     */
    public final String toCompactString() {
        // For example "20240305140709"; the 14 digits parse back through the String constructor to
        // the same second.
        final SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMddHHmmss");

        return dateformat.format(this.date);
    }

    @Override
    public final HashKey getHashKey() {
        // The key is built from the second-resolution string, so two times that differ only in
        // milliseconds share a key.
        final HashKey nameKey = new HashKey(this.text, this.getValueString().hashCode());

        return nameKey;
    }

}
