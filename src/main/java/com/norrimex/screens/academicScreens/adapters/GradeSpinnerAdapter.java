/*
 * Feeds a list of grades to a spinner, one row per grade showing its name. Rows reuse convertView
 * when given, and BaseAdapter's default drop-down view also comes through getView.
 */
package com.norrimex.screens.academicScreens.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrimex.api.models.GradeModel;
import com.norrimex.gyanodaya.R;

import androidx.core.content.ContextCompat;

import java.util.List;

public final class GradeSpinnerAdapter extends BaseAdapter {
    /**
     * Fixed to false by the only constructor, so text is always set to white.
     */
    private final boolean highlighted;
    private final List<GradeModel> grades;

    public GradeSpinnerAdapter(List<GradeModel> grades) {
        // The list is kept by reference, not copied.
        this.grades = grades;
        this.highlighted = false;
    }

    public final int getCount() {
        return this.grades.size();
    }

    public final Object getItem(int position) {
        return this.grades.get(position);
    }

    public final long getItemId(int position) {
        // The row id is the grade's own id rather than its position.
        return this.grades.get(position).getId();
    }

    public final View getView(int position,  View convertView,  ViewGroup parent) {
        if (convertView == null) {
            // Inflates a new row only when no recycled view is offered.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_grade_list_item, parent, false);
        }
        TextView titleView = convertView != null ? (TextView) convertView.findViewById(R.id.textViewTitle) : null;
        GradeModel data = this.grades.get(position);
        if (titleView != null) {
            titleView.setText(data.getName());
        }
        if (this.highlighted) {
            if (titleView != null) {
                titleView.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.grey_800));
            }
        } else if (titleView != null) {
            titleView.setTextColor(ContextCompat.getColor(parent.getContext(), android.R.color.white));
        }
        return convertView;
    }
}
