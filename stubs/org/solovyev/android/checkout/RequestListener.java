// Stand-in for Checkout's request listener (a billing service).
package org.solovyev.android.checkout;

import javax.annotation.Nonnull;

public interface RequestListener<R> {
    void onSuccess(@Nonnull R result);

    void onError(int response, @Nonnull Exception e);
}
