package com.b.a.a;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Stand-in for the app-rating prompt library (obfuscated as com.b.a.a.a_2): counts launches and,
 * from the n-th launch on, asks to rate the app, send feedback or decide later.
 */
public class a_2 {

    /**
     * Builder: new b_2(context, packageName).e().d(launches).f(email).b().
     */
    public static class b_2 {
        private static final String PREFS = "rate_prompt";
        private static final String KEY_LAUNCHES = "launches";
        private static final String KEY_DONE = "done";

        private final Context context;
        private final String packageName;
        private boolean enabled;
        private int launchesBeforeAsk = 1;
        private String email;

        public b_2(Context context, String packageName) {
            this.context = context;
            this.packageName = packageName;
        }

        /**
         * Enables the prompt.
         */
        public b_2 e() {
            enabled = true;
            return this;
        }

        /**
         * Launches before the prompt is shown.
         */
        public b_2 d(int launches) {
            launchesBeforeAsk = launches;
            return this;
        }

        /**
         * Feedback e-mail address.
         */
        public b_2 f(String email) {
            this.email = email;
            return this;
        }

        /**
         * Counts this launch and, from the n-th launch on, shows the prompt until the user rates
         * or sends feedback.
         */
        public void b() {
            if (!enabled) {
                return;
            }
            final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            int launches = prefs.getInt(KEY_LAUNCHES, 0) + 1;
            prefs.edit().putInt(KEY_LAUNCHES, launches).apply();
            if (launches < launchesBeforeAsk || prefs.getBoolean(KEY_DONE, false)) {
                return;
            }
            new AlertDialog.Builder(context)
                    .setTitle("Rate this app")
                    .setMessage("If you enjoy this app, please take a moment to rate it. Thanks for your support!")
                    .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            prefs.edit().putBoolean(KEY_DONE, true).apply();
                            openStorePage();
                        }
                    })
                    .setNegativeButton("Send feedback", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            prefs.edit().putBoolean(KEY_DONE, true).apply();
                            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
                            intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
                            context.startActivity(Intent.createChooser(intent, "Send feedback"));
                        }
                    })
                    .setNeutralButton("Later", null)
                    .show();
        }

        private void openStorePage() {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException e) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
    }
}
