/*
 * Lists students in a RecyclerView with name, enroll code, guardian details and a profile image
 * loaded by Glide. Rows are animated through LayoutHelper the first time their position is reached
 * going down. Once the list's scroll state changes, later rows pass -1 instead of their position.
 */
package com.norrimex.screens.academicScreens.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrimex.api.models.StudentModel;
import com.norrimex.gyanodaya.R;
import com.norrimex.helpers.LayoutHelper;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public final class StudentAdapter extends RecyclerView.Adapter<StudentAdapter.StudentViewHolder> {
    /**
     * Public and mutable. Callers fill it directly, and the adapter does not notify itself of
     * changes.
     */
    public ArrayList<StudentModel> students = new ArrayList<>();
    private final int itemSize;
    /**
     * Highest position already animated. Starting at -1 lets row 0 animate.
     */
    private int lastPosition;
    boolean animate;

    public final class StudentViewHolder extends RecyclerView.ViewHolder {
        final View rowView;

        public StudentViewHolder( View view) {
            super(view);
            this.rowView = view;
        }
    }

    public StudentAdapter() {
        // Computed once and passed to every animation call.
        this.itemSize = LayoutHelper.defaultItemSize();
        this.lastPosition = -1;
        this.animate = true;
    }

    public final StudentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_student_list_item, parent, false);
        return new StudentViewHolder(view);
    }

    public final void onBindViewHolder(StudentViewHolder holder, int position) {
        StudentModel student = this.students.get(position);
        TextView textView = (TextView) holder.rowView.findViewById(R.id.studentName);
        textView.setText(student.getFull_name());
        // The enroll code comes from academics; without a guardian, contact and guardian name are
        // cleared so a recycled row shows none of the previous student's.
        textView = (TextView) holder.rowView.findViewById(R.id.studentEnrollCode);
        textView.setText(student.getAcademics() != null ? student.getAcademics().getEnroll_code() : null);
        if (student.getGuardian() != null) {
            textView = (TextView) holder.rowView.findViewById(R.id.guardianContact);
            textView.setText(student.getGuardian().getPrimary_mobile());
            textView = (TextView) holder.rowView.findViewById(R.id.guardianName);
            textView.setText(student.getGuardian().getFull_name());
        } else {
            ((TextView) holder.rowView.findViewById(R.id.guardianContact)).setText(null);
            ((TextView) holder.rowView.findViewById(R.id.guardianName)).setText(null);
        }

        // Glide ties the load to the row view, so a recycled row's image request follows that
        // view.
        Glide.with(holder.rowView).load(student.getProfile_image()).into((ImageView) holder.rowView.findViewById(R.id.studentImage));
        // Only positions beyond the highest one animated so far get animated, so scrolling back up
        // runs no animation.
        if (position > this.lastPosition) {
            LayoutHelper.animate(holder.itemView, this.animate ? position : -1, this.itemSize);
            this.lastPosition = position;
        }

    }

    public final void onAttachedToRecyclerView( RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public final void onScrollStateChanged( RecyclerView recyclerView, int newState) {
                // Any scroll state change clears the flag for good. No code shown sets it back to
                // true.
                StudentAdapter.this.animate = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    public final int getItemCount() {
        // Counts the public list as it stands at the time of the call.
        return this.students.size();
    }
}
