package com.dranomex.leader.parkzoo.userProfile;

import android.content.Context;
import android.text.TextUtils;

import com.dranomex.leader.parkzoo.utils.AuxManager;

import java.util.UUID;

/**
 * The user of this device: a random guid made on first start and kept by AuxManager. There is no
 * sign-in. LocalizedActivity loads it before any screen asks getInstance().
 */
public class UserProfile {

    private static UserProfile sInstance;

    private final String mUserGuid;

    private UserProfile(String userGuid) {
        mUserGuid = userGuid;
    }

    public static synchronized UserProfile getInstance() {
        return sInstance;
    }

    public static synchronized UserProfile load(Context context) {
        AuxManager auxManager = AuxManager.getInstance(context);
        String userGuid = auxManager.getUserGuid();
        if (TextUtils.isEmpty(userGuid)) {
            userGuid = UUID.randomUUID().toString();
            auxManager.setUserGuid(userGuid);
        }
        if (sInstance == null || !sInstance.mUserGuid.equals(userGuid)) {
            sInstance = new UserProfile(userGuid);
        }
        return sInstance;
    }

    public String getUserGuid() {
        return mUserGuid;
    }
}
