/*
 * onCreate sets the title from the stored app name and wires a back-stack listener and the
 * navigation listeners. It then starts three independent Retrofit requests, each sent with the
 * stored app code. Each request fills only its own views when success is 1 or "1", and leaves them
 * empty otherwise. showFragment is the one place that maps menu ids to new fragment instances and
 * pushes them onto the back stack. The visibility of homeContent is kept in step with that stack
 * by the listener and by a check after recreation.
 */
package com.lorrator.dishaclasses;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorrator.dishaclasses.adapters.Course_Dashboard_Adapter;
import com.lorrator.dishaclasses.adapters.FreeCourse_Dashboard_Adapter;
import com.lorrator.dishaclasses.adapters.SliderPagerAdapter;
import com.lorrator.dishaclasses.fragments.Fragment_ContactUs;
import com.lorrator.dishaclasses.fragments.Fragment_Course_Cat;
import com.lorrator.dishaclasses.fragments.Fragment_MyCourse;
import com.lorrator.dishaclasses.fragments.Fragment_News;
import com.lorrator.dishaclasses.fragments.Fragment_Transactions;
import com.lorrator.dishaclasses.models.BannersModel.BannerModel;
import com.lorrator.dishaclasses.models.BannersModel.BannersDataModel;
import com.lorrator.dishaclasses.models.CoursesList.CourseDataModel;
import com.lorrator.dishaclasses.models.CoursesList.CoursesListModel;
import com.lorrator.dishaclasses.models.CoursesList.FreeCourseDataModel;
import com.lorrator.dishaclasses.models.CoursesList.FreeCoursesListModel;
import com.lorrator.dishaclasses.network.APIClient;
import com.lorrator.dishaclasses.prefmgr.MyAppPrefsManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen: the banner slider, the paid and free course rows, and a bottom navigation bar that
 * shows Courses, My Courses, News, Contact Us and Transactions in fragment_home. The home content
 * is hidden while a fragment is on the back stack.
 */
public class DashboardActivity extends AppCompatActivity {

    /**
     * Filled by loadBanners. The indicator gets one tab per banner page once setupWithViewPager
     * links the two.
     */
    private ViewPager sliderpager;
    private TabLayout indicator;
    /**
     * Visible only while the back stack is empty. Both showFragment and the back-stack listener
     * toggle it.
     */
    NestedScrollView homeContent;
    RecyclerView courseRecycler, freeCourseRecycler;
    BottomNavigationView bottomNavigationView;
    /**
     * Each list is replaced as a whole by its response, never merged.
     */
    List<BannersDataModel> bannersDataModels;
    List<CourseDataModel> courseDataModels;
    List<FreeCourseDataModel> freeCourseDataModels;
    Course_Dashboard_Adapter course_dashboard_adapter;
    FreeCourse_Dashboard_Adapter freeCourse_dashboard_adapter;
    MyAppPrefsManager myAppPrefsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        myAppPrefsManager = new MyAppPrefsManager(DashboardActivity.this);
        // When no name is stored, the title stays the activity's default.
        if (myAppPrefsManager.getAppName() != null) {
            setTitle(myAppPrefsManager.getAppName());
        }

        sliderpager = findViewById(R.id.slider_pager);
        indicator = findViewById(R.id.indicator);
        homeContent = findViewById(R.id.home_content);
        courseRecycler = findViewById(R.id.dashboard_course_recycler);
        freeCourseRecycler = findViewById(R.id.dashboard_free_course_recycler);
        bottomNavigationView = findViewById(R.id.bottom_navigation);

