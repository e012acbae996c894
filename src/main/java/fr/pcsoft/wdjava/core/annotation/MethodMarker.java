/*
 * Annotation kept at runtime for reflection, marking a method with one MarkerType value.
 */
package fr.pcsoft.wdjava.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation pour marquer une méthode.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MethodMarker {
    /**
     * Required element with no default, so each use must name a MarkerType.
     */
    MarkerType value();
}
