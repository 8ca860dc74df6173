// Stand-in for PrettyLoad's view annotation under its other name loading.ViewInject (a library no
// registry serves): the annotated view shimmers while loading, drawn with placeholderDrawableResId
// (0: the PrettyLoad style's shape).
package loading;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
    int placeholderDrawableResId() default 0;
}
