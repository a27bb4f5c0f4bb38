/*
 * Shows a course's free recorded videos as cards, each with its title and a fixed "Free Recorded
 * Classes" tag, and opens Course_Free_Video_OverView for the tapped video. The constructor stores
 * the video list along with the course name and the sub, sup and stk strings. onBindViewHolder
 * fills only the title. The view holder's click listeners read the item at the holder's current
 * adapter position and pass its fields, together with the course-wide strings, as intent extras.
 * The list is kept by reference, so whoever changes it must notify the adapter.
 */
package com.lorrator.dishaclasses.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lorrator.dishaclasses.R;
import com.lorrator.dishaclasses.activities.Course_Free_Video_OverView;
import com.lorrator.dishaclasses.models.CoursesVideos.CourseVideoDataModel;

import java.util.List;


public class CourseFreeVideoAdapter extends RecyclerView.Adapter<CourseFreeVideoAdapter.CourseVideoViewHolder> {

    Context context;
    Fragment fragment;

    List<CourseVideoDataModel> courseVideoDataModel;
    /**
     * Holds whichever item was bound last. It is overwritten on every bind and read only inside
     * onBindViewHolder, so afterwards it does not describe any particular row.
     */
    CourseVideoDataModel courseVideoDataModelClass;
    String course_name ;
    String sub,sup,stk;


    /**
     * The list is assigned as given, not copied. The course name and the sub, sup and stk strings
     * are the same for every row and are forwarded on every click.
     */
    public CourseFreeVideoAdapter(Context context, List<CourseVideoDataModel> courseVideoDataModels
            ,String course_name,String sub , String sup , String stk) {

        this.context = context;
        this.courseVideoDataModel = courseVideoDataModels;


        this.course_name = course_name ;
        this.sub = sub ;
        this.sup = sup ;
        this.stk = stk;
    }


    @NonNull
    @Override
    public CourseVideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_videos_rec_element, parent, false);
        return new CourseVideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseVideoViewHolder holder, int position) {


        // The position supplied by RecyclerView lies in 0..getItemCount()-1 only if the list has
        // not been changed without a notify call; otherwise get() can throw
        // IndexOutOfBoundsException.
        courseVideoDataModelClass = courseVideoDataModel.get(position);
        holder.video_title.setText(courseVideoDataModelClass.getVideo_title());

    }

    @Override
    public int getItemCount() {
        // The row count tracks the list size directly: an empty list shows no rows, and a null
        // list would throw here.
        return courseVideoDataModel.size();
    }


    public class CourseVideoViewHolder extends RecyclerView.ViewHolder {


        TextView video_title ;
        CardView cardView;
        LottieAnimationView lottieAnimationView;
        TextView type_tag;
        LinearLayout progress_course_views;

        public CourseVideoViewHolder(@NonNull final View itemView) {
            super(itemView);

            // Each view is looked up once per holder rather than on every bind, and recycled
            // holders reuse these references.
            cardView = itemView.findViewById(R.id.video_card_view);
            video_title = itemView.findViewById(R.id.upsc);
            lottieAnimationView = itemView.findViewById(R.id.imageView3);
            type_tag = itemView.findViewById(R.id.type_tag);
            progress_course_views = itemView.findViewById(R.id.progress_course_views);

            // The tag text and the hidden progress row are set here instead of in onBindViewHolder
            // because they are identical for every row. INVISIBLE keeps the progress row's space
            // in the layout, which GONE would not.
            type_tag.setText("Free Recorded Classes");
            progress_course_views.setVisibility(View.INVISIBLE);



            // The title and the card each get a listener that builds the same intent, so a tap on
            // either opens the same screen with identical extras.
            video_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, Course_Free_Video_OverView.class);

                    intent.putExtra("course_name", course_name);
                    // The position is read at click time, not captured at bind time, so the extras
                    // match the row's current place in the list after recycling.
                    // getAdapterPosition() returns NO_POSITION (-1) while a layout update is
                    // pending, and get(-1) would throw.
                    intent.putExtra("id", courseVideoDataModel.get(getAdapterPosition()).getId());
                    intent.putExtra("video_title", courseVideoDataModel.get(getAdapterPosition()).getVideo_title());
                    intent.putExtra("video_desc", courseVideoDataModel.get(getAdapterPosition()).getVideo_description());
                    intent.putExtra("video_url", courseVideoDataModel.get(getAdapterPosition()).getVideo_url());





                    // These three extras come from the constructor, not from the tapped item, so
                    // every row sends the same values.
                    intent.putExtra("sub", sub);
                    intent.putExtra("sup", sup);
                    intent.putExtra("stk", stk);
                    context.startActivity(intent);
                }
            });

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, Course_Free_Video_OverView.class);

                    intent.putExtra("course_name", course_name);
                    intent.putExtra("id", courseVideoDataModel.get(getAdapterPosition()).getId());
                    intent.putExtra("video_title", courseVideoDataModel.get(getAdapterPosition()).getVideo_title());
                    intent.putExtra("video_desc", courseVideoDataModel.get(getAdapterPosition()).getVideo_description());
                    intent.putExtra("video_url", courseVideoDataModel.get(getAdapterPosition()).getVideo_url());



                    intent.putExtra("sub", sub);
                    intent.putExtra("sup", sup);
                    intent.putExtra("stk", stk);
                    context.startActivity(intent);
                }
            });
        }

    }
}
