package com.google.firebase.auth;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.firebase_auth_api.zzti;
import com.google.android.gms.internal.firebase_auth_api.zztk;
import com.google.android.gms.internal.firebase_auth_api.zzto;
import com.google.android.gms.internal.firebase_auth_api.zzue;
import com.google.android.gms.internal.firebase_auth_api.zzuf;
import com.google.android.gms.internal.firebase_auth_api.zzug;
import com.google.android.gms.internal.firebase_auth_api.zzwq;
import com.google.android.gms.internal.firebase_auth_api.zzxd;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.internal.InternalAuthProvider;
import com.google.firebase.auth.internal.zzay;
import com.google.firebase.auth.internal.zzbg;
import com.google.firebase.auth.internal.zzbi;
import com.google.firebase.auth.internal.zzbj;
import com.google.firebase.auth.internal.zzbm;
import com.google.firebase.internal.InternalTokenResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * The entry point of the Firebase Authentication SDK.
 *
 * <p>Holds the current user, the registered listeners and the tenant and language settings, and
 * forwards sign-in, link and email actions to the auth API.
 */
public abstract class FirebaseAuth implements InternalAuthProvider {

    /**
     * The {@link FirebaseApp} associated with this Auth instance.
     */
    private FirebaseApp app;

    /**
     * A list of {@link IdTokenListener} instances registered on this class.
     */
    final List<IdTokenListener> OooO0O0;

    /**
     * A list of {@link com.google.firebase.auth.internal.IdTokenListener} instances registered on this class.
     */
    final List<com.google.firebase.auth.internal.IdTokenListener> OooO0OO;

    /**
     * A list of {@link AuthStateListener} instances registered on this class.
     */
    List<AuthStateListener> OooO0Oo;

    /**
     * The auth API that the calls of this class are forwarded to.
     */
    zzti OooO0o0;

    /**
     * {@link FirebaseUser} instance representing the currently signed-in user.
     */
    @Nullable FirebaseUser OooO0o;

    /**
     * Persists and restores the current user and its token.
     */
    private final zzbg userStorage;

    /**
     * Locally stored internal phone auth configuration settings.
     */
    com.google.firebase.auth.internal.zzw OooO0oO;

    /**
     * Registry that this instance registers itself with on creation.
     */
    private final zzbm registry;

    /**
     * Stores the current tenant ID in use.
     */
    String OooO;

    /**
     * Stores the language code of the app used for localization.
     */
    private String languageCode;

    /**
     * Lock guarding the tenant ID.
     */
    private final Object tenantIdLock;

    /**
     * Lock guarding the language code.
     */
    private final Object languageCodeLock;

    /**
     * Token helper, created on first use by {@link #OooOoo0(FirebaseAuth)}.
     */
    private zzbi tokenHelper;

    /**
     * Executor for calling listeners.
     */
    private zzbj listenerExecutor;

    /**
     * Listener to register for ID token changes.
     */
    public interface IdTokenListener {
        /**
         * Called when an ID token change event has occurred.
         *
         * @param firebaseAuth The {@link FirebaseAuth} instance
         */
        void OooO00o(@NonNull FirebaseAuth firebaseAuth);
    }

    /**
     * Listener to register for auth state changes.
     */
    public interface AuthStateListener {
        /**
         * Called when an auth state change event occurred.
         *
         * @param firebaseAuth The {@link FirebaseAuth} instance
         */
        void OooO00o(@NonNull FirebaseAuth firebaseAuth);
    }

    /**
     * Notifies all {@link IdTokenListener} instances that an ID token has changed.
     *
     * @param auth The {@link FirebaseAuth} instance
     * @param currentUser The {@link FirebaseUser} instance
     */
    public static void OooOOO(@NonNull FirebaseAuth auth, @Nullable FirebaseUser currentUser) {
        if (currentUser != null) {
            String uid = currentUser.OooOo0();
            // Capacity 45 covers the fixed text: 42 characters of "Notifying id token listeners
            // about user ( " plus 3 of " )."; a null uid adds 4 for "null".
            Log.d(
                    "FirebaseAuth",
                    new StringBuilder(String.valueOf(uid).length() + 45)
                            .append("Notifying id token listeners about user ( ")
                            .append(uid)
                            .append(" ).")
                            .toString());
        } else {
            Log.d("FirebaseAuth", "Notifying id token listeners about a sign-out event.");
        }

        // On sign-out the listeners receive a result that holds a null token.
        String token = currentUser != null ? currentUser.zze() : null;
        InternalTokenResult result = new InternalTokenResult(token);
        // Listener work goes through the listener executor rather than running inline here.
        auth.listenerExecutor.execute(new zzl(auth, result));
    }

