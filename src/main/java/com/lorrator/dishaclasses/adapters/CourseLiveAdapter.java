/*
 * Lists live classes by name and, when a row's title or card is tapped, starts
 * Course_Live_OverView for that class. Each row displays only the class name. The id, description,
 * title, URL, image URL, status and time reach the next screen only as intent extras. The adapter
 * keeps the list it was given and reads it both when binding and, through getAdapterPosition(),
 * when a row is clicked, so any change to the list must be followed by a notify call.
 */
package com.lorrator.dishaclasses.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lorrator.dishaclasses.R;
import com.lorrator.dishaclasses.activities.Course_Live_OverView;
import com.lorrator.dishaclasses.models.CourseLive.CourseLiveDataModel;

import java.util.List;


public class CourseLiveAdapter extends RecyclerView.Adapter<CourseLiveAdapter.CourseLiveViewHolder> {

    Context context;
    Fragment fragment;

    List<CourseLiveDataModel> courseLiveDataModels;
    /**
     * Last bound item, overwritten on each bind and used only within onBindViewHolder.
     */
    CourseLiveDataModel courseLiveDataModelClass;



    /**
     * The list is stored by reference, so later changes made by the caller show up here once the
     * adapter is notified.
     */
    public CourseLiveAdapter(Context context, List<CourseLiveDataModel> courseLiveDataModel) {

        this.context = context;
        this.courseLiveDataModels = courseLiveDataModel;

    }


    @NonNull
    @Override
    public CourseLiveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_live_rec_element, parent, false);
        return new CourseLiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseLiveViewHolder holder, int position) {


        // The position is valid only while the list and the adapter's notified state agree;
        // otherwise get() throws.
        courseLiveDataModelClass = courseLiveDataModels.get(position);
        holder.video_title.setText(courseLiveDataModelClass.getClass_name());

    }

    @Override
    public int getItemCount() {
        // An empty list yields zero rows, and a null list would throw.
        return courseLiveDataModels.size();
    }


    public class CourseLiveViewHolder extends RecyclerView.ViewHolder {


        TextView video_title ;
        CardView cardView;
        LottieAnimationView lottieAnimationView;

        public CourseLiveViewHolder(@NonNull final View itemView) {
            super(itemView);

            // These ids are looked up in course_live_rec_element. If that layout lacks any of
            // them, findViewById returns null and the setOnClickListener calls below throw.
            cardView = itemView.findViewById(R.id.video_card_view);
            video_title = itemView.findViewById(R.id.upsc);
            lottieAnimationView = itemView.findViewById(R.id.imageView3);


            // Both listeners build the same intent, so tapping the title or anywhere on the card
            // leads to the same screen.
            video_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, Course_Live_OverView.class);

                    // Each extra re-reads the item at the current adapter position. That position
                    // is -1 while a layout update is pending, and get(-1) throws.
                    intent.putExtra("id", courseLiveDataModels.get(getAdapterPosition()).getId());
                    intent.putExtra("class_desc", courseLiveDataModels.get(getAdapterPosition()).getDescription());
                    // "class_title" carries getClass_name(), the same text shown in the row.
                    intent.putExtra("class_title", courseLiveDataModels.get(getAdapterPosition()).getClass_name());
                    intent.putExtra("class_url", courseLiveDataModels.get(getAdapterPosition()).getClass_url());
                    intent.putExtra("image_url", courseLiveDataModels.get(getAdapterPosition()).getImage_url());
                    intent.putExtra("class_status", courseLiveDataModels.get(getAdapterPosition()).getStatus());
                    intent.putExtra("class_time", courseLiveDataModels.get(getAdapterPosition()).getClass_time());
                    context.startActivity(intent);
                }
            });
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, Course_Live_OverView.class);

                    intent.putExtra("id", courseLiveDataModels.get(getAdapterPosition()).getId());
                    intent.putExtra("class_desc", courseLiveDataModels.get(getAdapterPosition()).getDescription());
                    intent.putExtra("class_title", courseLiveDataModels.get(getAdapterPosition()).getClass_name());
                    intent.putExtra("class_url", courseLiveDataModels.get(getAdapterPosition()).getClass_url());
                    intent.putExtra("image_url", courseLiveDataModels.get(getAdapterPosition()).getImage_url());
                    intent.putExtra("class_status", courseLiveDataModels.get(getAdapterPosition()).getStatus());
                    intent.putExtra("class_time", courseLiveDataModels.get(getAdapterPosition()).getClass_time());
                    context.startActivity(intent);
                }
            });
        }

    }
}
