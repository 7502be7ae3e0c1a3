/*
 * Builds a log event through chained calls and, on a(), hands it to a Uk.c_2 logger at the event's
 * level. Each builder call sets one part of a shared Vk.a_2 event and returns this. a() fills in a
 * default tag when none is set, then turns the event into a prefixed message plus an argument
 * array and picks the logger method by level.
 */
package Yk;

import java.util.List;
import java.util.function.Supplier;

public class a_2 implements b_2 {
    static String c = "Yk.a";
    protected Vk.a_2 a_5;
    protected Uk.c_2 b;

    public a_2(Uk.c_2 logger, Vk.d_2 level) {
        this.b = logger;
        a_5 = new Vk.a_2(level, logger);
    }

    private void e(Vk.e_2 event) {
        Object[] args = event.c();
        int size = args == null ? 0 : args.length;
        Throwable throwable = event.f();
        // Adds one slot only when a throwable exists: two args plus a throwable give a
        // three-element array with the throwable at index 2.
        Object[] combinedArgs = new Object[size + (throwable == null ? 0 : 1)];
        if (args != null) {
            System.arraycopy(args, 0, combinedArgs, 0, size);
        }
        if (throwable != null) {
            combinedArgs[size] = throwable;
        }
        String message = h(event);
        // A null level makes this switch throw a NullPointerException, and a level outside these
        // five cases logs nothing.
        switch (event.d()) {
            case TRACE:
                b.s(message, combinedArgs);
                return;
            case DEBUG:
                b.l(message, combinedArgs);
                return;
            case INFO:
                b.v(message, combinedArgs);
                return;
            case WARN:
                b.g(message, combinedArgs);
                return;
            case ERROR:
                b.k(message, combinedArgs);
                return;
        }
    }

    private StringBuilder f(List context, StringBuilder sb) {
        if (context == null || context.isEmpty()) {
            return sb;
        }
        if (sb == null) {
            sb = new StringBuilder();
        }
        for (Vk.c_2 pair : (List<Vk.c_2>) context) {
            sb.append(pair.a);
            sb.append('=');
            sb.append(pair.b);
            sb.append(' ');
        }
        return sb;
    }

    private StringBuilder g(List eventArguments, StringBuilder sb) {
        if (eventArguments == null || eventArguments.isEmpty()) {
            return sb;
        }
        if (sb == null) {
            sb = new StringBuilder();
        }
        for (Object o : eventArguments) {
            // each entry is only type-checked; the text appended for it is "null"
            android.support.v4.media.session.b_2.a(o);
            sb.append((Object) null);
            sb.append(' ');
        }
        return sb;
    }

    private String h(Vk.e_2 event) {
        // Event arguments come first, then context pairs, then the message: context (user, 7) and
        // message saved give "user=7 saved".
        return i(event.getMessage(), f(event.a(), g(event.e(), null)));
    }

    private String i(String message, StringBuilder sb) {
        // Null means both prefix lists were empty, so the message is returned unchanged.
        if (sb == null) {
            return message;
        }
        sb.append(message);
        return sb.toString();
    }

    @Override
    public void a() {
        d(a_5);
    }

    @Override
    public b_2 b(String key, Object value) {
        a_5.g(key, value);
        return this;
    }

    @Override
    public b_2 c(Supplier lazyMessage) {
        a_5.j((String) lazyMessage.get());
        return this;
    }

    protected void d(Vk.e_2 event) {
        if (event.b() == null) {
            j(c);
        }
        e(event);
    }

    public void j(String tag) {
        a_5.i(tag);
    }

    @Override
    public b_2 o(Throwable throwable) {
        a_5.k(throwable);
        return this;
    }
}
