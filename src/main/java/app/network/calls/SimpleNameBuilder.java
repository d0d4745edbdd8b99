/*
 * Builds a type-name string by appending a class's simple name twice around the given separators.
 */
package app.network.calls;

public final class SimpleNameBuilder {

  /**
   * Returns the builder's whole contents, including any earlier text. For String with front "<"
   * and tail ">" on an empty builder, the result is "String<String>".
   */
  public static String buildTypeName(Class kClass, StringBuilder builder, String front, String tail) {
    builder.append(kClass.getSimpleName());
    builder.append(front);
    builder.append(kClass.getSimpleName());
    builder.append(tail);
    return builder.toString();
  }

}
