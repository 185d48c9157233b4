/*
 * Contract a time picker consults to check, validate and adjust times and to choose 24-hour
 * display. It must also be Parcelable.
 */
package com.norrimex.nepalidatepicker.TimePicker;

import android.os.Parcelable;

public interface TimeRules extends Parcelable {
    TimeOfDay adjust(TimeOfDay timeOfDay, int i, int i2);

    boolean is24Hour();

    boolean isAllowed(TimeOfDay timeOfDay, int i, int i2);

    boolean isValid();
}
