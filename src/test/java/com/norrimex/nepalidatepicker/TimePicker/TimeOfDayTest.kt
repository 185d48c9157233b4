/*
 * Walks one TimeOfDay through adding with carry, wrapping past 24 hours, comparing, converting
 * between 12 and 24 hours, and a Parcel round trip.
 */
package com.norrimex.nepalidatepicker.TimePicker

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimeOfDayTest {
    @Test
    fun addsWithCarryComparesConvertsAndSurvivesParcel() {
        val time = TimeOfDay(10, 59, 30)
        // 30 + 45 = 75 s carries one minute, and 59 + 1 = 60 min carries one hour, giving 11h 0m
        // 15s.
        time.add(TimeOfDay.Field.SECOND, 45)
        assertEquals("11h 0m 15s", time.toString())
        // 11 + 14 = 25 hours wraps to 1.
        time.add(TimeOfDay.Field.HOUR, 14)
        assertEquals("1h 0m 15s", time.toString())
        // compareTo returns the difference in seconds: 10:00 minus 9:30 is 1800.
        assertEquals(1800, TimeOfDay(10, 0).compareTo(TimeOfDay(9, 30)))
        // Here hour 1 becomes 13, and to12Hour then turns it back into 1.
        time.to24Hour()
        assertEquals(13, time.getField(TimeOfDay.Field.HOUR))
        time.to12Hour()
        assertEquals(1, time.getField(TimeOfDay.Field.HOUR))
        val parcel = Parcel.obtain().apply { time.writeToParcel(this, 0); setDataPosition(0) }
        assertEquals(time, TimeOfDay.CREATOR.createFromParcel(parcel))
    }
}
