package solnoria.com.core_app.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;

/**
 * Runs small UI jobs (binding parts of a row) one per main-loop turn, in the order submitted, so a
 * long bind does not hold one frame. Once marked destroyed, pending jobs are dropped and new ones
 * refused.
 */
public class ViewHolderJobScheduler {

    private final ArrayDeque<Runnable> jobs = new ArrayDeque<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean destroyJob = false;
    private boolean isPosted = false;

    private final Runnable runNext = new Runnable() {
        @Override
        public void run() {
            isPosted = false;
            Runnable job = jobs.poll();
            if (job == null || destroyJob) return;
            job.run();
            postNext();
        }
    };

    public void submitJob(Runnable job) {
        if (destroyJob) return;
        jobs.add(job);
        postNext();
    }

    private void postNext() {
        if (isPosted || jobs.isEmpty()) return;
        isPosted = true;
        handler.post(runNext);
    }

    public boolean isDestroyJob() {
        return destroyJob;
    }

    public boolean getDestroyJob() {
        return destroyJob;
    }

    public void setDestroyJob(boolean destroyJob) {
        this.destroyJob = destroyJob;
        if (destroyJob) {
            jobs.clear();
            handler.removeCallbacks(runNext);
            isPosted = false;
        }
    }
}
