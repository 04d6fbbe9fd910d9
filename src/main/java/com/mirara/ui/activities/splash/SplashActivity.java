/*
 * Launches the app after device checks. onCreate inflates the splash layout, resets the root-check
 * preference and, for onboarded users, observes contacts from StartupViewModel. It then tests for
 * root in three stages: Build.TAGS containing "test-keys", any known su file existing, and output
 * from running "which su". Only if all three are negative does it observe the app settings flow
 * with StartupObserver; otherwise it shows a long toast. moveToNextActivity applies emulator
 * heuristics and, on a real device, opens MainActivity or WelcomeActivity depending on the
 * logged-in flag, replacing the task. onActivityResult calls it for request code 100.
 */
package com.mirara.ui.activities.splash;

import com.mirara.ui.activities.signin.ViewModelStoreProvider;
import com.mirara.ui.activities.signin.DefaultViewModelFactoryProvider;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.ViewModelLazy;

import app.recharge.LaunchIntentConfigurator;
import splashscreen.SplashBaseActivity;
import app.splash.StartupObserver;
import kotlin.text.StringsKt;

import com.mirara.MiraRa;
import com.mirara.R;
import com.mirara.commons.CommonFunctions;
import com.mirara.ui.activities.main.MainActivity;
import com.mirara.ui.activities.signup.StartupViewModel;
import com.mirara.ui.activities.welcome.WelcomeActivity;

import preferences.AppPreferences;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Reflection;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import androidx.lifecycle.FlowLiveDataConversions;



public final class SplashActivity extends SplashBaseActivity {

