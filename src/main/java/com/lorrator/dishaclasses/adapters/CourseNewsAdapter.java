/*
 * Shows news items as display-only rows with a date, a title and a description. No click handling
 * is attached. The adapter keeps the list it was given and reads one entry per bind.
 */
package com.lorrator.dishaclasses.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.dishaclasses.R;
import com.lorrator.dishaclasses.models.NewsModel.NewsDataModel;

import java.util.List;


public class CourseNewsAdapter extends RecyclerView.Adapter<CourseNewsAdapter.CourseNewsViewHolder> {

    Context context;



    List<NewsDataModel> newsDataModels;
    /**
     * Last bound item, overwritten on each call to onBindViewHolder.
     */
    NewsDataModel newsDataModelClass;

    public CourseNewsAdapter(Context context, List<NewsDataModel> newsDataModels) {
        this.context = context;
        this.newsDataModels = newsDataModels;
    }

    @NonNull
    @Override
    public CourseNewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_rec_element, parent, false);
        return new CourseNewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseNewsViewHolder holder, int position) {


        // All three text fields are set on every bind, so a recycled row never keeps text from an
        // earlier item.
        newsDataModelClass = newsDataModels.get(position);
        holder.date.setText( newsDataModelClass.getDate());
        holder.title.setText(newsDataModelClass.getNews_title());
        holder.desc.setText(newsDataModelClass.getNews_desc());



    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing, and a null list would throw here.
        return newsDataModels.size();
    }


    public class CourseNewsViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView date ;
        TextView desc ;

        public CourseNewsViewHolder(@NonNull View itemView) {
            super(itemView);

            // The three views are found once per holder and reused for every item bound to it.
            date = itemView.findViewById(R.id.date);
            title = itemView.findViewById(R.id.news_title);
            desc = itemView.findViewById(R.id.news_desc);

        }

    }
}
