/*
 * Feeds a list of exams to a spinner, one row per exam showing its name. Rows reuse convertView
 * when given, and BaseAdapter's default drop-down view also comes through getView.
 */
package com.norrimex.screens.academicScreens.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrimex.api.models.ExamModel;
import com.norrimex.gyanodaya.R;

import androidx.core.content.ContextCompat;

import java.util.List;

public final class ExamSpinnerAdapter extends BaseAdapter {
    /**
     * Fixed to false by the only constructor, so rows always take the white-text branch.
     */
    private final boolean highlighted;
    private final List<ExamModel.Exam> exams;

    public ExamSpinnerAdapter(List<ExamModel.Exam> exams) {
        // The list is kept by reference, not copied.
        this.exams = exams;
        this.highlighted = false;
    }

    public final int getCount() {
        return this.exams.size();
    }

    public final Object getItem(int position) {
        return this.exams.get(position);
    }

    public final long getItemId(int position) {
        // The row id is the exam's own id, not its position.
        return this.exams.get(position).getId();
    }

    public final View getView(int position,  View convertView,  ViewGroup parent) {
        if (convertView == null) {
            // Inflates a new row only when no recycled view is offered.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_section_list_item, parent, false);
        }
        TextView titleView = convertView != null ? (TextView) convertView.findViewById(R.id.textViewTitle) : null;
        ExamModel.Exam data = this.exams.get(position);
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
