package com.samsung.android.watch.findmyphone.bixby;

/**
 * Action names registered in Application.onCreate and matched in BixbyActionCreator.
 */
public class BixbyConstants {
    /**
     * B2B Privacy Policy Bixby Action
     */
    public static final String ACTION_BIXBY_PRIVACY_POLICY = "CheckPrivacyPolicy";

    /**
     * Find My Phone Bixby Action
     */
    public static final String ACTION_BIXBY_FMP = "FindMyMobile";
}
