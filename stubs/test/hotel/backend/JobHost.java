/*
 * The system's job scheduler, for the driver and the tests: Robolectric keeps the job but drops the work
 * that JobIntentService.enqueueWork hands over, so this shadow keeps each work item and runWork() hands
 * it to the service, as the system would.
 */
package hotel.backend;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class JobHost extends ShadowJobScheduler.ShadowJobSchedulerImpl {
    private static final List<Object[]> work = new ArrayList<>();

    @Override
    @Implementation
    public int enqueue(JobInfo job, JobWorkItem item) {
        synchronized (work) {
            work.add(new Object[] {job, item.getIntent()});
        }
        return super.enqueue(job, item);
    }

    /** Runs the enqueued work on this thread; returns how many items ran. */
    public static int runWork() throws Exception {
        List<Object[]> pending;
        synchronized (work) {
            pending = new ArrayList<>(work);
            work.clear();
        }
        for (Object[] entry : pending) {
            Class<?> type = Class.forName(((JobInfo) entry[0]).getService().getClassName());
            Service service = Robolectric.buildService(type.asSubclass(Service.class)).create().get();
            Method handle = findHandler(type);
            handle.setAccessible(true);
            handle.invoke(service, entry[1]);
        }
        return pending.size();
    }

    private static Method findHandler(Class<?> type) throws NoSuchMethodException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod("onHandleWork", Intent.class);
            } catch (NoSuchMethodException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(type + ".onHandleWork");
    }
}
