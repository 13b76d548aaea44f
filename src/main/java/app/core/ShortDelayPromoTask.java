/*
 * Runnable singleton posted 300 ms after the promo snackbar is dismissed; it reruns
 * PromoSnackbar's promo draw.
 */
package app.core;

final class ShortDelayPromoTask implements Runnable {
    public static final ShortDelayPromoTask instance = new ShortDelayPromoTask();

    @Override
    public final void run() {
        PromoSnackbar.showPromo(PromoSnackbar.instance);
    }
}
