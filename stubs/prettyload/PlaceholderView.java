// Stand-in for PrettyLoad's view annotation (a library no registry serves): the annotated view
// shimmers while loading, drawn with placeholderDrawableResId (0: the PrettyLoad style's shape).
package prettyload;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PlaceholderView {
    int placeholderDrawableResId() default 0;
}
