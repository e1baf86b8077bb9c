/*
 * Runs single CallPhpServer requests off the UI thread as AsyncTask subclasses. Each task holds
 * the Activity it was built with, creates a new CallPhpServer in doInBackground and calls one
 * method on it. InsertClick and insertNewUser log any non-null result under the shared tag, and
 * NotifySharedDream ignores its result. Callers start a task with execute(); the parameters passed
 * in are not used.
 */
package com.renrenix.memesfunny.util;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.renrenix.memesfunny.DetailActivity;

public class AsynkTasks {

    public static final String tag = DetailActivity.tag;
    public static final String adUnitBanner = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    /**
     * Records a click on the server; only a non-null server reply is logged.
     */
    public static class InsertClick extends AsyncTask<String,Integer,String> {

        Activity activity;
        public InsertClick(Activity activity) {
            this.activity = activity;
        }
        @Override
        protected String doInBackground(String... params) {

            return new CallPhpServer(activity).insertClick();

        }

        @Override
        protected void onPostExecute(final String result) {

            if ( result != null) {
                Log.d(tag, result);
            }
        }
    }

    /**
     * Registers the user; CallPhpServer marks "usersaved" only when the server answers "ok".
     */
    public static class insertNewUser extends AsyncTask<String,Integer,String> {

        Activity activity;
        public insertNewUser(Activity activity) {
            this.activity = activity;
        }
        @Override
        protected String doInBackground(String... params) {

            return new CallPhpServer(activity).insertNewUser();

        }

        @Override
        protected void onPostExecute(final String result) {

            if ( result != null) {
                Log.d(tag, result);
            }
        }
    }

    /**
     * Reports a share; the reply is discarded.
     */
    public static class NotifySharedDream extends AsyncTask<String, Integer, String> {

        Activity activity;
        public NotifySharedDream(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected String doInBackground(String... params) {

            return new CallPhpServer(activity).notifyShared();

        }

        @Override
        protected void onPostExecute(final String result) {
        }
    }
}