    /**
     * Notifies all {@link AuthStateListener} instances that the auth state has changed.
     *
     * @param auth The {@link FirebaseAuth} instance
     * @param currentUser The {@link FirebaseUser} instance
     */
    public static void OooOOO0(@NonNull FirebaseAuth auth, @Nullable FirebaseUser currentUser) {
        if (currentUser != null) {
            String uid = currentUser.OooOo0();
            // Capacity 47 covers the fixed text: 44 characters of "Notifying auth state listeners
            // about user ( " plus 3 of " )."
            Log.d(
                    "FirebaseAuth",
                    new StringBuilder(String.valueOf(uid).length() + 47)
                            .append("Notifying auth state listeners about user ( ")
                            .append(uid)
                            .append(" ).")
                            .toString());
        } else {
            Log.d("FirebaseAuth", "Notifying auth state listeners about a sign-out event.");
        }

        auth.listenerExecutor.execute(new zzm(auth));
    }

    public FirebaseAuth(@NonNull FirebaseApp firebaseApp) {
        // Construction fails unless firebaseApp.OooOO0o().OooO0O0() is non-empty.
        zzuf config = zzue.zza(Preconditions.checkNotEmpty(firebaseApp.OooOO0o().OooO0O0()));
        zzti api = zzug.zza(firebaseApp.OooO0oo(), config);
        zzbg storage = new zzbg(firebaseApp.OooO0oo(), firebaseApp.OooOOO0());
        zzbm registry = zzbm.OooO00o();
        com.google.firebase.auth.internal.zzf firebaseAuthMultiFactorManager =
                com.google.firebase.auth.internal.zzf.OooO00o();
        // Copy-on-write lists let listeners be added or removed while a notification iterates over
        // them.
        this.OooO0O0 = new CopyOnWriteArrayList();
        this.OooO0OO = new CopyOnWriteArrayList();
        this.OooO0Oo = new CopyOnWriteArrayList();
        this.tenantIdLock = new Object();
        this.languageCodeLock = new Object();
        // Must be set before the restore below, which can notify listeners through this executor.
        this.listenerExecutor = zzbj.OooO00o();
        this.app = Preconditions.checkNotNull(firebaseApp);
        this.OooO0o0 = Preconditions.checkNotNull(api);
        this.userStorage = Preconditions.checkNotNull(storage);
        this.OooO0oO = new com.google.firebase.auth.internal.zzw();
        this.registry = Preconditions.checkNotNull(registry);
        Preconditions.checkNotNull(firebaseAuthMultiFactorManager);

        // Restore the stored user and its token.
        FirebaseUser user = userStorage.OooO00o();
        // This is set before the token is restored so OooOOOO sees the same user. Auth state
        // listeners stay silent, token listeners fire only if the stored token differs, and
        // nothing is written back because persist is false.
        this.OooO0o = user;
        if (user != null) {
            zzwq tokenResponse = userStorage.OooO0O0(user);
            if (tokenResponse != null) {
                OooOOOO(this, this.OooO0o, tokenResponse, false, false);
            }
        }
        // Registers only after the stored user has been restored.
        this.registry.OooO0OO(this);
    }

    /**
     * Returns the cached {@link zzbi} instance for this class.
     *
     * <p>If the instance is not already created, it will create a new instance with the {@link
     * FirebaseApp} associated with this class.
     *
     * @param firebaseAuth The {@link FirebaseAuth} instance
     */
    public static zzbi OooOoo0(FirebaseAuth firebaseAuth) {
        // Created lazily on the first call; a null app throws here instead.
        if (firebaseAuth.tokenHelper == null) {
            FirebaseApp firebaseApp = Preconditions.checkNotNull(firebaseAuth.app);
            firebaseAuth.tokenHelper = new zzbi(firebaseApp);
        }

        return firebaseAuth.tokenHelper;
    }

