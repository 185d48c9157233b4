package com.norrimex.screens.academicScreens.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.norrimex.AppIds;
import com.norrimex.api.models.RoutineModel;
import com.norrimex.gyanodaya.R;

import e.a.s;
import e.d.b.g_2;
import e.d.b.n;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class RoutineAdapter extends RecyclerView.a_2 {
    private List<RoutineModel> routines;
    final int maleIcon;
    final int femaleIcon;

    public final class RoutineViewHolder extends RecyclerView.x {
        final View rowView;

        public RoutineViewHolder( View view) {
            super(view);
            g_2.b(view, "view");
            this.rowView = view;
        }
    }

    public RoutineAdapter() {
        this.routines = (List) s.a;
        this.maleIcon = R.drawable.ic_male;
        this.femaleIcon = R.drawable.ic_female;
    }

    public final RoutineViewHolder a(ViewGroup parent) {
        g_2.b(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_routine_list_item, parent, false);
        g_2.a(view, "LayoutInflater.from(pare\u2026rent, false\n            )");
        return new RoutineViewHolder(view);
    }

    public final void a(RecyclerView.x viewHolder, int position) {
        RoutineViewHolder holder = (RoutineViewHolder) viewHolder;
        g_2.b(holder, "holder");
        RoutineModel routineModel = (RoutineModel) this.routines.get(position);
        g_2.b(routineModel, "routineModel");
        String startTime;
        String endTime;

        // Server times are read as 12-hour "hh:mm" with no AM/PM field, so they parse as AM.
        // "01:30" shows as 01:30 with the locale's AM marker. If either parse fails, both times
        // fall back to the raw server strings.
        try {
            SimpleDateFormat timeFormatServer = new SimpleDateFormat("hh:mm", new Locale("NP"));
            Date startResource = timeFormatServer.parse(routineModel.getStart_time());
            startTime = (new SimpleDateFormat("hh:mm aa", new Locale("NP"))).format(startResource);
            g_2.a(startTime, "SimpleDateFormat(\"hh:mm \u2026cale(\"NP\")).format(start)");
            Date endResource = timeFormatServer.parse(routineModel.getEnd_time());
            endTime = (new SimpleDateFormat("hh:mm aa", new Locale("NP"))).format(endResource);
            g_2.a(endTime, "SimpleDateFormat(\"hh:mm \u2026Locale(\"NP\")).format(end)");
        } catch (Exception e) {
            startTime = routineModel.getStart_time();
            endTime = routineModel.getEnd_time();
        }

        // Any exception stops binding at that point and is dropped. Fields not yet set keep what
        // the recycled row showed before.
        try {
            TextView textView = (TextView) holder.rowView.findViewById(AppIds.ViewId.period);
            g_2.a(textView, "view.period");
            n stringCompanion = n.a;
            String text = "%s\nPeriod";
            // A period of 3 renders as "3", with "Period" on the next line.
            Object[] periodArgs = new Object[]{routineModel.getPeriod()};
            text = String.format(text, Arrays.copyOf(periodArgs, periodArgs.length));
            g_2.a(text, "java.lang.String.format(format, *args)");
            textView.setText((CharSequence) text);
            textView = (TextView) holder.rowView.findViewById(AppIds.ViewId.subject);
            g_2.a(textView, "view.subject");
            textView.setText((CharSequence) routineModel.getSubject().getName());
            textView = (TextView) holder.rowView.findViewById(AppIds.ViewId.time);
            g_2.a(textView, "view.time");
            stringCompanion = n.a;
            text = "%s - %s";
            Object[] timeArgs = new Object[]{startTime, endTime};
            text = String.format(text, Arrays.copyOf(timeArgs, timeArgs.length));
            g_2.a(text, "java.lang.String.format(format, *args)");
            textView.setText((CharSequence) text);
            textView = (TextView) holder.rowView.findViewById(AppIds.ViewId.name);
            g_2.a(textView, "view.name");
            textView.setText((CharSequence) routineModel.getTeacher().getName());
            // Any gender that fails the "male" check gets the female icon.
            if (g_2.a((Object) routineModel.getTeacher().getGender(), (Object) "male")) {
                ((AppCompatImageView) holder.rowView.findViewById(AppIds.ViewId.teacher_image)).setImageResource(this.maleIcon);
            } else {
                ((AppCompatImageView) holder.rowView.findViewById(AppIds.ViewId.teacher_image)).setImageResource(this.femaleIcon);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Keeps the given list by reference without copying it.
     */
    public final void setRoutines(List<RoutineModel> value) {
        g_2.b(value, "value");
        this.routines = value;
        a.b();
    }

    public final int b() {
        return this.routines.size();
    }
}
