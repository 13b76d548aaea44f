/*
 * Levels ordered by scope, chosen from two flags. The native flag counts only when the Java flag
 * is set.
 */
package app.core;

/** Allowed level */
public
enum ReportLevel {

  /** Level 0. None. */
  NONE,

  /** Level 1. Java only. */
  JAVA_ONLY,

  /** Level 2. All. */
  ALL;

  static ReportLevel fromFlags(boolean javaFlag, boolean nativeFlag) {
    if (!javaFlag) {
      return NONE;
    } else if (!nativeFlag) {
      return JAVA_ONLY;
    } else {
      return ALL;
    }
  }

  static ReportLevel fromConfig(ReportConfig config) {
    // Only a config value of exactly 2 turns a flag on.
    boolean javaFlag = config.javaLevel == 2;
    boolean nativeFlag = config.nativeLevel == 2;
    return fromFlags(javaFlag, nativeFlag);
  }
}
