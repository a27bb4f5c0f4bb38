/*
 * Binds a list of course records to horizontal dashboard cards, each showing the course name and
 * an image that Glide loads from MyAppPrefsManager.BASE_URL joined with the record's image path.
 * onCreateViewHolder inflates a card, and the view holder attaches its click listener once when it
 * is built; onBindViewHolder only fills in the text and image for a position. A tap reads the
 * record at the holder's current adapter position and opens Course_OverView with the course id,
 * name, both prices and the description as intent extras.
 */
package com.lorrator.dishaclasses.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.dishaclasses.R;
import com.lorrator.dishaclasses.activities.Course_OverView;
import com.lorrator.dishaclasses.models.CoursesList.CourseDataModel;
import com.lorrator.dishaclasses.prefmgr.MyAppPrefsManager;
import com.bumptech.glide.Glide;

import java.util.List;

public class Course_Dashboard_Adapter extends RecyclerView.Adapter<Course_Dashboard_Adapter.CourseDashboardViewHolder> {
    Context context;
    /**
     * Scratch reference reassigned on every bind, so it holds whichever record was bound last
     * rather than the record of any particular row.
     */
    CourseDataModel courseDataModelClass;
    List<CourseDataModel> courseDataModels;

    public Course_Dashboard_Adapter(Context context, List<CourseDataModel> courseDataModels) {
        this.context = context;
        this.courseDataModels = courseDataModels;
    }

    @NonNull
    @Override
    public CourseDashboardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // passed only so the layout's params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_dashboard_horizontal, parent, false);
        return new CourseDashboardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseDashboardViewHolder holder, int position) {
        courseDataModelClass = courseDataModels.get(position);
        holder.course_name.setText(courseDataModelClass.getCourse_name());

        // The image path is appended to BASE_URL as-is, with no separator added, so both halves
        // must already fit together.
        Glide.with(context).load(MyAppPrefsManager.BASE_URL+courseDataModelClass.getImage_res()).into(holder.course_image);
    }

    @Override
    public int getItemCount() {
        return courseDataModels.size();
    }

    /**
     * Non-static inner class, so its listener can reach the adapter's context and list directly.
     */
    public class CourseDashboardViewHolder extends RecyclerView.ViewHolder {
        TextView course_name;
        LinearLayout linearLayout;

        ImageView course_image;

        public CourseDashboardViewHolder(@NonNull View itemView) {
            super(itemView);
            course_name = itemView.findViewById(R.id.course_name);
            linearLayout = itemView.findViewById(R.id.main_course_frame);
            course_image = itemView.findViewById(R.id.course_image);


            // The listener is set once per holder, not per bind, so it looks the position up at
            // click time instead of capturing one.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent courseBuyIntent = new Intent(context, Course_OverView.class);

                    // The "course_id" extra is filled from getCat_id().
                    courseBuyIntent.putExtra("course_id", courseDataModels.get(getAdapterPosition()).getCat_id());
                    courseBuyIntent.putExtra("course_name", courseDataModels.get(getAdapterPosition()).getCourse_name());
                    courseBuyIntent.putExtra("course_price", courseDataModels.get(getAdapterPosition()).getCourse_price());
                    courseBuyIntent.putExtra("course_price_extra",courseDataModels.get(getAdapterPosition()).getCourse_price_extra());
                    courseBuyIntent.putExtra("course_description",courseDataModels.get(getAdapterPosition()).getCourse_description());

                    context.startActivity(courseBuyIntent);
                }
            });
        }

    }
}
