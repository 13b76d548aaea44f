/*
 * Accumulates a float total and a count of added values.
 */
package app.core;

public class RunningAverage {

    private float total;
    private int count;


    public void add (float val)
    {
        total += val;
        ++count;

       // At Integer.MAX_VALUE both values are halved, which keeps their ratio roughly the same
       // while stopping count from overflowing.
       if (count == Integer.MAX_VALUE)
       {
           total /= 2;
           count /= 2;
       }
    }

}