    /** Returns the instance of {@link FirebaseAuth} used for authentication and user management. */
    @Keep
    @NonNull
    public static FirebaseAuth getInstance() {
        return FirebaseApp.OooO().OooO0o(FirebaseAuth.class);
    }

    /**
     * Gets the current tenant ID.
     *
     * @return the current tenant ID or null if it is not defined.
     */
    @Nullable
    public String OooO0Oo() {
        synchronized (tenantIdLock) {
            return this.OooO;
        }
    }

    /**
     * Sets the language code.
     *
     * @param languageCode A non-empty string representing the language.
     */
    public void OooO0o(@NonNull String languageCode) {
        // A null or empty code throws before the lock is taken, so the old code stays in place.
        Preconditions.checkNotEmpty(languageCode);
        synchronized (languageCodeLock) {
            this.languageCode = languageCode;
        }
    }

    /**
     * Gets the language code.
     *
     * @return The language code, or null if it was never set.
     */
    @Nullable
    public String OooO0o0() {
        synchronized (languageCodeLock) {
            return languageCode;
        }
    }

    /**
     * Returns the current token for the current user, optionally refreshing it.
     *
     * <p>The returned {@link Task} will fail if there is no current user.
     */
    @NonNull
    public final Task<GetTokenResult> OooO00o(boolean forceRefresh) {
        // With no signed-in user, the task fails with status 17495 from OooOOoo.
        return OooOOoo(OooO0o, forceRefresh);
    }

    /**
     * Signs in a user with the given {@link AuthCredential}, dispatching on email, phone and other
     * credential types.
     */
    @NonNull
    public Task<AuthResult> OooO0oO(@NonNull AuthCredential authCredential) {
        Preconditions.checkNotNull(authCredential);
        AuthCredential credential = authCredential.OooOOo();
        if (credential instanceof EmailAuthCredential) {
            EmailAuthCredential emailAuthCredential = (EmailAuthCredential) credential;
            // When zzg() is false, the credential goes to zzE with zzd() and a non-empty zze();
            // otherwise zzf() must be non-empty.
            if (!emailAuthCredential.zzg()) {
                return OooO0o0.zzE(
                        app,
                        emailAuthCredential.zzd(),
                        Preconditions.checkNotEmpty(emailAuthCredential.zze()),
                        languageCode,
                        new zzs(this));
            }
            // A link that isForOtherTenant flags fails with status 17072 without reaching the auth
            // API.
            return isForOtherTenant(Preconditions.checkNotEmpty(emailAuthCredential.zzf()))
                    ? Tasks.forException(zzto.zza(new Status(17072)))
                    : OooO0o0.zzF(app, emailAuthCredential, new zzs(this));
        } else if (credential instanceof PhoneAuthCredential) {
            PhoneAuthCredential phoneAuthCredential = (PhoneAuthCredential) credential;
            return OooO0o0.zzG(
                    app, phoneAuthCredential, languageCode, new zzs(this));
        } else {
            return OooO0o0.zzC(app, credential, languageCode, new zzs(this));
        }
    }

    /**
     * Returns true if the string parses as an {@link ActionCodeUrl} whose value differs from the
     * stored tenant ID.
     */
    private final boolean isForOtherTenant(String url) {
        ActionCodeUrl actionCodeUrl = ActionCodeUrl.OooO0O0(url);
        // A string that does not parse returns false and lets the call proceed; a null stored
        // tenant ID counts as differing from any non-null value.
        return actionCodeUrl != null && !TextUtils.equals(OooO, actionCodeUrl.OooO0OO());
    }

    /** Wraps the callbacks when the phone auth settings are active and match the given number. */
    final PhoneAuthProvider.OnVerificationStateChangedCallbacks OooOOo0(
            @Nullable String phoneNumber,
            PhoneAuthProvider.OnVerificationStateChangedCallbacks onVerificationStateChangedCallbacks) {
        // A null number never matches, so the callbacks are returned unwrapped.
        return (OooO0oO.OooO0OO() && phoneNumber != null && phoneNumber.equals(OooO0oO.OooO00o()))
                ? new zzq(this, onVerificationStateChangedCallbacks)
                : onVerificationStateChangedCallbacks;
    }

