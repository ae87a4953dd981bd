package com.elrevan.whatsappnearby.activities.launcher;

import com.elrevan.whatsappnearby.library.domain.UserLiteFacebookData;

import java.io.Serializable;

/**
 * What a profile screen shows of another user, carried in the intent under "profileintentdata".
 * pictureKey is the profile's image URL.
 */
public class ProfileIntentData implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String userId;
    private final String name;
    private final String pictureKey;
    private final String status;
    private final String sex;
    private final String phoneNumber;
    private final String instagram;
    private final UserLiteFacebookData facebookData;

    public ProfileIntentData(String userId, String name, String pictureKey, String status, String sex,
                             String phoneNumber, String instagram, UserLiteFacebookData facebookData) {
        this.userId = userId;
        this.name = name;
        this.pictureKey = pictureKey;
        this.status = status;
        this.sex = sex;
        this.phoneNumber = phoneNumber;
        this.instagram = instagram;
        this.facebookData = facebookData;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPictureKey() {
        return pictureKey;
    }

    public String getStatus() {
        return status;
    }

    public String getSex() {
        return sex;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getInstagram() {
        return instagram;
    }

    public UserLiteFacebookData getFacebookData() {
        return facebookData;
    }
}