    public static final int NO_FLAGS = 0;
    public final String logTag = "SplashActivity";
    /**
     * Read only in onActivityResult, where both of its branches call moveToNextActivity. Its value
     * therefore changes only the log output.
     */
    public int updateFlowFlag = 1;
    /**
     * onActivityResult acts only on this code; any other request code is passed to super and
     * otherwise ignored.
     */
    public final int appUpdateRequestCode = 100;
    /**
     * Both getValue calls in onCreate return one shared StartupViewModel instance, scoped to this
     * activity's store.
     */
    public final ViewModelLazy viewModelDelegate = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(StartupViewModel.class), new ViewModelStoreProvider(this), new DefaultViewModelFactoryProvider(this));

    // Checking if the Application is being run on an emulator
    public final void moveToNextActivity() {

        // Every match is case-sensitive, which is why some fields are lowercased before testing
        // for "nox". The first term needs both BRAND and DEVICE to start with "generic", while any
        // single later term suffices. For example, a PRODUCT of "sdk_gphone_x86" contains "sdk",
        // so the result is true.
        boolean isRunningOnEmulator = StringsKt.startsWith(Build.BRAND, "generic", false) && StringsKt.startsWith(Build.DEVICE, "generic", false) ||
                StringsKt.startsWith(Build.FINGERPRINT, "generic", false) ||
                StringsKt.startsWith(Build.FINGERPRINT, "unknown", false) ||
                StringsKt.contains(Build.HARDWARE, "goldfish", false) ||
                StringsKt.contains(Build.HARDWARE, "ranchu", false) ||
                Build.HARDWARE.equals("vbox86") || StringsKt.contains(Build.HARDWARE.toLowerCase(), "nox", false) ||
                StringsKt.contains(Build.MODEL, "google_sdk", false) ||
                StringsKt.contains(Build.MODEL, "Emulator", false) ||
                StringsKt.contains(Build.MODEL, "Android SDK built for x86", false) ||
                StringsKt.contains(Build.MODEL.toLowerCase(), "droid4x", false) ||
                StringsKt.contains(Build.MANUFACTURER, "Genymotion", false) ||
                StringsKt.contains(Build.PRODUCT, "sdk_google", false) ||
                StringsKt.contains(Build.PRODUCT, "google_sdk", false) ||
                StringsKt.contains(Build.PRODUCT, "sdk", false) ||
                StringsKt.contains(Build.PRODUCT, "sdk_x86", false) ||
                StringsKt.contains(Build.PRODUCT, "vbox86p", false) ||
                StringsKt.contains(Build.PRODUCT, "emulator", false) ||
                StringsKt.contains(Build.PRODUCT, "simulator", false) ||
                StringsKt.contains(Build.PRODUCT.toLowerCase(), "nox", false) ||
                StringsKt.contains(Build.BOARD.toLowerCase(), "nox", false) ||
                StringsKt.contains(Build.BOOTLOADER.toLowerCase(), "nox", false) ||
                StringsKt.contains(Build.SERIAL.toLowerCase(), "nox", false);

        // On a detected emulator, only a short toast is shown and no activity is started.
        if (!isRunningOnEmulator) {
            Log.d(logTag,"moveToNextActivity: Called");
            AppPreferences appPreferences = AppPreferences.INSTANCE;
            // The instance is requested before the static isLoggedIn read, and its result is
            // discarded.
            AppPreferences.getInstance(this).getClass();
            Intent intent;
            if (AppPreferences.isLoggedIn()) {
                ProgressDialog progressDialog = CommonFunctions.progressDialog;
                Function1 configurer = LaunchIntentConfigurator.INSTANCE;
                intent = new Intent(this, (Class)MainActivity.class);
                // The configurer runs on the intent before the task flags below are added.
                configurer.invoke(intent);
            } else {
                ProgressDialog progressDialog = CommonFunctions.progressDialog;
                Function1 configurer = LaunchIntentConfigurator.INSTANCE;
                intent = new Intent(this, (Class)WelcomeActivity.class);
                configurer.invoke(intent);
            }
            // CLEAR_TASK takes effect only together with NEW_TASK. The target then becomes the
            // root of a fresh task, and Back does not return to the splash screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK); // NEW_TASK | CLEAR_TOP | CLEAR_TASK
            startActivity(intent, (Bundle)null);
        } else {
            Toast.makeText(this, (CharSequence)"Device Not Supported", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every path below ends in moveToNextActivity, whether the result is OK or not and
        // whatever updateFlowFlag holds. Only the log lines differ.
        if (requestCode == appUpdateRequestCode) {
            // If result is not OK :(
            if (resultCode != Activity.RESULT_OK) {
                Log.i("AppUpdate", "Update flow failed! Result code: " + resultCode);
                if (updateFlowFlag == 1) {
                    Log.d(logTag,"onActivityResultExecuteInside: " + updateFlowFlag);
                    moveToNextActivity();
                } else {
                    moveToNextActivity();
                }
            } else {
                Log.d(logTag,"onActivityResult: " + updateFlowFlag);
                if (updateFlowFlag == 1) {
                    Log.d(logTag,"onActivityResultExecuteInside: " + updateFlowFlag);
                    moveToNextActivity();
                } else {
                    moveToNextActivity();
                }
                Log.d(logTag,"onActivityResultExecuteOutside: " + updateFlowFlag);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AppPreferences appPreferences = AppPreferences.INSTANCE;
        MiraRa app = MiraRa.instance;
        // The flag is reset through the application-context instance on every creation of this
        // activity.
        AppPreferences.getInstance(MiraRa.ContextHelper.getAppContext()).getClass();
        AppPreferences.setRootCheckDone(false);
        AppPreferences.getInstance(this).getClass();
        // Contacts are observed only for onboarded users. The observer is bound to this activity's
        // lifecycle.
        if (AppPreferences.isOnboarded()) {
            ((StartupViewModel) viewModelDelegate.getValue()).fetchContactsLiveData().observe(this, new ResultObserver<>());
        }

        ProgressDialog progressDialog = CommonFunctions.progressDialog;

        String tags = Build.TAGS;
        // If TAGS is null, this first stage counts as not rooted.
        boolean isRooted = tags != null && StringsKt.contains(tags, "test-keys", false);
        if (!isRooted) {
            String[] paths = new String[] {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};

            // The first existing path ends the scan.
            for (int index = 0; index < paths.length; index++) {
                String path = paths[index];
                if ((new File(path)).exists()) {
                    isRooted = true;
                    break;
                }
            }

            if (!isRooted) {
                ProgressDialog dialog = CommonFunctions.progressDialog;

                Process process = null;
                try {
                    process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
                    // readLine returns null when the command prints nothing, so any output line
                    // counts as a found su binary.
                    isRooted = (new BufferedReader(new InputStreamReader(process.getInputStream()))).readLine() != null;
                } catch (Throwable e) {
                    // A failed lookup counts as not rooted
                }
                // The process is destroyed whenever it was started, including when reading its
                // output threw.
                if (process != null) {
                    process.destroy();
                }

                if (!isRooted) {
                    Log.d(logTag, "checkForRottedDevice: Phone is not rotted");
                    // This is reached only when all three checks are negative. The settings flow
                    // is turned into LiveData tied to this activity, and the return skips the
                    // toast below.
                    FlowLiveDataConversions.asLiveData(((StartupViewModel) viewModelDelegate.getValue()).repository.getAppSettings()).observe(this, new StartupObserver<>(this));
                    return;
                }
            }
        }
        // This is reached when any stage finds root. No navigation is started from here.
        Log.d(logTag, "checkForRottedDevice: Phone is  rotted");
        Toast.makeText(this, (CharSequence)"MobiTalk does not work on rotted devices", Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