        // The home content comes back once every fragment has been popped off the back stack.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // For example, pressing Back from a single fragment pops the one entry, the count
                // goes from 1 to 0, and the home content returns.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    homeContent.setVisibility(View.VISIBLE);
                } else {
                    homeContent.setVisibility(View.GONE);
                }
            }
        });

        // The returned value tells the bar whether to mark the item as checked. An unknown id
        // returns false and leaves the selection as it was.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                return showFragment(item.getItemId());
            }
        });

        // The bar always has one item checked, so tapping it again from the home content counts
        // as a reselection. It opens its fragment only while the home content is showing.
        bottomNavigationView.setOnNavigationItemReselectedListener(new BottomNavigationView.OnNavigationItemReselectedListener() {
            @Override
            public void onNavigationItemReselected(@NonNull MenuItem item) {
                // While a fragment is on screen, a reselection does nothing, so a second copy of
                // the same fragment is not stacked.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    showFragment(item.getItemId());
                }
            }
        });

        // A recreated activity gets its back stack back without a change callback.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            homeContent.setVisibility(View.GONE);
        }

        // The three requests run in parallel. The order they finish in does not matter, since each
        // touches only its own views.
        loadBanners();
        loadCourses();
        loadFreeCourses();

        // Sent by Course_OverView's my-course button.
        if (savedInstanceState == null && getIntent().getStringExtra("mycourse") != null) {
            // setSelectedItemId fires the selection listener, which calls showFragment for
            // nav_mycourses.
            bottomNavigationView.setSelectedItemId(R.id.nav_mycourses);
        }
    }

    /**
     * Each call builds a new fragment instance, so every selection adds its own back-stack entry.
     * Ids outside the five known items return false without touching any view.
     */
    private boolean showFragment(int itemId) {
        Fragment fragment;
        if (itemId == R.id.nav_courses) {
            fragment = new Fragment_Course_Cat();
        } else if (itemId == R.id.nav_mycourses) {
            fragment = new Fragment_MyCourse();
        } else if (itemId == R.id.nav_news) {
            fragment = new Fragment_News();
        } else if (itemId == R.id.nav_contact) {
            fragment = new Fragment_ContactUs();
        } else if (itemId == R.id.nav_transactions) {
            fragment = new Fragment_Transactions();
        } else {
            return false;
        }

        // This is hidden here as well as in the listener because commit runs asynchronously, and
        // the back-stack callback fires only later.
        homeContent.setVisibility(View.GONE);
        // replace swaps whatever fills fragment_home. With addToBackStack, Back restores the
        // previous fragment, or the home content after the first one. For example, opening Courses
        // and then News gives a count of 2, and two Back presses bring the home content back.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_home, fragment)
                .addToBackStack(null)
                .commit();
        return true;
    }

    private void loadBanners() {
        // The app code saved by AuthConfirm is sent with each of the three dashboard requests.
        APIClient.getInstance().getAppBanners(myAppPrefsManager.getAppCode()).enqueue(new Callback<BannerModel>() {
            @Override
            public void onResponse(Call<BannerModel> call, Response<BannerModel> response) {
                if (response.isSuccessful()) {
                    // The success string is compared ignoring case. Any other value leaves the
                    // slider without an adapter.
                    if (response.body().getSuccess().equalsIgnoreCase("1")) {
                        bannersDataModels = response.body().getBannersDataModels();
                        SliderPagerAdapter pagerAdapter = new SliderPagerAdapter(DashboardActivity.this, bannersDataModels);
                        sliderpager.setAdapter(pagerAdapter);
                        // The second argument makes the tabs refresh when the adapter's data
                        // changes.
                        indicator.setupWithViewPager(sliderpager, true);
                    }
                }
            }

            // A failure leaves the slider empty with no message.
            @Override
            public void onFailure(Call<BannerModel> call, Throwable t) {
            }
        });
    }

    private void loadCourses() {
        APIClient.getInstance().getCoursesCat(myAppPrefsManager.getAppCode()).enqueue(new Callback<CoursesListModel>() {
            @Override
            public void onResponse(Call<CoursesListModel> call, Response<CoursesListModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getSuccess().equalsIgnoreCase("1")) {
                        courseDataModels = response.body().getCourseDataModels();
                        course_dashboard_adapter = new Course_Dashboard_Adapter(DashboardActivity.this, courseDataModels);
                        courseRecycler.setAdapter(course_dashboard_adapter);
                        // Courses scroll sideways as a single row.
                        courseRecycler.setLayoutManager(new LinearLayoutManager(DashboardActivity.this, LinearLayoutManager.HORIZONTAL, false));
                        course_dashboard_adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<CoursesListModel> call, Throwable t) {
            }
        });
    }

    private void loadFreeCourses() {
        APIClient.getInstance().getFreeCoursesCat(myAppPrefsManager.getAppCode()).enqueue(new Callback<FreeCoursesListModel>() {
            @Override
            public void onResponse(Call<FreeCoursesListModel> call, Response<FreeCoursesListModel> response) {
                if (response.isSuccessful()) {
                    // This envelope's success is an int.
                    if (response.body().getSuccess() == 1) {
                        freeCourseDataModels = response.body().getFreeCourseDataModels();
                        freeCourse_dashboard_adapter = new FreeCourse_Dashboard_Adapter(DashboardActivity.this, freeCourseDataModels);
                        freeCourseRecycler.setAdapter(freeCourse_dashboard_adapter);
                        // This row scrolls sideways like the paid course row.
                        freeCourseRecycler.setLayoutManager(new LinearLayoutManager(DashboardActivity.this, LinearLayoutManager.HORIZONTAL, false));
                        freeCourse_dashboard_adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<FreeCoursesListModel> call, Throwable t) {
            }
        });
    }
}
