/*
 * Chained event builder; Yk.a_2 logs on a(), Yk.d_2 ignores every call.
 */
package Yk;

import java.util.function.Supplier;

public interface b_2 {
    void a();

    b_2 b(String key, Object value);

    b_2 c(Supplier lazyMessage);

    b_2 o(Throwable throwable);
}
