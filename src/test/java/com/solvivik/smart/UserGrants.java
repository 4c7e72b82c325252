package com.solvivik.smart;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** The user grants what a screen asks for; a phone offers only the permissions that the app's manifest declares. */
public final class UserGrants {
    private UserGrants() {
    }

    public static void grant(String... permissions) {
        Application app = RuntimeEnvironment.getApplication();
        List<String> declared;
        try {
            declared = Arrays.asList(app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        for (String permission : permissions) {
            assertTrue(permission + " is not declared in the manifest", declared.contains(permission));
        }
        shadowOf(app).grantPermissions(permissions);
    }
}
