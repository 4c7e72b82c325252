package com.calverex.smart.sharedevice.business;

import android.app.Activity;
import android.content.Intent;

import com.solvivik.smart.homemanager.activity.AddMemberActivity;

/**
 * Where the share screens send the user instead of sharing: the home's member invitation, run by
 * the app's home management.
 */
public class ShareActionBusiness {

    public void gotoFamilyAdMember(Activity activity, long homeId) {
        activity.startActivity(new Intent(activity, AddMemberActivity.class).putExtra("home_id", homeId));
    }
}
