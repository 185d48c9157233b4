/*
 * Shows routine entries in a RecyclerView, one row per RoutineModel, with period, subject, time
 * range, teacher name and a gender icon. setRoutines replaces the whole list and redraws every
 * row. Binding first formats the start and end times, then fills the row's views.
 */
package com.norrimex.screens.academicScreens.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.norrimex.api.models.RoutineModel;
import com.norrimex.gyanodaya.R;


import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class RoutineAdapter extends RecyclerView.Adapter<RoutineAdapter.RoutineViewHolder> {
    private List<RoutineModel> routines;
    /**
     * Drawable resource ids chosen per row by the teacher's gender.
     */
    final int maleIcon;
    final int femaleIcon;

    public final class RoutineViewHolder extends RecyclerView.ViewHolder {
        final View rowView;

        public RoutineViewHolder( View view) {
            super(view);
            this.rowView = view;
        }
    }

    public RoutineAdapter() {
        // Starts empty, so the list shows no rows until setRoutines is called.
        this.routines = Collections.emptyList();
        this.maleIcon = R.drawable.ic_male;
        this.femaleIcon = R.drawable.ic_female;
    }

    public final RoutineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_routine_list_item, parent, false);
        return new RoutineViewHolder(view);
    }

    public final void onBindViewHolder(RoutineViewHolder holder, int position) {
        RoutineModel routineModel = this.routines.get(position);
        String startTime;
        String endTime;

        // Server times are read as 24-hour "HH:mm" and shown as 12-hour times with AM/PM, so
        // "13:30" shows as 01:30 with the PM marker. If either parse fails, both times
        // fall back to the raw server strings.
        try {
            SimpleDateFormat timeFormatServer = new SimpleDateFormat("HH:mm", new Locale("NP"));
            Date startResource = timeFormatServer.parse(routineModel.getStart_time());
            startTime = (new SimpleDateFormat("hh:mm aa", new Locale("NP"))).format(startResource);
            Date endResource = timeFormatServer.parse(routineModel.getEnd_time());
            endTime = (new SimpleDateFormat("hh:mm aa", new Locale("NP"))).format(endResource);
        } catch (Exception e) {
            startTime = routineModel.getStart_time();
            endTime = routineModel.getEnd_time();
        }

        // Any exception here, such as a null subject or teacher, stops binding at that point and
        // is swallowed. Views not yet reached keep whatever they showed before.
        try {
            TextView textView = (TextView) holder.rowView.findViewById(R.id.period);
            String text = "%s\nPeriod";
            // A period of 3 gives "3" with "Period" on the next line.
            text = String.format(text, routineModel.getPeriod());
            textView.setText(text);
            textView = (TextView) holder.rowView.findViewById(R.id.subject);
            textView.setText(routineModel.getSubject().getName());
            textView = (TextView) holder.rowView.findViewById(R.id.time);
            text = "%s - %s";
            // Gives, for example, "09:00 AM - 09:45 AM" with the locale's AM/PM markers, or the
            // raw strings when parsing failed.
            text = String.format(text, startTime, endTime);
            textView.setText(text);
            textView = (TextView) holder.rowView.findViewById(R.id.name);
            textView.setText(routineModel.getTeacher().getName());
            // Objects.equals handles a null gender. Any value other than exactly "male", null
            // included, gets the female icon.
            if (Objects.equals(routineModel.getTeacher().getGender(), "male")) {
                ((AppCompatImageView) holder.rowView.findViewById(R.id.teacher_image)).setImageResource(this.maleIcon);
            } else {
                ((AppCompatImageView) holder.rowView.findViewById(R.id.teacher_image)).setImageResource(this.femaleIcon);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Swaps in the caller's list by reference and rebinds every row.
     */
    public final void setRoutines(List<RoutineModel> value) {
        this.routines = value;
        notifyDataSetChanged();
    }

    public final int getItemCount() {
        return this.routines.size();
    }
}
