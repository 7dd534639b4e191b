/*
 * Background job that writes the raw template JSON into DataCache under the fixed key
 * "cartype_template_cache". CarTemplatePresenter queues it through JobUtils after a load succeeds.
 * It never retries: any throwable cancels the job, and cancelling deletes the cache entry.
 */
package com.talderix.yxquoteprice.carparam.job;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.util.DataCache;
import com.talderix.yxquoteprice.util.JobUtils;
import com.talderix.yxquoteprice.util.StringUtils;

public class TemplateCacheJob extends Job {
    private String json = null;
    private DataCache cache = null;

    public TemplateCacheJob(String json) {
        super(new Params(JobUtils.DelayConstants.noDelay)
                          .addTags("cartype_template_job_tag"));
        this.json = json;
        // The cache is fetched with the application context at construction, so the job holds no
        // reference to a screen.
        cache = DataCache.getInstance(YXQuotePriceApp.getAppContext());
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // Any failure cancels the job instead of retrying, which leads to onCancel below.
        return RetryConstraint.CANCEL;
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        if (cache != null) {
            // Removing the key on cancel means a failed run leaves no template entry behind, not
            // even one from an earlier write.
            cache.remove("cartype_template_cache");
        }
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // When StringUtils reports the JSON as empty, nothing is written and the run still
        // finishes normally.
        if (!StringUtils.isEmpty(json) && cache != null) {
            // 604800 is the number of seconds in seven days (7 × 24 × 3600).
            cache.put("cartype_template_cache", json, 604800);
        }
    }
}
