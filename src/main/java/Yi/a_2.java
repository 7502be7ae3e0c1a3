/*
 * Resolves schedulers through two optional hooks held in volatile fields: e runs a given scheduler
 * through hook b, while d calls a Callable directly or hands it to hook a. Failures are rethrown
 * as what bj.a_2.a returns.
 */
package Yi;

import Xi.r_2;

import dj.e_2;

import java.util.concurrent.Callable;

public abstract class a_2 {
    private static volatile e_2 a;
    private static volatile e_2 b;

    /**
     * Any Throwable from apply, checked or not, leaves as what bj.a_2.a returns.
     */
    static Object a(e_2 function, Object value) {
        try {
            return function.apply(value);
        } catch (Throwable e) {
            throw bj.a_2.a(e);
        }
    }

    public static r_2 e(r_2 scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        // Read once so the null test and the call see the same hook.
        e_2 f = b;
        if (f == null) {
            return scheduler;
        }
        return (r_2) a(f, scheduler);
    }

    public static r_2 d(Callable defaultScheduler) {
        if (defaultScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        e_2 f = a;
        if (f == null) {
            return c(defaultScheduler);
        }
        return b(f, defaultScheduler);
    }

    static r_2 b(e_2 f, Callable defaultScheduler) {
        r_2 scheduler = (r_2) a(f, defaultScheduler);
        if (scheduler != null) {
            return scheduler;
        }
        throw new NullPointerException("Scheduler Callable returned null");
    }

    static r_2 c(Callable defaultScheduler) {
        try {
            r_2 scheduler = (r_2) defaultScheduler.call();
            if (scheduler != null) {
                return scheduler;
            }
            // Raised inside the try, so it too passes through bj.a_2.a.
            throw new NullPointerException("Scheduler Callable returned null");
        } catch (Throwable e) {
            throw bj.a_2.a(e);
        }
    }
}