    /**
     * Starts phone number verification.
     *
     * @throws IllegalArgumentException if the timeout is not between 0 and 120 seconds
     */
    public final void OooOOOo(@NonNull String phoneNumber, long timeout, @NonNull TimeUnit unit,
            @NonNull PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks, @Nullable Activity activity,
            @NonNull Executor executor, boolean forceResend, @Nullable String sessionInfo,
            @Nullable String clientToken) {
        // convert truncates toward zero and saturates on overflow. 1500 ms gives 1 and -500 ms
        // gives 0, and both are accepted; 121 s or an overflowing value is rejected.
        long timeoutSeconds = TimeUnit.SECONDS.convert(timeout, unit);
        if (timeoutSeconds < 0L || timeoutSeconds > 120L) {
            throw new IllegalArgumentException("We only support 0-120 seconds for sms-auto-retrieval timeout");
        }
        zzxd request = new zzxd(phoneNumber, timeoutSeconds, forceResend, OooO, languageCode, sessionInfo,
                zztk.zzb(), clientToken);
        // The callbacks are wrapped only when the phone number matches the stored phone auth
        // settings.
        PhoneAuthProvider.OnVerificationStateChangedCallbacks wrappedCallbacks = OooOOo0(phoneNumber, callbacks);
        OooO0o0.zzS(app, request, wrappedCallbacks, activity, executor);
    }

    /**
     * Signs out the current user and clears it from storage.
     */
    public void OooO0oo() {
        // The user is cleared first; the token helper is told only if it already exists and is
        // never created here.
        OooOO0O();
        zzbi tokenHelper = this.tokenHelper;
        if (tokenHelper != null) {
            tokenHelper.OooO0O0();
        }
    }

    /**
     * Clears the current user from this class and from storage.
     *
     * <p>This method also notifies {@link IdTokenListener} and {@link AuthStateListener} instances
     * of the sign-out.
     */
    public final void OooOO0O() {
        Preconditions.checkNotNull(userStorage);
        if (OooO0o != null) {
            zzbg storage = userStorage;
            Preconditions.checkNotNull(OooO0o);
            // The per-user token entry is keyed by uid, so it must be removed before the user is
            // cleared.
            storage.OooO0OO(String.format("com.google.firebase.auth.GET_TOKEN_RESPONSE.%s", OooO0o.OooOo0()));
            OooO0o = null;
        }

        // Removed even when no user was signed in.
        userStorage.OooO0OO("com.google.firebase.auth.FIREBASE_USER");
        // Both kinds of listener hear of a sign-out on every call, whether or not a user was
        // signed in.
        OooOOO(this, null);
        OooOOO0(this, null);
    }

    /**
     * Returns the {@link FirebaseApp} associated with this {@link FirebaseAuth} instance.
     */
    @NonNull
    public FirebaseApp OooO0O0() {
        return app;
    }

    /**
     * Sets the current user and saves it to storage.
     *
     * @param firebaseUser The {@link FirebaseUser} instance
     * @param tokenResponse The {@link zzwq} instance
     * @param ignored Not used
     */
    public final void OooOO0o(FirebaseUser firebaseUser, zzwq tokenResponse, boolean ignored) {
        // persist is true and requireSameUser is false, so any user replaces the current one; the
        // flag passed in is never read.
        OooOOOO(this, firebaseUser, tokenResponse, true, false);
    }

