// Stand-in for the app's backend server, which can't be had here: the in-memory store behind
// BackendServer. It is seeded from one data file (stubs/backend/data.json); users, devices, used
// views and transactions are made by the calls. Every answer is computed from this state
// and the request, and is built from the app's own model classes so the JSON keys stay in step.
package backend;

import com.google.gson.Gson;
import com.lorrator.dishaclasses.models.AppDetailsVerificationModel.AppUserDetailsDataModel;
import com.lorrator.dishaclasses.models.AppDetailsVerificationModel.AppUserDetailsModel;
import com.lorrator.dishaclasses.models.BannersModel.BannerModel;
import com.lorrator.dishaclasses.models.BannersModel.BannersDataModel;
import com.lorrator.dishaclasses.models.CourseAssignmentModel.CourseAssignmentModel;
import com.lorrator.dishaclasses.models.CourseAssignmentModel.CourseAssignmentModelData;
import com.lorrator.dishaclasses.models.CourseLive.CourseLiveDataModel;
import com.lorrator.dishaclasses.models.CourseLive.CourseLiveModel;
import com.lorrator.dishaclasses.models.CourseTransactionModel.CourseTransactionDataModel;
import com.lorrator.dishaclasses.models.CourseTransactionModel.CourseTransactionVerifyModel;
import com.lorrator.dishaclasses.models.CourseTransactionModel.CoursesTransactionModel;
import com.lorrator.dishaclasses.models.CourseViewsModel.CourseOrignalViewsModel;
import com.lorrator.dishaclasses.models.CourseViewsModel.CourseViewsDataModel;
import com.lorrator.dishaclasses.models.CourseViewsModel.CourseViewsModel;
import com.lorrator.dishaclasses.models.CoursesList.CourseDataModel;
import com.lorrator.dishaclasses.models.CoursesList.CoursesListModel;
import com.lorrator.dishaclasses.models.CoursesList.FreeCourseDataModel;
import com.lorrator.dishaclasses.models.CoursesList.FreeCoursesListModel;
import com.lorrator.dishaclasses.models.CoursesVideos.CourseVideoDataModel;
import com.lorrator.dishaclasses.models.CoursesVideos.CourseVideoModel;
import com.lorrator.dishaclasses.models.DevicesModel.RegisterDeviceModel;
import com.lorrator.dishaclasses.models.ForgotPasswordModel.ForgotPasswordModel;
import com.lorrator.dishaclasses.models.InstamojoOrderModel.InstamojoOrderModel;
import com.lorrator.dishaclasses.models.LoginModel.AppVersionCheck;
import com.lorrator.dishaclasses.models.LoginModel.LoginAttempt;
import com.lorrator.dishaclasses.models.LoginModel.LoginAttemptData;
import com.lorrator.dishaclasses.models.MyCourseModel.CheckUserCourseModel;
import com.lorrator.dishaclasses.models.MyCourseModel.MyCourseDataModel;
import com.lorrator.dishaclasses.models.MyCourseModel.MyCourseModel;
import com.lorrator.dishaclasses.models.NewsModel.NewsDataModel;
import com.lorrator.dishaclasses.models.NewsModel.NewsModel;
import com.lorrator.dishaclasses.models.RazorPayOrderModel.RazorPayOrderModel;
import com.lorrator.dishaclasses.models.RegistrationModel.RegistrationRequest;
import com.lorrator.dishaclasses.models.UpdateModel.PasswordUpdate;
import com.lorrator.dishaclasses.models.UpdateModel.ProfileUpdateModel;
import com.lorrator.dishaclasses.models.VerifyAppId.AppContactUsModel;
import com.lorrator.dishaclasses.models.VerifyAppId.VerifyAppData;
import com.lorrator.dishaclasses.models.VerifyAppId.VerifyAppId;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BackendStore {

    // The seed, read by Gson from the data file (keys as in data.json).
    static class Seed {
        String app_code, app_name, email, phone, address, video_secret, pay_key, pay_image;
        int min_version_code;
        List<Banner> banners = new ArrayList<>(), course_banners = new ArrayList<>();
        List<News> news = new ArrayList<>();
        List<Course> courses = new ArrayList<>(), free_courses = new ArrayList<>();
        List<User> users = new ArrayList<>();
    }
    static class Banner { int id, cat_id; String title, image_res; }
    static class News { String date, news_title, news_desc; }
    static class Course {
        int cat_id, views;   // views: views allowed for each of the course's videos
        String course_name, course_price, course_price_extra, course_duration, course_description, image_res;
        List<Video> videos = new ArrayList<>();
        List<Live> live = new ArrayList<>();
        List<Material> material = new ArrayList<>();
    }
    static class Video { int id; String video_title, video_description, file; }
    static class Live { int id, status; String class_name, description, class_url, image_url, class_time; }
    static class Material { int status; String assignment_title, assignment_url; }
    static class User { int user_id, is_active; String username, email, phone, password, profile_img = ""; }
    static class Txn { int user_id; String course_name, total_amt, paid_amt, date, status, transaction_id; }

    private static final String BAD_APP = "Invalid app code";
    private static final String NO_USER = "Unknown user";

    private final Path dataFile;
    private String demoRoot = "";
    private Seed seed;
    private int nextUserId;
    private final Map<String, Map<String, String>> devices = new HashMap<>();
    private final Map<String, Integer> usedViews = new HashMap<>();     // "userId:videoId" -> views used
    private final Set<String> purchases = new HashSet<>();              // "userId:catId"
    private final List<Txn> transactions = new ArrayList<>();
    private final Map<Integer, byte[]> profileImages = new HashMap<>();

    BackendStore(Path dataFile) {
        this.dataFile = dataFile;
        reset();
    }

    void setDemoRoot(String demoRoot) {
        this.demoRoot = demoRoot;
    }

    Path imagesDir() {
        return dataFile.toAbsolutePath().getParent().resolve("images");
    }

    synchronized void reset() {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(reader, Seed.class);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read backend data file " + dataFile, e);
        }
        nextUserId = 1;
        for (User u : seed.users) nextUserId = Math.max(nextUserId, u.user_id + 1);
        devices.clear();
        usedViews.clear();
        purchases.clear();
        transactions.clear();
        profileImages.clear();
    }

    synchronized void addPurchase(String appCode, String email, String courseName) {
        User u = userByEmail(email);
        Course c = course(seed.courses, courseName);
        if (!seed.app_code.equalsIgnoreCase(appCode) || u == null || c == null) {
            throw new IllegalArgumentException("Unknown app code, user or course: " + appCode + ", " + email + ", " + courseName);
        }
        purchases.add(u.user_id + ":" + c.cat_id);
    }

    synchronized void setMinimumVersion(int versionCode) {
        seed.min_version_code = versionCode;
    }

    synchronized byte[] profileImage(int userId) {
        return profileImages.get(userId);
    }

    /** The answer of one endpoint, or null when there is no such endpoint. */
    synchronized Object answer(String endpoint, Map<String, String> f) {
        boolean app = seed.app_code.equalsIgnoreCase(s(f, "app_code").trim());
        User u = userById(i(f, "user_id"));
        switch (endpoint) {
            case "verifyAppId":
                if (!app) return new VerifyAppId("0", none(), s(f, "app_code").isEmpty() ? "Please enter the app code" : BAD_APP);
                return new VerifyAppId("1", one(new VerifyAppData(seed.app_code, seed.app_name)), "App code verified");
            case "man_registration": {
                String name = s(f, "username").trim(), email = s(f, "email").trim(), pass = s(f, "password");
                if (!app) return new RegistrationRequest("0", BAD_APP);
                if (name.isEmpty() || email.isEmpty() || pass.isEmpty()) return new RegistrationRequest("0", "Name, email and password are required");
                if (userByEmail(email) != null) return new RegistrationRequest("0", "This email is already registered");
                byte[] img = s(f, "profile_img").isEmpty() ? null : image(s(f, "profile_img"));
                if (!s(f, "profile_img").isEmpty() && img == null) return new RegistrationRequest("0", "The profile image could not be read");
                User n = new User();
                n.user_id = nextUserId++;
                n.username = name;
                n.email = email;
                n.phone = s(f, "phone").trim();
                n.password = pass;
                n.is_active = 1;
                seed.users.add(n);
                if (img != null) setImage(n, img);
                return new RegistrationRequest("1", "Registered successfully");
            }
            case "man_login": {
                User l = userByEmail(s(f, "user_email"));
                if (!app) return new LoginAttempt("0", none(), BAD_APP);
                if (l == null) return new LoginAttempt("0", none(), "No account with this email");
                if (!l.password.equals(s(f, "user_password"))) return new LoginAttempt("0", none(), "Wrong password");
                return new LoginAttempt("1", one(new LoginAttemptData(l.user_id, l.username, l.email, l.phone, l.is_active, l.profile_img)),
                        l.is_active == 1 ? "Logged in" : "This account is inactive. Please contact the institute");
            }
            // In this stub a known email only gets status "1" and a message naming the contact
            // email; no mail is sent and the password stays as it was.
            case "forgotPassword": {
                User l = userByEmail(s(f, "user_email"));
                if (!app) return new ForgotPasswordModel("0", BAD_APP);
                if (l == null) return new ForgotPasswordModel("0", "No account with this email");
                return new ForgotPasswordModel("1", "No mail can be sent from this server. Please ask " + seed.email + " to reset the password of " + l.email);
            }
            case "registerDevices": {
                String id = s(f, "device_id");
                if (!app) return new RegisterDeviceModel("0", BAD_APP);
                if (u == null) return new RegisterDeviceModel("0", NO_USER);
                if (id.isEmpty()) return new RegisterDeviceModel("0", "Device id missing");
                boolean known = devices.containsKey(id);
                devices.put(id, new HashMap<>(f));
                return new RegisterDeviceModel("1", known ? "Device updated" : "Device registered");
            }
            case "getAppBanners":
            case "getAppCourseBanners": {
                boolean perCourse = endpoint.equals("getAppCourseBanners");
                List<BannersDataModel> list = new ArrayList<>();
                for (Banner b : perCourse ? seed.course_banners : seed.banners) {
                    if (!perCourse || b.cat_id == i(f, "cat_id")) list.add(new BannersDataModel(b.id, b.title, b.image_res, 1));
                }
                if (!app) return new BannerModel("0", none(), BAD_APP);
                return list.isEmpty() ? new BannerModel("0", list, "No banners") : new BannerModel("1", list, "Banners");
            }
            case "getAppNews": {
                List<NewsDataModel> list = new ArrayList<>();
                for (News n : seed.news) list.add(new NewsDataModel(n.date, n.news_title, n.news_desc));
                if (!app) return new NewsModel("0", none(), BAD_APP);
                return list.isEmpty() ? new NewsModel("0", list, "No news yet") : new NewsModel("1", list, "News");
            }
            case "getAppContactUs":
                if (!app) return new AppContactUsModel("0", null, null, null, BAD_APP);
                return new AppContactUsModel("1", seed.email, seed.phone, seed.address, "Contact details");
            case "getCourseCat": {
                List<CourseDataModel> list = new ArrayList<>();
                for (Course c : seed.courses) {
                    list.add(new CourseDataModel(c.cat_id, c.course_name, c.image_res, 1, c.views, c.course_price,
                            c.course_price_extra, c.course_duration, c.course_description));
                }
                if (!app) return new CoursesListModel("0", none(), BAD_APP);
                return list.isEmpty() ? new CoursesListModel("0", list, "No courses yet") : new CoursesListModel("1", list, "Courses");
            }
            case "getFreeCourseCat": {
                List<FreeCourseDataModel> list = new ArrayList<>();
                for (Course c : seed.free_courses) list.add(new FreeCourseDataModel(c.cat_id, c.course_name, c.image_res, 1));
                if (!app) return new FreeCoursesListModel(0, none(), BAD_APP);
                return list.isEmpty() ? new FreeCoursesListModel(0, list, "No free courses yet") : new FreeCoursesListModel(1, list, "Free courses");
            }
            case "checkUserCourse": {
                // As Course_OverView reads it: "1" = not bought (buy button), "0" = bought.
                Course c = course(seed.courses, s(f, "course_name"));
                if (!app) return new CheckUserCourseModel("2", BAD_APP);
                if (c == null) return new CheckUserCourseModel("2", "Unknown course");
                if (u == null || !bought(u, c)) return new CheckUserCourseModel("1", "Course not bought");
                return new CheckUserCourseModel("0", "Course bought");
            }
            case "getUserCourses": {
                List<MyCourseDataModel> list = new ArrayList<>();
                for (Course c : seed.courses) if (u != null && bought(u, c)) list.add(new MyCourseDataModel(c.course_name));
                if (!app) return new MyCourseModel("0", none(), BAD_APP);
                if (u == null) return new MyCourseModel("0", none(), NO_USER);
                return list.isEmpty() ? new MyCourseModel("0", list, "You have not bought any course yet") : new MyCourseModel("1", list, "Your courses");
            }
            case "subscribedRequest":
            case "subscribedFreeRequest": {
                boolean free = endpoint.equals("subscribedFreeRequest");
                Course c = course(free ? seed.free_courses : seed.courses, s(f, "course_name"));
                String type = s(f, "type");
                String err = !app ? BAD_APP : c == null ? "Unknown course"
                        : free ? null : u == null ? NO_USER : !bought(u, c) ? "Buy this course to open it" : null;
                if (type.equals(free ? "getFreeVideos" : "getVideos")) {
                    if (err != null || c.videos.isEmpty()) return new CourseVideoModel("0", none(), err != null ? err : "No videos yet", null, null, null);
                    List<CourseVideoDataModel> list = new ArrayList<>();
                    for (Video v : c.videos) {
                        int used = free ? 0 : usedViews.getOrDefault(u.user_id + ":" + v.id, 0);
                        int progress = c.views <= 0 ? 0 : Math.min(100, used * 100 / c.views);
                        list.add(new CourseVideoDataModel(v.id, c.cat_id, v.video_title, v.video_description,
                                free ? v.file : b64(v.file), progress, Math.max(0, c.views - used), String.valueOf(c.views)));
                    }
                    return new CourseVideoModel("1", list, "Videos", b64(demoRoot), b64("videos/"), b64(free ? "null" : seed.video_secret));
                }
                if (type.equals(free ? "getFreeLiveClasses" : "getLiveClasses")) {
                    if (err != null || c.live.isEmpty()) return new CourseLiveModel("0", none(), err != null ? err : "No live classes yet");
                    List<CourseLiveDataModel> list = new ArrayList<>();
                    for (Live l : c.live) {
                        list.add(new CourseLiveDataModel(l.id, l.description, l.class_name, link(l.class_url), l.image_url, l.status, l.class_time));
                    }
                    return new CourseLiveModel("1", list, "Live classes");
                }
                if (type.equals(free ? "getFreeAssignments" : "getAssignments")) {
                    if (err != null || c.material.isEmpty()) return new CourseAssignmentModel("0", none(), err != null ? err : "No study material yet");
                    List<CourseAssignmentModelData> list = new ArrayList<>();
                    for (Material m : c.material) list.add(new CourseAssignmentModelData(m.assignment_title, link(m.assignment_url), m.status));
                    return new CourseAssignmentModel("1", list, "Study material");
                }
                return new CourseAssignmentModel("0", none(), "Unknown type " + type);
            }
            case "updatePassword":
                if (!app) return new PasswordUpdate("0", BAD_APP);
                if (u == null) return new PasswordUpdate("0", NO_USER);
                if (!u.password.equals(s(f, "current_password"))) return new PasswordUpdate("0", "The current password is wrong");
                if (s(f, "new_password").length() < 6) return new PasswordUpdate("0", "The new password needs at least 6 characters");
                u.password = s(f, "new_password");
                return new PasswordUpdate("1", "Password updated");
            case "updatePhone":
                if (!app) return new PasswordUpdate("0", BAD_APP);
                if (u == null) return new PasswordUpdate("0", NO_USER);
                if (s(f, "phone").trim().isEmpty()) return new PasswordUpdate("0", "Phone number missing");
                u.phone = s(f, "phone").trim();
                return new PasswordUpdate("1", "Phone number updated");
            case "updateProfileImage": {
                byte[] img = image(s(f, "profile_img"));
                if (!app) return new ProfileUpdateModel("0", BAD_APP);
                if (u == null) return new ProfileUpdateModel("0", NO_USER);
                if (img == null) return new ProfileUpdateModel("0", "The profile image could not be read");
                setImage(u, img);
                return new ProfileUpdateModel("1", "Profile image updated");
            }
            case "updateUserPrefrences": {
                String email = s(f, "user_email");
                // "2" tells SplashActivity that the app code or the account is gone.
                if (!app) return new AppUserDetailsModel("2", none(), "This app code is no longer valid. Please enter it again");
                if (u == null || (!email.isEmpty() && !u.email.equalsIgnoreCase(email))) {
                    return new AppUserDetailsModel("2", none(), "This account no longer exists");
                }
                return new AppUserDetailsModel("1", one(new AppUserDetailsDataModel(u.user_id, u.username, u.email, u.phone, u.is_active, u.profile_img)), "User details");
            }
            case "setViewsOnVideoPlay":
            case "getVideoCurrentViews": {
                Course c = courseById(i(f, "cid"));
                Video v = null;
                if (c != null) for (Video x : c.videos) if (x.id == i(f, "video_id")) v = x;
                if (!app || u == null || v == null || !bought(u, c)) return new CourseViewsModel("0", none());
                String key = u.user_id + ":" + v.id;
                int used = usedViews.getOrDefault(key, 0);
                if (endpoint.equals("setViewsOnVideoPlay")) {
                    used = Math.min(c.views, used + 1);
                    usedViews.put(key, used);
                }
                return new CourseViewsModel("1", one(new CourseViewsDataModel(String.valueOf(Math.max(0, c.views - used)))));
            }
            case "getOrignalViews": {
                Course c = courseById(i(f, "cid"));
                if (!app) return new CourseOrignalViewsModel("0", null, BAD_APP);
                if (c == null) return new CourseOrignalViewsModel("0", null, "Unknown course");
                return new CourseOrignalViewsModel("1", String.valueOf(c.views), "Views allowed per video");
            }
            case "checkAppVersion":
                if (i(f, "version_code") < seed.min_version_code) {
                    return new AppVersionCheck("0", "A new version of " + seed.app_name + " is out. Please update the app");
                }
                return new AppVersionCheck("1", "The app is up to date");
            case "getTransactions": {
                List<CourseTransactionDataModel> list = new ArrayList<>();
                for (Txn t : transactions) if (u != null && t.user_id == u.user_id) list.add(row(t));
                if (!app) return new CoursesTransactionModel("0", none(), BAD_APP);
                if (u == null) return new CoursesTransactionModel("0", none(), NO_USER);
                return list.isEmpty() ? new CoursesTransactionModel("0", list, "No transactions yet") : new CoursesTransactionModel("1", list, "Transactions");
            }
            case "setTransactions": {
                // Only records the transaction: nothing here makes a course bought.
                Course c = course(seed.courses, s(f, "course_title"));
                String id = s(f, "transaction_id").trim(), email = s(f, "user_email");
                if (!app) return new CoursesTransactionModel("0", none(), BAD_APP);
                if (u == null || (!email.isEmpty() && !u.email.equalsIgnoreCase(email))) return new CoursesTransactionModel("0", none(), NO_USER);
                if (c == null) return new CoursesTransactionModel("0", none(), "Unknown course");
                if (i(f, "status") != 0 && i(f, "status") != 1) return new CoursesTransactionModel("0", none(), "Unknown status");
                if (id.isEmpty()) return new CoursesTransactionModel("0", none(), "Transaction id missing");
                for (Txn t : transactions) if (t.transaction_id.equals(id)) return new CoursesTransactionModel("0", none(), "Transaction already recorded");
                Txn t = new Txn();
                t.user_id = u.user_id;
                t.course_name = c.course_name;
                t.total_amt = s(f, "total_amt");
                t.paid_amt = s(f, "paid_amt");
                t.date = s(f, "date").isEmpty() ? LocalDate.now().toString() : s(f, "date");
                t.status = i(f, "status") == 1 ? "Success" : "Failed";
                t.transaction_id = id;
                transactions.add(t);
                return new CoursesTransactionModel("1", one(row(t)), "Transaction recorded");
            }
            // Every path in this stub answers "0", so even a transaction that was recorded for
            // this user is never reported as verified.
            case "verifyAccess": {
                Txn found = null;
                for (Txn t : transactions) if (u != null && t.user_id == u.user_id && t.transaction_id.equals(s(f, "transaction_id"))) found = t;
                if (!app) return new CourseTransactionVerifyModel("0", BAD_APP);
                if (u == null) return new CourseTransactionVerifyModel("0", NO_USER);
                if (course(seed.courses, s(f, "course_name")) == null) return new CourseTransactionVerifyModel("0", "Unknown course");
                if (found == null) return new CourseTransactionVerifyModel("0", "No such transaction");
                return new CourseTransactionVerifyModel("0", "Payment not verified: no payment can be confirmed on this server");
            }
            // The order id here is a random UUID made locally, and no payment provider is asked to
            // create it.
            case "paymentRequest": {
                Course c = course(seed.courses, s(f, "course_name"));
                if (c == null) return new InstamojoOrderModel("0", null, "Unknown course");
                if (amount(s(f, "course_price")) == null) return new InstamojoOrderModel("0", null, "Invalid amount");
                if (s(f, "user_email").isEmpty()) return new InstamojoOrderModel("0", null, "Email missing");
                String id = UUID.randomUUID().toString();
                return new InstamojoOrderModel("1", id, "Order created. No payment can be confirmed on this server");
            }
            // The id is made locally from "order_" and the first 14 hex digits of a random UUID,
            // with no payment provider called; only the amount is checked, and the course name is
            // not looked up.
            case "paymentRequestRaz": {
                if (!app) return new RazorPayOrderModel("0", BAD_APP, null, null, null, null);
                if (amount(s(f, "course_price")) == null) return new RazorPayOrderModel("0", "Invalid amount", null, null, null, null);
                String id = "order_" + UUID.randomUUID().toString().replace("-", "").substring(0, 14);
                return new RazorPayOrderModel("1", "Order created", seed.pay_key, id, seed.app_name, demoRoot + seed.pay_image);
            }
            default:
                return null;
        }
    }

    private boolean bought(User u, Course c) {
        return purchases.contains(u.user_id + ":" + c.cat_id);
    }

    private User userById(int id) {
        for (User u : seed.users) if (u.user_id == id) return u;
        return null;
    }

    private User userByEmail(String email) {
        for (User u : seed.users) if (u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    private static Course course(List<Course> courses, String name) {
        for (Course c : courses) if (c.course_name.equals(name)) return c;
        return null;
    }

    private Course courseById(int catId) {
        for (Course c : seed.courses) if (c.cat_id == catId) return c;
        return null;
    }

    private void setImage(User u, byte[] img) {
        profileImages.put(u.user_id, img);
        u.profile_img = "profiles/" + u.user_id + ".png";
    }

    private static byte[] image(String base64) {
        try {
            byte[] b = Base64.getMimeDecoder().decode(base64);
            return b.length == 0 ? null : b;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static BigDecimal amount(String text) {
        try {
            BigDecimal a = new BigDecimal(text.trim());
            return a.signum() > 0 ? a : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // Links given relative in the data file point at this server's demo root.
    private String link(String url) {
        return url == null || url.isEmpty() || url.startsWith("http") ? url : demoRoot + url;
    }

    private static CourseTransactionDataModel row(Txn t) {
        return new CourseTransactionDataModel(t.course_name, t.total_amt, t.paid_amt, t.date, t.status, t.transaction_id);
    }

    private static String b64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String s(Map<String, String> f, String key) {
        String v = f.get(key);
        return v == null ? "" : v;
    }

    private static int i(Map<String, String> f, String key) {
        try {
            return Integer.parseInt(s(f, key).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static <T> List<T> none() {
        return new ArrayList<>();
    }

    private static <T> List<T> one(T item) {
        List<T> list = new ArrayList<>();
        list.add(item);
        return list;
    }
}
