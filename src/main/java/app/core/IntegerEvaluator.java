/*
 * Reads one number from JSON, multiplies it by scale and rounds it, so 2.4 at scale 2 gives 4.8
 * and then 5.
 */
package app.core;

public class IntegerEvaluator implements ValueEvaluator<Integer> {
  public static final IntegerEvaluator INSTANCE = new IntegerEvaluator();

  private IntegerEvaluator() {}

  @Override
  public Integer evaluate(JsonReader reader, float scale) throws DataParseException {
    return Math.round(JsonValues.nextFloat(reader) * scale);
  }
}
