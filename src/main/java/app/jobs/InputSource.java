package app.jobs;

import Hj.a_2;
import Hj.b_2;

public enum InputSource {
    /**
     * BOTH, PASTED and TYPED each carry their own lowercase string form.
     */
    BOTH("both"), PASTED("pasted"), TYPED("typed");

    private static final a_2 ENTRIES = b_2.a(values());
    private final String value;

    InputSource(String value) {
        this.value = value;
    }
}