    /**
     * Updates the current user with the given user and token, saves them when {@code persist} is
     * set, and notifies the listeners of token and auth state changes. When {@code requireSameUser}
     * is set, nothing happens unless the given user is the current one.
     */
    @VisibleForTesting
    static void OooOOOO(FirebaseAuth firebaseAuth, FirebaseUser firebaseUser, zzwq tokenResponse,
            boolean persist, boolean requireSameUser) {
        boolean sameUser;
        Preconditions.checkNotNull(firebaseUser);
        Preconditions.checkNotNull(tokenResponse);
        boolean tokenChanged = true;
        // Users match by their OooOo0() value, not by object identity.
        if (firebaseAuth.OooO0o != null && firebaseUser.OooOo0().equals(firebaseAuth.OooO0o.OooOo0())) {
            sameUser = true;
        } else {
            sameUser = false;
        }
        // With requireSameUser set and a different or absent current user, this returns with no
        // change and no notification.
        if (sameUser || !requireSameUser) {
            boolean authStateChanged;
            FirebaseUser previousUser = firebaseAuth.OooO0o;
            if (previousUser == null) {
                // No user before: both token and auth state listeners fire.
                authStateChanged = true;
            } else {
                // For a different user both kinds fire. For the same user, auth state never fires
                // and token listeners fire only when zze() differs.
                boolean tokenDiffers = !previousUser.OooOoo().zze().equals(tokenResponse.zze());
                authStateChanged = !sameUser;
                tokenChanged = !sameUser || tokenDiffers;
            }

            Preconditions.checkNotNull(firebaseUser);
            FirebaseUser currentUser = firebaseAuth.OooO0o;
            // An existing current user object is kept and updated in place, so references held
            // elsewhere see the new data.
            if (currentUser == null) {
                firebaseAuth.OooO0o = firebaseUser;
            } else {
                currentUser.OooOoo0(firebaseUser.OooOOo());
                if (!firebaseUser.OooOo0O()) {
                    firebaseAuth.OooO0o.OooOoOO();
                }

                firebaseAuth
                        .OooO0o
                        .Oooo000(firebaseUser.OooOOo0().OooO00o());
            }

            // The user is saved before any listener runs; the user and token are saved again
            // afterwards.
            if (persist) {
                firebaseAuth.userStorage.OooO0Oo(firebaseAuth.OooO0o);
            }

            if (tokenChanged) {
                FirebaseUser updatedUser = firebaseAuth.OooO0o;
                if (updatedUser != null) {
                    // The new token is set on the current user before OooOOO reads
                    // currentUser.zze() for the listeners.
                    updatedUser.OooOooo(tokenResponse);
                }

                OooOOO(firebaseAuth, firebaseAuth.OooO0o);
            }

            if (authStateChanged) {
                OooOOO0(firebaseAuth, firebaseAuth.OooO0o);
            }

            if (persist) {
                // Saves the passed-in user, not the merged current object, together with the
                // token.
                firebaseAuth.userStorage.OooO0o0(firebaseUser, tokenResponse);
            }

            FirebaseUser updatedUser = firebaseAuth.OooO0o;
            if (updatedUser != null) {
                // Creates the token helper if needed and hands it the current user's token
                // response.
                OooOoo0(firebaseAuth).OooO0OO(updatedUser.OooOoo());
            }
        }
    }

    /**
     * Returns the current user signed-in to this application.
     *
     * @return The current user, or null if no user is signed-in.
     */
    @Nullable
    public FirebaseUser OooO0OO() {
        return OooO0o;
    }


    /**
     * Returns the token for the given user, fetching it when it is not valid or a refresh is forced.
     *
     * @param firebaseUser The {@link FirebaseUser} instance
     * @param forceRefresh Whether to fetch the token even if the cached one is valid
     */
    @NonNull
    public final Task<GetTokenResult> OooOOoo(@Nullable FirebaseUser firebaseUser, boolean forceRefresh) {
        if (firebaseUser == null) {
            // A null user fails at once, without calling the auth API.
            return Tasks.forException(zzto.zza(new Status(17495)));
        }
        zzwq tokenResponse = firebaseUser.OooOoo();
        // The cached token is returned only when zzj() is true and no refresh is forced; otherwise
        // zzm fetches a new one using zzf().
        if (!tokenResponse.zzj() || forceRefresh) {
            return OooO0o0.zzm(
                    this.app,
                    firebaseUser,
                    tokenResponse.zzf(),
                    new zzn(this)
            );
        }

        return Tasks.forResult(zzay.OooO00o(tokenResponse.zze()));
    }

