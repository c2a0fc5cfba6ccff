/*
 * RxJava Single operator that zips the sources of an Iterable. On subscribe, b copies the sources
 * into a growing array, and errors the observer on a null source, a failing iteration or an empty
 * iterable. One source is mapped through the zipper via ZipperFunction; two or more go to a
 * SingleZipArray.ZipCoordinator, which subscribes each source with its own inner observer.
 */
package unnamed;

import android.content.pm.PackageManager;

import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.operators.single.SingleZipArray;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutionException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class SingleZipIterable<T, R> extends v35<R> {
    public final Iterable<? extends b45<? extends T>> sources;
    public final k55<? super Object[], ? extends R> zipper;

    public SingleZipIterable(Iterable<? extends b45<? extends T>> iterable, k55<? super Object[], ? extends R> function) {
        this.sources = iterable;
        this.zipper = function;
    }

    @Override
    public void b(y35<? super R> observer) {
        // Starts with room for eight sources and grows as needed.
        b45[] sourceArray = new b45[8];
        int i = 0;
        int count = 0;
        try {
            for (b45 source : this.sources) {
                if (source == null) {
                    // Ends the subscription before any source is subscribed.
                    EmptyDisposable.error(new NullPointerException("One of the sources is null"), observer);
                    return;
                }
                if (count == sourceArray.length) {
                    // Grows by a quarter: 8 becomes 10, then 12, then 15, then 18.
                    sourceArray = Arrays.copyOf(sourceArray, (count >> 2) + count);
                }
                int next = count + 1;
                sourceArray[count] = source;
                count = next;
            }
        } catch (Throwable ex) {
            t45.b(ex);
            // An exception from the iterable's own iterator is delivered to the observer as an
            // error rather than thrown.
            EmptyDisposable.error(ex, observer);
            return;
        }
        if (count == 0) {
            EmptyDisposable.error(new NoSuchElementException(), observer);
            return;
        } else if (count == 1) {
            // A single source only needs its value wrapped into a one-element array for the zipper
            sourceArray[0].a(new bg5.a<>(observer, new ZipperFunction()));
            return;
        } else {
            SingleZipArray.ZipCoordinator zipCoordinator = new SingleZipArray.ZipCoordinator<>(observer, count, this.zipper);
            // onSubscribe comes first so the observer can dispose; the loop then stops subscribing
            // further sources once the coordinator is disposed, for example after an earlier
            // source fails.
            observer.onSubscribe(zipCoordinator);
            while (i < count) {
                if (zipCoordinator.isDisposed()) {
                    return;
                }
                sourceArray[i].a(zipCoordinator.observers[i]);
                i++;
            }
            return;
        }
    }

    public final class ZipperFunction implements k55<T, R> {
        @Override
        public final R apply(T t) throws PackageManager.NameNotFoundException, InterruptedException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, ExecutionException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
            return r55.a(SingleZipIterable.this.zipper.apply(new Object[]{t}), "The zipper returned a null value");
        }
    }
}
