/*
 * Shared no-op builder: the private constructor allows only the instance a, every method ignores
 * its arguments, and each chaining call returns that instance.
 */
package Yk;

import java.util.function.Supplier;

public class d_2 implements b_2 {
    static final d_2 a = new d_2();

    private d_2() {
    }

    public static b_2 d() {
        return a;
    }

    @Override
    public void a() {
    }

    @Override
    public b_2 b(String key, Object value) {
        return d();
    }

    @Override
    public b_2 c(Supplier supplier) {
        return this;
    }

    @Override
    public b_2 o(Throwable throwable) {
        return d();
    }

}
