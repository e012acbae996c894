package fr.pcsoft.wdjava.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation utilisée pour un Marqueur de classe.
 */
@Retention (RetentionPolicy.RUNTIME )
@Target(ElementType .TYPE)
public @interface ClassMarker {
    String value();
}
