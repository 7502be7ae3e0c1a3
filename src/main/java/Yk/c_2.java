/*
 * Context contract: add a string pair, take a map, return a Map, clear.
 */
package Yk;

import java.util.Map;

public interface c_2 {
    void clear();

    Map c();

    void a(String key, String value);

    void b(Map contexts);
}
