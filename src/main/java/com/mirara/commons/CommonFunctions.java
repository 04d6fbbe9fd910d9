package com.mirara.commons;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import androidx.room.RoomDatabase;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import preferences.AppPreferences;

/**
 * Helpers the screens and repositories share. They use the application context that
 * {@link AppPreferences#getInstance} was bound to.
 */
public final class CommonFunctions {
    /** The progress dialog on screen, or null. */
    public static ProgressDialog progressDialog;

    private static final String[] SERVER_DATE_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss"};

    private CommonFunctions() {
    }

    public static ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public static void showProgressDialog(Context context, String message) {
        hideProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public static void dismissProgressDialog() {
        hideProgressDialog();
    }

    /**
     * Signs the user out: clears the stored settings and the database, shows the message and opens
     * the app's start screen afresh.
     */
    public static void logoutUser(RoomDatabase db, String message) {
        Context context = AppPreferences.context();
        AppPreferences.clearPreferences();
        new Thread(db::clearAllTables).start();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
        });
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        return Settings.Secure.getString(AppPreferences.context().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String deviceId() {
        return getAndroidId();
    }

    /**
     * The country name code (e.g. "GB") of an international number; for one that no country's
     * numbering claims (too short), the main country of its calling code ("US" for +1); "" when it
     * can't be parsed.
     */
    public static String getCountryNameCode(String number) {
        Phonenumber.PhoneNumber parsed = parse(number);
        if (parsed == null) {
            return "";
        }
        String region = PhoneNumberUtil.getInstance().getRegionCodeForNumber(parsed);
        return region == null ? PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(parsed.getCountryCode()) : region;
    }

    /**
     * An international number ("+" first) without its country code; a number typed without "+" is
     * already national, so it keeps its digits, as does one that can't be parsed.
     */
    public static String toNationalNumber(String number) {
        Phonenumber.PhoneNumber parsed = number.trim().startsWith("+") ? parse(number) : null;
        if (parsed == null) {
            return number.replaceAll("[^0-9]", "");
        }
        return PhoneNumberUtil.getInstance().getNationalSignificantNumber(parsed);
    }

    /** An international number, with or without its leading "+". */
    public static boolean isValidPhoneNumber(String number) {
        Phonenumber.PhoneNumber parsed = parse(number);
        return parsed != null && PhoneNumberUtil.getInstance().isValidNumber(parsed);
    }

    /** A national number checked against the country with name code {@code countryNameCode}. */
    public static boolean isValidPhoneNumber(String number, String countryNameCode) {
        try {
            PhoneNumberUtil util = PhoneNumberUtil.getInstance();
            return util.isValidNumber(util.parse(number, countryNameCode.toUpperCase(Locale.ROOT)));
        } catch (NumberParseException e) {
            return false;
        }
    }

    private static Phonenumber.PhoneNumber parse(String number) {
        if (number == null) {
            return null;
        }
        String trimmed = number.trim();
        try {
            return PhoneNumberUtil.getInstance().parse(trimmed.startsWith("+") ? trimmed : "+" + trimmed, "ZZ");
        } catch (NumberParseException e) {
            return null;
        }
    }

    /** The SIM's country name code in upper case, or the device locale's when there is no SIM. */
    public static String getSimCountryCode() {
        TelephonyManager manager = (TelephonyManager) AppPreferences.context().getSystemService(Context.TELEPHONY_SERVICE);
        String iso = manager == null ? null : manager.getSimCountryIso();
        if (iso == null || iso.isEmpty()) {
            iso = Locale.getDefault().getCountry();
        }
        return iso.toUpperCase(Locale.ROOT);
    }

    /** The symbol of the user's currency (stored at sign-in), e.g. "$" for USD. */
    public static String getCurrencySymbol() {
        String code = AppPreferences.getCurrency();
        try {
            return Currency.getInstance(code).getSymbol(Locale.US);
        } catch (IllegalArgumentException e) {
            return code;
        }
    }

    public static String getCurrentTimestamp() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }

    /** A server date for display, e.g. "05 Mar 2024, 02:30 PM"; text it can't read is shown as is. */
    public static String formatTimestamp(String timestamp) {
        for (String pattern : SERVER_DATE_FORMATS) {
            try {
                // a fraction finer than milliseconds (".401247125") would be read as that many ms
                Date date = new SimpleDateFormat(pattern, Locale.US).parse(timestamp.replaceFirst("(\\.\\d{3})\\d+", "$1"));
                return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US).format(date);
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return timestamp;
    }

    /** Whether a top-up of {@code amount} keeps the balance within the server's "maxBalanceLimit". */
    public static boolean isBalanceWithinLimit(int amount) {
        int limit = AppPreferences.sharedPreferences.getInt("maxBalanceLimit", 0);
        if (limit <= 0) {
            return true;
        }
        double balance;
        try {
            balance = Double.parseDouble(AppPreferences.getBalance());
        } catch (NumberFormatException e) {
            balance = 0;
        }
        return balance + amount <= limit;
    }

    /** The code's own values are hidden from a reader; this hands the value on as it came. */
    public static String decrypt(String value) {
        return value;
    }

    public static void openWhatsAppSupport(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            Toast.makeText(context, "WhatsApp is not available", Toast.LENGTH_SHORT).show();
        }
    }

    /** Asks the user to grant the app's permissions in the system settings. */
    public static void showPermissionDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Permissions required")
                .setMessage("Please allow the permissions in the app settings to continue.")
                .setPositiveButton("Settings", (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null))))
                .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                .show();
    }

    public static void start(Class<?> screen, Activity from) {
        start(screen, from, null);
    }

    /** Opens {@code screen} from {@code from}, after {@code configure} has filled the intent. */
    public static void start(Class<?> screen, Activity from, Function1<? super Intent, Unit> configure) {
        Intent intent = new Intent(from, screen);
        if (configure != null) {
            configure.invoke(intent);
        }
        from.startActivity(intent);
    }
}
