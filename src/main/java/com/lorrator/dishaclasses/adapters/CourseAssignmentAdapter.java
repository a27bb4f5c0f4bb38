/*
 * Lists a course's assignments, one course_assignment_rec_element row per item, showing the title
 * and a Lottie download control only for items whose status is 1. Tapping the card opens the app's
 * WebView activity with the assignment URL. Tapping the download control checks both storage
 * permissions. If both are granted, it enqueues a DownloadManager job that saves the URL as a PDF
 * in the public Downloads folder, named after the title. If either is missing, it asks the hosting
 * Course_Assignment activity for both permissions. The list passed in is read directly for
 * binding, counting and clicks.
 */
package com.lorrator.dishaclasses.adapters;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lorrator.dishaclasses.R;
import com.lorrator.dishaclasses.activities.Course_Assignment;
import com.lorrator.dishaclasses.activities.WebView;
import com.lorrator.dishaclasses.models.CourseAssignmentModel.CourseAssignmentModelData;

import java.util.List;

public class CourseAssignmentAdapter extends RecyclerView.Adapter<CourseAssignmentAdapter.CourseAssignmentViewHolder> {

    Context context;
    List<CourseAssignmentModelData> courseAssignmentModelData;
    /**
     * Overwritten on every bind, so it only holds the last item bound.
     */
    CourseAssignmentModelData courseAssignmentModelDataClass;

    public CourseAssignmentAdapter(Context context, List<CourseAssignmentModelData> courseAssignmentModelData) {
        this.context = context;
        this.courseAssignmentModelData = courseAssignmentModelData;
    }

    @NonNull
    @Override
    public CourseAssignmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_assignment_rec_element,parent,false);
        return new CourseAssignmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseAssignmentViewHolder holder, int position) {

        courseAssignmentModelDataClass = courseAssignmentModelData.get(position);
        holder.assignment_name.setText(courseAssignmentModelDataClass.getAssignment_title());

        // Only a status of 1 shows the download animation; a reused row hides it for others.
        if(courseAssignmentModelDataClass.getStatus() == 1){
            holder.lottieAnimationView.setVisibility(View.VISIBLE);
        }
        else{
            holder.lottieAnimationView.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, and an empty list shows nothing.
        return courseAssignmentModelData.size();
    }

    /**
     * Builds a file name from a title by turning forward and back slashes into underscores, so the
     * title cannot add folders to the path. For example, "Unit 1/Part A" becomes "Unit 1_Part A".
     * String.valueOf turns a null title into the text "null".
     */
    private static String fileNameOf(String title) {
        return String.valueOf(title).replace('/', '_').replace('\\', '_');
    }

    public class CourseAssignmentViewHolder extends RecyclerView.ViewHolder {

        TextView assignment_name;
        CardView cardView;
        LottieAnimationView lottieAnimationView;

        public CourseAssignmentViewHolder(@NonNull View itemView) {
            super(itemView);

            assignment_name = itemView.findViewById(R.id.assignment_name);
            cardView = itemView.findViewById(R.id.assignment_click);
            // The control is looked up once here, and onBindViewHolder sets its visibility for
            // each row.
            lottieAnimationView = itemView.findViewById(R.id.downloadbtn);

            // on asignment click
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebView.class);
                    // The position is read when the card is clicked, so the URL belongs to the
                    // item this reused holder shows now.
                    intent.putExtra("assignment_url",courseAssignmentModelData.get(getAdapterPosition()).getAssignment_url());
                    context.startActivity(intent);
                }
            });

            lottieAnimationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Both read and write storage permissions must be granted. If either is
                    // denied, no download starts and the permission request below is made instead.
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                        // The download source is the same URL that a card tap opens in the
                        // WebView.
                        Uri uri = Uri.parse(courseAssignmentModelData.get(getAdapterPosition()).getAssignment_url());
                        DownloadManager.Request request = new DownloadManager.Request(uri);
                        request.setTitle(courseAssignmentModelData.get(getAdapterPosition()).getAssignment_title()); // Title of the Download Notification
                        request.setDescription("Downloading PDF");
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); // Visibility of the download Notification
                        // The target path is the public Downloads directory, a slash, the cleaned
                        // title and ".pdf". For example, a title of "Unit 1/Part A" is saved as
                        // "Unit 1_Part A.pdf" in that directory.
                        request.setDestinationUri(Uri.parse("file://" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + fileNameOf(courseAssignmentModelData.get(getAdapterPosition()).getAssignment_title()) + ".pdf")); // Uri of the destination file

                        downloadManager.enqueue(request); // enqueue puts the download request in the queue.
                    }
                    else {
                        // The cast requires the adapter to be built with a Course_Assignment
                        // activity as its context, and request code 1 is what that activity's
                        // permission callback receives. No download starts after a grant until the
                        // control is tapped again.
                        ActivityCompat.requestPermissions((Course_Assignment) context , new String[]{Manifest.permission.READ_EXTERNAL_STORAGE , Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }
                }
            });


        }
    }
}
