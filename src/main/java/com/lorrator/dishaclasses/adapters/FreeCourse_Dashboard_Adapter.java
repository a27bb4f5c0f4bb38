/*
 * Shows free courses as the same horizontal dashboard cards as the paid list, with the name and a
 * Glide image loaded from BASE_URL plus the record's image path. Tapping a card builds a
 * FreeDialogSheet from the freecourse_overview layout, titles it with the course name, and wires
 * three option cards in that sheet to the free video, free live video and free assignment screens.
 * Each of those screens gets the course name as the "course_name" extra. The sheet's views are
 * kept in adapter fields that every tap overwrites, and each nested listener reads the course name
 * again from the holder's position when it is tapped.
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
import com.lorrator.dishaclasses.activities.Course_Free_Assignment;
import com.lorrator.dishaclasses.activities.Course_Free_Live_Videos;
import com.lorrator.dishaclasses.activities.Course_Free_Videos;
import com.lorrator.dishaclasses.dialogsheet.FreeDialogSheet;
import com.lorrator.dishaclasses.models.CoursesList.FreeCourseDataModel;
import com.lorrator.dishaclasses.prefmgr.MyAppPrefsManager;
import com.bumptech.glide.Glide;

import java.util.List;

public class FreeCourse_Dashboard_Adapter extends RecyclerView.Adapter<FreeCourse_Dashboard_Adapter.CourseDashboardViewHolder> {
    Context context;
    /**
     * Scratch reference reassigned on every bind; after binding it points at the last record
     * bound, not at any given row.
     */
    FreeCourseDataModel freeCourseDataModel;
    List<FreeCourseDataModel> freeCourseDataModels;
    /**
     * Option views of the most recently opened sheet, shared by all holders and replaced on each
     * card tap.
     */
    LinearLayout videoCard,liveCard,assignmentCard;


    public FreeCourse_Dashboard_Adapter(Context context, List<FreeCourseDataModel> freeCourseDataModels) {
        this.context = context;
        this.freeCourseDataModels = freeCourseDataModels;
    }

    @NonNull
    @Override
    public CourseDashboardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the paid dashboard card layout, so both adapters rely on the same course_name,
        // main_course_frame and course_image ids.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_dashboard_horizontal, parent, false);
        return new CourseDashboardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseDashboardViewHolder holder, int position) {
        freeCourseDataModel = freeCourseDataModels.get(position);
        holder.course_name.setText(freeCourseDataModel.getCourse_name());

        Glide.with(context).load(MyAppPrefsManager.BASE_URL+freeCourseDataModel.getImage_res()).into(holder.course_image);
    }

    @Override
    public int getItemCount() {
        return freeCourseDataModels.size();
    }

    public class CourseDashboardViewHolder extends RecyclerView.ViewHolder {
        TextView course_name;
        LinearLayout linearLayout;
        /**
         * Filled only when a sheet is opened; it refers to the title inside that sheet, not to
         * anything in the card.
         */
        TextView course_title;
        ImageView course_image;

        public CourseDashboardViewHolder(@NonNull View itemView) {
            super(itemView);
            course_name = itemView.findViewById(R.id.course_name);
            linearLayout = itemView.findViewById(R.id.main_course_frame);
            course_image = itemView.findViewById(R.id.course_image);

            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // A new sheet is built per tap, so nothing carries over from a sheet opened
                    // earlier.
                    FreeDialogSheet freeDialogSheet = new FreeDialogSheet(context)
                            .setColoredNavigationBar(true);
                    // The layout is set first so that getInflatedView below returns the view
                    // holding the title and the three option cards.
                    freeDialogSheet.setView(R.layout.freecourse_overview);

                    //Capturing view after inflating and setting variables
                    View sheetView = freeDialogSheet.getInflatedView();
                    // Looked up in the sheet's view rather than itemView, because the title
                    // belongs to the freecourse_overview layout.
                    course_title = sheetView.findViewById(R.id.free_course_title);
                    course_title.setText(freeCourseDataModels.get(getAdapterPosition()).getCourse_name());
                    videoCard = sheetView.findViewById(R.id.course_vids);
                    liveCard = sheetView.findViewById(R.id.course_live);
                    assignmentCard = sheetView.findViewById(R.id.card_view2);

                    // Each option listener is created inside the card click and calls
                    // getAdapterPosition at its own tap time rather than reusing the value used
                    // for the title.
                    videoCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent courseVidIntent = new Intent(context, Course_Free_Videos.class);
                            courseVidIntent.putExtra("course_name", freeCourseDataModels.get(getAdapterPosition()).getCourse_name());
                            context.startActivity(courseVidIntent);
                        }
                    });

                    liveCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent courseLiveIntent = new Intent(context, Course_Free_Live_Videos.class);
                            courseLiveIntent.putExtra("course_name", freeCourseDataModels.get(getAdapterPosition()).getCourse_name());
                            context.startActivity(courseLiveIntent);
                        }
                    });

                    assignmentCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent assignmentIntent = new Intent(context, Course_Free_Assignment.class);
                            assignmentIntent.putExtra("course_name", freeCourseDataModels.get(getAdapterPosition()).getCourse_name());
                            context.startActivity(assignmentIntent);
                        }
                    });

                    // The sheet is shown only after its title and all three option listeners are
                    // in place.
                    freeDialogSheet.show();
                }
            });
        }

    }
}
