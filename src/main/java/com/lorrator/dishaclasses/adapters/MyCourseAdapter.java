/*
 * Lists the user's courses by name and, on tap, opens a bottom sheet from which that course's
 * videos, live videos or assignments can be opened. Binding sets only the name from getCourse();
 * the row click listener is attached once per holder in its constructor. Each tap builds a new
 * FreeDialogSheet from the mycourse_overview layout, sets its title and hooks its three option
 * cards to Course_Videos, Course_Live_Videos and Course_Assignment, passing getCourse() as
 * "course_name". The flow matches the free-course adapter but leads to different screens and uses
 * a row layout without an image.
 */
package com.lorrator.dishaclasses.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.dishaclasses.R;
import com.lorrator.dishaclasses.activities.Course_Assignment;
import com.lorrator.dishaclasses.activities.Course_Live_Videos;
import com.lorrator.dishaclasses.activities.Course_Videos;
import com.lorrator.dishaclasses.dialogsheet.FreeDialogSheet;
import com.lorrator.dishaclasses.models.MyCourseModel.MyCourseDataModel;

import java.util.List;

public class MyCourseAdapter extends RecyclerView.Adapter<MyCourseAdapter.MyCourseViewHolder> {
    Context context;
    /**
     * Scratch reference reassigned on every bind; it ends up holding the last record bound, not
     * any particular row's record.
     */
    MyCourseDataModel myCourseDataModelClass;
    List<MyCourseDataModel> myCourseDataModels;
    /**
     * Option views of the most recently opened sheet, shared by every holder and overwritten on
     * each row tap.
     */
    LinearLayout videoCard,liveCard,assignmentCard;

    public MyCourseAdapter(Context context, List<MyCourseDataModel> myCourseDataModels) {
        this.context = context;
        this.myCourseDataModels = myCourseDataModels;
    }

    @NonNull
    @Override
    public MyCourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // mycourses_rec_element must contain the mycourse_name and mycourse_click ids that the
        // holder looks up.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mycourses_rec_element, parent, false);
        return new MyCourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyCourseViewHolder holder, int position) {
        myCourseDataModelClass = myCourseDataModels.get(position);
        // Only the name is bound; these rows carry no image.
        holder.mycourse_name.setText(myCourseDataModelClass.getCourse());
    }

    @Override
    public int getItemCount() {
        return myCourseDataModels.size();
    }

    public class MyCourseViewHolder extends RecyclerView.ViewHolder {
        TextView mycourse_name;
        /**
         * Holds the title view of the opened sheet, not a view in the row itself.
         */
        TextView course_title;
        RelativeLayout mycourse_click;

        public MyCourseViewHolder(@NonNull View itemView) {
            super(itemView);
            mycourse_name = itemView.findViewById(R.id.mycourse_name);
            mycourse_click = itemView.findViewById(R.id.mycourse_click);

            mycourse_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh sheet is built for each tap. The card fields belong to the
                    // adapter and are reassigned every time.
                    FreeDialogSheet dialogSheet = new FreeDialogSheet(context)
                            .setColoredNavigationBar(true);
                    // The layout is set before getInflatedView is called, so the lookups below
                    // search the mycourse_overview views.
                    dialogSheet.setView(R.layout.mycourse_overview);

                    //Capturing view after inflating and setting variables
                    View sheetView = dialogSheet.getInflatedView();
                    // Searched in the sheet's view rather than itemView, because the title lives
                    // in the sheet layout.
                    course_title = sheetView.findViewById(R.id.my_course_title);
                    course_title.setText(myCourseDataModels.get(getAdapterPosition()).getCourse());
                    videoCard = sheetView.findViewById(R.id.course_vids);
                    liveCard = sheetView.findViewById(R.id.course_live);
                    assignmentCard = sheetView.findViewById(R.id.card_view2);

                    videoCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent courseVidIntent = new Intent(context, Course_Videos.class);
                            // The course name is read again from the holder's current position
                            // when the option is tapped, not when the sheet was built.
                            courseVidIntent.putExtra("course_name", myCourseDataModels.get(getAdapterPosition()).getCourse());
                            context.startActivity(courseVidIntent);
                        }
                    });

                    liveCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent courseLiveIntent = new Intent(context, Course_Live_Videos.class);
                            courseLiveIntent.putExtra("course_name", myCourseDataModels.get(getAdapterPosition()).getCourse());
                            context.startActivity(courseLiveIntent);
                        }
                    });

                    assignmentCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent assignmentIntent = new Intent(context, Course_Assignment.class);
                            assignmentIntent.putExtra("course_name", myCourseDataModels.get(getAdapterPosition()).getCourse());
                            context.startActivity(assignmentIntent);
                        }
                    });

                    // The sheet is shown only after its title and all three option listeners are
                    // set.
                    dialogSheet.show();


                }
            });
        }
    }
}
