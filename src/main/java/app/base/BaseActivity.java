package app.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;

import app.network2.NetworkModule;
import app.network2.ConnectivityLiveData;

import com.mirara.SipController;
import com.mirara.models.adapter.ObserverCallback;

import java.util.LinkedHashMap;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base activity for the app. It forces light theme, creates a NetworkModule and observes the
 * injected connectivity LiveData for the activity's lifetime.
 */
public class BaseActivity extends AppCompatActivity {
    public static final int DEFAULT_STATE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This sets the night mode for the whole process, not just this activity, so every
        // activity stays in light theme.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        NetworkModule networkHelper = new NetworkModule(this);
        helper = networkHelper;
        ConnectivityLiveData connectivityLiveData = networkConnection;
        // networkConnection must already be injected by this point. A null value throws an
        // uninitialized-property exception instead of skipping the observer.
        noInternetDialog = new AlertDialog.Builder(this).setMessage("No internet connection").setCancelable(false).create();
        if (connectivityLiveData != null) {
            connectivityLiveData.observe(this, new ObserverCallback(1, this));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("networkConnection");
            throw null;
        }
    }

    public SipController getSipController() {
        SipController sipController = this.sipController;
        // This never returns null. An unset sipController throws rather than being handed out.
        if (sipController != null) {
            return sipController;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sipController");
        throw null;
    }

    /** What a screen hears about a call while offline; getSipController() fails when none is set. */
    public SipController callManager() {
        return getSipController();
    }

    /** Back online after a long drop during a call: the SIP stack learns of the new network. */
    public void resumeCall() {
        noInternetDialog.dismiss();
        if (timerRunnable != null) timerHandler.removeCallbacks(timerRunnable);
        isTimerRunning = false;
        getSipController().myApp.handleNetworkChange();
    }

    public final String logTag = "BaseActivity";
    public Toolbar toolbar;
    public long timerStartTime;
    public boolean isTimerRunning;
    public NetworkModule helper;
    public int disconnectedTicks;
    public Handler timerHandler;
    public Runnable timerRunnable;
    public Dialog noInternetDialog;
    @Inject public ConnectivityLiveData networkConnection;
    public SipController sipController;

    public BaseActivity() {
        super();
        new LinkedHashMap<>();

        // The constructor must run on a thread that has a Looper, or checkNotNull throws.
        // timerHandler posts to that same looper.
        Looper looper = Looper.myLooper();
        Intrinsics.checkNotNull(looper);
        timerHandler = new Handler(looper);

        new MutableLiveData<>();
    }
}
