/*
 * Unregisters the device on a background thread and wipes its local state, then returns to the
 * welcome screen. doInBackground optionally tells the server, then clears project guids, session
 * and registration preferences, user, container and authorization data and the current user. It
 * also resets default company and reauthentication preferences. The context it returns is passed
 * on to onPostExecute, which runs on the main thread and starts WelcomeSplashActivity in a fresh
 * task.
 */
package com.caldanor.contentstrack.util.registration;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.UserInfo;
import com.caldanor.contentstrack.analytics.FirebaseAnalytics;
import com.caldanor.contentstrack.database.entities.AuthorizationTemplateEntity;
import com.caldanor.contentstrack.database.entities.UserEntity;
import com.caldanor.contentstrack.database.repository.repository_factory.AuthorizationTemplateRepositoryFactory;
import com.caldanor.contentstrack.database.repository.repository_factory.ContainerDatabaseDAOFactory;
import com.caldanor.contentstrack.database.repository.repository_factory.TaskDatabaseDAOFactory;
import com.caldanor.contentstrack.database.repository.repository_factory.UserDatabaseRepositoryFactory;
import com.caldanor.contentstrack.networking.NetworkClientFactory;
import com.caldanor.contentstrack.networking.NetworkExecutor;
import com.caldanor.contentstrack.networking.NetworkResponse;
import com.caldanor.contentstrack.networking.interfaces.IDeviceRegistrationApi;
import com.caldanor.contentstrack.welcome.WelcomeSplashActivity;

import timber.log.Timber;

public class UnregisterDeviceTask extends AsyncTask<Context, Void, Context> {
    /**
     * Only when true is the server contacted; the local wipe runs either way.
     */
    private final boolean _userInitiated;

    public UnregisterDeviceTask(boolean userInitiated) {
        _userInitiated = userInitiated;
    }

    private NetworkExecutor<IDeviceRegistrationApi> getNetworkExecutor(@NonNull Context context) {
        return NetworkClientFactory.Companion.createFactory(context).resolve(IDeviceRegistrationApi.class);
    }

    @Override
    protected Context doInBackground(Context... contexts) {
        // Logged on every run, whether or not the user started it.
        FirebaseAnalytics.INSTANCE.logEvent("DEVICE_UNREGISTERED");

        // Only the first context is used, so execute must be given at least one.
        Context context = contexts[0];
        if (_userInitiated) {
            // Blocks this background thread until the network call returns.
            notifyServer(getNetworkExecutor(context));
        }
        removeProjectGuids(context);
        logOutUser(context);
        deleteCompanyData(context);
        removeRegistrationFromSharedPrefs(context);
        clearOutCurrentUser();
        resetDefaultCompanySettings(context);
        resetDefaultReauthenticationSettings(context);

        return context;
    }

    private void clearOutCurrentUser() {
        UserInfo.Companion.getCurrent().clear();
    }

    private void notifyServer(NetworkExecutor<IDeviceRegistrationApi> executor) {
        // An error response is only logged and does not stop the local wipe that follows.
        NetworkResponse response = executor.execute(IDeviceRegistrationApi::unregisterDevice);
        if (response instanceof NetworkResponse.Error) {
            Timber.e(((NetworkResponse.Error) response).getException(), "Unregister device error");
        }
    }

    private void removeProjectGuids(Context context) {
        TaskDatabaseDAOFactory
                .INSTANCE
                .createTaskRepositoryInstance(context)
                .removeProjectGuids();
    }

    private void removeRegistrationFromSharedPrefs(Context context) {
        // Only these three keys are removed; anything else stored in the "Registration" file
        // stays.
        SharedPreferences prefs = context.getSharedPreferences("Registration", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("xnet_address_key");
        editor.remove("device_token_key");
        editor.remove("company_id_key");
        editor.apply();
    }

    private void logOutUser(Context context) {
        // Only the two session keys are removed from the "UserSession" file before the in-memory
        // current user is cleared.
        SharedPreferences prefs = context.getSharedPreferences("UserSession", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("registered_user_key");
        editor.remove("current_user_key");
        editor.apply();
        UserInfo.getCurrent().clear();
    }

    // For each table that in the future has a company Id in each row, ensure it's part of
    // the delete call below
    private void deleteCompanyData(Context context) {
        deleteUsers(context);
        deleteContainers(context);
        deleteAuthorizations(context);
    }

    private void deleteUsers(Context context) {
        // Users are deleted by replacing the whole set with an empty array.
        new UserDatabaseRepositoryFactory().createUserRepositoryInstance(context).replaceAll(new UserEntity[0]);
    }

    private void deleteContainers(Context context) {
        // Containers are cleared through deleteAllAndAddContainers with null as the list to add.
        new ContainerDatabaseDAOFactory().createContainerRepositoryInstance(context).deleteAllAndAddContainers(null);
    }

    private void deleteAuthorizations(Context context) {
        new AuthorizationTemplateRepositoryFactory().createRepositoryInstance(context)
                .deleteAll(context);
    }

    private void resetDefaultCompanySettings(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // Restores defaults: category "USR:MISC", selection and entry status unlocked,
        // last-modified time 0, entry status "0".
        editor.putString(context.getString(R.string.pref_default_cat_sel), "USR:MISC");
        editor.putBoolean(context.getString(R.string.pref_default_sel_locked), false);
        editor.putLong(context.getString(R.string.pref_default_company_settings_last_modified), 0l);
        editor.putBoolean(context.getString(R.string.pref_default_entry_status_locked), false);
        editor.putString(context.getString(R.string.pref_default_entry_status), "0");
        editor.apply();
    }


    private void resetDefaultReauthenticationSettings(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(context.getString(R.string.pref_require_pin), false);
        editor.putBoolean(context.getString(R.string.pref_require_fingerprint), false);
        // PIN and fingerprint are turned off and the inactivity timeout goes back to 1 minute.
        editor.putInt(context.getString(R.string.pref_inactive_minutes), 1);
        editor.apply();
    }

    @Override
    protected void onPostExecute(Context context) {

        Intent welcomeIntent = new Intent(context, WelcomeSplashActivity.class);
        // NEW_TASK lets a non-Activity context start the activity. Combined with CLEAR_TASK, it
        // removes the existing activities, so Back cannot return to screens that showed wiped
        // data.
        welcomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(welcomeIntent);
    }
}
