/*
 * Thin wrappers that add and cancel jobs on the application's JobManager without blocking the
 * caller, plus shared delay constants.
 */
package com.talderix.yxquoteprice.util;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.TagConstraint;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;

public class JobUtils {

    public static void addJob(Job job) {
        YXQuotePriceApp.getInstance().getJobManager().addJobInBackground(job);
    }

    public static void cancelJobsByTag(String tag) {
        // TagConstraint.ALL with a single tag cancels every job carrying that tag, and no
        // completion callback is passed.
        YXQuotePriceApp.getInstance().getJobManager().cancelJobsInBackground(null, TagConstraint.ALL, tag);
    }

    public static class DelayConstants {
        public static int noDelay = 0;
        public static int shortDelay = 500;
        public static int longDelay = 1000;
    }
}