    /**
     * Links the given {@link AuthCredential} to an existing {@link FirebaseUser}.
     *
     * @param firebaseUser The {@link FirebaseUser} to link
     * @param authCredential The {@link AuthCredential} to link to the {@link FirebaseUser}
     */
    @NonNull
    public final Task<AuthResult> OooOo0(@NonNull FirebaseUser firebaseUser, @NonNull AuthCredential authCredential) {
        Preconditions.checkNotNull(firebaseUser);
        Preconditions.checkNotNull(authCredential);
        AuthCredential credential = authCredential.OooOOo();
        if (credential instanceof EmailAuthCredential) {
            EmailAuthCredential emailAuthCredential = (EmailAuthCredential) credential;
            // "password" credentials link through zzt with a non-empty zze(); others need a
            // non-empty zzf() that isForOtherTenant does not flag.
            if ("password".equals(emailAuthCredential.OooOOoo())) {
                return OooO0o0.zzt(
                        app,
                        firebaseUser,
                        emailAuthCredential.zzd(),
                        Preconditions.checkNotEmpty(emailAuthCredential.zze()),
                        firebaseUser.OooOOoo(),
                        new zzt(this));
            }
            if (isForOtherTenant(Preconditions.checkNotEmpty(emailAuthCredential.zzf()))) {
                return Tasks.forException(zzto.zza(new Status(17072)));
            }
            return OooO0o0.zzr(app, firebaseUser, emailAuthCredential, new zzt(this));
        } else if (credential instanceof PhoneAuthCredential) {
            return OooO0o0.zzv(
                    app, firebaseUser, (PhoneAuthCredential) credential, languageCode, new zzt(this));
        }

        return OooO0o0.zzp(
                this.app, firebaseUser, credential, firebaseUser.OooOOoo(), new zzt(this));
    }

    /**
     * Passes the given {@link AuthCredential} and {@link FirebaseUser} to the auth API.
     *
     * @param firebaseUser The {@link FirebaseUser} instance
     * @param authCredential The {@link AuthCredential} instance
     */
    @NonNull
    public final Task<AuthResult> OooOo00(@NonNull FirebaseUser firebaseUser, @NonNull AuthCredential authCredential) {
        Preconditions.checkNotNull(authCredential);
        Preconditions.checkNotNull(firebaseUser);
        // The credential passed on is the one returned by OooOOo(), not the argument itself.
        return OooO0o0.zzn(app, firebaseUser, authCredential.OooOOo(), new zzt(this));
    }

    /**
     * Sends an email action for the given address. When a tenant ID is set, it is added to the
     * {@link ActionCodeSettings}, which are created if none are given.
     *
     * @param actionCodeSettings The {@link ActionCodeSettings}, if any
     * @param email The email address
     */
    @NonNull
    public final Task<Void> OooOo0O(@Nullable ActionCodeSettings actionCodeSettings, @NonNull String email) {
        Preconditions.checkNotEmpty(email);
        // With no tenant ID, null settings reach zzx as null; with one, the caller's settings
        // object is changed in place.
        if (OooO != null) {
            if (actionCodeSettings == null) {
                actionCodeSettings = ActionCodeSettings.OooOoO0();
            }

            actionCodeSettings.OooOoO(OooO);
        }
        return OooO0o0.zzx(app, actionCodeSettings, email);
    }

    /**
     * Passes both non-empty strings and the {@link ActionCodeSettings} to the auth API, creating the
     * settings if none are given and adding the tenant ID when it is set.
     *
     * @param email The email address
     * @param newPassword The second value passed to the auth API
     * @param actionCodeSettings The {@link ActionCodeSettings}, if any
     */
    @NonNull
    public final Task<Void> OooOo0o(@NonNull String email, @NonNull String newPassword, @Nullable ActionCodeSettings actionCodeSettings) {
        Preconditions.checkNotEmpty(email);
        Preconditions.checkNotEmpty(newPassword);
        // Unlike OooOo0O, this always creates settings when none are given, whether or not a
        // tenant is set.
        if (actionCodeSettings == null) {
            actionCodeSettings = ActionCodeSettings.OooOoO0();
        }

        String tenantId = OooO;
        if (tenantId != null) {
            actionCodeSettings.OooOoO(tenantId);
        }

        return OooO0o0.zzP(email, newPassword, actionCodeSettings);
    }

    /**
     * Returns the instance of {@link FirebaseAuth} for the given {@link FirebaseApp}.
     *
     * @param firebaseApp The {@link FirebaseApp} to get the instance from
     *
     * @return The instance of {@link FirebaseAuth} used for authentication and user management
     */
    @Keep
    @NonNull
    public static FirebaseAuth getInstance(@NonNull FirebaseApp firebaseApp) {
        // The instance comes from the given app rather than the one that getInstance() uses.
        return firebaseApp.OooO0o(FirebaseAuth.class);
    }
}
