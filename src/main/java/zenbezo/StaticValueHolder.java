/*
 * Exposes one class-wide int through a static getter; as an int field it starts at 0.
 */
package zenbezo;

public class StaticValueHolder {
  private static int value;

  public static int getValue() {
    return value;
  }
}
