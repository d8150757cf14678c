/*
 * Runnable whose kind decides both the job and the types of target and argument. Kind 0 pairs a
 * BootService with the Intent to launch, and kind 1 pairs a MainActivity with a script string to
 * evaluate. Any other kind pairs a FontRequestCallback with the Typeface that was loaded.
 */
package app.compat;

import ai.crowdpics.tv.BootService;
import ai.crowdpics.tv.MainActivity;

import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;

import app.widget.FontRequestCallback;

public final class ServiceRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ServiceRunnable(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                Intent intent = (Intent) this.argument;
                BootService bootService = (BootService) this.target;
                // getClass() throws NullPointerException if no service was given, before anything
                // is logged.
                bootService.getClass();
                Log.i("GlimmerBootService", "Attempting direct activity launch as backup");
                // A refused launch is only logged as a warning. The service stops itself
                // afterwards whether the launch succeeded or not.
                try {
                    bootService.startActivity(intent);
                } catch (Exception e) {
                    Log.w("GlimmerBootService", "Direct launch failed (expected on newer Android): " + e.getMessage());
                }
                // Passing true removes the foreground notification before stopSelf ends the
                // service.
                bootService.stopForeground(true);
                bootService.stopSelf();
                Log.i("GlimmerBootService", "BootService stopping");
                return;
            case 1:
                MainActivity.evaluateScript((MainActivity) this.target, (String) this.argument);
                return;
            default:
                ((FontRequestCallback) this.target).onTypefaceLoaded((Typeface) this.argument);
                return;
        }
    }
}
