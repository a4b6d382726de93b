package app.audit;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 如果该类在审计过程中被其他类用到，用此标注。
 */
@Retention(RetentionPolicy.CLASS)
public @interface ClassMarker {
}
