package com.lorrator.dishaclasses.models.LoginModel;

import com.lorrator.dishaclasses.models.AppDetailsVerificationModel.AppUserDetailsDataModel;

/**
 * The user record a login answers. It has the same keys as the refreshed user details, so it
 * shares their fields and getters.
 */
public class LoginAttemptData extends AppUserDetailsDataModel {

    public LoginAttemptData(int user_id, String username, String email, String phone, int is_active, String profile_img) {
        super(user_id, username, email, phone, is_active, profile_img);
    }
}
