package unnamed;

import io.reactivex.exceptions.CompositeException;

/**
 * Runs u once on each terminal signal, before that signal reaches downstream.
 */
public final class sa5<T> extends d35<T> {
    public final j35<T> b;
    public final w45 u;

    public sa5(j35<T> b, w45 u) {
        this.b = b;
        this.u = u;
    }

    @Override
    public void b(g35<? super T> g) {
        b.a(new a(g));
    }

    // Runs the action before forwarding any terminal signal downstream.
    public final class a implements g35<T> {
        public final g35<? super T> b;

        public a(g35<? super T> b) {
            this.b = b;
        }

        @Override
        public void onComplete() {
            try {
                sa5.this.u.run();
            } catch (Throwable e) {
                t45.b(e);
                // If u throws, downstream receives that error instead of completion.
                b.onError(e);
                return;
            }
            b.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            try {
                sa5.this.u.run();
            } catch (Throwable e1) {
                t45.b(e1);
                // Both failures reach downstream together, so neither the original error nor the
                // one from u is lost.
                e = new CompositeException(e, e1);
            }
            b.onError(e);
        }

        @Override
        public void onSubscribe(q45 q) {
            // Subscription passes straight through, without running u.
            b.onSubscribe(q);
        }

        @Override
        public void onSuccess(T o) {
            try {
                sa5.this.u.run();
            } catch (Throwable e) {
                t45.b(e);
                b.onError(e);
                return;
            }
            b.onSuccess(o);
        }
    }
}
