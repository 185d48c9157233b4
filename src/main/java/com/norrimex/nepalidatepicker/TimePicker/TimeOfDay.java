/*
 * Holds a time of day as separate hour, minute and second fields that can be passed in a Parcel,
 * compared and shifted. Ordering, equality and the hash all reduce to the count of seconds since
 * midnight. add() works in that same count before splitting it back into fields. getField, add and
 * matchesField pick their unit by the constants in Field.
 */
package com.norrimex.nepalidatepicker.TimePicker;

import android.os.Parcel;
import android.os.Parcelable;

public class TimeOfDay implements Parcelable, Comparable {
    public static final Creator<TimeOfDay> CREATOR = new Creator() {
        public final TimeOfDay createFromParcel(Parcel parcel) {
            return new TimeOfDay(parcel);
        }

        public final TimeOfDay[] newArray(int size) {
            return new TimeOfDay[size];
        }
    };
    int hour;
    int minute;
    int second;

    public static final class Field {
        public static final int HOUR = 1;
        public static final int MINUTE = 2;
        public static final int SECOND = 3;

        protected Field() {
        }
    }

    public int describeContents() {
        return 0;
    }

    public TimeOfDay() {
        // Defaults to 12:00:00.
        this(12, 0);
    }

    public TimeOfDay(int hour, int minute) {
        this(hour, minute, 0);
    }

    /**
     * Each value wraps into its range by remainder, so (25, 61, 0) becomes 1:01:00. Java's % keeps
     * the sign, so a negative argument stays negative.
     */
    public TimeOfDay(int hour, int minute, int second) {
        this.hour = hour % 24;
        this.minute = minute % 60;
        this.second = second % 60;
    }

    /**
     * Reads hour, minute and second in the order writeToParcel writes them. The values are taken
     * as stored, without the wrap the other constructors apply.
     */
    public TimeOfDay(Parcel parcel) {
        this.hour = parcel.readInt();
        this.minute = parcel.readInt();
        this.second = parcel.readInt();
    }

    public TimeOfDay(TimeOfDay timeOfDay) {
        this(timeOfDay.hour, timeOfDay.minute, timeOfDay.second);
    }

    private int totalSeconds() {
        return (this.hour * 3600) + (this.minute * 60) + this.second;
    }

    /**
     * Any value other than the three Field constants returns the hour.
     */
    public final int getField(int field) {
        switch (field) {
            case Field.HOUR:
                return this.hour;
            case Field.MINUTE:
                return this.minute;
            case Field.SECOND:
                return this.second;
            default:
                return this.hour;
        }
    }

    /**
     * Difference in seconds since midnight, positive when this time is later: 10:00 against 09:30
     * gives 36000 - 34200 = 1800.
     */
    public final int compareWith(TimeOfDay timeOfDay) {
        return hashCode() - timeOfDay.hashCode();
    }

    /**
     * Converts the amount to seconds, adds it to the current total, then rewrites the fields. For
     * 10:59:30 with add(MINUTE, 1) the total is 39630, so minute = (39630 % 3600) / 60 = 0 and
     * hour = 11, giving 11:00:30. The hour wraps modulo 24, so 23:00 plus 2 hours is 1:00.
     */
    public final void add(int field, int amount) {
        if (field == Field.MINUTE) {
            amount *= 60;
        }
        if (field == Field.HOUR) {
            amount *= 3600;
        }
        int totalSeconds = amount + totalSeconds();
        // Falls through so that the changed unit and every larger one are recomputed.
        switch (field) {
            case Field.SECOND:
                this.second = (totalSeconds % 3600) % 60;
            case Field.MINUTE:
                this.minute = (totalSeconds % 3600) / 60;
            case Field.HOUR:
                this.hour = (totalSeconds / 3600) % 24;
                break;
            default:
                break;
        }
    }

    public final boolean isAm() {
        return this.hour < 12;
    }

    /**
     * Compares from the hour down to the given unit: MINUTE checks hour and minute, and SECOND
     * checks all three. A null time gives false, and an unknown field matches anything.
     */
    public final boolean matchesField(TimeOfDay timeOfDay, int field) {
        if (timeOfDay == null) {
            return false;
        }
        switch (field) {
            case Field.SECOND:
                return timeOfDay.second == this.second && timeOfDay.minute == this.minute && timeOfDay.hour == this.hour;
            case Field.MINUTE:
                return timeOfDay.minute == this.minute && timeOfDay.hour == this.hour;
            case Field.HOUR:
                return timeOfDay.hour == this.hour;
            default:
                return true;
        }
    }

    public final void to12Hour() {
        // Hours 12 to 23 become 0 to 11, so 15 becomes 3. Earlier hours are left as they are.
        if (this.hour >= 12) {
            this.hour %= 12;
        }
    }

    public final void to24Hour() {
        // Hours 0 to 11 gain 12, so 9 becomes 21 and 0 becomes 12. Later hours are left as they
        // are.
        if (this.hour < 12) {
            this.hour = (this.hour + 12) % 24;
        }
    }

    public int compareTo(Object obj) {
        // Casts without a check, so an argument that is not a TimeOfDay throws ClassCastException.
        return compareWith((TimeOfDay) obj);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equal when the runtime classes are identical and the totals in seconds match.
        return obj != null && getClass() == obj.getClass() && hashCode() == ((TimeOfDay) obj).hashCode();
    }

    public int hashCode() {
        // Seconds since midnight. Within the wrapped ranges each time has its own value from 0 to
        // 86399.
        return totalSeconds();
    }

    public String toString() {
        return this.hour + "h " + this.minute + "m " + this.second + "s";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.hour);
        parcel.writeInt(this.minute);
        parcel.writeInt(this.second);
    }
}
