/*
 * Stand-in for LitePal's org.litepal.annotation.Column (LitePal is not served by the registry).
 * Only the member that the app uses: a field marked ignore = true is not stored.
 */
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    boolean ignore() default false;
}
