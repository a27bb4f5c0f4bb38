/*
 * Shows a list of courses, one course_lay2 row per CourseDataModel, with the course name, the
 * price followed by " /-", the extra price text and the duration. Each holder finds its views once
 * when created, and onBindViewHolder only copies text from the list item at the given position.
 * Tapping either the whole row or its buy button opens Course_OverView, passing the course's id,
 * name, price and description as intent extras. The adapter reads the caller's list directly for
 * binding, for the row count and inside the click handlers.
 */
package com.lorrator.dishaclasses.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.dishaclasses.R;
import com.lorrator.dishaclasses.activities.Course_OverView;
import com.lorrator.dishaclasses.models.CoursesList.CourseDataModel;

import java.util.List;

public class CourseAdapters extends RecyclerView.Adapter<CourseAdapters.CourseViewHolder> {
    /**
     * Click handlers call startActivity on this context to open the course overview.
     */
    Context context;
    List<CourseDataModel> courseDataModel;
    /**
     * Holds only the item bound most recently, since every onBindViewHolder call overwrites it, so
     * it does not belong to any particular row.
     */
    CourseDataModel courseDataModelclass;
    Fragment fragment;

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to that list
     * show up here once the adapter is notified.
     */
    public CourseAdapters(Context context, List<CourseDataModel>courseDataModel) {
        this.context = context;
        this.courseDataModel =courseDataModel;
    }

    @NonNull
    @Override
    public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_lay2, parent, false);
        return new CourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseViewHolder holder, int position) {
        courseDataModelclass = courseDataModel.get(position);
        holder.title.setText(courseDataModelclass.getCourse_name());
        // The suffix is joined by string concatenation, so a price of 499 is shown as "499 /-".
        holder.course_price.setText(courseDataModelclass.getCourse_price() + " /-");
        holder.course_price_extra.setText(courseDataModelclass.getCourse_price_extra());
        holder.course_duration.setText(courseDataModelclass.getDuration());
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows and no click targets.
        return courseDataModel.size();
    }

    public class CourseViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView imageView;
        TextView course_price;
        TextView course_duration;
        TextView course_price_extra;
        Button buybtn;

        public CourseViewHolder(@NonNull View itemView) {
            super(itemView);

            // The lookups run once per holder, and the holder is then reused for many positions.
            title = itemView.findViewById(R.id.textView3);
            imageView = itemView.findViewById(R.id.course_back);
            course_price = itemView.findViewById(R.id.course_price);
            course_duration = itemView.findViewById(R.id.course_duration);
            course_price_extra = itemView.findViewById(R.id.course_price_extra);
            buybtn = itemView.findViewById(R.id.button);

            // getAdapterPosition is read at the moment of the click, so a reused holder sends the
            // data of the item it shows now, not the one it was first created for.
            buybtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, Course_OverView.class);
                    // The "course_id" extra is filled from getCat_id, not from a separate course
                    // id.
                    intent.putExtra("course_id", courseDataModel.get(getAdapterPosition()).getCat_id());
                    intent.putExtra("course_name", courseDataModel.get(getAdapterPosition()).getCourse_name());
                    intent.putExtra("course_price", courseDataModel.get(getAdapterPosition()).getCourse_price());
                    intent.putExtra("course_description", courseDataModel.get(getAdapterPosition()).getCourse_description());
                    context.startActivity(intent);
                }
            });
            // A tap on the row does the same as the buy button and sends the same four extras.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, Course_OverView.class);
                    intent.putExtra("course_id", courseDataModel.get(getAdapterPosition()).getCat_id());
                    intent.putExtra("course_name", courseDataModel.get(getAdapterPosition()).getCourse_name());
                    intent.putExtra("course_price", courseDataModel.get(getAdapterPosition()).getCourse_price());
                    intent.putExtra("course_description", courseDataModel.get(getAdapterPosition()).getCourse_description());
                    context.startActivity(intent);
                }
            });
        }
    }
}
