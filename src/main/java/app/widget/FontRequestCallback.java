package app.widget;

import android.graphics.Typeface;
import android.os.Handler;

import app.compat.DispatchRunnable;
import app.compat.ServiceRunnable;

public abstract class FontRequestCallback {
    public abstract void onTypefaceLoaded(Typeface typeface);

    /**
     * Delivers a loaded typeface to onTypefaceLoaded on the handler's thread.
     */
    public final void callbackSuccessAsync(Typeface typeface, Handler handler) {
        handler.post(new ServiceRunnable(this, typeface, 2));
    }

    /**
     * Reports a failed load on the handler's thread.
     */
    public final void callbackFailAsync(Handler handler) {
        handler.post(new DispatchRunnable(3, this));
    }
}
