package com.norrimex.screens.academicScreens.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrimex.AppIds;
import com.norrimex.api.models.StudentModel;
import com.norrimex.gyanodaya.R;
import com.norrimex.helpers.LayoutHelper;

import e.d.b.g_2;

import java.util.ArrayList;

/**
 * students is public and read on every bind, so callers change rows by changing this list.
 */
public final class StudentAdapter extends RecyclerView.a_2 {
    public ArrayList<StudentModel> students = new ArrayList();
    private final int itemSize;
    private int lastPosition;
    boolean animate;

    public final class StudentViewHolder extends RecyclerView.x {
        final View rowView;

        public StudentViewHolder( View view) {
            super(view);
            g_2.b(view, "view");
            this.rowView = view;
        }
    }

    public StudentAdapter() {
        LayoutHelper layoutHelper = LayoutHelper.instance;
        this.itemSize = LayoutHelper.defaultItemSize();
        // Starting at -1 lets the first bind of position 0 count as new and animate.
        this.lastPosition = -1;
        this.animate = true;
    }

    public final StudentViewHolder a(ViewGroup parent) {
        g_2.b(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_student_list_item, parent, false);
        g_2.a(view, "LayoutInflater.from(pare\u2026, parent, false\n        )");
        return new StudentViewHolder(view);
    }

    public final void a(RecyclerView.x viewHolder, int position) {
        StudentViewHolder holder = (StudentViewHolder) viewHolder;
        g_2.b(holder, "holder");
        Object item = this.students.get(position);
        g_2.a(item, "data[position]");
        StudentModel student = (StudentModel) item;
        g_2.b(student, "student");
        TextView textView = (TextView) holder.rowView.findViewById(AppIds.ViewId.studentName);
        g_2.a(textView, "view.studentName");
        textView.setText((CharSequence) student.getFull_name());
        // Without a guardian, contact, enroll code and guardian name all keep the recycled row's
        // values, even though the enroll code comes from academics.
        if (student.getGuardian() != null) {
            textView = (TextView) holder.rowView.findViewById(AppIds.ViewId.guardianContact);
            g_2.a(textView, "view.guardianContact");
            textView.setText((CharSequence) student.getGuardian().getPrimary_mobile());
            textView = (TextView) holder.rowView.findViewById(AppIds.ViewId.studentEnrollCode);
            g_2.a(textView, "view.studentEnrollCode");
            textView.setText((CharSequence) student.getAcademics().getEnroll_code());
            textView = (TextView) holder.rowView.findViewById(AppIds.ViewId.guardianName);
            g_2.a(textView, "view.guardianName");
            textView.setText((CharSequence) student.getGuardian().getFull_name());
        }

        // The profile image loads on every bind, whether or not a guardian is present.
        com.bumptech.glide.c_2.a(holder.rowView).a(student.getProfile_image()).a((ImageView) holder.rowView.findViewById(AppIds.ViewId.studentImage));
        View itemView = holder.a;
        g_2.a(itemView, "holder.itemView");
        // Only positions past the highest one bound so far animate, so scrolling back does not
        // replay the animation. Once animate is off, -1 is passed in place of the position.
        if (position > this.lastPosition) {
            LayoutHelper layoutHelper = LayoutHelper.instance;
            LayoutHelper.animate(itemView, this.animate ? position : -1, this.itemSize);
            this.lastPosition = position;
        }

    }

    /**
     * Each call adds another listener. Any scroll state change turns animate off for good, since
     * nothing sets it back to true.
     */
    public final void a( RecyclerView recyclerView) {
        g_2.b(recyclerView, "recyclerView");
        recyclerView.addOnScrollListener((RecyclerView.n) (new RecyclerView.n() {
            public final void a( RecyclerView recyclerView, int newState) {
                g_2.b(recyclerView, "recyclerView");
                StudentAdapter.this.animate = false;
                super.a(recyclerView, newState);
            }
        }));
        super.a(recyclerView);
    }

    public final int b() {
        return this.students.size();
    }
}
