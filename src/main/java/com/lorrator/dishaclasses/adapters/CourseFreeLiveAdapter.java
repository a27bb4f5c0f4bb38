/*
 * Lists free live classes, one course_live_rec_element row per CourseLiveDataModel, with only the
 * class name bound per row and the tag text fixed to "Free Live Classes". Tapping either the title
 * text or the card opens Course_Live_OverView with seven extras taken from the tapped item: id,
 * description, title, class URL, image URL, status and class time. The holder looks up its views
 * and attaches its listeners once, and positions are read at click time. The caller's list is used
 * directly for binding, the row count and the click handlers.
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

public class CourseFreeLiveAdapter extends RecyclerView.Adapter<CourseFreeLiveAdapter.CourseLiveViewHolder> {
    Context context;
    List<CourseLiveDataModel> courseLiveDataModels;
    /**
     * Each bind overwrites this, so it holds only the last item bound.
     */
    CourseLiveDataModel courseLiveDataModelClass;
    Fragment fragment;

    public CourseFreeLiveAdapter(Context context, List<CourseLiveDataModel> courseLiveDataModels) {
        this.context = context;
        this.courseLiveDataModels = courseLiveDataModels;
    }

    @NonNull
    @Override
    public CourseLiveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches each row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_live_rec_element,parent,false);
        return new CourseLiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseLiveViewHolder holder, int position) {

        courseLiveDataModelClass = courseLiveDataModels.get(position);
        // Only the name is set per row, and all other fields are passed along only when a row is
        // tapped.
        holder.video_title.setText(courseLiveDataModelClass.getClass_name());

    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return courseLiveDataModels.size();
    }

    public class CourseLiveViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView video_title , live_class_tag;
        LottieAnimationView lottieAnimationView;

        public CourseLiveViewHolder(@NonNull View itemView) {
            super(itemView);

            live_class_tag = itemView.findViewById(R.id.live_class_tag);
            // The same label applies to every row, so it is set once per holder instead of on each
            // bind.
            live_class_tag.setText("Free Live Classes");

            cardView = itemView.findViewById(R.id.video_card_view);
            video_title = itemView.findViewById(R.id.upsc);
            lottieAnimationView = itemView.findViewById(R.id.imageView3);

            // The title's own listener repeats the card's action, so tapping the text and tapping
            // the card open the same screen with the same extras.
            video_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, Course_Live_OverView.class);

                    // getAdapterPosition is evaluated when the click happens, so a reused holder
                    // sends the extras of the item it currently shows.
                    intent.putExtra("id" , courseLiveDataModels.get(getAdapterPosition()).getId());
                    intent.putExtra("class_desc" , courseLiveDataModels.get(getAdapterPosition()).getDescription());
                    intent.putExtra("class_title" , courseLiveDataModels.get(getAdapterPosition()).getClass_name());
                    intent.putExtra("class_url" , courseLiveDataModels.get(getAdapterPosition()).getClass_url());
                    intent.putExtra("image_url" , courseLiveDataModels.get(getAdapterPosition()).getImage_url());
                    intent.putExtra("class_status" , courseLiveDataModels.get(getAdapterPosition()).getStatus());
                    intent.putExtra("class_time" , courseLiveDataModels.get(getAdapterPosition()).getClass_time());
                    context.startActivity(intent);
                }
            });

            // The card gets the same seven extras under the same keys, so Course_Live_OverView
            // receives identical data whichever part of the row is tapped.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, Course_Live_OverView.class);

                    intent.putExtra("id" , courseLiveDataModels.get(getAdapterPosition()).getId());
                    intent.putExtra("class_desc" , courseLiveDataModels.get(getAdapterPosition()).getDescription());
                    intent.putExtra("class_title" , courseLiveDataModels.get(getAdapterPosition()).getClass_name());
                    intent.putExtra("class_url" , courseLiveDataModels.get(getAdapterPosition()).getClass_url());
                    intent.putExtra("image_url" , courseLiveDataModels.get(getAdapterPosition()).getImage_url());
                    intent.putExtra("class_status" , courseLiveDataModels.get(getAdapterPosition()).getStatus());
                    intent.putExtra("class_time" , courseLiveDataModels.get(getAdapterPosition()).getClass_time());
                    context.startActivity(intent);
                }
            });

        }
    }
}
