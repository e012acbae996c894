/*
 * Holds an immutable date with an optional time of day and a UTC flag. It can be built by parse
 * from text matched against datePattern, or from a WDDateHeure, a Date or plain numbers, and
 * timeIncluded records whether a time part was given. toDateIn turns the fields into a Date for a
 * chosen zone, toDate picks the zone from the UTC flag, and format writes the fields back as text.
 */
package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.DateUtils;
import fr.pcsoft.wdjava.core.types.WDDateHeure;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CalendarDateTime {
   private static final Pattern datePattern;
   private final int year;
   private final int month;
   private final int day;
   private final int hour;
   private final int minute;
   private final int second;
   private final boolean utc;
   private final boolean timeIncluded;
   private static final String[] strings;

   /**
    * Uses find, not matches, so the date may sit anywhere inside text, and returns null when
    * nothing matches. Without group 5 the result is date-only; otherwise an absent minute or
    * second group defaults to 0, and a null group 8 leaves utc false.
    */
   public static final CalendarDateTime parse(String text) {
      Matcher matcher = datePattern.matcher(text);
      if(!matcher.find()) {
         return null;
      } else {
         int year = Integer.parseInt(matcher.group(1));
         int month = Integer.parseInt(matcher.group(2));
         int day = Integer.parseInt(matcher.group(3));
         String hourText = matcher.group(5);
         if(hourText == null) {
            return new CalendarDateTime(year, month, day);
         } else {
            int hour = hourText == null?0:Integer.parseInt(hourText);
            String minuteText = matcher.group(6);
            int minute = minuteText == null?0:Integer.parseInt(minuteText);
            String secondText = matcher.group(7);
            int second = secondText == null?0:Integer.parseInt(secondText);
            boolean utc = "".equals(matcher.group(8));
            return new CalendarDateTime(year, month, day, hour, minute, second, utc);
         }
      }
   }

   public CalendarDateTime(WDDateHeure dateHeure) {
      this(dateHeure.getYear(), dateHeure.getMonth(), dateHeure.getDay(), dateHeure.getHour(), dateHeure.getMinute(), dateHeure.getSecond(), false, true);
   }

   public CalendarDateTime(Date date) {
      // The fields are read in whatever zone the Calendar returned by DateUtils.getCalendar uses.
      Calendar calendar = DateUtils.getCalendar();
      calendar.setTime(date);
      // The keys are Calendar field constants: 1 YEAR, 2 MONTH, 5 DAY_OF_MONTH, 11 HOUR_OF_DAY, 12
      // MINUTE and 13 SECOND. MONTH is zero-based, so January, which Calendar reports as 0, is
      // stored as 1.
      this.year = calendar.get(1);
      this.month = calendar.get(2) + 1;
      this.day = calendar.get(5);
      this.hour = calendar.get(11);
      this.minute = calendar.get(12);
      this.second = calendar.get(13);
      this.utc = false;
      this.timeIncluded = true;
   }

   CalendarDateTime(CalendarDateTime other) {
      this(other.year, other.month, other.day, other.hour, other.minute, other.second, other.utc, other.timeIncluded);
   }

   public Date toDate() {
      // UTC values are interpreted in the zone named by strings[1], and all others in the JVM
      // default zone.
      return this.utc?this.toDateIn(TimeZone.getTimeZone(strings[1])):this.toDateIn(TimeZone.getDefault());
   }

   public Date toDateIn(TimeZone zone) {
      Calendar calendar = Calendar.getInstance(zone);
      // clear zeroes every field, milliseconds included, so the Date carries exactly the stored
      // seconds. Calendar.getInstance is lenient by default, so out-of-range fields roll over; for
      // example month 13 (set as 12) with day 1 becomes January 1 of the next year.
      calendar.clear();
      calendar.set(1, this.year);
      calendar.set(2, this.month - 1);
      calendar.set(5, this.day);
      calendar.set(11, this.hour);
      calendar.set(12, this.minute);
      calendar.set(13, this.second);
      return calendar.getTime();
   }

   public final WDDateHeure toDateHeure(TimeZone zone) {
      return new WDDateHeure(DateUtils.convertDate(this.toDateIn(zone), zone));
   }

   private CalendarDateTime(int year, int month, int day, int hour, int minute, int second, boolean utc, boolean timeIncluded) {
      this.year = year;
      this.month = month;
      this.day = day;
      this.hour = hour;
      this.minute = minute;
      this.second = second;
      this.utc = utc;
      this.timeIncluded = timeIncluded;
   }

   public CalendarDateTime(int year, int month, int day, int hour, int minute, int second, boolean utc) {
      this(year, month, day, hour, minute, second, utc, true);
   }

   /**
    * Date-only form used by parse when no hour is present: the time fields are 0 and timeIncluded
    * is false.
    */
   public CalendarDateTime(int year, int month, int day) {
      this(year, month, day, 0, 0, 0, false, false);
   }

   @Override
   public String toString() {
      // Prints the time part even when timeIncluded is false, in which case every time field shows
      // as zero.
      return this.format(true, false);
   }

   /**
    * Month, day and time fields go through the DecimalFormat pattern in strings[0], but the year
    * is appended as a plain int. extended selects the separators, and the UTC suffix appears only
    * when both withTime and utc hold.
    */
   public String format(boolean withTime, boolean extended) {
      NumberFormat numberFormat = new DecimalFormat(strings[0]);
      String dateSeparator = extended?"":"";
      String timeSeparator = extended?"":"";
      String utcSuffix = this.utc?"":"";
      StringBuilder builder = new StringBuilder();
      builder.append(this.year);
      builder.append(dateSeparator);
      builder.append(numberFormat.format(this.month));
      builder.append(dateSeparator);
      builder.append(numberFormat.format(this.day));
      if(withTime) {
         builder.append("");
         builder.append(numberFormat.format(this.hour));
         builder.append(timeSeparator);
         builder.append(numberFormat.format(this.minute));
         builder.append(timeSeparator);
         builder.append(numberFormat.format(this.second));
         builder.append(utcSuffix);
      }

      return builder.toString();
   }

   public int getMinute() {
      return this.minute;
   }

   public boolean isUtc() {
      return this.utc;
   }

   public int getMonth() {
      return this.month;
   }

   public boolean isTimeIncluded() {
      return this.timeIncluded;
   }

   public int getDay() {
      return this.day;
   }

   public int getYear() {
      return this.year;
   }

   public int getSecond() {
      return this.second;
   }

   public int getHour() {
      return this.hour;
   }

   // Reverses the XOR masking applied to the string constants.
   private static String decode(char[] chars) {
      int length = chars.length;
      for(int index = 0; length > index; index++) {
         int position = index % 5;
         chars[index] = (char)(chars[index] ^ (position == 0?25:position == 1?77:position == 2?57:position == 3?59:46));
      }
      return new String(chars).intern();
   }

   private static char[] toChars(String text) {
      // Only a one-character input gets this extra XOR with 0x2e before decode applies its own
      // key.
      char[] chars = text.toCharArray();
      if(chars.length == 1) {
         chars[0] ^= 0x2e;
      }
      return chars;
   }

   static {
      strings = new String[]{decode(toChars("")), decode(toChars(""))};
      datePattern = Pattern.compile(decode(toChars("")));
   }
}
