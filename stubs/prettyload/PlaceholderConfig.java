// Stand-in for PrettyLoad's PlaceholderConfig annotation (a library no registry serves): on a view
// field, asks for placeholderCount rows of placeholderLayoutResId, laid out in orientation next to
// that view, whose placeholderLayoutViewIds views shimmer while loading.
package prettyload;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PlaceholderConfig {
    int orientation() default 1;

    int placeholderCount() default 1;

    int placeholderLayoutResId();

    int[] placeholderLayoutViewIds() default {};
}
