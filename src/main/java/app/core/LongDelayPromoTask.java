/*
 * Runnable singleton posted by PromoSnackbar after a losing draw; running it makes PromoSnackbar
 * try showing the promo again.
 */
package app.core;

final class LongDelayPromoTask implements Runnable {
    public static final LongDelayPromoTask instance = new LongDelayPromoTask();

    @Override
    public final void run() {
        PromoSnackbar.showPromo(PromoSnackbar.instance);
    }
}
