package fr.pcsoft.wdjava.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Description d'un composant : liste de noms et liste de classes, héritée par les sous-classes.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME )
@Target(ElementType .TYPE)// Seul les classes et interfaces sont décorées par cette annotation
public @interface ComponentInfo {
    String[] names() default {};

    Class[] types() default {};
}
