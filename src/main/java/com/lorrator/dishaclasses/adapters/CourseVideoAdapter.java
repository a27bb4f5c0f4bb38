/*
 * Lists a course's videos, each with its title, a progress bar and a "current/original Views"
 * counter, and opens Course_Video_OverView for the tapped video. The constructor stores the list
 * and the course-wide strings (course_name, sub, sup, stk), and it also opens the "UserInfo"
 * shared preferences and builds a MyAppPrefsManager. onBindViewHolder fills the three per-row
 * values. The Lottie animation's listener and the card's listener read the item at the holder's
 * current adapter position. They send its id, category id, title, description, URL and current
 * view count along with the course-wide strings.
 */
package com.lorrator.dishaclasses.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lorrator.dishaclasses.R;
import com.lorrator.dishaclasses.activities.Course_Video_OverView;
import com.lorrator.dishaclasses.models.CoursesVideos.CourseVideoDataModel;
import com.lorrator.dishaclasses.prefmgr.MyAppPrefsManager;

import java.util.List;


public class CourseVideoAdapter extends RecyclerView.Adapter<CourseVideoAdapter.CourseVideoViewHolder> {

    Context context;
    Fragment fragment;

    List<CourseVideoDataModel> courseVideoDataModel;
    /**
     * Last bound item, overwritten on every bind and read only inside onBindViewHolder.
     */
    CourseVideoDataModel courseVideoDataModelClass;
    SharedPreferences sharedPreferences;
    MyAppPrefsManager myAppPrefsManager;
    String course_name ;
    String sub,sup,stk;

    /**
     * The context is dereferenced immediately to open the preferences, so a null context throws
     * here. The list is stored by reference, not copied.
     */
    public CourseVideoAdapter(Context context, List<CourseVideoDataModel> courseVideoDataModels
            ,String course_name,String sub , String sup , String stk) {

        this.context = context;
        this.courseVideoDataModel = courseVideoDataModels;
        sharedPreferences = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        myAppPrefsManager = new MyAppPrefsManager(context);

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


        // The position is valid only while the list and the adapter's notified state agree;
        // otherwise get() throws.
        courseVideoDataModelClass = courseVideoDataModel.get(position);
        holder.video_title.setText(courseVideoDataModelClass.getVideo_title());
        // ProgressBar clamps the value to its own min..max range, so a progress above the bar's
        // max still shows as full.
        holder.progressBar.setProgress(courseVideoDataModelClass.getProgress());
        // The counter is built by string concatenation. For example, current 3 and original 10
        // give "3/10 Views", and a null Integer would appear as "null".
        holder.views_tv.setText(courseVideoDataModelClass.getCurrent_views()+"/"+courseVideoDataModelClass.getOrignal_views()+" Views");
    }

    @Override
    public int getItemCount() {
        // Zero rows for an empty list; a null list would throw.
        return courseVideoDataModel.size();
    }


    public class CourseVideoViewHolder extends RecyclerView.ViewHolder {


        TextView video_title ;
        CardView cardView;
        TextView views_tv;
        LottieAnimationView lottieAnimationView;
        ProgressBar progressBar;
        LinearLayout linearLayout;
        TextView type_tag;

        public CourseVideoViewHolder(@NonNull final View itemView) {
            super(itemView);

            // Views are resolved once per holder. This class inflates the same layout as the
            // free-video list but leaves the type tag and the progress row unchanged.
            cardView = itemView.findViewById(R.id.video_card_view);
            video_title = itemView.findViewById(R.id.upsc);
            lottieAnimationView = itemView.findViewById(R.id.imageView3);
            progressBar = itemView.findViewById(R.id.progressBar);
            views_tv = itemView.findViewById(R.id.views_tv);
            linearLayout = itemView.findViewById(R.id.progress_course_views);
            type_tag = itemView.findViewById(R.id.type_tag);


            // The animation and the card get listeners that build identical intents, so tapping
            // either opens the same screen with the same extras.
            lottieAnimationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, Course_Video_OverView.class);

                    intent.putExtra("course_name", course_name);
                    intent.putExtra("id", courseVideoDataModel.get(getAdapterPosition()).getId());
                    // "cat_id" is sent by this adapter only; the free-video list does not include
                    // it.
                    intent.putExtra("cat_id",courseVideoDataModel.get(getAdapterPosition()).getCat_id());
                    intent.putExtra("video_title", courseVideoDataModel.get(getAdapterPosition()).getVideo_title());
                    intent.putExtra("video_desc", courseVideoDataModel.get(getAdapterPosition()).getVideo_description());
                    intent.putExtra("video_url", courseVideoDataModel.get(getAdapterPosition()).getVideo_url());
                    // "video_views" carries the current view count, not the original one shown
                    // after the slash in the row.
                    intent.putExtra("video_views", courseVideoDataModel.get(getAdapterPosition()).getCurrent_views());


                    // sub, sup and stk come from the constructor and are identical for every row,
                    // whichever row is tapped.
                    intent.putExtra("sub", sub);
                    intent.putExtra("sup", sup);
                    intent.putExtra("stk", stk);
                    context.startActivity(intent);
                }
            });

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, Course_Video_OverView.class);

                    intent.putExtra("course_name", course_name);
                    // As in the other listener, the position is read at click time. It is -1 while
                    // a layout update is pending, and get(-1) throws.
                    intent.putExtra("id", courseVideoDataModel.get(getAdapterPosition()).getId());
                    intent.putExtra("cat_id",courseVideoDataModel.get(getAdapterPosition()).getCat_id());
                    intent.putExtra("video_title", courseVideoDataModel.get(getAdapterPosition()).getVideo_title());
                    intent.putExtra("video_desc", courseVideoDataModel.get(getAdapterPosition()).getVideo_description());
                    intent.putExtra("video_url", courseVideoDataModel.get(getAdapterPosition()).getVideo_url());
                    intent.putExtra("video_views", courseVideoDataModel.get(getAdapterPosition()).getCurrent_views());
                    intent.putExtra("sub", sub);
                    intent.putExtra("sup", sup);
                    intent.putExtra("stk", stk);
                    context.startActivity(intent);
                }
            });


        }

    }
}
