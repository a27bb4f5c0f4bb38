/*
 * Lists course payment transactions with course name, status and date, and opens
 * Course_Transaction_Summary for the tapped transaction. onBindViewHolder fills the three texts
 * and restyles the status only when it reads exactly "Failed". Tapping a row's card reads the item
 * at the holder's current adapter position and passes its name, total and paid amounts, status,
 * transaction id and date as extras. The list is kept by reference and read both when binding and
 * when clicking.
 */
package com.lorrator.dishaclasses.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.dishaclasses.R;
import com.lorrator.dishaclasses.activities.Course_Transaction_Summary;
import com.lorrator.dishaclasses.models.CourseTransactionModel.CourseTransactionDataModel;

import java.util.List;


public class CourseTransactionAdapter extends RecyclerView.Adapter<CourseTransactionAdapter.CourseTransactionViewHolder> {

    Context context;




    List<CourseTransactionDataModel> courseTransactionDataModels;
    /**
     * Last bound item, overwritten on each bind and read only inside onBindViewHolder.
     */
    CourseTransactionDataModel courseTransactionDataModelClass;

    /**
     * The context loads drawables and colours when binding and also starts the summary activity.
     * No FLAG_ACTIVITY_NEW_TASK is set, so it needs to be an Activity context for startActivity to
     * succeed.
     */
    public CourseTransactionAdapter(Context context, List<CourseTransactionDataModel> courseTransactionDataModels) {
        this.context = context;
        this.courseTransactionDataModels = courseTransactionDataModels;
    }


    @NonNull
    @Override
    public CourseTransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transactions,
                parent, false);
        return new CourseTransactionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseTransactionViewHolder holder, int position) {


        courseTransactionDataModelClass = courseTransactionDataModels.get(position);
        holder.course_name.setText(  courseTransactionDataModelClass.getCourse_name());
        // equals is called on the status, so a null status throws NullPointerException. The match
        // is case-sensitive. For example, "Failed" gets the views_back background and red_active
        // text, while "failed" or "Success" are left with whatever style the view already has.
        if(courseTransactionDataModelClass.getStatus().equals("Failed")) {
            holder.course_status.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.views_back));
            holder.course_status.setTextColor(ContextCompat.getColor(context,R.color.red_active));
        }
        // The text is set after the optional styling, and it is set for every status, so the shown
        // label always matches the item.
        holder.course_status.setText(courseTransactionDataModelClass.getStatus());
        holder.course_date.setText(courseTransactionDataModelClass.getDate());


    }

    @Override
    public int getItemCount() {
        return courseTransactionDataModels.size();
    }


    public class CourseTransactionViewHolder extends RecyclerView.ViewHolder {

        TextView course_name;
        TextView course_status;
        TextView course_date;
        RelativeLayout relativeLayout ;


        public CourseTransactionViewHolder(@NonNull View itemView) {
            super(itemView);

            course_name = itemView.findViewById(R.id.course_title);
            course_status = itemView.findViewById(R.id.status);
            course_date = itemView.findViewById(R.id.date);
            // The whole card is the click target. The individual text views get no listeners of
            // their own.
            relativeLayout = itemView.findViewById(R.id.course_transaction_card);


            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, Course_Transaction_Summary.class);

                    // Every extra re-reads the item at the position current at click time. That
                    // position is -1 while a layout update is pending, which would make get()
                    // throw.
                    intent.putExtra("course_name", courseTransactionDataModels.get(getAdapterPosition()).getCourse_name());
                    // "course_price" carries the total amount and "course_paid_price" the paid
                    // amount, so the summary screen receives both figures.
                    intent.putExtra("course_price", courseTransactionDataModels.get(getAdapterPosition()).getTotal_amt());
                    intent.putExtra("course_status", courseTransactionDataModels.get(getAdapterPosition()).getStatus());
                    intent.putExtra("trans_id", courseTransactionDataModels.get(getAdapterPosition()).getTransaction_id());
                    intent.putExtra("date", courseTransactionDataModels.get(getAdapterPosition()).getDate());
                    intent.putExtra("course_paid_price", courseTransactionDataModels.get(getAdapterPosition()).getPaid_amt());
                    context.startActivity(intent);
                }
            });
        }

    }
}
