package com.elrivia.app;

/**
 * A Phone whose user leaves a second between taps, as people do: the app's OnMultiClickListener drops a
 * tap that comes less than 1000 ms after the previous one.
 */
public class UserPhone extends Phone {
    private long last;

    @Override
    public Phone tap(String idName) {
        long wait = last + 1050 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        last = System.currentTimeMillis();
        return super.tap(idName);
    }
}
