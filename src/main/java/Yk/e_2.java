/*
 * Contract for a() plus getters for a c_2, a Uk.a_2 and a String.
 */
package Yk;

public interface e_2 {
    void a();

    c_2 b();

    Uk.a_2 c();

    String d();
}
